/*
 * Wraps the detail layout, whose root is itself a FrameLayout, so callers reach that container
 * through typed fields; inflate builds the view tree and passes its root to bind, which checks it
 * for null and wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;

public final class ControlLibraryDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same object as rootView, because the root is the only view this binding exposes.
     */
    @NonNull
    public final FrameLayout layout;

    private ControlLibraryDetailBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlLibraryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlLibraryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root get layout parameters from it, while attachToRoot false
        // keeps it detached until addView below.
        View root = inflater.inflate(R.layout.control_library_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlLibraryDetailBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout fails here with ClassCastException.
        FrameLayout layout = (FrameLayout) rootView;

        return new ControlLibraryDetailBinding((FrameLayout) rootView, layout);
    }
}
