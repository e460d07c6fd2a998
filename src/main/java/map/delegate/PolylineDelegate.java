/*
 * Binder interface for a map polyline. It covers points, style spans, width, color, z-index, joint
 * type, start and end caps, stroke pattern and its type, geodesic, visible and clickable flags, a
 * tag, removal, id and comparison. List arguments and results are raw: setters take any List and
 * getters return ArrayList. Setters and remove declare RemoteException, while getters declare
 * none.
 */
package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Cap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

public interface PolylineDelegate extends IInterface {
    void setStartCap(Cap cap) throws RemoteException;

    void setEndCap(Cap cap) throws RemoteException;

    void setGeodesic(boolean geodesic) throws RemoteException;

    boolean isGeodesic();

    void setClickable(boolean clickable) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setColor(int color) throws RemoteException;

    void setWidth(float width) throws RemoteException;

    Cap getEndCap();

    void setTag(WrapperBinder tag) throws RemoteException;

    WrappedObject getTag();

    int getColor();

    int getJointType();

    void setZIndex(float zIndex) throws RemoteException;

    int getPatternType();

    void setJointType(int jointType) throws RemoteException;

    Cap getStartCap();

    @SuppressWarnings("rawtypes")
    ArrayList getPoints();

    void remove() throws RemoteException;

    String getId();

    @SuppressWarnings("rawtypes")
    ArrayList getPattern();

    @SuppressWarnings("rawtypes")
    ArrayList getSpans();

    boolean isVisible();

    boolean isSamePolyline(@Nullable PolylineDelegate other);

    boolean isClickable();

    @SuppressWarnings("rawtypes")
    void setPoints(List points) throws RemoteException;

    @SuppressWarnings("rawtypes")
    void setSpans(List spans) throws RemoteException;

    /**
     * Only the pattern and the compared polyline are marked nullable; points and spans carry no
     * such mark.
     */
    void setPattern(@Nullable List pattern) throws RemoteException;

    float getWidth();

    float getZIndex();
}
