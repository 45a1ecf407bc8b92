/*
 * Shows a dialog for one object recognised in a camera image from an appliance: the title follows
 * the recognition's title, the description comes from the object's category advice, and the items
 * offer recipes, an optional add-to-inventory button, feedback and a notification toggle.
 * registerListener must run before the description and toggle state are meaningful, because it
 * computes the description, looks up the matching advice in the appliance's settings and binds two
 * streams. Those bindings push the advice's server-side enabled state into the shared confirmation
 * property and send later confirmation changes back to the REST client. The item list is rebuilt
 * whenever the shopping-list feature toggle emits, and shutdown releases the bindings.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.MiriVelFeedbackViewModelImpl;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelAdvice;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.model.dao.MiriVelSettings;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdvice;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsDataProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.toggles.FeatureToggleChecker;
import app.bindings.android.ViewEnabledBinder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MiriVelDialogViewModel2 extends SettingItemsControlDialogViewModel implements DialogViewModel {

    private static final TaggedLogger LOG4 = LoggerKt2.loggerForClass(MiriVelDialogViewModel2.class);

    /**
     * Holds the two bindings made in registerListener; shutdown unbinds them all.
     */
    private final ViewEnabledBinder subscriptions = new LoggingBinder();

    /**
     * Shared between the notification toggle, which receives the property itself, and the two
     * bindings; starts null and drops repeated equal values.
     */
    private final BaseProperty<Boolean> confirmation = distinctSubject(null);

    /**
     * Starts true; applyFeedbackState sets it to true and submitFeedback to false, and the toggle
     * item observes it.
     */
    private final BaseProperty<Boolean> isLoading = new ValueProperty<>(true);

    private final Context context;

    private final RestClient restClient;

    private final CameraImage recognitionData;

    private final MiriVelObjectInfo recognitionObject;

    private final HomeAppliance2 appliance;

    /**
     * Null until registerListener runs; getDescription reads it at call time, so a caller that
     * asks earlier gets null.
     */
    private StringAppValue description;

    /**
     * The advice entry whose appliance id equals the recognition's id; stays null when no
     * settings, no advices or no match exist, which turns off the toggle's server sync.
     */
    private MiriVelSettingsAdvice recognizedItem;

    private final NotificationActionRouter actionHandler;

    private final TrackActionUC analytics;

    @Nullable
    private final AnalyticsDataProvider analyticsParams;

    /**
     * Builds the recipe search URI in openRecipe.
     */
    private NotificationUriBuilder uriFactory;

    private final FeatureToggleChecker featureToggles;

    /**
     * May be null or already cleared; createAddToInventoryButton checks both before reading the
     * inventory availability.
     */
    private final WeakReference<FridgeFreezerViewModel> refrigerationViewModel;

    /**
     * Same as the full constructor with a NotificationActionUris instance as the URI builder.
     */
    public MiriVelDialogViewModel2(Context context, CameraImage recognitionData,
            @NonNull MiriVelObjectInfo objectInfo, ResourceHelper theme,
            EventBus events,
            @NonNull HomeAppliance2 appliance,
            NotificationActionRouter actionHandler,
            RestClient restClient,
            TrackActionUC analytics,
            @Nullable AnalyticsDataProvider analyticsParams,
            WeakReference<FridgeFreezerViewModel> refrigerationViewModel,
            FeatureToggleChecker featureToggles) {
        this(context, recognitionData, objectInfo, theme, events, appliance, actionHandler, restClient, analytics, analyticsParams, refrigerationViewModel, new NotificationActionUris(), featureToggles);
    }

    /**
     * Only stores its arguments; no lookup or subscription happens until registerListener.
     */
    public MiriVelDialogViewModel2(Context context, CameraImage recognitionData,
            @NonNull MiriVelObjectInfo objectInfo, ResourceHelper theme,
            EventBus events,
            @NonNull HomeAppliance2 appliance,
            NotificationActionRouter actionHandler,
            RestClient restClient,
            TrackActionUC analytics,
            @Nullable AnalyticsDataProvider analyticsParams,
            WeakReference<FridgeFreezerViewModel> refrigerationViewModel,
            @NonNull NotificationUriBuilder uriFactory,
            FeatureToggleChecker featureToggles) {
        super(theme, events);
        this.context = context;
        this.appliance = appliance;
        this.recognitionData = recognitionData;
        this.recognitionObject = objectInfo;
        this.actionHandler = actionHandler;
        this.restClient = restClient;
        this.analytics = analytics;
        this.analyticsParams = analyticsParams;
        this.refrigerationViewModel = refrigerationViewModel;
        this.uriFactory = uriFactory;
        this.featureToggles = featureToggles;
    }

    @NonNull
    private PresenceStateSource createAddToInventoryAction() {
        return new ObservableStateSource(this::addToInventory);
    }

    // Property that ignores values equal to the current one
    @NonNull
    private static BaseProperty<Boolean> distinctSubject(Boolean value) {
        return new ValueProperty<Boolean>(value) {

            @Override
            public void set(Boolean newValue) {
                // Dropping equal values means the confirmation observers fire only on real
                // changes, e.g. setting true twice yields one emission.
                boolean changed = !ObjectUtils.isEqual(newValue, get());

                if (changed) {
                    super.set(newValue);
                }
            }
        };
    }

    @NonNull
    private SimpleButtonItemViewModel createAddToInventoryButton() {
        // Availability comes from the fridge view model while it is still referenced, otherwise a
        // constant false is used.
        Observable<Boolean> inventoryAvailable;

        if (refrigerationViewModel != null && refrigerationViewModel.get() != null) {
            inventoryAvailable = refrigerationViewModel.get().getInventoryAvailableValue();
        }
        else {
            inventoryAvailable = Observable.just(false);
        }

        // Add-to-inventory button: null first argument, tinted inventory icon, availability stream
        // in the sixth slot, TRANSPARENT type.
        return new SimpleButtonItemViewModel(null, Observable.just(theme.getString(R.string.refrigeration_object_recognition_add_to_inventory_title)),
                                   loadIcon(R.drawable.inventory_list_icon), Observable.just(null), Observable.just(true), inventoryAvailable,
                                   Observable.just(theme.getString(R.string.refrigeration_object_recognition_add_to_inventory_action_title)),
                                   createAddToInventoryAction(), SettingButtonItemViewModel.ButtonType.TRANSPARENT, 0, null);
    }

    @NonNull
    private SettingItem2 createFeedbackButton() {
        // Feedback button: untinted icon, INTERNAL_LINK type; its action opens the feedback modal.
        return new SimpleButtonItemViewModel(null, Observable.just(theme.getString(R.string.refrigeration_object_recognition_feedback_title)),
                                   Observable.just(theme.getDrawableById(R.drawable.feedback_icon)), Observable.just(null), Observable.just(true), Observable.just(true),
                                   Observable.just(theme.getString(R.string.refrigeration_object_recognition_feedback_button_title)),
                                   new ObservableStateSource(this::showFeedbackDialog), SettingButtonItemViewModel.ButtonType.INTERNAL_LINK, 0, null);
    }

    @NonNull
    private SettingItem2 createRecipeButton() {
        // Recipe button: tinted cookery book icon, constant true flags, INTERNAL_LINK type; its
        // action runs openRecipe.
        return new SimpleButtonItemViewModel(null, Observable.just(theme.getString(R.string.refrigeration_object_recognition_recipe_button_title)),
                                        loadIcon(R.drawable.cookerybook_small_icon), Observable.just(null), Observable.just(true), Observable.just(true),
                                        Observable.just(theme.getString(R.string.settings_user_expand_additional_info_button)), new ObservableStateSource(this::openRecipe),
                                        SettingButtonItemViewModel.ButtonType.INTERNAL_LINK, 0, null);
    }

    /**
     * Maps a lowercased status to an icon and text resource pair; the caller passes "" instead of
     * null, which keeps the String switch from failing, and uses only the text half.
     */
    @NonNull
    private Pair<DrawableAppValue, StringAppValue> mapStatusToAdvice(MiriVelAdvice selectedAdvice, String applianceSpecificTypes) {
        int icon;
        int description;
        switch (applianceSpecificTypes) {
            case "ok":
                icon = R.drawable.advice_correct_icon;
                description = R.string.refrigeration_object_recognition_correct_status_text;
                break;
            // Example: status "movetocompartment" with advice text "Humid" lowercases to "humid"
            // and yields the down icon with the humid text; a null or other text keeps the down
            // icon but falls back to the unknown text.
            case "movetocompartment":
                icon = R.drawable.advice_down_icon;
                String text = selectedAdvice.getText();
                if (text == null) {
                    text = "";
                } else {
                    text = text.toLowerCase();
                }
                switch (text) {
                    case "dry":
                        description = R.string.refrigeration_object_recognition_down_dry_status_text;
                        break;
                    case "humid":
                        description = R.string.refrigeration_object_recognition_down_humid_status_text;
                        break;
                    default:
                        description = R.string.refrigeration_object_recognition_unknown_status_text;
                }
                break;
            case "outside":
                icon = R.drawable.advice_remove_icon;
                description = R.string.refrigeration_object_recognition_remove_status_text;
                break;
            // Any other status, including "", gets the unknown icon and unknown text.
            default:
                icon = R.drawable.advice_unknown_icon;
                description = R.string.refrigeration_object_recognition_unknown_status_text;
        }
        return new Pair<>(DrawableAppValueRes.ofRes(icon), StringAppValueRes.of(description));
    }

    /**
     * The toggle's checked value starts from isNotificationEnabled at build time, and later
     * changes flow through the confirmation property it is given.
     */
    @NonNull
    private SettingItem2 createNotificationItem() {
        return new ToggleItemViewModel(null, Observable.just(theme.getString(R.string.refrigeration_object_recognition_notification_label_text)),
                                   loadIcon(R.drawable.information_small_icon), Observable.just(null), isLoading.observe(), isNotificationEnabled(), confirmation, 0);
    }

    /**
     * False when no matching advice was found; otherwise reads the enabled flag of the appliance's
     * whole settings object, not the advice's own flag, once at build time.
     */
    @NonNull
    private Observable<Boolean> isNotificationEnabled() {
        Observable<Boolean> outObs = Observable.just(false);
        if (recognizedItem != null) {
            outObs = Observable.just(appliance.getMiriVelSettings().getEnabled());
        }
        return outObs;
    }

    @NonNull
    private Observable<Drawable> loadIcon(@DrawableRes int icon) {
        return Observable.just(DrawableUtils.applyTintSafely(theme.getDrawableById(icon), theme.getThemeColor(R.attr.onSurfaceColor1)));
    }

    /**
     * Success and failure both only close the dialog, so the request's outcome is not shown.
     */
    private void onInventoryAdded(Object result) {
        close();
    }

    private void onInventoryAddFailed(Error error) {
        close();
    }

    /**
     * Sends a new inventory entry built from the recognition; it logs and fires analytics before
     * issuing the request.
     */
    private Observable addToInventory() {
        LOG4.verbose("Create new Inventory Item from the recognized item");
        Map<String, Object> item = MapUtils2.mapOf();
        item.put("haId", appliance.getCategory());
        item.put("location", "fridge");
        item.put("name", recognitionObject.getRecognition().getTitle());
        Map<String, Object> itemOrigin = MapUtils2.mapOf();
        itemOrigin.put("id", "manual");
        Map<String, Object> origin = MapUtils2.mapOf();
        origin.put("manual", itemOrigin);
        item.put("origin", origin);

        // Each value falls back when data is missing, e.g. a recognition titled "Milk" whose first
        // category label is "Dairy" gives name "Milk", category "Dairy" and the recognition's id;
        // with no categories both of the latter are null.
        String haId = appliance.getCategory();
        String location = "fridge";
        String name = recognitionObject.getRecognition() != null && recognitionObject.getRecognition().getTitle() != null ? recognitionObject.getRecognition().getTitle() : "";
        String category = recognitionObject.getRecognition() != null && !CollectionUtils.isNullOrEmpty(recognitionObject.getRecognition().getCategories()) ? recognitionObject.getRecognition().getCategories().get(0).getLabel() : null;
        String refrigeratorHaId = recognitionObject.getRecognition() != null && !CollectionUtils.isNullOrEmpty(recognitionObject.getRecognition().getCategories()) ? recognitionObject.getRecognition().getId() : null;
        // The recognised object's location (MiriVelObject) holds no expiration info, so no timestamp is known.
        Long expirationTimestamp = null;
        // The expiration date defaults to the current time; a timestamp would be treated as
        // seconds and multiplied by 1000, but it is always null here, so the current time is sent.
        Calendar expirationDate = Calendar.getInstance();
        if (expirationTimestamp != null) {
            expirationDate.setTimeInMillis(expirationTimestamp * 1000);
        }
        if (analyticsParams != null) {
            analytics.execute("Tap.Button.AddToInventoryList", analyticsParams.toAnalyticsMap());
        }
        // Unlike the recipe action, the dialog closes only once the request settles, in either
        // callback.
        restClient.addInventoryItem(haId, location, name, category, refrigeratorHaId, expirationDate, null, null)
                .done(this::onInventoryAdded)
                .fail(this::onInventoryAddFailed);

        return null;
    }

    /**
     * With the shopping list enabled the result has three items; otherwise four, with
     * add-to-inventory second.
     */
    private List buildItems(Boolean shoppingListEnabled) {
        // If shopping list is enabled we will not show the add to inventory button
        if (shoppingListEnabled) {
            return CollectionUtils.<SettingItem2>listOf(createRecipeButton(), createFeedbackButton(), createNotificationItem());
        }
        return CollectionUtils.<SettingItem2>listOf(createRecipeButton(), createAddToInventoryButton(), createFeedbackButton(), createNotificationItem());
    }

    /**
     * Closes and emits one null value, whereas the other actions return an empty observable.
     */
    private Observable closeDialog() {
        close();

        return Observable.just(null);
    }

    /**
     * Opens the feedback modal for this image and object without closing the dialog.
     */
    private Observable showFeedbackDialog() {
        ModalView feedbackViewModel = new MiriVelFeedbackViewModelImpl(context, theme, restClient, eventBus, recognitionData, recognitionObject);

        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.<ModalView>listOf(feedbackViewModel))));

        return Observable.empty();
    }

    /**
     * Fires its analytics event only when analyticsParams is set; with no recognition nothing else
     * happens.
     */
    private Observable openRecipe() {
        if (analyticsParams != null) {
            analytics.execute("Tap.Button.Show", analyticsParams.toAnalyticsMap());
        }
        Content foodInfo = recognitionObject.getRecognition();
        if (foodInfo != null) {
            if (foodInfo.getTitle() != null) {
                // The search URI is built from the title by uriFactory, and the dialog closes only
                // when the router can handle it.
                Uri uri = uriFactory.searchUri(foodInfo.getTitle());
                if (actionHandler.canHandleUri(uri)) {
                    actionHandler.executeUri(uri);
                    close();
                } else {
                    LOG4.verbose("Tried to start a content search action but the created action could not be executed. Just closed the process.");
                }
            } else {
                // A recognition without a title is only logged with its id and the object's id;
                // the dialog stays open.
                LOG4.verbose("The Content object with ID " + foodInfo.getId() + " (from the MiriVelObjectInfo object with ID " + recognitionObject.getObjectId() + ") has got no title");
            }
        }
        return Observable.empty();
    }

    /**
     * Matches an advice whose appliance id equals the recognition's id; advices without an
     * appliance never match.
     */
    private Boolean isRecognizedItem(MiriVelSettingsAdvice advice) {
        return advice.getAppliance() != null &&  advice.getAppliance().getId().equals(recognitionObject.getRecognition().getId());
    }

    /**
     * Called with the advice's enabled state from the server; isLoading is set before
     * confirmation, so it already holds true when confirmation's observers run.
     */
    private void applyFeedbackState(Boolean state) {
        isLoading.set(true);
        confirmation.set(state);
    }

    /**
     * Only sends when a matching advice exists and the new state differs from its current flag,
     * e.g. advice enabled true and toggle set to false sends false, while an echo of the server's
     * own value sends nothing.
     */
    private void submitFeedback(Boolean state) {
        if (recognizedItem != null && !recognizedItem.getEnabled().equals(state)) {
            isLoading.set(false);
            // The update is keyed by the appliance's category and the advice's appliance id; its
            // result is not observed here.
            restClient.updateAdviceEnabled(appliance.getCategory(), recognizedItem.getAppliance().getId(), state);
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just((StringAppValue) null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(false);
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
     * Releases both bindings made in registerListener.
     */
    @Override
    public void shutdown() {
        subscriptions.unbindAll();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return Observable.just(description);
    }

    /**
     * Follows the recognition's title stream, so the title changes whenever that stream emits.
     */
    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return recognitionObject.getRecognition().getTitleObservable().map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title));
    }

    /**
     * Runs after the superclass registers the listener; the description and matching advice are
     * computed here, so later calls to getDescription and createSettingItems depend on this having
     * run.
     */
    @Override
    public void registerListener(@NonNull final BaseControlDialogModel.CloseListener stateListener) {
        super.registerListener(stateListener);

        // Example: a category titled "OK" lowercases to "ok" and gives the correct-status text; a
        // null title maps through "" to the unknown text, and no category leaves the description
        // null.
        MiriVelAdvice category = recognitionObject.getCategory();
        if (category != null) {
            String status = category.getTitle();
            description = mapStatusToAdvice(category, status != null ? status.toLowerCase() : "").second;
        } else {
            description = null;
        }

        if (appliance != null) {
            MiriVelSettings miriVelSettings = appliance.getMiriVelSettings();
            if (miriVelSettings != null) {
                List<MiriVelSettingsAdvice> advices = miriVelSettings.getAdvices();
                if (advices != null) {
                    recognizedItem = CollectionUtils.find(advices, this::isRecognizedItem);
                }
            }
        }

        // Without a matching advice there is no server state to mirror, so only the outgoing
        // binding is made.
        if (recognizedItem != null) {
            subscriptions.subscribeBinding(recognizedItem.getEnabledObservable(), this::applyFeedbackState);
        }
        // skip(1) drops the first emission of confirmation's stream, so only later changes reach
        // submitFeedback.
        subscriptions.subscribeBinding(confirmation.observe().skip(1), this::submitFeedback);
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::closeDialog);
    }

    /**
     * Rebuilds every item each time the shopping-list toggle emits, so the add-to-inventory button
     * appears or disappears with it.
     */
    @NonNull
    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        return featureToggles.observeToggle(FeatureToggle.PRF_SHOPPING_LIST).map(this::buildItems);
    }
}
