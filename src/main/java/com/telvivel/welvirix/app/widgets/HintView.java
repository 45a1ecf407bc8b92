/*
 * Shows a hint as an icon or a spinner, a text of two or three lines ending in an ellipsis, and at
 * most one action button. Style attributes read at construction set the icon, text, font style and
 * text color. The action, its label and the internalLink flag are stored separately, and every
 * setter for them calls updateAction, so they can be set in any order. The action decides whether
 * a button appears, and the flag decides which of the two buttons it is.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

import rx.functions.Action0;

public class HintView extends RelativeLayout {

    private final ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();
    private ImageView icon;
    private TextView text;
    private EllipsisButton button;
    private InternalLinkButton internalLinkButton;
    /**
     * Label for whichever action button is shown; it has no effect while action is null.
     */
    private String actionText;
    private Action0 action;
    private ActivitySpinner spinner;
    /**
     * False uses the ellipsis button, true the internal link button.
     */
    private boolean internalLink = false;

    public HintView(Context context) {
        super(context);

        // With neither attrs nor a style, no styled attributes are read, so icon, text and spinner
        // keep what the inflated layout gives them.
        initViews(null, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(attrs, null);
    }

    public HintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(attrs, defStyle);
    }

    private void initViews(AttributeSet attrs, Integer defStyle) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widgets_hint_view, this);

        icon = findViewById(R.id.widgets_hint_view_icon);
        text = findViewById(R.id.widgets_hint_view_text);
        spinner = findViewById(R.id.widgets_hint_view_spinner);
        button = findViewById(R.id.widgets_hint_view_button);
        internalLinkButton = findViewById(R.id.widgets_hint_view_internal_link_button);

        // Where DeviceUtils.supportsLegacyLayout is true the text gets 3 lines, otherwise 2;
        // setMaxNumberOfLines can override this later.
        int maxLines = DeviceUtils.supportsLegacyLayout(getContext()) ? 3 : 2;
        text.setMaxLines(maxLines);
        text.setEllipsize(TextUtils.TruncateAt.END);

        TypedArray a = null;

        // Attributes from XML win, and the style resource is read only when attrs is null. The
        // three-argument constructor always passes attrs, so its defStyle is used only when attrs
        // is null.
        if (attrs != null) {
            a = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.HintView);
        } else if (defStyle != null) {
            a = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.HintView);
        }

        if (a != null) {
            // Indices follow AppStyleables.Styleables.HintView: 0 icon, 1 text, 2 text color, 3
            // font style. A missing icon yields null here, and setIcon turns that into a spinning
            // spinner.
            Drawable iconValue = a.getDrawable(0);
            setIcon(iconValue);

            String textValue = a.getString(1);
            setText(textValue);

            // The font style is applied before the color, so an explicit text color replaces any
            // color the text appearance set.
            int fontStyleValue = a.getResourceId(3, -1);
            setFontStyle(fontStyleValue);

            int textColorValue = a.getResourceId(2, -1);
            if (textColorValue != -1) {
                setTextColor(textColorValue);
            }
        }

        // The TypedArray is recycled only after all values are read.
        if (a != null) {
            a.recycle();
        }
    }

    private void onInternalLinkClick(View view) {
        action.call();
    }

    private void onEllipsisClick(View view) {
        action.call();
    }

    private void updateAction() {
        // Both buttons are reset first, so at most one is visible and a cleared action leaves
        // neither with a listener.
        button.setOnClickListener(null);
        button.setVisibility(GONE);
        button.setText(null);

        internalLinkButton.setOnClickListener(null);
        internalLinkButton.setVisibility(GONE);
        internalLinkButton.setText(null);

        if (internalLink) {
            if (action != null) {
                internalLinkButton.setOnClickListener(this::onInternalLinkClick);
                internalLinkButton.setVisibility(VISIBLE);
                internalLinkButton.setText(actionText);
            }
        } else {
            if (action != null) {
                button.setOnClickListener(this::onEllipsisClick);
                button.setVisibility(VISIBLE);
                button.setText(actionText);
            }
        }
    }

    public void setAction(Action0 action) {
        this.action = action;

        updateAction();
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;

        updateAction();
    }

    public void setFontStyle(int fontStyle) {
        // -1 means no style, and edit mode skips the call.
        if (!(isInEditMode()) && fontStyle != -1) {
            TextViewCompat.setTextAppearance(text, fontStyle);
        }
    }

    /**
     * Resource id 0 means no icon: the spinner then spins and the icon view is hidden.
     */
    public void setIcon(int iconResource) {
        Drawable iconDrawable = resources.getDrawableById(iconResource);
        icon.setImageDrawable(iconDrawable);
        spinner.setIcon(iconResource);

        setSpinner(iconResource == 0);
    }

    public void setIcon(Drawable iconDrawable) {
        icon.setImageDrawable(iconDrawable);
        spinner.setIcon(iconDrawable);

        setSpinner(iconDrawable == null);
    }

    public void setInternalLink(boolean internalLink) {
        this.internalLink = internalLink;

        updateAction();
    }

    public void setMaxNumberOfLines(int maxNumberOfLines) {
        text.setMaxLines(maxNumberOfLines);
    }

    public void setSpinner(boolean spinner) {
        this.spinner.setSpinning(spinner);
        // The icon and the spinner take turns, and spinning hides the icon.
        icon.setVisibility(spinner ? GONE : VISIBLE);
    }

    public void setText(String text) {
        this.text.setText(text);
        // requestLayout lets the parent remeasure for the new text's height.
        this.requestLayout();
    }

    public void setTextColor(int colorResourceId) {
        if (colorResourceId != -1) {
            final int color = resources.getColor(colorResourceId);
            text.setTextColor(color);
        }
    }
}
