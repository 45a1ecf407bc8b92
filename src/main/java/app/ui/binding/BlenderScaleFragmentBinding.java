/*
 * Binds the fragment_appliance_blender_scale layout, a ConstraintLayout root with seven required
 * children: a Group, a text view, a LottieAnimationView, a ScaleView, two buttons and a ChipTile.
 * inflate builds the view tree and passes its root to bind, which resolves every child by ID and
 * exposes each one as a public final field. A binding is built only when all seven are present, so
 * callers never receive a partly filled one; the first absent view aborts with an exception naming
 * its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.ScaleView;
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTile;

/**
 * A view binding class for the fragment_appliance_blender_scale layout file.
 */
public final class BlenderScaleFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final AppCompatTextView currentValueTextView;
    @NonNull
    public final LottieAnimationView loadingAnimationView;
    @NonNull
    public final ScaleView scaleView;
    @NonNull
    public final AppCompatButton tareButton;
    @NonNull
    public final AppCompatButton targetButton;
    @NonNull
    public final ChipTile typeSelectorChipTile;

    private BlenderScaleFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull Group contentGroup, @NonNull AppCompatTextView currentValueTextView,
            @NonNull LottieAnimationView loadingAnimationView, @NonNull ScaleView scaleView,
            @NonNull AppCompatButton tareButton, @NonNull AppCompatButton targetButton,
            @NonNull ChipTile typeSelectorChipTile) {
        this.root = root;
        this.contentGroup = contentGroup;
        this.currentValueTextView = currentValueTextView;
        this.loadingAnimationView = loadingAnimationView;
        this.scaleView = scaleView;
        this.tareButton = tareButton;
        this.targetButton = targetButton;
        this.typeSelectorChipTile = typeSelectorChipTile;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to the layout's actual root class.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BlenderScaleFragmentBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when a lookup yields null and
        // control drops out of the labeled block, id names the first absent view. For example, if
        // contentGroup and currentValueTextView are found but loadingAnimationView is not, id is
        // R.id.loadingAnimationView and the checks for the remaining four views are never reached.
        int id;
        MISSING_ID: {
            id = R.id.contentGroup;
            Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (contentGroup != null) {
                id = R.id.currentValueTextView;
                AppCompatTextView currentValueTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (currentValueTextView != null) {
                    id = R.id.loadingAnimationView;
                    LottieAnimationView loadingAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                    if (loadingAnimationView != null) {
                        id = R.id.scaleView;
                        ScaleView scaleView = (ScaleView) ViewBindings.findChildViewById(rootView, id);
                        if (scaleView != null) {
                            id = R.id.tareButton;
                            AppCompatButton tareButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                            if (tareButton != null) {
                                id = R.id.targetButton;
                                AppCompatButton targetButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                if (targetButton != null) {
                                    id = R.id.typeSelectorChipTile;
                                    ChipTile typeSelectorChipTile = (ChipTile) ViewBindings.findChildViewById(rootView, id);
                                    if (typeSelectorChipTile != null) {

                                        // The cast assumes the layout root is a ConstraintLayout;
                                        // any other root type fails here with a
                                        // ClassCastException, even after every lookup has
                                        // succeeded.
                                        return new BlenderScaleFragmentBinding((ConstraintLayout) rootView,
                                                contentGroup, currentValueTextView, loadingAnimationView,
                                                scaleView, tareButton, targetButton, typeSelectorChipTile);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // exact ID entry; the NullPointerException is not caught here and reaches the caller of
        // bind or inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BlenderScaleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlenderScaleFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so layout params can be generated from the root's attributes, and
        // attachToRoot stays false so bind gets the root itself; with attachToParent true the view
        // is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_appliance_blender_scale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
