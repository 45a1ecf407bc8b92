/*
 * Binds the secondary gradient button item, a FrameLayout root around one AppCompatButton, so that
 * button can be reached as a typed field; inflate builds the tree and bind checks for the button
 * by id before wrapping the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SecondaryGradientButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatButton moreButton;

    private SecondaryGradientButtonBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatButton moreButton) {
        this.rootView = rootView;
        this.moreButton = moreButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondaryGradientButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no LayoutParams from its layout_ attributes and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryGradientButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_secondary_gradient_buttom_item, parent, false);
        // With attachToParent true, addView puts the root after any children the parent already
        // has.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryGradientButtonBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a failure here can only name more_button; the labelled block keeps
        // the same break-and-report shape as the larger bindings.
        missingId: {
            id = R.id.more_button;
            AppCompatButton moreButton = ViewBindings.findChildViewById(rootView, R.id.more_button);
            if (moreButton == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after the button is found, so a root of another type
            // fails with ClassCastException, not the missing-view message.
            return new SecondaryGradientButtonBinding((FrameLayout) rootView, moreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
