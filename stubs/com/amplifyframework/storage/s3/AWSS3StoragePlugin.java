// Stand-in for Amplify's AWSS3StoragePlugin (aws-storage-s3 is not served, and S3 can't be reached
// here). It stores uploads on the local server stand-in: the file's bytes go by HTTP PUT to
// <storage.upload.url>/<key>, the URL given by the system property storage.upload.url; the result
// carries the key, as S3's does. The callbacks run on the main thread.
package com.amplifyframework.storage.s3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.result.StorageUploadFileResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public final class AWSS3StoragePlugin extends StoragePlugin {
    private boolean configured;

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    @Override
    public void configure(Context context) {
        configured = true;
    }

    @Override
    public void uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess,
                           Consumer<StorageException> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        String base = System.getProperty("storage.upload.url");
        new Thread(() -> {
            try {
                if (!configured) throw new IOException("Amplify is not configured.");
                if (base == null) throw new IOException("The system property storage.upload.url is not set.");
                HttpURLConnection connection = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/" + key).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    Files.copy(local.toPath(), out);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code / 100 != 2) throw new IOException("Upload of " + key + " answered HTTP " + code);
                main.post(() -> onSuccess.accept(new StorageUploadFileResult(key)));
            } catch (IOException e) {
                main.post(() -> onError.accept(new StorageException("Failed to upload " + key, e,
                        "Check the file and the storage server.")));
            }
        }, "amplify-storage-upload").start();
    }
}
