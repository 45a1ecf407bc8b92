/*
 * Holds typed references to the views of the feedback layout: a ConstraintLayout root, a button
 * and an ObjectDetectionImageView. Both inflate overloads end in bind. bind looks up each child by
 * ID, then either builds the immutable holder or throws a NullPointerException naming the first ID
 * it could not find. The root is kept twice, as the private rootView behind getRoot and as the
 * public layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.views.ObjectDetectionImageView;

/**
 * View binding for the layout {@code fragment_appliance_refrigeration_feedback}.
 */
public final class ApplianceRefrigerationFeedbackFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, since bind passes the root for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AppCompatButton feedbackButton;

    @NonNull
    public final ObjectDetectionImageView imageView;

    private ApplianceRefrigerationFeedbackFragmentBinding(@NonNull ConstraintLayout rootView,
                                                          @NonNull ConstraintLayout layout, @NonNull AppCompatButton feedbackButton,
                                                          @NonNull ObjectDetectionImageView imageView) {
        this.rootView = rootView;
        this.layout = layout;
        this.feedbackButton = feedbackButton;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    @NonNull
    public static ApplianceRefrigerationFeedbackFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ApplianceRefrigerationFeedbackFragmentBinding.inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ApplianceRefrigerationFeedbackFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The parent is passed only so the root's layout parameters are resolved against it.
        // Attaching is done by addView below, so attachToRoot true with a null viewGroup fails
        // there.
        View view = layoutInflater.inflate(R.layout.fragment_appliance_refrigeration_feedback, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ApplianceRefrigerationFeedbackFragmentBinding bind(@NonNull View rootView) {
        // The root itself is exposed as the layout field.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        // Keeps the ID of the lookup in progress, so after a break the message names the exact
        // view that was missing.
        int id;
        missingId: {
            id = R.id.learningFeedbackButton;
            AppCompatButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.odZoomableImage;
            ObjectDetectionImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new ApplianceRefrigerationFeedbackFragmentBinding(layout,
                    layout, feedbackButton, imageView);
        }
        // Reached only by a break. If learningFeedbackButton is absent, id still holds that ID and
        // odZoomableImage is never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
