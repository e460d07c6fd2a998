// Stand-in for the ad SDK's b20: the helper of the device signal source.
package com.google.android.gms.internal.ads;

public class b20 {
}
