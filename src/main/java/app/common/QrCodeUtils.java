package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes for share posters, drawn with ZXing.
 */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** A 400 px QR code of {@code content} with {@code logo} in its middle; null for empty content. */
    public static Bitmap addQrCode(Context context, String content, Bitmap logo) {
        return createQrCode(context, content, 400, 400, logo, "UTF-8", false);
    }

    /**
     * @param logo        drawn in the middle (a fifth of the width) when not null
     * @param characterSet text encoding of the content, UTF-8 when null
     * @param noMargin    true for a code without the white quiet zone around it
     * @return the code, or null for empty content or a size of 0
     */
    public static Bitmap createQrCode(Context context, String content, int width, int height, Bitmap logo, String characterSet, boolean noMargin) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, characterSet == null ? "UTF-8" : characterSet);
            hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, noMargin ? 0 : 2);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                int logoSize = width / 5;
                int left = (width - logoSize) / 2;
                int top = (height - logoSize) / 2;
                canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
            }
            return bitmap;
        } catch (Exception e) {
            AppLogger.e(e);
            return null;
        }
    }
}
