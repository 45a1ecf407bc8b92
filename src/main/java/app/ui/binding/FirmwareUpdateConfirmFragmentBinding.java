/*
 * Holds typed references to the firmware update confirmation layout: a ConstraintLayout root with
 * a confirm button, two IconTextViews and an ImageView. Both inflate overloads end in bind. bind
 * checks the four children in a fixed order, then either builds the immutable holder or throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;

/**
 * View binding for the layout {@code fragment_firmware_update_confirm}.
 */
public final class FirmwareUpdateConfirmFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final IconTextView description;

    @NonNull
    public final ImageView image;

    /**
     * Shares the IconTextView type with description; the two are told apart only by the IDs bind
     * looks up.
     */
    @NonNull
    public final IconTextView info;

    private FirmwareUpdateConfirmFragmentBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull AppCompatButton confirmButton, @NonNull IconTextView description,
                                                 @NonNull ImageView image, @NonNull IconTextView info) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.description = description;
        this.image = image;
        this.info = info;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    @NonNull
    public static FirmwareUpdateConfirmFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached with no parent, so layout parameters are left to whoever adds the root
        // later.
        return FirmwareUpdateConfirmFragmentBinding.inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FirmwareUpdateConfirmFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot is not forwarded. The root is added with addView instead, so a true flag
        // with a null viewGroup fails there.
        View view = layoutInflater.inflate(R.layout.fragment_firmware_update_confirm, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FirmwareUpdateConfirmFragmentBinding bind(@NonNull View rootView) {
        // Always set just before a lookup, so when a break leaves the block it names the view that
        // failed.
        int id;
        missingId: {
            // The order is confirm button, description, image, info. For example, with image and
            // info both absent, the error names firmwareUpdateConfirmImage.
            id = R.id.firmwareUpdateConfirmButton;
            AppCompatButton confirmButton = (ViewBindings.findChildViewById(rootView, id));
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.firmwareUpdateConfirmDescription;
            IconTextView description  = (ViewBindings.findChildViewById(rootView, id));
            if (description == null) {
                break missingId;
            }

            id = R.id.firmwareUpdateConfirmImage;
            ImageView image  = (ViewBindings.findChildViewById(rootView, id));
            if (image  == null) {
                break missingId;
            }

            id = R.id.firmwareUpdateConfirmInfo;
            IconTextView info  = (ViewBindings.findChildViewById(rootView, id));
            if (info  == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The root cast here throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FirmwareUpdateConfirmFragmentBinding((ConstraintLayout) rootView,
                    confirmButton, description, image, info);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
