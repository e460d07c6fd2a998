/*
 * Client-side PolylineDelegate that sends each method as one binder transaction with a fixed code
 * through the RemoteProxy helpers. Each call starts from a fresh token-bearing request and appends
 * its argument. Setters go through transactVoid, which recycles both parcels. Getters read one
 * value from the transactForResult reply and recycle it themselves. Caps travel through
 * ParcelHelper's parcelable helpers, points, spans and patterns as typed lists, and the tag reply
 * is decoded by WrapperReader.
 */
package map.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.StyleSpan;

import java.util.ArrayList;
import java.util.List;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

public final class PolylineProxy extends RemoteProxy implements PolylineDelegate {
    @Override
    public final void setGeodesic(boolean geodesic) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // true is sent as 1 and false as 0; isGeodesic reads the flag back from the code 12 reply
        // with ParcelHelper.readBoolean.
        data.writeInt(geodesic ? 1 : 0);
        transactVoid(11, data);
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(visible ? 1 : 0);
        transactVoid(17, data);
    }

    @Override
    public final void setClickable(boolean clickable) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(clickable ? 1 : 0);
        transactVoid(13, data);
    }

    @Override
    public final WrappedObject getTag() {
        // The code 28 reply is handed whole to WrapperReader.readWrapped, which produces the
        // returned WrappedObject.
        return parceling.WrapperReader.readWrapped(transactForResult(28, obtainParcelWithToken()));
    }

    public PolylineProxy(IBinder binder) {
        // obtainParcelWithToken writes this descriptor first into every request parcel as the
        // interface token.
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public final void setStartCap(Cap cap) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // The cap is written through ParcelHelper.writeParcelable; getStartCap and getEndCap read
        // it with the matching readParcelable and Cap.CREATOR.
        ParcelHelper.writeParcelable(data, cap);
        // The start cap is set with code 19 and the end cap with code 21, and their getters use 20
        // and 22, so swapping a code would set or read the wrong end.
        transactVoid(19, data);
    }

    @Override
    public final boolean isGeodesic() {
        Parcel reply = transactForResult(12, obtainParcelWithToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setColor(int color) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // The color int is sent unchanged, so a value like 0xFF0000FF arrives as the signed int
        // -16776961.
        data.writeInt(color);
        transactVoid(23, data);
    }

    @Override
    public final void setWidth(float width) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // Width gets no range check here, so zero, negative or NaN values are sent unchanged.
        data.writeFloat(width);
        transactVoid(9, data);
    }

    @Override
    public final void setEndCap(Cap cap) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        ParcelHelper.writeParcelable(data, cap);
        transactVoid(21, data);
    }

    @Override
    public final void setTag(WrapperBinder tag) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        ParcelHelper.writeInterface(data, tag);
        transactVoid(27, data);
    }

    @Override
    public final int getColor() {
        Parcel reply = transactForResult(16, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final int getJointType() {
        Parcel reply = transactForResult(8, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeFloat(zIndex);
        transactVoid(5, data);
    }

    @Override
    public final int getPatternType() {
        Parcel reply = transactForResult(24, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final void setJointType(int jointType) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(jointType);
        transactVoid(7, data);
    }

    @Override
    public final Cap getStartCap() {
        Parcel reply = transactForResult(20, obtainParcelWithToken());
        // The cap must be rebuilt before the reply is recycled on the next line, because a
        // recycled parcel can be handed out again by a later obtain.
        Cap cap = ParcelHelper.readParcelable(reply, Cap.CREATOR);
        reply.recycle();
        return cap;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getPoints() {
        Parcel reply = transactForResult(4, obtainParcelWithToken());
        // createTypedArrayList rebuilds each point with LatLng.CREATOR, and a count of -1 in the
        // reply yields null rather than an empty list.
        ArrayList result = reply.createTypedArrayList(LatLng.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void remove() throws RemoteException {
        // remove sends only the token, yet it still blocks for the reply, so a remote exception is
        // rethrown here.
        transactVoid(1, obtainParcelWithToken());
    }

    @Override
    public final String getId() {
        Parcel reply = transactForResult(2, obtainParcelWithToken());
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getPattern() {
        Parcel reply = transactForResult(26, obtainParcelWithToken());
        ArrayList result = reply.createTypedArrayList(PatternItem.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getSpans() {
        Parcel reply = transactForResult(30, obtainParcelWithToken());
        // Spans are rebuilt with StyleSpan.CREATOR, one per element in the count the reply
        // carries.
        ArrayList result = reply.createTypedArrayList(StyleSpan.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isVisible() {
        Parcel reply = transactForResult(18, obtainParcelWithToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isSamePolyline(PolylineDelegate other) {
        Parcel data = obtainParcelWithToken();
        // other may be null under the interface's annotation; it is written with
        // ParcelHelper.writeInterface and compared under code 15.
        ParcelHelper.writeInterface(data, other);
        Parcel reply = transactForResult(15, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isClickable() {
        Parcel reply = transactForResult(14, obtainParcelWithToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setPoints(List points) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // The element count goes first and each point follows; two points are written as count 2
        // and then both points, and a null list is written as -1.
        data.writeTypedList(points);
        transactVoid(3, data);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setSpans(List spans) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeTypedList(spans);
        transactVoid(29, data);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setPattern(List pattern) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // A null pattern is accepted, because writeTypedList writes -1 instead of a count rather
        // than throwing.
        data.writeTypedList(pattern);
        transactVoid(25, data);
    }

    @Override
    public final float getWidth() {
        Parcel reply = transactForResult(6, obtainParcelWithToken());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final float getZIndex() {
        Parcel reply = transactForResult(10, obtainParcelWithToken());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final Cap getEndCap() {
        Parcel reply = transactForResult(22, obtainParcelWithToken());
        Cap cap = ParcelHelper.readParcelable(reply, Cap.CREATOR);
        reply.recycle();
        return cap;
    }
}
