/*
 * Supplies executors: each call returns a new fixed pool of two threads made by the given factory,
 * whatever count and priority are passed.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class zao implements zal {
	public zao() {
	}

	public final ExecutorService zaa(int threadCount, ThreadFactory threadFactory,
			int priority) {
		return Executors.newFixedThreadPool(2, threadFactory);
	}

	public zao(zan marker) {
		this();
	}
}
