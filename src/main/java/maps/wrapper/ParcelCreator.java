/*
 * Decodes map, sign-in and image value objects from a Parcel. The integer fixed at construction
 * picks which object to decode. For codes 0 to 28, createFromParcel reads an object header to
 * learn where the object's data ends, then loops over tagged fields: it dispatches each on its
 * field id and hands ids it does not recognise to ImageUtils.skipUnknownField. It then builds the
 * result from locals that keep their starting values when a field is absent. Any other code reads
 * a bare count, key and value layout into a sparse boolean array, and newArray uses the same codes
 * so one instance answers both calls for one type.
 */
package maps.wrapper;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.FeatureLayerOptions;
import com.google.android.gms.maps.model.FeatureStyle;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.StampStyle;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.google.android.gms.maps.model.StreetViewSource;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.internal.ParcelableSparseBooleanArray;

import java.util.ArrayList;
import java.util.HashMap;

import t2.IObjectWrapper;
import t2.ObjectWrapper;

import v9.ImageUtils;

import x2.ModuleConstants;
import x2.TileProviderDelegate;
import x2.TileProviderDelegateProxy;

/**
 * One class serves as the Parcelable.Creator for many types. Each user holds an instance built
 * with its own code, and that code must match the layout the writer produced, because
 * createFromParcel never reads a type tag from the stream. The two switches below are kept in
 * step, so a new code needs a branch in both createFromParcel and newArray, or arrays and objects
 * of that type will disagree.
 */
public final class ParcelCreator implements Parcelable.Creator {
        /**
         * Chooses both the decoding branch and the array type. It is final, so one creator never
         * changes type after construction. Values 0 to 28 select specific classes; every other
         * value, negatives included, selects the sparse boolean array branches.
         */
        public final int type;

        /**
         * Stores the code without checking it. An out-of-range value is not rejected here; it
         * simply leads to the default branches of both switches.
         */
        public ParcelCreator(int type) {
                this.type = type;
        }

        /**
         * Reads one object from the parcel's current position and leaves the position after it.
         * Each numbered branch takes the same steps in this order: read the header to get the end
         * offset, loop while dataPosition is before that offset, read one int header per field,
         * dispatch on its low 16 bits, call ensureAtEnd, then construct. Fields may arrive in any
         * order. A repeated id overwrites the earlier value, because each case just assigns a
         * local.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
                switch (this.type) {
                        // Polygon branch, ids 2 to 12. The outline points and stroke pattern stay
                        // null when absent, but holes starts as an empty list, so a parcel without
                        // field 3 yields an empty list rather than null. Numeric and boolean
                        // fields fall back to 0, 0.0 or false.
                        case 0: {
                                // end is the data position where this object's fields stop. Every
                                // branch reads it first, so the object header is consumed before
                                // the first field header, and every loop below compares against
                                // it.
                                int end = ImageUtils.readObjectHeader(parcel);
                                ArrayList holes = new ArrayList();
                                float strokeWidth = 0.0f;
                                float zIndex = 0.0f;
                                int strokeColor = 0;
                                int fillColor = 0;
                                boolean visible = false;
                                boolean geodesic = false;
                                boolean clickable = false;
                                int strokeJointType = 0;
                                ArrayList points = null;
                                ArrayList strokePattern = null;
                                // The loop stops once the position reaches end. Each read or skip
                                // call has to move the position past its field; if one did not,
                                // the same header would be read again on the next pass.
                                while (parcel.dataPosition() < end) {
                                        // Each field starts with a header int that carries its id
                                        // and is passed whole to the read helper for that field.
                                        int header = parcel.readInt();
                                        // The char cast keeps only the low 16 bits of the header
                                        // as the field id. For example, a header of 0x00080004
                                        // dispatches as id 4 and so sets strokeWidth. The full int
                                        // is still handed to the reader, so it sees the whole
                                        // header.
                                        switch ((char) header) {
                                                case 2:
                                                        points = ImageUtils.createTypedList(parcel, header, LatLng.CREATOR);
                                                        break;
                                                case 3:
                                                        // Holes are read with the platform's generic
                                                        // Parcel.readList, which takes a class loader to
                                                        // resolve element classes; the loader of this class
                                                        // is the one supplied.
                                                        ClassLoader classLoader = ParcelCreator.class.getClassLoader();
                                                        // The field's declared size and its starting
                                                        // position are both taken before any list data is
                                                        // read, because the jump below needs the start
                                                        // point.
                                                        int size = ImageUtils.readSize(parcel, header);
                                                        int dataPosition = parcel.dataPosition();
                                                        // A size of zero means the field carries no list
                                                        // data, so nothing is read and holes stays the empty
                                                        // list created above.
                                                        if (size != 0) {
                                                                parcel.readList(holes, classLoader);
                                                                // Moves to the field start plus its declared size,
                                                                // so the next header is read from the right place
                                                                // whatever readList consumed. With dataPosition 100
                                                                // and size 40, the next header is read at 140.
                                                                parcel.setDataPosition(dataPosition + size);
                                                                break;
                                                        } else {
                                                                break;
                                                        }
                                                case 4:
                                                        strokeWidth = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 5:
                                                        strokeColor = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 6:
                                                        fillColor = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 7:
                                                        zIndex = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 8:
                                                        visible = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 9:
                                                        geodesic = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 10:
                                                        clickable = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 11:
                                                        strokeJointType = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 12:
                                                        strokePattern = ImageUtils.createTypedList(parcel, header, PatternItem.CREATOR);
                                                        break;
                                                // Any other id, including 1, is handed to
                                                // skipUnknownField, so an unrecognised field is
                                                // stepped over rather than misread as one of the
                                                // known ones.
                                                default:
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                        break;
                                        }
                                }
                                // Passes end to ImageUtils.ensureAtEnd after the loop and before
                                // the constructor; every branch keeps this same order.
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow field-id order 2 through 12. Any primitive that
                                // was never read arrives as 0, 0.0 or false.
                                return new PolygonOptions(points, holes, strokeWidth, strokeColor, fillColor, zIndex, visible, geodesic, clickable, strokeJointType, strokePattern);
                        }
                        // Sign-in account branch. Unlike the map-model branches, it uses id 1 too,
                        // for the version code, and ids 1 to 12 are all assigned.
                        case 1: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int versionCode = 0;
                                long expirationTimeSecs = 0;
                                Uri photoUrl = null;
                                String id = null;
                                String idToken = null;
                                String email = null;
                                String displayName = null;
                                String serverAuthCode = null;
                                String obfuscatedIdentifier = null;
                                ArrayList grantedScopes = null;
                                String givenName = null;
                                String familyName = null;
                                // Same loop as above: ids 2 to 5, 7, 9, 11 and 12 are strings, 6
                                // is a Uri, 8 is a long, and 10 is a list of Scope objects.
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        switch ((char) header) {
                                                case 1:
                                                        versionCode = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 2:
                                                        id = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 3:
                                                        idToken = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 4:
                                                        email = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 5:
                                                        displayName = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 6:
                                                        photoUrl = (Uri) ImageUtils.createParcelable(parcel, header, Uri.CREATOR);
                                                        break;
                                                case 7:
                                                        serverAuthCode = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 8:
                                                        // The only long in this branch; it stays 0 when
                                                        // field 8 is absent.
                                                        expirationTimeSecs = ImageUtils.readLong(parcel, header);
                                                        break;
                                                case 9:
                                                        obfuscatedIdentifier = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 10:
                                                        // Each Scope is decoded by its class's CREATOR; the
                                                        // list stays null when field 10 is absent.
                                                        grantedScopes = ImageUtils.createTypedList(parcel, header, Scope.CREATOR);
                                                        break;
                                                case 11:
                                                        givenName = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 12:
                                                        familyName = ImageUtils.createString(parcel, header);
                                                        break;
                                                default:
                                                        // Ids above 12 are skipped, so the fields read are
                                                        // exactly 1 through 12.
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                        break;
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow field-id order 1 through 12; any string not
                                // present is passed as null.
                                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
                        }
                        // Sign-in options branch, ids 1 to 10. Field 9 is a list that is turned
                        // into a map before construction; the other nine fields pass straight
                        // through.
                        case 2: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int versionCode = 0;
                                ArrayList scopes = null;
                                Account account = null;
                                String serverClientId = null;
                                String hostedDomain = null;
                                ArrayList extensions = null;
                                String logSessionId = null;
                                boolean idTokenRequested = false;
                                boolean serverAuthCodeRequested = false;
                                boolean forceCodeForRefreshToken = false;

                                // Ids 4, 5 and 6 are booleans defaulting to false; 7, 8 and 10 are
                                // strings defaulting to null.
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        switch ((char) header) {
                                                case 1:
                                                        versionCode = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 2:
                                                        scopes = ImageUtils.createTypedList(parcel, header, Scope.CREATOR);
                                                        break;
                                                case 3:
                                                        // The Account is decoded by the platform's
                                                        // Account.CREATOR and left null when field 3 is
                                                        // absent.
                                                        account = (Account) ImageUtils.createParcelable(parcel, header, Account.CREATOR);
                                                        break;
                                                case 4:
                                                        idTokenRequested = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 5:
                                                        serverAuthCodeRequested = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 6:
                                                        forceCodeForRefreshToken = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 7:
                                                        serverClientId = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 8:
                                                        hostedDomain = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 9:
                                                        // Extension elements are decoded here with their own
                                                        // CREATOR; each element's layout is the one handled
                                                        // by code 27 in this class.
                                                        extensions = ImageUtils.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                                                        break;
                                                case 10:
                                                        logSessionId = ImageUtils.createString(parcel, header);
                                                        break;
                                                default:
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                        break;
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Touches the creator so GoogleSignInOptions is initialized before construction.
                                Parcelable.Creator creator = GoogleSignInOptions.CREATOR;
                                // The map is created even when field 9 is absent, so the
                                // constructor always receives a non-null map, empty in that case.
                                // Entries are keyed by each element's g value, and two elements
                                // with equal keys leave only the later one, since HashMap.put
                                // replaces.
                                HashMap hashMap = new HashMap();
                                if (extensions != null) {
                                        for (Object obj : extensions) {
                                                GoogleSignInOptionsExtensionParcelable extension = (GoogleSignInOptionsExtensionParcelable) obj;
                                                hashMap.put(extension.g, extension);
                                        }
                                }
                                // Arguments follow field-id order 1 through 10, with the extension
                                // map standing in for field 9.
                                return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, hashMap, logSessionId);
                        }
                        // Camera position branch, ids 2 to 5: a LatLng target, then three floats
                        // that stay 0.0 when absent.
                        case 3: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                float tilt = 0.0f;
                                float zoom = 0.0f;
                                float bearing = 0.0f;
                                LatLng target = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        // The nested comparisons act as a switch on the id: 2 is
                                        // target, 3 zoom, 4 tilt, 5 bearing, and anything else is
                                        // skipped.
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                if (c != 5) {
                                                                        ImageUtils.skipUnknownField(parcel, header);
                                                                } else {
                                                                        bearing = ImageUtils.readFloat(parcel, header);
                                                                }
                                                        } else {
                                                                tilt = ImageUtils.readFloat(parcel, header);
                                                        }
                                                } else {
                                                        zoom = ImageUtils.readFloat(parcel, header);
                                                }
                                        } else {
                                                target = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2, 3, 4, 5; a missing target is passed
                                // as null.
                                return new CameraPosition(target, zoom, tilt, bearing);
                        }
                        // Panorama orientation branch: id 2 is tilt and id 3 is bearing, both
                        // floats defaulting to 0.0.
                        case 4: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                float bearing = 0.0f;
                                float tilt = 0.0f;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                } else {
                                                        bearing = ImageUtils.readFloat(parcel, header);
                                                }
                                        } else {
                                                tilt = ImageUtils.readFloat(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Tilt goes first, matching id 2 ahead of id 3.
                                return new StreetViewPanoramaOrientation(tilt, bearing);
                        }
                        // Single-field branch: id 2 is an int source type that stays 0 when
                        // absent; every other id is skipped.
                        case 5: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int sourceType = 0;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        if ((char) header != 2) {
                                                ImageUtils.skipUnknownField(parcel, header);
                                        } else {
                                                sourceType = ImageUtils.readInt(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                return new StreetViewSource(sourceType);
                        }
                        // Stroke style branch, ids 2 to 6: a float width, two int colours, a
                        // boolean and a nested StampStyle.
                        case 6: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                float width = 0.0f;
                                boolean visible = false;
                                int fromColor = 0;
                                int toColor = 0;
                                StampStyle stampStyle = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                if (c != 5) {
                                                                        if (c != 6) {
                                                                                ImageUtils.skipUnknownField(parcel, header);
                                                                        } else {
                                                                                // The nested stamp style is decoded at this point in
                                                                                // the stream by its own CREATOR, so its data must
                                                                                // sit inside this field; it stays null when id 6 is
                                                                                // absent.
                                                                                stampStyle = (StampStyle) ImageUtils.createParcelable(parcel, header, StampStyle.CREATOR);
                                                                        }
                                                                } else {
                                                                        visible = ImageUtils.readBoolean(parcel, header);
                                                                }
                                                        } else {
                                                                toColor = ImageUtils.readInt(parcel, header);
                                                        }
                                                } else {
                                                        fromColor = ImageUtils.readInt(parcel, header);
                                                }
                                        } else {
                                                width = ImageUtils.readFloat(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2 to 6: width, the colour from id 3,
                                // the colour from id 4, visible, stampStyle.
                                return new StrokeStyle(width, fromColor, toColor, visible, stampStyle);
                        }
                        // Style span branch: id 2 is a nested StrokeStyle, id 3 a double that
                        // stays 0.0 when absent.
                        case 7: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                double segments = 0.0d;
                                StrokeStyle strokeStyle = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                } else {
                                                        segments = ImageUtils.readDouble(parcel, header);
                                                }
                                        } else {
                                                // The nested StrokeStyle is decoded by its own
                                                // CREATOR, which can in turn read a StampStyle, so
                                                // one span may hold three nested levels.
                                                strokeStyle = (StrokeStyle) ImageUtils.createParcelable(parcel, header, StrokeStyle.CREATOR);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // The stroke style goes first and the double second, matching ids
                                // 2 and 3.
                                return new StyleSpan(strokeStyle, segments);
                        }
                        // Tile branch: ids 2 and 3 are ints, id 4 a byte array.
                        case 8: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int width = 0;
                                int height = 0;
                                byte[] data = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                ImageUtils.skipUnknownField(parcel, header);
                                                        } else {
                                                                // The byte array stays null when id 4 is absent, so
                                                                // the Tile can be built with width and height but no
                                                                // data.
                                                                data = ImageUtils.createByteArray(parcel, header);
                                                        }
                                                } else {
                                                        height = ImageUtils.readInt(parcel, header);
                                                }
                                        } else {
                                                width = ImageUtils.readInt(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2, 3, 4.
                                return new Tile(width, height, data);
                        }
                        // Tile overlay branch, ids 2 to 6. fadeIn starts true, so a parcel without
                        // field 5 still yields true; visibleFlag, zIndex and transparency fall
                        // back to 0, 0.0 and 0.0.
                        case 9: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                IBinder tileProviderBinder = null;
                                int visibleFlag = 0;
                                boolean fadeIn = true;
                                float zIndex = 0.0f;
                                float transparency = 0.0f;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                if (c != 5) {
                                                                        if (c != 6) {
                                                                                ImageUtils.skipUnknownField(parcel, header);
                                                                        } else {
                                                                                transparency = ImageUtils.readFloat(parcel, header);
                                                                        }
                                                                } else {
                                                                        fadeIn = ImageUtils.readBoolean(parcel, header);
                                                                }
                                                        } else {
                                                                zIndex = ImageUtils.readFloat(parcel, header);
                                                        }
                                                } else {
                                                        // Held as 1 or 0 and turned back into a boolean
                                                        // where it is assigned below; an absent field 3
                                                        // leaves 0, so false.
                                                        visibleFlag = ImageUtils.readBoolean(parcel, header) ? 1 : 0;
                                                }
                                        } else {
                                                // The provider arrives as a raw binder; it is turned
                                                // into a delegate after the loop.
                                                tileProviderBinder = ImageUtils.readIBinder(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Built with the no-argument constructor and filled field by
                                // field. The three assignments that follow are all overwritten
                                // further down, so the result takes its values from the locals
                                // above; for example, i ends up true when field 5 is absent,
                                // because fadeIn started true.
                                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                                tileOverlayOptions.g = true;
                                tileOverlayOptions.i = true;
                                tileOverlayOptions.j = 0.0f;
                                int constantValue = ModuleConstants.value;
                                TileProviderDelegate tileProviderDelegate;
                                // A missing field 2 leaves the delegate null rather than wrapping
                                // a null binder.
                                if (tileProviderBinder == null) {
                                        tileProviderDelegate = null;
                                } else {
                                        // queryLocalInterface returns the binder's local object
                                        // when that object lives in this process and was
                                        // registered under the same descriptor. In that case it is
                                        // used directly if it already implements
                                        // TileProviderDelegate. Otherwise calls go through a
                                        // TileProviderDelegateProxy built on the binder with the
                                        // same descriptor string.
                                        IInterface queryLocalInterface = tileProviderBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                                        tileProviderDelegate = queryLocalInterface instanceof TileProviderDelegate ? (TileProviderDelegate) queryLocalInterface : new TileProviderDelegateProxy(tileProviderBinder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate", 2);
                                }
                                // From here the fields f to j take ids 2 to 6 in order,
                                // visibleFlag being turned back into a boolean on the way.
                                tileOverlayOptions.f = tileProviderDelegate;
                                tileOverlayOptions.g = visibleFlag != 0;
                                tileOverlayOptions.h = zIndex;
                                tileOverlayOptions.i = fadeIn;
                                tileOverlayOptions.j = transparency;
                                return tileOverlayOptions;
                        }
                        // Visible region branch: ids 2 to 5 are the four corner LatLngs and id 6
                        // the bounds; each stays null when absent.
                        case 10: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                LatLng nearLeft = null;
                                LatLng nearRight = null;
                                LatLng farLeft = null;
                                LatLng farRight = null;
                                LatLngBounds latLngBounds = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                if (c != 5) {
                                                                        if (c != 6) {
                                                                                ImageUtils.skipUnknownField(parcel, header);
                                                                        } else {
                                                                                latLngBounds = (LatLngBounds) ImageUtils.createParcelable(parcel, header, LatLngBounds.CREATOR);
                                                                        }
                                                                } else {
                                                                        farRight = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                                }
                                                        } else {
                                                                farLeft = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                        }
                                                } else {
                                                        nearRight = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                }
                                        } else {
                                                nearLeft = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2 to 6.
                                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
                        }
                        // Cap branch: id 2 is an int type, id 3 a binder for the icon, id 4 a
                        // boxed float.
                        case 11: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                IBinder iconBinder = null;
                                Float refWidth = null;
                                int capType = 0;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                ImageUtils.skipUnknownField(parcel, header);
                                                        } else {
                                                                // The boxed read keeps the difference between absent
                                                                // and 0.0: without field 4, refWidth stays null.
                                                                refWidth = ImageUtils.readFloatObject(parcel, header);
                                                        }
                                                } else {
                                                        iconBinder = ImageUtils.readIBinder(parcel, header);
                                                }
                                        } else {
                                                capType = ImageUtils.readInt(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                DescriptorWrapper icon;
                                // Only a present binder is converted. asInterface wraps it and a
                                // DescriptorWrapper holds the result; without field 3 the cap
                                // receives a null icon.
                                if (iconBinder == null) {
                                        icon = null;
                                } else {
                                        IObjectWrapper objectWrapper = ObjectWrapper.asInterface(iconBinder);
                                        icon = new DescriptorWrapper(objectWrapper, 0);
                                }
                                // The int type comes first here even though the icon is read as
                                // field 3, matching the constructor, which takes type, icon,
                                // refWidth.
                                return new Cap(capType, icon, refWidth);
                        }
                        // Circle branch, ids 2 to 10: a LatLng center, a double radius, floats,
                        // int colours, two booleans and a PatternItem list.
                        case 12: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                ArrayList strokePattern = null;
                                LatLng center = null;
                                float zIndex = 0.0f;
                                int strokeColor = 0;
                                int fillColor = 0;
                                boolean visible = false;
                                boolean clickable = false;
                                float strokeWidth = 0.0f;
                                double radius = 0.0d;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        switch ((char) header) {
                                                case 2:
                                                        center = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                        break;
                                                case 3:
                                                        radius = ImageUtils.readDouble(parcel, header);
                                                        break;
                                                case 4:
                                                        strokeWidth = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 5:
                                                        strokeColor = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 6:
                                                        fillColor = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 7:
                                                        zIndex = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 8:
                                                        visible = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 9:
                                                        clickable = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 10:
                                                        // Pattern items are decoded by their own CREATOR,
                                                        // whose layout is the one handled by code 20 in this
                                                        // class; the list stays null when id 10 is absent.
                                                        strokePattern = ImageUtils.createTypedList(parcel, header, PatternItem.CREATOR);
                                                        break;
                                                default:
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                        break;
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Built with the no-argument constructor. Fields f to n then take
                                // ids 2 to 10 in order, and nothing is set before them, so a value
                                // that was never read keeps the local's starting value, such as
                                // 0.0 for radius.
                                CircleOptions circleOptions = new CircleOptions();
                                circleOptions.f = center;
                                circleOptions.g = radius;
                                circleOptions.h = strokeWidth;
                                circleOptions.i = strokeColor;
                                circleOptions.j = fillColor;
                                circleOptions.k = zIndex;
                                circleOptions.l = visible;
                                circleOptions.m = clickable;
                                circleOptions.n = strokePattern;
                                return circleOptions;
                        }
                        // Feature layer branch. Unlike the map-model branches, it uses id 1 as
                        // well: id 1 fills firstValue and id 2 fills secondValue, both strings
                        // defaulting to null.
                        case 13: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                String secondValue = null;
                                String firstValue = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 1) {
                                                if (c != 2) {
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                } else {
                                                        secondValue = ImageUtils.createString(parcel, header);
                                                }
                                        } else {
                                                firstValue = ImageUtils.createString(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // The value read from id 1 is passed first, even though
                                // secondValue is declared earlier in the branch.
                                return new FeatureLayerOptions(firstValue, secondValue);
                        }
                        // Feature style branch, ids 1 to 4. All four locals are boxed, so a field
                        // the writer left out stays null instead of becoming 0 or 0.0.
                        case 14: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                Integer fillColor = null;
                                Integer strokeColor = null;
                                Float strokeWidth = null;
                                Float pointRadius = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 1) {
                                                if (c != 2) {
                                                        if (c != 3) {
                                                                if (c != 4) {
                                                                        ImageUtils.skipUnknownField(parcel, header);
                                                                } else {
                                                                        pointRadius = ImageUtils.readFloatObject(parcel, header);
                                                                }
                                                        } else {
                                                                strokeWidth = ImageUtils.readFloatObject(parcel, header);
                                                        }
                                                } else {
                                                        // An Integer read, so an absent id 2 leaves
                                                        // strokeColor null; a present 0 stays
                                                        // distinguishable from absence.
                                                        strokeColor = ImageUtils.readIntegerObject(parcel, header);
                                                }
                                        } else {
                                                fillColor = ImageUtils.readIntegerObject(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 1 to 4.
                                return new FeatureStyle(fillColor, strokeColor, strokeWidth, pointRadius);
                        }
                        // Ground overlay branch, ids 2 to 13. Every float local starts at 0.0 and
                        // both booleans at false, so absent anchors become 0.0, not the 0.5 preset
                        // below.
                        case 15: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                LatLng location = null;
                                LatLngBounds latLngBounds = null;
                                IBinder imageBinder = null;
                                boolean visible = false;
                                boolean clickable = false;
                                float width = 0.0f;
                                float height = 0.0f;
                                float bearing = 0.0f;
                                float zIndex = 0.0f;
                                float transparency = 0.0f;
                                float anchorU = 0.0f;
                                float anchorV = 0.0f;
                                // The switch maps id 2 to the image binder, 3 to location, 4 and 5
                                // to the two sizes, 6 to bounds, 7 to 12 to bearing, zIndex,
                                // visible, transparency and the two anchors, and 13 to clickable.
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        switch ((char) header) {
                                                case 2:
                                                        imageBinder = ImageUtils.readIBinder(parcel, header);
                                                        break;
                                                case 3:
                                                        location = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                        break;
                                                case 4:
                                                        width = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 5:
                                                        height = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 6:
                                                        latLngBounds = (LatLngBounds) ImageUtils.createParcelable(parcel, header, LatLngBounds.CREATOR);
                                                        break;
                                                case 7:
                                                        bearing = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 8:
                                                        zIndex = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 9:
                                                        visible = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 10:
                                                        transparency = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 11:
                                                        anchorU = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 12:
                                                        anchorV = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 13:
                                                        clickable = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                default:
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                        break;
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Built with the no-argument constructor. The five preset values
                                // assigned next are all reassigned further down, so a parcel
                                // without fields 11 and 12 yields o and p of 0.0, taken from the
                                // locals.
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                                groundOverlayOptions.m = true;
                                groundOverlayOptions.n = 0.0f;
                                groundOverlayOptions.o = 0.5f;
                                groundOverlayOptions.p = 0.5f;
                                groundOverlayOptions.q = false;
                                // The image binder is wrapped without a null check, and f always
                                // receives a new DescriptorWrapper whatever asInterface returns
                                // for a missing field 2.
                                IObjectWrapper imageWrapper = ObjectWrapper.asInterface(imageBinder);
                                groundOverlayOptions.f = new DescriptorWrapper(imageWrapper, 0);
                                // Fields g to q then take ids 3 to 13 in id order.
                                groundOverlayOptions.g = location;
                                groundOverlayOptions.h = width;
                                groundOverlayOptions.i = height;
                                groundOverlayOptions.j = latLngBounds;
                                groundOverlayOptions.k = bearing;
                                groundOverlayOptions.l = zIndex;
                                groundOverlayOptions.m = visible;
                                groundOverlayOptions.n = transparency;
                                groundOverlayOptions.o = anchorU;
                                groundOverlayOptions.p = anchorV;
                                groundOverlayOptions.q = clickable;
                                return groundOverlayOptions;
                        }
                        // Bounds branch: id 2 is the southwest LatLng and id 3 the northeast one,
                        // both null when absent.
                        case 16: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                LatLng southwest = null;
                                LatLng northeast = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                } else {
                                                        northeast = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                }
                                        } else {
                                                southwest = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Southwest goes first, matching id 2.
                                return new LatLngBounds(southwest, northeast);
                        }
                        // Coordinate branch: id 2 latitude, id 3 longitude, both doubles that stay
                        // 0.0 when absent, so an empty object decodes to the point 0.0, 0.0.
                        case 17: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                double latitude = 0.0d;
                                double longitude = 0.0d;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                } else {
                                                        longitude = ImageUtils.readDouble(parcel, header);
                                                }
                                        } else {
                                                latitude = ImageUtils.readDouble(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                return new LatLng(latitude, longitude);
                        }
                        // Map style branch: a single string at id 2, null when absent.
                        case 18: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                String style = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        if ((char) header != 2) {
                                                ImageUtils.skipUnknownField(parcel, header);
                                        } else {
                                                style = ImageUtils.createString(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                return new MapStyleOptions(style);
                        }
                        // Marker branch. It handles ids 2 to 15 and 17 to 21; id 16 has no case
                        // and is skipped like any unknown id. Two locals start at non-zero values:
                        // infoWindowAnchorU at 0.5 and alpha at 1.0. Everything else starts at 0,
                        // 0.0, false or null.
                        case 19: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                float infoWindowAnchorU = 0.5f;
                                float alpha = 1.0f;
                                boolean draggable = false;
                                boolean visible = false;
                                boolean flat = false;
                                int displayPriority = 0;
                                int collisionBehavior = 0;
                                LatLng position = null;
                                String title = null;
                                String snippet = null;
                                IBinder iconBinder = null;
                                float anchorU = 0.0f;
                                float anchorV = 0.0f;
                                IBinder iconViewBinder = null;
                                float rotation = 0.0f;
                                float infoWindowAnchorV = 0.0f;
                                float zIndex = 0.0f;
                                String contentDescription = null;
                                float altitude = 0.0f;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        switch ((char) header) {
                                                case 2:
                                                        position = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                        break;
                                                case 3:
                                                        title = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 4:
                                                        snippet = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 5:
                                                        // The icon arrives as a raw binder and is wrapped
                                                        // after the loop; id 18 is a second binder, for a
                                                        // view.
                                                        iconBinder = ImageUtils.readIBinder(parcel, header);
                                                        break;
                                                case 6:
                                                        anchorU = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 7:
                                                        anchorV = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 8:
                                                        draggable = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 9:
                                                        visible = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 10:
                                                        flat = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 11:
                                                        rotation = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 12:
                                                        infoWindowAnchorU = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 13:
                                                        infoWindowAnchorV = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 14:
                                                        alpha = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 15:
                                                        zIndex = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                // Case 17 follows case 15 directly; a header with id
                                                // 16 reaches the default branch.
                                                case 17:
                                                        displayPriority = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 18:
                                                        iconViewBinder = ImageUtils.readIBinder(parcel, header);
                                                        break;
                                                case 19:
                                                        collisionBehavior = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 20:
                                                        contentDescription = ImageUtils.createString(parcel, header);
                                                        break;
                                                case 21:
                                                        altitude = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                default:
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                        break;
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Built with MarkerOptions(0) and filled directly. The presets
                                // assigned next, to j, k, m, n, o, p, q, r and t, are each
                                // reassigned below, so only the locals decide the result. A parcel
                                // without ids 12 and 14 therefore gives p = 0.5 and r = 1.0 from
                                // the local defaults, while j and k become 0.0 when ids 6 and 7
                                // are absent.
                                MarkerOptions markerOptions = new MarkerOptions(0);
                                markerOptions.j = 0.5f;
                                markerOptions.k = 1.0f;
                                markerOptions.m = true;
                                markerOptions.n = false;
                                markerOptions.o = 0.0f;
                                markerOptions.p = 0.5f;
                                markerOptions.q = 0.0f;
                                markerOptions.r = 1.0f;
                                markerOptions.t = 0;
                                markerOptions.f = position;
                                markerOptions.g = title;
                                markerOptions.h = snippet;
                                // Only a present icon binder is converted; a missing field 5
                                // leaves the icon null.
                                if (iconBinder == null) {
                                        markerOptions.i = null;
                                } else {
                                        IObjectWrapper iconWrapper = ObjectWrapper.asInterface(iconBinder);
                                        markerOptions.i = new DescriptorWrapper(iconWrapper, 0);
                                }
                                // From here the fields j to x take the remaining locals, mostly in
                                // id order. v and t are set from ids 19 and 17.
                                markerOptions.j = anchorU;
                                markerOptions.k = anchorV;
                                markerOptions.l = draggable;
                                markerOptions.m = visible;
                                markerOptions.n = flat;
                                markerOptions.o = rotation;
                                markerOptions.p = infoWindowAnchorU;
                                markerOptions.q = infoWindowAnchorV;
                                markerOptions.r = alpha;
                                markerOptions.s = zIndex;
                                markerOptions.v = collisionBehavior;
                                markerOptions.t = displayPriority;
                                // The view binder is converted without a binder null check. The
                                // test is on the wrapper instead, and a non-null wrapper is
                                // unwrapped and cast to View, so anything unwrapped that is not a
                                // View makes the cast throw ClassCastException.
                                IObjectWrapper viewWrapper = ObjectWrapper.asInterface(iconViewBinder);
                                markerOptions.u = viewWrapper == null ? null : (View) ObjectWrapper.unwrap(viewWrapper);
                                markerOptions.w = contentDescription;
                                markerOptions.x = altitude;
                                return markerOptions;
                        }
                        // Pattern item branch: id 2 is an int type, and id 3 a boxed float length
                        // that stays null when absent.
                        case 20: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int patternType = 0;
                                Float length = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                } else {
                                                        length = ImageUtils.readFloatObject(parcel, header);
                                                }
                                        } else {
                                                patternType = ImageUtils.readInt(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Type first, then length, matching ids 2 and 3.
                                return new PatternItem(patternType, length);
                        }
                        // Point of interest branch: id 2 LatLng, id 3 placeId string, id 4 name
                        // string, each null when absent.
                        case 21: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                String name = null;
                                String placeId = null;
                                LatLng latLng = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                ImageUtils.skipUnknownField(parcel, header);
                                                        } else {
                                                                name = ImageUtils.createString(parcel, header);
                                                        }
                                                } else {
                                                        placeId = ImageUtils.createString(parcel, header);
                                                }
                                        } else {
                                                latLng = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2, 3, 4: position, placeId, then name.
                                return new PointOfInterest(latLng, placeId, name);
                        }
                        // Polyline branch, ids 2 to 13. It has two nested Cap objects at 9 and 10,
                        // a PatternItem list at 12 and a StyleSpan list at 13, each decoded by its
                        // class's CREATOR at the point where it appears.
                        case 22: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int color = 0;
                                boolean visible = false;
                                boolean geodesic = false;
                                boolean clickable = false;
                                int jointType = 0;
                                ArrayList points = null;
                                float width = 0.0f;
                                float zIndex = 0.0f;
                                Cap startCap = null;
                                Cap endCap = null;
                                ArrayList pattern = null;
                                ArrayList spans = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        switch ((char) header) {
                                                case 2:
                                                        points = ImageUtils.createTypedList(parcel, header, LatLng.CREATOR);
                                                        break;
                                                case 3:
                                                        width = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 4:
                                                        color = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 5:
                                                        zIndex = ImageUtils.readFloat(parcel, header);
                                                        break;
                                                case 6:
                                                        visible = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 7:
                                                        geodesic = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 8:
                                                        clickable = ImageUtils.readBoolean(parcel, header);
                                                        break;
                                                case 9:
                                                        startCap = (Cap) ImageUtils.createParcelable(parcel, header, Cap.CREATOR);
                                                        break;
                                                case 10:
                                                        endCap = (Cap) ImageUtils.createParcelable(parcel, header, Cap.CREATOR);
                                                        break;
                                                case 11:
                                                        jointType = ImageUtils.readInt(parcel, header);
                                                        break;
                                                case 12:
                                                        pattern = ImageUtils.createTypedList(parcel, header, PatternItem.CREATOR);
                                                        break;
                                                case 13:
                                                        // Spans nest StrokeStyle and possibly StampStyle
                                                        // inside each element, so this one field can pull in
                                                        // several levels of decoding.
                                                        spans = ImageUtils.createTypedList(parcel, header, StyleSpan.CREATOR);
                                                        break;
                                                default:
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                        break;
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2 through 13. Both caps and all three
                                // lists are passed as null when their fields are absent.
                                return new PolylineOptions(points, width, color, zIndex, visible, geodesic, clickable, startCap, endCap, jointType, pattern, spans);
                        }
                        // Stamp style branch: a single binder at id 2, handed to the constructor
                        // as read, so it is null when the field is absent.
                        case 23: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                IBinder stampBinder = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        if ((char) header != 2) {
                                                ImageUtils.skipUnknownField(parcel, header);
                                        } else {
                                                stampBinder = ImageUtils.readIBinder(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                return new StampStyle(stampBinder);
                        }
                        // Panorama camera branch: id 2 zoom, id 3 tilt, id 4 bearing, all floats
                        // defaulting to 0.0.
                        case 24: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                float zoom = 0.0f;
                                float tilt = 0.0f;
                                float bearing = 0.0f;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                ImageUtils.skipUnknownField(parcel, header);
                                                        } else {
                                                                bearing = ImageUtils.readFloat(parcel, header);
                                                        }
                                                } else {
                                                        tilt = ImageUtils.readFloat(parcel, header);
                                                }
                                        } else {
                                                zoom = ImageUtils.readFloat(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2, 3, 4.
                                return new StreetViewPanoramaCamera(zoom, tilt, bearing);
                        }
                        // Panorama link branch: id 2 is the panorama id string and id 3 a float
                        // bearing.
                        case 25: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                String panoId = null;
                                float bearing = 0.0f;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        ImageUtils.skipUnknownField(parcel, header);
                                                } else {
                                                        bearing = ImageUtils.readFloat(parcel, header);
                                                }
                                        } else {
                                                panoId = ImageUtils.createString(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                return new StreetViewPanoramaLink(panoId, bearing);
                        }
                        // Panorama location branch: id 2 is an array of links, id 3 a LatLng, id 4
                        // a string, each null when absent.
                        case 26: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                StreetViewPanoramaLink[] links = null;
                                LatLng position = null;
                                String panoId = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 2) {
                                                if (c != 3) {
                                                        if (c != 4) {
                                                                ImageUtils.skipUnknownField(parcel, header);
                                                        } else {
                                                                panoId = ImageUtils.createString(parcel, header);
                                                        }
                                                } else {
                                                        position = (LatLng) ImageUtils.createParcelable(parcel, header, LatLng.CREATOR);
                                                }
                                        } else {
                                                // Read as a typed array, not a list, using the link
                                                // CREATOR; the links' own layout is the one handled
                                                // by code 25 in this class.
                                                links = (StreetViewPanoramaLink[]) ImageUtils.createTypedArray(parcel, header, StreetViewPanoramaLink.CREATOR);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 2, 3, 4.
                                return new StreetViewPanoramaLocation(links, position, panoId);
                        }
                        // Sign-in extension branch, ids 1 to 3: a version int, a type int and a
                        // Bundle. Elements decoded here end up in the options map built for code
                        // 2.
                        case 27: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int versionCode = 0;
                                int extensionType = 0;
                                Bundle bundle = null;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 1) {
                                                if (c != 2) {
                                                        if (c != 3) {
                                                                ImageUtils.skipUnknownField(parcel, header);
                                                        } else {
                                                                // The Bundle is read through ImageUtils for this
                                                                // header and stays null when id 3 is absent.
                                                                bundle = ImageUtils.createBundle(parcel, header);
                                                        }
                                                } else {
                                                        extensionType = ImageUtils.readInt(parcel, header);
                                                }
                                        } else {
                                                versionCode = ImageUtils.readInt(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 1, 2, 3.
                                return new GoogleSignInOptionsExtensionParcelable(versionCode, extensionType, bundle);
                        }
                        // Web image branch, ids 1 to 4: a version int, a Uri, then two ints that
                        // stay 0 when absent.
                        case 28: {
                                int end = ImageUtils.readObjectHeader(parcel);
                                int versionCode = 0;
                                Uri url = null;
                                int width = 0;
                                int height = 0;
                                while (parcel.dataPosition() < end) {
                                        int header = parcel.readInt();
                                        char c = (char) header;
                                        if (c != 1) {
                                                if (c != 2) {
                                                        if (c != 3) {
                                                                if (c != 4) {
                                                                        ImageUtils.skipUnknownField(parcel, header);
                                                                } else {
                                                                        height = ImageUtils.readInt(parcel, header);
                                                                }
                                                        } else {
                                                                width = ImageUtils.readInt(parcel, header);
                                                        }
                                                } else {
                                                        url = (Uri) ImageUtils.createParcelable(parcel, header, Uri.CREATOR);
                                                }
                                        } else {
                                                versionCode = ImageUtils.readInt(parcel, header);
                                        }
                                }
                                ImageUtils.ensureAtEnd(parcel, end);
                                // Arguments follow id order 1 to 4.
                                return new WebImage(versionCode, url, width, height);
                        }
                        // No object header or end offset here. The layout is a bare count followed
                        // by an int array and a boolean array. Both arrays are sized from the
                        // count before reading, and the platform's readIntArray and
                        // readBooleanArray throw if the stored length differs from that size.
                        default: {
                                // The count is read first and fixes the size of both arrays below.
                                int readInt = parcel.readInt();
                                SparseBooleanArray sparseBooleanArray = new ParcelableSparseBooleanArray(readInt);
                                int[] keys = new int[readInt];
                                boolean[] values = new boolean[readInt];
                                parcel.readIntArray(keys);
                                parcel.readBooleanArray(values);
                                // Pairs entries by index. With count 2, keys 3 and 7 and values
                                // true and false, the result maps 3 to true and 7 to false. A key
                                // that appears twice keeps its later value, as
                                // SparseBooleanArray.put replaces.
                                for (int index = 0; index < readInt; index++) {
                                        sparseBooleanArray.put(keys[index], values[index]);
                                }
                                return sparseBooleanArray;
                        }
                }
        }

        /**
         * Returns a typed array for the platform to fill when it reads arrays of these objects.
         * Each code gives the array class that matches the object createFromParcel builds for that
         * code, and the default gives ParcelableSparseBooleanArray to mirror the default decode
         * branch. The size is passed through unchanged, so zero yields an empty array.
         */
        @Override
        public final Object[] newArray(int size) {
                // The case list repeats createFromParcel's codes 0 to 28 one for one; keeping them
                // in the same order makes a mismatch easy to spot.
                switch (this.type) {
                        case 0:
                                return new PolygonOptions[size];
                        case 1:
                                return new GoogleSignInAccount[size];
                        case 2:
                                return new GoogleSignInOptions[size];
                        case 3:
                                return new CameraPosition[size];
                        case 4:
                                return new StreetViewPanoramaOrientation[size];
                        case 5:
                                return new StreetViewSource[size];
                        case 6:
                                return new StrokeStyle[size];
                        case 7:
                                return new StyleSpan[size];
                        case 8:
                                return new Tile[size];
                        case 9:
                                return new TileOverlayOptions[size];
                        case 10:
                                return new VisibleRegion[size];
                        case 11:
                                return new Cap[size];
                        case 12:
                                return new CircleOptions[size];
                        case 13:
                                return new FeatureLayerOptions[size];
                        case 14:
                                return new FeatureStyle[size];
                        case 15:
                                return new GroundOverlayOptions[size];
                        case 16:
                                return new LatLngBounds[size];
                        case 17:
                                return new LatLng[size];
                        case 18:
                                return new MapStyleOptions[size];
                        case 19:
                                return new MarkerOptions[size];
                        case 20:
                                return new PatternItem[size];
                        case 21:
                                return new PointOfInterest[size];
                        case 22:
                                return new PolylineOptions[size];
                        case 23:
                                return new StampStyle[size];
                        case 24:
                                return new StreetViewPanoramaCamera[size];
                        case 25:
                                return new StreetViewPanoramaLink[size];
                        case 26:
                                return new StreetViewPanoramaLocation[size];
                        case 27:
                                return new GoogleSignInOptionsExtensionParcelable[size];
                        case 28:
                                return new WebImage[size];
                        default:
                                // Any code outside 0 to 28 lands here, just as it lands in the
                                // sparse boolean array branch of createFromParcel.
                                return new ParcelableSparseBooleanArray[size];
                }
        }
}
