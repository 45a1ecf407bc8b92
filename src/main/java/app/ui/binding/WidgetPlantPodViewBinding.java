/*
 * Binds the plant pod widget layout, whose root is a PlantPodView, to eleven child views: seven
 * ImageViews, two FrameLayout containers, a PlantPodSelectionIndicatorView overlay and a TextView
 * label. inflate delegates to inflateWithParent, which inflates the layout detached, attaches it
 * on request and passes the root to bind. bind resolves all eleven IDs in sequence and throws a
 * NullPointerException with the resource name of the first one missing, so no partly filled
 * binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodSelectionIndicatorView;
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodView;

/**
 * A view binding for {@code R.layout.widget_plant_pod_view}.
 */
public final class WidgetPlantPodViewBinding implements ViewBinding {
    /**
     * Typed as PlantPodView, so getRoot hands callers that view without a cast.
     */
    @NonNull private final PlantPodView rootView;

    /**
     * Looked up by the bare ID hole, the only child here whose ID lacks the widget_plant_pod_view_
     * prefix.
     */
    @NonNull public final ImageView hole;

    /**
     * deleteImage and imageDelete are distinct views with distinct IDs,
     * widget_plant_pod_view_delete_image and widget_plant_pod_view_image_delete. Swapping them
     * still compiles but binds the wrong view.
     */
    @NonNull public final ImageView deleteImage;

    @NonNull public final FrameLayout deleteImageContainer;

    @NonNull public final ImageView image;

    @NonNull public final ImageView imageBorder;

    @NonNull public final FrameLayout imageContainer;

    @NonNull public final ImageView imageDelete;

    /**
     * Typed as PlantPodSelectionIndicatorView rather than ImageView. The lookup's generic result
     * is cast to this type at the assignment in bind, so a view of another type under this ID
     * fails there with ClassCastException.
     */
    @NonNull public final PlantPodSelectionIndicatorView imageOverlay;

    @NonNull public final TextView label;

    @NonNull public final ImageView labelSelectionIndicator;

    @NonNull public final ImageView plusImage;

    private WidgetPlantPodViewBinding(@NonNull PlantPodView rootView, @NonNull ImageView hole, @NonNull ImageView deleteImage,
            @NonNull FrameLayout deleteImageContainer, @NonNull ImageView image, @NonNull ImageView imageBorder,
            @NonNull FrameLayout imageContainer, @NonNull ImageView imageDelete, @NonNull PlantPodSelectionIndicatorView imageOverlay,
            @NonNull TextView label, @NonNull ImageView labelSelectionIndicator, @NonNull ImageView plusImage) {
        this.rootView = rootView;
        this.hole = hole;
        this.deleteImage = deleteImage;
        this.deleteImageContainer = deleteImageContainer;
        this.image = image;
        this.imageBorder = imageBorder;
        this.imageContainer = imageContainer;
        this.imageDelete = imageDelete;
        this.imageOverlay = imageOverlay;
        this.label = label;
        this.labelSelectionIndicator = labelSelectionIndicator;
        this.plusImage = plusImage;
    }

    @Override
    @NonNull
    public PlantPodView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetPlantPodViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static WidgetPlantPodViewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view this layout's root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.widget_plant_pod_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetPlantPodViewBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its ID in id.
        int id;
        // The eleven lookups follow the field order, so the ID reported is always the earliest
        // missing one in that order.
        missingId: {
            id = R.id.hole;
            ImageView hole = ViewBindings.findChildViewById(rootView, id);
            if (hole == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_delete_image;
            ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
            if (deleteImage == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_delete_image_container;
            FrameLayout deleteImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (deleteImageContainer == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_image_border;
            ImageView imageBorder = ViewBindings.findChildViewById(rootView, id);
            if (imageBorder == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_image_container;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_image_delete;
            ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
            if (imageDelete == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_image_overlay;
            PlantPodSelectionIndicatorView imageOverlay = ViewBindings.findChildViewById(rootView, id);
            if (imageOverlay == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_label_selection_indicator;
            ImageView labelSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (labelSelectionIndicator == null) {
                break missingId;
            }

            id = R.id.widget_plant_pod_view_plus_image;
            ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
            if (plusImage == null) {
                break missingId;
            }

            // The cast to PlantPodView throws ClassCastException if the root is another type, even
            // when all eleven children were found.
            return new WidgetPlantPodViewBinding((PlantPodView) rootView, hole, deleteImage, deleteImageContainer, image, imageBorder,
                    imageContainer, imageDelete, imageOverlay, label, labelSelectionIndicator, plusImage);
        }
        // Example: if hole and the delete image are present but the delete image container is
        // missing, id was last set to R.id.widget_plant_pod_view_delete_image_container, and no
        // later lookups ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
