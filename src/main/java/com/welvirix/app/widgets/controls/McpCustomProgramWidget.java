/*
 * Extends the program item's secondary view with an inflated extension that holds rename and
 * delete entries, placed into the inherited descriptionContainer. Each entry's click state, title
 * and icon are bound only when the model offers that command. The whole extension is shown or
 * hidden by the model's visibility flag.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpCustomProgramWidget extends McpProgramItem<McpCustomProgramViewModel> {

    /**
     * GONE, not INVISIBLE, so a hidden extension takes no room in the description row.
     */
    private static void setLayoutVisible(RelativeLayout extension, Boolean visible) {
        extension.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public McpCustomProgramWidget(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createSecondaryView2() {
        // The parent's secondary view is built before the extension is added to
        // descriptionContainer.
        View view = super.createSecondaryView2();
        RelativeLayout extensionView =
                (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mcp_custom_program_description_extension, null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extensionView.getLayoutParams();
        if (layoutParams == null) {
            // A width of 0 combined with weight 1 lets the extension share the container's
            // remaining width.
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Legacy layouts get a space_m top margin and a space_xl left margin; other layouts get
        // only a space_m left margin.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            layoutParams.topMargin = resources.getDimension(R.dimen.space_m);
            layoutParams.leftMargin = resources.getDimension(R.dimen.space_xl);
        } else {
            layoutParams.leftMargin = resources.getDimension(R.dimen.space_m);
        }
        layoutParams.weight = 1;
        descriptionContainer.addView(extensionView, layoutParams);
        IconTextView renameView = extensionView.findViewById(R.id.mcp_custom_program_extension_rename);
        IconTextView deleteView = extensionView.findViewById(R.id.mcp_custom_program_extension_delete);
        renameView.setTextFont(R.style.font_status);
        deleteView.setTextFont(R.style.font_status);

        // The model is read once here, so bind must come first. These bindings subscribe to this
        // model instance directly and do not follow a later bind.
        McpCustomProgramViewModel viewModel = modelSubject.get();
        // The rename entry's bindings are skipped when there is no rename command, leaving the
        // entry unbound.
        if (viewModel.getRenameCommand() != null) {
            bindings.bindClickEnabled(viewModel.getRenameCommand(), renameView);
            bindings.subscribeBindingOn(viewModel.getRenameTitle(),
                    constableValue -> renameView.setText(constableValue),
                    Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.getRenameIcon(),
                    renameView::setIcon,
                    Schedulers.computation(), AndroidSchedulers.mainThread());
        }
        if (viewModel.getDeleteCommand() != null) {
            bindings.bindClickEnabled(viewModel.getDeleteCommand(), deleteView);
            bindings.subscribeBindingOn(viewModel.getDeleteTitle(),
                    constableValue -> deleteView.setText(constableValue),
                    Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.getDeleteIcon(),
                    deleteView::setIcon,
                    Schedulers.computation(), AndroidSchedulers.mainThread());
        }
        // Visibility is bound regardless of whether either command exists.
        bindings.subscribeBindingOn(viewModel.isExtensionVisible(),
                constableValue -> setLayoutVisible(extensionView, constableValue),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        return view;
    }

}
