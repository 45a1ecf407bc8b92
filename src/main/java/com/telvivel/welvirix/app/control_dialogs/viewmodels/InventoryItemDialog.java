/*
 * Shows one inventory item as a settings dialog: the item's name as title, its icon, and four
 * action rows for details, food info, recipe search and deletion. createSettingItems builds the
 * rows once, stores them in the items value and returns that value's stream. The details row opens
 * an InventoryItemViewModel as a modal through the event bus. The food info and recipe rows build
 * deep links from the item's food info and hand them to the uri launcher, closing the dialog only
 * if the launcher accepts the link. The delete row sends the delete request and requests the close
 * at once, without waiting for the result.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.InventoryItemViewModel;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.InventoryIcons;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

public class InventoryItemDialog extends SettingsDialog {

    private static final Logger LOG = LoggerFactory.getLogger(InventoryItemDialog.class);

    private final ServiceApi inventoryService;
    private final Context context;
    private final DatabaseManager databaseManager;

    private final ModuleDependencies uriLauncher;
    private final InventoryItem inventoryItem;

    /**
     * Starts as an empty list, so observers have a value before createSettingItems fills it.
     */
    private final ObservableValue<List<SettingItemInfo>> items =
            BaseObservable.create(CollectionUtils.listOf(new SettingItemInfo[0]));

    public InventoryItemDialog(ResourceHelper resourceHelper, EventBus eventBus, ServiceApi inventoryService,
                               InventoryItem inventoryItem, ModuleDependencies uriLauncher, Context context,
                               DatabaseManager databaseManager) {
        super(resourceHelper, eventBus);
        this.inventoryItem = inventoryItem;
        this.uriLauncher = uriLauncher;
        this.inventoryService = inventoryService;
        this.context = context;
        this.databaseManager = databaseManager;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }


    public int getBackgroundColor() {
        return resourceHelper.getColor(R.color.light1);
    }

    @Override
    @NonNull
    public Observable<String> getNegativeButtonTitle() {
        // Emits one null title for the negative button instead of completing without a value.
        return Observable.just((String) null);
    }

    @Override
    @NonNull
    public Observable<String> getPositiveButtonTitle() {
        return Observable.just(resourceHelper.getString(R.string.controldialog_dismiss_button_title));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPositiveButtonEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Command getPositiveAction() {
        // Closes the dialog and completes the command without emitting a result.
        return new ActionCommand(() -> {
            onCloseRequested();
            return Observable.empty();
        });
    }

    @NonNull
    public Observable<Drawable> getIcon3() {
        return createApplianceImage();
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitle() {
        // The title comes from the item's own name observable rather than a fixed resource string.
        return plain(inventoryItem.getNameObservable());
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getDescription() {
        return plain(Observable.just((String) null));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // The array order sets the list order: details, food info, recipes, delete.
        items.set(CollectionUtils.listOf(new SettingItemInfo[]{
                createDetailsItem(),
                createContentItem(),
                createRecipeItem(),
                createDeleteItem()
        }));
        // The list is exposed through the items value's observe stream rather than a one-off
        // Observable.just.
        return items.observe();
    }

    private SettingItemInfo createDetailsItem() {
        // Posts a ModalArg holding a one-element sequence with an InventoryItemViewModel for this
        // item; the dialog itself stays open.
        final Command action = new ActionCommand(() -> {
            eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(new ModalViewModel[]{
                    new InventoryItemViewModel(context, resourceHelper, eventBus, databaseManager, inventoryService, inventoryItem, null)
            }))));
            return Observable.empty();
        });
        // Both boolean streams are fixed to true here, while the food info and recipe rows take
        // their second flag from isDetailsVisible.
        return new SettingItemBase(
                CollectionUtils.listOf(new TaskFilterItem[0]),
                Observable.just(resourceHelper.getString(R.string.inventory_list_item_details_title)),
                Observable.just(resourceHelper.getDrawableById(R.drawable.rename_small_icon)),
                Observable.just((String) null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resourceHelper.getString(R.string.inventory_list_item_details_action)),
                action,
                SettingItem2.ItemStyle.ENUM,
                0);
    }

    private SettingItemInfo createContentItem() {
        final Command action = new ActionCommand(() -> {
            // Without food info the command does nothing: no link is built and the dialog stays
            // open.
            final Content foodInfo = inventoryItem.getFoodInfo();
            if (foodInfo != null) {
                // The deep link is built from the food info's title.
                final Uri deepLink = DeepLinks.openContentUri(foodInfo.getTitle());
                // The close is requested only after the launcher accepts and handles the link;
                // otherwise just a warning is logged and the dialog remains open.
                if (uriLauncher.canOpenUri(deepLink)) {
                    uriLauncher.handleUri(deepLink);
                    onCloseRequested();
                } else {
                    LOG.warn("Tried to start an open content action but the created action could not be executed. Just closed the process.");
                }
            }
            return Observable.empty();
        });
        return new SettingItemBase(
                CollectionUtils.listOf(new TaskFilterItem[0]),
                Observable.just(resourceHelper.getString(R.string.content_title_foodinfo)),
                loadIconDrawable(R.drawable.groceries_small_icon),
                Observable.just(""),
                Observable.just(true),
                isDetailsVisible(),
                Observable.just(resourceHelper.getString(R.string.settings_user_expand_additional_info_button)),
                action,
                SettingItem2.ItemStyle.INTERNAL_LINK,
                0);
    }

    private SettingItemInfo createRecipeItem() {
        final Command action = new ActionCommand(() -> {
            final Content foodInfo = inventoryItem.getFoodInfo();
            if (foodInfo != null) {
                // Each Keyword of the food info is reduced to its keyword string to feed the
                // search link.
                final List<String> keywords = CollectionUtils.map(foodInfo.getKeywords(), new Func1<Keyword, String>() {
                    @Override
                    public String call(Keyword keyword) {
                        return keyword.getKeyword();
                    }
                });
                // The search is limited to the single content type "Recipe" and uses the collected
                // keywords; the remaining arguments are passed as the null and true values shown.
                final Uri deepLink = DeepLinks.openContentSearchUri(
                        CollectionUtils.listOf("Recipe"),
                        null,
                        null,
                        null,
                        keywords,
                        true,
                        null);
                if (uriLauncher.canOpenUri(deepLink)) {
                    uriLauncher.handleUri(deepLink);
                    onCloseRequested();
                } else {
                    LOG.warn("Tried to start a content search action but the created action could not be executed. Just closed the process.");
                }
            }
            return Observable.empty();
        });
        return new SettingItemBase(
                CollectionUtils.listOf(new TaskFilterItem[0]),
                Observable.just(resourceHelper.getString(R.string.content_title_recipe)),
                loadIconDrawable(R.drawable.recipes_small_icon),
                Observable.just(""),
                Observable.just(true),
                isDetailsVisible(),
                Observable.just(resourceHelper.getString(R.string.settings_user_expand_additional_info_button)),
                action,
                SettingItem2.ItemStyle.INTERNAL_LINK,
                0);
    }

    private SettingItemInfo createDeleteItem() {
        final Command action = new ActionCommand(() -> {
            // The delete request is issued with the item's key, and onCloseRequested runs right
            // after it without waiting for the result. Success is only logged. A failure is logged
            // and posted as a DialogConfig built from the error, so it can be reported after the
            // dialog has closed.
            inventoryService.fetchStringU(inventoryItem.getItemKey())
                    .done(result -> LOG.debug("Call to deleteInventoryItem was successful."))
                    .fail(error -> {
                        LOG.debug("Call to deleteInventoryItem failed with error {}", error);
                        eventBus.post(new DialogConfig(error));
                    });
            onCloseRequested();
            return Observable.empty();
        });
        return new SettingItemBase(
                CollectionUtils.listOf(new TaskFilterItem[0]),
                Observable.just(resourceHelper.getString(R.string.inventory_list_item_delete_title)),
                loadIconDrawable(R.drawable.delete_small_icon),
                Observable.just(""),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resourceHelper.getString(R.string.inventory_list_item_delete_action)),
                action,
                SettingItem2.ItemStyle.TRANSPARENT,
                0);
    }

    /**
     * Loads the drawable and tints it with the blue3 color, building a new one-value stream on
     * each call.
     */
    private Observable<Drawable> loadIconDrawable(@DrawableRes int resource) {
        final Drawable drawable = resourceHelper.getDrawableById(resource);
        return Observable.just(DrawableUtils.tintDrawable(drawable, resourceHelper.getColor(R.color.blue3)));
    }

    private Observable<Drawable> createApplianceImage() {
        // Uses the Application singleton as the context for the icon lookup rather than the
        // injected context field.
        return InventoryIcons.observeItemIcon(Application.getInstance(), resourceHelper, inventoryItem);
    }

    public boolean isCancellable() {
        return false;
    }

    /**
     * Evaluated once, when the rows are built, and emits a single value; a food info that appears
     * or disappears later does not change it.
     */
    private Observable<Boolean> isDetailsVisible() {
        if (inventoryItem.getFoodInfo() != null) {
            return Observable.just(true);
        }
        return Observable.just(false);
    }

    /**
     * This class holds no subscription field, so there is nothing to release.
     */
    @Override
    public void shutdown() {
    }

}
