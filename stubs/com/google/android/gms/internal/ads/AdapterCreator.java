// Stand-in for the ad SDK: the adapter creator interface.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface AdapterCreator extends IInterface {
}
