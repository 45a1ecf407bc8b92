/*
 * Binds one firmware update notes item: a RelativeLayout root with an IndexView icon and a
 * TextView text. inflate and inflateAttach inflate the item layout and pass its root to bind. bind
 * checks the icon first and then the text, throwing a NullPointerException that names the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IndexView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirmwareUpdateNotesItemBinding2 implements ViewBinding {

    /**
     * The root layout view.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * View components.
     */
    @NonNull
    public final IndexView iconView;
    @NonNull
    public final TextView textView;


    /**
     * Only bind calls this, after both views are known to be non-null.
     */
    private FirmwareUpdateNotesItemBinding2(@NonNull RelativeLayout rootLayout,
                                            @NonNull IndexView iconView, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FirmwareUpdateNotesItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the item is neither given parent layout params nor attached.
        return FirmwareUpdateNotesItemBinding2.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static FirmwareUpdateNotesItemBinding2 inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is then called on
        // it.
        View root = inflater.inflate(R.layout.firmware_update_notes_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FirmwareUpdateNotesItemBinding2.bind(root);
    }

    @NonNull
    public static FirmwareUpdateNotesItemBinding2 bind(@NonNull View rootView) {
        // Searched among rootView's children. A view with this id but of another type fails the
        // cast.
        IndexView iconView = (IndexView) ViewBindings.findChildViewById(rootView, R.id.firmware_update_list_element_icon);
        if (iconView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.firmware_update_list_element_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.firmware_update_list_element_text);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.firmware_update_list_element_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a RelativeLayout, or the cast throws ClassCastException.
        return new FirmwareUpdateNotesItemBinding2((RelativeLayout) rootView, iconView, textView);
    }
}
