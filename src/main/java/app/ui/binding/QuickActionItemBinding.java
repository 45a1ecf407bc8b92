/*
 * Binds the quick action item card, which holds a bar view, an icon, a state text and a title.
 * Both inflate overloads inflate the item layout and pass its root to bind. bind requires that
 * root to be a MaterialCardView and all four children to exist, and it throws on the first child
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickActionItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootCard;
    @NonNull
    public final View bar;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView state;
    @NonNull
    public final TextView title;

    private QuickActionItemBinding(@NonNull MaterialCardView rootCard, @NonNull View bar, @NonNull ImageView icon, @NonNull TextView state, @NonNull TextView title) {
        this.rootCard = rootCard;
        this.bar = bar;
        this.icon = icon;
        this.state = state;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static QuickActionItemBinding bind(@NonNull View view) {
        // Records the id being looked up so the exception names the first missing child in the
        // order bar, icon, state, title; for example, a missing icon leaves state and title
        // unchecked.
        int id;
        id = R.id.widget_quick_action_item_bar;
        View bar = ViewBindings.findChildViewById(view, R.id.widget_quick_action_item_bar);
        if (bar != null) {
            id = R.id.widget_quick_action_item_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.widget_quick_action_item_icon);
            if (icon != null) {
                id = R.id.widget_quick_action_item_state;
                TextView state = (TextView) ViewBindings.findChildViewById(view, R.id.widget_quick_action_item_state);
                if (state != null) {
                    id = R.id.widget_quick_action_item_title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.widget_quick_action_item_title);
                    if (title != null) {
                        // If the bound view is not a MaterialCardView, this cast throws
                        // ClassCastException after the children were found.
                        return new QuickActionItemBinding((MaterialCardView) view, bar, icon, state, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static QuickActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, which may be null, only supplies layout params here; attachment is decided
        // by the flag below.
        View root = inflater.inflate(R.layout.widget_quick_action_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
