// Stand-in for the image-picker helper the app calls under a scrambled name (e.d.a in
// LoginStep5Activity and EditProfileActivity: "build the pick intent", then "turn the picker's
// reply into an image file"); the library behind it is not identified and not served.
// getPickImageIntent offers the gallery (any app that gives an image) and the camera; getImagePath
// copies the chosen image, or the camera's picture, into a file of the app's cache and hands
// back its path and MIME type (null, null when the reply holds no image).
package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {

    public interface Callback {
        void onImage(String path, String mimeType);
    }

    private ImagePicker() {
    }

    public static Intent getPickImageIntent(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        return chooser;
    }

    public static void getImagePath(Activity activity, Intent pickIntent, Intent result, Callback callback) {
        File directory = new File(activity.getCacheDir(), "picked");
        try {
            if (!directory.exists() && !directory.mkdirs()) throw new IOException("Cannot create " + directory);
            Uri uri = result == null ? null : result.getData();
            if (uri != null) {
                String mimeType = activity.getContentResolver().getType(uri);
                String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                File file = new File(directory, System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) throw new IOException("Cannot open " + uri);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                callback.onImage(file.getAbsolutePath(), mimeType == null ? "image/jpeg" : mimeType);
                return;
            }
            Object picture = result == null || result.getExtras() == null ? null : result.getExtras().get("data");
            if (picture instanceof Bitmap) {
                File file = new File(directory, System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                callback.onImage(file.getAbsolutePath(), "image/jpeg");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        callback.onImage(null, null);
    }
}
