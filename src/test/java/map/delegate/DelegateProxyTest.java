/*
 * Tests the Binder proxies for map model delegates without a maps service. Each test wraps a local
 * Binder, Remote, that checks the interface token, records each transaction code and writes an
 * answer. The test then compares the values the proxy returns and the order of codes. Answers
 * store what a setter sent under its code so the matching getter can return it. This shows the
 * proxy writes arguments and reads replies in the layout the answer uses. The last test shows an
 * exception in the reply surfaces from the call.
 */
package map.delegate;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wrapper.WrappedObject;

@RunWith(RobolectricTestRunner.class)
public class DelegateProxyTest {
    /**
     * Called after the no-exception header is written, so an answer only appends the result, if
     * any.
     */
    interface Answer {
        void answer(int code, Parcel data, Parcel reply);
    }

    /** A local remote side: checks the token, records each code and answers it. */
    static final class Remote extends Binder {
        final String descriptor;
        final Answer answer;
        final List<Integer> codes = new ArrayList<>();

        Remote(String descriptor, Answer answer) {
            this.descriptor = descriptor;
            this.answer = answer;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the proxy wrote this exact descriptor first, so a proxy using the
            // wrong token fails the call.
            data.enforceInterface(descriptor);
            codes.add(code);
            // The proxy reads this header before its result. An answer that wants to return an
            // exception must rewind past it, as the last test does.
            reply.writeNoException();
            answer.answer(code, data, reply);
            return true;
        }
    }

    @Test
    public void indoorLevelProxyCallsByCodeAndReadsReplies() throws Exception {
        // A one-element array lets the lambda refer to the Remote it belongs to, which is not yet
        // assigned when the lambda is made.
        Remote[] self = new Remote[1];
        self[0] = new Remote("com.google.android.gms.maps.model.internal.IIndoorLevelDelegate", (code, data, reply) -> {
            if (code == 1) reply.writeString("G");
            if (code == 2) reply.writeString("Ground");
            // Code 4 replies 1 only when the binder the proxy sends is this same remote.
            if (code == 4) reply.writeInt(data.readStrongBinder() == self[0] ? 1 : 0);
            if (code == 5) reply.writeInt(3);
        });
        IndoorLevelProxy level = new IndoorLevelProxy(self[0]);
        assertEquals("G", level.getShortName());
        assertEquals("Ground", level.getName());
        level.activate();
        assertTrue(level.isSameLevel(new IndoorLevelProxy(self[0])));
        // A null level still makes a transaction with code 4; the remote receives no matching
        // binder and answers 0.
        assertFalse(level.isSameLevel(null));
        assertEquals(3, level.getIndex());
        // Code 3, sent by activate, gets no answer beyond the header.
        assertEquals(Arrays.asList(1, 2, 3, 4, 4, 5), self[0].codes);
    }

    @Test
    public void polygonProxyRoundTripsPointsHolesStyleFlagsAndTag() throws Exception {
        Map<Integer, Object> held = new HashMap<>();
        Binder tag = new Binder();
        Remote remote = new Remote("com.google.android.gms.maps.model.internal.IPolygonDelegate", (code, data, reply) -> {
            // Points go as a typed LatLng list; holes go as a plain list read with ParcelHelper's
            // class loader.
            if (code == 3) held.put(3, data.createTypedArrayList(LatLng.CREATOR));
            if (code == 4) reply.writeTypedList((List<LatLng>) held.get(3));
            if (code == 5) held.put(5, data.readArrayList(ParcelHelper.classLoader));
            if (code == 6) reply.writeList((List<?>) held.get(5));
            // Each setter's code is one below its getter's.
            if (code == 7 || code == 13) held.put(code, data.readFloat());
            if (code == 8 || code == 14) reply.writeFloat((Float) held.get(code - 1));
            // Colours and the flags travel as ints, for example visible as 17 and 18, clickable as
            // 21 and 22, and geodesic as 15 and 16.
            if (Arrays.asList(9, 11, 15, 17, 21).contains(code)) held.put(code, data.readInt());
            if (Arrays.asList(10, 12, 16, 18, 22).contains(code)) reply.writeInt((Integer) held.get(code - 1));
            // The tag comes back as a strong binder, which getTag wraps so the same binder is
            // reachable through asBinder.
            if (code == 28) reply.writeStrongBinder(tag);
        });
        PolygonProxy polygon = new PolygonProxy(remote);
        List<LatLng> points = Arrays.asList(new LatLng(-33.4, 149.5), new LatLng(-33.5, 149.6));
        polygon.setPoints(points);
        assertEquals(points, polygon.getPoints());
        polygon.setHoles(Arrays.asList(points));
        assertEquals(Arrays.asList(points), polygon.getHoles());
        polygon.setVisible(true);
        assertTrue(polygon.isVisible());
        polygon.setStrokeWidth(6f);
        polygon.setZIndex(2f);
        polygon.setStrokeColor(0xFF00FF00);
        polygon.setFillColor(0x4400FF00);
        polygon.setClickable(true);
        polygon.setGeodesic(false);
        assertEquals(6f, polygon.getStrokeWidth(), 0f);
        assertEquals(2f, polygon.getZIndex(), 0f);
        assertEquals(0xFF00FF00, polygon.getStrokeColor());
        assertEquals(0x4400FF00, polygon.getFillColor());
        assertTrue(polygon.isClickable());
        assertFalse(polygon.isGeodesic());
        WrappedObject wrapped = polygon.getTag();
        assertSame(tag, wrapped.asBinder());
        // The recorded order gives each call's code. setPoints is 3, setVisible is 17,
        // setStrokeWidth is 7 and setFillColor is 11.
        assertEquals(Arrays.asList(3, 4, 5, 6, 17, 18, 7, 13, 9, 11, 21, 15, 8, 14, 10, 12, 22, 16, 28), remote.codes);
    }

    @Test
    public void polylineProxyRoundTripsCapsAndPattern() throws Exception {
        Map<Integer, Object> held = new HashMap<>();
        Remote remote = new Remote("com.google.android.gms.maps.model.internal.IPolylineDelegate", (code, data, reply) -> {
            // Caps go through ParcelHelper. Code 22, the end cap getter, looks up key 21, which is
            // never stored, so the proxy yields null.
            if (code == 19) held.put(19, ParcelHelper.readParcelable(data, Cap.CREATOR));
            if (code == 20 || code == 22) ParcelHelper.writeParcelable(reply, (Cap) held.get(code - 1));
            if (code == 25) held.put(25, data.createTypedArrayList(PatternItem.CREATOR));
            if (code == 26) reply.writeTypedList((List<PatternItem>) held.get(25));
        });
        PolylineProxy polyline = new PolylineProxy(remote);
        polyline.setStartCap(new Cap(2));
        assertEquals(2, polyline.getStartCap().type);
        assertNull(polyline.getEndCap());
        polyline.setPattern(Arrays.asList(new Dash(20), new Gap(10)));
        List<?> pattern = polyline.getPattern();
        assertEquals(20f, ((Dash) pattern.get(0)).length, 0f);
        assertEquals(10f, ((Gap) pattern.get(1)).length, 0f);
        assertEquals(Arrays.asList(19, 20, 22, 25, 26), remote.codes);
    }

    @Test
    public void remoteExceptionInTheReplyIsRethrown() {
        Remote remote = new Remote("com.google.android.gms.maps.model.internal.IPolylineDelegate", (code, data, reply) -> {
            // Rewinds over the header Remote already wrote, so the reply starts with the exception
            // instead.
            reply.setDataPosition(0);
            reply.writeException(new IllegalStateException("removed"));
        });
        try {
            new PolylineProxy(remote).getColor();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("removed", e.getMessage());
        }
    }
}
