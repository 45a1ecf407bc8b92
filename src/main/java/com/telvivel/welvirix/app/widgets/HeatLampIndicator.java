/*
 * Image view that gives itself a fixed id, fits its image centered without enlarging it, and fades
 * to 40% opacity whenever it is disabled.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;

public class HeatLampIndicator extends ImageView {

  public HeatLampIndicator(Context context) {
    super(context);
    init();
  }

  public HeatLampIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HeatLampIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setId(R.id.key_visual_indicator_heatlamp);
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Keeps the opacity in step with every enabled change.
    setAlpha(enabled ? 1f : 0.4f);
  }
}
