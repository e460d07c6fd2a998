// Stand-in for the ad SDK's rt: the adapter creator interface.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface rt extends IInterface {
}
