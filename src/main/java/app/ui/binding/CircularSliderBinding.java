/*
 * Binds the circular slider layout: the slider widget, a left and a right label, and a top
 * LinearLayout. The layout is inflated straight into a parent supplied by the caller. That parent,
 * not a freshly inflated view, becomes the root, so getRoot returns the container that existed
 * before the call. bind fetches the four children in a fixed order and throws on the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.CircularSlider;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircularSliderBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final CircularSlider slider;
    @NonNull
    public final TextView leftLabel;
    @NonNull
    public final TextView rightLabel;
    @NonNull
    public final LinearLayout top;

    private CircularSliderBinding(@NonNull View root, @NonNull CircularSlider slider, @NonNull TextView leftLabel, @NonNull TextView rightLabel, @NonNull LinearLayout top) {
        this.root = root;
        this.slider = slider;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.top = top;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CircularSliderBinding bind(@NonNull View view) {
        // Tracks the id of the current lookup. The thrown message therefore names the first
        // missing child in the order slider, left label, right label, top, and later children are
        // not checked.
        int id;
        id = R.id.widgets_complex_circular_slider_circular_slider;
        CircularSlider slider = (CircularSlider) ViewBindings.findChildViewById(view, R.id.widgets_complex_circular_slider_circular_slider);
        if (slider != null) {
            id = R.id.widgets_complex_circular_slider_left_label;
            TextView leftLabel = (TextView) ViewBindings.findChildViewById(view, R.id.widgets_complex_circular_slider_left_label);
            if (leftLabel != null) {
                id = R.id.widgets_complex_circular_slider_right_label;
                TextView rightLabel = (TextView) ViewBindings.findChildViewById(view, R.id.widgets_complex_circular_slider_right_label);
                if (rightLabel != null) {
                    id = R.id.widgets_complex_circular_slider_top;
                    LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(view, R.id.widgets_complex_circular_slider_top);
                    if (top != null) {
                        return new CircularSliderBinding(view, slider, leftLabel, rightLabel, top);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CircularSliderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Although the parameter is annotated @NonNull, null is still checked at run time and
        // reported as a NullPointerException with the message "parent".
        if (parent != null) {
            // The layout is merged into the parent, so the parent itself is bound
            inflater.inflate(R.layout.widgets_complex_circular_slider, parent);
            // bind runs on the parent, so the lookups search all of its children, including any
            // the parent held before this call.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
