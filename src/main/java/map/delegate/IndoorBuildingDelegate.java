/*
 * Binder interface reporting a building's levels, active and default level indices, level count,
 * underground flag and sameness.
 */
package map.delegate;

import android.os.IInterface;

import java.util.ArrayList;

public interface IndoorBuildingDelegate extends IInterface {
    int getActiveLevelIndex();

    ArrayList getLevels();

    int getDefaultLevelIndex();

    int getLevelCount();

    boolean isSameBuilding(IndoorBuildingDelegate other);

    boolean isUnderground();
}
