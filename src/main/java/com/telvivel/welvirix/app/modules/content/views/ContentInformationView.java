/*
 * Vertical block with a title label over a detail label, inflated from content_information_view by
 * every constructor. The detail label can be shown or hidden while the title stays in place, and
 * the title color can be set directly.
 */
package com.telvivel.welvirix.app.modules.content.views;

import android.content.Context;
import androidx.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

/**
 * Layout class for information details with a title and a detail text.
 */
public class ContentInformationView extends LinearLayout {
    private TextView topLabel;
    private TextView bottomLabel;

    public ContentInformationView(final Context context) {
        super(context);
        initViews();
    }

    public ContentInformationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContentInformationView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.content_information_view, this);
        // Vertical orientation stacks the title above the detail. The ids looked up next must
        // exist in the inflated layout, because every setter below reads these fields.
        setOrientation(VERTICAL);

        this.topLabel = (TextView) findViewById(R.id.content_information_top_label);
        this.bottomLabel = (TextView) findViewById(R.id.content_information_bottom_label);
    }

    public void setText(final String text) {
        this.topLabel.setText(text);
    }

    public void setDetailText(final String detailText) {
        this.bottomLabel.setText(detailText);
    }

    public void show() {
        this.bottomLabel.setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE takes the detail label out of the layout, so the block shrinks to the title's
        // height instead of keeping an empty gap.
        this.bottomLabel.setVisibility(GONE);
    }

    /**
     * This takes a resolved color int, as the annotation marks, not a color resource id.
     */
    public void setTopLabelTextColor(@ColorInt int color) { this.topLabel.setTextColor(color); }
}
