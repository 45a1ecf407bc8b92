/*
 * Shows an enum-valued control as a two-line IconCheckBox whose title, icon, sub text, checked
 * state and checkbox visibility are bound to the model's index, item count and choices. A click
 * builds a dialog view model chosen by the model's selector style and posts it on the event bus as
 * a ShowControlDialogEvent. That view model is kept in currentViewModel so updateEnabled can close
 * it when the control becomes disabled. When the index equals a non-negative item count, the sub
 * text is an ellipsis and the box is unchecked. Whenever index and count are equal, no icon view
 * is made and the description is null. An item count of -1 hides the checkbox.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.McpEnumDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.McpEnumControlDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpEnumOptionItem extends McpBaseWidget<McpEnumOptionDataSource> implements McpItemSource<McpEnumOptionDataSource> {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(McpEnumOptionItem.class);

    private final AppBootstrapper appServices;
    private final EventBus eventBus;

    public McpEnumOptionItem(final Context context, final ResourceHelper resources) {
        super(context, resources);
        appServices = AppBootstrapper.getInstance();
        eventBus = appServices.getEventBus();
    }

    /**
     * Dialog view model opened by the last click; null if none was opened or after disabling
     * closed it.
     */
    private ControlDialogViewModel currentViewModel;

    /**
     * Each click builds a new view model, and only LIST also receives the feature toggle checker.
     * Other styles just log and leave currentViewModel as it was.
     */
    private void createDialogViewModel() {
        McpEnumOptionDataSource source = modelSubject.get();
        McpEnumOptionDataSource.SelectorStyle style = source.getSelectorStyle();
        switch (style) {
            case LIST:
                McpEnumControlDialogViewModel viewModel = new McpEnumControlDialogViewModel(resources, eventBus, source, appServices.getFeatureToggleChecker());
                currentViewModel = viewModel;
                eventBus.post(new ShowControlDialogEvent(viewModel));
                break;
            case HORIZONTAL_WHEEL:
                McpEnumDialogViewModel hwViewModel = new McpEnumDialogViewModel(resources, eventBus, source);
                currentViewModel = hwViewModel;
                eventBus.post(new ShowControlDialogEvent(hwViewModel));
                break;
            default:
                LOG.info("No associated ControlDialogViewModel implementation could be found for selector style {}", style.name());
                break;
        }
    }

    private static void setBoxTitle(final IconCheckBox checkBox, McpEnumOptionDataSource dataSource) {
        checkBox.setText(dataSource.getTitle());
    }

    private void onBoxClicked(View view) {
        createDialogViewModel();
    }

    /**
     * Disabling closes an open dialog and drops the reference; enabling only re-enables the box
     * and leaves currentViewModel unchanged.
     */
    private void updateEnabled(final IconCheckBox checkBox, Boolean enabled) {
        if (currentViewModel != null && !enabled) {
            currentViewModel.close();
            currentViewModel = null;
        }
            checkBox.setEnabled(enabled);
        }

    /**
     * With choices ["A","B","C"]: index 3 and item count 3 give "..."; index 1 gives "B"; index
     * -1, index 5 or a null entry give null. With item count -1 the ellipsis is never returned.
     */
    private static String computeSubText(Integer index, Integer itemCount, List choices) {
        String ellipsis = "...";
        if (itemCount >= 0 && index.equals(itemCount))
            return ellipsis;
        else if (!(choices.size() <= index || index == -1 || choices.get(index) == null))
            return (String) choices.get(index);
        else
            return null;
    }

    /**
     * False only when the item count is not -1 and the index equals it; for example, index 3 of
     * count 3 is unchecked, while any index is checked when the count is -1.
     */
    private static Boolean computeChecked(Integer index, Integer itemCount) {
        if(itemCount == -1 || !index.equals(itemCount))
            return true;
        else
            return false;
    }

    /**
     * The checkbox is hidden exactly when the item count is -1.
     */
    private static void updateCheckBoxVisibility(IconCheckBox checkBox, Integer itemCount) {
        checkBox.setCheckBoxVisible(!itemCount.equals(-1));
    }

    /**
     * The description stream is taken from the model held when this method is called, while index
     * and item count come through observeNestedValue; an index equal to the count yields null.
     */
    @Override
    public Observable<Spanned> getDescription() {
        return Observable.combineLatest(
                observeNestedValue(ValueControl::observeIndex),
                observeNestedValue(ValueControl::observeItemCount),
                modelSubject.get().observeDescription(), (currentIndex, itemCount, description) -> {
                    if(currentIndex.equals(itemCount)){
                        return null;
                    }
                    else {
                        return description;
                    }
                });

    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Observable<View> observeView() {
        return observeNestedValue(this::createIconObservable);
    }

    @Override
    public View getContentView() {
        return createView();
    }

    /**
     * switchMap drops the previous icon subscription whenever choices, index or count emit. For a
     * non-null view the icon stream only sets the drawable, because ignoreElements suppresses its
     * items and leaves the view as the only emitted item.
     */
    private Observable<View> createIconObservable(McpEnumOptionDataSource source) {
        return Observable.combineLatest(source.observeChoices(), source
                .observeIndex(), source.observeItemCount(), (options, currentIndex, itemCount) -> createIconView(source, options, currentIndex, itemCount))
                .switchMap(view -> view == null ? Observable.just(view) : Observable.just(view).mergeWith(source.observeIcon()
                        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(((ImageView) view)::setImageDrawable).ignoreElements().map(icon -> view)));
    }

    /**
     * An icon view is returned only when index differs from itemCount and is below the number of
     * choices. Otherwise the result is null. The icon is bound only while this view is current.
     */
    private View createIconView(McpEnumOptionDataSource source, List options, Integer currentIndex, Integer itemCount) {
        if(!currentIndex.equals(itemCount) && options.size() > currentIndex){
            // A fresh ImageView is created for each qualifying emission.
            ImageView lefticon = new ImageView(context);
            return lefticon;
        }
        return null;
    }

    @Override
    protected View createDefaultView() {
        IconCheckBox box = new IconCheckBox(context);
        box.setId(modelSubject.get().getLayoutIdentifier());
        // Horizontal padding of space_m is applied only when the legacy layout is required.
        int padding = resources.getDimension(R.dimen.space_m);
        if(DeviceUtils.requiresLegacyLayout(context) ) {
            box.setPadding(padding,0,padding,0);
        }
        box.setTwoLine(true);
        box.setEllipsize(true);
        bindings.subscribeBindingOn(modelSubject.observe(), source -> setBoxTitle(box, source), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeIcon), box::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        box.setOnClickListener(this::onBoxClicked);
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), enabled -> updateEnabled(box, enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(Observable.combineLatest(
                observeNestedValue(ValueControl::observeIndex),
                observeNestedValue(ValueControl::observeItemCount),
                observeNestedValue(ValueControl::observeChoices),
                (index, itemCount, choices) -> computeSubText(index, itemCount, choices)),
                box::setSubText, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(Observable.combineLatest(
                    observeNestedValue(ValueControl::observeIndex),
                    observeNestedValue(ValueControl::observeItemCount),
                    (currentIndex, itemCount) -> computeChecked(currentIndex, itemCount)),
                    box::setChecked, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeItemCount), (itemCount -> updateCheckBoxVisibility(box, itemCount)), Schedulers.computation(), AndroidSchedulers.mainThread());

        return box;
    }

}
