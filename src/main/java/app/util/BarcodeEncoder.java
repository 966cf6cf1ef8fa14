package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.calneto.selnonor.SelnoNorActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws the ride barcodes as QR codes and shows the small wait dialogs of the ride screens.
 */
public final class BarcodeEncoder {

    public static final int SIZE = 512;

    /**
     * Encodes text as a square QR code bitmap, black on white.
     */
    public static Bitmap encode(String text) throws WriterException {
        // The matrix can come back larger than asked, so the bitmap follows the matrix size, not
        // SIZE.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major: pixel (x, y) sits at y * width + x, e.g. x 3, y 2 on a 512-wide
                // matrix is index 1027.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Shows a wait dialog with a spinner and the given text; the caller dismisses it when the
     * reply comes.
     */
    public static AlertDialog showProgressDialog(String text) {
        // Built on SelnoNorActivity.instance, which must be set. Not cancelable, so back and
        // outside taps leave it up and only the caller's dismiss closes it.
        AlertDialog dialog = new AlertDialog.Builder(SelnoNorActivity.instance)
                .setView(new ProgressBar(SelnoNorActivity.instance))
                .setMessage(text)
                .setCancelable(false)
                .create();
        // Shows a window, so call this on the main thread.
        dialog.show();
        return dialog;
    }
}
