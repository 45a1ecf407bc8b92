/*
 * Presents a selector item as an IconCheckBox whose title, icon, enabled state, subtext, checked
 * mark and checkbox visibility each follow the item's observables. Each value is computed on the
 * computation scheduler and applied on the Android main thread. The subtext and checked mark both
 * compare the current value index with the default value index, where -1 means there is no
 * default. A tap opens a list or wheel dialog by posting it on the event bus and keeps it in
 * activeDialog, so that a ControlDialogArg can be posted for it once the UI turns disabled.
 * observeView and observeText supply a separate icon view and info text, and emit null when the
 * current value equals the default.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListSelectionDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.StringListDialog;
import com.telvivel.welvirix.app.params.ControlDialogArg;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckBoxSelectorItemPresenter extends McpItemViewBase<SelectorModel> implements SpannedItem<SelectorModel> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckBoxSelectorItemPresenter.class);

    private final AppContainer uiService = AppContainer.getInstance();
    private final EventBus eventBus = uiService.getEventBus();
    /**
     * Dialog opened by the latest tap. It is set in showSelectorDialog and cleared only by the
     * enabled binding, after a ControlDialogArg has been posted for it.
     */
    private ControlDialogViewModel activeDialog;
    /**
     * Feeds the icon of the newest ImageView made by observeView; it is replaced each time a new
     * view is built.
     */
    private Subscription iconSubscription;

    public CheckBoxSelectorItemPresenter(final Context context, final ResourceHelper resourceHelper) {
        super(context, resourceHelper);
    }

    @Override
    protected View createDefaultView() {
        final IconCheckBox textView = new IconCheckBox(context);
        // Gives the box the id that the item supplies as its layout identifier.
        textView.setId(item.get().getLayoutIdentifier());
        final int marginHorizontal = resources.getDimension(R.dimen.space_m);
        // Horizontal padding of space_m is added on tablets only.
        if (DeviceInfo.isTablet(context)) {
            textView.setPadding(marginHorizontal, 0, marginHorizontal, 0);
        }
        textView.setTwoLine(true);
        textView.setEllipsize(true);

        subscriptions.bindScheduled(
                item.observe(),
                selectorItemModel -> {
                    textView.setText(selectorItemModel.getTitle());
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Each icon from the current item is tinted blue2 before it is shown.
        subscriptions.bindScheduled(
                observeFlatMapped(ItemBindings::getCurrentIcon),
                drawable -> {
                    textView.setIcon(DrawableUtils.tintDrawable(drawable, resources.getColor(R.color.blue2)));
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // A tap picks and opens the dialog that matches the item's selector style.
        textView.setOnClickListener(v -> showSelectorDialog());

        subscriptions.bindScheduled(
                observeFlatMapped(ProgramViewModel::isUiEnabled),
                enabled -> {
                    // Only a dialog opened from this box is handled, and only when enabled turns
                    // false. Nulling it afterwards means a later false value does not post again.
                    if (activeDialog != null && !enabled) {
                        eventBus.post(new ControlDialogArg(activeDialog));
                        activeDialog = null;
                    }
                    textView.setEnabled(enabled);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Subtext binding. It shows "..." when the current index equals a default index of 0 or
        // more, and otherwise shows the localized value at the current index. Example: current 2,
        // default 0 and values [A, B, C] give C; current 0 and default 0 give "...".
        subscriptions.bindScheduled(
                Observable.combineLatest(
                        observeFlatMapped(ItemBindings::getCurrentValueIndex),
                        observeFlatMapped(ItemBindings::getDefaultValueIndex),
                        observeFlatMapped(ItemBindings::getLocalizedValidValues),
                        (selectedOption, defaultOption, optionValues) -> {
                            // display three dots for default option
                            if (defaultOption >= 0 && selectedOption.equals(defaultOption)) {
                                return "...";
                            } else {
                                // Null clears the subtext when the current index is -1, lies past
                                // the end of the list, or names a null entry. For example, current
                                // 5 with three values gives null.
                                if (optionValues.size() <= selectedOption || selectedOption == -1 || optionValues.get(selectedOption) == null) {
                                    return null;
                                } else {
                                    return optionValues.get(selectedOption);
                                }
                            }
                        }
                ), CheckBoxSubTextBinder.create(textView), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Checked when the item has no default (-1) or the current index differs from it. For
        // example, current 1 and default 0 give checked, while current 0 and default 0 give
        // unchecked.
        subscriptions.bindScheduled(
                Observable.combineLatest(observeFlatMapped(ItemBindings::getCurrentValueIndex), observeFlatMapped(ItemBindings::getDefaultValueIndex), (selectedOption, defaultOption) -> defaultOption == -1 || !selectedOption.equals(defaultOption)),
                CheckBoxCheckedBinder2.create(textView), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(
                observeFlatMapped(ItemBindings::getDefaultValueIndex),
                defaultOption -> {
                    // The checkbox is shown only when the item has a default index.
                    textView.setCheckBoxVisible(!defaultOption.equals(-1));
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return textView;
    }

    @Override
    public View getView() {
        return getMainView();
    }

    @Override
    public Observable<View> observeView() {
        // Re-evaluates whenever the values, the current index or the default index change. A fresh
        // ImageView is emitted only when the current index differs from the default and is below
        // the list size; otherwise null is emitted.
        return observeFlatMapped(
                selectorItemModel -> Observable.combineLatest(
                        selectorItemModel.getLocalizedValidValues(),
                        selectorItemModel.getCurrentValueIndex(),
                        selectorItemModel.getDefaultValueIndex(),
                        (optionValues, selectedOption, defaultOption) -> {
                            // only create view for selected option, if different from default option
                            if (!selectedOption.equals(defaultOption) && optionValues.size() > selectedOption) {
                                final ImageView imageView = new ImageView(this.context);
                                // The previous icon subscription is dropped so that only the newest
                                // icon view is set.
                                if (iconSubscription != null) {
                                    // Without this unsubscribe, older image views would keep
                                    // receiving icon updates alongside the newest one.
                                    subscriptions.unsubscribe(iconSubscription);
                                }
                                iconSubscription = subscriptions.bindScheduled(
                                        selectorItemModel.getIcon(),
                                        drawable -> imageView.setImageDrawable(DrawableUtils.tintDrawable(drawable, resources.getColor(R.color.blue2))), Schedulers.computation(), AndroidSchedulers.mainThread());
                                return imageView;
                            }
                            return null;
                        }
                )
        );
    }

    @Override
    public boolean isVisible() {
        // Always reports not visible.
        return false;
    }

    @Override
    public Observable<Spanned> observeText() {
        // Emits the current value info, or null while the current index equals the default. The
        // info observable is read from the item held when this method runs, while the two indices
        // follow item changes.
        return Observable.combineLatest(
                observeFlatMapped(ItemBindings::getCurrentValueIndex),
                observeFlatMapped(ItemBindings::getDefaultValueIndex),
                item.get().getCurrentValueInfo(),
                (selectedOption, defaultOption, spanned) -> selectedOption.equals(defaultOption) ? null : spanned
        );
    }

    private void showSelectorDialog() {
        final SelectorModel model = item.get();
        final SelectorModel.SelectorStyle selectorStyle = model.getSelectorStyle();

        // LIST opens a StringListDialog and HORIZONTAL_WHEEL opens a ListSelectionDialog. Each is
        // stored as activeDialog and posted inside a ControlDialogRef.
        switch (selectorStyle) {
            case LIST: {
                activeDialog = new StringListDialog(resources, eventBus, model);
                eventBus.post(new ControlDialogRef(activeDialog));
                break;
            }
            case HORIZONTAL_WHEEL: {
                activeDialog = new ListSelectionDialog(resources, eventBus, model);
                eventBus.post(new ControlDialogRef(activeDialog));
                break;
            }
            default: {
                // Any other style is only logged, and activeDialog keeps its previous value.
                LOGGER.error("No associated ControlDialogViewModel implementation could be found for selector style {}", selectorStyle.name());
                break;
            }
        }
    }
}
