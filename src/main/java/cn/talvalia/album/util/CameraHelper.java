package cn.talvalia.album.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import cn.talvalia.album.AlbumActivity;
import cn.talvalia.album.model.AlbumImage;

/**
 * Takes one picture with the device's camera app into the given file, shared through the app's
 * FileProvider authority.
 */
public class CameraHelper {

    public interface Callback {
        void onCaptured(AlbumImage image);
    }

    static Callback pendingCallback;

    public static void openCamera(Activity activity, String authority, File output, Callback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_AUTHORITY, authority);
        intent.putExtra(AlbumActivity.EXTRA_CAMERA_OUTPUT, output.getAbsolutePath());
        activity.startActivity(intent);
    }

    /**
     * Called by the album screen once the camera app has written the picture.
     */
    public static void deliver(String path) {
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onCaptured(new AlbumImage(path));
        }
    }
}
