/*
 * Binds a color selector tab layout: a FrameLayout root holding one RecyclerView, exposed as
 * colorRecyclerView. Both inflate overloads inflate the layout and pass the root to bind. bind
 * makes a single lookup by ID and throws a NullPointerException naming that ID if the RecyclerView
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * A view binding for {@code R.layout.widgets_color_selector_tab_view}.
 */
public final class WidgetsColorSelectorTabViewBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final RecyclerView colorRecyclerView;

    private WidgetsColorSelectorTabViewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView colorRecyclerView) {
        this.rootView = rootView;
        this.colorRecyclerView = colorRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetsColorSelectorTabViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetsColorSelectorTabViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view this layout's root. addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.widgets_color_selector_tab_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetsColorSelectorTabViewBinding bind(@NonNull View rootView) {
        // A single required child needs no labeled block, so the check and the throw sit inline.
        int id = R.id.colorRecyclerView;
        RecyclerView colorRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (colorRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new WidgetsColorSelectorTabViewBinding((FrameLayout) rootView, colorRecyclerView);
    }
}
