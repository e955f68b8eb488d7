// Stand-in for imgsel (com.yuyh.library.imgsel): starts the system picker or camera and returns local file paths in "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISResultActivity extends Activity {
    static final String CAMERA = "camera";
    static final String MULTI_SELECT = "multiSelect";
    static final String MAX_NUM = "maxNum";
    private boolean camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = getIntent().getBooleanExtra(CAMERA, false);
        if (savedInstanceState != null) {
            return;
        }
        // ACTION_IMAGE_CAPTURE is sent without EXTRA_OUTPUT, so the camera returns only the small
        // "data" bitmap, which is then saved as a JPEG, not a full-size photo.
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MULTI_SELECT, false));
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        paths.add(toPath(clip.getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    paths.add(toPath(data.getData()));
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    File file = newFile();
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    paths.add(file.getPath());
                }
            } catch (IOException e) {
                paths.clear();
            }
        }
        // The limit is applied after the pick by dropping the extra paths from the end. With
        // maxNum 3 and 5 pictures chosen, the first 3 are kept.
        int max = getIntent().getIntExtra(MAX_NUM, Integer.MAX_VALUE);
        while (paths.size() > max) {
            paths.remove(paths.size() - 1);
        }
        if (!paths.isEmpty()) {
            setResult(RESULT_OK, camera ? new Intent().putExtra("result", paths.get(0))
                    : new Intent().putStringArrayListExtra("result", paths));
        }
        finish();
    }

    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    private File newFile() throws IOException {
        return File.createTempFile("imgsel_", ".jpg", getCacheDir());
    }
}
