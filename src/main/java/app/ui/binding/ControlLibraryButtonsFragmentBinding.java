/*
 * Binds the buttons layout of the control library to typed fields. inflate turns the layout
 * resource into a view tree, and bind looks up thirteen child views by ID and hands them, with the
 * root, to the private constructor. Every field is set once there and never reassigned, so one
 * binding describes exactly one inflated tree. If any required child is absent, bind stops at the
 * first missing one and throws instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumIconButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ControlLibraryButtonsFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to CoordinatorLayout, so a layout whose top
     * element is another type fails with ClassCastException rather than with the missing-view
     * error.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Looked up under the ID control_library_button_fragment_button_container, so the field name
     * and the layout ID differ; renaming one does not rename the other.
     */
    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final DarkButton darkButton1;

    @NonNull
    public final DarkButton darkButton2;

    @NonNull
    public final DarkButton darkButton3;

    @NonNull
    public final DarkButton darkButton4;

    @NonNull
    public final RelativeLayout darkButtons;

    /**
     * Found under the lower-case ID enablebutton, not enableButton.
     */
    @NonNull
    public final FloatingActionButton enableButton;

    @NonNull
    public final TransparentEnumButton enumButton2;

    @NonNull
    public final TransparentEnumIconButton enumButton3;

    @NonNull
    public final RelativeLayout enumButtons;

    @NonNull
    public final LinearLayout linkButtons;

    /**
     * Found under the lower-case ID scrollview.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout tiledButton;

    private ControlLibraryButtonsFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout buttonContainer, @NonNull DarkButton darkButton1,
            @NonNull DarkButton darkButton2, @NonNull DarkButton darkButton3,
            @NonNull DarkButton darkButton4, @NonNull RelativeLayout darkButtons,
            @NonNull FloatingActionButton enableButton, @NonNull TransparentEnumButton enumButton2,
            @NonNull TransparentEnumIconButton enumButton3,
            @NonNull RelativeLayout enumButtons, @NonNull LinearLayout linkButtons,
            @NonNull NestedScrollView scrollView, @NonNull LinearLayout tiledButton) {
        this.root = rootView;
        this.buttonContainer = buttonContainer;
        this.darkButton1 = darkButton1;
        this.darkButton2 = darkButton2;
        this.darkButton3 = darkButton3;
        this.darkButton4 = darkButton4;
        this.darkButtons = darkButtons;
        this.enableButton = enableButton;
        this.enumButton2 = enumButton2;
        this.enumButton3 = enumButton3;
        this.enumButtons = enumButtons;
        this.linkButtons = linkButtons;
        this.scrollView = scrollView;
        this.tiledButton = tiledButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ControlLibraryButtonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere; to show it, the caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlLibraryButtonsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the inflater can build layout params for the root, and always
        // passes false for attaching. Attaching here would make inflate return the parent instead
        // of the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.control_library_buttons_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlLibraryButtonsFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id;
        // Each lookup breaks out of this labelled block on null. The return inside the block runs
        // only when all thirteen lookups succeed, so falling past the block means a view is
        // missing.
        missingId: {
            id = R.id.control_library_button_fragment_button_container;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when none carries the ID.
            LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.darkButton1;
            DarkButton darkButton1 = ViewBindings.findChildViewById(rootView, id);
            if (darkButton1 == null) {
                break missingId;
            }

            id = R.id.darkButton2;
            DarkButton darkButton2 = ViewBindings.findChildViewById(rootView, id);
            if (darkButton2 == null) {
                break missingId;
            }

            id = R.id.darkButton3;
            DarkButton darkButton3 = ViewBindings.findChildViewById(rootView, id);
            if (darkButton3 == null) {
                break missingId;
            }

            id = R.id.darkButton4;
            DarkButton darkButton4 = ViewBindings.findChildViewById(rootView, id);
            if (darkButton4 == null) {
                break missingId;
            }

            id = R.id.darkButtons;
            RelativeLayout darkButtons = ViewBindings.findChildViewById(rootView, id);
            if (darkButtons == null) {
                break missingId;
            }

            id = R.id.enablebutton;
            FloatingActionButton enableButton = ViewBindings.findChildViewById(rootView, id);
            if (enableButton == null) {
                break missingId;
            }

            id = R.id.enumButton2;
            TransparentEnumButton enumButton2 = ViewBindings.findChildViewById(rootView, id);
            if (enumButton2 == null) {
                break missingId;
            }

            id = R.id.enumButton3;
            TransparentEnumIconButton enumButton3 = ViewBindings.findChildViewById(rootView, id);
            if (enumButton3 == null) {
                break missingId;
            }

            id = R.id.enumButtons;
            RelativeLayout enumButtons = ViewBindings.findChildViewById(rootView, id);
            if (enumButtons == null) {
                break missingId;
            }

            id = R.id.linkButtons;
            LinearLayout linkButtons = ViewBindings.findChildViewById(rootView, id);
            if (linkButtons == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tiledButton;
            LinearLayout tiledButton = ViewBindings.findChildViewById(rootView, id);
            if (tiledButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Several share a type (four
            // DarkButtons, three LinearLayouts, two RelativeLayouts), so swapping two would still
            // compile and bind the wrong views.
            return new ControlLibraryButtonsFragmentBinding((CoordinatorLayout) rootView,
                    buttonContainer, darkButton1, darkButton2, darkButton3, darkButton4,
                    darkButtons, enableButton, enumButton2, enumButton3, enumButtons, linkButtons,
                    scrollView, tiledButton);
        }
        // getResourceName expands the integer ID to its full resource name. For example, a missing
        // darkButton3 is reported with a message ending in id/darkButton3. Callers that handle a
        // layout mismatch must catch NullPointerException.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootView.getResources().getResourceName(id)));
    }
}
