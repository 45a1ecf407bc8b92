/*
 * Binds the dishwasher tile layout, whose root is a material card, to eight typed child views so
 * the tile's code can reach them without id lookups. The inflate overloads load the layout and
 * pass the root to bind. bind looks up each child in a fixed order and stops at the first one that
 * is absent, putting that id's readable resource name into the thrown exception. All fields are
 * final and set once in the private constructor, so a binding either holds every view or is never
 * created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesView;
import com.google.android.material.card.MaterialCardView;

public final class LearningDishwasherTileBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView root;

    /**
     * Typed as a plain View, so the binding needs no particular class for the guide line, but the
     * view must still be present.
     */
    @NonNull
    public final View dishwasherValuesGuideLine;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView backgroundOverlay;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatImageButton introductionButton;

    @NonNull
    public final TextView title;

    /**
     * An app-specific view; the lookup in bind returns it through an unchecked generic cast, so a
     * view of another class under this id makes the assignment throw ClassCastException.
     */
    @NonNull
    public final LearningDishwasherValuesView values;

    private LearningDishwasherTileBinding(@NonNull MaterialCardView root,
            @NonNull View dishwasherValuesGuideLine,
            @NonNull ImageView arrow,
            @NonNull ImageView backgroundImage,
            @NonNull ImageView backgroundOverlay,
            @NonNull TextView description,
            @NonNull AppCompatImageButton introductionButton,
            @NonNull TextView title,
            @NonNull LearningDishwasherValuesView values) {
        this.root = root;
        this.dishwasherValuesGuideLine = dishwasherValuesGuideLine;
        this.arrow = arrow;
        this.backgroundImage = backgroundImage;
        this.backgroundOverlay = backgroundOverlay;
        this.description = description;
        this.introductionButton = introductionButton;
        this.title = title;
        this.values = values;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static LearningDishwasherTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LearningDishwasherTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params and leaves attachment to the flag below; a null parent works only with
        // attachToParent false.
        View root = inflater.inflate(R.layout.learning_dishwasher_tile_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LearningDishwasherTileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported when several views are
            // missing: only the first absent one, starting with the guide line, appears in the
            // message.
            id = R.id.dishwasher_values_guide_line;
            View dishwasherValuesGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (dishwasherValuesGuideLine == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_background_overlay;
            ImageView backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (backgroundOverlay == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_introduction_button;
            AppCompatImageButton introductionButton = ViewBindings.findChildViewById(rootView, id);
            if (introductionButton == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_values;
            LearningDishwasherValuesView values = ViewBindings.findChildViewById(rootView, id);
            if (values == null) {
                break missingId;
            }

            // Reaching this line means all eight children were found; the card cast holds only if
            // the tile layout's root element is a MaterialCardView.
            return new LearningDishwasherTileBinding((MaterialCardView) rootView,
                    dishwasherValuesGuideLine, arrow, backgroundImage, backgroundOverlay,
                    description, introductionButton, title, values);
        }
        // id still holds the value assigned just before the failing break, so getResourceName
        // names the missing view, for example the arrow's id if the guide line was found but the
        // arrow was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
