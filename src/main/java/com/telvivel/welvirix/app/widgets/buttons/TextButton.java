/*
 * Provides the base for buttons with a text label. It binds the label view, takes text and a
 * colour selector from a view model, and offers setters for font, line limit, text and colour.
 * View model values are produced on the computation scheduler and delivered on the main thread.
 * setText itself posts to the main looper, so text always reaches the view asynchronously. The
 * setters treat a 0 resource id or null text as no change, which lets applyAttributes pass 0
 * fallbacks for missing XML attributes.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class TextButton<T extends TextButtonModel> extends Button<T> {

    protected TextView textView;

    protected TextButton(Context context) {
        super(context);
    }

    protected TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null colour id from the view model is ignored, so the current selector stays in place.
     */
    private void onTextColorChanged(Integer textColor) {
        if (textColor != null) {
            setTextColorStateList(textColor);
        }
    }

    @Override
    protected void bindViews() {
        // The layout from getLayoutResource, or a subclass's layout, must contain this id; a
        // missing label fails here rather than later in setText or setLines.
        textView = (TextView) findViewById(R.id.widgets_buttons_textbutton_text_label);

        if (textView == null) {
            throw new NullPointerException("Button extending TextButton has not specified a TextView " +
                    "with id: R.id.widgets_buttons_textbutton_text_label.");
        }
    }

    @Override
    protected void bindViewModel() {
        // Keeps the superclass bindings and adds text and colour; when there is no view model,
        // nothing is subscribed.
        super.bindViewModel();

        if (viewModel != null) {
            subscriptions.subscribeBindingOn(viewModel.getText(), this::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.getTextColorStateList(), textColor -> onTextColorChanged(textColor), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_text_button;
    }

    /**
     * Reads from the view, so right after setText it still returns the previous text until the
     * posted update runs.
     */
    public String getText() {
        return textView.getText().toString();
    }

    @Override
    protected void applyAttributes(TypedArray attributes) {
        super.applyAttributes(attributes);

        // Indices 6, 2 and 5 are read with 0 or null fallbacks, which the setters below ignore,
        // leaving the current font, colour and text unchanged.
        setFontStyle(attributes.getResourceId(6, 0));
        setTextColorStateList(attributes.getResourceId(2, 0));
        setText(attributes.getString(5));
    }

    public void setFontStyle(@StyleRes int res) {

        if (res == 0) {
            return;
        }

        // Skipped in the layout editor preview and before the label is bound.
        if (textView != null && !isInEditMode()) {
            TextViewCompat.setTextAppearance(textView, res);
        }
    }

    /**
     * A value of 1 gives a single line with an end ellipsis. A larger value such as 2 allows that
     * many lines and ellipsises the rest. A value of 0 or less removes the ellipsis and sets max
     * lines to 0. The label must already be bound.
     */
    protected void setLines(int lines) {
        if (lines == 1) {
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
        } else if (lines > 1) {
            textView.setSingleLine(false);
            textView.setMaxLines(lines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            textView.setSingleLine(false);
            textView.setMaxLines(0);
            textView.setEllipsize(null);
        }
    }

    public void setText(String textValue) {
        if (textView != null && textValue != null) {
            // Posts even when called on the main thread, so calls from any thread are applied in
            // order on the main looper. Null text, or a call before the label is bound, is
            // dropped.
            new Handler(Looper.getMainLooper()).post(() -> applyText(textValue));
        }
    }

    /**
     * Takes a theme attribute, which is resolved through the theme, unlike setTextColorStateList,
     * which takes a colour resource; 0 is ignored.
     */
    protected void setTextColor(@AttrRes int textColorResId) {
        if (textColorResId != 0) {
            textView.setTextColor(resources.getThemeColor(textColorResId));
        }
    }

    /**
     * Replaces any colour set by setTextColor with the selector, so state changes such as pressed
     * recolour the label.
     */
    public void setTextColorStateList(@ColorRes int textColorStateResId) {
        if (textColorStateResId != 0) {
            textView.setTextColor(ContextCompat.getColorStateList(getContext(), textColorStateResId));
        }
    }

    private void applyText(String textValue) {
        textView.setText(textValue);
    }
}
