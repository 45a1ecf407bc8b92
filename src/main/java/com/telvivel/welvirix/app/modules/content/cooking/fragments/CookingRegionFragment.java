/*
 * Shows recipe overview entries as a grid in a RecyclerView. After the layout is inflated,
 * onViewCreated finds the list, and setupRecipeGrid installs a ContentOverviewAdapter plus a
 * ContentOverviewLayoutManager chosen by device type and orientation. On each resume, the view
 * model's visible entries are bound off the main thread and handed to refreshGroups, which pushes
 * them into the adapter. A click starts the activity intent that the view model builds.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.modules.content.views2.ContentOverviewAdapter;
import com.telvivel.welvirix.app.modules.fragment.BasicModuleFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.ContentOverviewLayoutManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookingRegionFragment
        extends BasicModuleFragment<CookingModule, CookingViewModel> {

    private RecyclerView recyclerView;

    /**
     * Both resource-id overrides return drawable ids.
     */
    @Override
    public int getTitleResId() {
        return R.drawable.search_small_icon;
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.brandlogo_welvirix_recipes;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.cooking_region_fragment, container, false );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // Must be assigned before setupRecipeGrid, which dereferences recyclerView.
        recyclerView = (RecyclerView) view.findViewById( R.id.recipe_content_groups );
        setupRecipeGrid();
    }

    @Override
    public void onResume() {
        super.onResume();
        final CookingViewModel cookingViewModel = getViewModel();
        if ( null != cookingViewModel ) {
            // Entries arrive on the main thread, so refreshGroups can update the adapter directly.
            binder.bindScheduled( cookingViewModel.getVisibleEntries(), data -> refreshGroups( data ), Schedulers.computation(), AndroidSchedulers.mainThread() );
        }
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        // The view model is read and cast when the click happens, not when the listener is
        // created; the last argument to createIntent is null.
        return v -> getActivity().startActivity(
                ( (CookingViewModel) getViewModel() ).createIntent( (Context) getActivity(), getModule(), null ) );
    }

    private void setupRecipeGrid() {
        // Returns early without installing an adapter when no view model or view exists yet.
        // refreshGroups then finds no ContentOverviewAdapter and skips every update.
        if ( null == (CookingViewModel) getViewModel() ) { return; }
        if ( null == getView() ) { return; }

        recyclerView.setOverScrollMode( RecyclerView.OVER_SCROLL_NEVER );
        recyclerView.setOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( RecyclerView rv, int dx, int dy ) {}
        } );

        // Landscape selects the multi-column mode that is passed to the adapter.
        final boolean isMultiColumn2 = resourceHelper.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;

        ContentOverviewAdapter adapter = new ContentOverviewAdapter(
                getActivity(), (ContentModule) module, eventBus, isMultiColumn2, DeviceInfo.isPhone( getActivity() ), resourceHelper );
        recyclerView.setAdapter( adapter );

        ContentOverviewLayoutManager layoutManager;
        // Phones and portrait tablets use (2, 3); only a landscape non-phone gets (3, 2).
        if ( DeviceInfo.isPhone( getActivity() ) || !isMultiColumn2 ) {
            layoutManager = new ContentOverviewLayoutManager( 2, 3 );
        } else {
            layoutManager = new ContentOverviewLayoutManager( 3, 2 );
        }
        layoutManager.setItemSpacing( resourceHelper.toPixels( 1 ) );
        // The adapter also serves as the span provider, so the layout manager and adapter have to
        // stay paired.
        layoutManager.setSpanProvider( adapter );
        recyclerView.setLayoutManager( layoutManager );
    }

    private void refreshGroups( final List<ContentItem> groups ) {
        View view = getView();
        if ( null == view ) { return; }
        // Looks the list up from the current view instead of using the recyclerView field, and
        // ignores any adapter that is not a ContentOverviewAdapter.
        RecyclerView.Adapter adapter = ( (RecyclerView) view.findViewById( R.id.recipe_content_groups ) ).getAdapter();
        if ( adapter instanceof ContentOverviewAdapter ) {
            ( (ContentOverviewAdapter) adapter ).setItems( groups );
        }
    }
}
