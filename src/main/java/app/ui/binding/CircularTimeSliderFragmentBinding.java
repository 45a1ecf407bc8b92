/*
 * Holds typed references to the circular time slider layout: a ConstraintLayout root with a
 * CircularTimeSlider and start and end TextViews. Both inflate overloads reach bind. bind looks up
 * the three children in turn, then either builds the immutable holder or throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider.CircularTimeSlider;

/**
 * View binding for the layout {@code control_library_circular_time_slider_fragment}.
 */
public final class CircularTimeSliderFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircularTimeSlider slider;

    @NonNull
    public final TextView endValue;

    @NonNull
    public final TextView startValue;

    private CircularTimeSliderFragmentBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull CircularTimeSlider slider, @NonNull TextView endValue, @NonNull TextView startValue) {
        this.rootView = rootView;
        this.slider = slider;
        this.endValue = endValue;
        this.startValue = startValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    @NonNull
    public static CircularTimeSliderFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout parameters are not resolved against any container, and
        // nothing is attached.
        return CircularTimeSliderFragmentBinding.inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static CircularTimeSliderFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Attach is always false in the inflater call and is done by addView instead, so
        // attachToRoot true needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.control_library_circular_time_slider_fragment, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static CircularTimeSliderFragmentBinding bind(@NonNull View rootView) {
        // Updated before every lookup. A null result leaves the labeled block with id still naming
        // the view that was not found.
        int id;
        missingId: {
            // Lookups run slider, endValue, startValue. If two of them are absent, only the first
            // in this order is reported.
            id = R.id.control_library_circular_time_slider;
            CircularTimeSlider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.control_library_circular_time_slider_endValue;
            TextView endValue = ViewBindings.findChildViewById(rootView, id);
            if (endValue == null) {
                break missingId;
            }

            id = R.id.control_library_circular_time_slider_startValue;
            TextView startValue = ViewBindings.findChildViewById(rootView, id);
            if (startValue == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new CircularTimeSliderFragmentBinding((ConstraintLayout) rootView,
                    slider, endValue, startValue);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
