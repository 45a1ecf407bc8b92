/*
 * Layout that pairs an icon with a title label and a detail label, inflated from
 * content_icon_information_view. setText fills the top label and setDetailText fills the bottom
 * one.
 */
package com.telvivel.welvirix.app.modules.content.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

/**
 * Layout class for an icon with a title and a detail text.
 */
public class ContentIconInformationView extends LinearLayout {
    private ImageView icon;
    private TextView topLabel;
    private TextView bottomLabel;

    public ContentIconInformationView(final Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Unlike the other icon views, no orientation is set here. The only constructor passes no
        // attributes, so this layout keeps LinearLayout's horizontal default.
        inflate(getContext(), R.layout.content_icon_information_view, this);

        this.icon = (ImageView) findViewById(R.id.content_icon_information_view_icon);
        this.topLabel = (TextView) findViewById(R.id.content_icon_information_view_top_label);
        // The lookups run after inflate; before it these children do not exist and the fields
        // would stay null for the setters.
        this.bottomLabel = (TextView) findViewById(R.id.content_icon_information_view_bottom_label);
    }

    public void setIcon(final Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public void setText(final String text) {
        this.topLabel.setText(text);
    }

    public void setDetailText(final String detailText) {
        this.bottomLabel.setText(detailText);
    }
}
