/*
 * Binds the appliance dash layout into one object holding typed, final references to ten child
 * views plus the root ConstraintLayout. Callers either inflate the layout through inflate or
 * inflateAttach, which then call bind, or pass an already inflated root straight to bind. bind
 * looks each child up in a fixed order and stops at the first one it cannot find. It then throws a
 * NullPointerException naming that id's resource, so a binding that has been built never holds a
 * null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.dash.keyvisual.SwipeableKeyVisualPager;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Appliance dash view binding class.
 */

public final class ApplianceDashBinding implements ViewBinding {

    /**
     * The root constraint layout view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * View components.
     */
    @NonNull
    public final Guideline actionBarGuide;
    @NonNull
    public final AppCompatButton addApplianceButton;
    @NonNull
    public final TextView addApplianceDescription;
    /**
     * Group is a ConstraintLayout helper whose visibility is applied to every view it references,
     * so each Group field is one handle that shows or hides a whole set of views.
     */
    @NonNull
    public final Group addApplianceGroup;
    @NonNull
    public final Group contentGroup;
    /**
     * Kept as a plain View because bind does not cast it to anything narrower.
     */
    @NonNull
    public final View controlsBackground;
    @NonNull
    public final SwipeableKeyVisualPager keyVisualPager;
    @NonNull
    public final View keyVisualPagerSwipeArea;
    @NonNull
    public final Group keyVisualGroup;
    @NonNull
    public final ControlsRecyclerView recyclerView;

    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument.
     */
    private ApplianceDashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline actionBarGuide,
                                 @NonNull AppCompatButton addApplianceButton, @NonNull TextView addApplianceDescription,
                                 @NonNull Group addApplianceGroup, @NonNull Group contentGroup, @NonNull View controlsBackground,
                                 @NonNull SwipeableKeyVisualPager keyVisualPager, @NonNull View keyVisualPagerSwipeArea,
                                 @NonNull Group keyVisualGroup, @NonNull ControlsRecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.actionBarGuide = actionBarGuide;
        this.addApplianceButton = addApplianceButton;
        this.addApplianceDescription = addApplianceDescription;
        this.addApplianceGroup = addApplianceGroup;
        this.contentGroup = contentGroup;
        this.controlsBackground = controlsBackground;
        this.keyVisualPager = keyVisualPager;
        this.keyVisualPagerSwipeArea = keyVisualPagerSwipeArea;
        this.keyVisualGroup = keyVisualGroup;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the same ConstraintLayout that bind received, typed narrower than the View that
     * ViewBinding declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ApplianceDashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return ApplianceDashBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ApplianceDashBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from the parent's type, and leaves the attaching to the next step.
        View root = inflater.inflate(R.layout.fragment_appliances_dash, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return ApplianceDashBinding.bind(root);
    }

    @NonNull
    public static ApplianceDashBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        // Labeled block: any break jumps past the return to the throw below, with id still holding
        // the id of the lookup that failed.
        missingId:
        {
            id = R.id.fragment_appliances_dash_action_bar_guide;
            // findChildViewById searches the children of rootView, not rootView itself. The cast
            // throws ClassCastException if the view with this id is of another type.
            Guideline actionBarGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (actionBarGuide == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_add_appliance_button;
            AppCompatButton addApplianceButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (addApplianceButton == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_add_appliance_description;
            TextView addApplianceDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addApplianceDescription == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_add_appliance_group;
            Group addApplianceGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (addApplianceGroup == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_content_group;
            Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_controls_background;
            View controlsBackground = ViewBindings.findChildViewById(rootView, id);
            if (controlsBackground == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_key_visual_pager;
            SwipeableKeyVisualPager keyVisualPager = (SwipeableKeyVisualPager) ViewBindings.findChildViewById(rootView, id);
            if (keyVisualPager == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_key_visual_pager_swipearea;
            View keyVisualPagerSwipeArea = ViewBindings.findChildViewById(rootView, id);
            if (keyVisualPagerSwipeArea == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_keyvisual_group;
            Group keyVisualGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (keyVisualGroup == null) {
                break missingId;
            }

            id = R.id.fragment_appliances_dash_recycler_view;
            ControlsRecyclerView recyclerView = (ControlsRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The root cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new ApplianceDashBinding((ConstraintLayout) rootView, actionBarGuide, addApplianceButton,
                    addApplianceDescription, addApplianceGroup, contentGroup, controlsBackground,
                    keyVisualPager, keyVisualPagerSwipeArea, keyVisualGroup, recyclerView);
        }
        // For example, if the pager lookup returns null, id is the pager id here, and the message
        // names its resource in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
