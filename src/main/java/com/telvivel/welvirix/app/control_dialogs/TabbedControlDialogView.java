/*
 * Builds the control view for a tabbed dialog: a TabHost inflated from a layout, with one tab per
 * model tab whose content is the subclass's TabView and whose indicator shows the tab title. Tab
 * changes are written back to the model's selected tab id, which the right button later reads.
 */
package com.telvivel.welvirix.app.control_dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public abstract class TabbedControlDialogView<MODEL extends TabModel, VIEW extends TabView<MODEL>>
        extends ControlDialogView<TabbedControlDialogModel<MODEL>> {

  protected TabbedControlDialogView(@NonNull Context context,
                                    @NonNull ResourceHelper theme,
                                    @NonNull TabbedControlDialogModel<MODEL> model) {
    super(context, theme, model);
  }

  /**
   * Wraps contentView in a vertical layout with a generated id, places it in the host's tab
   * content frame, and registers a tab spec under tabIdent that refers to it by that id.
   */
  private void addTab(@NonNull TabHost host, @NonNull String title, @NonNull View contentView,
                      @NonNull String tabIdent) {
    FrameLayout tabContent = host.findViewById(android.R.id.tabcontent);

    LinearLayout tabContentLayout = new LinearLayout(getContext());
    LinearLayout.LayoutParams tabContentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    tabContentLayout.setOrientation(LinearLayout.VERTICAL);
    // A fresh id is needed because setContent looks the content up by id inside the host.
    tabContentLayout.setId(generateViewId());
    tabContentLayout.setLayoutParams(tabContentLayoutParams);
    tabContentLayout.addView(contentView);

    tabContent.addView(tabContentLayout);
    TabHost.TabSpec tabSpec = host.newTabSpec(tabIdent);
    tabSpec.setIndicator(createTabIndicator(title));
    tabSpec.setContent(tabContentLayout.getId());
    host.addTab(tabSpec);
  }

  @NonNull
  private View createTabIndicator(@NonNull String title) {
    View indicator = LayoutInflater.from(getContext()).inflate(R.layout.tabbed_control_dialog_indicator_view,
            null);
    TextView labelView = indicator.findViewById(R.id.tabhost_tab_label);
    labelView.setText(title);
    return indicator;
  }

  @Override
  @NonNull
  protected View createControlView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
    View rootTabbedDialog = LayoutInflater.from(getContext()).inflate(R.layout.tabbed_control_dialog_view, contentLayout,
            false);
    TabHost tabHost = rootTabbedDialog.findViewById(R.id.tabbed_control_dialog_view_tab_host);
    // setup must run before tabs are added when the TabHost is not hosted by a TabActivity.
    tabHost.setup();
    // TabHost reports the tab tag, which is the tab model's id, so the model's selection follows
    // the visible tab.
    tabHost.setOnTabChangedListener(model.selectedTabId::set);

    // Tabs appear in list order, each keyed by its model id.
    for (MODEL tabModel : model.getTabs())
    {
      VIEW tabView = createTabView(tabModel);
      addTab(tabHost, tabModel.getTitle(), tabView, tabModel.getId());
    }
    return tabHost;
  }

  @NonNull
  protected abstract VIEW createTabView(@NonNull MODEL tabModel);
}
