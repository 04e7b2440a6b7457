package com.zalnoro.activity.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnoro.activity.camera.SelectPic;
import com.zalnoro.activity.zxing.client.android.result.ResultHandler;
import com.zalnoro.activity.zxing.client.android.result.ResultHandlerFactory;

/**
 * The code scanner. This build has no camera preview: it decodes a picture (its "photo_path", else
 * one picked through SelectPic) with ZXing core and hands the code to the ResultHandler of its type
 * (ResultHandlerFactory), whose action starts; the contents are shown.
 */
public class CaptureActivity extends Activity {
    private static final int PICK = 1;
    private TextView contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contents = new TextView(this);
        setContentView(contents);
        String path = getIntent().getStringExtra("photo_path");
        if (path != null) decode(path);
        else startActivityForResult(new Intent(this, SelectPic.class), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK) decode(data.getStringExtra("photo_path"));
        else finish();
    }

    private void decode(String path) {
        Bitmap picture = null;
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException ignored) {
        }
        if (picture == null) {
            contents.setText("未发现二维码");
            return;
        }
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            handleDecode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))));
        } catch (NotFoundException e) {
            contents.setText("未发现二维码");
        }
    }

    /** A code was found: its handler shows it and starts its action. */
    public void handleDecode(Result rawResult) {
        ResultHandler handler = ResultHandlerFactory.makeResultHandler(this, rawResult);
        contents.setText(handler.getDisplayContents());
        handler.handleButtonPress(0);
    }
}
