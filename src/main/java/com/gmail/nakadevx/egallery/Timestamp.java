/*
 * Lazily created process-wide singleton holding lastTime, starting at zero; getInstance is
 * synchronized so concurrent first calls share one instance.
 */
package com.gmail.nakadevx.egallery;

final class Timestamp {
	private static Timestamp instance = null;
	long lastTime;

	private Timestamp() {
		lastTime = 0;
	}

	public synchronized static Timestamp getInstance() {
		if (instance == null) {
			instance = new Timestamp();
		}
		return instance;
	}
}
