package com.priverio.rest.network;

import java.util.List;

/**
 * A server environment of the receipts SDK.
 */
public interface SBEnvironment {
    String getBaseUrl();

    List<String> getCertificatePins();

    String getHostName();

    boolean hasHttps();
}
