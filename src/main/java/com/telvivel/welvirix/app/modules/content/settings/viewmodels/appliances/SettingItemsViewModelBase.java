/*
 * Base class for providers that turn appliance GenericProperty objects into setting item view
 * models. createItem sends setting-kind properties, and the timezone key, to a constructor chosen
 * by value type. Status properties become plain status items, or command-backed items when a
 * command key resolves to a description. Any case that yields nothing gets a fallback item that
 * requires confirmation, so createItem never returns null. getSettingItems builds the list once
 * through the subclass's createSettingItems and caches it, and shutdown stops the cached
 * ValueViewModel items and empties the list.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances;

import app.toggles.FeatureToggleChecker;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ambient_light.DefaultAmbientLightModalViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingStringPropertyItemViewModelImpl;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EnumSettingItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ValueViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.CommandStatusItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.AbstractPropertySettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.BooleanPropertySettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericSettingItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ProgressButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DateSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DurationSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TimeSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TimezoneSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ProgressButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.PropertyKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Package-private, so only providers in this package can extend it. Subclasses decide which
 * properties become items by implementing createSettingItems.
 */
abstract class SettingItemsViewModelBase<T extends HomeApplianceViewModel> implements ContentSettingsViewModel {

    protected final ResourceHelper resourceHelper;
    protected final T appliance;
    protected final EventBus eventBus;
    @NonNull
    protected final FeatureToggleChecker binder;
    protected DaoManager appInstance;

    //These are all the setting items created by the provider, it is prepared once when the first call of getSettingItems is called
    protected List<SettingItem2> settingItems;

    SettingItemsViewModelBase(ResourceHelper resourceHelper, T appliance, EventBus eventBus, @NonNull FeatureToggleChecker binder, DaoManager appInstance) {
        this.resourceHelper = resourceHelper;
        this.appliance = appliance;
        this.eventBus = eventBus;
        this.binder = binder;
        this.appInstance = appInstance;
    }

    @Nullable
    private SettingItem2 createSettingItem(List<ValueItemViewModel> bindingSpecs, GenericProperty<?> property) {
        SettingItem2 item;

        // Only the value types listed below produce an item. Any other type yields null, which
        // createItem replaces with the confirmation-required fallback.
        switch (property.getValueType()) {
            case BOOLEAN:
                GenericProperty<Boolean> booleanProperty = (GenericProperty<Boolean>) property;
                item = new BooleanPropertySettingViewModel(bindingSpecs, appliance, booleanProperty, resourceHelper, eventBus);
                break;
            case ENUMERATION:
                item = createEnumerationItem(bindingSpecs, property);
                break;
            case INTEGER:
            // All four numeric value types share one numeric item and are cast to a Number
            // property.
            case FLOAT:
            case PERCENT:
            case LIQUID_VOLUME:
                GenericProperty<Number> numberProperty = (GenericProperty<Number>) property;
                item = new NumericSettingItemViewModel(bindingSpecs, appliance, numberProperty, resourceHelper);
                break;
            case DATE_TIME:
                // Raw casts here rely on each item class accepting whatever value type the
                // property carries.
                item = new DateSettingItem(bindingSpecs, appliance, (GenericProperty) property, resourceHelper, eventBus);
                break;
            case TIME_SPAN:
                item = new DurationSettingItem(bindingSpecs, appliance, (GenericProperty) property, resourceHelper, eventBus);
                break;
            case TIME:
                item = new TimeSettingItem(bindingSpecs, appliance, (GenericProperty) property, resourceHelper, eventBus);
                break;
            case TIMEZONE:
                item = new TimezoneSettingViewModel(bindingSpecs, appliance, (GenericProperty) property, resourceHelper, eventBus);
                break;
            case STRING:
                GenericProperty<String> stringProperty = (GenericProperty<String>) property;
                // The string item gets a Handler bound to the main looper.
                item = new SettingStringPropertyItemViewModelImpl(bindingSpecs, appliance, stringProperty, resourceHelper, new Handler(Looper.getMainLooper()));
                break;
            default:
                item = null;
                break;
        }

        return item;
    }

    @Nullable
    private SettingItem2 createStatusItem(List<ValueItemViewModel> bindingSpecs, GenericProperty<?> property, String onCommandKey) {
        // Without a command key the status is shown read-only. createItems always passes null
        // here, so every status property it handles becomes a plain status item.
        if(onCommandKey == null) {
            return createGenericItem(bindingSpecs, (GenericProperty<Object>) property);
        }
        CommandDescription commandDescription = findCommandDescription(onCommandKey);
        SettingItem2 item = null;
        // If the command key has no description, the result stays null and createItem falls back.
        // With a description, only BOOLEAN and PERCENT statuses produce an item.
        if (commandDescription != null) {

            switch (property.getValueType()) {
                case BOOLEAN:
                    GenericProperty<Boolean> booleanProperty = (GenericProperty<Boolean>) property;
                    item = createBooleanStatusItem(bindingSpecs, booleanProperty, commandDescription);
                    break;
                case PERCENT:
                    GenericProperty<Number> typedProperty = (GenericProperty<Number>) property;
                    item = createPercentStatusItem(bindingSpecs, typedProperty, commandDescription);
                    break;
                default:
                    break;
            }
        }
        return item;
    }

    @Nullable
    private CommandDescription findCommandDescription(String onCommandKey) {
        return appliance.getCommandDescription(onCommandKey);
    }

    @NonNull
    private SettingItem2 createEnumerationItem(List<ValueItemViewModel> bindingSpecs, GenericProperty<?> property) {
        // The ambient light color setting gets an anonymous subclass whose command opens the
        // ambient light modal. Every other enumeration uses the plain enum item.
        return "BSH.Common.Setting.AmbientLightColor".equals(property.getKey()) ? new EnumSettingItemViewModel(bindingSpecs, appliance, (GenericProperty) property, resourceHelper, eventBus) {
            private Observable openAmbientLightModal() {
                // Uses the application instance as the context and the item's own valueConverter,
                // so the modal presents values the same way the item does.
                DefaultAmbientLightModalViewModel ambientLightModalViewModel = new DefaultAmbientLightModalViewModel(Application.getInstance(), valueConverter, appliance);
                eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(new ModalView[]{ambientLightModalViewModel}))));
                // Returns an empty observable after posting, so the command completes at once.
                return Observable.empty();
            }

            @Override
            public PresenceStateSource getCommand() {
                // The command is created with the item's isEnabled stream, so pressing follows the
                // same enabled state as the item.
                return new ObservableStateSource(this::openAmbientLightModal, isEnabled());
            }
        } : new EnumSettingItemViewModel(bindingSpecs, appliance, (GenericProperty) property, resourceHelper, eventBus);
    }

    /**
     * A PERCENT status with a command becomes a progress button.
     */
    private ProgressButtonItemViewModel createPercentStatusItem(List<ValueItemViewModel> bindingSpecs, GenericProperty<Number> property, @NonNull CommandDescription<Boolean> commandDescription) {
        return new ProgressButtonItem(bindingSpecs, appliance, eventBus, binder, resourceHelper, property, commandDescription);
    }

    @androidx.annotation.NonNull
    private StatusItemViewModel createGenericItem(List<ValueItemViewModel> bindingSpecs, GenericProperty<Object> property) {
        return new StatusItemViewModel(bindingSpecs, resourceHelper, appliance, property);
    }

    private SwitchSettingViewModel createBooleanStatusItem(List<ValueItemViewModel> bindingSpecs, GenericProperty<Boolean> gProp, @NonNull CommandDescription<Boolean> commandDescription) {
        return new CommandStatusItemViewModel(bindingSpecs, appliance, gProp, resourceHelper, eventBus, binder, commandDescription);
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // The list is built lazily on the first call only. shutdown clears this same list without
        // setting it to null, so calls after shutdown return the empty list and do not rebuild it.
        if (settingItems == null) {
            settingItems = createSettingItems();
        }

        // Every call emits the same cached list instance.
        return Observable.just(settingItems);
    }

    /**
     * The returned list must support clear, because shutdown empties it.
     */
    @NonNull
    protected abstract List<SettingItem2> createSettingItems();

    @Nullable
    SettingItem2 createItem(List<ValueItemViewModel> bindingSpecs, GenericProperty<?> property, String onCommandKey) {
        SettingItem2 item = null;

        // The timezone key counts as a setting whatever its kind. Any kind other than SETTING or
        // STATUS goes straight to the fallback.
        if (property.getKind() == PropertyKind.SETTING || "BSH.Common.Setting.Timezone".equals(property.getKey())) {
            item = createSettingItem(bindingSpecs, property);
        } else if (property.getKind() == PropertyKind.STATUS) {
            item = createStatusItem(bindingSpecs, property, onCommandKey);
        }

        //if item is null we create a dummy item which requires confirmation
        if (item == null) {
            // The fallback wraps the property in a generic item that always asks for confirmation.
            item = new AbstractPropertySettingViewModel(bindingSpecs, appliance, property, resourceHelper) {
                @Override
                protected boolean isConfirmationRequired() {
                    return true;
                }
            };
        }

        return item;
    }


    /**
     * Builds items for plain properties, keeping the input order.
     */
    List<SettingItem2> createItems(List<GenericProperty<?>> properties) {
        List<SettingItem2> settings = new ArrayList<>();

        for (GenericProperty<?> property : properties) {
            // Uses no binding specs and no command key. Because createItem never returns null, the
            // null check below never skips an item.
            SettingItem2 item = createItem(Collections.<ValueItemViewModel>emptyList(), property, null);
            if (item != null) {
                settings.add(item);
            }
        }

        return settings;
    }

    @Override
    public void shutdown() {
        if (settingItems != null) {
            // Iterates over a copy, so changes to settingItems while items shut down do not
            // disturb the loop.
            for (SettingItem2 item : CollectionUtils.copyList(settingItems)) {
                // Only items that are ValueViewModel instances have shutdown called. All items are
                // removed from the list afterwards.
                if (item instanceof ValueViewModel) {
                    ((ValueViewModel) item).shutdown();
                }
            }

            settingItems.clear();
        }
    }
}
