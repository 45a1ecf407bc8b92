/*
 * Binds a label and its LinearLayout container for the tabbed_control_dialog_indicator_view
 * layout. inflate passes the root to bind, which looks up only the label and uses the root view
 * itself as the container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class TabbedIndicatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView label;

    /**
     * Refers to the same object as the root field, so getRoot and tabContainer give one view.
     */
    @NonNull
    public final LinearLayout tabContainer;

    private TabbedIndicatorBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
            @NonNull LinearLayout tabContainer) {
        this.root = rootView;
        this.label = label;
        this.tabContainer = tabContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabbedIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabbedIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the root comes back for bind; addView needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.tabbed_control_dialog_indicator_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedIndicatorBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.tabhost_tab_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Taken from the root by a cast instead of a lookup, so it can never be the missing
            // view; a root that is not a LinearLayout fails here with ClassCastException.
            LinearLayout tabContainer = (LinearLayout) rootView;

            return new TabbedIndicatorBinding((LinearLayout) rootView, label, tabContainer);
        }
        // Only the label lookup can break out of the block, so the message always names
        // tabhost_tab_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
