/*
 * Binds the garden overview card, whose root is a MaterialCardView, to typed fields: an arrow
 * image, a RecyclerView of pods, a title, and a water level label, value and Lottie animation.
 * inflate builds the tree, detached or attached as requested, and passes its root to bind. bind
 * looks up six children in a fixed order and throws, naming the first missing id, if any is
 * absent. Otherwise it casts the root and builds the binding, so the layout's top element has to
 * be a MaterialCardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyGardenOverviewBinding implements ViewBinding {
    /**
     * Returned by getRoot with its card type, so callers can use MaterialCardView methods without
     * a cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView arrow;

    /**
     * Only the RecyclerView is bound here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView podView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView waterlevelViewLabel;

    @NonNull
    public final IconTextView waterlevelViewValue;

    @NonNull
    public final LottieAnimationView waterlevelAnimation;

    private MyGardenOverviewBinding(@NonNull MaterialCardView rootView, @NonNull ImageView arrow,
            @NonNull RecyclerView podView, @NonNull TextView title,
            @NonNull TextView waterlevelViewLabel, @NonNull IconTextView waterlevelViewValue,
            @NonNull LottieAnimationView waterlevelAnimation) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.podView = podView;
        this.title = title;
        this.waterlevelViewLabel = waterlevelViewLabel;
        this.waterlevelViewValue = waterlevelViewValue;
        this.waterlevelAnimation = waterlevelAnimation;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MyGardenOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from XML get no LayoutParams built for
        // them, and the root is not attached, so the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyGardenOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the LayoutParams for the root; attaching waits for the addView call
        // below and happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.widgets_my_garden_overview_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyGardenOverviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The six ids are checked in the order of the fields. Example: if the title and the
        // animation are both missing, the break happens after the title lookup, so only
        // my_garden_overview_title is reported.
        missingId: {
            id = R.id.my_garden_overview_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.my_garden_overview_arrow);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.my_garden_overview_pod_view;
            RecyclerView podView = ViewBindings.findChildViewById(rootView, R.id.my_garden_overview_pod_view);
            if (podView == null) {
                break missingId;
            }

            id = R.id.my_garden_overview_title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.my_garden_overview_title);
            if (title == null) {
                break missingId;
            }

            id = R.id.my_garden_overview_waterlevel_view_label;
            TextView waterlevelViewLabel = ViewBindings.findChildViewById(rootView, R.id.my_garden_overview_waterlevel_view_label);
            if (waterlevelViewLabel == null) {
                break missingId;
            }

            id = R.id.my_garden_overview_waterlevel_view_value;
            IconTextView waterlevelViewValue = ViewBindings.findChildViewById(rootView, R.id.my_garden_overview_waterlevel_view_value);
            if (waterlevelViewValue == null) {
                break missingId;
            }

            // This id lacks the overview part that the other five carry, so a search for
            // my_garden_overview_ will not find it.
            id = R.id.my_garden_waterlevel_animation;
            LottieAnimationView waterlevelAnimation = ViewBindings.findChildViewById(rootView, R.id.my_garden_waterlevel_animation);
            if (waterlevelAnimation == null) {
                break missingId;
            }

            // The MaterialCardView cast runs only after all six children are found, so a root of
            // another type fails with ClassCastException rather than the missing-view message.
            return new MyGardenOverviewBinding((MaterialCardView) rootView, arrow, podView, title,
                waterlevelViewLabel, waterlevelViewValue, waterlevelAnimation);
        }
        // id holds the last value assigned before the break, which is the id whose lookup returned
        // null, and getResourceName gives its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
