/*
 * Posted to the main handler by ResourceLoadTask when authentication has expired; it holds that
 * task.
 */
package com.gmail.nakadevx.egallery;

final class LoadFailedRunnable implements Runnable  {
	final ResourceLoadTask task;
	
	LoadFailedRunnable(final ResourceLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
    }
}
