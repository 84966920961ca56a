package com.google.android.gms.internal.base;

/**
 * Marker type of zao's second constructor.
 */
final class zan {
}
