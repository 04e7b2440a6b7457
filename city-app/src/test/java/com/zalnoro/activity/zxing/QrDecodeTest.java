/*
 * Encodes a web address as a 200 by 200 QR code, draws it pixel by pixel into a bitmap and saves
 * it as a PNG in a temporary file. It then starts CaptureActivity with the file's path in the
 * photo_path extra. The capture screen must decode the picture during setup and start an
 * ACTION_VIEW intent with the same address. The test reads that intent from Robolectric's record
 * of started activities without building the activity it names.
 */
package com.zalnoro.activity.zxing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnoro.activity.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A picture holding a QR code of a web address: decoded, the URI handler opens the address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrDecodeTest {
    @Test
    public void webAddressIsOpened() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("http://city.server/api/pub/1.ashx", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Set bits become opaque black and clear bits opaque white, giving the decoder full
        // contrast. QRCodeWriter's matrix already includes its quiet-zone margin within the 200
        // pixels.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) picture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
        File file = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture's path goes in as an intent extra, so setup alone must reach the decode and
        // the started intent with no click.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("photo_path", file.getPath())).setup().get();
        Intent opened = Shadows.shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://city.server/api/pub/1.ashx", opened.getDataString());
    }
}
