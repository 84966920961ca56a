package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * Keys are Object and values are Drawable; holds at most 10 entries.
 */
public final class zak extends LruCache<Object, Drawable> {

	protected zak() {
		super(10);
	}
}
