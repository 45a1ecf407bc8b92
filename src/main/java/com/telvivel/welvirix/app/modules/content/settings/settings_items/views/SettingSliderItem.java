/*
 * Puts a Slider widget in the sixth view of a numeric setting row and wires it to a
 * NumberSettingViewModel. Range, step size, captions and the starting value flow from the view
 * model's observables into the slider, and the slider's value and dragging streams flow back into
 * the view model. All bindings go through the inherited lifecycle and use onBackpressureLatest, so
 * a slow consumer only sees the newest emission.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumberSettingViewModel;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Slider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingSliderItem extends SettingDetailItem<NumberSettingViewModel>
{
  
  public SettingSliderItem(Context context, NumberSettingViewModel viewModel, ResourceHelper resourceHelper)
  {
    super(context, viewModel, resourceHelper);
  }
  
  /**
   * Each of the three helpers truncates the Number with intValue before passing it on, so 10.7
   * becomes 10 and -2.5 becomes -2.
   */
  private static void applyMaximum(Slider slider, Number maximum)
  {
    slider.setMaximum(maximum.intValue());
  }
  
  private static void applyMinimum(Slider slider, Number minimum)
  {
    slider.setMinimum(minimum.intValue());
  }
  
  private static void applyStepSize(Slider slider, Number stepSize)
  {
    slider.setStepSize(stepSize.intValue());
  }
  
  @Override
  protected View createSixthView()
  {
    Slider slider = new Slider(getContext(), null, R.style.slider_new_settings);
    // Only bottom padding is set, which keeps space_m of room below the slider track.
    slider.setPadding(0, 0, 0, resourceHelper.getDimension(R.dimen.space_m));
    lifecycle.subscribeBindingOn(viewModel.getLabel().onBackpressureLatest(), slider::setFormattedMaximum, Schedulers.computation(), AndroidSchedulers.mainThread());
    lifecycle.subscribeBindingOn(viewModel.getUnit().onBackpressureLatest(), slider::setFormattedMinimum, Schedulers.computation(), AndroidSchedulers.mainThread());
    lifecycle.subscribeBindingOn(viewModel.getFormattedValue().onBackpressureLatest(), slider::setFormattedValue, Schedulers.computation(), AndroidSchedulers.mainThread());
    // Range and step updates can arrive in any order, and each lambda applies only its own
    // property to the slider.
    lifecycle.subscribeBindingOn(viewModel.getMaximum().onBackpressureLatest(), (m) ->
     applyMaximum(slider, m), Schedulers.computation(), AndroidSchedulers.mainThread());
    lifecycle.subscribeBindingOn(viewModel.getMinimum().onBackpressureLatest(), (m) ->
     applyMinimum(slider, m), Schedulers.computation(), AndroidSchedulers.mainThread());
    lifecycle.subscribeBindingOn(viewModel.getStepSize().onBackpressureLatest(), (ss) ->
     applyStepSize(slider, ss), Schedulers.computation(), AndroidSchedulers.mainThread());
    // Null defaults are dropped before the float conversion, so the slider keeps its current
    // position until a non-null default arrives; a default of 5 is applied as 5.0f.
    lifecycle.subscribeBindingOn(viewModel.getDefaultValue().onBackpressureLatest()
      .filter(ObjectUtils::isNotNull)
      .map(Number::floatValue), slider::setValue, Schedulers.computation(), AndroidSchedulers.mainThread());
    lifecycle.subscribeBindingOn(slider.observeValue().onBackpressureLatest(), viewModel::setMinimum, Schedulers.computation(), AndroidSchedulers.mainThread());
    lifecycle.subscribeBindingOn(slider.observeDragging(), viewModel::setReadOnly, Schedulers.computation(), AndroidSchedulers.mainThread());
    return slider;
  }
}
