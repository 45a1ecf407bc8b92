/*
 * Lists the settings regions and opens a region's details when it is tapped. onViewCreated sets up
 * the adapter, a decoration, and either a linear list on phones or a six-span grid on other
 * devices. onResume subscribes to the view model's list of region models and pushes each non-null
 * list into the adapter. A tap posts a navigation event with a route for that region, plus a
 * callback that marks it as the selected setting. Grid span sizes and adapter item heights both
 * depend on the current region count.
 */
package com.telvivel.welvirix.app.modules.content.settings.region;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel;
import com.telvivel.welvirix.app.modules.fragment.BasicModuleFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsRegionFragment
    extends BasicModuleFragment<SettingsModule, SettingsViewModel> {

  private RecyclerView recyclerView;
  private SettingsRegionAdapter adapter;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    this.moduleManager = AppContainer.getInstance().getModuleManager();

    return inflater.inflate(R.layout.settings_region_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    recyclerView = view.findViewById(R.id.settings_region_container);

    // Without the container no adapter is created, and onResume then skips the subscription
    // because adapter stays null.
    if (recyclerView != null) {
      adapter = new SettingsRegionAdapter(getContext(), resourceHelper);
      recyclerView.setAdapter(adapter);
      // The layout manager must be created after adapter is assigned. RegionSpanSizeLookup keeps
      // the adapter it is given, and with null it would give every item all 6 spans.
      recyclerView.setLayoutManager(createLayoutManager(getContext()));
      // With an edge spacing of 1, only position 0 gets topSpacing in the linear layout.
      // topSpacing stays 0 unless setTopSpacing is called.
      RegionItemDecoration decoration = new RegionItemDecoration(1);
      recyclerView.addItemDecoration(decoration);

      adapter.setOnRegionClickListener(
          (com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel regionModel) -> {
            SettingsViewModel viewModel = getViewModel();

            // If the fragment has no view model when the tap happens, the tap is ignored.
            if (viewModel != null) {
              NavigationArgs args =
                  DetailsActivity.createSettingsRoute(
                      getModule(),
                      regionModel,
                      () -> viewModel.getSelectedSettingViewModel().set(regionModel),
                      false);

              eventBus.post(new NavigationArg(args));
            }
          });
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    SettingsViewModel viewModel = getViewModel();
    if (viewModel != null && adapter != null) {
      // The computation and Android main-thread schedulers are passed here, and setRegions calls
      // notifyDataSetChanged, which must run on the main thread.
      binder.bindScheduled(
          viewModel.observeSettingContentViewModels(),
          (List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> list) -> {
            // A null emission is skipped, so the regions already shown stay.
            if (list != null) {
              adapter.setRegions(list);
            }
          },
          Schedulers.computation(),
          AndroidSchedulers.mainThread());
    }
  }

  protected RecyclerView.LayoutManager createLayoutManager(Context context) {
    RecyclerView.LayoutManager layoutManager;

    if (DeviceInfo.isPhone(context)) {
      layoutManager = new LinearLayoutManager(context);
    } else {
      int columns = 6;
      GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns);
      gridLayoutManager.setSpanSizeLookup(new RegionSpanSizeLookup(adapter, columns));
      layoutManager = gridLayoutManager;
    }

    return layoutManager;
  }

  @Override
  public int getTitleResId() {
    return R.drawable.brandlogo_welvirix_appliances;
  }

  private class RegionItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpacing;
    private int topSpacing;

    public RegionItemDecoration(int edgeSpacing) {
      this.edgeSpacing = edgeSpacing;
    }


    @Override
    public void getItemOffsets(
        Rect drawRect, View itemView, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(drawRect, itemView, parent, state);
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      // All offsets are reset below, which discards whatever the superclass set.
      int itemPosition = layoutManager.getPosition(itemView);

      drawRect.left = 0;
      drawRect.top = 0;
      drawRect.right = 0;
      drawRect.bottom = 0;

      int spacing = resourceHelper.toPixels(1);

      if (layoutManager instanceof GridLayoutManager) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int indexInSpanGroup =
            gridLayoutManager
                .getSpanSizeLookup()
                .getSpanIndex(itemPosition, gridLayoutManager.getSpanCount());

        // Span index 0 means the item starts its row; it gets topSpacing, and later items in the
        // row get 1 converted to pixels. Every item gets the same right offset.
        if (indexInSpanGroup < 1) {
          drawRect.top = topSpacing;
        } else {
          drawRect.top = spacing;
        }

        drawRect.right = spacing;

      } else {
        if (itemPosition < edgeSpacing) {
          drawRect.top = topSpacing;
        } else {
          drawRect.top = spacing;
        }
      }
    }

    public void setTopSpacing(int topSpacing) {
      this.topSpacing = topSpacing;
    }
  }

  // Span size depends on tablet orientation and the number of regions.
  private class RegionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int spanCount;
    private SettingsRegionAdapter regionAdapter;

    private RegionSpanSizeLookup(SettingsRegionAdapter regionAdapter, int spacCount) {
      this.spanCount = spacCount;
      this.regionAdapter = regionAdapter;
    }

    @Override
    public int getSpanSize(int position) {

      // columnCount is the number of items per row. The result is spanCount / columnCount, so 1
      // gives 6 spans, 2 gives 3 and 3 gives 2.
      int columnCount = 1;
      boolean isLandscape =
          resourceHelper.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
      boolean isTablet = DeviceInfo.isTablet(getContext());

      if (regionAdapter != null) {
        if (isTablet) {
          int itemCount = regionAdapter.getItemCount();

          if (isLandscape) {
            // On a tablet in landscape, 3 regions or at least 5 give three per row, while up to 2
            // or exactly 4 give two per row. Example: 5 regions give 6 / 3 = 2 spans each. In
            // portrait, more than 3 give two per row; non-tablets keep one per row.
            if (itemCount > 2 && itemCount != 4) {
              if (itemCount == 3) {
                columnCount = 3;
              } else {
                if (itemCount > 4) {
                  columnCount = 3;
                }
              }
            } else {
              columnCount = 2;
            }
          } else {
            if (itemCount > 3) {
              columnCount = 2;
            }
          }
        }
      }

      // position is unused, so all items get the same span, recomputed from the current count and
      // orientation on every call.
      return spanCount / columnCount;
    }

    public void setRegionAdapter(SettingsRegionAdapter regionAdapter) {
      this.regionAdapter = regionAdapter;
    }
  }
}
