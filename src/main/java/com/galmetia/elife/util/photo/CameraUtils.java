package com.galmetia.elife.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 拍照与选图。The picker answers request 17 with result 85 and the chosen files' paths in the
 * string list extra "selectedPhotos"; the camera answers request 34 with the photo at the given
 * Uri.
 */
public class CameraUtils {

    public static final int REQUEST_PICK_PHOTO = 17;
    public static final int RESULT_PHOTOS_SELECTED = 85;
    public static final int REQUEST_CAMERA = 34;
    public static final String EXTRA_SELECTED_PHOTOS = "selectedPhotos";

    /**
     * Opens the system's image picker with the given title. The three flags (camera entry,
     * multiple choice, preview) are not offered by the system picker, which returns one image.
     */
    public static void openPhotoPicker(Activity activity, String title, boolean showCamera,
            boolean multiple, boolean preview) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public static void openAlbum(Activity activity, String title, boolean showCamera,
            boolean multiple, boolean preview) {
        openPhotoPicker(activity, title, showCamera, multiple, preview);
    }

    public static void openCamera(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Relays the system picker: copies the chosen image into the app's cache and returns its
     * path the way the callers read it.
     */
    public static class PhotoPickerActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra("title")), 1);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            ArrayList<String> photos = new ArrayList<>();
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                File file = new File(getCacheDir(), System.currentTimeMillis() + "_picked.jpg");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    photos.add(file.getAbsolutePath());
                } catch (Exception e) {
                    photos.clear();
                    file.delete();
                }
                if (!photos.isEmpty()) {
                    setResult(RESULT_PHOTOS_SELECTED, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, photos));
                }
            }
            finish();
        }
    }
}
