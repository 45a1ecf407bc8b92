package com.telvivel.welvirix.app.modules.homeappliance.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;

import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phones show the detail of one control panel item here, where tablets show it in the panel's
 * footer: the item of the given key among the program and option items that the module's view
 * model gives through the adapter class. It closes with its done button, or when the view model
 * closes the panel.
 */
public class HomeApplianceControlActivity extends BaseActivity {

    private static final String MODULE_ID_KEY = "HOME_APPLIANCE_CONTROL_MODULE_ID";
    private static final String ADAPTER_CLASS_KEY = "HOME_APPLIANCE_CONTROL_ADAPTER_CLASS";
    private static final String ITEM_KEY = "HOME_APPLIANCE_CONTROL_ITEM_KEY";

    private NavigationBar navigationBar;
    private FrameLayout container;
    private HomeApplianceModule<?> module;

    public static Intent createIntent(Context context, HomeApplianceModule<?> module,
                                      Class<? extends ApplianceItemsProvider> adapterClass, String key) {
        Intent intent = new Intent(context, HomeApplianceControlActivity.class);
        intent.putExtra(MODULE_ID_KEY, module.getIdentifier());
        intent.putExtra(ADAPTER_CLASS_KEY, adapterClass);
        intent.putExtra(ITEM_KEY, key);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_appliance_control_activity);
        navigationBar = (NavigationBar) findViewById(R.id.home_appliance_control_activity_navigation_bar);
        container = (FrameLayout) findViewById(R.id.home_appliance_control_activity_container);

        NavigationBarButton doneButton = NavigationBarViews.createRightButton(this);
        doneButton.setText(resourceHelper.getString(R.string.settings_done_button));
        doneButton.setOnClickListener(view -> finish());
        navigationBar.addRightView(doneButton);

        // The module is looked up again by its identifier; without it (after a logout) there is
        // nothing to show.
        module = AppContainer.getInstance().getModuleManager().getModuleById((UUID) getIntent().getSerializableExtra(MODULE_ID_KEY));
        if (module == null || !module.isHomeApplianceInitialized()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        HomeApplianceViewModel viewModel = module.getViewModel();
        Class<? extends ApplianceItemsProvider> adapterClass = (Class<? extends ApplianceItemsProvider>) getIntent().getSerializableExtra(ADAPTER_CLASS_KEY);
        ApplianceItemsProvider adapter = HomeApplianceMcpControlAdapterImpl.create(adapterClass, this, resourceHelper, viewModel);
        String key = getIntent().getStringExtra(ITEM_KEY);

        // The binder is released in onPause, which also releases the items the adapter made.
        binder.bindScheduled(adapter.getProgramAndOptionItems(), items -> {
            McpItem item = CollectionUtils.findFirst(items, candidate -> TextUtils.equals(key, candidate.getKey()));
            container.removeAllViews();
            if (item != null) {
                ProgramViewModel dataSource = (ProgramViewModel) item.getTextInputPlaceholder().get();
                navigationBar.setTitle(dataSource != null ? dataSource.getTitle() : null);
                View detail = item.getTailView();
                if (detail.getParent() instanceof ViewGroup) {
                    ((ViewGroup) detail.getParent()).removeView(detail);
                }
                container.addView(detail);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // A program that starts closes the panel, as it closes the detail in the tablet's footer.
        binder.bindSourceOn(viewModel.mcpCloseEvent, o -> finish(), AndroidSchedulers.mainThread());
    }
}
