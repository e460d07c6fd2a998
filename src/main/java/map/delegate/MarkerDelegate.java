/*
 * Binder interface for a single map marker. It covers removal and id, position, title and snippet,
 * dragging, the info window, visibility, z-index, alpha, rotation, flat drawing, anchors, the
 * icon, an opaque tag and comparison with another marker. Setters and actions declare
 * RemoteException, while getters declare none. The tag goes in as a WrapperBinder and comes back
 * as a WrappedObject.
 */
package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import javax.annotation.Nullable;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

public interface MarkerDelegate extends IInterface {
    void remove() throws RemoteException;

    String getId();

    void setPosition(LatLng latLng) throws RemoteException;

    LatLng getPosition();

    void setTitle(@Nullable String title) throws RemoteException;

    String getTitle();

    void setSnippet(@Nullable String snippet) throws RemoteException;

    String getSnippet();

    void setDraggable(boolean draggable) throws RemoteException;

    boolean isDraggable();

    void showInfoWindow() throws RemoteException;

    void hideInfoWindow() throws RemoteException;

    boolean isInfoWindowShown();

    void setVisible(boolean visible) throws RemoteException;

    boolean isVisible();

    boolean isSameMarker(MarkerDelegate other);

    float getZIndex();

    void setTag(WrapperBinder tag) throws RemoteException;

    WrappedObject getTag();

    /**
     * The info window anchor and the icon anchor are set separately, each as a U and a V float.
     */
    void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException;

    void setAlpha(float alpha) throws RemoteException;

    float getAlpha();

    void setRotation(float rotation) throws RemoteException;

    float getRotation();

    void setFlat(boolean flat) throws RemoteException;

    boolean isFlat();

    int getIndex();

    void setAnchor(float anchorU, float anchorV) throws RemoteException;

    void setIcon(@Nullable WrappedObject icon) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;
}
