/*
 * Drives the cooking content screen. It builds the list of cooking category entries, loads the
 * recipe for the selected content item, and exposes the observables and commands the view binds to
 * for section tabs, sharing, the grocery link and sending a program instruction to a home
 * appliance. initialize() must run before these streams carry data: it ties selectedContent to the
 * recipe request, ties recipe changes and appliance add/remove events to rebuilding
 * programAppliances, and ties selectedInstruction to the per-group appliance holders and the
 * displayed appliance name. Many derived streams are memoized in observableCache under fixed
 * string keys, so repeated getter calls share one stream. The recipe, the selected instruction and
 * step, the loading and sending flags, and the appliance holders form the state that the commands
 * and the section view models built in getLongClickEvents read and write.
 */
package com.telvivel.welvirix.app.modules.content.cooking;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import org.koin.java.KoinJavaComponent;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.EmptyArg;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.notification.NotificationProvider;
import com.telvivel.welvirix.app.e.notifications.LocalNotificationSource;
import com.telvivel.welvirix.app.e.notifications.NotificationFeed;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.main.FilterActivity;
import com.telvivel.welvirix.app.model.ContentFilter;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionVib;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeIngredient;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientList;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.ContentFilterFactory;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.notifications.RecipeNotificationDataSource;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.CookingSearchState;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.DirectionsSectionViewModelImpl;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeAdjustmentSectionViewModelImpl;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeIngredientsSectionViewModelImpl;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipePreparationSectionViewModelImpl;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.SearchFilterViewModel;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;
import com.telvivel.welvirix.app.modules.content.views2.ContentFilterFragment2;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptions;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.ArrayUtils;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.webextension.GustoFragment;
import com.telvivel.welvirix.app.widgets.OperationState;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBarViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * View model implementation for cooking content. Holds a list of child content items as
 * categories and handles the selection of a category item.
 */
public class CookingViewModel extends ContentViewModel implements CookingSearchState {
    /**
     * Section keys held in the text subject and searchInput. getLongClickEvents maps each key to a
     * section view model. isEnabled, isFilterVisible, isSearchVisible and isLoading compare the
     * current key against them.
     */
    public static final String PREPARATION_SECTION_ID = "Section.Id.Preparation";
    public static final String INGREDIENTS_SECTION_ID = "Section.Id.Ingredients";
    public static final String DIRECTIONS_SECTION_ID = "Section.Id.Directions";
    public static final String ADJUSTMENT_SECTION_ID = "Section.Id.AdjustmentValues";

    private static final Logger LOGGER = LoggerFactory.getLogger(CookingViewModel.class);

    /**
     * Suffixes appended to the account id to form per-account preference keys. For example,
     * account id "a1" gives "a1_last_recipe_identifier". saveLastRecipe writes the first two keys,
     * and the four getters below read all of them.
     */
    private static final String LAST_RECIPE_IDENTIFIER_SUFFIX = "_last_recipe_identifier";
    private static final String LAST_RECIPE_TIMESTAMP_SUFFIX = "_last_recipe_timestamp";
    private static final String LAST_COFFEE_RECIPE_IDENTIFIER_SUFFIX = "_last_coffee_recipe_identifier";
    private static final String LAST_COFFEE_RECIPE_TIMESTAMP_SUFFIX = "_last_coffee_recipe_timestamp";
    /**
     * Matched against OtherAsset.getExtra() on the account's assets. It is also the single key
     * that refreshSelection puts into contentData, which is attached to the recipe tracking
     * actions.
     */
    private static final String SIMPLORA_ENABLED_FEATURE = "Feature.GroceryShopping.Simplora.Enabled";

    private final Account account;
    protected final EventBus eventBus;

    /**
     * Created on first request by getHealthyLifeFragment and reused afterwards;
     * shoppingListFragment below works the same way.
     */
    private GustoFragment healthyLifeFragment;

    private List<String> sectionIds = new ArrayList<>();

    /**
     * Reassigned each time buildContentGroups emits and stays null until the first emission.
     * createFilteredIntent dereferences it directly, so it may only be called after the entries
     * stream has produced a list.
     */
    private ContentItem cookingSearchItem;
    private ContentItem favoritesItem;

    /**
     * Guards the double-checked creation of notificationFeed in getDisplayIcon. dataSourceLock
     * does the same for notificationSource in getNotificationSource.
     */
    private final Object notificationFeedLock = new Object();
    /**
     * Current binding that copies the selected appliance's alias into applianceName.
     * updateApplianceName unsubscribes it before binding a new holder, so only one holder feeds
     * the title at a time.
     */
    private Subscription applianceSubscription;
    /**
     * Private to this class and separate from the superclass field of the same name.
     * getDisplayIcon uses super.notificationSource explicitly to build the feed and this one as
     * the feed's subscriber.
     */
    private NotificationProvider notificationSource;
    private GustoFragment shoppingListFragment;
    private NotificationFeed notificationFeed;
    private final Object dataSourceLock = new Object();

    /**
     * For each program instruction of the current recipe, lists the appliances able to run it.
     * Instructions with no matching appliance have no entry. Starts empty and is replaced as a
     * whole by updateProgramAppliances.
     */
    private final ObservableValue<Map<ProgramInstruction, List<HomeApplianceModule>>> programAppliances =
            BaseObservable.create(new HashMap());
    /**
     * Holds a ProgramInstruction, an AlternativeSetting or null, which is why it is typed Object.
     * getKeyOf derives the appliance group key from either kind, and only a ProgramInstruction can
     * be sent.
     */
    private final ObservableValue<Object> selectedInstruction = BaseObservable.create();
    /**
     * Set together with the instruction in switchToAdjustmentSection and handed to
     * RecipeAdjustmentSectionViewModelImpl, which shares this holder.
     */
    private final ObservableValue<RecipeStep> selectedStep = BaseObservable.create();
    /**
     * Null when the selected content is not "Recipe2", while its request is pending, or after a
     * rejected load. getFilter tells these cases apart through isLoading.
     */
    private final ObservableValue<Recipe> recipe = BaseObservable.create();
    private final ObservableValue<Boolean> isLoading = BaseObservable.create(false);
    /**
     * True from the start of sendProgram until its promise settles. observeCanSendProgram reports
     * false meanwhile, which disables both send commands.
     */
    private final ObservableValue<Boolean> isSending = BaseObservable.create(false);
    private final ObservableValue<String> applianceName = BaseObservable.create();
    /**
     * One holder per appliance group, created on first use by getApplianceHolder. A holder's value
     * is the appliance currently chosen for that group. It survives instruction changes, so
     * choosing an appliance once applies to every later instruction of the same group.
     */
    private final Map<HomeApplianceGroup, ObservableValue<HomeApplianceModule>> applianceHolders = new HashMap<>();

    public CookingViewModel(final DatabaseManager dao, final ResourceHelper resourceHelper,
                            final Context context, final ModuleManager moduleManager,
                            final ServiceApi apiServices, final Account account,
                            final ContentModule contentModule, final NotificationSource notificationSource,
                            final EventBus bus, TrackingManager trackingManager) {
        super(dao, resourceHelper, context, moduleManager, apiServices, contentModule,
                notificationSource, trackingManager, bus);

        // May be null. Account-dependent paths then yield nothing: no cookbook or special items,
        // false feature flags and null preference reads.
        this.account = account;
        this.eventBus = bus;
    }

    public List<String> getSectionIds() {
        return sectionIds;
    }

    public void setSectionIds(final List<String> sectionIds) {
        this.sectionIds = sectionIds;
    }

    public ContentItem getCookingSearchItem() {
        return this.cookingSearchItem;
    }

    @Override
    public void initialize() {
        // Superclass setup runs first; the bindings below rely on binder and selectedContent being
        // set up there.
        super.initialize();

        // Each new selection first clears the instruction, the recipe and the loading flag, so a
        // recipe or instruction from the previously selected content never remains visible.
        binder.bind(selectedContent.observe(), (Content selectedContentValue) -> {
            selectedInstruction.set(null);
            recipe.set(null);
            isLoading.set(false);

            // Only the "Recipe2" category triggers a remote recipe load. Any other content leaves
            // recipe null, and isRecipeContent is false for it, so getFilter stays UNDEFINED.
            if (selectedContentValue != null && "Recipe2".equals(selectedContentValue.getCategory())) {
                isLoading.set(true);
                // isLoading is cleared on every outcome for the content still selected. A rejected
                // load leaves the recipe null, which the loading state reports as FAILED.
                restService.requestRecipeForContent(selectedContentValue).always((state, recipe, rejection) -> {
                    // Drops responses for content that is no longer selected. Example: the user
                    // selects A, then B; when A's answer arrives it is ignored, and B's own
                    // request still clears isLoading for B.
                    if (selectedContent.get() != selectedContentValue) {
                        return;
                    }

                    if (Promise.State.RESOLVED.equals(state)) {
                        // The recipe is stored before the first instruction is chosen, so the
                        // recipe-driven streams and the instruction-driven appliance handling both
                        // run against the new recipe.
                        CookingViewModel.this.recipe.set(recipe);
                        selectFirstInstruction(recipe);
                    }

                    isLoading.set(false);
                });
            }
        });

        // Fires on each recipe change and on each appliance add or removal. Either way the
        // instruction-to-appliance map is recomputed for the current recipe, which may be null and
        // then gives an empty map.
        binder.bind(observeReloadTrigger(), (Recipe changedRecipe) -> {
            updateProgramAppliances(changedRecipe);
        });

        // On each instruction change, a compatible appliance is chosen in that group's holder
        // first, then the title is rebound to that holder.
        binder.bind(selectedInstruction.observe(), (Object instruction) -> {
            updateSelectedAppliance(instruction);
            updateApplianceName(getKeyOf(instruction));
        });
    }

    @Override
    public void shutdown() {
        super.shutdown();

        // This detaches the source from the feed and drops the feed, so a later
        // getDisplayIcon call builds a fresh one.
        if (notificationFeed != null) {
            notificationFeed.unsubscribe(notificationSource);
            notificationFeed = null;
        }
    }

    @Override
    public List<TaskFilterItem> getFilterItems() {
        // Returns an empty list for anything but "Recipe2" content, so the tab bar only shows for
        // recipes. Each tab's flags follow whether the recipe has loaded.
        final List<TaskFilterItem> filterItems = CollectionUtils.listOf();

        if (isRecipeContent()) {
            filterItems.add(new TaskFilterItem(PREPARATION_SECTION_ID,
                    resourceHelper.getString(R.string.recipes_tabbar_preparation_label),
                    observeRecipeAvailable(), observeRecipeAvailable()));
            // The ingredients tab's last flag also requires a phone. On tablets getClickEvents
            // provides the ingredients view model alongside the other sections instead.
            filterItems.add(new TaskFilterItem(INGREDIENTS_SECTION_ID,
                    resourceHelper.getString(R.string.recipes_tabbar_ingredients_label),
                    observeRecipeAvailable(), Observables.all(Observable.just(DeviceInfo.isPhone(context)), observeRecipeAvailable())));
            filterItems.add(new TaskFilterItem(DIRECTIONS_SECTION_ID,
                    resourceHelper.getString(R.string.recipes_tabbar_cooking_label),
                    observeRecipeAvailable(), observeRecipeAvailable()));
            filterItems.add(new TaskFilterItem(ADJUSTMENT_SECTION_ID,
                    resourceHelper.getString(R.string.recipes_tabbar_senddata_label),
                    observeRecipeAvailable(), observeRecipeAvailable()));
        }

        return filterItems;
    }

    @Override
    public Intent createIntent(final Context context, final AbstractModule abstractModule, final ContentItem entry) {
        // HEALTHY_LIFE and SHOPPING_LIST entries are recorded as the selected entry and open
        // DetailsActivity with no content. Every other entry opens FilterActivity hosting
        // ContentFilterFragment2 for that entry.
        final Intent intent;
        if (ContentItem.ContentType.HEALTHY_LIFE.equals(entry.getType())
                || ContentItem.ContentType.SHOPPING_LIST.equals(entry.getType())) {
            setSelectedEntry(entry);
            intent = DetailsActivity.createIntent(context, abstractModule, entry.getType(), (Content) null);
        } else {
            intent = FilterActivity.createIntent(context, abstractModule, ContentFilterFragment2.class, entry);
        }

        return intent;
    }

    @Override
    public void setContent(final Content data) {
        // After the superclass stores the content, the section key is chosen from the selected
        // content's category. If the category or the account id is null, the current section key
        // is left untouched.
        super.setContent(data);

        final Content selectedContentValue = selectedContent.get();
        if (selectedContentValue != null) {
            final String region = selectedContentValue.getCategory();
            String authKey = account != null ? account.getAccountId() : null;

            if (region != null && authKey != null) {
                int value = -1;
                // Maps the category to a case number. Only "Recipe" gives 0; anything else stays
                // at -1 and falls to the default branch.
                switch (region) {
                    case "Recipe":
                        value = 0;
                        break;
                }

                switch (value) {
                    case 0:
                        // For "Recipe" content the last-recipe preferences are written and the
                        // view opens on the preparation section. For any other category the key is
                        // cleared to "", which matches no section, so getLongClickEvents yields no
                        // section view model.
                        saveLastRecipe(authKey);
                        getTextSubject().set(PREPARATION_SECTION_ID);
                        break;

                    default:
                        getTextSubject().set("");
                        break;
                }
            }
        }
    }

    @Override
    public Observable<List<ContentItem>> getEntriesObservable() {
        // Cached, so every subscriber shares one combined build of the category groups instead of
        // rebuilding the entries per subscription.
        return observableCache.getOrCreate("CookingViewMode.getContentGroups",
                CookingViewModel.this::buildContentGroups);
    }

    @Nullable
    @Override
    public CategoryAndFilterBarViewModel createCategoryFilter(final ContentItem parent) {
        return new SearchFilterViewModel(account, AppBootstrapper.getInstance().getDao(), resourceHelper, context, eventBus,
                ContentFilterFactory.createFilter(parent, resourceHelper), parent, KoinJavaComponent.<TrackActionUC>get(TrackActionUC.class), moduleManager);
    }

    @Override
    protected Observable getEntriesSource() {
        // Both subjects are primed with startWith, so a subscriber gets a signal immediately. The
        // 500 ms debounce collapses bursts: the two priming events arrive together and produce one
        // emission half a second later.
        return Observable.merge(
                        ServiceApi.thirdSubject.toObservable().startWith(EventArgs.create(this, null)),
                        ServiceApi.secondSubject.toObservable().startWith(EventArgs.create(this, null))
                ).debounce(500L, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void refreshSelection() {
        // Rebuilds contentData with a single entry: the flag key mapped to the account's matching
        // asset value. It is false when there is no account or no such asset. The commands attach
        // this map to their tracking actions.
        Map<String, Object> contentData = MapUtils.mapOf();
        boolean simploraEnabled = false;

        if (account != null) {
            final OtherAsset simploraEnabledAsset = CollectionUtils.findFirst(account.otherAssets(),
                    currentAsset -> currentAsset.getExtra().equals(SIMPLORA_ENABLED_FEATURE));

            if (simploraEnabledAsset != null) {
                simploraEnabled = simploraEnabledAsset.isValueTrue();
            }
        }

        contentData.put(SIMPLORA_ENABLED_FEATURE, simploraEnabled);
        this.contentData.set(contentData);
    }

    @Override
    public Observable<Boolean> isEnabled() {
        // Always true on tablets. On phones it is true only while the ingredients or adjustment
        // section is current.
        return DeviceInfo.isTablet(context) ? Observable.just(true) :
                getTextSubject().observe()
                        .map((String sectionKey) -> ObjectUtils.containsEqual(sectionKey, INGREDIENTS_SECTION_ID,
                                ADJUSTMENT_SECTION_ID));
    }

    @Override
    public Observable<Boolean> isSelected() {
        // True only while recipe content is selected but no recipe is available, which covers both
        // a pending and a failed load. isExpanded applies the same rule.
        return Observable.combineLatest(
                observeIsRecipeContent(),
                recipe.observe(),
                (isRecipe, recipe) -> isRecipe && recipe == null
        );
    }

    @Override
    public Observable<Boolean> isExpanded() {
        return Observable.combineLatest(
                observeIsRecipeContent(),
                recipe.observe(),
                (isRecipe, recipe) -> isRecipe && recipe == null
        );
    }

    @Override
    public Observable<OperationState> getFilter() {
        // Worked cases: "Recipe2" content still loading gives RUNNING; the recipe loaded gives
        // UNDEFINED; loading finished with a null recipe gives FAILED. Non-recipe content gives
        // UNDEFINED whatever the other values are.
        return Observable.combineLatest(
                observeIsRecipeContent(),
                recipe.observe(),
                isLoading.observe(),
                (isRecipe, recipe, isLoading) -> {
                    OperationState state = OperationState.UNDEFINED;
                    if (isRecipe) {
                        state = isLoading ? OperationState.RUNNING : recipe != null ?
                                OperationState.UNDEFINED : OperationState.FAILED;
                    }

                    return state;
                }
        );
    }

    @Override
    public Observable<Map<OperationState, String>> getFilterValues() {
        // Supplies the texts for the RUNNING and FAILED states reported by getFilter. It emits a
        // null map for non-recipe content.
        return observeIsRecipeContent()
                .map((Boolean isRecipe) -> {
                    Map<OperationState, String> messages = null;
                    if (isRecipe) {
                        messages = new HashMap<>();
                        messages.put(OperationState.RUNNING, resourceHelper.getString(R.string.content_web_loading));
                        messages.put(OperationState.FAILED, resourceHelper.getString(R.string.error_file_download_failed_message));
                    }

                    return messages;
                });
    }

    @Override
    public Observable<Boolean> isEditable() {
        // True only when recipe content is selected and its recipe has loaded, so it is never true
        // together with isSelected.
        return Observable.combineLatest(
                observeIsRecipeContent(),
                recipe.observe(),
                (isRecipe, recipe) -> isRecipe && recipe != null
        );
    }

    @Nullable
    @Override
    public NotificationFeed getDisplayIcon() {
        // Built on first call and kept until shutdown drops it. The feed comes from the superclass
        // notification source under the GUSTO source, and this class's recipe data source
        // subscribes to it once, when the feed is created.
        if (notificationFeed == null) {
            synchronized (notificationFeedLock) {
                if (notificationFeed == null) {
                    notificationFeed = LocalNotificationSource.create(super.notificationSource, com.telvivel.welvirix.app.notification.NotificationSource.GUSTO, null,
                            null);
                    notificationFeed.subscribe(getNotificationSource());
                }
            }
        }

        return notificationFeed;
    }

    @Override
    public Observable<Boolean> isPressable() {
        return Observable.just(true);
    }

    @Override
    public Observable<ContentEvent> getClickEvents() {
        // Only on tablets, and only once a recipe is loaded, this emits an ingredients view model
        // whatever the current section is; otherwise it emits null. The content stream is included
        // only to re-emit when the content changes.
        return Observable.combineLatest(
                getContent().observe(),
                recipe.observe(),
                (content, recipe) -> recipe != null && DeviceInfo.isTablet(context) ?
                        new RecipeIngredientsSectionViewModelImpl(recipe) : null
        );
    }

    @Override
    public Observable<ContentEvent> getLongClickEvents() {
        // Chooses the view model for the current section whenever the section, the content or the
        // recipe changes. It emits null when no recipe is loaded or the key matches no section.
        return Observable.combineLatest(
                getTextSubject().observe(),
                getContent().observe(),
                recipe.observe(),
                (currentSectionId, content, recipe) -> {
                    ContentEvent viewModel = null;

                    if (recipe != null) {
                        switch (currentSectionId) {
                            case INGREDIENTS_SECTION_ID:
                                viewModel = new RecipeIngredientsSectionViewModelImpl(recipe);
                                break;

                            case PREPARATION_SECTION_ID:
                                viewModel = new RecipePreparationSectionViewModelImpl(recipe, resourceHelper);
                                break;

                            case DIRECTIONS_SECTION_ID:
                                // The directions view model reports a chosen step through this
                                // callback. The callback moves the screen to the adjustment
                                // section with that step's first instruction preselected.
                                viewModel = new DirectionsSectionViewModelImpl(
                                        recipe,
                                        (RecipeStep recipeStep) -> {
                                            switchToAdjustmentSection(recipeStep);
                                        },
                                        resourceHelper);
                                break;

                            case ADJUSTMENT_SECTION_ID:
                                // Receives the shared selectedInstruction and selectedStep
                                // holders. Changes made in the adjustment section therefore feed
                                // straight into appliance selection and the send checks here.
                                viewModel = new RecipeAdjustmentSectionViewModelImpl(recipe, resourceHelper,
                                        moduleManager, selectedInstruction, selectedStep, observeInstructionAppliances());
                                break;
                        }
                    }

                    return viewModel;
                }
        );
    }

    @Override
    public Observable<Boolean> isFilterVisible() {
        // Always true on tablets. On phones it is true only in the ingredients section.
        return observableCache.getOrCreate(
                "CookingViewModel.isFooterShareSectionVisible",
                () -> DeviceInfo.isTablet(context) ? Observable.just(true) :
                        getTextSubject().observe()
                                .map((String sectionKey) -> INGREDIENTS_SECTION_ID.equals(sectionKey))
        );
    }

    @Override
    public Observable<Boolean> isSearchVisible() {
        // True only while the adjustment section is current.
        return getTextSubject().observe()
                .map((String sectionKey) -> ADJUSTMENT_SECTION_ID.equals(sectionKey));
    }

    @Override
    public Command searchText() {
        // The command's enabled state follows whether a recipe is loaded, and its action re-checks
        // the recipe before use. The share intent is wrapped in a chooser and posted on the event
        // bus for the view layer to start.
        return new ActionCommand(
                param -> {
                    final Recipe recipeValue = recipe.get();

                    if (recipeValue != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(recipeValue));

                        // The subject line is the title of the recipe's category content and is
                        // omitted when that is null.
                        final Content recipeSetting = recipeValue.getCategory();
                        if (recipeSetting != null) {
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, recipeSetting.getTitle());
                        }
                        shareIntent.setType("text/plain");

                        final Intent selectShareIntent = Intent.createChooser(shareIntent,
                                resourceHelper.getString(R.string.button_share_title));
                        eventBus.post(new NavigationArg(selectShareIntent));
                    }

                    return null;
                },
                recipe.observe()
                        .map((Recipe recipeValue) -> recipeValue != null)
        );
    }

    @Override
    public Command categoryFilter() {
        // Tracks the tap with the current contentData, then posts the recipe's grocery link to the
        // GUSTO section. No enabled stream is supplied; isFeatureVisible gates visibility instead.
        return new ActionCommand(
                param -> {
                    final Recipe recipeValue = recipe.get();

                    if (recipeValue != null) {
                        final Map data = contentData.get();
                        trackingManager.track(new TrackingAction("Tap.Recipe.SimploraBuyLink", data));
                        eventBus.post(new SectionTextArg(recipeValue.getGroceryShoppingLink(), Section.GUSTO));
                    }

                    return null;
                }
        );
    }

    @Override
    public Observable<Boolean> isFeatureVisible() {
        // True only when the account flag is set and the loaded recipe has a non-empty grocery
        // link.
        return observableCache.getOrCreate(
                "CookingViewModel.isBuyButtonVisible",
                () -> observeSimploraAvailable()
        );
    }

    @Override
    public Command featureFilter() {
        // Enabled only when the selected program instruction has more than one matching appliance,
        // which is when the chooser offers a real choice.
        return new ActionCommand(
                param -> {
                    showApplianceChooser();
                    return null;
                },
                observeMoreThanOneAppliance()
        );
    }

    @Override
    public Command keywordFilter() {
        // Sends the selected program and opens the appliance's details once the send succeeds.
        // ingredientFilter sends the same program and posts an EmptyArg when done, whatever the
        // outcome. Both are enabled by observeCanSendProgram.
        return new ActionCommand(
                () -> {
                    final Map data = contentData.get();
                    trackingManager.track(new TrackingAction("Tap.Recipe.Adjust", data));
                    return sendProgram(true);
                },
                observeCanSendProgram()
        );
    }

    @Override
    public Command ingredientFilter() {
        return new ActionCommand(
                () -> {
                    final Map data = contentData.get();
                    trackingManager.track(new TrackingAction("Tap.Recipe.Send", data));
                    return sendProgram(false);
                },
                observeCanSendProgram()
        );
    }

    @Override
    public Observable<String> titleText() {
        return observeApplianceName();
    }

    @Override
    public Observable<Boolean> isLoading() {
        // True only in the adjustment section with both an appliance and a program instruction
        // selected. An AlternativeSetting selection keeps it false.
        return Observable.combineLatest(
                searchInput.observe(),
                observeIsApplianceSelected(),
                observeIsProgramInstructionSelected(),
                (String sectionId, Boolean isApplianceSelected, Boolean isProgramInstructionSelected) ->
                        ADJUSTMENT_SECTION_ID.equals(sectionId) && isApplianceSelected && isProgramInstructionSelected
        );
    }

    public Observable<Map<ProgramInstruction, List<HomeApplianceModule>>> observeInstructionAppliances() {
        return programAppliances.observe();
    }

    public Intent createFilteredIntent(final Context context, final AbstractModule abstractModule,
                                       final ContentFilter filter) {
        // Marks the hidden search item as selected before building the intent.
        setSelectedEntry(cookingSearchItem);
        final Intent intent;
        if (ContentItem.ContentType.HEALTHY_LIFE.equals(cookingSearchItem.getType())
                || ContentItem.ContentType.SHOPPING_LIST.equals(cookingSearchItem.getType())) {
            intent = DetailsActivity.createIntent(context, abstractModule, cookingSearchItem.getType(), (Content) null);
        } else {
            // The filter is merged with " AND " into the query of a new ContentItem built from the
            // search item, and that new item is passed on. A null filter gives the search item's
            // unmodified query.
            final ContentItem outputQueryItem = new ContentItem(cookingSearchItem);
            if (filter != null) {
                outputQueryItem.setQuery(outputQueryItem.getQuery().merge(" AND ", filter));
            }

            intent = FilterActivity.createIntent(context, abstractModule,
                    ContentFilterFragment2.class, outputQueryItem);
        }

        return intent;
    }

    public String getLastRecipeIdentifier() {
        // Each of these four getters returns null without an account. The timestamp is stored as
        // whole seconds in string form.
        return account != null ? PreferenceStore.getString(account.getAccountId() + LAST_RECIPE_IDENTIFIER_SUFFIX) : null;
    }

    public String getLastRecipeTimestamp() {
        return account != null ? PreferenceStore.getString(account.getAccountId() + LAST_RECIPE_TIMESTAMP_SUFFIX) : null;
    }

    public String getLastCoffeeRecipeIdentifier() {
        return account != null ? PreferenceStore.getString(account.getAccountId() + LAST_COFFEE_RECIPE_IDENTIFIER_SUFFIX) : null;
    }

    public String getLastCoffeeRecipeTimestamp() {
        return account != null ? PreferenceStore.getString(account.getAccountId() + LAST_COFFEE_RECIPE_TIMESTAMP_SUFFIX) : null;
    }

    @Nullable
    public GustoFragment getGustoFragment(final ContentItem.ContentType contentType) {
        GustoFragment fragment = null;

        // Only HEALTHY_LIFE and SHOPPING_LIST have a fragment; any other type returns null. Each
        // page's fragment is created once and reused.
        switch (contentType) {
            case HEALTHY_LIFE:
                fragment = getHealthyLifeFragment();
                break;

            case SHOPPING_LIST:
                fragment = getShoppingListFragment();
                break;
        }

        return fragment;
    }

    ////////////////////////////////////////// private methods //////////////////////////////////////////

    @NonNull
    private Observable<List<ContentItem>> buildContentGroups() {
        // Re-emits whenever any source emits. With no account and both flags false, the result is
        // [search, misc grocery, good to know, favorites]. With an account, the cookbook and any
        // special items are inserted after search.
        return Observable.combineLatest(
                buildOneCookbookItem(),
                buildGoodToKnowItem(),
                buildMiscGroceryItem(),
                buildSpecialRecipeItems(),
                observeFeatureFlag("WebExtension.Gusto.HealthyLife.Enabled"),
                observeFeatureFlag("WebExtension.Gusto.ShoppingList.Enabled"),
                (oneCookbookItem, goodToKnowItem, miscGroceryItem, specialRecipeItems,
                 isHealthyLifeEnabled, isShoppingListEnabled) -> {
                    final List<ContentItem> groups = CollectionUtils.listOf();
                    // The categories the favorites and search entries query over; they span all of
                    // the cooking groups.
                    final List<String> queryCategories = CollectionUtils.listOf(
                            "Recipe", "CoffeeTip",
                            "CookingTip", "HerbTip",
                            "SpiceTip", "MiscGrocery",
                            "FoodInfo", "SpecialGroup"
                    );

                    // The name arrays and their selection-case arrays are concatenated in the same
                    // group order. Each pair of source arrays of equal length therefore keeps
                    // matching positions in the result.
                    String[] filterList = ArrayUtils.concat(
                            resourceHelper.getStringArray(R.array.cooking_filter_list),
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_list),
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_misc_groceries)
                    );

                    String[] listSelectionCase = ArrayUtils.concat(
                            resourceHelper.getStringArray(R.array.cooking_filter_list_selection_case),
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_list_selection_case),
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_selection_misc_groceries)
                    );

                    if (oneCookbookItem != null) {
                        groups.add(oneCookbookItem);
                    }

                    if (specialRecipeItems != null) {
                        for (final ContentItem specialItem : specialRecipeItems) {
                            if (specialItem != null) {
                                groups.add(specialItem);
                            }
                        }
                    }

                    if (miscGroceryItem != null) {
                        groups.add(miscGroceryItem);
                    }

                    if (goodToKnowItem != null) {
                        groups.add(goodToKnowItem);
                    }

                    final Pair<String[], String[]> favoriteRecipeLists =
                            new Pair<>(filterList, listSelectionCase);

                    // Favorites sits at sort position 8.0. It is rebuilt on every emission and,
                    // through nameListsById, shares the combined filter pair with the search item.
                    favoritesItem = createContentItemFull(
                            "",
                            ContentItem.ContentType.FAVORITE,
                            8.0d,
                            queryCategories,
                            resourceHelper.getString(R.string.recipes_keyvisual_favorites),
                            null,
                            R.drawable.recipes_keyvisual_favorites,
                            R.drawable.favorites_small_icon,
                            R.string.content_favorites_hint,
                            R.drawable.guide_favorites_add);
                    // nameListsById maps each item's uuid to its pair of filter name arrays; every
                    // group built in this class registers its own pair this way.
                    nameListsById.put(favoritesItem.getUuid(), favoriteRecipeLists);

                    favoritesItem.getSubItems().addAll(CollectionUtils.listOf(
                            oneCookbookItem,
                            miscGroceryItem,
                            goodToKnowItem
                    ));

                    if (specialRecipeItems != null) {
                        favoritesItem.getSubItems().addAll(specialRecipeItems);
                    }

                    cookingSearchItem = createContentItemWithImage(
                            "",
                            ContentItem.ContentType.COOKING_SEARCH,
                            null,
                            queryCategories,
                            resourceHelper.getString(R.string.recipes_search_titlelabel),
                            resourceHelper.getString(R.string.recipes_search_titlelabel_long),
                            R.drawable.recipes_keyvisual_search,
                            R.drawable.search_small_icon
                    );
                    cookingSearchItem.setVisible(false);

                    nameListsById.put(cookingSearchItem.getUuid(), favoriteRecipeLists);
                    // The search item's sub-items are the groups collected so far. It is then
                    // inserted first, so it never contains itself, favorites, or the healthy life
                    // and shopping list entries.
                    cookingSearchItem.getSubItems().addAll(groups);
                    groups.add(0, cookingSearchItem);

                    groups.add(favoritesItem);

                    // The healthy life entry requires the account flag. The shopping list entry
                    // requires both the local feature toggle and the account flag. Both sit at
                    // sort position 9.0 with an empty category list.
                    if (isHealthyLifeEnabled) {
                        groups.add(createContentItemWithImage(
                                "",
                                ContentItem.ContentType.HEALTHY_LIFE,
                                9.0d,
                                CollectionUtils.listOf(),
                                resourceHelper.getString(R.string.recipes_keyvisual_healthylife),
                                resourceHelper.getString(R.string.recipes_keyvisual_healthylife_long),
                                R.drawable.recipes_keyvisual_healthydiet,
                                R.drawable.healthydiet_small_icon));
                    }

                    if ((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.WebExtension.ShoppingList").
                            get() && isShoppingListEnabled) {
                        groups.add(createContentItemWithImage(
                                "",
                                ContentItem.ContentType.SHOPPING_LIST,
                                9.0d,
                                CollectionUtils.listOf(),
                                resourceHelper.getString(R.string.gusto_keyvisual_shoppinglist),
                                resourceHelper.getString(R.string.gusto_keyvisual_shoppinglist_long),
                                R.drawable.recipes_keyvisual_shoppinglist,
                                R.drawable.shoppinglist_small_icon));
                    }

                    return groups;
                }
        );
    }

    @NonNull
    private Observable<ContentItem> buildOneCookbookItem() {
        // Emits once at subscription and again on each secondSubject event. It yields null without
        // an account, which buildContentGroups skips. The cookbook uses sort position 1.0 and the
        // recipe filter arrays.
        return ServiceApi.secondSubject.toObservable().startWith(EventArgs.create(this, null))
                .map(args -> {
                    ContentItem oneCookbookItem = null;

                    if (account != null) {
                        final List<String> queryCategories = CollectionUtils.listOf(
                                "Recipe");
                        oneCookbookItem = createContentItemWithImage(
                                "",
                                ContentItem.ContentType.ONECOOKBOOK,
                                1.0d,
                                queryCategories,
                                resourceHelper.getString(R.string.recipes_keyvisual_one_cookery_book),
                                resourceHelper.getString(R.string.recipes_keyvisual_one_cookery_book_long),
                                R.drawable.recipes_keyvisual_general,
                                R.drawable.cookerybook_small_icon);

                        final Pair<String[], String[]> cookbookLists = new Pair<>(
                                    resourceHelper.getStringArray(R.array.cooking_filter_list),
                                    resourceHelper.getStringArray(R.array.cooking_filter_list_selection_case));
                        nameListsById.put(oneCookbookItem.getUuid(), cookbookLists);
                    }

                    return oneCookbookItem;
                });
    }

    @NonNull
    private Observable<ContentItem> buildGoodToKnowItem() {
        // Always yields an item, at sort position 7.0, querying the two tip categories with the
        // helper filter arrays.
        return ServiceApi.secondSubject.toObservable().startWith(EventArgs.create(this, null))
                .map(args -> {
                    final List<String> queryCategories = CollectionUtils.listOf(
                            "CookingTip", "CoffeeTip");
                    final ContentItem goodToKnowItem = createContentItemWithImage(
                            "",
                            ContentItem.ContentType.GOOD_TO_KNOW,
                            7.0d,
                            queryCategories,
                            resourceHelper.getString(R.string.recipes_keyvisual_good_to_know),
                            resourceHelper.getString(R.string.recipes_keyvisual_good_to_know_long),
                            R.drawable.recipes_keyvisual_tips,
                            R.drawable.knowledge_small_icon);
                    final Pair<String[], String[]> goodToKnowLists = new Pair<>(
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_list),
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_list_selection_case)
                    );
                    nameListsById.put(goodToKnowItem.getUuid(), goodToKnowLists);
                    return goodToKnowItem;
                });
    }

    @NonNull
    private Observable<ContentItem> buildMiscGroceryItem() {
        // Always yields an item, at sort position 7.0, covering grocery, herb, spice and food info
        // content with its own filter arrays.
        return ServiceApi.secondSubject.toObservable().startWith(EventArgs.create(this, null))
                .map(args -> {
                    final List<String> queryCategories = CollectionUtils.listOf(
                            "MiscGrocery", "HerbTip",
                            "SpiceTip", "FoodInfo");
                    final ContentItem miscGroceryItem = createContentItemWithImage(
                            "",
                            ContentItem.ContentType.MISC_GROCERY,
                            7.0d,
                            queryCategories,
                            resourceHelper.getString(R.string.recipes_keyvisual_groceries),
                            resourceHelper.getString(R.string.recipes_keyvisual_groceries_long),
                            R.drawable.recipes_keyvisual_groceries,
                            R.drawable.groceries_small_icon);
                    final Pair<String[], String[]> miscGroceryLists = new Pair<>(
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_misc_groceries),
                            resourceHelper.getStringArray(R.array.cooking_helper_filter_selection_misc_groceries)
                    );
                    nameListsById.put(miscGroceryItem.getUuid(), miscGroceryLists);
                    return miscGroceryItem;
                });
    }

    @NonNull
    private Observable<List<ContentItem>> buildSpecialRecipeItems() {
        // Emits an empty list without an account. Otherwise it produces one item per special
        // recipe group that has related keywords and whose resulting query returns content.
        return ServiceApi.secondSubject.toObservable().startWith(EventArgs.create(this, null))
                .map(args -> {
                    final List<ContentItem> specialItems = CollectionUtils.listOf();
                    if (account != null) {
                        final List<String> queryCategories = CollectionUtils.listOf(
                                "Recipe", "CoffeeTip",
                                "CookingTip", "HerbTip",
                                "SpiceTip", "MiscGrocery",
                                "FoodInfo", "ExternalRecipe"
                        );
                        final List<Content> specialRecipeGroups = ContentQueryBuilder
                                .queryByGroupType(account, ContentItem.ContentType.SPECIAL_RECIPE, "gusto", AppBootstrapper.getInstance().getDao());
                        // Sorted before positions are computed, so the item order follows
                        // ByItemsAndTimestampComparator.
                        Collections.sort(specialRecipeGroups, new SortComparators.ByItemsAndTimestampComparator());

                        for (final Content specialRecipeGroup : specialRecipeGroups) {
                            final List<RelatedKeyword> sections = CollectionUtils.copyList(specialRecipeGroup.getRelatedKeywords());
                            // we found valid content only if the group has a non empty section list
                            if (sections.size() > 0) {
                                // The position is the group's index over the full sorted list,
                                // including skipped groups. For example, with four groups the
                                // items get 1.0, 1.25, 1.5 and 1.75. They stay below 2.0 and so
                                // sort next to the cookbook at 1.0.
                                final double dSortPos = specialRecipeGroups.indexOf(specialRecipeGroup) / (double) specialRecipeGroups.size();
                                final ContentItem specialItem = createContentItemWithUrl(
                                        "",
                                        ContentItem.ContentType.SPECIAL_RECIPE,
                                        1.0d + dSortPos,
                                        queryCategories,
                                        specialRecipeGroup.getTitle(),
                                        specialRecipeGroup.getSummary(),
                                        specialRecipeGroup.getTitle(),
                                        R.drawable.special_small_icon);

                                // restrict the item's query to the group's keywords
                                final List<String> keys = CollectionUtils.map(sections,
                                        relatedKeyword -> relatedKeyword.getKeyword());

                                for (final String key : keys) {
                                    // Each keyword adds one placeholder clause to the item's
                                    // categories, its value to the keywords, and the key to the
                                    // query.
                                    specialItem.getCategories().add("( Keyword.KEY = ? )");
                                    specialItem.getKeywords().add(key);
                                    specialItem.getQuery().addKeywords(CollectionUtils.listOf(key));
                                }

                                // we only add special content item for the group if the resulting query result is valid
                                final List<Content> contents = ContentQueryBuilder
                                        .queryByContentGroup(account, specialItem, false, AppBootstrapper.getInstance().getDao());
                                // Keeps the item only if its query yields at least one content and
                                // no equal item was already added; such items get the recipe
                                // filter arrays.
                                if (contents != null && (contents.size() > 0) && !specialItems.contains(specialItem)) {
                                    final Pair<String[], String[]> specialRecipeSearchLists =
                                            new Pair<>(
                                                    resourceHelper.getStringArray(R.array.cooking_filter_list),
                                                    resourceHelper.getStringArray(R.array.cooking_filter_list_selection_case));
                                    nameListsById.put(specialItem.getUuid(), specialRecipeSearchLists);
                                    specialItems.add(specialItem);
                                }
                            }
                        }
                    }

                    return specialItems;
                });
    }

    private void saveLastRecipe(final String authKey) {
        final Content selectedContentValue = selectedContent.get();
        if (selectedContentValue != null) {
            // Stores the selected content id and the current time in whole seconds. For example,
            // 1234567 ms is stored as "1234".
            PreferenceStore.putString(authKey + LAST_RECIPE_IDENTIFIER_SUFFIX,
                    selectedContentValue.getId());
            PreferenceStore.putString(authKey + LAST_RECIPE_TIMESTAMP_SUFFIX,
                    String.valueOf(System.currentTimeMillis() / 1000));
        }
    }

    private Observable<Boolean> observeIsRecipeContent() {
        // Re-evaluated on each content emission, but it reads selectedContent rather than the
        // emitted value.
        return observableCache.getOrCreate("CookingViewModel.isRecipeContentObservable",
                () -> getContent().observe()
                        .map((Content content) -> isRecipeContent()));
    }

    @NonNull
    private Boolean isRecipeContent() {
        final Content content = selectedContent.get();
        return content != null && "Recipe2".equals(content.getCategory());
    }

    private Observable<Boolean> observeRecipeAvailable() {
        // Cached and shared by all four recipe tabs in getFilterItems.
        return observableCache.getOrCreate("CookingViewModel.isRecipeAvailable",
                () -> recipe.observe()
                        .map((Recipe recipeValue) -> recipeValue != null));
    }

    private String buildShareText(Recipe recipeValue) {
        // Layout: the servings text and a blank line, then for each ingredient list its name on
        // its own line preceded by a newline, then one tab-indented line per ingredient with that
        // ingredient's unit. Lists with a null name skip the heading.
        StringBuilder shareText = new StringBuilder();

        if (recipeValue != null) {
            final String servings = recipeValue.getServings();
            if (servings != null) {
                shareText.append(servings);
                shareText.append("\n\n");
            }

            for (RecipeIngredientList ingredientList : recipeValue.getIngredients()) {
                String listName = ingredientList.getName();
                if (listName != null) {
                    shareText.append("\n");
                    shareText.append(listName);
                    shareText.append("\n");
                }

                List<RecipeIngredient> ingredients = ingredientList.getIngredients();
                if (ingredients != null && ingredients.size() > 0) {
                    for (RecipeIngredient ingredient : ingredients) {
                        shareText.append("\t");
                        shareText.append(ingredient.getUnit());
                        shareText.append("\n");
                    }
                }
            }
        }

        return shareText.toString();
    }

    @NonNull
    private Observable<Boolean> observeSimploraAvailable() {
        // Re-checks the account's flag asset on each thirdSubject event and whenever link
        // availability changes, then combines the two with AND.
        return observableCache.getOrCreate("CookingViewModel.isSimploraAvailable",
                () -> Observable.combineLatest(
                        ServiceApi.thirdSubject.toObservable().startWith(EventArgs.create(this, null)),
                        observeSimploraLinkAvailable(),
                        (args, isLinkValid) -> {
                            boolean result = false;

                            if (account != null) {
                                final OtherAsset simploraEnabledAsset = CollectionUtils.findFirst(account.otherAssets(),
                                        currentAsset -> currentAsset.getExtra().equals(SIMPLORA_ENABLED_FEATURE));
                                if (simploraEnabledAsset != null) {
                                    result = OtherAssets.isTrue(simploraEnabledAsset);
                                }
                            }

                            return result && isLinkValid;
                        }
                )
        );
    }

    private Observable<Boolean> observeSimploraLinkAvailable() {
        return observableCache.getOrCreate("CookingViewModel.isSimploraLinkAvailable",
                () -> recipe.observe()
                        .switchMap((Recipe r) -> (r != null) ? r.getGroceryShoppingLinkObservable() :
                                Observable.just((String)null))
                        .map((String url) -> !TextUtils.isEmpty(url))
        );
    }

    @NonNull
    private Observable<Boolean> observeCanSendProgram() {
        // Each input change produces an inner check stream, and switchOnNext follows only the
        // latest one. The result is false while sending, for a null or AlternativeSetting
        // selection, with no appliance, or when the appliance has no command descriptions.
        return observableCache.getOrCreate("CookingViewModel.canSendProgram",
                () -> Observable.switchOnNext(
                        Observable.combineLatest(
                                isSending.observe(),
                                selectedInstruction.observe(),
                                observeSelectedAppliance(),
                                (Boolean isSending, Object target, HomeApplianceModule appliance) -> {
                                    Observable<Boolean> result = null;

                                    if (!isSending && target instanceof ProgramInstruction && appliance != null) {
                                        final ProgramInstruction instruction = (ProgramInstruction)target;
                                        final String command = instruction.getDefaultValue();
                                        final String value = instruction.getTag();

                                        final CommandDescriptions descriptions = appliance.getCommandStringHandler();
                                        if (descriptions != null) {
                                            // Both the program command and the requirement value
                                            // taken from the instruction's tag must validate on
                                            // the appliance.
                                            result = Observables.all(
                                                    descriptions.validateCommand(command),
                                                    descriptions.validateRequirements(value));
                                        }
                                    }

                                    return result != null ? result : Observable.just(false);
                                }
                        )
                )
        );
    }

    @Nullable
    private ObservableValue<HomeApplianceModule> getSelectedApplianceHolder() {
        return getApplianceHolder(getSelectedKey());
    }

    @Nullable
    private ObservableValue<HomeApplianceModule> getApplianceHolder(final String key) {
        // Returns null for an empty key, an unmapped group, or a group with no modules. Otherwise
        // the holder is created once per group, seeded with the first module, and cached. Later
        // calls return that same holder even if the modules change.
        ObservableValue<HomeApplianceModule> homeAppliance = null;

        final HomeApplianceGroup group = toApplianceGroup(key);
        if (group != null) {
            homeAppliance = applianceHolders.get(group);
            if (homeAppliance == null) {
                // get all appliance modules of the given group
                final List<HomeApplianceModule> homeApplianceModules = moduleManager
                        .getApplianceModulesByGroup(group);
                if (homeApplianceModules.size() > 0) {
                    homeAppliance = BaseObservable.create();
                    homeAppliance.set(homeApplianceModules.get(0));

                    applianceHolders.put(group, homeAppliance);
                }
            }
        }

        return homeAppliance;
    }

    @Nullable
    private String getSelectedKey() {
        return getKeyOf(selectedInstruction.get());
    }

    @Nullable
    private String getKeyOf(final Object instruction) {
        String key = null;
        if (instruction instanceof ProgramInstruction) {
            key = ((ProgramInstruction)instruction).getMax();
        } else if (instruction instanceof AlternativeSetting) {
            key = ((AlternativeSetting)instruction).getText();
        }

        return key;
    }

    @Nullable
    private HomeApplianceGroup getSelectedApplianceGroup() {
        return toApplianceGroup(getSelectedKey());
    }

    @NonNull
    private Observable<String> observeSelectedKey() {
        // Cached stream of group keys for the selected instruction; observeSelectedAppliance
        // switches on it.
        return observableCache.getOrCreate("CookingViewModel.selectedTargetApplianceObservable",
                () -> selectedInstruction.observe()
                        .map(this::getKeyOf));
    }

    @Nullable
    private String getApplianceName(final HomeApplianceGroup group) {
        String applianceName = null;

        final ObservableValue<HomeApplianceModule> homeAppliance = applianceHolders.get(group);
        if (homeAppliance != null) {
            final HomeApplianceModule homeApplianceValue = homeAppliance.get();
            if (homeApplianceValue != null) {
                applianceName = homeApplianceValue.getHomePrilaBex().getCategory();
            }
        }

        return applianceName;
    }

    @Nullable
    private String getSelectedProgramKey() {
        final Object instruction = selectedInstruction.get();
        return instruction instanceof ProgramInstruction ?
                ((ProgramInstruction)instruction).getDefaultValue() : null;
    }

    @NonNull
    private Observable<HomeApplianceModule> observeSelectedAppliance() {
        // switchMap follows the holder of the current key's group. Picking another appliance in
        // the chooser re-emits here without any change of instruction, and it emits null when no
        // holder exists.
        return observableCache.getOrCreate("CookingViewModel.selectedHomeApplianceModuleObservable",
                () -> observeSelectedKey()
                        .switchMap((String key) -> {
                            final ObservableValue<HomeApplianceModule> applianceHolder =
                                    getApplianceHolder(key);
                            return applianceHolder != null ? applianceHolder.observe() :
                                    Observable.just((HomeApplianceModule) null);
                        })
        );
    }

    @NonNull
    private Observable<Boolean> observeIsApplianceSelected() {
        return observableCache.getOrCreate("CookingViewModel.isHomeApplianceSelected",
                () -> observeSelectedAppliance()
                        .map((HomeApplianceModule appliance) -> appliance != null));
    }

    @NonNull
    private Observable<String> observeApplianceName() {
        return applianceName.observe();
    }

    @NonNull
    private Observable<Boolean> observeMoreThanOneAppliance() {
        // True only when a ProgramInstruction is selected and its entry in programAppliances lists
        // at least two appliances. A missing entry counts as false.
        return observableCache.getOrCreate("CookingViewModel.isMoreThanOneApplianceAvailable",
                () -> Observable.combineLatest(
                        selectedInstruction.observe(),
                        programAppliances.observe(),
                        (Object instruction, Map<ProgramInstruction, List<HomeApplianceModule>> appliances) -> {
                            boolean isMoreThanOne = false;

                            if (instruction instanceof ProgramInstruction) {
                                final List<HomeApplianceModule> homeAppliances = appliances.get(instruction);
                                isMoreThanOne = homeAppliances != null && homeAppliances.size() > 1;
                            }

                            return isMoreThanOne;
                        }
                )
        );
    }

    @NonNull
    private Observable<Boolean> observeIsProgramInstructionSelected() {
        return observableCache.getOrCreate("CookingViewModel.isProgramInstructionSelected",
                () -> selectedInstruction.observe()
                        .map((Object instruction) -> instruction instanceof ProgramInstruction));
    }

    @NonNull
    private Observable<Void> observeApplianceCountChanges() {
        // Both sources are primed, so it emits once at subscription and again on every appliance
        // add or removal; the value is always null.
        return observableCache.getOrCreate("CookingViewModel.homeApplianceCountChanged",
                () -> Observable.combineLatest(
                        moduleManager.getApplianceAdded().toObservable().startWith(EventArgs.create(this, null)),
                        moduleManager.getApplianceRemoved().toObservable().startWith(EventArgs.create(this, null)),
                        (addArgs, removeArgs) -> null
                )
        );
    }

    @NonNull
    private Observable<Recipe> observeReloadTrigger() {
        // Emits the current recipe whenever the recipe or the appliance count changes, so
        // appliance matching is redone when devices come and go.
        return observableCache.getOrCreate("CookingViewModel.reloadStepAppliancesTrigger",
                () -> Observable.combineLatest(
                        recipe.observe(),
                        observeApplianceCountChanges(),
                        (Recipe recipe, Void param) -> recipe
                )
        );
    }

    private void updateApplianceName(final String applianceKey) {
        // The old binding is removed first; otherwise the previous group's appliance would keep
        // overwriting the name.
        if (applianceSubscription != null) {
            binder.unsubscribe(applianceSubscription);
            applianceSubscription = null;
        }

        final ObservableValue<HomeApplianceModule> homeAppliance = getApplianceHolder(applianceKey);
        if (homeAppliance != null) {
            // Updates arrive on the computation scheduler. Null appliance values are skipped, so
            // the last name stays. With no holder the name also keeps its previous value.
            applianceSubscription = binder.bindPropertyOn(homeAppliance, (HomeApplianceModule applianceValue) -> {
                if (applianceValue != null) {
                    applianceName.set(applianceValue.getHomePrilaBex().getAlias());
                }
            }, Schedulers.computation());
        }
    }

    private void updateProgramAppliances(final Recipe observedRecipe) {
        // A fresh map is filled and assigned once at the end, so observers see one complete map
        // per rebuild. A null recipe yields an empty map.
        final Map<ProgramInstruction, List<HomeApplianceModule>> instructionAppliancesMap =
                new HashMap<>();

        if (observedRecipe != null) {
            for (final RecipeStep recipeStep : observedRecipe.getSteps()) {
                for (final ProgramInstruction programInstruction : recipeStep.getProgramInstructions()) {
                    final List<HomeApplianceModule> applianceList = findAppliances(programInstruction, moduleManager);
                    if (!applianceList.isEmpty()) {
                        instructionAppliancesMap.put(programInstruction, applianceList);
                    }
                }
            }
        }

        programAppliances.set(instructionAppliancesMap);
    }

    private static List<HomeApplianceModule> findAppliances(final ProgramInstruction instruction,
                                                            final ModuleManager moduleManager) {
        final String command = instruction.getDefaultValue();
        final List<HomeApplianceModule> applianceModules =
                moduleManager.getApplianceModulesByGroup(toApplianceGroup(instruction.getMax()));
        final boolean isValueDictionaryEmpty = instruction.getInstructionVibs().isEmpty();
        final Object[] segments = CollectionUtils.map(instruction.getInstructionVibs(),
                (ProgramInstructionVib vib) -> vib.getVibrationId())
                .toArray();

        return CollectionUtils.filter(applianceModules,
                (HomeApplianceModule currentModule) -> {
                    final CommandDescriptions descriptions = currentModule.getCommandStringHandler();
                    return (descriptions != null && descriptions.isPropertyPresent(command)) &
                            (isValueDictionaryEmpty || ObjectUtils.containsEqual(currentModule.getHomePrilaBex().getLocation(), segments));
                });
    }

    private void updateSelectedAppliance(final Object instruction) {
        // Only program instructions change the appliance. The user's current choice is kept if it
        // supports the command; otherwise the first matching appliance from programAppliances is
        // used, or null when none matches. AlternativeSetting selections leave the holders alone.
        if (instruction instanceof ProgramInstruction) {
            final ProgramInstruction programInstruction = (ProgramInstruction)instruction;

            final ObservableValue<HomeApplianceModule> homeAppliance =
                    getApplianceHolder(programInstruction.getMax());
            if (homeAppliance != null) {
                final boolean isSupported = isCommandSupported(programInstruction.getDefaultValue(),
                        homeAppliance.get());
                if (!isSupported) {
                    final List<HomeApplianceModule> modules = programAppliances.get().get(programInstruction);
                    if (modules != null && modules.size() > 0) {
                        homeAppliance.set(modules.get(0));
                    } else {
                        homeAppliance.set(null);
                    }
                }
            }
        }
    }

    private void switchToAdjustmentSection(final RecipeStep recipeStep) {
        // Prefers the step's first program instruction and falls back to its alternative setting.
        // A null step or a step with neither only logs a warning.
        Object selectedInstructions = null;

        if (recipeStep != null) {
            // determine the initially selected instruction object
            final List<ProgramInstruction> programInstructions = recipeStep.getProgramInstructions();
            if (programInstructions.size() > 0) {
                selectedInstructions = programInstructions.get(0);
            } else {
                selectedInstructions = recipeStep.getAlternativeSetting();
            }
        }

        // finally switch to adjustment section & pre-select command & step
        if (selectedInstructions != null) {
            selectedInstruction.set(selectedInstructions);
            searchInput.set(CookingViewModel.ADJUSTMENT_SECTION_ID);
            selectedStep.set(recipeStep);
        } else {
            LOGGER.warn("Tried to switch to adjustment value section but supplied recipe step " +
                    "did not had any valid instructions. Aborted the process.");
        }
    }

    private void selectFirstInstruction(final Recipe observedRecipe) {
        // Picks the first step that has either a program instruction or an alternative setting.
        // The selection is null when no step has one or the recipe is null.
        Object selectionResult = null;

        if (observedRecipe != null) {
            for (final RecipeStep recipeStep : observedRecipe.getSteps()) {
                final List<ProgramInstruction> programInstructions =
                        recipeStep.getProgramInstructions();
                if (programInstructions.size() > 0) {
                    selectionResult = programInstructions.get(0);
                } else {
                    selectionResult = recipeStep.getAlternativeSetting();
                }

                if (selectionResult != null) {
                    break;
                }
            }
        }

        selectedInstruction.set(selectionResult);
    }

    private void showApplianceChooser() {
        // Does nothing unless a ProgramInstruction with an entry in programAppliances is selected.
        final Object instruction = selectedInstruction.get();
        final HomeApplianceGroup group = getSelectedApplianceGroup();

        if (instruction instanceof ProgramInstruction) {
            final ProgramInstruction programInstruction = (ProgramInstruction)instruction;
            final List<HomeApplianceModule> appliances =
                    programAppliances.get().get(programInstruction);

            if (appliances != null) {
                // The dialog preselects the appliance whose category equals that of the appliance
                // currently held for the group, if any. Picking an entry writes it into the
                // group's holder, which then drives the title and the send checks.
                final String applianceName = getApplianceName(group);
                final Action1<HomeApplianceModule> onSelectedAction =
                        (HomeApplianceModule selectedAppliance) -> {
                                setSelectedAppliance(group, selectedAppliance);
                        };

                // Sorts the list held in programAppliances in place by name, so that map entry
                // keeps the sorted order afterwards.
                Collections.sort(appliances, new SortComparators.ApplianceNameComparator());
                final Observable<HomeApplianceModule> selectedItem = Observable.just(
                        CollectionUtils.findFirst(appliances,
                                appliance -> applianceName != null && applianceName.equals(appliance.getHomePrilaBex().getCategory())
                        )
                );
                final Func1<HomeApplianceModule, String> namePropertyAccessor =
                        appliance -> appliance.getHomePrilaBex().getAlias();
                final Func1<HomeApplianceModule, Observable<Drawable>> colorAccessor =
                        (HomeApplianceModule appliance) -> Observable.just(resourceHelper.getSmallIcon(
                                appliance.getHomePrilaBex().getApplianceGroup()));

                final EnumListDialog<HomeApplianceModule> controlDialog = new EnumListDialog<HomeApplianceModule>(
                        resourceHelper, eventBus,
                        Observable.just(resourceHelper.getString(R.string.pickeralertview_choose_home_appliance)),
                        Observable.just((String) null),
                        BaseObservable.create(appliances),
                        namePropertyAccessor, colorAccessor, selectedItem, onSelectedAction, null) {
                    @Override
                    public int getItemTextColorRes() {
                        return R.color.list_enum_control_dialog_item_hcorange_text_selector;
                    }
                };
                // The dialog is posted on the event bus for the view layer to display.
                eventBus.post(new ControlDialogRef(controlDialog));
            }
        }
    }

    private void setSelectedAppliance(final HomeApplianceGroup group, final HomeApplianceModule appliance) {
        // Does nothing when the group has no holder yet.
        final ObservableValue<HomeApplianceModule> homeAppliance = applianceHolders.get(group);
        if (homeAppliance != null) {
            homeAppliance.set(appliance);
        }
    }

    @Nullable
    private static HomeApplianceGroup toApplianceGroup(String key) {
        HomeApplianceGroup group = null;
        // A null or empty key returns null without consulting MappingUtilities.
        if (!TextUtils.isEmpty(key)) {
            group = MappingUtilities.getHomeApplianceGroup(key);
        }

        return group;
    }

    private static boolean isCommandSupported(final String cmd, final HomeApplianceModule appliance) {
        // False for a null appliance or one without command descriptions; otherwise it reports
        // whether the command is present.
        boolean result = false;
        if (appliance != null) {
            final CommandDescriptions descriptions = appliance.getCommandStringHandler();
            if (descriptions != null) {
                result = descriptions.isPropertyPresent(cmd);
            }
        }

        return result;
    }

    @NonNull
    private Observable<?> sendProgram(final boolean openDetails) {
        // Raising isSending first disables both send commands until the outcome is known. The
        // returned subject emits no items and only completes, either when the promise settles or
        // immediately when there is no holder, appliance or program key.
        isSending.set(true);
        final rx.subjects.BehaviorSubject subject = rx.subjects.BehaviorSubject.create();

        final ObservableValue<HomeApplianceModule> homeApplianceHolder = getSelectedApplianceHolder();
        final String programKey = getSelectedProgramKey();

        if (homeApplianceHolder != null && !TextUtils.isEmpty(programKey)) {
            final HomeApplianceModule homeAppliance = homeApplianceHolder.get();
            if (homeAppliance != null) {
                homeAppliance.sendProgram(programKey).
                        always((state, result, rejection) -> {
                            subject.onCompleted();
                            isSending.set(false);

                            if (state == Promise.State.RESOLVED && openDetails) {
                                openDetailsFor(homeAppliance);
                            }

                            if (!openDetails) {
                                eventBus.post(new EmptyArg());
                            }
                        });
            } else {
                subject.onCompleted();
                isSending.set(false);
            }
        } else {
            subject.onCompleted();
            isSending.set(false);
        }

        return subject;
    }

    private void openDetailsFor(final HomeApplianceModule appliance) {
        // Builds the details intent for the appliance itself and posts it on the event bus as
        // navigation.
        final Intent detailsIntent = DetailsActivity.createIntent(context, appliance, null, (Content) null);
        eventBus.post(new NavigationArg(detailsIntent));
    }

    private NotificationProvider getNotificationSource() {
        // Created once and kept; shutdown only drops the feed. It receives the selected appliance,
        // the selected instruction and the loading flag as its inputs.
        if (notificationSource == null) {
            synchronized (dataSourceLock) {
                if (notificationSource == null) {
                    notificationSource = new RecipeNotificationDataSource(
                            observeSelectedAppliance(),
                            selectedInstruction.observe(),
                            isLoading.observe(),
                            resourceHelper);
                }
            }
        }

        return notificationSource;
    }

    private Observable<Boolean> observeFeatureFlag(final String key) {
        // Cached under the flag key itself. The first evaluation uses this class's account, and
        // later ones use the account carried by each thirdSubject event. The result is true only
        // when that account has an asset whose extra equals the key and whose value is true.
        return observableCache.getOrCreate(key, () -> ServiceApi.thirdSubject.toObservable().
                startWith(EventArgs.create(this, account)).map(args -> {
                    final Account currentAccount = args.getValue();
                    boolean result = false;

                    if (currentAccount != null) {
                        final OtherAsset existingAssetWithValueTrue = CollectionUtils.findFirst(
                                currentAccount.otherAssets(),
                                currentAsset -> currentAsset.getExtra().equals(key));
                        if (existingAssetWithValueTrue != null) {
                            result = OtherAssets.isTrue(existingAssetWithValueTrue);
                        }
                    }

                    return result;
                })
        );
    }

    private GustoFragment getHealthyLifeFragment() {
        if (healthyLifeFragment == null) {
            healthyLifeFragment = new GustoFragment(dao, restService,
                    context, GustoFragment.GustoPage.HEALTHY_LIFE, resourceHelper, account);
        }

        return healthyLifeFragment;
    }

    private GustoFragment getShoppingListFragment() {
        if (shoppingListFragment == null) {
            shoppingListFragment = new GustoFragment(dao, restService,
                    context, GustoFragment.GustoPage.SHOPPING_LIST, resourceHelper, account);
        }

        return shoppingListFragment;
    }
}
