// Stands in for Google Play services, which needs the device's Play services app.
package com.google.android.gms.common.api;

/**
 * A Google Play services API that a client can be built with.
 */
public final class Api<O> {
}
