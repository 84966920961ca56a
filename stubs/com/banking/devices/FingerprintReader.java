// Stands in for the device's fingerprint reader: reports the match that a run or test sets.
package com.banking.devices;

/**
 * The fingerprint reader. No finger is read here: {@link #fingerMatches} is the outcome of the
 * next touch, false (no match) unless a run or test sets it.
 */
public final class FingerprintReader {

    public static boolean fingerMatches;

    private FingerprintReader() {
    }

    /** Reads the finger on the reader; true when it matches an enrolled fingerprint. */
    public static boolean authenticate() {
        return fingerMatches;
    }
}
