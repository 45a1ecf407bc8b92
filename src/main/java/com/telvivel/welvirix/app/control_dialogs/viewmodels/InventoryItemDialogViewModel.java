/*
 * Builds a settings-item control dialog for one inventory item, titled with the item's name and
 * showing three buttons in order: details, recipes and delete. Each button wraps a private action
 * method in an ObservableStateSource, and each action either posts a modal or alert event on the
 * event bus, calls the REST client, or routes a recipe-list URI. Delete and the dismiss button
 * always close the dialog, recipes closes it only when the router can handle the URI, and details
 * leaves it open. The button list is held in a property that createSettingItems fills, so the
 * items exist only after that call.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.InventoryItemViewModel;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.notifications.WelviRixUris;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import analytics.AnalyticsDataProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class InventoryItemDialogViewModel extends SettingItemsControlDialogViewModel {

    private static final TaggedLogger LOG3 = LoggerKt2.loggerForClass(InventoryItemDialogViewModel.class);

    private final InventoryItem inventoryItem;

    private final RestClient restClient;

    private final TrackActionUC analytics;
    private final AnalyticsDataProvider analyticsParams;
    /**
     * Used only for analytics: deleteItem puts it into the event name and fires the event only
     * when both this and analyticsParams are non-null, and showDetails passes it on to the details
     * view model.
     */
    private final String inventoryId;

    private final NotificationActionRouter actionHandler;

    private final Context context;

    /**
     * Starts as an empty list and is replaced by createSettingItems, so observers see no buttons
     * until that method has run.
     */
    private final BaseProperty<List<SettingItem2>> items = new ValueProperty<List<SettingItem2>>(CollectionUtils.<SettingItem2>listOf());

    /**
     * Same as the full constructor but hands Schedulers.computation() to the superclass as the
     * scheduler.
     */
    public InventoryItemDialogViewModel(ResourceHelper themes, EventBus eventBus, RestClient restClient,
            InventoryItem inventoryItem, NotificationActionRouter actionHandler, Context applicationEnvironmentComponent,
            @NonNull TrackActionUC analytics, @Nullable AnalyticsDataProvider analyticsParams, @Nullable String inventoryId) {
        this(themes, eventBus, restClient, inventoryItem, actionHandler, applicationEnvironmentComponent, analytics, analyticsParams, inventoryId, Schedulers.computation());
    }

    /**
     * Only stores its arguments; the scheduler goes to the superclass, and the context is kept
     * solely for building the details view model.
     */
    public InventoryItemDialogViewModel(ResourceHelper theme, EventBus eventBus, RestClient restClient,
            InventoryItem inventoryItem, NotificationActionRouter actionHandler, Context applicationEnvironmentComponent,
            @NonNull TrackActionUC analytics, @Nullable AnalyticsDataProvider analyticsParams, @Nullable String inventoryId,
            @NonNull Scheduler uiThread) {
        super(theme, eventBus, uiThread);
        this.inventoryItem = inventoryItem;
        this.actionHandler = actionHandler;
        this.restClient = restClient;
        this.context = applicationEnvironmentComponent;
        this.analytics = analytics;
        this.analyticsParams = analyticsParams;
        this.inventoryId = inventoryId;
    }

    /**
     * Wraps the theme drawable, tinted with the theme's onSurfaceColor1 attribute, in a one-value
     * observable; the delete and recipes icons use it, while the details icon is passed untinted.
     */
    @NonNull
    private Observable<Drawable> loadIcon(@DrawableRes int icon) {
        return Observable.just(DrawableUtils.applyTintSafely(theme.getDrawableById(icon), theme.getThemeColor(R.attr.onSurfaceColor1)));
    }

    /**
     * Emits true only when the item carries food info, which is also what showRecipes needs to
     * build its URI; the recipes button receives this where the other two buttons pass a constant
     * true.
     */
    @NonNull
    private Observable<Boolean> hasInventoryItem() {
        return Observable.just(inventoryItem.getFoodInfo() != null);
    }

    /**
     * Closes at once and returns an empty observable, so the state source completes without
     * emitting a value.
     */
    private Observable dismiss() {
        close();

        return Observable.empty();
    }

    /**
     * The call's result is ignored; only success is logged.
     */
    private static void logDeleteSuccess(Object result) {
        LOG3.debug("Call to deleteInventoryItem was successful.");
    }

    /**
     * Turns the failure into an error alert posted on the event bus, since the dialog has already
     * closed by the time this runs.
     */
    private void onDeleteFailed(Error error) {
        LOG3.debug("Call to deleteInventoryItem failed with error {}", error);
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    /**
     * The event name is built from the id, e.g. inventoryId "abc" gives
     * "Tap.abc.Inventory.RemoveItem"; with either value null no event is sent but the deletion
     * still goes ahead.
     */
    private Observable deleteItem() {
        if (analyticsParams != null && inventoryId != null) {
            analytics.execute("Tap." + inventoryId + ".Inventory.RemoveItem", analyticsParams.toAnalyticsMap());
        }

        // The deletion is keyed by the item's model number and runs asynchronously; its outcome
        // only reaches the log or the alert handler.
        restClient.deleteInventoryItem(inventoryItem.getModelNumber())
            .done(InventoryItemDialogViewModel::logDeleteSuccess)
            .fail(this::onDeleteFailed);

        // Closing happens right after the request is issued rather than in the callbacks, so the
        // dialog is gone before the server answers.
        close();

        return Observable.empty();
    }

    /**
     * Opens the item's details as a one-element modal sequence; the null argument is passed as
     * shown and this dialog is not closed.
     */
    private Observable showDetails() {
        InventoryItemViewModel inventoryItemViewModel = new InventoryItemViewModel(context, theme, eventBus, restClient,
            analytics, analyticsParams, inventoryId, null, inventoryItem);

        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.<ModalView>listOf(inventoryItemViewModel))));

        return Observable.empty();
    }

    /**
     * Needs only analyticsParams for its event, unlike deleteItem; without food info nothing else
     * happens and the dialog stays open.
     */
    private Observable showRecipes() {
        if (analyticsParams != null) {
            analytics.execute("Tap.Button.Show", analyticsParams.toAnalyticsMap());
        }
        Content foodInfo = inventoryItem.getFoodInfo();
        if (foodInfo != null) {
            Uri uri = WelviRixUris.openRecipeListUri(foodInfo.getTitle());
            // The URI is executed and the dialog closed only when the router accepts it; otherwise
            // the attempt is just logged and the dialog remains visible.
            if (actionHandler.canHandleUri(uri)) {
                actionHandler.executeUri(uri);
                close();
            } else {
                LOG3.verbose("Tried to start a content search action but the created action could not be executed. Just closed the process.");
            }
        }

        return Observable.empty();
    }

    /**
     * Passes the raw name through the theme's allocation-name lookup before wrapping it;
     * createNullable is used so a null result becomes a nullable string value instead of a plain
     * one.
     */
    private StringAppValue plainText(String value) {
        return StringAppValuePlain.createNullable(theme.getInventoryItemAllocationName(value));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        // A null text leaves the left button without a label; this dialog defines only the
        // right-hand dismiss action.
        return Observable.just((StringAppValue) null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    public int getBackgroundColor2() {
        return 0;
    }

    /**
     * Nothing to release: this view model subscribes to nothing itself.
     */
    @Override
    public void shutdown() {
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return Observable.just((StringAppValue) null);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        // Follows the item's name stream, so the title updates whenever the name observable emits
        // a new value.
        return inventoryItem.getNameObservable().map(this::plainText);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title));
    }

    @Override
    @NonNull
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::dismiss);
    }

    /**
     * Each call rebuilds all three button view models and replaces the property value, so repeated
     * calls create fresh buttons and re-emit to existing observers.
     */
    @NonNull
    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        items.set(CollectionUtils.<SettingItem2>listOf(
            createDetailsButton(),
            createRecipesButton(),
            createDeleteButton()

        ));
        // Returns the property's stream rather than a one-off value, so the list set above reaches
        // the caller through it.
        return items.observe();
    }

    @NonNull
    private SettingItem2 createDeleteButton() {
        // Delete button: tinted icon, empty string in the fourth slot, constant true flags and
        // TRANSPARENT type; its action runs deleteItem.
        return new SimpleButtonItemViewModel(CollectionUtils.<ValueItemViewModel>listOf(),
            Observable.just(theme.getString(R.string.inventory_list_item_delete_title)),
            loadIcon(R.drawable.delete_small_icon),
            Observable.just(""),
            Observable.just(true),
            Observable.just(true),
            Observable.just(theme.getString(R.string.inventory_list_item_delete_action)),
            new ObservableStateSource(this::deleteItem),
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            0,
            null);
    }

    @NonNull
    private SettingItem2 createDetailsButton() {
        // Details button: untinted icon, null rather than an empty string in the fourth slot, and
        // ENUM type; its action runs showDetails.
        return new SimpleButtonItemViewModel(CollectionUtils.<ValueItemViewModel>listOf(),
            Observable.just(theme.getString(R.string.inventory_list_item_details_title)),
            Observable.just(theme.getDrawableById(R.drawable.rename_small_icon)),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            Observable.just(theme.getString(R.string.inventory_list_item_details_action)),
            new ObservableStateSource(this::showDetails),
            SettingButtonItemViewModel.ButtonType.ENUM,
            0,
            null);
    }

    @NonNull
    private SettingItem2 createRecipesButton() {
        // Recipes button: uses hasInventoryItem in place of a constant true and INTERNAL_LINK
        // type; its action runs showRecipes.
        return new SimpleButtonItemViewModel(CollectionUtils.<ValueItemViewModel>listOf(),
            Observable.just(theme.getString(R.string.content_title_recipe)),
            loadIcon(R.drawable.recipes_small_icon),
            Observable.just(""),
            Observable.just(true),
            hasInventoryItem(),
            Observable.just(theme.getString(R.string.settings_user_expand_additional_info_button)),
            new ObservableStateSource(this::showRecipes),
            SettingButtonItemViewModel.ButtonType.INTERNAL_LINK,
            0,
            null);
    }
}
