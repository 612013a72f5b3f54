package com.galmetia.elife.common.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app saves pictures: its folder under the shared Pictures directory.
 */
public class FileUtils {

    public static String getImageDirPath() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, "elife").getAbsolutePath();
    }
}
