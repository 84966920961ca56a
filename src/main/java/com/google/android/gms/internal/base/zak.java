package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import i.g.f_2;

/**
 * Keys are Object and values are Drawable; passes 0 to the f_2 constructor.
 */
public final class zak extends f_2<Object, Drawable> {

	protected zak() {
		super(0);
	}
}
