/*
 * Binds the fragment_firmware_update_not_possible layout, whose root is a ConstraintLayout, to a
 * confirm button, two IconTextViews and an ImageView. Both inflate overloads inflate the layout
 * unattached and pass the result to bind, and bind can also be called on a view inflated
 * elsewhere. Lookups run in field order and stop at the first absent ID, which is reported by
 * resource name in a NullPointerException. Every field of a built instance is therefore non-null.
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

public final class FirmwareUpdateNotPossibleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final IconTextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final IconTextView info;

    private FirmwareUpdateNotPossibleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton confirmButton, @NonNull IconTextView description,
            @NonNull ImageView image, @NonNull IconTextView info) {
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.description = description;
        this.image = image;
        this.info = info;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FirmwareUpdateNotPossibleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirmwareUpdateNotPossibleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which bind must
        // receive. The addView below then attaches it only when the caller asks.
        View root = inflater.inflate(R.layout.fragment_firmware_update_not_possible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirmwareUpdateNotPossibleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.firmwareUpdateNotPossibleConfirmButton;
            // Each cast assumes the view found for the ID has that class. A view of another class
            // under the same ID fails with ClassCastException rather than with the missing-view
            // error.
            AppCompatButton confirmButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.firmwareUpdateNotPossibleDescription;
            IconTextView description = (IconTextView)ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.firmwareUpdateNotPossibleImage;
            ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.firmwareUpdateNotPossibleInfo;
            IconTextView info = (IconTextView)ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, because getRoot hands it back under that
            // type.
            return new FirmwareUpdateNotPossibleBinding((ConstraintLayout) rootView, confirmButton, description, image, info);
        }
        // Reached only through a break. getResourceName turns the numeric ID of the first missing
        // view into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
