// Stand-in for the ad SDK's db: the failure to add spam signals.
package com.google.android.gms.internal.ads;

public class db extends Exception {
    public db(String message) {
        super(message);
    }
}
