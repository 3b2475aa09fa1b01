/*
 * Bitmap helpers: decoding an image file, and drawing a shareable card from an image with a
 * caption band below it.
 */
package com.telrovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

public class BitmapUtils {

    private static final int MIN_WIDTH = 480;

    public static Bitmap loadBitmap(Context context, String path) {
        // decodeFile returns null when the path cannot be read or decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The image on a white card at least MIN_WIDTH wide, with a band below it holding the app's
     * name and, when given, the text (and the image) of the QR code, in textColor.
     */
    public static Bitmap createWatermark(Context context, Bitmap src, String qrText, Bitmap qrBitmap, int textColor) {
        float density = context.getResources().getDisplayMetrics().density;
        // A 320 px image on a density-2 screen gives a card 480 px wide and 128 px taller than the
        // image.
        int width = Math.max(src.getWidth(), MIN_WIDTH);
        int band = Math.round(64 * density);
        Bitmap result = Bitmap.createBitmap(width, src.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Centred horizontally: a 320 px image on a 480 px card starts at x = 80.
        canvas.drawBitmap(src, (width - src.getWidth()) / 2f, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(16 * density);
        // The app name's baseline sits halfway down the band, and the QR text sits 18 dp below it,
        // both 12 dp from the left.
        float y = src.getHeight() + band / 2f;
        canvas.drawText(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), 12 * density, y, paint);
        if (!TextUtils.isEmpty(qrText)) {
            paint.setTextSize(12 * density);
            canvas.drawText(qrText, 12 * density, y + 18 * density, paint);
        }
        if (qrBitmap != null) {
            // Not scaled: the QR image is pinned to the right edge with its top at the top of the
            // band.
            canvas.drawBitmap(qrBitmap, width - qrBitmap.getWidth(), src.getHeight(), null);
        }
        return result;
    }
}
