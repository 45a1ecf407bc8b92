/*
 * Binds a layout whose LinearLayout root holds one required NotificationRecyclerView, which is
 * exposed as recyclerView. The inflate methods build the view tree, attach it to a parent only on
 * request, and pass the root to bind. bind throws with the resource name when the recycler view is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;

/**
 * ViewBinding implementation of the layout <pre>control_library_local_notifications_fragment</pre>
 */
public final class LocalNotificationsListBinding implements ViewBinding {

    @NonNull
    public final NotificationRecyclerView recyclerView;

    @NonNull
    private final LinearLayout rootView;

    private LocalNotificationsListBinding(
            @NonNull LinearLayout rootView,
            @NonNull NotificationRecyclerView recyclerView)
    {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalNotificationsListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent)
    {
        // Attachment is left to addView below, so the returned root is the inflated LinearLayout
        // even when a parent is given. The parent still supplies layout parameters. With
        // attachToParent true, the parent must not be null.
        final View root = inflater.inflate(R.layout.control_library_local_notifications_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalNotificationsListBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.control_library_notification_recycler_view;

        final NotificationRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.control_library_notification_recycler_view);
        if (recyclerView != null) {
            // The cast requires a LinearLayout root and throws ClassCastException for any other
            // root type.
            return new LocalNotificationsListBinding((LinearLayout) rootView, recyclerView);
        }

        // id is assigned only once, so a failure here always names the recycler view's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
