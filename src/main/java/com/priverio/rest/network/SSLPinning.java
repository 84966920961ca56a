/*
 * Holds the pin strings shared by the environments, each a sha256/ prefix followed by Base64 text,
 * plus a per-instance flag telling whether pinning is enabled.
 */
package com.priverio.rest.network;

public class SSLPinning {

    public static String GEOTRUST = "sha256/h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=";

    public static String RAPIDSSL = "sha256/Slt48iBVTjuRQJTjbzopminRrHSGtndY0/sj0lFf9Qk=";

    public static String COMODO_1 = "sha256/klO23nT2ehFDXCfx3eHTDRESMz3asj1muO+4aIdjiuY=";

    public static String COMODO_2 = "sha256/grX4Ta9HpZx6tSHkmCrvpApTQGo67CYDnvprLg5yRME=";

    private boolean mIsEnabled;

    public SSLPinning(boolean isEnabled){
        mIsEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }
}
