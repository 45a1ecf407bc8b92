/*
 * Wraps the appliance selector tile layout, which is a card holding top and bottom text, a demo
 * badge, a main image and a brand image, and exposes each of these as a field. Both inflate
 * overloads pass the newly inflated root to bind. bind looks up the five children by id and throws
 * on the first one it cannot find, so a returned binding always has every field set. The card
 * itself is the root that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceSelectorTileItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootCard;
    @NonNull
    public final TextView bottomText;
    @NonNull
    public final TextView demoBadge;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatImageView brandImage;
    @NonNull
    public final TextView topText;

    private ApplianceSelectorTileItemBinding(@NonNull MaterialCardView rootCard, @NonNull TextView bottomText, @NonNull TextView demoBadge, @NonNull AppCompatImageView image, @NonNull AppCompatImageView brandImage, @NonNull TextView topText) {
        this.rootCard = rootCard;
        this.bottomText = bottomText;
        this.demoBadge = demoBadge;
        this.image = image;
        this.brandImage = brandImage;
        this.topText = topText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static ApplianceSelectorTileItemBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so the exception below names exactly
        // the view that was missing. For example, if the demo badge is absent, the message ends
        // with the resource name of haSelectorItemDemoBadge, and the image, brand image and top
        // text are never looked up.
        int id;
        id = R.id.haSelectorItemBottomText;
        TextView bottomText = (TextView) ViewBindings.findChildViewById(view, R.id.haSelectorItemBottomText);
        if (bottomText != null) {
            id = R.id.haSelectorItemDemoBadge;
            TextView demoBadge = (TextView) ViewBindings.findChildViewById(view, R.id.haSelectorItemDemoBadge);
            if (demoBadge != null) {
                id = R.id.haSelectorItemImage;
                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.haSelectorItemImage);
                if (image != null) {
                    id = R.id.haSelectorItemImageBrandImageView;
                    AppCompatImageView brandImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.haSelectorItemImageBrandImageView);
                    if (brandImage != null) {
                        id = R.id.haSelectorItemTopText;
                        TextView topText = (TextView) ViewBindings.findChildViewById(view, R.id.haSelectorItemTopText);
                        if (topText != null) {
                            // The bound view must itself be a MaterialCardView; otherwise this
                            // cast throws ClassCastException even though all five children were
                            // found.
                            return new ApplianceSelectorTileItemBinding((MaterialCardView) view, bottomText, demoBadge, image, brandImage, topText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ApplianceSelectorTileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplianceSelectorTileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply the card's layout
        // params while leaving attachment to the flag. Through the one-argument overload there is
        // no parent, so no parent-derived params are applied.
        View root = inflater.inflate(R.layout.widget_dash_appliance_selector_tile_item, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
