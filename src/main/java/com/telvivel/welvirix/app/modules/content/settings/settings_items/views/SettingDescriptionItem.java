/*
 * Settings row that shows only a description. The first and third slots are left out, and the
 * sixth slot is an IconTextView whose text, icon, font and text colour each follow a view-model
 * observable. The view hides itself when the description is empty and there is no icon.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingDescriptionItem extends SettingDetailItem<DescriptionItemViewModel> {
    public SettingDescriptionItem(Context context, DescriptionItemViewModel viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
    }

    private static Boolean isEmptyContent(CharSequence text, Drawable icon) {
        return TextUtils.isEmpty(text) && icon == null;
    }

    /**
     * Hides the whole IconTextView, text included, not only its icon.
     */
    private static void setIconHidden(IconTextView view, Boolean isHidden) {
        view.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View createFirstView() {
        return null;
    }

    @Override
    protected View createSixthView() {
        final IconTextView view = new IconTextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setFirstLineAligned(true);
        final int margin = resourceHelper.getDimension(R.dimen.setting_item_text_margin);
        // Vertical margins only, taken from the shared setting text margin.
        view.setTextMargins(0, margin, 0, margin);

        // Each binding works on a computation thread and applies to the view on the main thread.
        lifecycle.subscribeBindingOn(viewModel.getDescription(), view::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.getIcon(), view::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        // combineLatest emits only after both description and icon have emitted once. Example:
        // empty text with a null icon hides the view, while empty text with an icon shows it.
        lifecycle.subscribeBindingOn(Observable.combineLatest(viewModel.getDescription(), viewModel.getIcon(), SettingDescriptionItem::isEmptyContent),
                isEmpty -> setIconHidden(view, isEmpty), Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.getIconColor(), view::setTextFont, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.getTextColor(), view::setTextColor, Schedulers.computation(), AndroidSchedulers.mainThread());
        return view;
    }

    @Override
    protected View createThirdView() {
        return null;
    }
}
