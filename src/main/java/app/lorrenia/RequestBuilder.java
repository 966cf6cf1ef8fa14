package app.lorrenia;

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

import androidx.appcompat.widget.w_2;

import tracking.ChangeTracker;

import payload.RequestBody;

import watch.WatchHandler;
import watch.Watcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import collections.MapUtils;

import listeners.RideActionListener;

import net.Headers;
import net.HttpUrl;
import net.UrlBuilder;

import bytes.Bytes;

import reveal.SpringAnimationTarget;
import reveal.SpringConfig;

import convert.Converter;

import util.Chronology;
import util.HeaderChecks;

import protocol.HttpMethod;
import text.Strings;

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
        // Only valid for kind 2, where builder holds the header list; entries are appended, so a
        // repeated name yields several headers.
        RideActionListener headers = (RideActionListener) this.builder;
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        headers.addEntry(name, value);
    }

    /**
     * Kind 2 only; the url must be set first or this throws.
     */
    public w_2 build() {
        HttpUrl httpUrl = (HttpUrl) this.target;
        if (httpUrl != null) {
            String method = (String) this.method;
            Headers headers = ((RideActionListener) this.builder).buildHeaders();
            RequestBody requestBody = (RequestBody) this.body;
            Map tags = (LinkedHashMap) this.extra;
            // Only loads the byte helpers; the value is not used.
            byte[] emptyBytes = Bytes.EMPTY_BYTE_ARRAY;
            Map immutableTags;
            // Tags are copied, so later changes to this builder do not reach the built request.
            if (tags.isEmpty()) {
                immutableTags = MapUtils.EMPTY;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            return new w_2(httpUrl, method, headers, requestBody, immutableTags);
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * Kind 4 only: target and method hold the container view, builder the overlay paint, body the
     * position, extra the drawable.
     */
    public void draw(Canvas canvas) {
        Paint paint = (Paint) this.builder;
        ViewGroup container = (ViewGroup) this.target;
        View anchorView = (ViewGroup) this.method;
        SpringConfig spring = (SpringConfig) this.body;
        // A null position or a limit of Float.MAX_VALUE means fully shown.
        boolean fadingOut = spring == null || spring.limit == Float.MAX_VALUE;
        if (!fadingOut) {
            ((SpringAnimationTarget) container).drawContent(canvas);
            int i5 = paint.getColor();
            if (Color.alpha(i5) != 0) {
                // A fully transparent paint skips the overlay rectangle.
                canvas.drawRect(0.0f, 0.0f, anchorView.getWidth(), anchorView.getHeight(), paint);
            }
        } else {
            ((SpringAnimationTarget) container).drawContent(canvas);
            int i5 = paint.getColor();
            if (Color.alpha(i5) != 0) {
                canvas.drawRect(0.0f, 0.0f, anchorView.getWidth(), anchorView.getHeight(), paint);
            }
        }

        Drawable svgDrawable = (Drawable) this.extra;
        if (svgDrawable != null && ((SpringConfig) this.body) != null) {
            Rect bounds = svgDrawable.getBounds();
            // Centres the drawable on the position, e.g. a 40 by 20 drawable at (100, 50) is drawn
            // from (80, 40).
            float dx = ((SpringConfig) this.body).x - (bounds.width() / 2.0F);
            float dy = ((SpringConfig) this.body).y - (bounds.height() / 2.0F);
            canvas.translate(dx, dy);
            ((Drawable) this.extra).draw(canvas);
            // Undoes the translate so later drawing on the canvas is unshifted.
            canvas.translate(-dx, -dy);
        }
    }

    /**
     * Returns a copy and replaces the MAX_VALUE sentinel with a real limit computed from the view
     * size, so callers see a finite value.
     */
    public SpringConfig copyPosition() {
        if (this.body == null) {
            return null;
        }

        SpringConfig mapPosition = (SpringConfig) this.body;
        SpringConfig newPosition = new SpringConfig(mapPosition);

        if (newPosition.limit == Float.MAX_VALUE) {
            newPosition.limit = Chronology.computeLimit(newPosition.x, newPosition.y, ((ViewGroup) this.method).getWidth(), ((ViewGroup) this.method).getHeight());
        }

        return newPosition;
    }

    public void setHeader(String name, String value) {
        RideActionListener headers = (RideActionListener) this.builder;
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        // Unlike addHeader, earlier values for the name are removed first.
        headers.removeAll(name);
        headers.addEntry(name, value);
    }

    public boolean isHidden() {
        SpringConfig spring1 = (SpringConfig) this.body;
        return ((SpringAnimationTarget) this.target).isReady() && (spring1 == null || spring1.limit == Float.MAX_VALUE);
    }

    public void setMethod(String method, RequestBody requestBody) {
        // An empty method throws; a null body is refused for methods that require one, and a body
        // is refused where the method does not permit one.
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        } else if (requestBody == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                String val3 = StateUtils.concat3("method ", method, " must have a request body.");
                throw new IllegalArgumentException(val3.toString());
            }
        } else if (!HttpMethod.permitsRequestBody(method)) {
            String val5 = StateUtils.concat3("method ", method, " must not have a request body.");
            throw new IllegalArgumentException(val5.toString());
        }

        this.method = method;
        this.body = requestBody;
    }

    /**
     * Kind 1 only: stores the value, then notifies a watcher registered under the key in each of
     * the two watcher maps.
     */
    public void putValue(Object value, String key) {
        ((LinkedHashMap)this.target).put(key, value);

        Watcher watcher = (Watcher) ((LinkedHashMap)this.builder).get(key);
        if (watcher != null) {
            ((WatchHandler)watcher).update(value);
        }

        Watcher watcher2 = (Watcher) ((LinkedHashMap)this.body).get(key);
        if (watcher2 != null) {
            ((WatchHandler)watcher2).update(value);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.extra = drawable;
        ((ViewGroup) this.method).invalidate();
    }

    public void setColor(int color) {
        ((Paint) this.builder).setColor(color);
        ((ViewGroup) this.method).invalidate();
    }

    public void setPosition(SpringConfig spring) {
        View anchorView = (ViewGroup) this.method;

        if (spring == null) {
            this.body = null;
        } else if (this.body == null) {
            this.body = new SpringConfig(spring);
        } else {
            SpringConfig mapPosition = (SpringConfig) this.body;
            mapPosition.x = spring.x;
            mapPosition.y = spring.y;
            mapPosition.limit = spring.limit;
        }

        // A limit within 1e-4 of the full limit for this position is stored as Float.MAX_VALUE, so
        // later checks treat it as fully shown.
        if (spring != null && (spring.limit + 1.0E-4f) >= Chronology.computeLimit(spring.x, spring.y, anchorView.getWidth(), anchorView.getHeight())) {
            ((SpringConfig) this.body).limit = Float.MAX_VALUE;
        }

        anchorView.invalidate();
    }

    public void setUrl(String str) {
        if (Strings.startsWith(str, "ws:", true)) {
            String string3 = str.substring("ws:".length());
            str = "http:" + string3;
        } else if (Strings.startsWith(str, "wss:", true)) {
            String string3 = str.substring("wss:".length());
            str = "https:" + string3;
        }

        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.parse(null, str);
        this.target = urlBuilder.build();
    }

    @Override
    public String toString() {
        // Only kinds 3 and 5 have their own text; other kinds use the default.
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
                        // Each certificate byte array is printed as Base64 with the default flags.
                        sb.append(Base64.encodeToString((byte[]) list2.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: 0");
                return sb.toString();
            case 5:
                return "ConverterManager[" + ((Converter) this.target).entries.length + " instant,"
                        + ((Converter) this.method).entries.length + " partial,"
                        + ((Converter) this.builder).entries.length + " duration,"
                        + ((Converter) this.body).entries.length + " period,"
                        + ((Converter) this.extra).entries.length + " interval]";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 2 starts as a GET with empty headers and tags; kind 5 sets nothing; other kinds get two
     * empty maps.
     */
    public RequestBuilder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.extra = new LinkedHashMap();
                this.method = "GET";
                this.builder = new RideActionListener(3);
                return;

            case 5:
                return;
            default:
                this.target = new HashMap();
                this.method = new HashMap();
                return;
        }
    }

    /**
     * The given map is copied, so later changes to it do not reach this instance.
     */
    public RequestBuilder(Map map) {
        this.kind = 1;

        this.target = new LinkedHashMap(map);
        this.method = new LinkedHashMap();
        this.builder = new LinkedHashMap();
        this.body = new LinkedHashMap();
        this.extra = new ChangeTracker(1, this);
    }

    public RequestBuilder(String providerAuthority, String providerPackage, String query, List list) {
        this.kind = 3;

        // getClass() throws NullPointerException on a null argument; query alone may be null.
        providerAuthority.getClass();
        this.target = providerAuthority;
        providerPackage.getClass();
        this.method = providerPackage;
        this.builder = query;
        list.getClass();
        this.body = list;
        // The identifier joins the three strings with "-", e.g. "a-b-c"; a null query appears as
        // "null".
        this.extra = providerAuthority + "-" + providerPackage + "-" + query;
    }

    public RequestBuilder(SpringAnimationTarget contain) {
        this.kind = 4;

        this.target = (ViewGroup) contain;
        this.method = (ViewGroup) contain;
        ((View)this.target).setWillNotDraw(false);
        new Path();
        new Paint(7);
        Paint paint = new Paint(1);
        this.builder = paint;
        // The overlay paint starts transparent, so draw skips the rectangle until a colour is set.
        paint.setColor(0);
    }
}
