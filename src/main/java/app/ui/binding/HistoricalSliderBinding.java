/*
 * Binds the historical slider widget layout, which has a camera position label, a slider knob
 * image and a time label. As with the energy forecast binding, inflate adds the layout's views
 * into a given parent and binds with that parent as root, so getRoot returns the parent. bind
 * finds the three views in a fixed order and throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HistoricalSliderBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    // View components.
    @NonNull
    public final TextView cameraPositionLabel;
    @NonNull
    public final ImageView sliderKnob;
    @NonNull
    public final TextView timeLabel;

    private HistoricalSliderBinding(@NonNull View rootView, @NonNull TextView cameraPositionLabel,
                                    @NonNull ImageView sliderKnob, @NonNull TextView timeLabel) {
        this.rootView = rootView;
        this.cameraPositionLabel = cameraPositionLabel;
        this.sliderKnob = sliderKnob;
        this.timeLabel = timeLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoricalSliderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked at run time despite the NonNull mark, and fails before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because the root is non-null, LayoutInflater attaches the inflated views to parent,
        // which is why bind can then search parent's children.
        inflater.inflate(R.layout.widgets_object_recognition_historical_slider, parent);
        return HistoricalSliderBinding.bind(parent);
    }

    @NonNull
    public static HistoricalSliderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        // A break jumps to the throw with id holding the failed lookup's id. For example, a
        // missing knob leaves id as the knob id, after the camera position label was found.
        missingId:
        {
            id = R.id.widgets_historical_slider_camera_position_label;
            TextView cameraPositionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cameraPositionLabel == null) {
                break missingId;
            }

            id = R.id.widgets_historical_slider_knob;
            ImageView sliderKnob = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sliderKnob == null) {
                break missingId;
            }

            id = R.id.widgets_historical_slider_time_label;
            TextView timeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeLabel == null) {
                break missingId;
            }

            return new HistoricalSliderBinding(rootView, cameraPositionLabel, sliderKnob, timeLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
