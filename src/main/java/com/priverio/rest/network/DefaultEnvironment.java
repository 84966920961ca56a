/*
 * Fixed set of server environments, each pairing a host name with a list of certificate pins.
 * Every constant declared here uses the two-argument constructor, so each one reports HTTPS as on
 * and carries the same four pins from SSLPinning. The getters only expose this per-constant state;
 * nothing changes it after construction.
 */
package com.priverio.rest.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public enum DefaultEnvironment implements SBEnvironment {

    TESTING("testing.sensibill.io",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    BETA_STAGING("beta-staging.sensibill.io",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    BETA_PROD("beta.priverio.com",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    RECEIPTS_STAGING("receipts-staging.sensibill.io",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    RECEIPTS_PROD("receipts.priverio.com",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    SANDBOX("sandbox.sensibill.io",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    RECEIPTS_SANDBOX("receipts-sandbox.sensibill.io",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    BETA_SANDBOX("beta-sandbox.sensibill.io",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2}),
    TEMPORARY("temporary.sensibill.io",
            new String[]{SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2});

    private String mHostName;
    private boolean mHasHttps;
    private String[] mCertificatePins;

    /**
     * Defaults the HTTPS flag to true, which is why hasHttps() returns true for every constant
     * above.
     */
    DefaultEnvironment(String hostName, String[] certificatePins) {
       this(hostName, certificatePins, true);
    }

    DefaultEnvironment(String hostName, String[] certificatePins, boolean https) {
        mHostName = hostName;
        mHasHttps = https;
        mCertificatePins = certificatePins;
    }

    @Override
    public String getBaseUrl() {
        // Returns the same empty string for every constant.
        return "";
    }

    @Override
    public List<String> getCertificatePins() {
        // Copies into a new mutable list, so callers can add or remove pins without touching the
        // array held by this constant; Arrays.asList alone would be fixed-size and write through
        // to that array.
        return new ArrayList<>(Arrays.asList(mCertificatePins));
    }

    @Override
    public String getHostName() {
        return mHostName;
    }

    @Override
    public boolean hasHttps() {
        return mHasHttps;
    }
}
