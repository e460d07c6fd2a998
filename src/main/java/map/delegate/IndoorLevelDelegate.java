/*
 * Binder interface for one level: name, short name, index, activation and comparison with another
 * level.
 */
package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface IndoorLevelDelegate extends IInterface {
    boolean isSameLevel(IndoorLevelDelegate other);

    String getName();

    void activate() throws RemoteException;

    int getIndex();

    String getShortName();
}
