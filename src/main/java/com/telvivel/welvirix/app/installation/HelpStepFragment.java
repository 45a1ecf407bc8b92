/*
 * Inflates a fixed help-step layout and keeps its views in fields so subclasses can fill them
 * afterwards. The title, description and extra button are made visible only when their setters
 * run. Explanations are rebuilt from a list of ExplanationItem rows, and subclasses may add their
 * own layout into a frame by returning its id from getAdditionalLayoutId. The setters use views
 * assigned in onCreateView, so they must run after it.
 */
package com.telvivel.welvirix.app.installation;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.HelpScreenStepExplanationItem;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import java.util.List;
import java.util.Map;

/**
 * Base class for help screen step fragments.
 * Offers some default implementations.
 */
public abstract class HelpStepFragment<T extends StepsView> extends BaseStepFragment<T> {

    // Data: List of Map<String, Object>
    protected List<Map<String, Object>> stepData;

    // Views
    protected LinearLayout explanationContainer;
    protected ImageView explanationImage;
    protected FrameLayout additionalContainer;

    private TextView titleLabel;
    private TextView descriptionLabel;
    private EllipsisButton extraButton;

    /**
     * Read from the app container when the fragment object is constructed; here it turns the
     * 16-unit gap between explanation rows into pixels.
     */
    protected ResourceHelper settings = AppContainer.getInstance().getResourceHelper();

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.help_screen_step_fragment, container, false);

        titleLabel = (TextView) view.findViewById(R.id.help_screen_step_title_label);
        descriptionLabel = (TextView) view.findViewById(R.id.help_screen_step_description_label);
        extraButton = (EllipsisButton) view.findViewById(R.id.help_screen_step_extra_button);
        explanationContainer = (LinearLayout) view.findViewById(R.id.help_screen_step_explanation_container);
        explanationImage = (ImageView) view.findViewById(R.id.help_screen_step_explanation_image);
        additionalContainer = (FrameLayout) view.findViewById(R.id.help_screen_step_additional_container);


        // Zero, the default, means no extra layout; any other id is inflated with
        // additionalContainer as root, so the result is attached inside it.
        final int resId = getAdditionalLayoutId();
        if (resId != 0) {
            View.inflate(getContext(), resId, additionalContainer);
        }

        return view;

    }



    public void setTitle(String title) {
        titleLabel.setText(title);
        titleLabel.setVisibility(View.VISIBLE);
    }

    public void setDescription(CharSequence desc) {
        descriptionLabel.setText(desc);
        descriptionLabel.setVisibility(View.VISIBLE);
    }

    public void setExtraButton(String title, View.OnClickListener listener) {
        extraButton.setText(title);
        extraButton.setOnClickListener(listener);
        extraButton.setVisibility(View.VISIBLE);
    }

    protected void setExplanations(List<ExplanationItem> items) {


        // Clearing first makes a repeated call replace the rows instead of appending to them.
        explanationContainer.removeAllViews();
        for (ExplanationItem item: items) {

            HelpScreenStepExplanationItem explanationItemView = new HelpScreenStepExplanationItem(getActivity());
            explanationItemView.setDexcriptionText(item.getText());
            explanationItemView.setIconText(item.getIconText());
            explanationItemView.setLinkText(item.getLinkText());
            explanationItemView.setLinkOnClickListener(item.getLinkListener());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // indexOf returns the first position of the item, so only the leading row gets no top
            // margin; for three items the second and third each get 16 units converted to pixels.
            if (items.indexOf(item) != 0) {
                params.topMargin = settings.toPixels(16); // margin between items
            }

            explanationContainer.addView(explanationItemView, params);

        }

    }

    /**
     * Subclasses override this to supply a layout resource; 0 keeps the frame empty.
     */
    protected @LayoutRes int getAdditionalLayoutId() {
        return 0; //by default we just have no layout
    }


}
