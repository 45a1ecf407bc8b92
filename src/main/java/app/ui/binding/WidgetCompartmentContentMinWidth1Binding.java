/*
 * Binds a compartment widget layout under a ConstraintLayout root. The layout holds two barriers,
 * a nested information container, name and description icon-text views, three mode images, a
 * preset image, a transition bar and a plain view. Inflation produces the detached root,
 * optionally adds it to a parent, and hands it to bind. bind resolves eleven child IDs in a fixed
 * order and either returns a binding with every field set or throws naming the first missing ID.
 * All fields are final and are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the widget_compartment_content_min_width_1 layout. */
public final class WidgetCompartmentContentMinWidth1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Barriers are ConstraintLayout helper views. They are bound like any other child, so a layout
     * without them fails bind.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Barrier barrier2;

    /**
     * This is a nested ConstraintLayout separate from the root. The other lookups search the whole
     * tree below the root, so those children may sit inside this container.
     */
    @NonNull
    public final ConstraintLayout compartmentInformationView;

    @NonNull
    public final IconTextView itvDescription;

    @NonNull
    public final IconTextView itvName;

    @NonNull
    public final AppCompatImageView ivMode1;

    @NonNull
    public final AppCompatImageView ivMode2;

    @NonNull
    public final AppCompatImageView ivMode3;

    @NonNull
    public final AppCompatImageView ivPreset;

    @NonNull
    public final ProgressViewKt transitionBar;

    /**
     * Kept as a plain View, so no cast is applied and a view of any type under this ID satisfies
     * bind.
     */
    @NonNull
    public final View viewType;

    private WidgetCompartmentContentMinWidth1Binding(@NonNull ConstraintLayout rootView,
                                                     @NonNull Barrier barrier, @NonNull Barrier barrier2,
                                                     @NonNull ConstraintLayout compartmentInformationView,
                                                     @NonNull IconTextView itvDescription,
                                                     @NonNull IconTextView itvName, @NonNull AppCompatImageView ivMode1,
                                                     @NonNull AppCompatImageView ivMode2,
                                                     @NonNull AppCompatImageView ivMode3,
                                                     @NonNull AppCompatImageView ivPreset,
                                                     @NonNull ProgressViewKt transitionBar,
                                                     @NonNull View viewType) {
        this.root = rootView;
        this.barrier = barrier;
        this.barrier2 = barrier2;
        this.compartmentInformationView = compartmentInformationView;
        this.itvDescription = itvDescription;
        this.itvName = itvName;
        this.ivMode1 = ivMode1;
        this.ivMode2 = ivMode2;
        this.ivMode3 = ivMode3;
        this.ivPreset = ivPreset;
        this.transitionBar = transitionBar;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetCompartmentContentMinWidth1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCompartmentContentMinWidth1Binding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent) {
        // Inflating with false makes the call return the layout root for bind to cast. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.widget_compartment_content_min_width_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCompartmentContentMinWidth1Binding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // With eleven lookups, the reported ID depends on order. If all three mode images are
        // absent, the message names iv_mode1, because the block exits at the first null.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.barrier2;
            Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier2 == null) {
                break missingId;
            }

            id = R.id.compartmentInformationView;
            ConstraintLayout compartmentInformationView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (compartmentInformationView == null) {
                break missingId;
            }

            id = R.id.itv_description;
            IconTextView itvDescription = (IconTextView) ViewBindings.findChildViewById(rootView, id);
            if (itvDescription == null) {
                break missingId;
            }

            id = R.id.itv_name;
            IconTextView itvName = (IconTextView) ViewBindings.findChildViewById(rootView, id);
            if (itvName == null) {
                break missingId;
            }

            id = R.id.iv_mode1;
            AppCompatImageView ivMode1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMode1 == null) {
                break missingId;
            }

            id = R.id.iv_mode2;
            AppCompatImageView ivMode2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMode2 == null) {
                break missingId;
            }

            id = R.id.iv_mode3;
            AppCompatImageView ivMode3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMode3 == null) {
                break missingId;
            }

            id = R.id.iv_preset;
            AppCompatImageView ivPreset = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPreset == null) {
                break missingId;
            }

            id = R.id.transition_bar;
            // If a view of a different type carries this ID, the cast throws ClassCastException
            // instead of the missing-ID message.
            ProgressViewKt transitionBar = (ProgressViewKt) ViewBindings.findChildViewById(rootView, id);
            if (transitionBar == null) {
                break missingId;
            }

            id = R.id.view_type;
            // There is no cast here, matching the plain View field type.
            View viewType = ViewBindings.findChildViewById(rootView, id);
            if (viewType == null) {
                break missingId;
            }

            // At this point all eleven children are non-null. The root cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new WidgetCompartmentContentMinWidth1Binding((ConstraintLayout) rootView, barrier, barrier2,
                compartmentInformationView, itvDescription, itvName, ivMode1, ivMode2, ivMode3, ivPreset,
                transitionBar, viewType);
        }
        // The numeric ID held in id is turned into its resource name, so the exception names the
        // layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
