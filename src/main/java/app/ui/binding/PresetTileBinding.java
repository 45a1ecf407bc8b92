/*
 * Binds the widgets_preset_tile layout: a ConstraintLayout root with three image views, a title
 * text view, a plain background view and a description section. bind looks up each child by its
 * layout ID, wraps the description view in a TileDescriptionBinding and builds the binding only if
 * every lookup succeeds. inflate feeds bind the freshly inflated root. Field names differ from the
 * layout IDs: aiIconImageView comes from aiIconIv and backgroundView from view, so error messages
 * use the ID names.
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
 * A view binding class for the widgets_preset_tile layout file.
 */
public final class PresetTileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView aiIconImageView;
    /**
     * Holds a nested binding built from the descriptionCl child, not the child view itself.
     */
    @NonNull
    public final TileDescriptionBinding description;
    @NonNull
    public final AppCompatImageView moreIconImageView;
    @NonNull
    public final AppCompatImageView startImageView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final View backgroundView;
    /**
     * The same object as root, exposed publicly, while root itself stays private behind getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    private PresetTileBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView aiIconImageView,
            @NonNull TileDescriptionBinding description,
            @NonNull AppCompatImageView moreIconImageView,
            @NonNull AppCompatImageView startImageView, @NonNull TextView titleTextView,
            @NonNull View backgroundView, @NonNull ConstraintLayout rootLayout) {
        this.root = root;
        this.aiIconImageView = aiIconImageView;
        this.description = description;
        this.moreIconImageView = moreIconImageView;
        this.startImageView = startImageView;
        this.titleTextView = titleTextView;
        this.backgroundView = backgroundView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PresetTileBinding bind(@NonNull View rootView) {
        int id;
        MISSING_ID: {
            id = R.id.aiIconIv;
            AppCompatImageView aiIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (aiIconImageView != null) {
                id = R.id.descriptionCl;
                View description = ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    // The nested bind runs as soon as the description view is found and before the
                    // remaining lookups, so it happens even if a later lookup fails.
                    TileDescriptionBinding binding__description = TileDescriptionBinding.bind(description);
                    id = R.id.moreIconIv;
                    AppCompatImageView moreIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (moreIconImageView != null) {
                        id = R.id.startImageIv;
                        AppCompatImageView startImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (startImageView != null) {
                            id = R.id.titleTv;
                            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleTextView != null) {
                                id = R.id.view;
                                // Kept as a plain View, so any view class with this ID is accepted
                                // without a cast.
                                View backgroundView = ViewBindings.findChildViewById(rootView, id);
                                if (backgroundView != null) {
                                    // findChildViewById only searches below rootView and cannot
                                    // return the root, so rootLayout is taken from rootView
                                    // directly and is the same object as root.
                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

                                    return new PresetTileBinding((ConstraintLayout) rootView,
                                            aiIconImageView, binding__description, moreIconImageView,
                                            startImageView, titleTextView, backgroundView, rootLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first failed lookup; for example, it is R.id.titleTv when the three image
        // views and the description were found but the title was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PresetTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PresetTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root rather than parent; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.widgets_preset_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
