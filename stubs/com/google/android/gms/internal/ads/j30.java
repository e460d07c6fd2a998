// Stand-in for the ad SDK's j30: the background executor service.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface j30 extends Executor {
}
