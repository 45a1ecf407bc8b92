/*
 * Switch setting row that also shows a command button: it keeps SettingSwitchItem's switch and 4
 * to 1 ratio and fills the fourth view with a button built from the view model's button type,
 * title and command.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.MultiActionButtonItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

@SuppressLint("ViewConstructor")
public class SettingSwitchButtonItem extends SettingSwitchItem<MultiActionButtonItemViewModel>
{
  
  public SettingSwitchButtonItem(final Context context, final MultiActionButtonItemViewModel vm, final ResourceHelper resourceHelper)
  {
    super(context, vm, resourceHelper);
  }
  
  @Override
  protected View createFourthView()
  {
    return createButton(viewModel.getButtonType(), viewModel.getTitle3(), viewModel.getCommand());
  }
}
