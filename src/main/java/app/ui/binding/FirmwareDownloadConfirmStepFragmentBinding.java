/*
 * Wraps the firmware download confirmation layout, a LinearLayout root holding one ListView of
 * notes. inflate delegates to bind, which either finds the notes view and builds the holder or
 * throws a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ListView;

/**
 * View binding for the layout {@code firmware_download_confirm_step_fragment}.
 */
public final class FirmwareDownloadConfirmStepFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ListView here is the imported widgets class, not android.widget.ListView, so the lookup
     * result is typed to that class.
     */
    @NonNull
    public final ListView notes;

    private FirmwareDownloadConfirmStepFragmentBinding(@NonNull LinearLayout rootView,
                                                       @NonNull ListView notes) {
        this.rootView = rootView;
        this.notes = notes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return (LinearLayout) this.rootView;
    }

    @NonNull
    public static FirmwareDownloadConfirmStepFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return FirmwareDownloadConfirmStepFragmentBinding.inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FirmwareDownloadConfirmStepFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The parent only supplies layout parameters here. Attaching happens through addView,
        // which needs viewGroup to be non-null when attachToRoot is true.
        View view = layoutInflater.inflate(R.layout.firmware_download_confirm_step_fragment, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FirmwareDownloadConfirmStepFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, the break can only mean this ID is absent, so the message
            // always names firmware_update_confirm_notes.
            id = R.id.firmware_update_confirm_notes;
            ListView notes = ViewBindings.findChildViewById(rootView, id);
            if (notes == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a root that is not a LinearLayout throws
            // ClassCastException here.
            return new FirmwareDownloadConfirmStepFragmentBinding((LinearLayout) rootView,
                    notes);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
