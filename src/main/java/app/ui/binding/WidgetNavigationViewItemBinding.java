/*
 * Binds a navigation item layout with a ConstraintLayout root holding a barrier, an arrow image, a
 * discover icon, a divider, an icon and a title. bind casts the root first, then finds the six
 * children by ID in a fixed order and builds the binding only when all are present. The root is
 * kept both as rootView and as the public layout field. The inflate methods create the root, add
 * it to a parent only when asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * ViewBinding implementation of the layout of the navigation views
 */
public final class WidgetNavigationViewItemBinding implements ViewBinding {

    /**
     * The root view itself, the same object getRoot returns. It is not looked up by ID.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * A ConstraintLayout helper view. It is required like the visible children, so a layout
     * without it fails in bind.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier imageViewBarrier;

    @NonNull
    public final AppCompatImageView arrowImageView;

    @NonNull
    public final ImageView discoverIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    private final ConstraintLayout rootView;

    private WidgetNavigationViewItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout,
            @NonNull androidx.constraintlayout.widget.Barrier imageViewBarrier,
            @NonNull AppCompatImageView arrowImageView,
            @NonNull ImageView discoverIcon,
            @NonNull View divider,
            @NonNull ImageView icon,
            @NonNull TextView title)
    {
        this.rootView = rootView;
        this.layout = layout;
        this.imageViewBarrier = imageViewBarrier;
        this.arrowImageView = arrowImageView;
        this.discoverIcon = discoverIcon;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetNavigationViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetNavigationViewItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent)
    {
        // The parent, when given, only supplies layout parameters. Attachment is done below
        // through addView, so bind gets the item's own root rather than the parent.
        final View root = inflater.inflate(R.layout.widget_navigation_view_item, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetNavigationViewItemBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even when every child is present.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        // id is updated before each lookup so that, on failure, it holds the first missing ID,
        // checked in the order barrier, arrow, discover icon, divider, icon, title.
        int id;
        id = R.id.widgetNavigationImageViewBarrier;
        final androidx.constraintlayout.widget.Barrier imageViewBarrier = ViewBindings.findChildViewById(rootView, R.id.widgetNavigationImageViewBarrier);
        if (imageViewBarrier != null) {
            id = R.id.widgetNavigationViewItemArrowImageView;
            final AppCompatImageView arrowImageView = ViewBindings.findChildViewById(rootView, R.id.widgetNavigationViewItemArrowImageView);
            if (arrowImageView != null) {
                id = R.id.widgetNavigationViewItemDiscoverIcon;
                final ImageView discoverIcon = ViewBindings.findChildViewById(rootView, R.id.widgetNavigationViewItemDiscoverIcon);
                if (discoverIcon != null) {
                    id = R.id.widgetNavigationViewItemDivider;
                    final View divider = ViewBindings.findChildViewById(rootView, R.id.widgetNavigationViewItemDivider);
                    if (divider != null) {
                        id = R.id.widgetNavigationViewItemIcon;
                        final ImageView icon = ViewBindings.findChildViewById(rootView, R.id.widgetNavigationViewItemIcon);
                        if (icon != null) {
                            id = R.id.widgetNavigationViewItemTitle;
                            final TextView title = ViewBindings.findChildViewById(rootView, R.id.widgetNavigationViewItemTitle);
                            if (title != null) {
                                // layout is passed for both the root and the layout parameters, so
                                // rootView and layout are one object.
                                return new WidgetNavigationViewItemBinding(
                                        layout, layout, imageViewBarrier, arrowImageView,
                                        discoverIcon, divider, icon, title);
                            }
                        }
                    }
                }
            }
        }

        // Example: if the barrier, arrow and discover icon are found but the divider is missing,
        // id is widgetNavigationViewItemDivider. The message ends with its full resource name, and
        // the icon and title are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
