/*
 * Wraps the fragment_assist layout, whose ConstraintLayout root must hold one TeasersView. Either
 * inflate method inflates the layout and hands the root to bind. bind looks that child up by ID
 * and throws if it is absent; otherwise it builds a binding that keeps both views in final fields.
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

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcteasers.views.TeasersView;

/**
 * A view binding class for the fragment_assist layout file.
 */
public final class AssistFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TeasersView teasersView;

    private AssistFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull TeasersView teasersView) {
        this.root = root;
        this.teasersView = teasersView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AssistFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The block is left by falling through only when the lookup returns null; id is then set
        // so the message below names the absent view.
        MISSING_ID: {
            TeasersView teasersView = (TeasersView) ViewBindings.findChildViewById(rootView, R.id.fragmentAssistTeasersView);
            if (teasersView != null) {
                return new AssistFragmentBinding((ConstraintLayout) rootView, teasersView);
            }
            id = R.id.fragmentAssistTeasersView;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AssistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
        // bind receives the root rather than parent; a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_assist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
