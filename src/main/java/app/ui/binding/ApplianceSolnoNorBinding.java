/*
 * Wraps the views of the fragment_appliance_bean_ident layout, whose root is a ConstraintLayout,
 * and exposes each one as a final field. Callers get an instance from inflate, which inflates the
 * layout and hands its root to bind, or they call bind directly on a view that is already
 * inflated. bind looks up nine child views by resource id in a fixed order and throws on the first
 * one it cannot find, so an instance exists only when every field is filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the layout "fragment_appliance_bean_ident.xml".
 * <p>
 * View's root is {@link androidx.constraintlayout.widget.ConstraintLayout}
 */
public final class ApplianceSolnoNorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView solnoNorImage;
    @NonNull
    public final SettingsItemsView solnoNorSettings;
    @NonNull
    public final AppCompatTextView solnoNorText;
    @NonNull
    public final AppCompatTextView errorDescription;
    @NonNull
    public final AppCompatImageView errorImage;
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final AppCompatTextView errorTitle;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    /**
     * A ConstraintLayout Group, not a container: changing its visibility changes the visibility of
     * every view it references.
     */
    @NonNull
    public final Group successGroup;

    private ApplianceSolnoNorBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView solnoNorImage,
            @NonNull SettingsItemsView solnoNorSettings,
            @NonNull AppCompatTextView solnoNorText, @NonNull AppCompatTextView errorDescription,
            @NonNull AppCompatImageView errorImage, @NonNull LinearLayout errorLayout,
            @NonNull AppCompatTextView errorTitle,
            @NonNull LottieAnimationView loadingAnimation, @NonNull Group successGroup) {
        this.root = root;
        this.solnoNorImage = solnoNorImage;
        this.solnoNorSettings = solnoNorSettings;
        this.solnoNorText = solnoNorText;
        this.errorDescription = errorDescription;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.errorTitle = errorTitle;
        this.loadingAnimation = loadingAnimation;
        this.successGroup = successGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root is not attached and gets no LayoutParams from a
     * parent; the caller must add getRoot() to a hierarchy.
     */
    @NonNull
    public static ApplianceSolnoNorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplianceSolnoNorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root. Attach is
        // false here so that inflate returns the new root rather than the parent, which is the
        // view bind needs.
        View root = inflater.inflate(R.layout.fragment_appliance_bean_ident, parent, false);
        // A true value requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplianceSolnoNorBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the first view that was
        // not found.
        int id;
        // A null lookup breaks out of this labeled block, which skips the constructor and every
        // later lookup. For example, if errorImage is absent, id is R.id.errorImage when the block
        // exits, and the four later ids are never tried.
        missingId: {
            id = R.id.applianceSolnoNorImageView;
            AppCompatImageView solnoNorImage = ViewBindings.findChildViewById(rootView, id);
            if (solnoNorImage == null) {
                break missingId;
            }

            id = R.id.applianceSolnoNorSettingsItemsView;
            SettingsItemsView solnoNorSettings = ViewBindings.findChildViewById(rootView, id);
            if (solnoNorSettings == null) {
                break missingId;
            }

            id = R.id.applianceSolnoNorText;
            AppCompatTextView solnoNorText = ViewBindings.findChildViewById(rootView, id);
            if (solnoNorText == null) {
                break missingId;
            }

            id = R.id.errorDescription;
            AppCompatTextView errorDescription = ViewBindings.findChildViewById(rootView, id);
            if (errorDescription == null) {
                break missingId;
            }

            id = R.id.errorImage;
            AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.errorLayout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.errorTitle;
            AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.loadingAnimationView;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.successGroup;
            Group successGroup = ViewBindings.findChildViewById(rootView, id);
            if (successGroup == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ApplianceSolnoNorBinding((ConstraintLayout) rootView, solnoNorImage,
                    solnoNorSettings, solnoNorText, errorDescription, errorImage, errorLayout,
                    errorTitle, loadingAnimation, successGroup);
        }
        // Turns the numeric id into its full resource name so the message shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
