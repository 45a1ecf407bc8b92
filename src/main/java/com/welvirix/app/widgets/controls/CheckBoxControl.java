/*
 * Builds a tappable row from an IconCheckBox with its check box hidden, showing an options item's
 * title, formatted numeric value and icon. createView reads the current model from modelSubject to
 * set the view id and to choose the value and icon streams. It binds these through `bindings`,
 * computed on a computation thread and applied on the main thread. A tap posts a
 * ShowControlDialogEvent on the shared EventBus, carrying a NumberDialogViewModel for the current
 * model. observeView and getDescription each emit a single null.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.NumberDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckBoxControl extends McpBaseWidget<McpOptionsItemModel> implements McpItemSource<McpOptionsItemModel> {

    /**
     * The bootstrapper singleton supplies the event bus used for tap events, and both are read
     * once when the control is constructed.
     */
    private final AppBootstrapper app = AppBootstrapper.getInstance();
    private final EventBus eventBus = app.getEventBus();

    public CheckBoxControl(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    private static void bindTitle(IconCheckBox checkBox, McpOptionsItemModel model) {
        checkBox.setText(model.getTitle());
    }

    /**
     * Formatting is delegated to the model held when the value arrives, not to the model captured
     * when the view was built.
     */
    private void bindValue(IconCheckBox checkBox, Double model) {
        checkBox.setSubText(modelSubject.get().formatValue(model, false));
    }

    private void onItemClicked(View view) {
        // The dialog view model gets the model present at tap time, so a replaced model is edited
        // rather than the one the view started with.
        eventBus.post(new ShowControlDialogEvent(new NumberDialogViewModel(resources, eventBus, modelSubject.get())));
    }

    @Override
    public View createView() {
        final IconCheckBox checkBox = new IconCheckBox(context);
        int space = resources.getDimension(R.dimen.space_m);
        if (DeviceUtils.requiresLegacyLayout(context)) {
            checkBox.setPadding(space, 0, space, 0);
        }
        checkBox.setTwoLine(true);
        checkBox.setEllipsize(true);
        checkBox.setCheckBoxVisible(false);
        // The model's layout identifier becomes the view id.
        checkBox.setId(modelSubject.get().getLayoutIdentifier());

        // The title follows every model emission, but the value and icon streams are taken from
        // the model present now, so replacing the model later updates only the title.
        bindings.subscribeBindingOn(modelSubject.observe(), model -> bindTitle(checkBox, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(modelSubject.get().getValue(), model -> bindValue(checkBox, model), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(modelSubject.get().getIcon(), model -> checkBox.setIcon(model), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Enabled state comes from the nested isUiEnabled stream, so unlike value and icon it
        // follows a model replacement.
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), checkBox::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        checkBox.setOnClickListener(this::onItemClicked);

        return checkBox;
    }

    @Override
    public View getContentView() {
        // Each call builds a new view and adds another set of bindings.
        return createView();
    }

    @Override
    public Observable<View> observeView() {
        return Observable.just(null);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Observable<Spanned> getDescription() {
        return Observable.just(null);
    }
}
