package com.banking.core.models.response;

/**
 * The institution's configuration, read before sign-in.
 */
public class PreLoginConfig {
    public String fiid;
    public boolean billPayEnabled;
    public boolean remoteDepositEnabled;
}
