/*
 * Shows the service content groups as a grid in a RecyclerView. onViewCreated finds the list and
 * installs a ContentOverviewAdapter and a ContentOverviewLayoutManager, but only when a view model
 * exists. Each onResume binds the view model's visible entries on the computation scheduler and
 * delivers them on the main thread to showContent, which passes them to the adapter. The grid
 * shape depends on device type and orientation.
 */
package com.telvivel.welvirix.app.modules.content.service.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;
import com.telvivel.welvirix.app.modules.content.views2.ContentOverviewAdapter;
import com.telvivel.welvirix.app.modules.fragment.BasicModuleFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.ContentOverviewLayoutManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * View to show the service content groups overview page.
 */
public class ServiceRegionFragment extends BasicModuleFragment<ServiceModule, ServiceViewModel> {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.service_region_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServiceViewModel vm = getViewModel();

        // Without a view model the list is never set up, and onResume binds nothing either.
        if (vm == null) {
            return;
        }

        recyclerView = (RecyclerView)view.findViewById(R.id.service_content_groups);
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();

        ServiceViewModel vm = getViewModel();
        if (vm != null) {
            // The list is prepared off the main thread and applied on it, because adapter updates
            // must run on the UI thread.
            binder.bindScheduled(vm.getVisibleEntries(),
                    contentItems -> {
                        showContent(contentItems);
                    },
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.brandlogo_welvirix_service;
    }

    private void setupRecyclerView() {
        // Guards against a call when the fragment's view has already been destroyed.
        if (getView() == null) {
            return;
        }

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Landscape is passed to the adapter as well as used for the grid choice below.
        boolean isLandscape = resourceHelper.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        ContentOverviewAdapter contentOverviewAdapter = new ContentOverviewAdapter(getActivity(), (ContentModule)module, eventBus, isLandscape, DeviceInfo.isPhone(getActivity()), resourceHelper);

        recyclerView.setAdapter(contentOverviewAdapter);
        ContentOverviewLayoutManager layoutManager = null;
        // Example: a tablet in landscape gets (3, 2); any phone, or a tablet in portrait, gets (2,
        // 3).
        if (!DeviceInfo.isPhone(getActivity()) && isLandscape) {
            layoutManager = new ContentOverviewLayoutManager(3, 2);
        } else {
            layoutManager = new ContentOverviewLayoutManager(2, 3);
        }
        layoutManager.setItemSpacing(resourceHelper.getDimension(1));
        // The adapter also supplies the item spans, so the adapter and the layout manager must
        // stay paired.
        layoutManager.setSpanProvider(contentOverviewAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showContent(List<ContentItem> itemGroups) {
        View view = getView();

        if (view == null) {
            return;
        }

        // The adapter is fetched from the current view; if setup was skipped it is null, and the
        // instanceof check makes this a no-op.
        RecyclerView.Adapter adapter = ((RecyclerView)view.findViewById(R.id.service_content_groups)).getAdapter();
        if (adapter instanceof ContentOverviewAdapter) {
            ((ContentOverviewAdapter) adapter).setItems(itemGroups);
        }
    }
}
