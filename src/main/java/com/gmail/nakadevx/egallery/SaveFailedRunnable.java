/*
 * Posted to the main handler by ResourceLoadTask on a rate-limit error; it holds that task.
 */
package com.gmail.nakadevx.egallery;

final class SaveFailedRunnable implements Runnable  {
	final ResourceLoadTask task;
	
	SaveFailedRunnable(final ResourceLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
    }
}
