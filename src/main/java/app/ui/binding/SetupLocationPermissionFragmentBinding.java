/*
 * Holds typed references to the location permission setup layout: a ConstraintLayout root with a
 * title, a description, an image, and allow and skip buttons. Both inflate overloads end in bind.
 * bind looks up the five children in a fixed order, then either builds the immutable holder or
 * throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * View binding for the layout {@code fragment_setup_location_permission}.
 */
public final class SetupLocationPermissionFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton allowButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    /**
     * Same AppCompatButton type as allowButton. Only the ID bind looks up tells the two apart, so
     * swapping the IDs in the layout would swap the fields without any error.
     */
    @NonNull
    public final AppCompatButton skipButton;

    @NonNull
    public final TextView title;

    private SetupLocationPermissionFragmentBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull AppCompatButton allowButton, @NonNull TextView description,
                                                   @NonNull ImageView image, @NonNull AppCompatButton skipButton,
                                                   @NonNull TextView title) {
        this.rootView = rootView;
        this.allowButton = allowButton;
        this.description = description;
        this.image = image;
        this.skipButton = skipButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    @NonNull
    public static SetupLocationPermissionFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root stays unattached and its layout parameters are not
        // resolved against a container.
        return SetupLocationPermissionFragmentBinding.inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SetupLocationPermissionFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The inflater never attaches. addView below does so when attachToRoot is true, which
        // requires a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.fragment_setup_location_permission, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static SetupLocationPermissionFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it holding the ID whose view was missing.
        int id;
        missingId: {
            // Lookups run allow button, description, image, skip button, title. For example, with
            // only the title absent, four lookups succeed before the error names
            // setupLocationPermissionTitle.
            id = R.id.setupLocationPermissionAllowButton;
            AppCompatButton allowButton = ViewBindings.findChildViewById(rootView, id);
            if (allowButton == null) {
                break missingId;
            }

            id = R.id.setupLocationPermissionDescription;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.setupLocationPermissionImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.setupLocationPermissionSkipButton;
            AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.setupLocationPermissionTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root cast here throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new SetupLocationPermissionFragmentBinding((ConstraintLayout) rootView,
                    allowButton, description, image, skipButton, title);
        }
        // Converts the numeric ID into its full resource name so the message identifies the view
        // by name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
