/*
 * Gives typed access to the ten child views of the widget_compartment_view_5 layout under a
 * ConstraintLayout root. Inflation passes the root to bind, which resolves the ids in a fixed
 * order and stops at the first one that is absent. When all are found, bind casts the root and
 * builds the binding through the private constructor. The references are captured once and never
 * refreshed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;

public final class CompartmentViewBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up under R.id.barrier2, so searching the layout for the field name will not find its
     * view.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout compartmentInformationView;

    @NonNull
    public final IconTextView descriptionView;

    @NonNull
    public final IconTextView presetView;

    @NonNull
    public final AppCompatImageView modeIcon1;

    @NonNull
    public final AppCompatImageView modeIcon2;

    @NonNull
    public final AppCompatImageView modeIcon3;

    /**
     * Typed only as View, so callers get no widget-specific methods without a cast of their own.
     */
    @NonNull
    public final View shadowModesPlaceholder;

    @NonNull
    public final ProgressViewKt transitionBar;

    /**
     * Also a plain View; any view type carrying this id satisfies the lookup in bind.
     */
    @NonNull
    public final View viewType;

    /**
     * Private; parameters follow the field order and bind passes them in that order, so adding a
     * view means changing both.
     */
    private CompartmentViewBinding3(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull ConstraintLayout compartmentInformationView,
            @NonNull IconTextView descriptionView, @NonNull IconTextView presetView,
            @NonNull AppCompatImageView modeIcon1, @NonNull AppCompatImageView modeIcon2,
            @NonNull AppCompatImageView modeIcon3, @NonNull View shadowModesPlaceholder,
            @NonNull ProgressViewKt transitionBar, @NonNull View viewType) {
        this.root = rootView;
        this.barrier = barrier;
        this.compartmentInformationView = compartmentInformationView;
        this.descriptionView = descriptionView;
        this.presetView = presetView;
        this.modeIcon1 = modeIcon1;
        this.modeIcon2 = modeIcon2;
        this.modeIcon3 = modeIcon3;
        this.shadowModesPlaceholder = shadowModesPlaceholder;
        this.transitionBar = transitionBar;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CompartmentViewBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompartmentViewBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the layout's root, not the parent, is returned for
        // bind; addView then attaches it only on request and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.widget_compartment_view_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompartmentViewBinding3 bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first absent view; e.g. with iv_mode2 and
            // transition_bar both missing, the exception names iv_mode2.
            id = R.id.barrier2;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.compartmentInformationView;
            ConstraintLayout compartmentInformationView = ViewBindings.findChildViewById(rootView, id);
            if (compartmentInformationView == null) {
                break missingId;
            }

            id = R.id.itv_description;
            IconTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.itv_preset;
            IconTextView presetView = ViewBindings.findChildViewById(rootView, id);
            if (presetView == null) {
                break missingId;
            }

            id = R.id.iv_mode1;
            AppCompatImageView modeIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (modeIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_mode2;
            AppCompatImageView modeIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (modeIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_mode3;
            AppCompatImageView modeIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (modeIcon3 == null) {
                break missingId;
            }

            id = R.id.shadow_modes_placeholder;
            View shadowModesPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (shadowModesPlaceholder == null) {
                break missingId;
            }

            id = R.id.transition_bar;
            ProgressViewKt transitionBar = ViewBindings.findChildViewById(rootView, id);
            if (transitionBar == null) {
                break missingId;
            }

            id = R.id.view_type;
            View viewType = ViewBindings.findChildViewById(rootView, id);
            if (viewType == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast requires the layout's root to
            // be a ConstraintLayout.
            return new CompartmentViewBinding3((ConstraintLayout) rootView, barrier,
                    compartmentInformationView, descriptionView, presetView, modeIcon1, modeIcon2,
                    modeIcon3, shadowModesPlaceholder, transitionBar, viewType);
        }
        // id still holds the lookup that broke out of the block, which getResourceName turns into
        // a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
