/*
 * Renders a setting row whose only content is a horizontal divider line coloured by a
 * NumericValueSource; createFirstView returns null and the sixth view holds the divider.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericValueSource;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingSeparatorItem extends SettingDetailItem<NumericValueSource>
{
  
  public SettingSeparatorItem(final Context context, final NumericValueSource viewModel, final ResourceHelper resourceHelper)
  {
    super(context, viewModel, resourceHelper);
  }
  
  @Override
  protected View createFirstView()
  {
    // No leading first view is supplied, so the row has nothing of its own before the divider.
    return null;
  }
  
  @Override
  protected View createSixthView()
  {
    // The FrameLayout wrapper carries the divider's space_m top margin; the divider is full width
    // and standard_divider_height tall.
    FrameLayout container = new FrameLayout(getContext());
    View divider = new View(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      resourceHelper.getDimension(R.dimen.standard_divider_height));
    params.topMargin = resourceHelper.getDimension(R.dimen.space_m);
    container.addView(divider, params);
    // Each numeric emission is used as an ARGB colour int for the divider's background.
    lifecycle.subscribeBindingOn(viewModel.getNumericValue(), divider::setBackgroundColor, Schedulers.computation(), AndroidSchedulers.mainThread());
    return container;
  }
}
