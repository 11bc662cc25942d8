// Stands in for ZXingLite's CodeUtils: encodes QR and bar codes into Bitmaps with the served ZXing core.
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
    /** A square QR code of heightPix pixels, the logo (if any) drawn in the middle fifth; null if it can't be encoded. */
    public static Bitmap createQRCode(String content, int heightPix, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = encode(content, BarcodeFormat.QR_CODE, heightPix, heightPix, hints);
        if (bitmap != null && logo != null) {
            int size = heightPix / 5, at = (heightPix - size) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(at, at, at + size, at + size), null);
        }
        return bitmap;
    }

    /** A bar code in the given format; null if it can't be encoded. */
    public static Bitmap createBarCode(String content, BarcodeFormat format, int width, int height) {
        return encode(content, format, width, height, null);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (content == null || content.isEmpty()) return null;
        try {
            BitMatrix m = new MultiFormatWriter().encode(content, format, width, height, hints);
            int w = m.getWidth(), h = m.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
