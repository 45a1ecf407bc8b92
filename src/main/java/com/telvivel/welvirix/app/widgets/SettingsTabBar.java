/*
 * A TabBar variant that hides the inherited accentView in each constructor, after the superclass
 * has built it.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SettingsTabBar extends TabBar {

  public SettingsTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    hideInnerView();
  }

  public SettingsTabBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    hideInnerView();
  }

  public SettingsTabBar(Context context) {
    super(context);
    hideInnerView();
  }

  private void hideInnerView() {
    // GONE takes the accent out of layout instead of leaving an empty gap.
    accentView.setVisibility(View.GONE);
  }
}
