/*
 * Gives typed access to the image and two labels of widget_plant_list_pod_view, whose root is a
 * PlantListItemView. Inflation hands the root to bind. bind finds the three children, casts the
 * root and builds the binding, and the references stay fixed after that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListItemView;
import com.google.android.material.imageview.ShapeableImageView;

public final class PlantListItemBinding implements ViewBinding {
    @NonNull
    private final PlantListItemView root;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView growingLabel;

    private PlantListItemBinding(@NonNull PlantListItemView rootView,
            @NonNull ShapeableImageView image, @NonNull TextView label,
            @NonNull TextView growingLabel) {
        this.root = rootView;
        this.image = image;
        this.label = label;
        this.growingLabel = growingLabel;
    }

    @Override
    @NonNull
    public PlantListItemView getRoot() {
        return root;
    }

    @NonNull
    public static PlantListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlantListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the custom root comes back for bind; addView attaches it only when
        // asked and needs parent to be non-null then.
        View root = inflater.inflate(R.layout.widget_plant_list_pod_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlantListItemBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.widget_plant_list_pod_view_image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.widget_plant_list_pod_view_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Last lookup, so it is named in the exception only when the image and the label were
            // both found.
            id = R.id.widget_plant_pod_view_growing_label;
            TextView growingLabel = ViewBindings.findChildViewById(rootView, id);
            if (growingLabel == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's root is not a
            // PlantListItemView.
            return new PlantListItemBinding((PlantListItemView) rootView, image, label,
                    growingLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
