// Stand-in for the ad SDK: the proxy of the remote signals service.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class AdRequestServiceProxy extends BaseProxy {
    public AdRequestServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.request.IAdRequestService");
    }
}
