/*
 * Settings row for the connection overview. It leaves the first and second slots empty and instead
 * puts a ConnectionOverviewView in the third slot, the action button in the fourth and a list of
 * notification ribbons in the sixth. The button's visibility and the ribbon list both follow
 * view-model observables bound through lifecycle. The work runs on computation threads and is
 * delivered on the main thread, where views may be changed.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItemNotificationsViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ConnectionOverviewView;
import com.telvivel.welvirix.app.widgets.IconTextView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingConnectionOverviewItem extends SettingButtonItem<SettingItemNotificationsViewModel> {

    public SettingConnectionOverviewItem(Context context, SettingItemNotificationsViewModel viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no space.
     */
    private static void setViewVisible(View view, Boolean isVisible){
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View createFirstView() {
        return null;
    }

    @Override
    protected View createSecondView() {
        // Returns null instead of the inherited button, which this row builds in the fourth slot.
        return null;
    }

    @Override
    protected View createThirdView() {
        final ConnectionOverviewView view = new ConnectionOverviewView(getContext(), resourceHelper, viewModel);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected  View createFourthView() {
        // Same button as the parent's second view, made here so its visibility can follow
        // isNotificationsVisible.
        final View view = createButton(viewModel.getButtonType(), viewModel.getTitle3(), viewModel.getCommand());
        lifecycle.subscribeBindingOn(
                viewModel.isNotificationsVisible(),
                isVisible -> setViewVisible(view, isVisible),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        return view;
    }

    @Override
    protected View createSixthView() {
        final LinearLayout ribbonContainer = new LinearLayout(getContext());
        ribbonContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ribbonContainer.setOrientation(LinearLayout.VERTICAL);
        // Padding only at the bottom, spacing the ribbons from whatever follows.
        ribbonContainer.setPadding(0, 0, 0, resourceHelper.getDimension(R.dimen.setting_item_text_margin));

        lifecycle.subscribeBindingOn(
                viewModel.getNotifications(),
                ribbons -> renderNotifications(ribbonContainer, ribbons),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        return ribbonContainer;
    }

    /**
     * Rebuilds the ribbons from scratch on each emission: removeAllViews drops old entries, then
     * one IconTextView is added per ribbon. An empty list hides the container, and the ribbon's
     * level is used as the text colour.
     */
    private void renderNotifications(LinearLayout ribbonContainer, List<SettingItemNotificationsViewModel.Notification2> ribbons) {
        ribbonContainer.setVisibility(ribbons.isEmpty() ? View.GONE : View.VISIBLE);
        ribbonContainer.removeAllViews();
        for (SettingItemNotificationsViewModel.Notification2 ribbon : ribbons) {
            final IconTextView textView = new IconTextView(getContext());
            textView.setIcon(ribbon.getIcon());
            textView.setText(ribbon.getText());
            textView.setTextColor(ribbon.getLevel());
            textView.setFirstLineAligned(true);
            textView.setTextFont(R.style.font_status);
            ribbonContainer.addView(textView);
        }
    }
}
