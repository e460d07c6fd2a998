package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import javax.annotation.Nullable;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

/**
 * Binder interface for a map marker; only setters and actions declare RemoteException, getters do
 * not.
 */
public interface MarkerDelegate extends IInterface {
    void remove() throws RemoteException;

    String getId();

    void setPosition(LatLng latLng) throws RemoteException;

    LatLng getPosition();

    void setTitle(@Nullable String str) throws RemoteException;

    String getTitle();

    void setSnippet(@Nullable String str) throws RemoteException;

    String getSnippet();

    void setDraggable(boolean z) throws RemoteException;

    boolean isDraggable();

    void showInfoWindow() throws RemoteException;

    void hideInfoWindow() throws RemoteException;

    boolean isInfoWindowShown();

    void setVisible(boolean z) throws RemoteException;

    boolean isVisible();

    boolean isSameMarker(MarkerDelegate iMarkerDelegate);

    float getZIndex();

    /**
     * Takes the binder-side wrapper, while getTag returns the wrapped form.
     */
    void setTag(WrapperBinder iObjectWrapper) throws RemoteException;

    WrappedObject getTag();

    void setInfoWindowAnchor(float f, float f2) throws RemoteException;

    void setAlpha(float f) throws RemoteException;

    float getAlpha();

    void setRotation(float f) throws RemoteException;

    float getRotation();

    void setFlat(boolean z) throws RemoteException;

    boolean isFlat();

    int getIndex();

    void setAnchor(float f, float f2) throws RemoteException;

    void setIcon(@Nullable WrappedObject iObjectWrapper) throws RemoteException;

    void setZIndex(float f) throws RemoteException;
}
