// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.PictureSelectorActivity (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves). v2 shows its
// own grid; this one hands on to the system picker (ACTION_GET_CONTENT) or the camera app and returns
// the picks as v2 does. It must be declared in the app's manifest.
package com.dravator.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.config.PictureSelectionConfig;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Started by PictureSelectionModel.forResult (options in the Intent) or directly by a caller
 * (options from the shared PictureSelectionConfig). Opens the system picker with the kind's MIME
 * type (several items when more than one may be picked) or the camera app, and finishes with
 * RESULT_OK and the picks as an ArrayList of LocalMedia under PictureConfig.EXTRA_RESULT_SELECTION
 * (read with PictureSelector.obtainMultipleResult), or RESULT_CANCELED when nothing was picked.
 * The picks' content URIs are granted on to the caller with the result.
 */
public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    private static final String STATE_CONFIG = "config";
    private static final String STATE_CAMERA_URI = "camera_uri";

    private PictureSelectionConfig config;
    /** Where the camera app writes the photo (a MediaStore row); null: it returns a thumbnail. */
    private Uri cameraUri;
    private boolean askedCameraPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            config = savedInstanceState.getParcelable(STATE_CONFIG);
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        if (config == null) {
            config = getIntent().getParcelableExtra(PictureConfig.EXTRA_CONFIG);
        }
        if (config == null) {
            config = PictureSelectionConfig.getInstance();
        }
        if (savedInstanceState == null) {
            if (config.camera) {
                startCamera();
            } else {
                startGallery();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CONFIG, config);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    private boolean isMultiple() {
        return config.selectionMode != PictureConfig.SINGLE && config.maxSelectNum > 1;
    }

    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.chooseMode == PictureMimeType.ofVideo()) {
            intent.setType("video/*");
        } else if (config.chooseMode == PictureMimeType.ofAudio()) {
            intent.setType("audio/*");
        } else if (config.chooseMode == PictureMimeType.ofAll()) {
            // v2's "all" is images and videos.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        if (isMultiple()) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册应用", Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    private void startCamera() {
        boolean video = config.chooseMode == PictureMimeType.ofVideo();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (video) {
            // The camera app saves the video and returns its URI.
            if (config.recordVideoSecond > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
            }
        } else {
            if (cameraUri == null) {
                cameraUri = createPhotoUri();
            }
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Without an output URI the camera app returns a thumbnail in the "data" extra.
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (SecurityException e) {
            // The app declares CAMERA and it is not granted: the capture intent needs it then.
            if (!askedCameraPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                askedCameraPermission = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                deleteCameraRow();
                cancel();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机应用", Toast.LENGTH_SHORT).show();
            deleteCameraRow();
            cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            deleteCameraRow();
            cancel();
        }
    }

    /** A new row in the shared Pictures for the camera app to write; null when it can't be made. */
    private Uri createPhotoUri() {
        try {
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // Before Android 10 this needs the storage permission.
            return null;
        }
    }

    private void deleteCameraRow() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (Exception ignored) {
                // nothing to undo
            }
            cameraUri = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                deleteCameraRow();
            }
            cancel();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            uris.add(cameraUri);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty() && requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                Object extra = data.getExtras().get("data");
                if (extra instanceof Bitmap) {
                    thumbnail = (Bitmap) extra;
                }
            }
        }
        final boolean fromCamera = requestCode == REQUEST_CAMERA;
        final Bitmap photo = thumbnail;
        // Reading sizes, durations and copying files can take a while: off the main thread.
        new Thread(() -> {
            ArrayList<LocalMedia> picked = new ArrayList<>();
            boolean skippedVideo = false;
            if (photo != null) {
                LocalMedia media = fromThumbnail(photo);
                if (media != null) {
                    picked.add(media);
                }
            }
            for (Uri uri : uris) {
                LocalMedia media = toLocalMedia(uri, fromCamera);
                if (media == null) {
                    skippedVideo = true;
                } else {
                    picked.add(media);
                }
            }
            final boolean skipped = skippedVideo;
            runOnUiThread(() -> deliver(picked, uris, fromCamera, skipped));
        }, "PictureSelector").start();
    }

    /** The picked item, or null when it is a video over the length or size limit. */
    private LocalMedia toLocalMedia(Uri uri, boolean fromCamera) {
        ContentResolver resolver = getContentResolver();
        String mime = null;
        try {
            mime = resolver.getType(uri);
        } catch (Exception ignored) {
            // unknown type
        }
        String displayName = null;
        long size = -1;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex);
                }
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    size = cursor.getLong(sizeIndex);
                }
            }
        } catch (Exception ignored) {
            // not every provider answers a query
        }
        if (mime == null) {
            String name = displayName != null ? displayName : uri.getLastPathSegment();
            mime = mimeFromName(name);
        }
        int kind;
        if (mime != null) {
            kind = PictureMimeType.isPictureType(mime);
        } else {
            kind = config.chooseMode == PictureMimeType.ofAll() ? PictureMimeType.ofImage() : config.chooseMode;
            mime = PictureMimeType.defaultMimeType(kind);
        }

        long duration = 0;
        if (kind == PictureMimeType.ofVideo() || kind == PictureMimeType.ofAudio()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this, uri);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) {
                    duration = Long.parseLong(value);
                }
            } catch (Exception ignored) {
                // duration unknown
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // already released
                }
            }
        }
        if (kind == PictureMimeType.ofVideo() && !fromCamera) {
            if (config.videoMaxSecond > 0 && duration > config.videoMaxSecond * 1000L) {
                return null;
            }
            if (config.videoMaxSize > 0 && size > config.videoMaxSize * 1024L * 1024L) {
                return null;
            }
        }

        // a file the picker names by its file:// URI comes back as its path, as v2 gives files
        String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        LocalMedia media = new LocalMedia(path, duration, kind, mime);
        if (config.isCompress && kind == PictureMimeType.ofImage()) {
            // Nothing is compressed here: compressPath is an unchanged copy, a file callers can
            // read and upload (they read getCompressPath() as a file path).
            media.setCompressPath(copyToCache(uri, displayName, mime));
        }
        return media;
    }

    /** The camera app returned only a thumbnail: it is saved as a JPEG in the cache. */
    private LocalMedia fromThumbnail(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            return null;
        }
        LocalMedia media = new LocalMedia(file.getAbsolutePath(), 0, PictureMimeType.ofImage(), "image/jpeg");
        if (config.isCompress) {
            media.setCompressPath(file.getAbsolutePath());
        }
        return media;
    }

    /** Copies the content into the cache under its own name (with an extension); null on failure. */
    private String copyToCache(Uri uri, String displayName, String mime) {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = TextUtils.isEmpty(displayName) ? "IMG" : displayName.replace('/', '_');
        if (name.lastIndexOf('.') <= 0) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            name = name + "." + (ext != null ? ext : "jpg");
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private static String mimeFromName(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Camera and single picks return just the new items. Several: the preselected items first,
     * then the new picks not already among them, up to maxSelectNum.
     */
    private void deliver(List<LocalMedia> picked, List<Uri> uris, boolean fromCamera, boolean skippedVideo) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (skippedVideo) {
            Toast.makeText(this, "视频超出时长或大小限制，已略过", Toast.LENGTH_SHORT).show();
        }
        if (picked.isEmpty()) {
            cancel();
            return;
        }
        int max = config.maxSelectNum > 0 ? config.maxSelectNum : Integer.MAX_VALUE;
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (fromCamera) {
            result.addAll(picked);
        } else if (!isMultiple()) {
            result.add(picked.get(0));
        } else {
            Set<String> paths = new HashSet<>();
            for (LocalMedia media : config.selectionMedias) {
                result.add(media);
                paths.add(media.getPath());
            }
            for (LocalMedia media : picked) {
                if (result.size() >= max) {
                    break;
                }
                if (paths.add(media.getPath())) {
                    result.add(media);
                }
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        // Hands this activity's read grant on the picked URIs to the caller.
        if (!uris.isEmpty()) {
            ClipData clip = ClipData.newRawUri("media", uris.get(0));
            for (int i = 1; i < uris.size(); i++) {
                clip.addItem(new ClipData.Item(uris.get(i)));
            }
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
