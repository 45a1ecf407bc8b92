/*
 * Binds the widgets_platform_indicator_label layout, whose root is a ConstraintLayout, to a dot
 * view, a label text view and a container field. bind looks up the two children by id and throws
 * on the first that is missing. The container field is not looked up: it is the root itself, so it
 * and getRoot() are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the layout "widgets_platform_indicator_label.xml".
 * <p>
 * View's root is {@link androidx.constraintlayout.widget.ConstraintLayout}
 */
public final class PlatformIndicatorLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View indicatorDot;

    /**
     * Refers to the same object as root; bind fills it from rootView rather than from a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView indicatorLabel;

    private PlatformIndicatorLabelBinding(@NonNull ConstraintLayout root,
            @NonNull View indicatorDot, @NonNull ConstraintLayout container,
            @NonNull TextView indicatorLabel) {
        this.root = root;
        this.indicatorDot = indicatorDot;
        this.container = container;
        this.indicatorLabel = indicatorLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlatformIndicatorLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlatformIndicatorLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widgets_platform_indicator_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlatformIndicatorLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The dot is typed as a plain View, so any view class under this id satisfies the
            // lookup.
            id = R.id.widgets_platform_indicator_dot;
            View indicatorDot = ViewBindings.findChildViewById(rootView, id);
            if (indicatorDot == null) {
                break missingId;
            }

            // No id lookup, so it cannot fail; the cast throws ClassCastException if rootView is
            // not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.widgets_platform_indicator_label_text_view;
            TextView indicatorLabel = ViewBindings.findChildViewById(rootView, id);
            if (indicatorLabel == null) {
                break missingId;
            }

            return new PlatformIndicatorLabelBinding((ConstraintLayout) rootView, indicatorDot,
                    container, indicatorLabel);
        }
        // Reports the resource name of whichever of the two looked-up ids was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
