/*
 * Feeds a RecyclerView of region entries, each a SettingsRegionItemView bound to one
 * SettingsViewModel. setRegions replaces the internal list and triggers a full rebind.
 * onCreateViewHolder sizes each new item from the parent's measured height, the item count, the
 * device type and the orientation. Height is set only when a holder is created, so recycled
 * holders keep their original height after the count changes.
 */
package com.telvivel.welvirix.app.modules.content.settings.region;

import android.content.Context;
import android.content.res.Configuration;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.views.SettingsRegionItemView;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsRegionAdapter
    extends RecyclerView.Adapter<SettingsRegionAdapter.RegionBaseViewHolder> {

  private final List<SettingsViewModel> regions = CollectionUtils.listOf();
  private final ResourceHelper resourceHelper;
  private final Context context;
  private OnRegionClickListener listener;
  private final static Logger LOG = LoggerFactory.getLogger(SettingsRegionAdapter.class);

  public SettingsRegionAdapter(Context context, ResourceHelper resourceHelper) {
    this.context = context;
    this.resourceHelper = resourceHelper;
  }

  @Override
  public RegionBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    SettingsRegionItemView settingsRegionItemView = new SettingsRegionItemView(context);

    // Uses the parent's measured height, so the RecyclerView must already be measured when holders
    // are created.
    int itemHeight = calculateItemHeight(parent.getMeasuredHeight());
    RecyclerView.LayoutParams layoutParams =
        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);

    settingsRegionItemView.setLayoutParams(layoutParams);

    return new SettingsViewHolder(settingsRegionItemView);
  }

  @Override
  public void onBindViewHolder(RegionBaseViewHolder holder, int position) {

    // The cast below holds because onCreateViewHolder only returns SettingsViewHolder.
    final SettingsViewModel regionModel = regions.get(position);
    ((SettingsViewHolder) holder).setViewModel(regionModel);

    holder.itemView.setOnClickListener(
        (View v) -> {
          // The listener is read at click time, so one registered after binding still works; with
          // none set, the click does nothing.
          if (listener != null) {
            listener.onRegionClick(regionModel);
          }
        });

    holder.itemView.setOnTouchListener(
        ((view, motionEvent) -> {
          View pressedView = view.findViewById(R.id.global_pressed_effect_overlay);

          switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              pressedView.setVisibility(View.VISIBLE);
              break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
              pressedView.setVisibility(View.GONE);
              break;

            default:
              break;
          }

          // Returning false leaves the event unconsumed, so the click listener still fires after
          // the overlay toggles.
          return false;
        }));
  }

  @Override
  public int getItemCount() {
    return regions.size();
  }

  public void setRegions(List<SettingsViewModel> regions) {
    this.regions.clear();
    // addAll copies the elements, so later changes to the caller's list do not reach the adapter.
    this.regions.addAll(regions);
    notifyDataSetChanged();
  }

  public void setOnRegionClickListener(OnRegionClickListener listener) {
    this.listener = listener;
  }

  // Splits the available height depending on device type, orientation and item count.
  private int calculateItemHeight(int availableHeight) {
    // columnCount is really the number of slices the height is split into. Tablet landscape: 1 for
    // up to 3 items, else 2. Tablet portrait: 3 for 3 or more than 4 items, else 2. Phone: 3 for
    // more than 2 items, else 2.
    int itemCount = getItemCount();
    int columnCount = 2;

    boolean isLandscape = resourceHelper.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    boolean isTablet = DeviceInfo.isTablet(context);

    if (isTablet) {
      if (isLandscape) {
        if (itemCount <= 3) {
          columnCount = 1;
        }
      } else {
        if (itemCount > 2) {
          // Once itemCount is above 2, this holds for every count except 4.
          if (itemCount == 3 || itemCount != 4) {
            columnCount = 3;
          }
        }
      }
    } else {
      if (itemCount > 2) {
        columnCount = 3;
      }
    }

    int itemHeight = availableHeight / columnCount;

    int correctItemSize = isTablet ? 6 : 3;

    // Above 3 items on a phone or 6 on a tablet, 20 converted to pixels is subtracted, and 1 more
    // pixel is always subtracted. Example: a phone with 2 items and height 800 gives 800 / 2 - 1 =
    // 399.
    return (itemCount > correctItemSize ? itemHeight - resourceHelper.toPixels(20) : itemHeight) - 1;
  }

  protected class SettingsViewHolder extends RegionBaseViewHolder {
    private SettingsRegionItemView settingsView;

    public SettingsViewHolder(View itemView) {
      super(itemView);

      // A view of another type leaves settingsView null, so setViewModel only logs.
      if (itemView instanceof SettingsRegionItemView) {
        settingsView = (SettingsRegionItemView) itemView;
      } else {
        LOG.warn("SettingsViewHolder has been initialized with an unknown view");
      }
    }

    public void setViewModel(SettingsViewModel viewModel) {
      if (settingsView != null) {
        settingsView.setViewModel(viewModel);
      } else {
        LOG.warn("SettingsViewHolder: view model has been set before settingsRegionItemView.");
      }
    }
  }

  public interface OnRegionClickListener {
    void onRegionClick(SettingsViewModel settingsItemViewModel);
  }

  protected class RegionBaseViewHolder extends RecyclerView.ViewHolder {
    public RegionBaseViewHolder(View itemView) {
      super(itemView);
    }
  }
}
