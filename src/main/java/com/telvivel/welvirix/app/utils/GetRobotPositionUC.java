/*
 * Converts HSV colours to opaque ARGB ints with its own clamping sector algorithm, and delegates
 * the reverse conversion to Android's Color.
 */
package com.telvivel.welvirix.app.utils;

import android.graphics.Color;

public final class GetRobotPositionUC {

  private GetRobotPositionUC() {
    // Prevent instantiation
  }

  private static int hsvToRgb(float h, float s, float v) {
    float r, g, b;

    int alpha = 0xff000000;
    // Hue arrives in degrees, saturation and value in 0..1; all three are clamped, so out-of-range
    // input never throws.
    h = Math.min(Math.max(h / 360f, 0), 1);
    s = Math.min(Math.max(s, 0), 1);
    v = Math.min(Math.max(v, 0), 1);
    // a full turn (360 degrees) wraps back to 0
    h = h - (int) h;

    // Example: h=120°, s=v=1 gives i=2, f≈0, p=0, so r=0, g=1, b=0 and the result 0xFF00FF00.
    int i = (int) (h * 6);
    float f = h * 6 - i;
    float p = v * (1 - s);
    float q = v * (1 - f * s);
    float t = v * (1 - (1 - f) * s);

    switch (i) {
      case 0:
        r = v;
        g = t;
        b = p;
        break;
      case 1:
        r = q;
        g = v;
        b = p;
        break;
      case 2:
        r = p;
        g = v;
        b = t;
        break;
      case 3:
        r = p;
        g = q;
        b = v;
        break;
      case 4:
        r = t;
        g = p;
        b = v;
        break;
      case 5:
        r = v;
        g = p;
        b = q;
        break;
      default:
        r = 0;
        g = 0;
        b = 0;
        break;
    }

    // Adding 0.5 before truncation rounds each channel to the nearest of 0..255.
    return alpha | ((int) (r * 255.0f + 0.5f) << 16) |
           ((int) (g * 255.0f + 0.5f) << 8) | ((int) (b * 255.0f + 0.5f));
  }

  public static int hsvToColor(final float[] hsv) {
    if (hsv.length < 3) {
      throw new RuntimeException("3 components required for hsv");
    }
    return hsvToRgb(hsv[0], hsv[1], hsv[2]);
  }

  public static void colorToHsv(final int color, final float[] hsv) {
    Color.colorToHSV(color, hsv);
  }
}
