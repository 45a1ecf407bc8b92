/*
 * Binds the tab bar layout, which is merged into a parent supplied by the caller. It exposes an
 * accent view, an item container, the app's HorizontalScrollView and a LinearLayout named
 * scrollViewWrapper. inflate adds the layout's children to the parent and binds the parent, so
 * getRoot returns it. bind requires all four children and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabBarBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final View accent;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout scrollViewWrapper;

    private TabBarBinding(@NonNull View root, @NonNull View accent, @NonNull LinearLayout container, @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout scrollViewWrapper) {
        this.root = root;
        this.accent = accent;
        this.container = container;
        this.scrollView = scrollView;
        this.scrollViewWrapper = scrollViewWrapper;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TabBarBinding bind(@NonNull View view) {
        // id follows each lookup so the thrown message names the first missing view in the order
        // accent, container, scroll view, wrapper.
        int id;
        id = R.id.widgets_tabbar_item_accent;
        View accent = ViewBindings.findChildViewById(view, R.id.widgets_tabbar_item_accent);
        if (accent != null) {
            id = R.id.widgets_tabbar_item_container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, R.id.widgets_tabbar_item_container);
            if (container != null) {
                id = R.id.widgets_tabbar_scroll_view;
                HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.widgets_tabbar_scroll_view);
                if (scrollView != null) {
                    id = R.id.widgets_tabbar_scroll_view_wrapper;
                    LinearLayout scrollViewWrapper = (LinearLayout) ViewBindings.findChildViewById(view, R.id.widgets_tabbar_scroll_view_wrapper);
                    if (scrollViewWrapper != null) {
                        return new TabBarBinding(view, accent, container, scrollView, scrollViewWrapper);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TabBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Null is checked at run time despite the @NonNull annotation and is reported with the
        // message "parent".
        if (parent != null) {
            // The layout is merged into the parent, so the parent itself is bound
            inflater.inflate(R.layout.widgets_tabbar, parent);
            // The parent becomes the root, and the lookups cover every child it holds after the
            // merge.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
