/*
 * Blurs an ARGB bitmap in two passes of a triangle-weighted moving average. The horizontal pass
 * reads each row from pixels and writes per-pixel channel averages into redSums, greenSums and
 * blueSums. The vertical pass reads those arrays column by column and writes the final colors back
 * into pixels, keeping each pixel's alpha. Both passes use rgbList as a ring buffer of window
 * samples, with running totals, so each step costs the same however large the radius.
 */
package com.galmetia.elife.util;

import android.graphics.Bitmap;

/**
 * 模糊算法类
 */

public class StackBlur {
    public static Bitmap stackBlur(Bitmap original, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap set, the input bitmap itself is overwritten. Otherwise a mutable
        // copy is blurred and the input is left as it was.
        Bitmap result = canReuseInBitmap ? original : original.copy(original.getConfig(), true);

        // A radius below 1 returns null rather than a bitmap.
        if (radius < 1) {
            return null;
        }

        int width = result.getWidth();
        int height = result.getHeight();

        int[] pixels = new int[width * height];

        result.getPixels(pixels, 0, width, 0, 0, width, height);

        int widthMinOne = width - 1;
        int heightMinOne = height - 1;

        int widthTimesHeight = width * height;
        int windowSize = radius + radius + 1;

        int[] redSums = new int[widthTimesHeight];
        int[] greenSums = new int[widthTimesHeight];
        int[] blueSums = new int[widthTimesHeight];

        // Holds the clamped index of the sample entering the window at each position. It is filled
        // on the first row, then on the first column, and reused after that. It is sized for the
        // longer side so both passes fit.
        int[] minIndices = new int[Math.max(width, height)];

        // The divisor is (radius + 1) squared, the total of the weights 1..radius+1..1. For radius
        // 2 the weights are 1,2,3,2,1 and the divisor is 9.
        int divisor = (windowSize + 1) >> 1;
        divisor *= divisor;

        // Lookup table that turns a weighted channel sum into its average. A sum is at most 255
        // times the divisor, so 256 * divisor entries cover every index.
        int[] a256Divisor = new int[256 * divisor];
        for (int i = 0; i < 256 * divisor; i++) {
            a256Divisor[i] = (i / divisor);
        }

        int[][] rgbList = new int[windowSize][3];
        int[] stackEntry;

        int radiusPlusOne = radius + 1;

        // inSum totals the samples right of center, which gain weight as the window moves. outSum
        // totals the center and left samples, which lose weight. sum is the weighted total.
        int inSumForRed;
        int inSumForGreen;
        int inSumForBlue;

        int outSumForRed;
        int outSumForGreen;
        int outSumForBlue;

        int sumForRed;
        int sumForGreen;
        int sumForBlue;

        int pixel;
        int indexInit;
        int indexOut;

        int offset = 0;
        int indexPos = 0;
        int indexY;

        for (int y = 0; y < height; y++) {
            inSumForRed = inSumForGreen = inSumForBlue = outSumForRed = outSumForGreen = outSumForBlue = sumForRed = sumForGreen = sumForBlue = 0;

            for (int i = -radius; i <= radius; i++) {
                // Positions before the row start read its first pixel, and positions past the end
                // read its last pixel, so the edges are extended.
                pixel = pixels[indexPos + Math.min(widthMinOne, Math.max(i, 0))];
                indexInit = i + radius;

                rgbList[indexInit][0] = ((pixel & 0xff0000) >> 16);
                rgbList[indexInit][1] = ((pixel & 0x00ff00) >> 8);
                rgbList[indexInit][2] = (pixel & 0x0000ff);

                // Weight is radius + 1 - |i|, highest at the center.
                indexOut = (radiusPlusOne - Math.abs(i));

                sumForRed += (rgbList[indexInit][0] * indexOut);
                sumForGreen += (rgbList[indexInit][1] * indexOut);
                sumForBlue += (rgbList[indexInit][2] * indexOut);

                if (i > 0) {
                    inSumForRed += rgbList[indexInit][0];
                    inSumForGreen += rgbList[indexInit][1];
                    inSumForBlue += rgbList[indexInit][2];
                } else {
                    outSumForRed += rgbList[indexInit][0];
                    outSumForGreen += rgbList[indexInit][1];
                    outSumForBlue += rgbList[indexInit][2];
                }
            }

            // stackPointer marks the ring slot that holds the current center sample.
            int stackPointer = radius;

            for (int x = 0; x < width; x++) {
                redSums[indexPos] = a256Divisor[sumForRed];
                greenSums[indexPos] = a256Divisor[sumForGreen];
                blueSums[indexPos] = a256Divisor[sumForBlue];

                // Moving one step lowers every left-side weight by one, which subtracting outSum
                // does in one go.
                sumForRed -= outSumForRed;
                sumForGreen -= outSumForGreen;
                sumForBlue -= outSumForBlue;

                // This slot holds the oldest sample, which now leaves the window; the incoming
                // sample reuses the slot.
                stackEntry = rgbList[(stackPointer - radius + windowSize) % windowSize];

                outSumForRed -= stackEntry[0];
                outSumForGreen -= stackEntry[1];
                outSumForBlue -= stackEntry[2];

                if (y == 0) {
                    // The incoming sample lies radius + 1 ahead, clamped to the last column.
                    minIndices[x] = Math.min(x + radius + 1, widthMinOne);
                }

                pixel = pixels[offset + minIndices[x]];

                stackEntry[0] = ((pixel & 0xff0000) >> 16);
                stackEntry[1] = ((pixel & 0x00ff00) >> 8);
                stackEntry[2] = (pixel & 0x0000ff);

                inSumForRed += stackEntry[0];
                inSumForGreen += stackEntry[1];
                inSumForBlue += stackEntry[2];

                // Adding inSum raises every right-side weight by one, so the new sample enters at
                // weight 1.
                sumForRed += inSumForRed;
                sumForGreen += inSumForGreen;
                sumForBlue += inSumForBlue;

                // The sample after the old center becomes the new center, so it moves from the in
                // total to the out total.
                stackPointer = (stackPointer + 1) % windowSize;
                stackEntry = rgbList[stackPointer % windowSize];

                outSumForRed += stackEntry[0];
                outSumForGreen += stackEntry[1];
                outSumForBlue += stackEntry[2];

                inSumForRed -= stackEntry[0];
                inSumForGreen -= stackEntry[1];
                inSumForBlue -= stackEntry[2];

                indexPos++;
            }
            offset += width;
        }

        for (int x = 0; x < width; x++) {
            inSumForRed = inSumForGreen = inSumForBlue = outSumForRed = outSumForGreen = outSumForBlue = sumForRed = sumForGreen = sumForBlue = 0;
            // indexY walks row offsets starting radius rows above the top, and Math.max clamps
            // those rows to row 0.
            indexY = -radius * width;

            for (int i = -radius; i <= radius; i++) {
                indexInit = Math.max(0, indexY) + x;

                stackEntry = rgbList[i + radius];

                stackEntry[0] = redSums[indexInit];
                stackEntry[1] = greenSums[indexInit];
                stackEntry[2] = blueSums[indexInit];

                indexOut = radiusPlusOne - Math.abs(i);

                sumForRed += redSums[indexInit] * indexOut;
                sumForGreen += greenSums[indexInit] * indexOut;
                sumForBlue += blueSums[indexInit] * indexOut;

                if (i > 0) {
                    inSumForRed += stackEntry[0];
                    inSumForGreen += stackEntry[1];
                    inSumForBlue += stackEntry[2];
                } else {
                    outSumForRed += stackEntry[0];
                    outSumForGreen += stackEntry[1];
                    outSumForBlue += stackEntry[2];
                }

                // Once i reaches heightMinOne, indexY stops advancing, so the remaining window
                // slots repeat that row.
                if (i < heightMinOne) {
                    indexY += width;
                }
            }

            indexPos = x;
            int stackPointer = radius;

            for (int y = 0; y < height; y++) {
                // Alpha is taken from pixels, which the horizontal pass left untouched. The color
                // channels come from the lookup table.
                pixels[indexPos] = (pixels[indexPos] & 0xff000000) | (a256Divisor[sumForRed] << 16) | (a256Divisor[sumForGreen] << 8) | a256Divisor[sumForBlue];

                sumForRed -= outSumForRed;
                sumForGreen -= outSumForGreen;
                sumForBlue -= outSumForBlue;

                indexOut = (stackPointer - radius + windowSize) % windowSize;
                stackEntry = rgbList[indexOut];

                outSumForRed -= stackEntry[0];
                outSumForGreen -= stackEntry[1];
                outSumForBlue -= stackEntry[2];

                if (x == 0) {
                    // In this pass minIndices holds row offsets, the clamped row index times
                    // width.
                    minIndices[y] = Math.min(y + radiusPlusOne, heightMinOne) * width;
                }

                indexOut = x + minIndices[y];

                stackEntry[0] = redSums[indexOut];
                stackEntry[1] = greenSums[indexOut];
                stackEntry[2] = blueSums[indexOut];

                inSumForRed += stackEntry[0];
                inSumForGreen += stackEntry[1];
                inSumForBlue += stackEntry[2];

                sumForRed += inSumForRed;
                sumForGreen += inSumForGreen;
                sumForBlue += inSumForBlue;

                stackPointer = (stackPointer + 1) % windowSize;
                stackEntry = rgbList[stackPointer];

                outSumForRed += stackEntry[0];
                outSumForGreen += stackEntry[1];
                outSumForBlue += stackEntry[2];

                inSumForRed -= stackEntry[0];
                inSumForGreen -= stackEntry[1];
                inSumForBlue -= stackEntry[2];

                indexPos += width;
            }
        }

        // Writes the blurred pixels into result, which is the input bitmap when canReuseInBitmap
        // is true.
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }
}
