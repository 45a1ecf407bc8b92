/*
 * Shows an icon followed by text inside a RelativeLayout whose children come from an inflated
 * layout, plus a hidden text view that shares the text's appearance. By default the icon and text
 * are centered vertically. In first-line-aligned mode the text's baseline is tied to the hidden
 * view instead, and onMeasure and onLayout then raise the height and shift content down so nothing
 * starts above the top. Tinting and disabled dimming work together: while a color state list is
 * set on the text or the icon, children are not dimmed to half alpha, and with plain colors they
 * are.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class IconTextView extends RelativeLayout {

    protected final ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();

    /**
     * Stores the request for first-line alignment. It takes effect only while the text is
     * non-empty; see hasAlignedFirstLine.
     */
    private boolean firstLineAligned = false;

    private TextView textView;
    private TextView hiddenTextView;
    private ImageView iconView;

    /**
     * Plain text color, kept so that setTextColorStateList(null) can fall back to it.
     */
    private @ColorInt
    int textColor;
    private ColorStateList textColorStateList;
    private ColorStateList iconColorStateList;
    /**
     * Zero means no plain icon tint; see applyIconTint.
     */
    @ColorInt
    private int iconTint;
    /**
     * Set only by setIcon with tinting allowed. It holds the wrapped drawable that applyIconTint
     * tints.
     */
    private Drawable icon;

    public IconTextView(Context context) {
        super(context);
        init(null, null);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, null);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void setChildrenAlpha(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * While either color state list is set, children stay fully opaque whatever the enabled state.
     * Otherwise disabled children are drawn at half alpha.
     */
    private void updateAlpha() {
        if (textColorStateList == null && iconColorStateList == null) {
            setChildrenAlpha(isEnabled());
        } else {
            setChildrenAlpha(true);
        }
    }

    /**
     * Attribute indices: 8 one line, 9 two lines, 7 ellipsize, 0 icon, 2 text, 5 text appearance
     * (default font_status), 1 text color (default the theme's onBackgroundColor1), 4 icon color
     * state list, 3 first-line alignment, 6 font padding. setFirstLineAligned runs after setText,
     * so its check sees the final text.
     */
    private void init(AttributeSet attrs, Integer defStyle) {
        inflate(getContext(), R.layout.widgets_icon_text_view, this);
        iconView = findViewById(R.id.icon_text_view_image);
        textView = findViewById(R.id.icon_text_view_text);
        hiddenTextView = findViewById(R.id.icon_text_view_hidden_text_view);

        TypedArray array = null;
        if (attrs != null) {
            array = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.IconTextView);
        } else if (defStyle != null) {
            array = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.IconTextView);
        }

        if (array != null) {
            setOneLine(array.getBoolean(8, false));
            setTwoLine(array.getBoolean(9, false));
            setEllipsize(array.getBoolean(7, false));
            setIcon(array.getDrawable(0));
            setText(array.getText(2));
            setTextFont(array.getResourceId(5, R.style.font_status));
            setTextColor(array.getColor(1, resources.getThemeColor(R.attr.onBackgroundColor1)));
            setIconColorStateList(array.getColorStateList(4));
            setFirstLineAligned(array.getBoolean(3, false));
            setIncludeFontPadding(array.getBoolean(6, false));
        }
        if (array != null) {
            array.recycle();
        }
    }

    private boolean hasAlignedFirstLine() {
        return firstLineAligned && !TextUtils.isEmpty(textView.getText());
    }

    /**
     * An icon color state list takes precedence, then a non-zero iconTint. With neither, the null
     * state list is passed, which clears any tint. Nothing is tinted without a wrapped icon, but
     * alpha is updated in every case.
     */
    private void applyIconTint() {
        if (icon != null) {
            if (iconColorStateList != null) {
                DrawableCompat.setTintList(icon, iconColorStateList);
            } else {
                if (iconTint != 0) {
                    DrawableCompat.setTint(icon, iconTint);
                } else {
                    DrawableCompat.setTintList(icon, iconColorStateList);
                }
            }
        }
        updateAlpha();
    }

    @Nullable
    public Drawable getIcon() {
        return iconView.getDrawable();
    }

    public ColorStateList getIconColorStateList() {
        return iconColorStateList;
    }

    /**
     * Returns a String copy, so any spans on the text are dropped.
     */
    public CharSequence getText() {
        return textView.getText().toString();
    }

    public @ColorInt
    int getTextColor() {
        return textView.getCurrentTextColor();
    }

    public ColorStateList getTextColorStateList() {
        return textColorStateList;
    }

    /**
     * Baseline alignment to the hidden view can place the text above the top edge. A top of -6,
     * for example, moves both icon and text down by 6 pixels and keeps their offset to each other.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (hasAlignedFirstLine()) {
            int textTop = textView.getTop();
            if (textTop < 0) {
                int margin = Math.abs(textTop);
                iconView.layout(iconView.getLeft(), iconView.getTop() + margin, iconView.getRight(), iconView.getBottom() + margin);
                textView.layout(textView.getLeft(), textView.getTop() + margin, textView.getRight(), textView.getBottom() + margin);
            }
        }
    }

    /**
     * In aligned mode the measured height is raised so it covers at least the taller of the icon
     * and the text.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hasAlignedFirstLine()) {
            int textViewHeight = textView.getMeasuredHeight();
            int iconViewHeight = iconView.getMeasuredHeight();
            int contentWithIconHeight = Math.max(iconViewHeight, textViewHeight);
            setMeasuredDimension(getMeasuredWidth(), Math.max(contentWithIconHeight, getMeasuredHeight()));
        }
    }

    public void setEllipsize(boolean ellipsize) {
        if (ellipsize) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Unlike updateAlpha, this does not restore full opacity when a color state list is set; it
     * leaves alpha as it is.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (textColorStateList == null && iconColorStateList == null) {
            setChildrenAlpha(enabled);
        }
    }

    /**
     * addRule with 0 removes a rule, so each branch clears the other mode's rules before adding
     * its own. requestLayout makes RelativeLayout apply the changed params.
     */
    public void setFirstLineAligned(Boolean aligned) {
        this.firstLineAligned = aligned;
        RelativeLayout.LayoutParams textLayoutParams = (LayoutParams) textView.getLayoutParams();
        RelativeLayout.LayoutParams iconLayoutParams = (LayoutParams) iconView.getLayoutParams();

        if (hasAlignedFirstLine()) {
            iconLayoutParams.addRule(CENTER_VERTICAL, 0);
            textLayoutParams.addRule(CENTER_VERTICAL, 0);
            textLayoutParams.addRule(ALIGN_BASELINE, R.id.icon_text_view_hidden_text_view);
        } else {
            textLayoutParams.addRule(ALIGN_BASELINE, 0);
            textLayoutParams.addRule(CENTER_VERTICAL);
            iconLayoutParams.addRule(CENTER_VERTICAL);
        }
        textView.requestLayout();
        iconView.requestLayout();
    }

    public void setIcon(@Nullable Drawable icon) {
        setIcon(icon, true);
    }

    /**
     * Places the rounded-rect drawable behind the icon and tints that background with the given
     * color. CENTER_INSIDE fits the image within it.
     */
    public void setIconBackgroundColor(@ColorInt int color) {
        Drawable background = resources.getDrawableById(R.drawable.rounded_rect_nav_icons);
        iconView.setBackground(background);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        iconView.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setIconColorStateList(@Nullable ColorStateList colorStateList) {
        this.iconColorStateList = colorStateList;
        applyIconTint();
    }

    public void setIconTint(@ColorInt int iconColor) {
        this.iconTint = iconColor;
        applyIconTint();
    }

    public void setIncludeFontPadding(boolean includeFontPadding) {
        this.textView.setIncludeFontPadding(includeFontPadding);
    }

    public void setOneLine(boolean oneLine) {
        if (oneLine) {
            textView.setMaxLines(1);
        }
    }

    /**
     * Sets the icon's end margin, the gap between icon and text, and reapplies the params so
     * layout is triggered.
     */
    public void setSpecialMargin(int marginEnd) {
        MarginLayoutParams marginParams = (MarginLayoutParams) iconView.getLayoutParams();
        marginParams.setMarginEnd(marginEnd);
        iconView.setLayoutParams(marginParams);
    }

    /**
     * The text is replaced only when it differs or is null, and null or an empty string hides the
     * text view. Alignment is reapplied every time because it depends on whether the text is
     * empty.
     */
    public void setText(@Nullable CharSequence text) {
        if ((text == null) || (!text.equals(textView.getText()))) {
            textView.setText(text);
            textView.setVisibility((text != null && !text.equals("")) ? VISIBLE : GONE);
        }
        setFirstLineAligned(firstLineAligned);
    }

    /**
     * Setting a plain color drops any text state list, which can bring back disabled dimming
     * through updateAlpha.
     */
    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
        this.textColorStateList = null;
        textView.setTextColor(color);
        updateAlpha();
    }

    public void setTextColorStateList(@Nullable ColorStateList colorStateList) {
        this.textColorStateList = colorStateList;
        if (colorStateList == null) {
            this.textView.setTextColor(this.textColor);
        } else {
            this.textView.setTextColor(colorStateList);
        }
        updateAlpha();
    }

    /**
     * Both views get the same appearance, so the hidden view's baseline matches that of the
     * visible text.
     */
    public void setTextFont(int textFont) {
        TextViewCompat.setTextAppearance(textView, textFont);
        TextViewCompat.setTextAppearance(hiddenTextView, textFont);
    }

    public void setTextGravity(int alignmentMode) {
        textView.setGravity(alignmentMode);
    }

    public void setTextMargins(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Hiding the text also removes the icon's end margin.
     */
    public void setTextViewGone(boolean isGone) {
        textView.setVisibility(isGone ? GONE : VISIBLE);
        if (isGone) {
            setSpecialMargin(0);
        }
    }

    public void setTwoLine(boolean twoLine) {
        if (twoLine) {
            textView.setMaxLines(2);
        }
    }


    /**
     * With allowTint the icon is wrapped by DrawableCompat and kept for tinting; otherwise it is
     * shown as given. While an icon is present the hidden text view is INVISIBLE and keeps its
     * space; without one it is GONE.
     */
    public void setIcon(@Nullable Drawable icon, boolean allowTint) {
        if (allowTint) {
            this.icon = (icon != null) ? DrawableCompat.wrap(icon) : null;
            iconView.setImageDrawable(this.icon);
        } else {
            iconView.setImageDrawable(icon);
        }
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
        hiddenTextView.setVisibility(icon != null ? INVISIBLE : GONE);
        applyIconTint();
    }

}
