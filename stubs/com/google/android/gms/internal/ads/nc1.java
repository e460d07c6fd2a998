// Stand-in for the ad SDK's nc1: the app list signal source.
package com.google.android.gms.internal.ads;

import java.util.List;

public class nc1 implements fb1 {
    public nc1(j30 executor, List apps) {
    }
}
