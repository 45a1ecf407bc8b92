package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ResourceHelper;

import java.util.List;

/**
 * ProgramHintView
 * <p>
 * Displays all the relevant hints
 */
public class ProgramHintView extends LinearLayout {

    private final ResourceHelper resources = AppContainer.getInstance().getDeviceInfo();

    public ProgramHintView(final Context context) {
        super(context);
        init();
    }

    public ProgramHintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgramHintView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * On tablets every hint gets its own row. On phones the code adds the first hint, then the
     * first of the list without its last element, and joins whatever remains after dropping two
     * from the end into one comma-separated row.
     */
    public void setHints(final List<Hint> hints) {
        removeAllViews();
        if (DeviceInfo.isTablet(getContext())) {
            for (final Hint hint : hints) {
                addHint(hint);
            }
        } else {
            addHint(CollectionUtils.firstOrNull(hints));
            // With a single hint, dropLast gives an empty list, so this adds nothing.
            addHint(CollectionUtils.firstOrNull(CollectionUtils.dropLast(hints)));
            String outputList = "";
            for (final Hint hint : CollectionUtils.dropLast(CollectionUtils.dropLast(hints))) {
                outputList +=
                    hint.getText() + (hint == CollectionUtils.lastOrNull(CollectionUtils.dropLast(CollectionUtils.dropLast(hints))) ? "" : ", ");
            }
            // No joined row is added when the list has two or fewer hints.
            if (!outputList.equals("")) {
                final TextView view = createHintView(Hint.HintStyle.DEFAULT);
                view.setText(outputList);
                addView(view);
            }
        }
    }

    private void addHint(final Hint hint) {
        // Null hints and hints without text are skipped, which covers the firstOrNull results for
        // short lists.
        if (hint != null && hint.getText() != null) {
            final TextView view = createHintView(hint.getStyle());
            view.setText(hint.getText());
            addView(view);
        }
    }

    private TextView createHintView(final Hint.HintStyle style) {
        final TextView view = new TextView(getContext());
        view.setTextColor(resources.getColor(colorFor(style)));
        // Only BLUE_BOLD uses the bold font; every other style uses the light one.
        view.setTextAppearance(getContext(), style.equals(Hint.HintStyle.BLUE_BOLD) ? R.style.font_roboto_regular_bold_15 : R.style.font_roboto_light_15);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = DeviceInfo.isTablet(getContext()) ? Gravity.RIGHT : Gravity.LEFT;
        view.setLayoutParams(params);
        return view;
    }

    private int colorFor(final Hint.HintStyle style) {
        switch (style) {
            case BLUE:
            case BLUE_BOLD:
                return R.color.hc_blue;
            case GREEN:
                return R.color.hc_green;
            default:
                return R.color.blue3;
        }
    }
}
