/*
 * Holds typed references to the views of the alert_view layout so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * looks up each child by id, casts the root to RelativeLayout and passes everything to the private
 * constructor. The views are kept as final fields and are never looked up again, so later changes
 * to the view tree are not reflected here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Switch;

public final class AlertViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final LinearLayout dialog;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final Switch headerSwitch;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final RelativeLayout titleContainer;

    private AlertViewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout buttonContainer, @NonNull FrameLayout contentContainer,
            @NonNull LinearLayout dialog, @NonNull FrameLayout headerContainer,
            @NonNull Switch headerSwitch, @NonNull ImageView icon, @NonNull TextView titleLabel,
            @NonNull RelativeLayout titleContainer) {
        this.root = rootView;
        this.buttonContainer = buttonContainer;
        this.contentContainer = contentContainer;
        this.dialog = dialog;
        this.headerContainer = headerContainer;
        this.headerSwitch = headerSwitch;
        this.icon = icon;
        this.titleLabel = titleLabel;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AlertViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the root rather than the parent comes back
        // for bind, while the parent still supplies the root's layout parameters; addView then
        // attaches it and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.alert_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertViewBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.alert_view_button_container;
            LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.alert_view_content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.alert_view_dialog;
            LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }

            id = R.id.alert_view_header_container;
            FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.alert_view_header_switch;
            Switch headerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (headerSwitch == null) {
                break missingId;
            }

            // The lookup order decides what is reported: if both the icon and the title label are
            // absent, the break happens here, so the icon's name appears in the message.
            id = R.id.alert_view_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.alert_view_titel_lable;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.alert_view_title_container;
            RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type fails
            // here with a ClassCastException.
            return new AlertViewBinding((RelativeLayout) rootView, buttonContainer, contentContainer,
                    dialog, headerContainer, headerSwitch, icon, titleLabel, titleContainer);
        }
        // Reached only through a break; id still holds the failed lookup, e.g.
        // R.id.alert_view_header_switch when the switch is absent, and getResourceName turns it
        // into its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
