/*
 * Binds the learning dishwasher adjustment proposals layout, whose root is a MaterialCardView, to
 * six typed child fields: a guide line view, a LearningDishwasherValuesView, three ImageViews and
 * a title TextView. Both inflate overloads create the tree and hand its root to bind. bind can
 * also be called directly on a root inflated elsewhere. It resolves each child by ID one after
 * another and either builds the binding or throws a NullPointerException naming the first ID that
 * is absent.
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
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesView;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binding for {@code R.layout.learning_dishwasher_adjustment_proposals_view}.
 */
public final class LearningDishwasherAdjustmentProposalsViewBinding implements ViewBinding {
    /**
     * Private so the root is reached through getRoot, typed as MaterialCardView.
     */
    @NonNull private final MaterialCardView rootView;

    /**
     * Typed only as View, so widget-specific calls on it need a cast.
     */
    @NonNull public final View dishwasherValuesGuideLine;

    @NonNull public final LearningDishwasherValuesView learningDishwasherValues;

    @NonNull public final ImageView learningDishwasherViewArrow;

    @NonNull public final ImageView learningDishwasherViewBackgroundImage;

    @NonNull public final ImageView learningDishwasherViewBackgroundOverlay;

    @NonNull public final TextView learningDishwasherViewTitle;

    private LearningDishwasherAdjustmentProposalsViewBinding(@NonNull MaterialCardView rootView,
            @NonNull View dishwasherValuesGuideLine, @NonNull LearningDishwasherValuesView learningDishwasherValues,
            @NonNull ImageView learningDishwasherViewArrow, @NonNull ImageView learningDishwasherViewBackgroundImage,
            @NonNull ImageView learningDishwasherViewBackgroundOverlay, @NonNull TextView learningDishwasherViewTitle) {
        this.rootView = rootView;
        this.dishwasherValuesGuideLine = dishwasherValuesGuideLine;
        this.learningDishwasherValues = learningDishwasherValues;
        this.learningDishwasherViewArrow = learningDishwasherViewArrow;
        this.learningDishwasherViewBackgroundImage = learningDishwasherViewBackgroundImage;
        this.learningDishwasherViewBackgroundOverlay = learningDishwasherViewBackgroundOverlay;
        this.learningDishwasherViewTitle = learningDishwasherViewTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LearningDishwasherAdjustmentProposalsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the three-argument overload below, not to itself, because the argument count
        // differs. A null parent means the root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LearningDishwasherAdjustmentProposalsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is passed to inflate as false so that the returned View is this layout's
        // root. When attaching is wanted, the root is added afterwards, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.learning_dishwasher_adjustment_proposals_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LearningDishwasherAdjustmentProposalsViewBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its ID in id.
        int id;
        // Six lookups run in declaration order: guide line, values view, arrow, background image,
        // background overlay, title. Each null check breaks out before any later lookup runs.
        missingId: {
            id = R.id.dishwasher_values_guide_line;
            View dishwasherValuesGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (dishwasherValuesGuideLine == null) {
                break missingId;
            }

            // This ID is written in camelCase, unlike the snake_case IDs around it, and must be
            // referenced exactly as written.
            id = R.id.learningDishwasherValues;
            LearningDishwasherValuesView learningDishwasherValues = ViewBindings.findChildViewById(rootView, id);
            if (learningDishwasherValues == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_arrow;
            ImageView learningDishwasherViewArrow = ViewBindings.findChildViewById(rootView, id);
            if (learningDishwasherViewArrow == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_background_image;
            ImageView learningDishwasherViewBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (learningDishwasherViewBackgroundImage == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_background_overlay;
            ImageView learningDishwasherViewBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (learningDishwasherViewBackgroundOverlay == null) {
                break missingId;
            }

            id = R.id.learning_dishwasher_view_title;
            TextView learningDishwasherViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (learningDishwasherViewTitle == null) {
                break missingId;
            }

            // The cast to MaterialCardView throws ClassCastException if bind is handed a root of
            // another type, even when all six children exist.
            return new LearningDishwasherAdjustmentProposalsViewBinding((MaterialCardView) rootView, dishwasherValuesGuideLine,
                    learningDishwasherValues, learningDishwasherViewArrow, learningDishwasherViewBackgroundImage,
                    learningDishwasherViewBackgroundOverlay, learningDishwasherViewTitle);
        }
        // Example: if the first five lookups succeed and the title is missing, id equals
        // R.id.learning_dishwasher_view_title, and the exception message carries that ID's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
