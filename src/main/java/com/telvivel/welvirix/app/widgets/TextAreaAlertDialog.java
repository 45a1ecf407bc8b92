/*
 * Shows a text and an optional icon in an alert dialog whose width is capped relative to its
 * height. The Factory stores the text and the icon resource id in the arguments. onCreate reads
 * them back, preferring text from a saved state, and createContentView fills only the views whose
 * values are present. onSaveInstanceState stores the text currently shown so it survives
 * recreation.
 */
package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

public class TextAreaAlertDialog extends AlertViewFragment {
    private static final String ALERT_TEXT_KEY = "alert_text";
    private static final String ALERT_ICON_KEY = "alert_icon";
    private TextView editText;

    private String alertText;
    private Integer alertIcon;

    public static class Factory extends Builder<Factory, TextAreaAlertDialog> {
        @Override
        public Factory setText2(String text){
            // Stored under the key that onCreate and onSaveInstanceState also use.
            this.arguments.putString(ALERT_TEXT_KEY, text);
            return this;
        }

        public Factory setIcon(int icon){
            this.arguments.putInt(ALERT_ICON_KEY, icon);
            return this;
        }

        @Override
        TextAreaAlertDialog createFragment() {
            return new TextAreaAlertDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved text wins over the arguments. That saved text is null if no
        // text view was filled.
        alertText = savedInstanceState != null ? savedInstanceState.getString(ALERT_TEXT_KEY) : getArguments().getString(ALERT_TEXT_KEY);
        // Stays null when setIcon was never called, so no icon view is touched.
        alertIcon = getArguments().containsKey(ALERT_ICON_KEY) ? getArguments().getInt(ALERT_ICON_KEY) : null;

    }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (alertIcon != null) {
                outState.putInt(ALERT_ICON_KEY, alertIcon);
            }
            // Saves the text view's current content through getLayoutIdentifier2, which is null
            // when no text was given.
            outState.putString(ALERT_TEXT_KEY, getLayoutIdentifier2());
        }

    @Override
    protected RelativeLayout.LayoutParams computeLayoutParams(View parent, RelativeLayout.LayoutParams layoutParams) {
        RelativeLayout.LayoutParams params = super.computeLayoutParams(parent, layoutParams);
        // Width is capped at 5/3 of the height. A height of 300 gives a maximum of 500, so a width
        // of 600 becomes 500 while 400 stays.
        int maxWidth = (int)(params.height * (5f / 3f));
        if(params.width > maxWidth) params.width = maxWidth;
        return params;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.text_area_alert_view, container, false);

        if(alertText != null) {
            editText = (TextView) view.findViewById(R.id.text_area_alert_view_edit_text);
            editText.setText(alertText);
        }

        if(alertIcon != null){
            ImageView iconView = (ImageView) view.findViewById(R.id.text_area_alert_view_icon);
            iconView.setImageDrawable(resourceHelper.getDrawableById(alertIcon));
        }

        return view;
    }

    public String getLayoutIdentifier2() {
        // Null when the text view was never looked up because alertText was null.
        return editText != null && editText.getText() != null ? editText.getText().toString() : null;
    }

    @Override
    protected View createExtraView(LayoutInflater inflater, View container, int index) {
        return null;
    }
}
