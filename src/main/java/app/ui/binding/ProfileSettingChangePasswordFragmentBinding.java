/*
 * Holds typed references to the change password screen layout, a ConstraintLayout root with
 * several children. They are a confirm button, an error solution area (scroll view, title and
 * ErrorSolutionView), a SettingsItemsView list, progress views (an animation and a text) and two
 * constraint Groups. Both inflate overloads end in bind. bind looks up nine children in a fixed
 * order, then either builds the immutable holder or throws a NullPointerException naming the first
 * missing ID. In ConstraintLayout, a Group sets the visibility of the views it references, so each
 * Group field can switch a set of views at once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

/**
 * View binding for the layout {@code fragment_profile_setting_change_password}.
 */
public final class ProfileSettingChangePasswordFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final ScrollView errorSolutionScrollView;

    @NonNull
    public final TextView errorSolutionTitle;

    @NonNull
    public final ErrorSolutionView errorSolutionView;

    @NonNull
    public final SettingsItemsView settingsListView;

    /**
     * A Group is a helper that draws nothing itself. Setting its visibility applies to every view
     * it references, and those views are set by the layout or by setReferencedIds, not here.
     */
    @NonNull
    public final Group progressGroup;

    /**
     * Typed as LottieAnimationView so callers can start or stop its animation directly without
     * casting.
     */
    @NonNull
    public final LottieAnimationView progressIcon;

    @NonNull
    public final TextView progressText;

    /**
     * A second Group. bind fails if either Group ID is absent, even though Groups draw nothing
     * themselves.
     */
    @NonNull
    public final Group settingsGroup;

    private ProfileSettingChangePasswordFragmentBinding(@NonNull ConstraintLayout rootView,
                                                        @NonNull AppCompatButton confirmButton, @NonNull ScrollView errorSolutionScrollView,
                                                        @NonNull TextView errorSolutionTitle, @NonNull ErrorSolutionView errorSolutionView,
                                                        @NonNull SettingsItemsView settingsListView, @NonNull Group progressGroup,
                                                        @NonNull LottieAnimationView progressIcon, @NonNull TextView progressText,
                                                        @NonNull Group settingsGroup) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.errorSolutionScrollView = errorSolutionScrollView;
        this.errorSolutionTitle = errorSolutionTitle;
        this.errorSolutionView = errorSolutionView;
        this.settingsListView = settingsListView;
        this.progressGroup = progressGroup;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
        this.settingsGroup = settingsGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    @NonNull
    public static ProfileSettingChangePasswordFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so layout parameters are not resolved against a container and
        // the root is left unattached.
        return ProfileSettingChangePasswordFragmentBinding.inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ProfileSettingChangePasswordFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot is handled by addView below rather than by the inflater, so a true flag
        // needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.fragment_profile_setting_change_password, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ProfileSettingChangePasswordFragmentBinding bind(@NonNull View rootView) {
        // Set before each of the nine lookups, so a break leaves it naming the view that was not
        // found.
        int id;
        missingId: {
            // Lookups run in constructor argument order. For example, if only progressText and
            // settingsGroup are absent, the first seven succeed and the error names
            // profileSettingChangePasswordProgressText.
            id = R.id.profileSettingChangePasswordConfirmButton;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordErrorSolutionScrollView;
            ScrollView errorSolutionScrollView = ViewBindings.findChildViewById(rootView, id);
            if (errorSolutionScrollView == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordErrorSolutionTitle;
            TextView errorSolutionTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorSolutionTitle == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordErrorSolutionView;
            ErrorSolutionView errorSolutionView = ViewBindings.findChildViewById(rootView, id);
            if (errorSolutionView == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordListView;
            SettingsItemsView settingsListView = ViewBindings.findChildViewById(rootView, id);
            if (settingsListView == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordProgressGroup;
            // findChildViewById finds the Group like any other child, because a Group is itself a
            // View in the hierarchy.
            Group progressGroup = ViewBindings.findChildViewById(rootView, id);
            if (progressGroup == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordProgressIcon;
            LottieAnimationView progressIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressIcon == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordProgressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.profileSettingChangePasswordSettingsGroup;
            Group settingsGroup = ViewBindings.findChildViewById(rootView, id);
            if (settingsGroup == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ProfileSettingChangePasswordFragmentBinding((ConstraintLayout) rootView,
                    confirmButton, errorSolutionScrollView, errorSolutionTitle,
                    errorSolutionView, settingsListView, progressGroup,
                    progressIcon, progressText, settingsGroup);
        }
        // The numeric ID is resolved through the root's resources into the full resource name
        // appended to the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
