/*
 * Stateless five-argument combiner that packs a program's title, icon, selected flag, enabled flag
 * and integer label into one McpProgramsItemData. One shared instance serves as the combineLatest
 * function, so callers must pass streams in this parameter order.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.welvirix.app.widgets.controls.McpProgramsItemData;

import rx.functions.Func5;

/**
 * Helper used for combining program item stream information.
 */
final class ProgramItemFactory implements Func5<String, Drawable, Boolean, Boolean, Integer, McpProgramsItemData> {
  static final Func5<String, Drawable, Boolean, Boolean, Integer, McpProgramsItemData> INSTANCE = new ProgramItemFactory();

  private ProgramItemFactory() {
  }

  @Override
  public McpProgramsItemData call(String title, Drawable icon, Boolean isSelected, Boolean isEnabled,
      Integer customLabel) {
    return new McpProgramsItemData(title, icon, isSelected, isEnabled, customLabel);
  }
}
