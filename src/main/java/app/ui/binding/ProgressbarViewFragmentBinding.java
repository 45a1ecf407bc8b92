/*
 * Binds the control_library_progressbar_view_fragment layout, rooted in a ScrollView, to a
 * LinearLayout container, two ProgressView widgets and seven ProgressBar widgets. The inflate
 * overloads inflate the layout without attaching, optionally add it to the parent, and delegate to
 * bind. bind looks up all ten children in a fixed order and constructs the binding only when every
 * lookup succeeds, so its fields are never null. The first ID that is not found is reported by
 * resource name in a NullPointerException, and later IDs are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

public final class ProgressbarViewFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    /**
     * A child found by its own ID. Since a ScrollView cannot also be a LinearLayout, it is always
     * a different object from the one getRoot returns.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * The two ProgressView fields use the app's own widget type, while the seven fields below use
     * the platform ProgressBar. The casts in bind depend on the layout using exactly those
     * classes.
     */
    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final ProgressView indeterminateProgressView;

    @NonNull
    public final ProgressBar approximateProgressBar;

    @NonNull
    public final ProgressBar finishedProgressBar;

    @NonNull
    public final ProgressBar intermediateProgressBar;

    @NonNull
    public final ProgressBar littleProgressBar;

    @NonNull
    public final ProgressBar noProgressBar;

    @NonNull
    public final ProgressBar roundedProgress1;

    @NonNull
    public final ProgressBar roundedProgress2;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private ProgressbarViewFragmentBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout container, @NonNull ProgressView progressView,
            @NonNull ProgressView indeterminateProgressView,
            @NonNull ProgressBar approximateProgressBar,
            @NonNull ProgressBar finishedProgressBar,
            @NonNull ProgressBar intermediateProgressBar,
            @NonNull ProgressBar littleProgressBar, @NonNull ProgressBar noProgressBar,
            @NonNull ProgressBar roundedProgress1, @NonNull ProgressBar roundedProgress2) {
        this.root = rootView;
        this.container = container;
        this.progressView = progressView;
        this.indeterminateProgressView = indeterminateProgressView;
        this.approximateProgressBar = approximateProgressBar;
        this.finishedProgressBar = finishedProgressBar;
        this.intermediateProgressBar = intermediateProgressBar;
        this.littleProgressBar = littleProgressBar;
        this.noProgressBar = noProgressBar;
        this.roundedProgress1 = roundedProgress1;
        this.roundedProgress2 = roundedProgress2;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that was passed to bind, typed as ScrollView through the
        // covariant override of the ViewBinding method.
        return root;
    }

    @NonNull
    public static ProgressbarViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflater ignores the layout_ attributes on the layout root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressbarViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the ScrollView root rather than parent.
        // parent, if given, only provides layout params until addView attaches the view.
        View root = inflater.inflate(R.layout.control_library_progressbar_view_fragment, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressbarViewFragmentBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the failing view. For example,
        // if the container and both ProgressViews are found but the approximate bar is not, the
        // message carries the resource name of the _roundedProgressBar_approximate ID.
        int id;
        missingId: {
            id = R.id.control_library_progressbar_view_fragment_view_container;
            LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar;
            ProgressView progressView = (ProgressView)ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_indeterminate;
            ProgressView indeterminateProgressView = (ProgressView)ViewBindings.findChildViewById(rootView, id);
            if (indeterminateProgressView == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_approximate;
            ProgressBar approximateProgressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (approximateProgressBar == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_finished;
            ProgressBar finishedProgressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (finishedProgressBar == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_intermediate;
            ProgressBar intermediateProgressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (intermediateProgressBar == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_little_progress;
            ProgressBar littleProgressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (littleProgressBar == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_no_progress;
            ProgressBar noProgressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (noProgressBar == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_progress1;
            ProgressBar roundedProgress1 = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (roundedProgress1 == null) {
                break missingId;
            }

            id = R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_progress2;
            ProgressBar roundedProgress2 = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (roundedProgress2 == null) {
                break missingId;
            }

            // The root cast requires the layout root to be a ScrollView. Any other root class
            // fails here with ClassCastException even though every child was found.
            return new ProgressbarViewFragmentBinding((ScrollView) rootView, container, progressView, indeterminateProgressView, approximateProgressBar, finishedProgressBar, intermediateProgressBar, littleProgressBar, noProgressBar, roundedProgress1, roundedProgress2);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
