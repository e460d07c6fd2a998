package binder;

import android.os.IBinder;

/**
 * The binder of a remote service and its interface descriptor.
 */
public class ServiceProxy {
    public final IBinder remote;
    public final String descriptor;

    /**
     * Both fields are final, so a proxy always names one binder and descriptor.
     */
    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
