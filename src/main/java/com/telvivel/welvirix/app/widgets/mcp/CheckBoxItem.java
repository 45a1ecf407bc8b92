/*
 * Shows a two-line icon check box whose text, icon, checked state and enabled state follow the
 * bound CheckBoxItemModel, and writes user toggles back through setChecked. As a spanned item it
 * also supplies a summary. observeView emits a blue-tinted image of the model icon while the item
 * is checked and null otherwise. observeText emits the title and description formatted bold with a
 * separator while the item is checked and null otherwise. isVisible always reports false.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Item displaying a check box with a corresponding checked state from a data model.
 * see CheckBoxItemModel
 */
public class CheckBoxItem extends McpItemViewBase<CheckBoxItemModel> implements SpannedItem<CheckBoxItemModel> {

    /**
     * Links the current model's icon to the summary ImageView. It is kept so that the next model
     * emission can drop the previous binding before binding again, leaving one icon binding at a
     * time.
     */
    private Subscription checkedSubscription;

    public CheckBoxItem(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createDefaultView() {
        final IconCheckBox view = new IconCheckBox(context);
        // The view id comes from the model, so different check box models get distinct ids.
        view.setId(item.get().getLayoutIdentifier());
        int space = resources.getDimension(R.dimen.space_m);
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(space, 0, space, 0);
        }
        view.setTwoLine(true);
        view.setEllipsize(true);
        subscriptions.bindScheduled(
                observeSelected(ProgramViewModel::getTitle),
                CheckBoxTextBinder.create(view),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(ProgramViewModel::getIcon),
                CheckBoxIconBinder.create(view),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(CheckBoxItemModel::observeChecked),
                CheckBoxCheckedBinder.create(view),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(ProgramViewModel::isUiEnabled),
                CheckBoxEnabledBinder.create(view),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        view.setOnCheckedChangeListener((buttonView, isChecked) ->
                item.get().setChecked(isChecked));

        return view;
    }

    @Override
    public View getView() {
        return getMainView();
    }

    @Override
    public Observable<View> observeView() {
        // Each model emission builds a new ImageView and rebinds the icon to it.
        return observeFlatMapped(model -> {
            final ImageView view = new ImageView(context);
            if (checkedSubscription != null) {
                subscriptions.unsubscribe(checkedSubscription);
            }
            checkedSubscription = subscriptions.bind(model.getIcon(), drawable ->
                    view.setImageDrawable(DrawableUtils.tintDrawable(drawable, resources.getColor(R.color.blue2))));
            // A null or false checked value maps to null, so subscribers get the image only while
            // the box is checked.
            return model.observeChecked().map(checked -> checked != null && checked ? view : null);
        });
    }


    @Override
    public Observable<Spanned> observeText() {
        // combineLatest emits nothing until the checked, description and title streams have each
        // emitted at least once, then re-emits whenever any of them changes.
        return Observable.combineLatest(
                observeFlatMapped(CheckBoxItemModel::observeChecked),
                observeSelected(ProgramViewModel::getDescription),
                observeSelected(ProgramViewModel::getTitle),
                (checked, description, title) -> {
                    return (checked)
                            ? resources.formatBoldWithSeparator(title, description)
                            : null;
                }
        );
    }

    @Override
    public boolean isVisible() {
        return false;
    }

}
