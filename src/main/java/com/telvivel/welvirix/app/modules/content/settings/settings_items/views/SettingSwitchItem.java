/*
 * Generic setting row that places a switch in its second view and keeps it in two-way sync with
 * the view model's value property. The switch is created in createSecondView without a binding and
 * tagged with the view model's hash code. It is found again by that tag once the row is attached
 * to a window, and the two-way binding is made there.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Switch;

import kotlin.Pair;

import bindings.BindingMode;

@SuppressLint("ViewConstructor")
public class SettingSwitchItem<T extends SwitchItemViewModel> extends SettingDetailItem<T>
{
  
  public SettingSwitchItem(final Context context, final T vm, final ResourceHelper resourceHelper)
  {
    super(context, vm, resourceHelper);
  }
  
  @Override
  protected Pair<Integer, Integer> getFirstToSecondViewRatio()
  {
    // Four parts to one leaves the switch column a fifth of the ratio it shares with the first
    // view.
    return new Pair<>(4, 1);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The switch is looked up by the tag set in createSecondView()
    Switch switchWidget = findViewWithTag(viewModel.hashCode());
    lifecycle.bindTwoWay(viewModel.getValueProperty(), switchWidget.checkedState, BindingMode.TWO_WAY);
  }
  
  @Override
  protected View createSecondView()
  {
    FrameLayout container = new FrameLayout(getContext());
    container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    
    Switch switchWidget = new Switch(getContext());
    switchWidget.setStyle(Switch.Style.LIGHT);
    // The hash code is boxed to an Integer, and findViewWithTag compares tags with equals, so the
    // lookup in onAttachedToWindow matches this value.
    switchWidget.setTag(viewModel.hashCode());
    
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.RIGHT;
    container.addView(switchWidget, params);
    return container;
  }
}
