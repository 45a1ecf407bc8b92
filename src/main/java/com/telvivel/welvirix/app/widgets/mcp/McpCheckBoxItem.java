/*
 * Shows a ComplexTemperatureModel item as one IconCheckBox with its check mark hidden. The title,
 * the formatted time subtext and the icon come from bindings on the item. A click posts a
 * ControlDialogRef wrapping a SliderDialog on the AppContainer's EventBus. getView builds a new
 * checkbox on every call, while observeView and observeText each emit a single null. The item must
 * be set before createDefaultView runs, because that method reads item.get() directly.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderDialog;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpCheckBoxItem extends McpItemViewBase<ComplexTemperatureModel> implements SpannedItem<ComplexTemperatureModel> {

    /**
     * Both the container and its event bus are read once, when the item is constructed.
     */
    private final AppContainer appContainer = AppContainer.getInstance();
    private final EventBus eventBus = appContainer.getEventBus();

    public McpCheckBoxItem(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public View getView() {
        return createDefaultView();
    }

    @Override
    public Observable<View> observeView() {
        // Emits a single null view, since this item builds its view directly through createDefaultView.
        return Observable.just((View) null);
    }

    /**
     * This item has no spanned text, so it emits a single null.
     */
    @Override
    public Observable<Spanned> observeText() {
        return Observable.just((Spanned) null);
    }

    @Override
    public View createDefaultView() {
        final IconCheckBox checkBox = new IconCheckBox(context);
        int space = resources.getDimension(R.dimen.space_m);

        if (DeviceInfo.isTablet(context)) {
            checkBox.setPadding(space, 0, space, 0);
        }

        // Two-line, ellipsized text with the check mark hidden makes the box act as a labelled,
        // tappable row.
        checkBox.setTwoLine(true);
        checkBox.setEllipsize(true);
        checkBox.setCheckBoxVisible(false);
        // The view id comes from the model's layout identifier; calling item.get() here throws if
        // no item has been set.
        checkBox.setId(item.get().getLayoutIdentifier());
        // The title follows every item change, but the time and icon bindings below subscribe only
        // to the model that is current when the view is built.
        subscriptions.bindScheduled(item.observe(), m -> checkBox.setText(m.getTitle()), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Each emitted time value is turned into subtext by the model's formatText, with its flag
        // set to true.
        subscriptions.bindScheduled(item.get().getTime(), v -> checkBox.setSubText(item.get().formatText(v, true)), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(item.get().getIcon(), checkBox::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());

        // item.get() runs at click time, so the dialog receives whichever model is current when
        // the row is tapped.
        checkBox.setOnClickListener(v -> eventBus.post(new ControlDialogRef(new SliderDialog(resources, eventBus, item.get()))));

        return checkBox;
    }

    /**
     * Always returns false, so this row is never expandable.
     */
    public boolean isExpandable() {
        return false;
    }
}
