/*
 * Setting row whose second view is a status label aligned to the right and bound to a text stream
 * and a colour stream. The static createStatusLayout builds that label and binds it through any
 * ViewEnabledBinder, which lets SettingStatusCommandItem reuse it with its own view model's
 * streams. The row gives its first and second views a 3 to 2 ratio.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusItemViewModel2;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import kotlin.Pair;

import app.bindings.android.ViewEnabledBinder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingStatusItem extends SettingDetailItem<StatusItemViewModel2>
{
  
  public SettingStatusItem(Context context, StatusItemViewModel2 vm, ResourceHelper resourceHelper)
  {
    super(context, vm, resourceHelper);
  }
  
  /**
   * Returns a FrameLayout that fills its parent and holds one TextView, with the bindings
   * registered on bindingManager so the caller's lifecycle owns them. When ellipsize is true the
   * label is limited to one line and cut off at the end with an ellipsis; otherwise it wraps
   * freely.
   */
  static View createStatusLayout(Context context, ViewEnabledBinder bindingManager, ResourceHelper resourceHelper, Observable<String> statusText, Observable<Integer> statusTextColor, boolean ellipsize)
  {
    FrameLayout container = new FrameLayout(context);
    container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    
    TextView textView = new TextView(context);
    textView.setId(R.id.text_value);
    // Gravity is set both on the text and on the child params: the first aligns lines inside the
    // TextView, the second places the TextView inside the container.
    textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    TextViewCompat.setTextAppearance(textView, R.style.font_status);
    if (ellipsize)
    {
      textView.setMaxLines(1);
      textView.setEllipsize(TextUtils.TruncateAt.END);
    }
    // The same margin above and below keeps the vertically centred label clear of the row edges.
    int verticalMargin = resourceHelper.getDimension(R.dimen.setting_item_text_margin);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, verticalMargin, 0, verticalMargin);
    params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    container.addView(textView, params);
    
    // Colour emissions are colour ints passed to setTextColor, so the label can change colour
    // independently of its text.
    bindingManager.subscribeBindingOn(statusText, textView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
    bindingManager.subscribeBindingOn(statusTextColor, textView::setTextColor, Schedulers.computation(), AndroidSchedulers.mainThread());
    return container;
  }
  
  @Override
  protected Pair<Integer, Integer> getFirstToSecondViewRatio()
  {
    return new Pair<>(3, 2);
  }
  
  @Override
  protected View createSecondView()
  {
    // The view model's isInteractive flag is what turns on single-line ellipsizing for this row's
    // status label.
    return createStatusLayout(getContext(), this.lifecycle, this.resourceHelper, viewModel.getStatus(), viewModel.getStatusColor(), viewModel.isInteractive());
  }
}
