// Stand-in for the ad SDK's vq: the proxy of the remote signals service.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class vq extends pd {
    public vq(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.request.IAdRequestService");
    }
}
