package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

/**
 * Binder interface for a polygon; the raw lists hold LatLng points, hole lists and pattern items.
 */
public interface PolygonDelegate extends IInterface {
    void remove() throws RemoteException;

    String getId();

    void setPoints(List list) throws RemoteException;

    ArrayList getPoints();

    void setHoles(List list) throws RemoteException;

    ArrayList getHoles();

    void setVisible(boolean z) throws RemoteException;

    boolean isVisible();

    /**
     * Null may be passed when comparing, as the annotation allows it.
     */
    boolean isSamePolygon(@Nullable PolygonDelegate iPolygonDelegate);

    float getZIndex();

    void setStrokeWidth(float f) throws RemoteException;

    float getStrokeWidth();

    void setStrokeColor(int i) throws RemoteException;

    int getStrokeColor();

    void setStrokeJointType(int i) throws RemoteException;

    int getStrokeJointType();

    ArrayList getStrokePattern();

    /**
     * Null is allowed for the stroke pattern.
     */
    void setStrokePattern(@Nullable List list) throws RemoteException;

    int getStrokeCapType();

    void setFillColor(int i) throws RemoteException;

    int getFillColor();

    void setGeodesic(boolean z) throws RemoteException;

    boolean isGeodesic();

    void setZIndex(float f) throws RemoteException;

    void setClickable(boolean z) throws RemoteException;

    boolean isClickable();

    /**
     * Sent as a binder, read back as a wrapped object through getTag.
     */
    void setTag(WrapperBinder tag) throws RemoteException;

    WrappedObject getTag();
}
