/*
 * Wraps a layout holding a page indicator and a notification RecyclerView, giving callers typed
 * references instead of repeated id lookups. Both inflate overloads build the view tree detached
 * and pass its root to bind. bind finds each required child by id, casts the root to FrameLayout
 * and builds the binding. A missing child ends in a NullPointerException naming that id. The
 * fields are set once in the constructor, so a binding stays tied to the tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppliancesNotificationsViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PageControlIndicator pageIndicator;

    @NonNull
    public final RecyclerView notificationRecycler;

    private AppliancesNotificationsViewBinding(@NonNull FrameLayout rootView,
            @NonNull PageControlIndicator pageIndicator,
            @NonNull RecyclerView notificationRecycler) {
        this.rootView = rootView;
        this.pageIndicator = pageIndicator;
        this.notificationRecycler = notificationRecycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppliancesNotificationsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppliancesNotificationsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when attaching is requested, so parent only
        // lends layout parameters and the addView below is the single attach; with attachToParent
        // true, parent must not be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.widgets_appliances_notifications_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppliancesNotificationsViewBinding bind(@NonNull View rootView) {
        // The first missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.notificationPageControlIndicator;
            PageControlIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.notificationRecyclerView;
            RecyclerView notificationRecycler = ViewBindings.findChildViewById(rootView, id);
            if (notificationRecycler == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new AppliancesNotificationsViewBinding((FrameLayout) rootView, pageIndicator,
                    notificationRecycler);
        }
        // If only the recycler is absent, id still holds notificationRecyclerView, and
        // getResourceName turns it into "package:id/name" text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
