/*
 * Runs the cleaning robot's task page by wiring a TaskOverviewImpl view model to the TasksOverview
 * widget and a footer plus icon. The constructor builds the view model once. showControl
 * initializes it, attaches it to the widget and binds the icon, and hideControl shuts it down. The
 * widget and icon are cached from the main and footer views and are null until getMainView and
 * getFooterView run, yet showControl and initBinding use both. MCP visibility from the module view
 * model hides the plus icon and, on phones, the task overview.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters.CleaningRobotMcpControlAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.ControlView;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.TasksOverview;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskOverviewImpl;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CleaningRobotTaskViewController extends ControlView<CleaningRobotModule, CleaningRobotMcpControlAdapter> {

    private final CleaningRobotViewModel viewModel;
    private final DatabaseManager dao;
    private final ResourceHelper resourceHelper;
    /**
     * Filled on the first getMainView call and kept for the life of the controller.
     */
    private TasksOverview tasksOverview;
    private TaskOverviewImpl taskOverviewViewModel;
    private ImageView plusIcon;

    public CleaningRobotTaskViewController(DatabaseManager dao, ResourceHelper resourceHelper, Context context,
                                          CleaningRobotModule module, EventBus eventBus) {
        super(context, module, CleaningRobotMcpControlAdapter.class, eventBus);

        this.dao = dao;
        this.resourceHelper = resourceHelper;
        this.viewModel = module.getViewModel();

        initTaskView();
    }

    private void initTaskView() {
        // Built only here, so repeated show and hide cycles initialize and shut down this same
        // instance.
        taskOverviewViewModel = new TaskOverviewImpl(dao, resourceHelper, context, viewModel, eventBus);
    }

    @Override
    public void showControl(StickyScrollView controlLayout) {
        super.showControl(controlLayout);

        // The view model is initialized before it is handed to the widget and before its
        // create-task command is bound.
        taskOverviewViewModel.initialize();

        tasksOverview.setViewModel(taskOverviewViewModel);
        initBinding();
    }

    @Override
    public void hideControl() {
        super.hideControl();

        taskOverviewViewModel.shutdown();
    }

    @Override
    protected View getMainView() {
        View mainView = super.getMainView();
        // The lookup happens only once, and later calls keep that first reference even if super
        // returns another view.
        if (tasksOverview == null) {
            tasksOverview = (TasksOverview) mainView.findViewById(R.id.cleaningrobot_task_view_overview_view);
        }
        return mainView;
    }

    @Override
    protected View getFooterView() {
        View footer = super.getFooterView();
        if (plusIcon == null) {
            plusIcon = (ImageView) footer.findViewById(R.id.cleaningrobot_task_footer_view_plus_icon);
        }
        return footer;
    }

    @Override
    protected void setMultiControlPanelVisible(boolean isVisible) {
        super.setMultiControlPanelVisible(isVisible);
        // On tablets the overview stays visible next to the panel. On phones a true isVisible sets
        // it to GONE and a false one sets it to VISIBLE.
        if (!isTablet) {
            tasksOverview.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            tasksOverview.requestLayout();
        }
    }

    private void initBinding() {
        binder.bindButton(taskOverviewViewModel.getCreateTaskCommand(), plusIcon);
        // The icon shows at full opacity while the command can run and at half opacity otherwise.
        // Values are observed on a computation thread and applied on the main thread, which is the
        // thread that touches the views.
        binder.bindScheduled(taskOverviewViewModel.getCreateTaskCommand().canExecute(), (Action1<Boolean>) canExecute -> {
            plusIcon.setAlpha(canExecute ? 1.0f : 0.5f);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(viewModel.isMcpVisible(), (Action1<Boolean>) isVisible -> {
            plusIcon.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // This is a second, separate binding on the same MCP stream, so each emission both toggles
        // the plus icon and runs the panel visibility logic above.
        binder.bindScheduled(viewModel.isMcpVisible(), (Action1<Boolean>) isVisible -> {
            setMultiControlPanelVisible(isVisible);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

    }

    @Override
    protected int getFooterViewLayoutResource() {
        return R.layout.cleaningrobot_task_footer_view;
    }

    @Override
    protected int getMainViewLayoutResource() {
        return R.layout.cleaningrobot_task_view;
    }

}
