/*
 * Wraps the control_library_sticky_scroll_content_adjust_height layout, whose root is a
 * FrameLayout, exposing only that root. bind performs no child lookups, so the only ways it fails
 * are a null argument or a root of another type.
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

/**
 * Binding implementation for the layout "control_library_sticky_scroll_content_adjust_height.xml".
 * <p>
 * View's root is {@link android.widget.FrameLayout}
 */
public final class StickyScrollContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    private StickyScrollContentBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static StickyScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickyScrollContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.control_library_sticky_scroll_content_adjust_height, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickyScrollContentBinding bind(@NonNull View rootView) {
        // This explicit check gives a null argument a named NullPointerException; in the other
        // bindings, a null rootView would fail inside the first lookup instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view passed in is not a FrameLayout.
        return new StickyScrollContentBinding((FrameLayout) rootView);
    }
}
