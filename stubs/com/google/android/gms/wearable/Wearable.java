// Stands in for Google Play services, which needs the device's Play services app.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/**
 * The Wear OS data layer API.
 */
public class Wearable {
    public static final Api<?> API = new Api<>();
}
