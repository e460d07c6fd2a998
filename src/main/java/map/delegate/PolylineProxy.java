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

/**
 * Codes must match the remote polyline interface, for example 3 sets points and 4 reads them, and
 * 29 sets spans and 30 reads them.
 */
public final class PolylineProxy extends RemoteProxy implements PolylineDelegate {
    @Override
    public final void setGeodesic(boolean z) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // This local is never read; only the int written below reaches the parcel.
        ClassLoader classLoader = ParcelHelper.classLoader;
        // True goes as 1 and false as 0, the same form readBoolean expects on replies.
        obtainParcelWithToken.writeInt(z ? 1 : 0);
        transactVoid(11, obtainParcelWithToken);
    }

    @Override
    public final void setVisible(boolean z) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ClassLoader classLoader = ParcelHelper.classLoader;
        obtainParcelWithToken.writeInt(z ? 1 : 0);
        transactVoid(17, obtainParcelWithToken);
    }

    @Override
    public final void setClickable(boolean z) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ClassLoader classLoader = ParcelHelper.classLoader;
        obtainParcelWithToken.writeInt(z ? 1 : 0);
        transactVoid(13, obtainParcelWithToken);
    }

    @Override
    public final WrappedObject getTag() {
        // WrapperReader receives the reply parcel and is left to recycle it.
        return parceling.WrapperReader.readWrapped(transactForResult(28, obtainParcelWithToken()));
    }

    public PolylineProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public final void setStartCap(Cap cap) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // Caps go through the helper's parcelable writer, read back by getStartCap with
        // Cap.CREATOR.
        ParcelHelper.writeParcelable(obtainParcelWithToken, cap);
        transactVoid(19, obtainParcelWithToken);
    }

    @Override
    public final boolean isGeodesic() {
        Parcel transactForResult = transactForResult(12, obtainParcelWithToken());
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final void setColor(int i) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeInt(i);
        transactVoid(23, obtainParcelWithToken);
    }

    @Override
    public final void setWidth(float f) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeFloat(f);
        transactVoid(9, obtainParcelWithToken);
    }

    @Override
    public final void setEndCap(Cap cap) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ParcelHelper.writeParcelable(obtainParcelWithToken, cap);
        transactVoid(21, obtainParcelWithToken);
    }

    @Override
    public final void setTag(WrapperBinder addtag) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ParcelHelper.writeInterface(obtainParcelWithToken, addtag);
        transactVoid(27, obtainParcelWithToken);
    }

    @Override
    public final int getColor() {
        Parcel transactForResult = transactForResult(16, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final int getJointType() {
        Parcel transactForResult = transactForResult(8, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final void setZIndex(float f) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeFloat(f);
        transactVoid(5, obtainParcelWithToken);
    }

    @Override
    public final int getPatternType() {
        Parcel transactForResult = transactForResult(24, obtainParcelWithToken());
        int readInt = transactForResult.readInt();
        transactForResult.recycle();
        return readInt;
    }

    @Override
    public final void setJointType(int i) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeInt(i);
        transactVoid(7, obtainParcelWithToken);
    }

    @Override
    public final Cap getStartCap() {
        Parcel transactForResult = transactForResult(20, obtainParcelWithToken());
        // The cast holds as long as the helper returns the object built by Cap.CREATOR.
        Cap cap = (Cap) ParcelHelper.readParcelable(transactForResult, Cap.CREATOR);
        transactForResult.recycle();
        return cap;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getPoints() {
        Parcel transactForResult = transactForResult(4, obtainParcelWithToken());
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(LatLng.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void remove() throws RemoteException {
        transactVoid(1, obtainParcelWithToken());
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
    public final ArrayList getPattern() {
        Parcel transactForResult = transactForResult(26, obtainParcelWithToken());
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(PatternItem.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList getSpans() {
        Parcel transactForResult = transactForResult(30, obtainParcelWithToken());
        // Spans are rebuilt with StyleSpan.CREATOR, matching the typed list sent under code 29.
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(StyleSpan.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final boolean isVisible() {
        Parcel transactForResult = transactForResult(18, obtainParcelWithToken());
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final boolean isSamePolyline(PolylineDelegate iPolylineDelegate) {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        ParcelHelper.writeInterface(obtainParcelWithToken, iPolylineDelegate);
        // The other polyline is sent as a binder so the remote side can compare identity.
        Parcel transactForResult = transactForResult(15, obtainParcelWithToken);
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final boolean isClickable() {
        Parcel transactForResult = transactForResult(14, obtainParcelWithToken());
        boolean readBoolean = ParcelHelper.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setPoints(List list) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // Every element must be Parcelable for writeTypedList; here these are LatLng values.
        obtainParcelWithToken.writeTypedList(list);
        transactVoid(3, obtainParcelWithToken);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setSpans(List list) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // Span elements must be Parcelable, here StyleSpan, matching getSpans.
        obtainParcelWithToken.writeTypedList(list);
        transactVoid(29, obtainParcelWithToken);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setPattern(List list) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        obtainParcelWithToken.writeTypedList(list);
        transactVoid(25, obtainParcelWithToken);
    }

    @Override
    public final float getWidth() {
        Parcel transactForResult = transactForResult(6, obtainParcelWithToken());
        float readFloat = transactForResult.readFloat();
        transactForResult.recycle();
        return readFloat;
    }

    @Override
    public final float getZIndex() {
        Parcel transactForResult = transactForResult(10, obtainParcelWithToken());
        float readFloat = transactForResult.readFloat();
        transactForResult.recycle();
        return readFloat;
    }

    @Override
    public final Cap getEndCap() {
        Parcel transactForResult = transactForResult(22, obtainParcelWithToken());
        Cap cap = (Cap) ParcelHelper.readParcelable(transactForResult, Cap.CREATOR);
        transactForResult.recycle();
        return cap;
    }
}
