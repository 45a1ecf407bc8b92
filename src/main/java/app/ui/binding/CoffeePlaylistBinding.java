/*
 * Gives callers typed access to eight children of the coffee playlist layout, whose root is a
 * scroll view. The children are a switch, two text views, two buttons, a list control, an image
 * and a notification list. The inflate overloads create the layout and hand it to bind. bind looks
 * up each child in a fixed order and constructs the binding only once all eight are found. The
 * result is immutable and every field is non-null, so callers can use the views without further
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.Switch;

/**
 * This class represents the binding of the coffee playlist.
 */
public final class CoffeePlaylistBinding implements ViewBinding {

    /**
     * This is the first lookup in bind, so a layout without it fails before any other child is
     * searched.
     */
    @NonNull
    public final Switch activateSwitch;

    @NonNull
    public final AppCompatButton addBeverageButton;

    @NonNull
    public final TextView infoText;

    /**
     * This field is resolved from the id ending in ItemActivateLabel, not ActivateLabel. The field
     * name alone does not say which layout entry it holds.
     */
    @NonNull
    public final TextView activateLabel;

    @NonNull
    public final ListControl listControl;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final NotificationRecyclerView notificationsView;

    @NonNull
    public final AppCompatButton startStopButton;

    /**
     * The root is not looked up by id. It is the inflated view itself, cast in bind after every
     * child has been found.
     */
    @NonNull
    private final ScrollView root;

    private CoffeePlaylistBinding(@NonNull final ScrollView root,
                                  @NonNull final Switch activateSwitch,
                                  @NonNull final AppCompatButton addBeverageButton,
                                  @NonNull final TextView infoText,
                                  @NonNull final TextView activateLabel,
                                  @NonNull final ListControl listControl,
                                  @NonNull final ImageView mainImage,
                                  @NonNull final NotificationRecyclerView notificationsView,
                                  @NonNull final AppCompatButton startStopButton) {
        this.root = root;
        this.activateSwitch = activateSwitch;
        this.addBeverageButton = addBeverageButton;
        this.infoText = infoText;
        this.activateLabel = activateLabel;
        this.listControl = listControl;
        this.mainImage = mainImage;
        this.notificationsView = notificationsView;
        this.startStopButton = startStopButton;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static CoffeePlaylistBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoffeePlaylistBinding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent,
                                                final boolean attachToParent) {
        // Passing false makes inflate return the new root instead of parent, which bind needs.
        // parent only contributes layout parameters here.
        View view = inflater.inflate(R.layout.fragment_coffee_playlist, parent, false);

        // parent must be non-null when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static CoffeePlaylistBinding bind(@NonNull final View rootView) {
        // Each step reassigns id before its search. When a lookup returns null, the nesting stops
        // there, skips the remaining lookups, and leaves id pointing at the view that is missing.
        int id = R.id.fragmentCoffeePlaylistActivateSwitch;
        // findChildViewById casts its result to the declared type. If the id belongs to a view of
        // another class, this assignment throws ClassCastException rather than reaching the
        // missing-view message.
        Switch activateSwitch = ViewBindings.findChildViewById(rootView, id);

        if (activateSwitch != null) {
            id = R.id.fragmentCoffeePlaylistAddBeverageButton;
            AppCompatButton addBeverageButton = ViewBindings.findChildViewById(rootView, id);

            if (addBeverageButton != null) {
                id = R.id.fragmentCoffeePlaylistInfoText;
                TextView infoText = ViewBindings.findChildViewById(rootView, id);

                if (infoText != null) {
                    id = R.id.fragmentCoffeePlaylistItemActivateLabel;
                    TextView activateLabel = ViewBindings.findChildViewById(rootView, id);

                    if (activateLabel != null) {
                        id = R.id.fragmentCoffeePlaylistListControl;
                        ListControl listControl = ViewBindings.findChildViewById(rootView, id);

                        if (listControl != null) {
                            id = R.id.fragmentCoffeePlaylistMainImage;
                            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);

                            if (mainImage != null) {
                                id = R.id.fragmentCoffeePlaylistNotificationsView;
                                // The search covers only views below rootView. A null result falls
                                // through every enclosing if to the exception at the end.
                                NotificationRecyclerView notificationsView = ViewBindings.findChildViewById(rootView, id);

                                if (notificationsView != null) {
                                    id = R.id.fragmentCoffeePlaylistStartStopButton;
                                    AppCompatButton startStopButton = ViewBindings.findChildViewById(rootView, id);

                                    if (startStopButton != null) {
                                        // The root cast happens only after all eight children are
                                        // found. A layout with a missing child therefore reports
                                        // that child, while a complete layout with a different
                                        // root type throws ClassCastException here.
                                        return new CoffeePlaylistBinding((ScrollView) rootView,
                                                activateSwitch,
                                                addBeverageButton,
                                                infoText,
                                                activateLabel,
                                                listControl,
                                                mainImage,
                                                notificationsView,
                                                startStopButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry form for the message. For
        // example, if the first five lookups succeed and the image is absent, the main image id is
        // named.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
