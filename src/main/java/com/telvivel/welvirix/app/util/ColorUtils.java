/*
 * Converts HSV triples to packed opaque ARGB ints by hand, rounding each channel to the nearest
 * value, and leaves the reverse conversion to Android's Color.
 */
package com.telvivel.welvirix.app.util;

import android.graphics.Color;

public class ColorUtils {

    public static int hsvToColor(float[] hsv) {
        // Only the first three entries are read, and a shorter array throws.
        if (hsv.length < 3) {
            throw new RuntimeException("3 components required for hsv");
        }
        return hsvToRgb(hsv[0], hsv[1], hsv[2]);
    }

    private static int hsvToRgb(float h, float s, float v) {
        int r, g, b;

        // Hue is in degrees and saturation and value are in 0..1; values outside are clamped, not
        // wrapped, so hue 400 acts as 360.
        h = Math.min(Math.max(h / 360, 0), 1);
        s = Math.min(Math.max(s, 0), 1);
        v = Math.min(Math.max(v, 0), 1);

        // i is the 60-degree sector and f the position within it: hue 90 gives 1.5, so i=1 and
        // f=0.5, and with s=v=1 the result is r=128, g=255, b=0.
        int i = (int) (h * 6);
        float f = h * 6 - i;
        float p = v * (1 - s);
        float q = v * (1 - f * s);
        float t = v * (1 - (1 - f) * s);
        // Hue 360 gives i=6, which the modulo folds to sector 0, the same as hue 0.
        switch (i % 6) {
            case 0:
                r = (int) (v * 255 + 0.5f);
                g = (int) (t * 255 + 0.5f);
                b = (int) (p * 255 + 0.5f);
                break;
            case 1:
                r = (int) (q * 255 + 0.5f);
                g = (int) (v * 255 + 0.5f);
                b = (int) (p * 255 + 0.5f);
                break;
            case 2:
                r = (int) (p * 255 + 0.5f);
                g = (int) (v * 255 + 0.5f);
                b = (int) (t * 255 + 0.5f);
                break;
            case 3:
                r = (int) (p * 255 + 0.5f);
                g = (int) (q * 255 + 0.5f);
                b = (int) (v * 255 + 0.5f);
                break;
            case 4:
                r = (int) (t * 255 + 0.5f);
                g = (int) (p * 255 + 0.5f);
                b = (int) (v * 255 + 0.5f);
                break;
            case 5:
                r = (int) (v * 255 + 0.5f);
                g = (int) (p * 255 + 0.5f);
                b = (int) (q * 255 + 0.5f);
                break;
            default:
                r = g = b = 0;
        }
        return android.graphics.Color.argb(0xff, r, g, b);
    }

    public static void colorToHsv(int color, float[] hsv) {
        android.graphics.Color.colorToHSV(color, hsv);
    }

}
