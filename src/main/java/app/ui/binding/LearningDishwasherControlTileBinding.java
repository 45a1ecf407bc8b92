/*
 * Binds the learning_dishwasher_control_view_tile layout: a LinearLayout root with two
 * AppCompatButtons and an included tile. The tile's own children are bound by
 * LearningDishwasherControlValuesTileBinding. The inflate overloads inflate without attaching and
 * then call bind, which checks the two buttons and then the tile, throwing a NullPointerException
 * that names the first absent ID. The tile field therefore holds a nested binding, not the tile
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class LearningDishwasherControlTileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatButton controlButton;

    @NonNull
    public final AppCompatButton presetButton;

    @NonNull
    public final LearningDishwasherControlValuesTileBinding tile;

    private LearningDishwasherControlTileBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton controlButton, @NonNull AppCompatButton presetButton,
            @NonNull LearningDishwasherControlValuesTileBinding tile) {
        this.root = rootView;
        this.controlButton = controlButton;
        this.presetButton = presetButton;
        this.tile = tile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LearningDishwasherControlTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LearningDishwasherControlTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.learning_dishwasher_control_view_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LearningDishwasherControlTileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.learningDishwasherControlViewButton;
            AppCompatButton controlButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
            if (controlButton == null) {
                break missingId;
            }

            id = R.id.learningDishwasherControlViewPresetButton;
            AppCompatButton presetButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
            if (presetButton == null) {
                break missingId;
            }

            id = R.id.learningDishwasherControlViewTile;
            // The tile is fetched as a plain View because only its nested binding is stored. The
            // null check comes first, so the nested bind never receives null.
            View tile = ViewBindings.findChildViewById(rootView, id);
            if (tile == null) {
                break missingId;
            }
            // Whatever the nested bind throws is not caught here, so its error surfaces in place
            // of this method's missing-ID message. That message covers only the three IDs checked
            // in this method.
            LearningDishwasherControlValuesTileBinding binding_tile = LearningDishwasherControlValuesTileBinding.bind(tile);

            return new LearningDishwasherControlTileBinding((LinearLayout) rootView, controlButton, presetButton, binding_tile);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
