/*
 * Builds a screen with a QR code of Constant.SHARE_URL above a line of text naming
 * CommonApplication.APP_NAME. The layout is made in code, with no layout file. encode draws
 * ZXing's module matrix pixel by pixel into a bitmap.
 */
package com.org.opensky.weipin.android.Fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevia.constant.Constant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnoro.activity.application.CommonApplication;

/** The menu's QR code screen: the app's share page (Constant.SHARE_URL) as a QR code to scan and install from. */
public class QrCodeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView code = new ImageView(getActivity());
        // If encoding fails, encode returns null and the ImageView shows no image.
        code.setImageBitmap(encode(Constant.SHARE_URL, 480));
        TextView tip = new TextView(getActivity());
        tip.setGravity(Gravity.CENTER);
        tip.setText("扫一扫，下载" + CommonApplication.APP_NAME);
        root.addView(code);
        root.addView(tip);
        return root;
    }

    /** text as a size×size QR code, or null when it cannot be encoded. */
    static Bitmap encode(String text, int size) {
        try {
            // Each true cell of the matrix is a dark module at that pixel.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 has no alpha; black and white need nothing more.
            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            return b;
        } catch (WriterException e) {
            // Only WriterException is caught; the caller gets null.
            return null;
        }
    }
}
