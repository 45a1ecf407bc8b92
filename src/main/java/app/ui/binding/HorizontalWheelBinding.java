/*
 * Gives callers the single wheel widget of the horizontal wheel layout as a typed, non-null field,
 * next to the frame layout root. inflate builds the layout from its resource and delegates to
 * bind, which either finds the wheel or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HorizontalWheel;

/**
 * This class represents the binding of the horizontal wheel.
 */
public final class HorizontalWheelBinding implements ViewBinding {

    @NonNull
    public final HorizontalWheel wheel;

    @NonNull
    private final FrameLayout root;

    /**
     * The constructor is private, so bind is the only way to get an instance and every instance
     * has already passed the lookup.
     */
    private HorizontalWheelBinding(@NonNull final FrameLayout root, @NonNull final HorizontalWheel wheel) {
        this.root = root;
        this.wheel = wheel;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HorizontalWheelBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HorizontalWheelBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, the returned view is the inflated frame layout, which bind can
        // cast. Attaching to parent, when asked, happens afterwards.
        View view = inflater.inflate(R.layout.control_library_horizontal_wheel_fragment, parent, false);

        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static HorizontalWheelBinding bind(@NonNull final View rootView) {
        int id = R.id.control_library_horizontal_wheel;
        HorizontalWheel wheel = ViewBindings.findChildViewById(rootView, id);

        // There is only one lookup, so a failure always names the wheel id.
        if (wheel != null) {
            // The cast comes after the lookup, so a root of another type throws ClassCastException
            // only when the wheel exists.
            return new HorizontalWheelBinding((FrameLayout) rootView, wheel);
        } else {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
    }
}
