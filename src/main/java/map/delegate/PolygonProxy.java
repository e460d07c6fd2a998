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

/**
 * Codes must match the remote polygon interface; setters and getters share a numbering, for
 * example 3 sets points and 4 reads them.
 */
public final class PolygonProxy extends RemoteProxy implements PolygonDelegate {
    @Override
    public final void setClickable(boolean z) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // This local is never read; only the boolean write below reaches the parcel.
        ClassLoader classLoader = ParcelHelper.classLoader;
        // Booleans travel as an int, 1 for true and 0 for false.
        obtainParcelWithToken.writeInt(z ? 1 : 0);
        transactVoid(21, obtainParcelWithToken);
    }

    @Override
    public final void setGeodesic(boolean z) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ClassLoader classLoader = ParcelHelper.classLoader;
        obtainParcelWithToken.writeInt(z ? 1 : 0);
        transactVoid(15, obtainParcelWithToken);
    }

    @Override
    public final ArrayList getHoles() {
        Parcel transactForResult = transactForResult(6, obtainParcelWithToken());
        // Holes come back as a generic list read with the helper's class loader, not as a typed
        // list.
        ArrayList readArrayList = transactForResult.readArrayList(ParcelHelper.classLoader);
        transactForResult.recycle();
        return readArrayList;
    }

    @Override
    public final void setVisible(boolean z) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ClassLoader classLoader = ParcelHelper.classLoader;
        obtainParcelWithToken.writeInt(z ? 1 : 0);
        transactVoid(17, obtainParcelWithToken);
    }

    @Override
    public final WrappedObject getTag() {
        // The reply is handed to WrapperReader without a recycle here, so that reader owns the
        // parcel.
        return parceling.WrapperReader.readWrapped(transactForResult(28, obtainParcelWithToken()));
    }

    public PolygonProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public final boolean isVisible() {
        Parcel transactForResult = transactForResult(18, obtainParcelWithToken());
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final void setStrokeWidth(float f) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // Floats are written raw, with no range check on this side.
        obtainParcelWithToken.writeFloat(f);
        transactVoid(7, obtainParcelWithToken);
    }

    @Override
    public final void setZIndex(float f) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeFloat(f);
        transactVoid(13, obtainParcelWithToken);
    }

    @Override
    public final void setStrokeColor(int i) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeInt(i);
        transactVoid(9, obtainParcelWithToken);
    }

    @Override
    public final boolean isSamePolygon(PolygonDelegate iPolygonDelegate) {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // The other polygon goes over as a binder interface, so identity is judged by the remote
        // side.
        ParcelHelper.writeInterface(obtainParcelWithToken, iPolygonDelegate);
        Parcel transactForResult = transactForResult(19, obtainParcelWithToken);
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final void setFillColor(int i) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeInt(i);
        transactVoid(11, obtainParcelWithToken);
    }

    @Override
    public final void setTag(WrapperBinder addtag) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // The tag is sent as a binder interface, not copied by value.
        ParcelHelper.writeInterface(obtainParcelWithToken, addtag);
        transactVoid(27, obtainParcelWithToken);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setHoles(List list) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // Holes use writeList, unlike points, which use writeTypedList; the reader must use the
        // matching form.
        obtainParcelWithToken.writeList(list);
        transactVoid(5, obtainParcelWithToken);
    }

    @Override
    public final boolean isClickable() {
        Parcel transactForResult = transactForResult(22, obtainParcelWithToken());
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final int getStrokeColor() {
        Parcel transactForResult = transactForResult(10, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final int getStrokeJointType() {
        Parcel transactForResult = transactForResult(24, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final int getFillColor() {
        Parcel transactForResult = transactForResult(12, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final int getStrokeCapType() {
        Parcel transactForResult = transactForResult(10, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final String getId() {
        Parcel transactForResult = transactForResult(2, obtainParcelWithToken());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getStrokePattern() {
        Parcel transactForResult = transactForResult(26, obtainParcelWithToken());
        // Pattern items are rebuilt through PatternItem.CREATOR, so the order of elements matches
        // the reply.
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(PatternItem.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setPoints(List list) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // writeTypedList needs every element to be Parcelable; here the points are LatLng values.
        obtainParcelWithToken.writeTypedList(list);
        transactVoid(3, obtainParcelWithToken);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getPoints() {
        Parcel transactForResult = transactForResult(4, obtainParcelWithToken());
        // Reads the list written by code 3, rebuilt via LatLng.CREATOR.
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(LatLng.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setStrokeJointType(int i) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeInt(i);
        transactVoid(23, obtainParcelWithToken);
    }

    @Override
    public final void remove() throws RemoteException {
        // Code 1 removes the polygon; later calls depend on how the remote side handles a removed
        // object.
        transactVoid(1, obtainParcelWithToken());
    }

    @Override
    public final boolean isGeodesic() {
        Parcel transactForResult = transactForResult(16, obtainParcelWithToken());
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setStrokePattern(List list) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // A null list passes to writeTypedList, as the interface marks the pattern nullable.
        obtainParcelWithToken.writeTypedList(list);
        transactVoid(25, obtainParcelWithToken);
    }

    @Override
    public final float getZIndex() {
        Parcel transactForResult = transactForResult(14, obtainParcelWithToken());
        float readFloat = transactForResult.readFloat();
        transactForResult.recycle();
        return readFloat;
    }

    @Override
    public final float getStrokeWidth() {
        Parcel transactForResult = transactForResult(8, obtainParcelWithToken());
        float readFloat = transactForResult.readFloat();
        transactForResult.recycle();
        return readFloat;
    }
}
