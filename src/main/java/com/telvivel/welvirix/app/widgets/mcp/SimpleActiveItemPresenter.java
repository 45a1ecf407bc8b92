/*
 * Shows an IconLabelModel item as an inflated row with a label and an icon. While the UI is
 * disabled the whole row is faded to half opacity. The label follows the model on every device,
 * but the icon is bound only on tablets. The body view is a second, separately subscribed copy of
 * the default view.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleActiveItemPresenter extends EnumItemPresenter<IconLabelModel> {

    public SimpleActiveItemPresenter(final Context context, final ResourceHelper resourceHelper) {
        super(context, resourceHelper);
    }

    @Override
    protected View createDefaultView() {
        // The layout is inflated without a parent, so the caller attaches the view.
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_enum_simple_item_active, null);
        final TextView labelTextView = view.findViewById(R.id.mcp_enum_simple_item_active_label);
        final ImageView imageView = view.findViewById(R.id.mcp_enum_simple_item_active_icon);

        final int margin = resources.getDimension(R.dimen.space_m);
        // Tablets get space_m padding on all four sides.
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(margin, margin, margin, margin);
        }

        // Long labels wrap to at most two lines and are cut with an ellipsis at the end.
        labelTextView.setMaxLines(2);
        labelTextView.setEllipsize(TextUtils.TruncateAt.END);

        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> view.setAlpha(enabled ? 1.0F : 0.5F), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(IconLabelModel::getLabel), LabelTextBinder.create(labelTextView), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The icon view is made visible on every device, even though only tablets bind a drawable
        // to it.
        imageView.setVisibility(View.VISIBLE);
        if (DeviceInfo.isTablet(context)) {
            subscriptions.bindScheduled(observeFlatMapped(IconLabelModel::getIcon), ImageDrawableBinder.create(imageView), Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        return view;
    }

    @Override
    protected View createBodyView() {
        // Each call builds a new row with its own subscriptions.
        return createDefaultView();
    }

}
