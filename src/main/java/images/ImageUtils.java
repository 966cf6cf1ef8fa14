/*
 * Renders a drawable resource into an ARGB bitmap of its intrinsic size and wraps it as a map
 * marker descriptor.
 */
package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Marker icons for the maps: a drawable resource (vector or shape) drawn into a bitmap.
 */
public final class ImageUtils {

    public static BitmapDescriptor loadIcon(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Shape drawables can report an intrinsic size of -1. Clamping to at least 1 keeps
        // createBitmap from failing, so a width of -1 becomes 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bounds must be set before draw, since a drawable's default bounds are empty and it
        // would paint nothing.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
