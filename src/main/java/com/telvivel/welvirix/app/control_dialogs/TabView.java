/*
 * Base for the content of one tab: it stores the theme and model, centers its children
 * horizontally and adds the view returned by createContent.
 */
package com.telvivel.welvirix.app.control_dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import app.bindings.android.ViewEnabledBinder;

public abstract class TabView<T extends TabModel> extends RelativeLayout {
  protected final ViewEnabledBinder bindings = new LoggingBinder();
  protected final ResourceHelper theme;
  protected final T model;

  protected TabView(@Nullable Context context, @NonNull final ResourceHelper theme,
                    @NonNull final T model) {
    super(context);
    this.theme = theme;
    this.model = model;
    setGravity(Gravity.CENTER_HORIZONTAL);
    // createContent runs inside this constructor, before any subclass constructor body, so
    // implementations can rely only on theme, model and bindings.
    addView(createContent());
  }

  @NonNull
  public abstract View createContent();
}
