package com.priverio.tokenprovider;

/**
 * Supplies the SDK's auth tokens.
 */
public interface TokenProvider {
}
