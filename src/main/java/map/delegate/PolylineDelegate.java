package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Cap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

/**
 * Binder interface for a polyline; setters declare RemoteException, getters do not.
 */
public interface PolylineDelegate extends IInterface {
    void setStartCap(Cap cap) throws RemoteException;

    void setEndCap(Cap cap) throws RemoteException;

    void setGeodesic(boolean z) throws RemoteException;

    boolean isGeodesic();

    void setClickable(boolean z) throws RemoteException;

    void setVisible(boolean z) throws RemoteException;

    void setColor(int i) throws RemoteException;

    void setWidth(float f) throws RemoteException;

    Cap getEndCap();

    void setTag(WrapperBinder tag) throws RemoteException;

    WrappedObject getTag();

    int getColor();

    int getJointType();

    void setZIndex(float f) throws RemoteException;

    int getPatternType();

    void setJointType(int i) throws RemoteException;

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

    /**
     * Null may be passed when comparing, as the annotation allows it.
     */
    boolean isSamePolyline(@Nullable PolylineDelegate iPolylineDelegate);

    boolean isClickable();

    @SuppressWarnings("rawtypes")
    void setPoints(List list) throws RemoteException;

    @SuppressWarnings("rawtypes")
    void setSpans(List list) throws RemoteException;

    /**
     * Null is allowed for the pattern list.
     */
    void setPattern(@Nullable List list) throws RemoteException;

    float getWidth();

    float getZIndex();
}
