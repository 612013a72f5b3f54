/*
 * Picks, from a fixed list of hex colors, the one whose HSL hue is closest to a given hue. The
 * constructor parses each string and keeps it as that color's name. nearestColorName compares hues
 * by plain absolute difference and keeps the winner in fields.
 */
package com.galmetia.elife.util;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

public class ColorMatcher {
    private int[] colors;
    private String[] colorNames;
    private String bestMatch = "";
    private float bestDistance = 0f;

    private boolean hasMatch = false;
    
    public ColorMatcher(String... colorHexString) {
        hasMatch = false;
        colors = new int[colorHexString.length];
        colorNames = new String[colorHexString.length];
        for (int i = 0; i < colorHexString.length; i++) {
            // parseColor throws IllegalArgumentException on strings it cannot read.
            colors[i] = Color.parseColor(colorHexString[i]);
            colorNames[i] = colorHexString[i];
        }
    }

    public String nearestColorName(float hue) {
        if (colors.length > 0) {
            hasMatch = false;
            for (int i = 0; i < colors.length; i++) {
                float[] hsl = new float[3];
                ColorUtils.colorToHSL(colors[i], hsl);

                if (!hasMatch) {
                    hasMatch = true;
                    bestDistance = Math.abs(hue - hsl[0]);
                    bestMatch = colorNames[i];
                } else if (Math.abs(hue - hsl[0]) <= bestDistance) {
                    bestDistance = Math.abs(hue - hsl[0]);
                    bestMatch = colorNames[i];
                }
            }
        }

        // With no colors the loop is skipped, and bestMatch keeps its starting value.
        return bestMatch;
    }
}
