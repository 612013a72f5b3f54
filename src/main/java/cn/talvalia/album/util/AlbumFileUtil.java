package cn.talvalia.album.util;

import android.os.Environment;

import java.io.File;

public class AlbumFileUtil {

    /**
     * The folder camera pictures are written to (created when missing).
     */
    public static File getImageDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }
}
