/*
 * Horizontal header row of an icon and a label. The row is built from content_icon_header_view and
 * filled through setIcon and setText.
 */
package com.telvivel.welvirix.app.modules.content.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

/**
 * Layout class for icons with its description floating in one line.
 */
public class ContentIconHeaderView extends LinearLayout {
    private ImageView icon;
    private TextView label;

    public ContentIconHeaderView(final Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // This inflates into this view so the lookups below find the icon and label. Both fields
        // stay unset until this runs, and the setters read them.
        inflate(getContext(), R.layout.content_icon_header_view, this);

        this.icon = (ImageView) findViewById(R.id.content_icon_header_view_icon);
        this.label = (TextView) findViewById(R.id.content_icon_header_view_label);

        setOrientation(HORIZONTAL);
    }

    public void setIcon(final Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public void setText(final String text) {
        this.label.setText(text);
    }
}
