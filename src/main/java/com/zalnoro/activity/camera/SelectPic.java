/*
 * Has no screen of its own. onCreate opens the system picture picker at once. onActivityResult
 * turns the chosen item into a file path, sets the result and finishes, so this activity lasts
 * exactly one pick.
 */
package com.zalnoro.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Picks a picture for a report (BaoLiaoActivity's "upload"): the system's picture picker, then the
 * chosen file's path back in "photo_path" (RESULT_OK); cancelled, it answers RESULT_CANCELED.
 */
public class SelectPic extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code PICK is sent but not checked in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled, with no data or with no URI, the path is null and the result is
        // RESULT_CANCELED.
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? pathOf(data.getData()) : null;
        if (path != null) setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
        else setResult(RESULT_CANCELED);
        finish();
    }

    private String pathOf(Uri uri) {
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // A content URI is looked up in the DATA column; try-with-resources closes the cursor.
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // No row yields null, which onActivityResult answers with RESULT_CANCELED.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
