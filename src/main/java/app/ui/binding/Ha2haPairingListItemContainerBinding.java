/*
 * Wraps a layout whose only bound view is its ConstraintLayout root, so the binding carries no
 * child references. Both inflate overloads end in bind, which only checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;

/** View binding for the ha2ha_pairing_list_item_container layout. */
public final class Ha2haPairingListItemContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private Ha2haPairingListItemContainerBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static Ha2haPairingListItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ha2haPairingListItemContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which bind casts. Attaching is then
        // done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ha2ha_pairing_list_item_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Ha2haPairingListItemContainerBinding bind(@NonNull View rootView) {
        // There are no child lookups that could fail, so this check is what stops a null root from
        // being stored. Casting null succeeds without error in Java.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a ConstraintLayout.
        return new Ha2haPairingListItemContainerBinding((ConstraintLayout) rootView);
    }
}
