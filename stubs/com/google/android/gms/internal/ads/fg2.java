// Stand-in for the ad SDK's fg2: the unchecked startup failure that AppInitializer throws.
package com.google.android.gms.internal.ads;

public class fg2 extends RuntimeException {
    public fg2(Throwable cause) {
        super(cause);
    }
}
