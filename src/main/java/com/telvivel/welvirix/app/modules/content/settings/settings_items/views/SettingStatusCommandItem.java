/*
 * Setting row that shows a status text in its second view, built by SettingStatusItem's shared
 * layout builder, and a command button in its fourth view; the first and second views use a 3 to 2
 * ratio.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusCommandItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import kotlin.Pair;

@SuppressLint("ViewConstructor")
public class SettingStatusCommandItem extends SettingDetailItem<StatusCommandItemViewModel>
{

  public SettingStatusCommandItem(Context context, StatusCommandItemViewModel vm, ResourceHelper resourceHelper)
  {
    super(context, vm, resourceHelper);
  }

  @Override
  protected Pair<Integer, Integer> getFirstToSecondViewRatio()
  {
    // Three parts to two gives the status column two fifths of the ratio it shares with the first
    // view.
    return new Pair<>(3, 2);
  }

  @Override
  protected View createFourthView()
  {
    return createButton(viewModel.getButtonType(), viewModel.getTitle3(), viewModel.getCommand());
  }

  @Override
  protected View createSecondView()
  {
    return SettingStatusItem.createStatusLayout(getContext(), this.lifecycle, this.resourceHelper, viewModel.getStatus(), viewModel.getStatusColor(), viewModel.isInteractive());
  }
}
