/*
 * Binds a modal content layout made of a headline label and a settings list view under a
 * LinearLayout root. Either inflate overload inflates the layout detached, optionally adds it to
 * the parent, and passes it to bind. bind looks up the two children and either constructs the
 * binding or throws naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the settings_items_modal_view_content_view layout. */
public final class SettingsItemsModalViewContentViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView headlineLabel;

    @NonNull
    public final SettingsItemsView settingsItemsView;

    private SettingsItemsModalViewContentViewBinding(@NonNull LinearLayout rootView,
                                                     @NonNull TextView headlineLabel,
                                                     @NonNull SettingsItemsView settingsItemsView) {
        this.root = rootView;
        this.headlineLabel = headlineLabel;
        this.settingsItemsView = settingsItemsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsItemsModalViewContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the XML root's layout params are ignored until the caller
        // places the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsItemsModalViewContentViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent) {
        // Inflating with false and then calling addView keeps the returned view as the layout
        // root, which bind casts to LinearLayout. Inflating with true would return the parent
        // instead.
        View root = inflater.inflate(R.layout.settings_items_modal_view_content_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsItemsModalViewContentViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // The headline is looked up first, so if both children are missing, only the headline's
        // resource name appears in the error.
        missingId: {
            id = R.id.settings_items_modal_view_content_view_headline_label;
            TextView headlineLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headlineLabel == null) {
                break missingId;
            }

            id = R.id.settings_items_modal_view_content_view_settings_items_view;
            // The list view is cast to its specific type, so a view of another class under this ID
            // throws ClassCastException rather than producing the missing-ID message.
            SettingsItemsView settingsItemsView = (SettingsItemsView) ViewBindings.findChildViewById(rootView, id);
            if (settingsItemsView == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a LinearLayout; otherwise
            // ClassCastException is thrown.
            return new SettingsItemsModalViewContentViewBinding((LinearLayout) rootView, headlineLabel,
                settingsItemsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
