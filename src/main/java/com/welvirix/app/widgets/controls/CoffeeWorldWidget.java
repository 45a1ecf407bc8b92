/*
 * Extends the program item's expanded view with an image for the current program. An extension
 * layout is appended to the description container with weighted, device-dependent margins, and the
 * model's program description chooses the drawable shown in it.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoffeeWorldWidget extends McpProgramItem<ProgramDescriptionViewModel> {

    public CoffeeWorldWidget(final Context context, final ResourceHelper resources) {
        super(context, resources);
    }

    /**
     * A null description leaves the previous image in place. Otherwise the key is passed through
     * StringUtils.toKey and used to look up a help drawable.
     */
    private void bindProgramImage(ImageView image, ProgramDescription programDescription) {
        if (programDescription != null) {
            String key = programDescription.getKey();
            key = StringUtils.toKey(key);
            image.setImageDrawable(resources.getHelpViewDrawable(key));
        }
    }

    @Override
    protected View createSecondaryView2() {
        final View secondaryView = super.createSecondaryView2();

        final RelativeLayout extensionsView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mcp_coffee_world_program_description_extension, null);
        // Falls back to zero-width params with weight 1 when the inflated root has none, which is
        // the usual case with a null parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extensionsView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (DeviceUtils.requiresLegacyLayout(context)) {
            layoutParams.topMargin = resources.getDimension(R.dimen.space_m);
            layoutParams.leftMargin = resources.getDimension(R.dimen.space_xl);
        } else {
            layoutParams.leftMargin = resources.getDimension(R.dimen.space_m);
        }

        layoutParams.weight = 1;
        descriptionContainer.addView(extensionsView, layoutParams);

        final ImageView image = (ImageView) extensionsView.findViewById(R.id.mcp_coffee_world_extension_image);

        // Reads the program description property from the model held when the view is created. A
        // model set later is not followed by this binding.
        bindings.subscribeBindingOn(
            modelSubject.get().observeProgramDescription().observe(),
            programDescription -> bindProgramImage(image, programDescription),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        return secondaryView;
    }
}
