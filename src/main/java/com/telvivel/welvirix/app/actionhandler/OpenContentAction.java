/*
 * Resolves an openContent link either to a single content item from the account's brands or to the
 * cooking or service region, and posts the matching intent as a NavigationArg. canHandle limits
 * the map to one or two entries (SPEC_VERSION) and requires either a contentid matching a brand id
 * or a context listed in DeepLinks.SERVICE_PAGES; handle repeats that check and then picks the
 * target. A content item is mapped to a module by its type through resolveModule, and each module
 * lookup succeeds only when exactly one module of that type is registered. execute posts an error
 * modal built from fixed resources and ignores the data it receives.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.qr_codes.ActionHandlingErrorViewModel;
import com.telvivel.welvirix.app.model.ContentType;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import reactive.bindings.command.Command;

/**
 * Action handler that opens either a single content item (details view) or 
 * navigates the user to the cooking or service section. 
 */
public class OpenContentAction implements ContentActionHandler
{

    private final Context context;
    private final ModuleManager moduleManager;
    private final Account account;
    private final EventBus eventBus;
    private final ResourceHelper resourceHelper;

    private OpenContentAction(Context context, ModuleManager moduleManager, Account account, EventBus eventBus,
                              ResourceHelper resourceHelper)
    {
        this.context = context;
        this.moduleManager = moduleManager;
        this.account = account;
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
    }

    /**
     * Create an instance of OpenContentAction
     * @param context the context
     * @param moduleManager the module manager
     * @param account the account providing the content items
     * @param eventBus the event bus to post navigation events
     * @param resourceHelper the ResourceHelper to access resources
     * @return an instance of OpenContentAction
     */
    public static ContentActionHandler create(Context context, ModuleManager moduleManager, Account account, EventBus eventBus, ResourceHelper resourceHelper)
    {
        return new OpenContentAction(context, moduleManager, account, eventBus, resourceHelper);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHandle(@NonNull Map<String, String> data)
    {
        String contentSlug = MapUtils.getIgnoreCase(data, "contentid");
        String context = MapUtils.getIgnoreCase(data, "context");
        // contentid takes precedence: when it is present, context is not consulted, so a map with
        // both keys is judged only by the brand match. A map with three entries fails the size
        // limit whatever it contains.
        return data != null && data.size() > 0 && data.size() <= SPEC_VERSION &&
                (contentSlug != null ? CollectionUtils.any(account.getBrands(), c -> contentSlug.equals(c.getId())) : DeepLinks.SERVICE_PAGES.contains(context));
    }

    /** {@inheritDoc} */
    @Override
    public boolean handle(@NonNull Map<String, String> data)
    {
        if (canHandle(data))
        {
            String contentId = MapUtils.getIgnoreCase(data, "contentid");
            String context = MapUtils.getIgnoreCase(data, "context");
            // Even though canHandle found a matching brand, the null checks below still make
            // handle return false when the item or its module cannot be resolved.
            if (contentId != null){
                Content contentItem = CollectionUtils.findFirst(account.getBrands(),
                        c -> contentId.equals(c.getId()));
                if (contentItem != null) {
                    AbstractModule module = resolveModule(contentItem);
                    if(module != null){
                        // The category comes from the same item type that resolveModule used to
                        // choose the module.
                        Intent intent = DetailsActivity.createIntent(this.context, module,
                                ContentType.toCategory(contentItem.getType()), contentItem);
                        eventBus.post(new NavigationArg(intent));
                        return true;
                    }
                }
            } else if("gusto".equals(context)){
                Intent intent = MainActivity.createRegionIntent(this.context, getCookingModule());
                eventBus.post(new NavigationArg(intent));
                return true;
            } else if("service".equals(context)){
                Intent intent = MainActivity.createRegionIntent(this.context, getServiceModule());
                eventBus.post(new NavigationArg(intent));
                return true;
            }
        }
        return false;
    }
    /** {@inheritDoc} */
    @Override
    public ActionType getActionType()
    {
        return ActionType.INTERNAL_LINK;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(@NonNull Map<String, String> data)
    {
        // The error view is built from four localized resources, each wrapped in a single-value
        // observable, and three members are overridden: observeVisible emits false,
        // observeLinkText completes without a value, and observeAction returns null, so the view
        // carries no link text and no command.
        ModalViewModel errorModal = new ActionHandlingErrorViewModel(context, resourceHelper,
                Observable.just(resourceHelper.getString(R.string.error_modal_view_open_content_title)),
                Observable.just(resourceHelper.getDrawableById(R.drawable.actionhandler_opencontent_error_graphic)),
                Observable.just(resourceHelper.getString(R.string.error_modal_view_open_content_error_title)),
                Observable.just(resourceHelper.getString(R.string.error_modal_view_open_content_error_description))){

            @Override
            public Observable<Boolean> observeVisible() {
                return Observable.just(false);
            }

            @Override
            public Observable<String> observeLinkText() {
                return Observable.empty();
            }

            @Override
            public Command observeAction() {
                return null;
            }
        };

        // The error view is posted as the only element of a ModalViewModelSequence.
        eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.<ModalViewModel>listOf(errorModal))));
    }

    /**
     * Food types map to the cooking module, appliance types to the service module, and any other
     * type to null, which makes handle return false.
     */
    private AbstractModule resolveModule(Content item){
            if(ContentType.foodTypes().contains(item.getType())){
                return getCookingModule();
            }
            if(ContentType.applianceTypes().contains(item.getType())){
                return getServiceModule();
            }
            return null;
    }

    /**
     * Returns null when zero or several ServiceModule instances are registered, so more than one
     * counts the same as none.
     */
    private AbstractModule getServiceModule(){
        List<ServiceModule> serviceModules = moduleManager.getModulesOfType(ServiceModule.class);
        return serviceModules.size() == 1 ? serviceModules.get(0) : null;
    }

    /**
     * Same rule as getServiceModule: exactly one CookingModule is needed, unlike the lookup in
     * OpenContentSearchAction, which takes the first of any number.
     */
    private AbstractModule getCookingModule(){
        List<CookingModule> cookingModules = moduleManager.getModulesOfType(CookingModule.class);
        return cookingModules.size() == 1 ? cookingModules.get(0) : null;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public String getIdentifier()
    {
        return "openContent";
    }

    /** Maximum number of action parameters. */
    public static final int SPEC_VERSION = 2;

}
