/*
 * Binds the LAN fallback setup guidance layout, whose root is the imported widgets-package
 * ScrollView, to typed references for six required children. The two inflate overloads create the
 * view tree and pass it to bind, which resolves the children in a fixed order. The first absent id
 * aborts with a NullPointerException naming it, so any binding returned has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ScrollView;

/**
 * Class Name: SetupGuidanceLanFallbackBinding.
 * <p>
 * Description: Binding class for the view R.layout.fragment_setup_guidance_lan_fallback
 * <p>
 * --------------------------------------------------
 */
public final class SetupGuidanceLanFallbackBinding implements ViewBinding {
    /**
     * Typed as the ScrollView from the imported widgets package, not android.widget.ScrollView.
     * bind casts to this type, so a root of the platform class would fail the cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final IconTextView iconTextView;

    @NonNull
    public final ImageView connectImage;

    /**
     * A nested ConstraintLayout separate from the root. bind only checks that it exists somewhere
     * under the root, not that the other views sit inside it.
     */
    @NonNull
    public final ConstraintLayout fallbackLayout;

    @NonNull
    public final TextView fallbackTitleLabel;

    @NonNull
    public final ImageView userManualImage;

    /**
     * Only bind calls this, passing views it has already checked for null.
     */
    private SetupGuidanceLanFallbackBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionTextView,
            @NonNull IconTextView iconTextView, @NonNull ImageView connectImage, @NonNull ConstraintLayout fallbackLayout,
            @NonNull TextView fallbackTitleLabel, @NonNull ImageView userManualImage) {
        this.rootView = rootView;
        this.descriptionTextView = descriptionTextView;
        this.iconTextView = iconTextView;
        this.connectImage = connectImage;
        this.fallbackLayout = fallbackLayout;
        this.fallbackTitleLabel = fallbackTitleLabel;
        this.userManualImage = userManualImage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SetupGuidanceLanFallbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes have no
        // container to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetupGuidanceLanFallbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the layout root. parent, when
        // given, only informs layout params until addView below attaches the root.
        View root = inflater.inflate(R.layout.fragment_setup_guidance_lan_fallback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetupGuidanceLanFallbackBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks to the throw with id still set. For example, if
        // setup_lan_fallback_layout is missing, the first three lookups succeed, the message names
        // that id, and the later views are never looked up.
        missingId:
        {
            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.iconTextView;
            // If a view with this id exists but is not an IconTextView, the typed assignment
            // throws ClassCastException instead of breaking.
            IconTextView iconTextView = ViewBindings.findChildViewById(rootView, id);
            if (iconTextView == null) {
                break missingId;
            }

            id = R.id.setup_lan_connect_image;
            ImageView connectImage = ViewBindings.findChildViewById(rootView, id);
            if (connectImage == null) {
                break missingId;
            }

            id = R.id.setup_lan_fallback_layout;
            ConstraintLayout fallbackLayout = ViewBindings.findChildViewById(rootView, id);
            if (fallbackLayout == null) {
                break missingId;
            }

            id = R.id.setup_lan_fallback_title_label;
            TextView fallbackTitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (fallbackTitleLabel == null) {
                break missingId;
            }

            id = R.id.setup_lan_user_manual_image;
            ImageView userManualImage = ViewBindings.findChildViewById(rootView, id);
            if (userManualImage == null) {
                break missingId;
            }

            // Reached only when all six children were found; the cast checks the root type last.
            return new SetupGuidanceLanFallbackBinding((ScrollView) rootView, descriptionTextView,
                    iconTextView, connectImage, fallbackLayout, fallbackTitleLabel, userManualImage);
        }
        // Turns the numeric id into its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
