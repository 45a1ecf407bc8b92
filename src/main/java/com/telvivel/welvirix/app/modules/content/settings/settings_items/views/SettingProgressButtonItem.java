/*
 * Builds the trailing sixth view of a progress-button setting row: a vertical LinearLayout with a
 * full-width progress bar above a caption label aligned to the end. The bar's value and the
 * label's percent text come from the view model's observables and are bound through the inherited
 * lifecycle, so both views change whenever the view model emits. Everything else in the row is
 * left to SettingButtonItem.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ProgressButtonItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingProgressButtonItem extends SettingButtonItem<ProgressButtonItemViewModel>
{
  
  public SettingProgressButtonItem(final Context context, final ProgressButtonItemViewModel viewModel, final ResourceHelper resourceHelper)
  {
    super(context, viewModel, resourceHelper);
  }
  
  @Override
  protected View createSixthView()
  {
    LinearLayout linearLayout = new LinearLayout(getContext());
    // Wrapping the context in the HCProgressBar style and passing defStyleAttr 0 makes the bar
    // take its look from that themed context rather than from a default style attribute.
    ProgressBar progressBar = new ProgressBar(new ContextThemeWrapper(getContext(), R.style.HCProgressBar), null, 0);
    TextView progressLabel = new TextView(getContext());
    
    // Views built in code start with no id, so these assignments give the bar and its label stable
    // identifiers inside the row.
    progressBar.setId(R.id.setting_progressbar);
    
    TextViewCompat.setTextAppearance(progressLabel, R.style.font_caption1);
    progressLabel.setTextColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor2));
    progressLabel.setId(R.id.setting_progressbar_value);
    
    // Each progress emission goes straight to setProgress and each percent string to the label,
    // both with the computation and Android main-thread schedulers.
    lifecycle.subscribeBindingOn(viewModel.getProgress(), progressBar::setProgress, Schedulers.computation(), AndroidSchedulers.mainThread());
    lifecycle
      .subscribeBindingOn(viewModel.getPercentText(), progressLabel::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
    
    // The shared control height is used as a minimum, so the row keeps that height even though the
    // bar itself is only toPixels(4) tall.
    linearLayout.setMinimumHeight(resourceHelper.getDimension(R.dimen.control_height));
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    
    // The bar fills the parent's width, is toPixels(4) high and sits a small space_s margin below
    // the content above it.
    LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
      resourceHelper.toPixels(4));
    progressBarParams.topMargin = resourceHelper.getDimension(R.dimen.space_s);
    linearLayout.addView(progressBar, progressBarParams);
    
    // The label wraps its text, and END gravity inside the vertical layout places it at the
    // trailing edge under the bar's end.
    LinearLayout.LayoutParams progressTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    progressTextParams.topMargin = resourceHelper.getDimension(R.dimen.space_xs);
    progressTextParams.gravity = Gravity.END;
    linearLayout.addView(progressLabel, progressTextParams);
    
    return linearLayout;
  }
}
