/*
 * ModuleFragment with inert defaults that subclasses override: a click listener that does nothing,
 * and zero for the title and layout resource ids.
 */
package com.telvivel.welvirix.app.modules.fragment;

import androidx.annotation.DrawableRes;
import android.view.View;

import app.state.PropertyHolder;
import com.telvivel.welvirix.app.modules.AbstractModule;

public class BasicModuleFragment<T extends AbstractModule<V>, V extends PropertyHolder>
    extends ModuleFragment<T, V>
{
  public View.OnClickListener getOnClickListener()
  {
    return v -> {
    };
  }

  /**
   * Zero is Android's null resource id, so no drawable is referenced by default.
   */
  @DrawableRes
  public int getTitleResId()
  {
    return 0;
  }

  public int getLayoutResId()
  {
    return 0;
  }
}
