package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

/**
 * Label with an indicator icon that toggles between an expanded and a collapsed state.
 */
public class RecipeSettingsAlternativeInformationView extends LinearLayout {

    private ImageView         indicatorIcon;
    private TextView          topLabel;
    /**
     * Toggled only by the indicator click. There is no setter, so the state starts expanded and
     * changes only through the user.
     */
    private boolean           expanded;
    private ExpandCollapseListener expandCollapseListener;
    /**
     * Only stored and returned here. This class never reads it itself.
     */
    private Class expandCollapseViewClass;

    /**
     * Constructor.
     * @param context Context in which the view is executed.
     */
    public RecipeSettingsAlternativeInformationView(Context context) {
        super(context);
        init();
    }

    /**
     * Initializes the components and adds then to the hierarchy.
     */
    private void init() {
        inflate(getContext(), R.layout.content_recipe_alternative_settings_view, this);

        setOrientation(HORIZONTAL);
        // Starts expanded, which matches the close indicator set just below.
        expanded = true;
        indicatorIcon = (ImageView) findViewById(R.id.content_icon_information_view_icon);
        indicatorIcon.setImageResource(R.drawable.button_close_indicator_enabled);
        indicatorIcon.setOnClickListener(view -> {
            // The state flips before the icon and listener are updated, so the callback always
            // matches the new state. The listener is optional.
            expanded = !expanded;
            if(expanded){
                indicatorIcon.setImageResource(R.drawable.button_close_indicator_enabled);
                if (expandCollapseListener != null) {
                    expandCollapseListener.onExpand();
                }
            } else {
                indicatorIcon.setImageResource(R.drawable.button_expand_indicator_enabled);
                if (expandCollapseListener != null) {
                    expandCollapseListener.onCollapse();
                }
            }
        });

        topLabel = (TextView) findViewById(R.id.content_icon_information_view_top_label);
    }

    /**
     * Returns the class of the view which gets expanded or collapsed.
     *
     * @return the view class.
     */
    public Class getExpandCollapseViewClass() {
        return expandCollapseViewClass;
    }

    /**
     *  Sets the class of the view which gets expanded or collapsed.
     *  @param expandCollapseViewClass  View class to be used.
     */
    public void setExpandCollapseViewClass(Class expandCollapseViewClass) {
        this.expandCollapseViewClass = expandCollapseViewClass;
    }

    /**
     * Sets the {@link ExpandCollapseListener} for this class.
     *
     * @param expandCollapseListener Listener for triggering the expand or collapse.
     */
    public void setExpandCollapseListener (ExpandCollapseListener expandCollapseListener){
        this.expandCollapseListener = expandCollapseListener;
    }

    /**
     * Sets the main label in the component.
     * @param text  Text to be displayed as main label.
     */
    public void setText(String text) {
        topLabel.setText(text);
    }

    /**
     * Listener notified when the view is expanded or collapsed.
     */
    public interface ExpandCollapseListener {
        /**
         * Called when the view is expanded.
         */
        void onExpand();

        /**
         * Called when the view is collapsed.
         */
        void onCollapse();
    }
}
