/*
 * Binds the views of a layout that is inflated straight into a caller-supplied parent, so that
 * parent becomes the binding's root. inflate adds the layout's contents to the parent and then
 * hands the parent to bind. bind finds a text view, an image view and a checked text view by ID
 * and keeps them in final fields. If any of them is missing, the lookup stops with an exception
 * that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * ViewBinding implementation of the layout <pre>widgets_icon_checked_text_view</pre>
 */
public final class IconCheckedTextViewBinding implements ViewBinding {

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CheckedTextView text;

    @NonNull
    private final View rootView;

    /**
     * Private, so instances come only from bind, which checks each view for null before calling
     * it.
     */
    private IconCheckedTextViewBinding(
            @NonNull View rootView,
            @NonNull TextView description,
            @NonNull ImageView image,
            @NonNull CheckedTextView text)
    {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IconCheckedTextViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // The parent is required because the two-argument inflate attaches the layout's contents
        // to it and bind then searches that same parent. A null parent is rejected before any
        // inflation happens.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widgets_icon_checked_text_view, viewGroup);
        return bind(viewGroup);
    }

    @NonNull
    public static IconCheckedTextViewBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when the chain stops it holds the ID of the first
        // view that was not found.
        int id;

        id = R.id.widgetsIconCheckedViewDescription;

        final TextView description = ViewBindings.findChildViewById(rootView, R.id.widgetsIconCheckedViewDescription);
        if (description != null) {
            id = R.id.widgets_icon_checked_view_image;
            final ImageView image = ViewBindings.findChildViewById(rootView, R.id.widgets_icon_checked_view_image);
            if (image != null) {
                id = R.id.widgets_icon_checked_view_text;
                final CheckedTextView text = ViewBindings.findChildViewById(rootView, R.id.widgets_icon_checked_view_text);
                if (text != null) {
                    return new IconCheckedTextViewBinding(rootView, description, image, text);
                }
            }
        }

        // Example: if description and image are found but text is absent, id holds the text ID
        // here and the message ends with that view's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
