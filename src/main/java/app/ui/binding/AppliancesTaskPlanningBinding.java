/*
 * Holds the views of the fragment_appliances_task_planning layout, whose root is a RelativeLayout,
 * as final fields for the code that shows the task list. Both inflate overloads end in bind. bind
 * resolves seven child views by id in a fixed order and fails on the first one that is absent, so
 * a constructed binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;
import com.telvivel.welvirix.app.ui2019.widgets.tabbar.TabBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the layout "fragment_appliances_task_planning.xml".
 * <p>
 * View's root is {@link android.widget.RelativeLayout}
 */
public final class AppliancesTaskPlanningBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton createTaskButton;
    @NonNull
    public final TextView iconText;
    @NonNull
    public final TabBar taskFilterTabBar;
    @NonNull
    public final ListControl taskList;
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final ImageView vcrIcon;
    @NonNull
    public final RelativeLayout welcomeContainer;

    private AppliancesTaskPlanningBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatButton createTaskButton, @NonNull TextView iconText,
            @NonNull TabBar taskFilterTabBar, @NonNull ListControl taskList,
            @NonNull LinearLayout emptyView, @NonNull ImageView vcrIcon,
            @NonNull RelativeLayout welcomeContainer) {
        this.root = root;
        this.createTaskButton = createTaskButton;
        this.iconText = iconText;
        this.taskFilterTabBar = taskFilterTabBar;
        this.taskList = taskList;
        this.emptyView = emptyView;
        this.vcrIcon = vcrIcon;
        this.welcomeContainer = welcomeContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppliancesTaskPlanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppliancesTaskPlanningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive the root's LayoutParams. Attach stays false so inflate
        // returns the inflated root, not the parent, before bind runs.
        View root = inflater.inflate(R.layout.fragment_appliances_task_planning, parent, false);
        // Adding manually keeps those LayoutParams. The parent must be non-null whenever this flag
        // is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppliancesTaskPlanningBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so once the block is left it still holds the id that failed.
        int id;
        // The lookups run in the order of the fields below; any null ends the block early with a
        // break. If only welcomeContainer is missing, the first six views resolve and id is
        // R.id.welcomingViewContainerLayout when the exception is built.
        missingId: {
            id = R.id.createTaskButton;
            AppCompatButton createTaskButton = ViewBindings.findChildViewById(rootView, id);
            if (createTaskButton == null) {
                break missingId;
            }

            id = R.id.icon_text_view_text;
            TextView iconText = ViewBindings.findChildViewById(rootView, id);
            if (iconText == null) {
                break missingId;
            }

            id = R.id.taskFilterTabBar;
            TabBar taskFilterTabBar = ViewBindings.findChildViewById(rootView, id);
            if (taskFilterTabBar == null) {
                break missingId;
            }

            id = R.id.taskListRefreshedListControl;
            ListControl taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) {
                break missingId;
            }

            id = R.id.task_planning_empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.vcr_icon;
            ImageView vcrIcon = ViewBindings.findChildViewById(rootView, id);
            if (vcrIcon == null) {
                break missingId;
            }

            id = R.id.welcomingViewContainerLayout;
            RelativeLayout welcomeContainer = ViewBindings.findChildViewById(rootView, id);
            if (welcomeContainer == null) {
                break missingId;
            }

            // Only reached when all seven views are found; rootView itself must be a
            // RelativeLayout, or the cast throws.
            return new AppliancesTaskPlanningBinding((RelativeLayout) rootView, createTaskButton,
                    iconText, taskFilterTabBar, taskList, emptyView, vcrIcon, welcomeContainer);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
