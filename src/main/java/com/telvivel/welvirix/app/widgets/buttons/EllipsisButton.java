/*
 * Abstract text button whose layout adds a second label next to the main text. It overrides line
 * count, font, layout params and text colors so the label follows the main text: one line
 * truncates the text in the middle, and the label's position depends on whether the button wraps
 * its content. Concrete subclasses only need to add what is still abstract.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;

public abstract class EllipsisButton extends TextButton {

    /**
     * Assigned in bindViews during the base constructor, which is why it has no field initializer.
     */
    protected TextView labelView;

    protected EllipsisButton(final Context context) {
        super(context);
    }

    protected EllipsisButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    protected EllipsisButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_ellipsis_button;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.labelView = findViewById(R.id.widgets_buttons_ellipsisbutton_ellipsis_label);
    }

    /**
     * Does not call the base method. One line gives single-line text truncated in the middle; any
     * other count caps the lines and turns ellipsizing off.
     */
    @Override
    public void setLines(final int lines) {
        if (lines == 1) {
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else {
            textView.setMaxLines(lines);
            textView.setEllipsize(null);
        }
    }

    @Override
    public void setFontStyle(@StyleRes final int resourceId) {
        super.setFontStyle(resourceId);

        // Skipped for 0, before the label is bound, and in the layout editor.
        if (resourceId != 0 && this.labelView != null && !isInEditMode()) {
            TextViewCompat.setTextAppearance(labelView, resourceId);
        }
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // The label's params are changed in place and then set back on it.
        final LayoutParams layoutParamsButtonLabel = (LayoutParams) labelView.getLayoutParams();

        // Wrapping width puts the label right after the text label; any fixed or match-parent
        // width pins it to the right edge and gives the text 20 px of right padding.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParamsButtonLabel.addRule(RelativeLayout.RIGHT_OF, R.id.widgets_buttons_textbutton_text_label);
        } else {
            layoutParamsButtonLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            textView.setPadding(0, 0, 20, 0);
        }
        labelView.setLayoutParams(layoutParamsButtonLabel);
    }

    @Override
    protected void setTextColor(@ColorRes final int attr) {
        super.setTextColor(attr);

        // 0 leaves the label's color unchanged.
        if (attr != 0) {
            labelView.setTextColor(this.resources.getColor(attr));
        }
    }

    @Override
    public void setTextColorStateList(@ColorRes final int attr) {
        super.setTextColorStateList(attr);

        // The label gets the same color state list as the main text, so both change color together
        // with pressed and enabled states.
        if (attr != 0) {
            labelView.setTextColor(ContextCompat.getColorStateList(getContext(), attr));
        }
    }

}
