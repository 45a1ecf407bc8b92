/*
 * Binds the control_library_gradient_text_view_fragment layout: a ScrollView root containing a
 * LinearLayout and twelve GradientTextView children, all required. inflate builds the tree and
 * passes its root to bind, which looks each child up by ID in a fixed order and builds the binding
 * only if all thirteen are found. The lookup order and the constructor's parameter order sort the
 * numbered views as strings (1, 10, 11, 12, 2 … 9). The fields are declared and assigned in
 * numeric order, so names, not positions, tie each argument to its field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.gradient.GradientTextView;

/**
 * A view binding class for the control_library_gradient_text_view_fragment layout file.
 */
public final class GradientTextViewFragmentBinding implements ViewBinding {
    /**
     * The ScrollView is the layout root itself and is never looked up by ID.
     */
    @NonNull
    private final ScrollView root;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final GradientTextView gradientTextView1;
    @NonNull
    public final GradientTextView gradientTextView2;
    @NonNull
    public final GradientTextView gradientTextView3;
    @NonNull
    public final GradientTextView gradientTextView4;
    @NonNull
    public final GradientTextView gradientTextView5;
    @NonNull
    public final GradientTextView gradientTextView6;
    @NonNull
    public final GradientTextView gradientTextView7;
    @NonNull
    public final GradientTextView gradientTextView8;
    @NonNull
    public final GradientTextView gradientTextView9;
    @NonNull
    public final GradientTextView gradientTextView10;
    @NonNull
    public final GradientTextView gradientTextView11;
    @NonNull
    public final GradientTextView gradientTextView12;

    /**
     * Parameters follow the string-sorted order used by bind, not numeric order, so the argument
     * list in bind must keep exactly this sequence; swapping two GradientTextView arguments would
     * still compile but would wire each field to the wrong view.
     */
    private GradientTextViewFragmentBinding(@NonNull ScrollView root,
            @NonNull LinearLayout containerLayout, @NonNull GradientTextView gradientTextView1,
            @NonNull GradientTextView gradientTextView10,
            @NonNull GradientTextView gradientTextView11,
            @NonNull GradientTextView gradientTextView12,
            @NonNull GradientTextView gradientTextView2,
            @NonNull GradientTextView gradientTextView3,
            @NonNull GradientTextView gradientTextView4,
            @NonNull GradientTextView gradientTextView5,
            @NonNull GradientTextView gradientTextView6,
            @NonNull GradientTextView gradientTextView7,
            @NonNull GradientTextView gradientTextView8,
            @NonNull GradientTextView gradientTextView9) {
        this.root = root;
        this.containerLayout = containerLayout;
        // Assignment by name restores the numeric correspondence: the fourth parameter,
        // gradientTextView10, still lands in field gradientTextView10.
        this.gradientTextView1 = gradientTextView1;
        this.gradientTextView2 = gradientTextView2;
        this.gradientTextView3 = gradientTextView3;
        this.gradientTextView4 = gradientTextView4;
        this.gradientTextView5 = gradientTextView5;
        this.gradientTextView6 = gradientTextView6;
        this.gradientTextView7 = gradientTextView7;
        this.gradientTextView8 = gradientTextView8;
        this.gradientTextView9 = gradientTextView9;
        this.gradientTextView10 = gradientTextView10;
        this.gradientTextView11 = gradientTextView11;
        this.gradientTextView12 = gradientTextView12;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static GradientTextViewFragmentBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null and control leaves
        // the labeled block, id holds the first absent ID in lookup order. If gradientTextView2
        // were absent, id would be R.id.gradientTextView2. That is the sixth lookup, reached only
        // after containerLayout, 1, 10, 11 and 12 succeeded.
        int id;
        MISSING_ID: {
            id = R.id.containerLayout;
            // The cast relies on the layout XML: a view with this ID but of another type fails
            // with ClassCastException instead of the absent-view exception.
            LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout != null) {
                id = R.id.gradientTextView1;
                // Each lookup runs only if the previous view was found, so no further views are
                // searched once one is absent.
                GradientTextView gradientTextView1 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                if (gradientTextView1 != null) {
                    id = R.id.gradientTextView10;
                    GradientTextView gradientTextView10 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                    if (gradientTextView10 != null) {
                        id = R.id.gradientTextView11;
                        GradientTextView gradientTextView11 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                        if (gradientTextView11 != null) {
                            id = R.id.gradientTextView12;
                            GradientTextView gradientTextView12 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                            if (gradientTextView12 != null) {
                                id = R.id.gradientTextView2;
                                GradientTextView gradientTextView2 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                if (gradientTextView2 != null) {
                                    id = R.id.gradientTextView3;
                                    GradientTextView gradientTextView3 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (gradientTextView3 != null) {
                                        id = R.id.gradientTextView4;
                                        GradientTextView gradientTextView4 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (gradientTextView4 != null) {
                                            id = R.id.gradientTextView5;
                                            GradientTextView gradientTextView5 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (gradientTextView5 != null) {
                                                id = R.id.gradientTextView6;
                                                GradientTextView gradientTextView6 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (gradientTextView6 != null) {
                                                    id = R.id.gradientTextView7;
                                                    GradientTextView gradientTextView7 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (gradientTextView7 != null) {
                                                        id = R.id.gradientTextView8;
                                                        GradientTextView gradientTextView8 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (gradientTextView8 != null) {
                                                            id = R.id.gradientTextView9;
                                                            GradientTextView gradientTextView9 = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (gradientTextView9 != null) {
                                                                // Arguments are passed in the constructor's
                                                                // string-sorted order; the root cast requires the
                                                                // inflated root to be a ScrollView.
                                                                return new GradientTextViewFragmentBinding((ScrollView) rootView, containerLayout, gradientTextView1, gradientTextView10, gradientTextView11, gradientTextView12, gradientTextView2, gradientTextView3, gradientTextView4, gradientTextView5, gradientTextView6, gradientTextView7, gradientTextView8, gradientTextView9);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName yields the
        // package:type/entry form of that ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GradientTextViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no layout params derived from a parent and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GradientTextViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that bind receives the inflated root itself rather
        // than parent; when attachToParent is true the root is then added to parent, which must
        // not be null.
        View root = inflater.inflate(R.layout.control_library_gradient_text_view_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
