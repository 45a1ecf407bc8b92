/*
 * A ColorPickerBar whose one change is a black default low colour; each of the three constructors
 * passes its arguments to the matching ColorPickerBar constructor.
 */
package com.telvivel.welvirix.app.widgets.color_picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class BrightnessBar extends ColorPickerBar {

  public BrightnessBar(Context context) {
    super(context);
  }

  @Override
  protected int getDefaultLowColor() {
    return Color.BLACK;
  }

  public BrightnessBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BrightnessBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
