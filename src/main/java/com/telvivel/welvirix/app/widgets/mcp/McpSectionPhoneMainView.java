/*
 * Vertical phone container for an MCP section, holding one program view, a list of option views, a
 * progress view and a program hint view, all found in an inflated layout. Callers replace the
 * program and option children through the setters. The setters clear the old children first and
 * hide a container when there is nothing to show. The hint view is fed and shown separately.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ProgramHintView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import java.util.List;

public class McpSectionPhoneMainView extends LinearLayout {
    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();
    private ProgressView progressView;
    private FrameLayout programsContainer;
    private LinearLayout optionsContainer;
    private ProgramHintView programHintView;

    public McpSectionPhoneMainView(Context context) {
        super(context);
        initView(context);
    }

    public McpSectionPhoneMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McpSectionPhoneMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor runs this step. Orientation, background and dividers are applied after
     * inflation, and the CHANGING transition animates this layout's size when its children change
     * size.
     */
    private void initView(Context context) {
        inflate(context, R.layout.widgets_mcp_section_main_view, this);
        programsContainer = findViewById(R.id.widgets_multi_control_panel_program_item_container);
        optionsContainer = findViewById(R.id.widgets_multi_control_panel_items_container);
        progressView = findViewById(R.id.mcp_section_phone_main_view_progress_view);
        programHintView = findViewById(R.id.mcp_section_phone_main_view_program_hint_view);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(resourceHelper.getColor(R.color.gray2));
        // Dividers appear between children and after the last one, but not before the first.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        setDividerDrawable(resourceHelper.getDrawableById(R.drawable.widget_multi_control_panel_items_divider));
        final LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);
        progressView.setLocation(ProgressView.Location.PROGRESS_VIEW_LOCATION_OTHER);
    }

    /**
     * Keeps at most one program view, and a null view hides the container. The passed view must
     * already carry FrameLayout.LayoutParams, because its width is forced to MATCH_PARENT through
     * that cast before it is added.
     */
    public void setProgramsView(final View programsItemView) {
        programsContainer.removeAllViews();
        if (programsItemView != null) {
            ((FrameLayout.LayoutParams) programsItemView.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
            programsContainer.setVisibility(VISIBLE);
            programsContainer.addView(programsItemView);
        } else {
            programsContainer.setVisibility(GONE);
        }
    }

    /**
     * Null and empty lists both clear and hide the options container. Otherwise each view, which
     * must already have LinearLayout.LayoutParams, is stretched to full width and appended in list
     * order.
     */
    public void setOptionViews(final List<View> optionViews) {
        optionsContainer.removeAllViews();
        if (optionViews != null && !optionViews.isEmpty()) {
            optionsContainer.setVisibility(VISIBLE);
            for (final View view : optionViews) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                optionsContainer.addView(view);
            }
        } else {
            optionsContainer.setVisibility(GONE);
        }
    }

    public void setProgramHints(final List<Hint> hints) {
        programHintView.setHints(hints);
    }

    public void setProgramHintsVisible(boolean visible) {
        programHintView.setVisibility(visible ? VISIBLE : GONE);
    }

    public ProgressView getProgressView() {
        return progressView;
    }
}
