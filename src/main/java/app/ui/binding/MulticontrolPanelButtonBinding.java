/*
 * Binds a layout whose contents are inflated directly into a caller-supplied parent and hold one
 * required ImageView. getRoot therefore returns that parent, not a root view belonging to the
 * layout. inflate attaches the contents to the parent, then bind finds the image by ID and stores
 * it as icon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * ViewBinding implementation of the layout <pre>widgets_buttons_multicontrolpanel_button</pre>
 */
public final class MulticontrolPanelButtonBinding implements ViewBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    private final View rootView;

    private MulticontrolPanelButtonBinding(@NonNull View rootView, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MulticontrolPanelButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // A null parent is rejected before inflation, because the contents must land in a parent
        // that bind can then search.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widgets_buttons_multicontrolpanel_button, viewGroup);
        return bind(viewGroup);
    }

    @NonNull
    public static MulticontrolPanelButtonBinding bind(@NonNull View rootView) {
        // The only ID looked up, so the failure message below can only name the icon's resource.
        int id = R.id.widgets_buttons_multicontrolpanelbutton_icon;

        final ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.widgets_buttons_multicontrolpanelbutton_icon);
        if (imageView != null) {
            return new MulticontrolPanelButtonBinding(rootView, imageView);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
