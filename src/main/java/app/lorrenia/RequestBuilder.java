/*
 * Plays one of several unrelated roles picked by kind, keeping role-specific objects in five
 * untyped fields that each method casts back. Kind 2 from the int constructor wraps an OkHttp
 * Request.Builder, and the header, method, url and build methods forward to it. Kind 1 wraps a
 * SavedStateHandle for putValue, kind 3 describes a font request for toString, and kind 4 draws a
 * circular reveal over a container view. Calling a method meant for another role fails with
 * ClassCastException or NullPointerException.
 */
package app.lorrenia;

import java.util.Collections;
import app.selnonor.state.StateUtils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.SavedStateHandle;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.math.MathUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.convert.ConverterManager;

public final class RequestBuilder {
    // Selects which of the roles below this instance plays; it decides what the Object fields hold.
    public final int kind;
    public Object target;
    public Object method;
    public Object builder;
    public Object body;
    public Object extra;


    public RequestBuilder(boolean b) {
        kind = 2;
    }

    public void addHeader(String name, String value) {
        // Only valid for kind 2, where builder holds the request builder; entries are appended, so
        // a repeated name yields several headers.
        ((Request.Builder) this.builder).addHeader(name, value);
    }

    /**
     * OkHttp throws IllegalStateException here if no url has been set.
     */
    public Request build() {
        return ((Request.Builder) this.builder).build();
    }

    public void draw(Canvas canvas) {
        Paint paint = (Paint) this.builder;
        ViewGroup container = (ViewGroup) this.target;
        View anchorView = (ViewGroup) this.method;
        CircularRevealWidget.RevealInfo spring = (CircularRevealWidget.RevealInfo) this.body;
        // The reveal counts as complete when there is no reveal info or its radius holds the
        // Float.MAX_VALUE marker set by setPosition.
        boolean fadingOut = spring == null || spring.radius == Float.MAX_VALUE;
        if (!fadingOut) {
            ((CircularRevealHelper.Delegate) container).actualDraw(canvas);
            // The rectangle over the whole view is drawn only when the paint's alpha is nonzero;
            // the constructor's color 0 means none until setColor.
            int i5 = paint.getColor();
            if (Color.alpha(i5) != 0) {
                canvas.drawRect(0.0f, 0.0f, anchorView.getWidth(), anchorView.getHeight(), paint);
            }
        } else {
            ((CircularRevealHelper.Delegate) container).actualDraw(canvas);
            int i5 = paint.getColor();
            if (Color.alpha(i5) != 0) {
                canvas.drawRect(0.0f, 0.0f, anchorView.getWidth(), anchorView.getHeight(), paint);
            }
        }

        Drawable svgDrawable = (Drawable) this.extra;
        if (svgDrawable != null && ((CircularRevealWidget.RevealInfo) this.body) != null) {
            Rect bounds = svgDrawable.getBounds();
            // The offsets center the drawable's bounds on the reveal center: 40 by 20 bounds and
            // center (100, 50) give a shift of (80, 40). The shift is undone after drawing, so
            // later drawing on the canvas stays in place.
            float dx = ((CircularRevealWidget.RevealInfo) this.body).centerX - (bounds.width() / 2.0F);
            float dy = ((CircularRevealWidget.RevealInfo) this.body).centerY - (bounds.height() / 2.0F);
            canvas.translate(dx, dy);
            ((Drawable) this.extra).draw(canvas);
            canvas.translate(-dx, -dy);
        }
    }

    public CircularRevealWidget.RevealInfo copyPosition() {
        if (this.body == null) {
            return null;
        }

        CircularRevealWidget.RevealInfo mapPosition = (CircularRevealWidget.RevealInfo) this.body;
        CircularRevealWidget.RevealInfo newPosition = new CircularRevealWidget.RevealInfo(mapPosition);

        // The stored marker is turned into a real radius on the copy only, the distance from the
        // center to the view's furthest corner, while body keeps the marker.
        if (newPosition.radius == Float.MAX_VALUE) {
            newPosition.radius = MathUtils.distanceToFurthestCorner(newPosition.centerX, newPosition.centerY, 0, 0, ((ViewGroup) this.method).getWidth(), ((ViewGroup) this.method).getHeight());
        }

        return newPosition;
    }

    /**
     * header replaces every earlier value for the name, unlike addHeader.
     */
    public void setHeader(String name, String value) {
        ((Request.Builder) this.builder).header(name, value);
    }

    public boolean isHidden() {
        CircularRevealWidget.RevealInfo spring1 = (CircularRevealWidget.RevealInfo) this.body;
        // True only when the container reports itself opaque and the reveal is complete.
        return ((CircularRevealHelper.Delegate) this.target).actualIsOpaque() && (spring1 == null || spring1.radius == Float.MAX_VALUE);
    }

    /**
     * OkHttp checks the pairing, throwing IllegalArgumentException when, for example, GET is given
     * a body.
     */
    public void setMethod(String method, RequestBody requestBody) {
        ((Request.Builder) this.builder).method(method, requestBody);
    }

    /**
     * The order is value first, then key, the reverse of SavedStateHandle.set.
     */
    public void putValue(Object value, String key) {
        ((SavedStateHandle) this.target).set(key, value);
    }

    /**
     * This setter and setColor invalidate the container so the next draw uses the new drawable or
     * color.
     */
    public void setDrawable(Drawable drawable) {
        this.extra = drawable;
        ((ViewGroup) this.method).invalidate();
    }

    public void setColor(int color) {
        ((Paint) this.builder).setColor(color);
        ((ViewGroup) this.method).invalidate();
    }

    public void setPosition(CircularRevealWidget.RevealInfo spring) {
        View anchorView = (ViewGroup) this.method;

        // A null spring clears the reveal; the first non-null one is copied so the caller's object
        // is never held, and later ones overwrite the held copy's fields.
        if (spring == null) {
            this.body = null;
        } else if (this.body == null) {
            this.body = new CircularRevealWidget.RevealInfo(spring);
        } else {
            CircularRevealWidget.RevealInfo mapPosition = (CircularRevealWidget.RevealInfo) this.body;
            mapPosition.centerX = spring.centerX;
            mapPosition.centerY = spring.centerY;
            mapPosition.radius = spring.radius;
        }

        // A radius within 1e-4 of the furthest-corner distance is stored as Float.MAX_VALUE,
        // meaning fully revealed. In a 300 by 400 view centered at (0, 0) that distance is 500, so
        // radius 500 becomes the marker.
        if (spring != null && (spring.radius + 1.0E-4f) >= MathUtils.distanceToFurthestCorner(spring.centerX, spring.centerY, 0, 0, anchorView.getWidth(), anchorView.getHeight())) {
            ((CircularRevealWidget.RevealInfo) this.body).radius = Float.MAX_VALUE;
        }

        anchorView.invalidate();
    }

    public void setUrl(String str) {
        // A ws: or wss: url is taken as http: or https:.
        ((Request.Builder) this.builder).url(str);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                List list = (List) this.body;
                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + ((String) this.target) + ", mProviderPackage: " + ((String) this.method) + ", mQuery: " + ((String) this.builder) + ", mCertificates:");
                for (int i = 0; i < list.size(); i++) {
                    sb.append(" [");
                    List list2 = (List) list.get(i);
                    for (int j = 0; j < list2.size(); j++) {
                        sb.append(" \"");
                        // Each certificate is a byte array shown as Base64 with default flags,
                        // grouped in brackets per inner list.
                        sb.append(Base64.encodeToString((byte[]) list2.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: 0");
                return sb.toString();
            case 5:
                // Kind 5 holds no state, so its text comes from the Joda-Time ConverterManager
                // singleton.
                return ConverterManager.getInstance().toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 2 starts with method "GET" and a new OkHttp Request.Builder, and kind 5 sets nothing.
     * Every other value, including 1, 3 and 4, gets two HashMaps in target and method.
     */
    public RequestBuilder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.extra = new LinkedHashMap();
                this.method = "GET";
                this.builder = new Request.Builder();
                return;

            case 5:
                return;
            default:
                this.target = new HashMap();
                this.method = new HashMap();
                return;
        }
    }

    public RequestBuilder(Map map) {
        this.kind = 1;

        this.target = new SavedStateHandle(map);
    }

    public RequestBuilder(String providerAuthority, String providerPackage, String query, List list) {
        this.kind = 3;

        // The getClass calls throw NullPointerException for a null authority, package or list;
        // query is stored unchecked.
        providerAuthority.getClass();
        this.target = providerAuthority;
        providerPackage.getClass();
        this.method = providerPackage;
        this.builder = query;
        list.getClass();
        this.body = list;
        // extra joins the three strings with hyphens, e.g. "a", "b" and "q" give "a-b-q".
        this.extra = providerAuthority + "-" + providerPackage + "-" + query;
    }

    public RequestBuilder(CircularRevealHelper.Delegate contain) {
        this.kind = 4;

        this.target = (ViewGroup) contain;
        this.method = (ViewGroup) contain;
        ((View)this.target).setWillNotDraw(false);
        new Path();
        new Paint(7);
        Paint paint = new Paint(1);
        this.builder = paint;
        paint.setColor(0);
    }
}
