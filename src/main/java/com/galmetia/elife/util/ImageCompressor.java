/*
 * Shrinks a photo file to a JPEG of about 150 KB or less. decodeSampledBitmap reads only the
 * bounds first and picks a power-of-two sample size with calculateInSampleSize. It then decodes
 * the image and turns it upright from its EXIF orientation. compressImage re-encodes that bitmap
 * at falling quality and writes the bytes to the output path.
 */
package com.galmetia.elife.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩管理类
 */

public class ImageCompressor {
    /**
     * Take 3000x4000 with 480x800 requested: the halves are 1500 and 2000. Sample 2 gives 750 and
     * 1000, both still larger, so it doubles to 4. At 4, 375 and 500 are not larger, so 4 is
     * returned and the decode is 750x1000. An image within the request in both dimensions keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Half of the original height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Keep doubling inSampleSize while both halved dimensions still exceed the requested ones,
            // this will guarantee a final image with both dimensions larger than or equal to the
            // requested height and width.
            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Builds a rotated copy through a matrix. A null input, as when decoding fails, returns null.
     */
    private static Bitmap rotateBitmap(Bitmap inputBitmap, String filePath) {
        int degree = readExifRotation(filePath);
        Bitmap bitmap = null;

        if (inputBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);

            bitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(),
                    matrix, true);
        }

        return bitmap;
    }

    private static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth and
        // outHeight, which the sample size needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options,
                480,
                800);
        // Must be cleared so the second decodeFile returns pixels.
        options.inJustDecodeBounds = false;
        // Apply the EXIF orientation to the decoded image
        return rotateBitmap(BitmapFactory.decodeFile(filePath, options), filePath);
    }

    public static String compressImage(String inputPath, String outPath) {
        FileOutputStream outputStream;
        try {
            Bitmap unCompressedBitmap = decodeSampledBitmap(inputPath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Lower the JPEG quality in steps of 5 until the image is at most 150 KB or quality drops below 80
            unCompressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int qualityLevel = 100;
            // The test uses whole kilobytes, so up to 154623 bytes passes as 150. Quality goes 95,
            // 90, 85, 80, 75, and the quality check ends the loop after the 75 encode. So 75 is
            // the lowest quality used, even if the output is still larger.
            while (baos.toByteArray().length / 1024 > 150) {
                if (qualityLevel < 80) {
                    break;
                }
                // Clears the earlier encoding so the buffer holds only the new one.
                baos.reset();

                qualityLevel -= 5;
                unCompressedBitmap.compress(Bitmap.CompressFormat.JPEG, qualityLevel, baos);
            }

            File f = new File(outPath);
            outputStream = new FileOutputStream(f);
            try {
                baos.writeTo(outputStream);
            } finally {
                outputStream.close();
            }
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();

            // Any IOException yields null; success returns outPath.
            return null;
        }

        return outPath;
    }

    /**
     * Maps the EXIF rotate tags to 90, 180 or 270 degrees. Normal, mirrored or missing
     * orientations and unreadable files give 0.
     */
    private static int readExifRotation(String filePath) {
        int rotationInDegrees = 0;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationInDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationInDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationInDegrees = 270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationInDegrees;
    }
}
