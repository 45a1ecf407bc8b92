/*
 * Builds the programs widget from a ProgramsViewModel in two forms. One is a compact
 * icon-and-title view; the other is a detail view with a search/filter bar, a grid of program
 * rows, a description pane and an optional energy/water forecast panel. Each displayed property is
 * driven by a bindScheduled subscription to a view-model stream, passed the computation and
 * main-thread schedulers. User input (filter choice, search keyword, row click) goes back through
 * the view model's setters. createTailView calls item.get() directly while building, so the view
 * model must be present before it runs.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.welvirix.app.widgets.controls.McpProgramsItemData;
import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;

import rx.schedulers.Schedulers;

public abstract class ProgramsWidget<T extends ProgramsViewModel> extends McpItemViewBase<T>
{
   protected org.greenrobot.eventbus.EventBus eventBus = AppContainer.getInstance().getEventBus();
   /**
    * Holds the description text. It is assigned in createTailView, stays null until then, and is
    * where the forecast panel is added.
    */
   protected LinearLayout descriptionContainer;
   /**
    * Created the first time showEnergyForecast emits true; after that it is only shown or hidden,
    * never replaced.
    */
   private EnergyForecastView energyForecastView;
   /**
    * Latest forecast numbers and texts, cached so a forecast panel created after they arrive can
    * start with them. Each stays null until its stream emits.
    */
   private Integer lastWaterForecast;
   private Integer lastEnergyForecast;
   private String lastEnergyForecastText;
   private String lastWaterForecastText;
   /**
    * Read once from the mcp_programs_item_width dimension in the constructor and returned
    * unchanged by getEmptyIndex.
    */
   private int itemWidth;


   public ProgramsWidget(final Context context, final ResourceHelper resources)
   {
      super(context, resources);
      this.index = 1000;
      final int itemMinimumWidth = resources.getDimension(R.dimen.mcp_programs_item_width);
      itemWidth = itemMinimumWidth;
   }


   @Override
   public int getEmptyIndex()
   {
      return itemWidth;
   }


   @Override
   protected View createDefaultView()
   {
      // Only tablets get horizontal padding of space_m. Phones get CENTER_VERTICAL gravity and
      // every other device CENTER.
      final IconTextView iconTextView = new IconTextView(context);
      final int padding = resources.getDimension(R.dimen.space_m);
      if (DeviceInfo.isTablet(context))
      {
         iconTextView.setPadding(padding, 0, padding, 0);
      }
      final int gravity = DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER;
      iconTextView.setGravity(gravity);

      if (DeviceInfo.isTablet(context))
      {
         // On tablets the text is centred horizontally while the view model is filterable and
         // left-aligned otherwise, re-evaluated on every emission.
         subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::isFilterable), filterable -> iconTextView.setTextGravity(filterable ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      }

      iconTextView.setTextColor(resources.getColor(R.color.blue3));
      iconTextView.setTextFont(R.style.font_roboto_light_15);
      iconTextView.setTwoLine(true);
      iconTextView.setEllipsize(true);
      // Title, icon and enabled state are bound on each call, so every view this method returns
      // carries its own three subscriptions.
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::getSimpleViewTitle), IconTextViewTextSubscriber.create(iconTextView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::getSimpleViewIcon), IconTextViewIconSubscriber.create(iconTextView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramViewModel::isUiEnabled), IconTextViewEnabledSubscriber.create(iconTextView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      return iconTextView;
   }


   @Override
   protected View createBodyView()
   {
      // The body is a second compact view built by a separate call, with its own bindings, not the
      // default view's instance.
      return createDefaultView();
   }


   @Override
   protected View createTailView()
   {
      // Inflated without a parent, so the returned view is attached by the caller.
      final View complexView = LayoutInflater.from(context).inflate(R.layout.mcp_programs_item_complex, null);
      final LinearLayout searchFilterContainer = (LinearLayout)complexView.findViewById(R.id.mcp_programs_item_complex_search_filter_bar_container);
      final SearchFilterBar searchFilterBar = (SearchFilterBar)complexView.findViewById(R.id.mcp_programs_item_complex_search_filter_bar);
      final RecyclerView contentView = (RecyclerView)complexView.findViewById(R.id.mcp_programs_item_complex_content);
      final ScrollView descriptionScrollView = (ScrollView)complexView.findViewById(R.id.mcp_programs_item_complex_description_container_scrollview);
      final TextView descriptionView = (TextView)complexView.findViewById(R.id.mcp_programs_item_complex_description);
      descriptionContainer = (LinearLayout)complexView.findViewById(R.id.mcp_programs_item_complex_description_container);

      searchFilterBar.setFilterTextAppearance(R.style.font_roboto_light_15);
      searchFilterBar.setBackgroundResource(R.color.gray1);
      searchFilterBar.setFilterItemColorSelectorId(R.color.check_box_selector_filter_appliances);
      // Seeds the bar with the view model's current filter before the selection subscription below
      // is bound.
      searchFilterBar.selectedFilters.set(CollectionUtils.<String>listOf(item.get().getSelectedFilter()));

      subscriptions.bindScheduled(searchFilterBar.selectedFilters.observe(), selectedFilters ->
      {
         // An empty selection clears the filter by passing null. With several selections only the
         // first one is used, e.g. [A, B] sets A.
         final String selectedFilterString = !selectedFilters.isEmpty() ? selectedFilters.get(0) : null;
         item.get().setFilter(selectedFilterString);
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());


      // A stored keyword is restored only when it is non-null and non-empty; otherwise the bar's
      // keyword is left untouched.
      if (item.get().getSearchFilter() != null && !item.get().getSearchFilter().isEmpty())
      {
         searchFilterBar.getSearchKeyWord().set(item.get().getSearchFilter());
      }

      // Each keyword the bar emits is forwarded to setSearchFilter through SearchFilterSubscriber.
      subscriptions.bindScheduled(searchFilterBar.getSearchKeyWord().observe(), SearchFilterSubscriber.create(item.get()), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      // Each emitted filter list goes through CollectionUtils.copyList before it replaces the
      // bar's full filter list.
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::getFilters), filters -> searchFilterBar.getAllFilterList().set(CollectionUtils.copyList(filters)), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      // distinctUntilChanged sets visibility only when filterability flips. GONE removes the bar
      // from the layout rather than leaving an empty gap.
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::isFilterable).distinctUntilChanged(), filterable -> searchFilterContainer.setVisibility(filterable ? View.VISIBLE : View.GONE), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      // The flag is inverted because the bar's setter takes "hidden", not "shown".
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::shouldShowSearchField), showSearchField -> searchFilterBar.setSearchFieldHidden(!showSearchField), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

      final int space = resources.getDimension(R.dimen.space_m);
      // One column count feeds both the grid layout manager and the spacing decoration below,
      // which keeps their column math in step.
      final int columns = resources.getIntegerResource(R.integer.mcp_programs_item_complex_columns);
      // ListAdapter diffs each submitted list against the current one. Rows with equal ids count
      // as the same item, and a row is rebound only when ObjectUtils.isEqual finds the data
      // changed.
      final androidx.recyclerview.widget.ListAdapter<McpProgramsItemData, ProgramViewHolder> adapter = new androidx.recyclerview.widget.ListAdapter<McpProgramsItemData, ProgramViewHolder>(new DiffUtil.ItemCallback<McpProgramsItemData>()
      {
         @Override
         public boolean areItemsTheSame(final McpProgramsItemData s, final McpProgramsItemData s2)
         {
            return ObjectUtils.isEqual(s.getId(), s2.getId());
         }


         @Override
         public boolean areContentsTheSame(final McpProgramsItemData s, final McpProgramsItemData s2)
         {
            return ObjectUtils.isEqual(s, s2);
         }
      })
      {
         @Override
         @NonNull
         public ProgramViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
         {
            return new ProgramViewHolder(new IconTextView(context));
         }


         @Override
         public void onBindViewHolder(@NonNull final ProgramViewHolder holder, final int position)
         {
            // Null flags in the row data count as false and a null id as 0, so a row with missing
            // data shows as unselected and disabled.
            final McpProgramsItemData cleaningPhaseRowItem = getItem(position);
            final IconTextView iconTextView = holder.getIconTextView();
            final ProgramsViewModel viewModel = ProgramsWidget.this.item.get();
            final boolean programIsSelected = cleaningPhaseRowItem.getSelected() != null ? cleaningPhaseRowItem.getSelected() : false;
            final boolean programEnabledState = cleaningPhaseRowItem.getEnabled() != null ? cleaningPhaseRowItem.getEnabled() : false;
            final int id = cleaningPhaseRowItem.getId() != null ? cleaningPhaseRowItem.getId() : 0;
            // Text colour and icon tint share this one value: hc_blue for the selected row, blue2
            // for the others.
            final int colorSelectedOrNot = resources.getColor(programIsSelected ? R.color.hc_blue : R.color.blue2);
            iconTextView.setText(cleaningPhaseRowItem.getText());
            iconTextView.setTextColor(colorSelectedOrNot);
            iconTextView.setEnabled(programEnabledState);
            iconTextView.setSelected(programIsSelected);
            iconTextView.setId(id);
            // The click reads the holder's current position, so it stays correct when rows move
            // without being bound again.
            iconTextView.setOnClickListener(view -> {
               final int current = holder.getAdapterPosition();
               // A holder that has no adapter position, such as one being removed, ignores the
               // click.
               if (current != RecyclerView.NO_POSITION)
               {
                  viewModel.setSelectedProgram(current);
               }
            });
            iconTextView.setIcon(DrawableUtils.tintDrawable(cleaningPhaseRowItem.getIcon(), colorSelectedOrNot));
         }
      };
      contentView.setAdapter(adapter);
      contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      contentView.setLayoutManager(new GridLayoutManager(context, columns));
      contentView.addItemDecoration(new RecyclerView.ItemDecoration()
      {
         @Override
         public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
         {
            // Each cell gets space_m on its left and bottom and nothing on top or right. With
            // space_m between cells and no outer left edge, the grid starts flush with the
            // container.
            outRect.left = space;
            outRect.right = 0;
            outRect.bottom = space;
            outRect.top = 0;
            // items in the first column get no left spacing
            final int itemPosition = parent.getChildAdapterPosition(view);
            // With 3 columns, positions 0, 3 and 6 match. A view without an adapter position
            // yields -1, and in Java -1 % 3 is -1, so such a view keeps its left space.
            if (itemPosition % columns == 0)
            {
               outRect.left = 0;
            }
         }
      });
      // onBackpressureLatest keeps only the newest row list when lists arrive faster than they are
      // handled. Each list passes through CollectionUtils.copyList before submitList, and the grid
      // then scrolls to the view model's current selected index.
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::programInformation).onBackpressureLatest(), rowItems ->
      {
         adapter.submitList(CollectionUtils.copyList(rowItems));
         final ProgramsViewModel viewModel = item.get();
         if(viewModel != null)
         {
            contentView.scrollToPosition(viewModel.getCurrentSelectedProgramIndex());
         }
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

      // A null index scrolls to the first row, position 0.
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::getSelectedProgramIndex), integer -> contentView.scrollToPosition(integer != null ? integer : 0), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      // Only a changed description is applied. Each one resets the scroll to the top, so a newly
      // selected program's text starts at its beginning.
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramsViewModel::getSelectedProgramDescription).distinctUntilChanged(), program ->
      {
         descriptionView.setText(program);
         descriptionScrollView.scrollTo(0, 0);
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

      // On the first true the panel is built with width 0 and weight 1 in descriptionContainer, a
      // left margin of space_m plus a top margin on tablets, and is filled from the cached values.
      // Later trues only make it visible. False hides it with GONE, and a false that arrives
      // before any true does nothing.
      subscriptions.bindScheduled(this.observeSelected(ProgramViewModel::showEnergyForecast).distinctUntilChanged(), showForecast -> {
         if(showForecast)
         {
            if(energyForecastView == null)
            {
               energyForecastView = new EnergyForecastView(context);
               final LinearLayout.LayoutParams energyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
               energyParams.leftMargin = resources.getDimension(R.dimen.space_m);
               if(DeviceInfo.isTablet(context))
               {
                  energyParams.topMargin = resources.getDimension(R.dimen.space_m);
               }
               descriptionContainer.addView(energyForecastView, energyParams);
               // The numbers are applied even when null, but each text is applied only once it has
               // arrived.
               energyForecastView.setWater(lastWaterForecast);
               energyForecastView.setEnergy(lastEnergyForecast);
               if (lastEnergyForecastText != null)
               {
                  energyForecastView.setEnergyText(lastEnergyForecastText);
               }
               if (lastWaterForecastText != null)
               {
                  energyForecastView.setWaterText(lastWaterForecastText);
               }

            }
            else
            {
               energyForecastView.setVisibility(View.VISIBLE);
            }
         }
         else if(energyForecastView != null)
         {
            energyForecastView.setVisibility(View.GONE);
         }
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      // Forecast values and texts arriving before the view exists are kept and applied when it is
      // created.
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramViewModel::getWaterForecast).distinctUntilChanged(), waterForecast -> {
         // Each distinct value is cached as an int, with null kept as null, and pushed to the
         // panel only if the panel exists yet.
         lastWaterForecast = waterForecast == null ? null : waterForecast.intValue();
         if(energyForecastView != null)
         {
            energyForecastView.setWater(lastWaterForecast);
         }
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      subscriptions.bindScheduled(this.observeFlatMapped(ProgramViewModel::getEnergyForecast).distinctUntilChanged(), energyForecast -> {
         // Follows the same caching rule as the water value above.
         lastEnergyForecast = energyForecast == null ? null : energyForecast.intValue();
         if(energyForecastView != null)
         {
            energyForecastView.setEnergy(lastEnergyForecast);
         }
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

      // The forecast texts come from observeSelected rather than observeFlatMapped, and are cached
      // as received, including null.
      subscriptions.bindScheduled(this.observeSelected(ProgramViewModel::getEnergyForecastText).distinctUntilChanged(), text -> {
         lastEnergyForecastText = text;
         if(energyForecastView != null)
         {
            energyForecastView.setEnergyText(text);
         }
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
      subscriptions.bindScheduled(this.observeSelected(ProgramViewModel::getWaterForecastText).distinctUntilChanged(), text -> {
         lastWaterForecastText = text;
         if(energyForecastView != null)
         {
            energyForecastView.setWaterText(text);
         }
      }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

      return complexView;
   }


   /**
    * Every holder comes from onCreateViewHolder with an IconTextView, which is what lets
    * getIconTextView cast itemView. The font is set once per holder here, not on each bind.
    */
   private class ProgramViewHolder extends RecyclerView.ViewHolder
   {
      public ProgramViewHolder(final View v)
      {
         super(v);
         ((IconTextView)v).setTextFont(R.style.font_roboto_light_15);
      }


      public IconTextView getIconTextView()
      {
         return (IconTextView)this.itemView;
      }
   }
}
