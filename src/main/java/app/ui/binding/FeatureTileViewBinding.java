/*
 * Binds the feature tile card layout to typed fields for its arrow, two background images, and
 * title and description texts. inflate creates the card from the layout resource and delegates to
 * bind, which finds each child by ID and builds a binding that cannot change, or throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

public final class FeatureTileViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to MaterialCardView, so the layout's top
     * element must be a card.
     */
    @NonNull
    private final MaterialCardView rootView;

    // Views from the feature_tile_view layout
    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView backgroundOverlay;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    /**
     * Called only from bind. Three parameters share ImageView and two share TextView, so the
     * argument order in bind must match this one.
     */
    private FeatureTileViewBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView arrow, @NonNull ImageView backgroundImage,
            @NonNull ImageView backgroundOverlay, @NonNull TextView descriptionText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.backgroundImage = backgroundImage;
        this.backgroundOverlay = backgroundOverlay;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureTileViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment; the caller places getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureTileViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Passing false keeps the returned view the card
        // itself; attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.feature_tile_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureTileViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the exception below can name the one that failed.
        int id;
        // Each null lookup breaks out of the block. The block returns a binding only when all five
        // views exist.
        missingId: {
            id = R.id.feature_tile_view_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.feature_tile_view_background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.feature_tile_view_background_overlay;
            ImageView backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (backgroundOverlay == null) {
                break missingId;
            }

            id = R.id.feature_tile_view_description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.feature_tile_view_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new FeatureTileViewBinding((MaterialCardView) rootView, arrow, backgroundImage,
                    backgroundOverlay, descriptionText, titleText);
        }
        // Reached only after a break. The message carries the full resource name of the missing
        // ID, such as one ending in id/feature_tile_view_title.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
