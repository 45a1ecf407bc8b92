/*
 * Adds an image panel to the programs widget's tail view. The image is chosen from the model's
 * program description. The panel gets the same device-dependent margins and weight as the other
 * tail extensions. Each description emitted is turned into a normalized key, and a help drawable
 * is looked up for it and shown on the main thread.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoffeeWorldProgramExtension extends ProgramsWidget<CoffeeWorldProgramViewModel> {

    public CoffeeWorldProgramExtension(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTailView() {
        View tail = super.createTailView();
        RelativeLayout description = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mcp_coffee_world_program_description_extension, null);

        // A null parent was used when inflating, so these params are normally absent and are
        // created here with a width of 0 and a weight of 1.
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

        final ImageView imageView = (ImageView) description.findViewById(R.id.mcp_coffee_world_extension_image);


        // item.get() is read once when the tail is built, so it must hold a model then, and later
        // model changes are not followed.
        subscriptions.bindScheduled(item.get().getProgramDescription2().observe(), programDescription -> {
            // A null description is skipped, and the image shown before stays.
            if (programDescription != null) {
                String key = StringUtils.normalizeKey(programDescription.getKey());
                Drawable drawable = resources.getHelpViewDrawable(key);
                // When no drawable exists for the normalized key, the previous image is kept
                // rather than cleared.
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return tail;
    }
}
