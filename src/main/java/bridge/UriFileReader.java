/*
 * read() takes the app context on the calling thread, then starts one new thread per call that
 * runs readOne on each uri in order, wraps the kept FileInfo items in a JsList and posts that to
 * mainHandler, which hands it to callback. The two fields are the only shared state: both are set
 * at construction and only read afterwards, so one reader may serve several read calls, each
 * reporting separately and in no fixed order.
 */
package bridge;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.dravator.basic.dao.model.others.jsbridge.JsList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;

/**
 * Reads the files a user picked (content:// or file:// uris) off the main thread and hands the web
 * page a {@code {"list": [{fileName, size, mimeType, returnType, data}]}} on the main thread, data
 * being the file as a base64 data URI. A uri that can't be read is left out.
 */
public class UriFileReader {

    /** Receives the result on the main thread. */
    public interface Callback {
        /**
         * read passes a JsList of FileInfo here, which is empty when nothing could be read.
         */
        void onResult(Object result);
    }

    /** One picked file as handed to the page (Gson serialises the fields). */
    public static class FileInfo {
        private final String fileName;
        /**
         * The provider's reported size when it gives one, otherwise the number of bytes read.
         */
        private final long size;
        private final String mimeType;
        /**
         * The part of mimeType after its slash, e.g. "pdf" for "application/pdf".
         */
        private final String returnType;
        private final String data;

        public FileInfo(String fileName, long size, String mimeType, String returnType, String data) {
            this.fileName = fileName;
            this.size = size;
            this.mimeType = mimeType;
            this.returnType = returnType;
            this.data = data;
        }

        public String getFileName() { return fileName; }
        public long getSize() { return size; }
        public String getMimeType() { return mimeType; }
        public String getReturnType() { return returnType; }
        public String getData() { return data; }
    }

    /**
     * May be null, in which case results are dropped.
     */
    private final Callback callback;
    /**
     * Bound to the main looper, so results arrive on the main thread whatever thread built the
     * reader.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UriFileReader(Callback callback) {
        this.callback = callback;
    }

    /**
     * Calls do not cancel or wait for one another; each starts its own thread.
     */
    public void read(final Uri[] uris) {
        final Context context = AppUtils.getAppContext();
        new Thread(() -> {
            List<FileInfo> files = new ArrayList<>();
            // A null context or array still ends in a callback, with an empty list.
            if (context != null && uris != null) {
                for (Uri uri : uris) {
                    FileInfo info = readOne(context.getContentResolver(), uri);
                    if (info != null) {
                        files.add(info);
                    }
                }
            }
            final JsList<FileInfo> result = new JsList<>(files);
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        }, "UriFileReader").start();
    }

    /**
     * Returns null only for a null uri, a stream that cannot be opened or a read that fails.
     */
    private static FileInfo readOne(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        String name = null;
        // -1 means not yet known; it is replaced by the byte count once the file is read.
        long size = -1;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
                // Providers may store an unknown size as null, which getLong would read as 0.
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    size = cursor.getLong(sizeIndex);
                }
            }
        } catch (Exception ignored) {
            // a file:// uri or a provider without columns: fall back to the path
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        String mimeType = resolver.getType(uri);
        // Only the last extension counts: "a.TAR.GZ" looks up "gz".
        if (TextUtils.isEmpty(mimeType) && name != null && name.contains(".")) {
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }
        byte[] bytes;
        // The whole file is held in memory, and the base64 text is about 4/3 of its size.
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (size < 0) {
            size = bytes.length;
        }
        // A type without a slash is kept whole as returnType.
        String returnType = mimeType.contains("/") ? mimeType.substring(mimeType.indexOf('/') + 1) : mimeType;
        // NO_WRAP keeps line breaks out of the data URI.
        String data = "data:" + mimeType + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
        return new FileInfo(name, size, mimeType, returnType, data);
    }
}
