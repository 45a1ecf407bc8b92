/*
 * Shows a description setting as a single icon-and-text block in the full-width footer slot, with
 * no title or subtitle. Text, icon, font, color and visibility each follow their own view-model
 * stream, so the block updates in place whenever any of them emits.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionSetting;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingDescriptionItem extends SettingDetailItem<DescriptionSetting> {

    public SettingDescriptionItem(Context context, DescriptionSetting vm, ResourceHelper resourceHelper) {
        super(context, vm, resourceHelper);
    }

    @Override
    protected View createTitleView() {
        // With no title here and no subtitle below, the header row and the subtitle row both
        // measure to zero.
        return null;
    }

    @Override
    protected View createTertiaryView() {
        final IconTextView description = new IconTextView(getContext());
        description.setGravity(Gravity.CENTER_VERTICAL);
        description.setFirstLineAligned(true);
        int verticalPadding = resources.getDimension(R.dimen.setting_item_text_margin);
        description.setTextMargins(0, verticalPadding, 0, verticalPadding);
        subscriptions.bindScheduled(viewModel.getSubtitleText(), description::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getGraphic(), description::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        // combineLatest emits only after both streams have emitted at least once. From then on the
        // block is GONE only while the text is empty and the icon is null, so empty text with an
        // icon still shows.
        subscriptions.bindScheduled(Observable.combineLatest(viewModel.getSubtitleText(), viewModel.getGraphic(),
                (text, icon) -> TextUtils.isEmpty(text) && icon == null),
                hidden -> description.setVisibility(hidden ? View.GONE : View.VISIBLE), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The graphic size stream supplies the text font style, and the graphic tint stream
        // supplies the text color.
        subscriptions.bindScheduled(viewModel.getGraphicSize(), description::setTextFont, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getGraphicTint(), description::setTextColor, Schedulers.computation(), AndroidSchedulers.mainThread());
        return description;
    }

    @Override
    protected View createSubtitleView() {
        return null;
    }
}
