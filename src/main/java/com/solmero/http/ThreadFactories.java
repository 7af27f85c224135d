/*
 * Names threads with its prefix and a counter starting at 1, e.g. "Web-CallBack-1",
 * "Web-CallBack-2"; the atomic counter keeps names unique under concurrent creation.
 */
package com.solmero.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ThreadFactories {
	static final class NamedThreadFactory implements ThreadFactory {

		private final AtomicInteger threadNumber = new AtomicInteger(0);

		private final String prefix;

		public NamedThreadFactory(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public final Thread newThread(Runnable r) {
			return new Thread(r, String.format("%1$s-%2$d", prefix, threadNumber.incrementAndGet()));
		}
	}
}
