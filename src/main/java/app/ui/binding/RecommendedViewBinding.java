/*
 * Binds the recommended tiles layout to its ViewPager and a page indicator, so callers reach both
 * through typed fields. inflate loads the layout with an optional parent and passes the root to
 * bind, which checks for both children and throws with the missing id's resource name if either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;

public final class RecommendedViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final PageControlIndicator pageControlIndicator;

    @NonNull
    public final ViewPager viewPager;

    private RecommendedViewBinding(@NonNull ConstraintLayout root,
            @NonNull PageControlIndicator pageControlIndicator,
            @NonNull ViewPager viewPager) {
        this.root = root;
        this.pageControlIndicator = pageControlIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecommendedViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag defers attaching to the check below; with attachToParent true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.recommended_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendedViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The indicator is checked before the pager, so a layout that lacks both reports the
            // indicator's id.
            id = R.id.recommendedTilesPageControlIndicator;
            PageControlIndicator pageControlIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageControlIndicator == null) {
                break missingId;
            }

            id = R.id.recommendedTilesViewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Both children were found; the root cast needs the layout's top element to be a
            // ConstraintLayout.
            return new RecommendedViewBinding((ConstraintLayout) rootView, pageControlIndicator,
                    viewPager);
        }
        // id holds the lookup that failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
