/*
 * Binds the analytics permission onboarding layout, giving typed, non-null fields for its sixteen
 * required child views: buttons, icons, headers, text blocks, and the scroll and text containers.
 * The inflate overloads create the view tree and always finish in bind, which resolves the
 * children one at a time in a fixed order. The first id that cannot be found stops the process
 * with an exception naming it, so a constructed binding always has every field set. The instance
 * keeps no state beyond these final references.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * Class Name: OnboardingPermissionsAnalyticsBinding.
 * <p>
 * Description: Binding class for the view R.layout.fragment_onboarding_permissions_analytics
 * <p>
 * --------------------------------------------------
 */
public final class OnboardingPermissionsAnalyticsBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot; bind casts the view it receives to this type after all
     * lookups pass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton activateButton;

    @NonNull
    public final ConstraintLayout constraintLayoutTextContainer;

    @NonNull
    public final AppCompatButton declineButton;

    @NonNull
    public final AppCompatButton externalLink;

    @NonNull
    public final TextView furtherInformationHeader;

    @NonNull
    public final ImageView iconSubheader1;

    @NonNull
    public final ImageView iconSubheader2;

    @NonNull
    public final ImageView iconSubheader3;

    /**
     * A NestedScrollView takes a single direct child. bind finds the text container as a separate
     * field and does not check how the two are nested.
     */
    @NonNull
    public final NestedScrollView nestedScrollLayoutTextContainer;

    @NonNull
    public final TextView subheader1;

    @NonNull
    public final TextView subheader2;

    @NonNull
    public final TextView subheader3;

    @NonNull
    public final TextView subtext1;

    @NonNull
    public final TextView subtext2;

    @NonNull
    public final TextView subtext3;

    /**
     * Bound to onboarding_permissions_footer_text, an id not named after this field, so searching
     * layouts for extraText will not find it.
     */
    @NonNull
    public final TextView extraText;

    /**
     * Private, so only bind creates instances, after all sixteen views are confirmed non-null. The
     * argument order must match the field assignments below.
     */
    private OnboardingPermissionsAnalyticsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton activateButton,
            @NonNull ConstraintLayout constraintLayoutTextContainer, @NonNull AppCompatButton declineButton,
            @NonNull AppCompatButton externalLink, @NonNull TextView furtherInformationHeader,
            @NonNull ImageView iconSubheader1, @NonNull ImageView iconSubheader2, @NonNull ImageView iconSubheader3,
            @NonNull NestedScrollView nestedScrollLayoutTextContainer, @NonNull TextView subheader1,
            @NonNull TextView subheader2, @NonNull TextView subheader3, @NonNull TextView subtext1,
            @NonNull TextView subtext2, @NonNull TextView subtext3, @NonNull TextView extraText) {
        this.rootView = rootView;
        this.activateButton = activateButton;
        this.constraintLayoutTextContainer = constraintLayoutTextContainer;
        this.declineButton = declineButton;
        this.externalLink = externalLink;
        this.furtherInformationHeader = furtherInformationHeader;
        this.iconSubheader1 = iconSubheader1;
        this.iconSubheader2 = iconSubheader2;
        this.iconSubheader3 = iconSubheader3;
        this.nestedScrollLayoutTextContainer = nestedScrollLayoutTextContainer;
        this.subheader1 = subheader1;
        this.subheader2 = subheader2;
        this.subheader3 = subheader3;
        this.subtext1 = subtext1;
        this.subtext2 = subtext2;
        this.subtext3 = subtext3;
        this.extraText = extraText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes have no container to produce layout
     * params from, and the view is returned detached.
     */
    @NonNull
    public static OnboardingPermissionsAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingPermissionsAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attachToRoot false gets correct layout params for the root, while
        // the returned view stays the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_permissions_analytics, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        // The root is attached before bind validates the children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingPermissionsAnalyticsBinding bind(@NonNull View rootView) {
        // Kept outside the block so that after a break it still names the lookup that failed.
        int id;
        // Any null lookup breaks here and skips the constructor. Because the checks run top to
        // bottom, if subheader2 and subtext3 were both missing, only subheader2 would be reported.
        missingId:
        {
            id = R.id.activateButton;
            // findChildViewById searches the descendants of rootView but not rootView itself, and
            // returns null instead of throwing on no match. If the view with this id is of another
            // class, the typed assignment throws ClassCastException.
            AppCompatButton activateButton = ViewBindings.findChildViewById(rootView, id);
            if (activateButton == null) {
                break missingId;
            }

            id = R.id.constraintLayoutTextContainer;
            ConstraintLayout constraintLayoutTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutTextContainer == null) {
                break missingId;
            }

            id = R.id.declineButton;
            AppCompatButton declineButton = ViewBindings.findChildViewById(rootView, id);
            if (declineButton == null) {
                break missingId;
            }

            id = R.id.externalLink;
            AppCompatButton externalLink = ViewBindings.findChildViewById(rootView, id);
            if (externalLink == null) {
                break missingId;
            }

            id = R.id.furtherInformationHeader;
            TextView furtherInformationHeader = ViewBindings.findChildViewById(rootView, id);
            if (furtherInformationHeader == null) {
                break missingId;
            }

            id = R.id.iconSubheader1;
            ImageView iconSubheader1 = ViewBindings.findChildViewById(rootView, id);
            if (iconSubheader1 == null) {
                break missingId;
            }

            id = R.id.iconSubheader2;
            ImageView iconSubheader2 = ViewBindings.findChildViewById(rootView, id);
            if (iconSubheader2 == null) {
                break missingId;
            }

            id = R.id.iconSubheader3;
            ImageView iconSubheader3 = ViewBindings.findChildViewById(rootView, id);
            if (iconSubheader3 == null) {
                break missingId;
            }

            id = R.id.nestedScrollLayoutTextContainer;
            NestedScrollView nestedScrollLayoutTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollLayoutTextContainer == null) {
                break missingId;
            }

            id = R.id.subheader1;
            TextView subheader1 = ViewBindings.findChildViewById(rootView, id);
            if (subheader1 == null) {
                break missingId;
            }

            id = R.id.subheader2;
            TextView subheader2 = ViewBindings.findChildViewById(rootView, id);
            if (subheader2 == null) {
                break missingId;
            }

            id = R.id.subheader3;
            TextView subheader3 = ViewBindings.findChildViewById(rootView, id);
            if (subheader3 == null) {
                break missingId;
            }

            id = R.id.subtext1;
            TextView subtext1 = ViewBindings.findChildViewById(rootView, id);
            if (subtext1 == null) {
                break missingId;
            }

            id = R.id.subtext2;
            TextView subtext2 = ViewBindings.findChildViewById(rootView, id);
            if (subtext2 == null) {
                break missingId;
            }

            id = R.id.subtext3;
            TextView subtext3 = ViewBindings.findChildViewById(rootView, id);
            if (subtext3 == null) {
                break missingId;
            }

            // This id comes from the Adobe Mobile SDK's resources
            id = R.id.onboarding_permissions_footer_text;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded. The root cast to ConstraintLayout is the
            // last check, so a wrong root type shows up as ClassCastException, not as a missing-id
            // message.
            return new OnboardingPermissionsAnalyticsBinding((ConstraintLayout) rootView, activateButton, constraintLayoutTextContainer,
                    declineButton, externalLink, furtherInformationHeader, iconSubheader1, iconSubheader2,
                    iconSubheader3, nestedScrollLayoutTextContainer, subheader1, subheader2, subheader3, subtext1, subtext2, subtext3, extraText);
        }
        // Converts the failed numeric id into its package:id/entry name so the exception
        // identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the type callers see for any absent required view; the message,
        // not the type, tells which one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
