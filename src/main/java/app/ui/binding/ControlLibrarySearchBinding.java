/*
 * Binds the search-and-filter fragment layout, a LinearLayout root holding two SearchFilterBar
 * children, to typed fields. inflate builds the tree and hands its root to bind. bind looks up
 * both bars in turn and throws with the missing view's resource name if either is absent, so a
 * returned binding always holds both bars.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibrarySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SearchFilterBar filterBar1;

    @NonNull
    public final SearchFilterBar filterBar2;

    private ControlLibrarySearchBinding(@NonNull LinearLayout rootView,
            @NonNull SearchFilterBar filterBar1, @NonNull SearchFilterBar filterBar2) {
        this.rootView = rootView;
        this.filterBar1 = filterBar1;
        this.filterBar2 = filterBar2;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlLibrarySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlLibrarySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the root is attached only by the
        // addView call when attachToParent is true.
        View root = inflater.inflate(R.layout.control_library_search_and_filterbar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlLibrarySearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The first null lookup breaks out of this labelled block, so the return inside it is
        // reached only when both bars were found.
        missingId: {
            id = R.id.filterbar1;
            SearchFilterBar filterBar1 = ViewBindings.findChildViewById(rootView, R.id.filterbar1);
            if (filterBar1 == null) {
                break missingId;
            }

            id = R.id.filterbar2;
            SearchFilterBar filterBar2 = ViewBindings.findChildViewById(rootView, R.id.filterbar2);
            if (filterBar2 == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after both lookups succeed, so a root of another
            // type fails with ClassCastException rather than the missing-view message.
            return new ControlLibrarySearchBinding((LinearLayout) rootView, filterBar1, filterBar2);
        }
        // Example: if filterbar1 is found and filterbar2 is not, id already holds R.id.filterbar2
        // at the break, so the message names filterbar2 and not filterbar1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
