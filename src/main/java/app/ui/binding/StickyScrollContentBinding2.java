/*
 * Binds the control_library_sticky_scroll_content layout, a LinearLayout root with one required
 * TextView whose ID is target_view. inflate creates the tree and passes its root to bind. bind
 * checks for that child with a single null test and throws an exception naming the ID if the child
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * A view binding class for the control_library_sticky_scroll_content layout file.
 */
public final class StickyScrollContentBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView targetView;

    private StickyScrollContentBinding2(@NonNull LinearLayout root, @NonNull TextView targetView) {
        this.root = root;
        this.targetView = targetView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StickyScrollContentBinding2 bind(@NonNull View rootView) {
        // The lookup searches only below rootView, and the cast assumes the view carrying this ID
        // is a TextView.
        TextView targetView = (TextView) ViewBindings.findChildViewById(rootView, R.id.target_view);

        if (targetView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.target_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast fails with ClassCastException if the layout root is not a LinearLayout.
        return new StickyScrollContentBinding2((LinearLayout) rootView, targetView);
    }

    @NonNull
    public static StickyScrollContentBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickyScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the root, not parent; a true attachToParent requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.control_library_sticky_scroll_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
