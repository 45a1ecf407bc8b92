/*
 * Supplies the body view of an icon-picker item. Tablets keep the parent's body view. Other
 * devices get an IconTextView whose title, icon and opacity follow the current model. All three
 * bindings go through the shared subscriptions binder.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IconTextItemView extends AbstractMcpItemView<IconPickerItem> {

    public IconTextItemView(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createBodyView() {
        // The tablet check comes first, so a tablet never reaches the IconTextView path even if it
        // would also count as a phone.
        if (DeviceInfo.isTablet(context)) {
            return super.createBodyView();
        } else {
            return createIconTextView();
        }
    }

    @NonNull
    private IconTextView createIconTextView() {
        IconTextView view = new IconTextView(context);
        // Phones centre the text only vertically. A device that is neither tablet nor phone
        // centres it in both directions.
        view.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        view.setTextColor(resources.getColor(R.color.blue2));
        view.setTextFont(R.style.font_roboto_light_15);
        view.setTwoLine(true);
        view.setEllipsize(true);
        // Binding happens while the view is being created, so the subscriptions exist from the
        // moment the view is returned.
        bindIconTextView(view);
        return view;
    }

    /**
     * Each binding is produced on the computation scheduler and delivered on the scheduler from
     * AndroidSchedulers.mainThread(); the view is touched only in the delivery step.
     */
    private void bindIconTextView(IconTextView view) {
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueTitle), IconTextTextAction.of(view), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(McpItemModel::icon), IconTextIconAction.of(view), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        // A disabled model dims the view to half opacity (0.5) instead of hiding it; an enabled
        // one restores full opacity (1.0).
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), (Action1<Boolean>) enabled -> view.setAlpha(enabled ? 1f : 0.5f), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
