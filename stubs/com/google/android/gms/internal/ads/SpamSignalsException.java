// Stand-in for the ad SDK: the failure to add spam signals.
package com.google.android.gms.internal.ads;

public class SpamSignalsException extends Exception {
    public SpamSignalsException(String message) {
        super(message);
    }
}
