// Stand-in for king's com.king.app.updater.AppUpdater: downloads the file at the URL into the app's external files dir.
package com.king.app.updater;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {

    private final Context context;
    private final String url;

    private AppUpdater(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    /**
     * Only downloads the file, on a plain thread, and prints any IOException. The library's
     * updater also shows download progress in a notification and then offers to install the APK.
     */
    public void start() {
        new Thread(() -> {
            try {
                download();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void download() throws IOException {
        File dir = context.getExternalFilesDir(null);
        List<String> segments = HttpUrl.get(url).pathSegments();
        File target = new File(dir, segments.get(segments.size() - 1));
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    public static class Builder {

        private String url;

        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url);
        }
    }
}
