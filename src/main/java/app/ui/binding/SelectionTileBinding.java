/*
 * Binds a tile layout with a ConstraintLayout root holding an accent view, a description and a
 * title text, two images (image and rightImage), and a further view under the tile ID. bind checks
 * each child by ID in a fixed order and builds the binding only when all six are present. The root
 * is stored twice, as rootView and as the public container field. The inflate methods produce the
 * root and pass it to bind, attaching it to a parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * ViewBinding implementation of the layout <pre>widgets_selection_tile</pre>
 */
public final class SelectionTileBinding implements ViewBinding {

    @NonNull
    public final View accentColor;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatImageView image;

    /**
     * The same object as the root returned by getRoot. No separate container view is looked up for
     * it.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView rightImage;

    @NonNull
    public final TextView title;

    /**
     * Found as a descendant of the root by its own ID, and typed only as View.
     */
    @NonNull
    public final View tileView;

    @NonNull
    private final ConstraintLayout rootView;

    private SelectionTileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View accentColor,
            @NonNull TextView description,
            @NonNull AppCompatImageView image,
            @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView rightImage,
            @NonNull TextView title,
            @NonNull View tileView)
    {
        this.rootView = rootView;
        this.accentColor = accentColor;
        this.description = description;
        this.image = image;
        this.container = container;
        this.rightImage = rightImage;
        this.title = title;
        this.tileView = tileView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectionTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectionTileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent)
    {
        // The parent, when given, only supplies layout parameters. Attachment happens below
        // through addView, so bind receives the tile's own root and not the parent.
        final View root = inflater.inflate(R.layout.widgets_selection_tile, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectionTileBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the error names the first missing view in the order
        // accent, description, image, right image, title, tile view.
        int id;
        id = R.id.widgetsSelectionTileAccentColor;
        final View accentColor = ViewBindings.findChildViewById(rootView, R.id.widgetsSelectionTileAccentColor);
        if (accentColor != null) {
            id = R.id.widgetsSelectionTileDescription;
            final TextView description = ViewBindings.findChildViewById(rootView, R.id.widgetsSelectionTileDescription);
            if (description != null) {
                id = R.id.widgetsSelectionTileImage;
                final AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.widgetsSelectionTileImage);
                if (image != null) {
                    // The cast runs only after accent, description and image are found. A root of
                    // another type that has those three views throws ClassCastException here,
                    // while one missing any of them reaches the missing-view error below instead.
                    ConstraintLayout layout = (ConstraintLayout) rootView;
                    id = R.id.widgetsSelectionTileRightImage;
                    final AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, R.id.widgetsSelectionTileRightImage);
                    if (rightImage != null) {
                        id = R.id.widgetsSelectionTileTitle;
                        final TextView title = ViewBindings.findChildViewById(rootView, R.id.widgetsSelectionTileTitle);
                        if (title != null) {
                            id = R.id.widgetsSelectionTileView;
                            final View tileView = ViewBindings.findChildViewById(rootView, R.id.widgetsSelectionTileView);
                            if (tileView != null) {
                                // layout fills both the root and the container parameters, so the
                                // two fields refer to one view.
                                return new SelectionTileBinding(
                                        layout, accentColor, description, image, layout,
                                        rightImage, title, tileView);
                            }
                        }
                    }
                }
            }
        }

        // Example: if the title is absent, id holds widgetsSelectionTileTitle, tileView is never
        // searched, and the message ends with the title's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
