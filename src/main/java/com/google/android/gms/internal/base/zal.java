package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors of Google Play services' client code.
 */
public interface zal {
	ExecutorService zaa(int threadCount, ThreadFactory threadFactory, int priority);
}
