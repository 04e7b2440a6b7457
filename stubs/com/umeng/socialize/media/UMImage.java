// Stand-in for Umeng share SDK's UMImage, which no registry serves.
// Holds the image it is given and turns it into a Bitmap on request (local sources only: a URL is
// not fetched, and gives null).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final Context context;
    private Bitmap bitmap;
    private int resId;
    private File file;
    private byte[] bytes;

    public UMImage(Context context, String urlOrPath) {
        super(urlOrPath);
        this.context = context;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, byte[] bytes) {
        this.context = context;
        this.bytes = bytes;
    }

    /** The image as a Bitmap: the one given, or decoded from the resource, file, bytes or local path. */
    public Bitmap asBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        try {
            if (resId != 0 && context != null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } else if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
            }
        } catch (Exception | OutOfMemoryError e) {
            bitmap = null;
        }
        return bitmap;
    }
}
