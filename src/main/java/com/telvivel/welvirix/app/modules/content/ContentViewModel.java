/*
 * Abstract view model for a content screen that tracks three selections: a Content record, a
 * ContentItem entry and a home appliance whose details are published as the contentData map.
 * Setting an entry with setSelectedEntry clears the content first, so at most one of the two
 * drives getTitle. The appliance selection is re-evaluated by refreshSelection whenever the search
 * text changes, the subclass's entries source emits, or the currently published appliance reports
 * a change. The footer text, no-results icon and bar visibility combine applianceCount, the search
 * query, the filter list and the REST service flag. initialize must run before getNameLists,
 * because it creates the name-list map.
 */
package com.telvivel.welvirix.app.modules.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListDialogBase;
import com.telvivel.welvirix.app.e.notifications.NotificationFeed;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.ContentTypes;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.OperationState;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBarViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import view.binding.SavedProperty;

public abstract class ContentViewModel extends BaseViewModel implements com.telvivel.welvirix.app.modules.content.viewmodel.ContentViewModel, ContentItemViewModel
{
	/**
	 * Key of contentData that holds the published HomeApplianceModule itself.
	 */
	public final static String HA_VIEW_MODEL_KEY = "haViewModel";
	/**
	 * Key of contentData that holds the appliance category; publishApplianceDetails copies it into
	 * selectedApplianceId.
	 */
	public final static String IDENTIFIER_KEY = "identifier";
	/**
	 * Joins several filter names in the footer, e.g. ["Oven", "Hob"] becomes "Oven, Hob".
	 */
	public final static String SEPARATOR = ", ";

	private static final Logger LOGGER = LoggerFactory.getLogger(ContentViewModel.class);

	/**
	 * Selected Content record; setSelectedEntry resets it to null before changing the entry.
	 */
	protected final ObservableValue<Content> selectedContent = BaseObservable.create();
	private final ObservableValue<ContentItem> selectedEntry = BaseObservable.create(null);
	/**
	 * Details of the published appliance, or null when refreshSelection finds none to publish;
	 * also passed as context data to tracking calls.
	 */
	public final ObservableValue<Map<String, Object>> contentData = BaseObservable.create();
	// every change of the search text re-evaluates the selected appliance
	@SavedProperty
	protected final ObservableValue<String> searchInput = new BaseObservable("")
	{
		@Override
		public void set(Object value)
		{
			// Routes every set, including the setSearchText and selectDefaultSearchFilter paths,
			// through applySearch, so storing the value always triggers refreshSelection.
			applySearch((String) value);
		}

		public void applySearch(String text)
		{
			super.set(text);
			refreshSelection();
		}
	};
	protected final ModuleManager moduleManager;
	protected ContentModule contentModule;
	protected final ServiceApi restService;
	protected final TrackingManager trackingManager;
	protected final EventBus eventBus;
	protected final NotificationSource notificationSource;
	/**
	 * Item UUID to name-list pairs, read by getNameLists; it is null until initialize creates it.
	 */
	protected HashMap<UUID, Pair<String[], String[]>> nameListsById;

	/**
	 * Latest list from getEntriesObservable, kept so getEntryByType can search it synchronously;
	 * it holds an empty list before the first emission.
	 */
	private ObservableValue<List<ContentItem>> entries = new BaseObservable<>(CollectionUtils.<ContentItem>listOf());
	/**
	 * Starts at 0, so getContentAvailable reports false until a value above zero is set.
	 */
	private final ObservableValue<Integer> applianceCount = new BaseObservable<>(0);
	private final ObservableValue<String> searchQuery = new BaseObservable<>("");
	private final ObservableValue<List<String>> filters = new BaseObservable<>();

	/**
	 * Fired by selectContentById when no Content matches the given id.
	 */
	public Signal<Void> refreshSignal = Signal.create();
	/**
	 * Fired by selectEntryByType when no loaded entry has the requested type.
	 */
	public Signal<Void> reloadSignal = Signal.create();

	/**
	 * Category of the published appliance, or null; refreshSelection and hasSelectedAppliance
	 * compare it against the current module list.
	 */
	private String selectedApplianceId;
	/**
	 * Current change-event subscription of the published appliance, replaced by bindPrilaBex.
	 */
	private Subscription applianceBinding;

	public ContentViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context,
							ModuleManager moduleManager, ServiceApi restService, ContentModule contentModule,
							NotificationSource notificationSource, TrackingManager trackingManager, EventBus eventBus)
	{
		super(databaseManager, resourceHelper, context);
		this.moduleManager = moduleManager;
		this.restService = restService;
		this.contentModule = contentModule;
		this.notificationSource = notificationSource;
		this.trackingManager = trackingManager;
		this.eventBus = eventBus;
	}

	public ObservableValue<Content> getContent()
	{
		return selectedContent;
	}

	public ObservableValue<String> getSearchInput()
	{
		return searchInput;
	}

	@Override
	public void initialize()
	{
		super.initialize();
		// Publishes an initial appliance before any binding exists, so contentData is filled even
		// if the entries source has not emitted yet.
		refreshSelection();

		binder.bind(getEntriesSource(), (Action1<Object>) o -> refreshSelection());

		nameListsById = new HashMap<>();
		// Mirrors each emitted entry list into entries for getEntryByType.
		binder.bind(getEntriesObservable(), (Action1<List<ContentItem>>) contentItems -> entries.set(contentItems));
	}

	@Override
	public Observable<String> getTitle()
	{
		Content content = selectedContent.get();
		ContentItem selectedEntry = this.selectedEntry.get();
		// Content wins over the entry: its category, lower-cased with the English locale, names a
		// string resource, e.g. category "VIDEO" looks up "content_title_video". Without content
		// the entry title is used, and null without either.
		return Observable.just(content != null ? resourceHelper.getStringByName("content_title_" + content.getCategory().toLowerCase(Locale.ENGLISH)) : selectedEntry != null ? selectedEntry.getTitle() : null);
	}

	@Override
	public Observable<String> getSubtitle()
	{
		Content content = selectedContent.get();
		return Observable.just(content != null ? content.getTitle() : null);
	}

	/** The selected content's video address (kept in its language column, as the video screen reads it), or null when it is no video stream. */
	@Nullable
	public String getFallbackVideoUrl()
	{
		Content content = selectedContent.get();
		return content != null && ContentTypes.VIDEO_STREAM.equals(content.getCategory()) ? content.getLanguage() : null;
	}

	@Override
	public Observable<Boolean> isEnabled()
	{
		return Observable.just(false);
	}

	@Override
	public int getBackgroundColor()
	{
		return resourceHelper.getColor(contentModule.getRegionColorId());
	}

	@Override
	public Observable<Boolean> isSelected()
	{
		return Observable.just(false);
	}

	@Override
	public List<TaskFilterItem> getItems()
	{
		return getFilterItems();
	}

	@Override
	public Observable<Boolean> isExpanded()
	{
		// Returns null rather than an Observable, as do getFilter, getFilterValues, isEditable and
		// isPressable below.
		return null;
	}

	public abstract List<TaskFilterItem> getFilterItems();

	@Override
	public Observable<OperationState> getFilter()
	{
		return null;
	}

	@Override
	public Observable<Map<OperationState, String>> getFilterValues()
	{
		return null;
	}

	@Override
	public Observable<Boolean> isEditable()
	{
		return null;
	}

	@Override
	public ObservableValue<String> getTextSubject()
	{
		return searchInput;
	}

	@Override
	public Observable<ContentEvent> getClickEvents()
	{
		return Observable.just((ContentEvent) null);
	}

	@Override
	public Observable<ContentEvent> getLongClickEvents()
	{
		return Observable.just((ContentEvent) null);
	}

	@Override
	@Nullable
	public NotificationFeed getDisplayIcon()
	{
		return null;
	}

	@Override
	public Observable<Boolean> isNotificationViewSeparatorVisible()
	{
		// Built once per cache key; here getDisplayIcon returns null, so the result is false
		// unless a subclass supplies a feed, in which case it is true while the feed has any local
		// notification.
		return observableCache.getOrCreate("ContentViewModel.isNotificationViewSeparatorVisible", () ->
		{
			NotificationFeed feed = getDisplayIcon();
			return (feed != null) ? feed.getLocalNotifications().map(localNotifications -> localNotifications.size() > 0) : Observable.just(false);
		});
	}

	@Override
	public Observable<Boolean> isPressable()
	{
		return null;
	}

	@Override
	public Observable<Boolean> isHighlighted()
	{
		return Observable.just(true);
	}

	@Override
	public String getKey()
	{
		return resourceHelper.getFallbackImageUri();
	}

	@Override
	public ContentItemViewModel getContentCallbacks()
	{
		return this;
	}

	public Observable<List<ContentItem>> getVisibleEntries()
	{
		Observable<List<ContentItem>> entriesObservable = getEntriesObservable();
		// Subscribes to a fresh subclass observable and keeps only items whose isVisible is true
		// from each emitted list.
		return entriesObservable.map(items -> CollectionUtils.filter(items, i -> i.isVisible()));
	}

	public ObservableValue<Integer> getApplianceCount()
	{
		return applianceCount;
	}

	public ObservableValue<String> getSearchQuery()
	{
		return searchQuery;
	}

	public ObservableValue<List<String>> getFilters()
	{
		return filters;
	}

	public void selectApplianceById(String identifier)
	{
		// Scans the name-sorted appliances and publishes the first whose category equals
		// identifier; with no match nothing changes.
		for (HomeApplianceModule haModule : getAppliances())
		{
			if (haModule.getHomePrilaBex().getCategory().equals(identifier))
			{
				publishApplianceDetails(haModule);
				break;
			}
		}
	}

	public void setSearchText(String str)
	{
		searchInput.set(str);
	}

	public void selectApplianceFromIds(List<String> fenteVel)
	{
		if (fenteVel != null)
		{
			// Each identifier is a module name; the first one that resolves to a module wins, and
			// the selection then goes through that module's category.
			for (String identifier : fenteVel)
			{
				HomeApplianceModule applianceModule = moduleManager.getApplianceModuleByName(identifier);
				if (applianceModule != null)
				{
					selectApplianceById(applianceModule.getHomePrilaBex().getCategory());
					break;
				}
			}
		}
	}

	public void selectApplianceAt(int index)
	{
		// index refers to the name-sorted appliance list; an index outside it makes List.get
		// throw.
		publishApplianceDetails(getAppliances().get(index));
	}

	public ListDialogBase<HomeApplianceModule> createApplianceDialog(final Action1<HomeApplianceModule> choiceOrDismissAction)
	{
		final List<HomeApplianceModule> haModuleList = getSortedAppliances(HomeApplianceModule.class);

		Collections.sort(haModuleList, new SortComparators.ApplianceNameComparator());
		// Preselects the module whose category equals selectedApplianceId; with none selected or
		// no match, the dialog starts without a selection.
		Observable<HomeApplianceModule> selectedValue = Observable.just(CollectionUtils.findFirst(haModuleList, (haViewModule) -> {
			return selectedApplianceId != null && selectedApplianceId.equals(haViewModule.getHomePrilaBex().getCategory());
		}));

		// Rows show the appliance alias and a small icon chosen by appliance group.
		Func1<HomeApplianceModule, String> accessText = (module) -> {
			return module.getHomePrilaBex().getAlias();
		};
		final Func1<HomeApplianceModule, Observable<Drawable>> itemIcon = (module) -> {
			HomeAppliance2 homePrilaBex = module.getHomePrilaBex();
			return Observable.just(resourceHelper.getSmallIcon(homePrilaBex.getApplianceGroup()));
		};

		return new EnumListDialog<HomeApplianceModule>(resourceHelper, eventBus, Observable.just(resourceHelper.getString(R.string.pickeralertview_choose_home_appliance)),
				Observable.just(null), BaseObservable.create(haModuleList), accessText, itemIcon, selectedValue, choiceOrDismissAction, null)
		{
			@Override
			@NonNull
			public Observable<Boolean> isPositiveButtonEnabled()
			{
				// The positive button is always reported as disabled.
				return Observable.just(false);
			}

			@Override
			public int getItemTextColorRes()
			{
				return R.color.list_enum_control_dialog_item_hcgreen_text_selector;
			}
		};
	}

	public Observable<Boolean> getContentAvailable()
	{
		// Cached once; true only while applianceCount is above zero.
		return observableCache.getOrCreate("ContentViewModel.contentAvailable", () -> applianceCount.observe().map(count -> count > 0));
	}

	public Observable<String> getFooterMessage()
	{
		return Observable.combineLatest(getContentAvailable(), restService.observeFlag(),
				getSearchQuery().observe(), getFilters().observe(),
				(available, processing, searchQuery, filters) ->
				{
					ContentItem contentItem = selectedEntry.get();
					// An empty string is emitted whenever content is available or no entry is
					// selected; otherwise the text depends on the search query and the number of
					// filters.
					if (!available && contentItem != null)
					{
						if (TextUtils.isEmpty(searchQuery))
						{
							if (CollectionUtils.isNullOrEmpty(filters))
							{
								// No search and no filters: a loading text while the service flag
								// is on, else the entry's own empty message resource, e.g. one set
								// through createContentItemFull.
								return processing ? resourceHelper.getString(R.string.content_search_loading) : resourceHelper.getString(contentItem.getEmptyMessageRes());
							}
							else if (filters.size() == 1)
							{
								return resourceHelper.getFormattedString(R.string.content_search_returned_none_with_filter, filters.get(0));
							}
							else
							{
								// Example: query empty and filters ["Oven", "Hob"] gives the
								// with-filters text filled with "Oven, Hob".
								return resourceHelper.getFormattedString(R.string.content_search_returned_none_with_filters, StringUtils.joinWithSeparator(filters, SEPARATOR));
							}
						}
						else
						{
							if (CollectionUtils.isNullOrEmpty(filters))
							{
								return resourceHelper.getFormattedString(R.string.content_search_returned_none_with_search, searchQuery);
							}
							else if (filters.size() == 1)
							{
								return resourceHelper.getFormattedString(R.string.content_search_returned_none_with_search_with_filter, searchQuery, filters.get(0));
							}
							else
							{
								return resourceHelper.getFormattedString(R.string.content_search_returned_none_with_search_with_filters, searchQuery, StringUtils.joinWithSeparator(filters, SEPARATOR));
							}
						}
					}
					else
					{
						return "";
					}
				}).onBackpressureDrop();
	}

	public Observable<Drawable> getFilterNoResultsIcon()
	{
		return Observable.combineLatest(getContentAvailable(), getSearchQuery().observe(), getFilters().observe(),
				(available, searchQuery, filters) ->
				{
					Drawable drawable = null;
					// An icon is only shown when nothing is available, no search is typed and no
					// filter is set; otherwise null is emitted.
					if (!available && TextUtils.isEmpty(searchQuery) && CollectionUtils.isNullOrEmpty(filters))
					{
						ContentItem contentItem = selectedEntry.get();
						if (contentItem != null)
						{
							// The entry's page size value is used as a drawable resource id, as
							// set by createContentItemFull's pageSizeRes.
							drawable = resourceHelper.getDrawableById(contentItem.getPageSize());
						}
					}
					return drawable;
				}).onBackpressureDrop();
	}

	public Observable<Boolean> isFilterBarVisible()
	{
		// Visible only while content is unavailable and the service flag is on.
		return Observable.combineLatest(getContentAvailable(), restService.observeFlag(),
				(available, processing) -> !available && processing);
	}

	public Observable<Boolean> isSearchFilterBarVisible()
	{
		return observableCache.getOrCreate("ContentViewModel.searchFilterBarVisible", () ->
		{
			return Observable.combineLatest(getContentAvailable(), getSearchQuery().observe(), (available, searchQuery) ->
					!available && searchQuery.length() == 0);
		});
	}

	public List<HomeAppliance2> getPrilaBexOfType(Class moduleClass)
	{
		List<HomeAppliance2> prilaBexList = CollectionUtils.listOf();
		for (Object module : moduleManager.getModulesOfType(moduleClass))
		{
			// Every module returned for moduleClass is cast, so moduleClass must yield
			// HomeApplianceModule instances or the cast throws.
			HomeApplianceModule haModule = (HomeApplianceModule) module;
			prilaBexList.add(haModule.getHomePrilaBex());
		}

		return prilaBexList;
	}

	public List<HomeAppliance2> getPrilaBexByFilter(Class moduleClass, String vibId)
	{
		List<HomeAppliance2> prilaBexList = CollectionUtils.listOf();
		for (Object module : moduleManager.getModulesOfType(moduleClass))
		{
			HomeApplianceModule haModule = (HomeApplianceModule) module;
			HomeAppliance2 homePrilaBex = haModule.getHomePrilaBex();
			// vibId must be non-null; appliances with a null location never match.
			if (vibId.equals(homePrilaBex.getLocation()))
			{
				prilaBexList.add(homePrilaBex);
			}
		}

		return prilaBexList;
	}

	//
	// Operations
	//

	public void setContent(Content content)
	{
		String newSlug = content != null ? content.getId() : null;
		Content currentContent = selectedContent.get();
		String currentSlug = currentContent != null ? currentContent.getId() : null;
		// Compares ids null-safely, so content with the same id as the current one, or null while
		// none is set, does not re-emit.
		if (!TextUtils.equals(newSlug, currentSlug))
		{
			selectedContent.set(content);
		}
	}

	@Nullable
	public ContentItem getSelectedEntry()
	{
		return selectedEntry.get();
	}

	public Observable<ContentItem> observeSelectedEntry()
	{
		return selectedEntry.observe();
	}

	public abstract Observable<List<ContentItem>> getEntriesObservable();

	public void setSelectedEntry(ContentItem item)
	{
		if (!ObjectUtils.isEqual(getSelectedEntry(), item))
		{
			// Content is cleared before the entry changes, so observers of the entry see no stale
			// content.
			setContent(null);
			selectedEntry.set(item);
		}
	}

	@Nullable
	public String getSelectedEntryName() {
		ContentItem selectedEntry = this.selectedEntry.get();
		return selectedEntry != null ? selectedEntry.getTitle() : null;
	}

	public Pair<String[], String[]> getNameLists(ContentItem item)
	{
		// Returns null when no lists are stored for the item's UUID; calling before initialize
		// throws because the map is still null.
		return nameListsById.get(item.getUuid());
	}

	public ContentItem getEntryByType(ContentItem.ContentType type)
	{
		// Returns the first loaded entry of that type, or null when none is loaded yet.
		return CollectionUtils.findFirst(entries.get(), i -> i.getType() == type);
	}

	public void selectEntryByType(ContentItem.ContentType type)
	{
		if (type != null)
		{
			ContentItem item = getEntryByType(type);
			if (item != null)
			{
				setSelectedEntryIfChanged(item);
			}
			else
			{
				// The type is not among the loaded entries, so listeners are asked to reload them.
				reloadSignal.fire(this);
			}
		}
	}

	public void selectContentById(String slug, Account account)
	{
		// Both the account and the slug are required; otherwise nothing happens.
		if (account != null && slug != null)
		{
			Content content = ContentQueryBuilder.findContentById(account, slug, AppBootstrapper.getInstance().getDao());
			if (content != null)
			{
				setContentIfChanged(content);
			}
			else
			{
				refreshSignal.fire(this);
			}
		}
	}

	public void selectDefaultSearchFilter()
	{
		// Example: filter items named "All" and "Oven" with search text "Ovn" match nothing, so
		// the search is set to "All"; with no items it becomes "".
		String firstItemText = (getFilterItems().isEmpty()) ? "" : getFilterItems().get(0).getName();
		List<TaskFilterItem> filterItemSearch = CollectionUtils.filter(getFilterItems(), filterItem -> filterItem.getName().equals(searchInput.get()));
		boolean isNoFilterInItems = filterItemSearch.isEmpty();
		// Setting the search text also triggers refreshSelection through searchInput.
		if (searchInput.get().equals("") || isNoFilterInItems)
		{
			searchInput.set(firstItemText);
		}
	}

	//
	// Tracking
	//

	public void trackSearch(String search)
	{
		// Reports the search under the content state name, passing the current contentData, which
		// may be null.
		String stateName = trackingManager.getContentStateName(this, true);
		Map<String, Object> data = contentData.get();
		trackingManager.trackStateForSection(stateName, search, data);
	}

	public void trackFavoriteToggle(boolean favoriteSet)
	{
		String eventName = favoriteSet ? "Tap.AddFavorite" : "Tap.RemoveFavorite";
		Map<String, Object> contentContext = contentData.get();
		trackingManager.trackAction(eventName, contentContext);
	}

	//
	// Protected/private functions
	//

	protected void refreshSelection()
	{
		// update currently selected appliance or select first one from list
		if (contentData.get() != null && hasSelectedAppliance())
		{
			selectApplianceById(selectedApplianceId);
		}
		else
		{
			List<HomeApplianceModule> applianceList = getAppliances();
			if (applianceList != null && applianceList.size() > 0 && hasSelectedAppliance() == false)
			{
				publishApplianceDetails(applianceList.get(0));
			}
			else
			{
				contentData.set(null);
				selectedApplianceId = null;
			}
		}
	}

	/**
	 * emptyMsgRes feeds the footer's empty message and pageSizeRes the no-results icon.
	 */
	protected ContentItem createContentItemFull(String description, ContentItem.ContentType type, Double scale, List<String> tags, String title, String subtitle, int imageRes, int position, int emptyMsgRes, int pageSizeRes)
	{
		ContentItem item = createContentItem(description, type, scale, tags, title, subtitle, position);
		item.setImageRes(imageRes);
		item.setEmptyMessageRes(emptyMsgRes);
		item.setPageSize(pageSizeRes);

		return item;
	}

	protected ContentItem createContentItemWithImage(String description, ContentItem.ContentType type, Double scale, List<String> tags, String title, String subtitle, int imageRes, int position)
	{
		ContentItem item = createContentItem(description, type, scale, tags, title, subtitle, position);
		item.setImageRes(imageRes);
		return item;
	}

	protected ContentItem createContentItemWithUrl(String description, ContentItem.ContentType type, Double scale, List<String> tags, String title, String subtitle, String url, int position)
	{
		ContentItem item = createContentItem(description, type, scale, tags, title, subtitle, position);
		// A null url leaves the item without a URL; a malformed one is logged and the item is
		// still returned.
		try
		{
			if (url != null)
			{
				item.setUrl(new URL(url));
			}
		} catch(MalformedURLException e)
		{
			LOGGER.error("failed to create URL for KeyVisual cause:" + e.getMessage());
		}
		return item;
	}

	private ContentItem createContentItem(String description, ContentItem.ContentType type, Double scale, List<String> tags, String title, String subtitle, int position)
	{
		ContentItem item = new ContentItem();
		item.setDescription(description);
		item.setType(type);
		// A null scale leaves the item's default scale untouched.
		if (scale != null)
		{
			item.setScale(scale);
		}
		item.setTags(tags);
		item.setTitle(title);
		item.setSubtitle(subtitle);
		item.setPosition(position);

		// Favorite entries query enabled records; every other type queries by its tags as
		// keywords.
		if (type == ContentItem.ContentType.FAVORITE)
		{
			item.getQuery().whereEnabled();
		}
		else
		{
			item.getQuery().addKeywords(tags);
		}

		return item;
	}

	public abstract Intent createIntent(Context context, AbstractModule sourceModule, ContentItem filterEntry);

	public abstract @Nullable CategoryAndFilterBarViewModel createCategoryFilter(ContentItem entry);

	protected abstract Observable getEntriesSource();

	private void publishApplianceDetails(HomeApplianceModule haViewModel)
	{
		// The three number rows are added only for non-empty values, in a fixed order of
		// registration id, MAC address, then connection id.
		List<Pair<String, String>> normalInfo = CollectionUtils.listOf();
		Map<String, Object> data = MapUtils.mapOf();
		HomeAppliance2 prilaBex = haViewModel.getHomePrilaBex();

		// Rebinds to this appliance's change events so that any change re-runs refreshSelection().
		// The bindPrilaBex() call keeps at most one such binding alive.
		bindPrilaBex(prilaBex);

		if (prilaBex != null)
		{
			String eNumber = prilaBex.getRegistrationId();
			if (eNumber != null && eNumber.length() > 0)
			{
				normalInfo.add(new Pair<>(resourceHelper.getString(R.string.service_diagnosis_info_enumber_title), eNumber));
			}
			String zNumber = prilaBex.getMacAddress();
			if (zNumber != null && zNumber.length() > 0)
			{
				normalInfo.add(new Pair<>(resourceHelper.getString(R.string.service_diagnosis_info_znumber_title), zNumber));
			}
			String fdNumber = prilaBex.getConnectionId();
			if (fdNumber != null && fdNumber.length() > 0)
			{
				normalInfo.add(new Pair<>(resourceHelper.getString(R.string.service_diagnosis_info_fdnumber_title), fdNumber));
			}
			data.put("haGroup", prilaBex.getApplianceGroup());
			data.put(IDENTIFIER_KEY, prilaBex.getCategory());
			data.put("brand", prilaBex.getBrand());
			data.put("vib", prilaBex.getLocation());
			data.put("alias", prilaBex.getAlias());
			data.putAll(ZenraRioUtils.buildFeatureValueMap(prilaBex, resourceHelper));
			data.put("accessories", ZenraRioUtils.getAssociatedItems(prilaBex, AppBootstrapper.getInstance().getDao()));
		}

		// These keys are set even when prilaBex is null. In that case IDENTIFIER_KEY is
		// absent, and selectedApplianceId becomes null.
		data.put("normalInfo", normalInfo);
		// Counts by fetching and sorting the module list again.
		data.put("homeApplianceCount", countAppliances());
		data.put(HA_VIEW_MODEL_KEY, haViewModel);

		// contentData is published before selectedApplianceId is updated, so observers of
		// contentData still read the previous id.
		contentData.set(data);
		selectedApplianceId = (String) data.get(IDENTIFIER_KEY);
	}

	private void bindPrilaBex(HomeAppliance2 prilaBex)
	{
		if (applianceBinding != null)
		{
			// Drops the previous appliance's binding even when the new appliance is null.
			binder.unsubscribe(applianceBinding);
		}
		if (prilaBex != null)
		{
			// Each change event calls refreshSelection, which republishes this appliance and
			// rebinds it.
			applianceBinding = binder.bind(prilaBex.getChangeSubject().getObservable(), (Action1<Object>) hd -> refreshSelection());
		}
	}

	private boolean hasSelectedAppliance()
	{
		// A null selectedApplianceId never matches, so the result is then false.
		for (HomeApplianceModule haModule : getAppliances())
		{
			if (haModule.getHomePrilaBex().getCategory().equals(selectedApplianceId))
			{
				return true;
			}
		}

		return false;
	}

	private List<HomeApplianceModule> getAppliances()
	{
		List<HomeApplianceModule> applianceList;

		// Each call queries the module manager and sorts the result by appliance name.
		applianceList = getSortedAppliances(HomeApplianceModule.class);

		return applianceList;
	}

	private List<HomeApplianceModule> getSortedAppliances(Class<HomeApplianceModule> moduleClass)
	{
		List<HomeApplianceModule> applianceList = moduleManager.getModulesOfType(moduleClass);
		Collections.sort(applianceList, new SortComparators.ApplianceNameComparator());
		return applianceList;
	}

	private void setContentIfChanged(@NonNull Content content)
	{
		Content currentContent = selectedContent.get();
		// Compares only ids; unlike setSelectedEntry, it leaves the selected entry as it is.
		if (currentContent == null || !currentContent.getId().equals(content.getId()))
		{
			setContent(content);
		}
	}

	private void setSelectedEntryIfChanged(@NonNull ContentItem item)
	{
		ContentItem currentContentItem = selectedEntry.get();
		// Compares only entry types, and unlike setSelectedEntry does not clear the selected
		// content.
		if (currentContentItem == null || !currentContentItem.getType().equals(item.getType()))
		{
			selectedEntry.set(item);
		}
	}

	private int countAppliances()
	{
		List<HomeApplianceModule> applianceList = getAppliances();
		// A null list counts as zero appliances.
		return applianceList != null ? applianceList.size() : 0;
	}

	public String getSelectedApplianceId()
	{
		return selectedApplianceId;
	}
}
