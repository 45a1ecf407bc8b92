/*
 * Binds the two image buttons of the widgets_color_circle_item layout to typed final fields under
 * a ConstraintLayout root. inflate creates the layout and passes its root to bind, which looks up
 * both buttons and builds the object only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ColorCircleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageButton checkMark;

    @NonNull
    public final AppCompatImageButton circleItemView;

    /**
     * Private; bind is the only caller and supplies views it has already checked for null.
     */
    private ColorCircleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton checkMark,
            @NonNull AppCompatImageButton circleItemView) {
        this.root = rootView;
        this.checkMark = checkMark;
        this.circleItemView = circleItemView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ColorCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorCircleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root comes back for bind; addView does the
        // attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.widgets_color_circle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorCircleItemBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Checked first: if both buttons are absent, colorCheckMark is the id named in the
            // exception.
            id = R.id.colorCheckMark;
            AppCompatImageButton checkMark = ViewBindings.findChildViewById(rootView, id);
            if (checkMark == null) {
                break missingId;
            }

            id = R.id.colorCircleItemView;
            AppCompatImageButton circleItemView = ViewBindings.findChildViewById(rootView, id);
            if (circleItemView == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
            return new ColorCircleItemBinding((ConstraintLayout) rootView, checkMark,
                    circleItemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
