/*
 * Binds the widgets_filter_spinner_null_view layout, whose RelativeLayout root must contain a
 * LinearLayout with ID nullItem. inflate creates the tree and passes it to bind. bind either
 * returns a binding holding the root and that child, or throws an exception naming the absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * A view binding class for the widgets_filter_spinner_null_view layout file.
 */
public final class FilterSpinnerNullBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final LinearLayout nullItem;

    private FilterSpinnerNullBinding(@NonNull RelativeLayout root, @NonNull LinearLayout nullItem) {
        this.root = root;
        this.nullItem = nullItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FilterSpinnerNullBinding bind(@NonNull View rootView) {
        int id;
        MISSING_ID: {
            // findChildViewById searches only below rootView, so the root itself can never match
            // nullItem.
            LinearLayout nullItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.nullItem);
            if (nullItem != null) {
                // The root cast fails with ClassCastException if the layout root is not a
                // RelativeLayout.
                return new FilterSpinnerNullBinding((RelativeLayout) rootView, nullItem);
            }
            id = R.id.nullItem;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FilterSpinnerNullBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from the layout's root
        // attributes and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterSpinnerNullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widgets_filter_spinner_null_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
