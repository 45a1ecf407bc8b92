/*
 * Binds the final pairing setup screen's layout to a Lottie animation view, an explanatory text
 * and a closing button. The inflate overloads create the view tree and defer to bind, which looks
 * up the three children in order and either builds the binding or throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;

public final class SetupPairingFinalBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Although named as an image, this field is typed as a LottieAnimationView; the lookup in bind
     * throws ClassCastException if the view under its id is of another class.
     */
    @NonNull
    public final LottieAnimationView additionalImage;

    @NonNull
    public final TextView additionalText;

    @NonNull
    public final AppCompatButton finalButton;

    private SetupPairingFinalBinding(@NonNull ConstraintLayout root,
            @NonNull LottieAnimationView additionalImage,
            @NonNull TextView additionalText,
            @NonNull AppCompatButton finalButton) {
        this.root = root;
        this.additionalImage = additionalImage;
        this.additionalText = additionalText;
        this.finalButton = finalButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SetupPairingFinalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetupPairingFinalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives correct layout params and leaves
        // attachment to the caller's flag; attachToParent true with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.fragment_setup_pairing_final, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetupPairingFinalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run image, then text, then button; this order decides which id appears in
            // the exception when more than one view is missing.
            id = R.id.setupPairingSynchronizationAdditionalImage;
            LottieAnimationView additionalImage = ViewBindings.findChildViewById(rootView, id);
            if (additionalImage == null) {
                break missingId;
            }

            id = R.id.setupPairingSynchronizationAdditionalText;
            TextView additionalText = ViewBindings.findChildViewById(rootView, id);
            if (additionalText == null) {
                break missingId;
            }

            id = R.id.setupPairingSynchronizationFinalButton;
            AppCompatButton finalButton = ViewBindings.findChildViewById(rootView, id);
            if (finalButton == null) {
                break missingId;
            }

            // The cast requires the fragment layout's root to be a ConstraintLayout.
            return new SetupPairingFinalBinding((ConstraintLayout) rootView, additionalImage,
                    additionalText, finalButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
