/*
 * Binds the count badge's background view and text view, inflating the layout directly into a
 * required parent and using that parent as root. bind looks up the two children in turn and throws
 * with the resource name of the first one that is missing. Otherwise it returns a binding with
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetsCountBadgeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Typed as plain View, so the layout may use any widget behind the text without a change to
     * this class.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextView textView;

    private WidgetsCountBadgeBinding(@NonNull View rootView, @NonNull View backgroundView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetsCountBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException that names the argument, before
        // inflating starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to parent, and its return value would be
        // parent itself, so only parent is passed on to bind.
        inflater.inflate(R.layout.widgets_count_badge, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetsCountBadgeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Example: if the background view is found and the text view is not, id has moved on to
        // widgets_count_badge_text_view at the break, so the message names the text view.
        missingId: {
            id = R.id.widgets_count_badge_background_view;
            View backgroundView = ViewBindings.findChildViewById(rootView, R.id.widgets_count_badge_background_view);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.widgets_count_badge_text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, R.id.widgets_count_badge_text_view);
            if (textView == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any view that contains both children can be
            // bound.
            return new WidgetsCountBadgeBinding(rootView, backgroundView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
