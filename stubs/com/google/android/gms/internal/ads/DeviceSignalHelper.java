// Stand-in for the ad SDK: the helper of the device signal source.
package com.google.android.gms.internal.ads;

public class DeviceSignalHelper {
}
