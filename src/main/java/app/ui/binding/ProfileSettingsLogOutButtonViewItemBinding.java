/*
 * Binds a layout holding a single log-out button, with a ConstraintLayout root and an
 * AppCompatButton child exposed as logoutButton. Both inflate overloads inflate the layout and
 * hand the root to bind. bind performs one lookup and throws a NullPointerException naming the ID
 * if the button is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * A view binding for {@code R.layout.profile_settings_log_out_button_view_item}.
 */
public final class ProfileSettingsLogOutButtonViewItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Found under the ID profileSettingsLogoutButton, whose name differs from this field's name.
     */
    @NonNull public final AppCompatButton logoutButton;

    private ProfileSettingsLogOutButtonViewItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton logoutButton) {
        this.rootView = rootView;
        this.logoutButton = logoutButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileSettingsLogOutButtonViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileSettingsLogOutButtonViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned View this layout's own root. Attaching is done by
        // addView afterwards, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.profile_settings_log_out_button_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileSettingsLogOutButtonViewItemBinding bind(@NonNull View rootView) {
        // With only one child there is no labeled block; the missing-ID check sits inline.
        int id = R.id.profileSettingsLogoutButton;
        AppCompatButton logoutButton = ViewBindings.findChildViewById(rootView, id);
        if (logoutButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ProfileSettingsLogOutButtonViewItemBinding((ConstraintLayout) rootView, logoutButton);
    }
}
