/*
 * Binder interface for a map polygon. It covers outline points and holes, visibility, z-index,
 * stroke width, color, joint type, pattern and cap type, fill color, geodesic and clickable flags,
 * a tag, removal, id and comparison. Lists are raw types: setters take any List and getters return
 * ArrayList. Mutators declare RemoteException, while getters do not.
 */
package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

public interface PolygonDelegate extends IInterface {
    void remove() throws RemoteException;

    String getId();

    void setPoints(List points) throws RemoteException;

    ArrayList getPoints();

    void setHoles(List holes) throws RemoteException;

    ArrayList getHoles();

    void setVisible(boolean visible) throws RemoteException;

    boolean isVisible();

    boolean isSamePolygon(@Nullable PolygonDelegate other);

    float getZIndex();

    void setStrokeWidth(float width) throws RemoteException;

    float getStrokeWidth();

    void setStrokeColor(int color) throws RemoteException;

    int getStrokeColor();

    void setStrokeJointType(int jointType) throws RemoteException;

    int getStrokeJointType();

    ArrayList getStrokePattern();

    /**
     * Only the pattern and the compared polygon are marked nullable; points and holes carry no
     * such mark.
     */
    void setStrokePattern(@Nullable List pattern) throws RemoteException;

    int getStrokeCapType();

    void setFillColor(int color) throws RemoteException;

    int getFillColor();

    void setGeodesic(boolean geodesic) throws RemoteException;

    boolean isGeodesic();

    void setZIndex(float zIndex) throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    boolean isClickable();

    void setTag(WrapperBinder tag) throws RemoteException;

    WrappedObject getTag();
}
