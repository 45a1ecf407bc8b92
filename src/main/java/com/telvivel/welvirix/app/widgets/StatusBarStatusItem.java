/*
 * An icon-and-text entry for the status bar; the text view is hidden when the text is null or
 * empty, and the icon is tinted blue3 through a mutated copy of the drawable.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

public class StatusBarStatusItem extends LinearLayout {
    
    private ImageView icon;
    private TextView textView;

    public StatusBarStatusItem(Context context) {
        super(context);
        initViews();
    }

    public StatusBarStatusItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StatusBarStatusItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widgets_status_bar_status_item, this);
        icon = (ImageView) findViewById(R.id.widgets_status_bar_status_item_icon);
        textView = (TextView) findViewById(R.id.widgets_status_bar_status_item_text);
    }

    public void setText(String text) {
        textView.setText(text);

        // Null or empty text makes the text view GONE, so only the icon takes space.
        setTextVisibility(isValidText(text) ? VISIBLE : GONE);
    }


    public void setImage(Drawable image) {
        // A null image keeps whatever icon was shown before.
        if(image != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // users of the same resource.
            image = image.mutate();
            image.setColorFilter(getResources().getColor(R.color.blue3), PorterDuff.Mode.SRC_IN);
            icon.setImageDrawable(image);
        }
    }

    public String getText(){
        String out = null;

        if(textView != null) {
            out = (String) textView.getText();
        }

        return out;
    }

    // region internal helper methods
    private boolean isValidText(String text){
        return text != null && !text.isEmpty();
    }

    private void setTextVisibility(int visibility){
        textView.setVisibility(visibility);
    }

    // endregion


}
