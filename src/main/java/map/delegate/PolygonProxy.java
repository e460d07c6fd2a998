/*
 * Client-side PolygonDelegate that maps every method to one binder transaction with a fixed code,
 * using the helpers inherited from RemoteProxy. Each call builds a new request parcel that starts
 * with the interface token and appends at most one argument. Setters send it through transactVoid,
 * which recycles both parcels. Getters read one value from the reply returned by transactForResult
 * and recycle that reply themselves. Points and patterns travel as typed lists and holes as a
 * generic list. The tag reply is decoded by WrapperReader.
 */
package map.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.List;

import wrapper.WrappedObject;
import wrapper.WrapperBinder;

public final class PolygonProxy extends RemoteProxy implements PolygonDelegate {
    @Override
    public final void setClickable(boolean clickable) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // Booleans cross the binder as an int, 1 for true and 0 for false; the matching getters
        // decode replies with ParcelHelper.readBoolean.
        data.writeInt(clickable ? 1 : 0);
        // transactVoid recycles the request and the reply itself, so data must not be touched
        // after this call.
        transactVoid(21, data);
    }

    @Override
    public final void setGeodesic(boolean geodesic) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(geodesic ? 1 : 0);
        transactVoid(15, data);
    }

    @Override
    public final ArrayList getHoles() {
        Parcel reply = transactForResult(6, obtainParcelWithToken());
        // readArrayList needs a class loader to rebuild each element from its written type tag,
        // and ParcelHelper.classLoader is passed for that.
        ArrayList result = reply.readArrayList(ParcelHelper.classLoader);
        reply.recycle();
        return result;
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(visible ? 1 : 0);
        transactVoid(17, data);
    }

    @Override
    public final WrappedObject getTag() {
        // The code 28 reply goes whole to WrapperReader.readWrapped, which turns it into the
        // returned WrappedObject.
        return parceling.WrapperReader.readWrapped(transactForResult(28, obtainParcelWithToken()));
    }

    public PolygonProxy(IBinder binder) {
        // obtainParcelWithToken writes this descriptor as the interface token at the head of every
        // request parcel.
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public final boolean isVisible() {
        Parcel reply = transactForResult(18, obtainParcelWithToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setStrokeWidth(float width) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // No range check happens here, so zero, negative or NaN widths are sent to the remote side
        // unchanged.
        data.writeFloat(width);
        transactVoid(7, data);
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeFloat(zIndex);
        transactVoid(13, data);
    }

    @Override
    public final void setStrokeColor(int color) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // The color int is sent as is, so a value such as 0xFFFF0000 travels as the signed int
        // -65536.
        data.writeInt(color);
        transactVoid(9, data);
    }

    @Override
    public final boolean isSamePolygon(PolygonDelegate other) {
        Parcel data = obtainParcelWithToken();
        // other is written with ParcelHelper.writeInterface, and the equality answer comes back in
        // the code 19 reply.
        ParcelHelper.writeInterface(data, other);
        Parcel reply = transactForResult(19, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setFillColor(int color) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(color);
        transactVoid(11, data);
    }

    @Override
    public final void setTag(WrapperBinder tag) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        ParcelHelper.writeInterface(data, tag);
        transactVoid(27, data);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setHoles(List holes) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // Unlike writeTypedList, writeList tags each element with its type, and getHoles relies on
        // those tags when it reads with readArrayList.
        data.writeList(holes);
        transactVoid(5, data);
    }

    @Override
    public final boolean isClickable() {
        Parcel reply = transactForResult(22, obtainParcelWithToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int getStrokeColor() {
        Parcel reply = transactForResult(10, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final int getStrokeJointType() {
        Parcel reply = transactForResult(24, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final int getFillColor() {
        Parcel reply = transactForResult(12, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final int getStrokeCapType() {
        Parcel reply = transactForResult(10, obtainParcelWithToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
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
    public final ArrayList getStrokePattern() {
        Parcel reply = transactForResult(26, obtainParcelWithToken());
        // createTypedArrayList rebuilds each element with PatternItem.CREATOR before the reply is
        // recycled on the following line.
        ArrayList result = reply.createTypedArrayList(PatternItem.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setPoints(List points) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // writeTypedList writes the element count and then each point; three points follow a count
        // of 3, and a null list is written as -1.
        data.writeTypedList(points);
        transactVoid(3, data);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getPoints() {
        Parcel reply = transactForResult(4, obtainParcelWithToken());
        // A count of -1 in the reply makes createTypedArrayList return null rather than an empty
        // list.
        ArrayList result = reply.createTypedArrayList(LatLng.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void setStrokeJointType(int jointType) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        data.writeInt(jointType);
        transactVoid(23, data);
    }

    @Override
    public final void remove() throws RemoteException {
        // remove sends only the token, but the call still waits for the reply, so an exception
        // raised remotely surfaces here.
        transactVoid(1, obtainParcelWithToken());
    }

    @Override
    public final boolean isGeodesic() {
        Parcel reply = transactForResult(16, obtainParcelWithToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setStrokePattern(List pattern) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        // A null pattern is accepted, because writeTypedList writes -1 in place of a count instead
        // of throwing.
        data.writeTypedList(pattern);
        transactVoid(25, data);
    }

    @Override
    public final float getZIndex() {
        Parcel reply = transactForResult(14, obtainParcelWithToken());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final float getStrokeWidth() {
        Parcel reply = transactForResult(8, obtainParcelWithToken());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }
}
