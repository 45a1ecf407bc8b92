/*
 * Adds rename and delete controls to a custom program's tail view. The description layout goes
 * into descriptionContainer with device-dependent margins and a weight of 1. Each control is wired
 * only when the model offers its command, and then receives the command, a text stream and an icon
 * stream. A separate boolean stream shows or hides the whole panel.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomProgramExtension extends ProgramsWidget<CustomProgramViewModel> {

    public CustomProgramExtension(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTailView() {
        View tail = super.createTailView();

        // Inflating with a null parent leaves getLayoutParams null, so the fallback params below
        // are normally used.
        RelativeLayout description = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mcp_custom_program_description_extension, null);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) description.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (DeviceInfo.isTablet(context)) {
            params.topMargin = resources.getDimension(R.dimen.space_m);
            params.leftMargin = resources.getDimension(R.dimen.space_xl);
        } else {
            params.leftMargin = resources.getDimension(R.dimen.space_m);
        }

        params.weight = 1;
        descriptionContainer.addView(description, params);

        final IconTextView rename = (IconTextView) description.findViewById(R.id.mcp_custom_program_extension_rename);
        final IconTextView delete = (IconTextView) description.findViewById(R.id.mcp_custom_program_extension_delete);
        rename.setTextFont(R.style.font_roboto_light_15);
        delete.setTextFont(R.style.font_roboto_light_15);
        // The model is read once here, so the bindings follow the model present when the tail is
        // built.
        CustomProgramViewModel model = item.get();
        // Without a rename command, the rename view stays as inflated, with no command, text or
        // icon bound.
        if (model.getRenameAction() != null) {
            subscriptions.bindButton(model.getRenameAction(), rename);
            subscriptions.bindScheduled(model.getRenameText(), RenameTextBinder.create(rename), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(model.getRenameIcon(), RenameIconBinder.create(rename), Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        // The delete control is handled the same way, independently of rename, so either, both or
        // neither may be wired.
        if (model.getDeleteAction() != null) {
            subscriptions.bindButton(model.getDeleteAction(), delete);
            subscriptions.bindScheduled(model.getDeleteText(), DeleteTextBinder.create(delete), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(model.getDeleteIcon(), DeleteIconBinder.create(delete), Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        // GONE, not INVISIBLE, so a hidden panel takes no space in the container.
        subscriptions.bindScheduled(model.isVisible(), value -> description.setVisibility(value ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());

        return tail;
    }
}
