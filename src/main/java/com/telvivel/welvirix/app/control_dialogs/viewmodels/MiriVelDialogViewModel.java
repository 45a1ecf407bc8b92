/*
 * Shows the settings for one object-recognition camera image as a list dialog. The list has a
 * recommendations toggle, a feedback button and a share button, and a single dismiss button on the
 * right closes it. The feedbackEnabled property is the central piece of state. Setting it to true
 * asks the REST client either for recommendations or for recognition, depending on the record.
 * Once a close listener has been registered, every value it emits is stored on the CameraImage and
 * persisted through the DAO session. Item availability is derived from the feature flag stream,
 * the record's recognition state stream and the readOnly flag. shutdown() releases the persistence
 * binding.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.content.Context;
import android.content.Intent;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.MiriVelFeedbackViewModelImpl;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.object_recognition.MiriVelState;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.ShareIntentHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import java.io.File;
import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.bindings.android.ViewEnabledBinder;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class MiriVelDialogViewModel extends SettingItemsControlDialogViewModel {
    private final DaoManager daoManager;
    /**
     * Used only to build the feedback modal's view model. Sharing uses Application.getInstance()
     * instead.
     */
    private final Context context;
    private final RestClient restClient;
    private final CameraImage recognitionRecord;
    /**
     * Combined with the recognition state to decide whether feedback is available or allowed. It
     * must not emit null, because the combiners unbox it.
     */
    private final Observable<Boolean> featureEnabled;
    private final FileManager fileManager;
    private final Account account;
    /**
     * When true, the recommendations toggle is always reported unavailable, and the share item
     * gets false where the feedback item passes a constant true.
     */
    private final boolean readOnly;

    /**
     * Holds the feedbackEnabled-to-saveFeedback binding made in registerListener, which shutdown()
     * releases.
     */
    private final ViewEnabledBinder subscriptions;
    private final Observable<String> title;
    private final ShareIntentHelper fileUriProvider;

    /**
     * The overridden set() stores the value first and then fires a REST request only for true.
     * False or null just updates the property.
     */
    private final BaseProperty<Boolean> feedbackEnabled = new ValueProperty<Boolean>() {
        @Override
        public void set(Boolean value) {
            super.set(value);
            if (Boolean.TRUE.equals(value)) {
                // The record's location is compared with the PROCESSED key. A match asks for
                // recommendations, and anything else, including a null location, asks for
                // recognition. Both requests use the record's timestamp.
                if (MiriVelState.PROCESSED.getKey().equals(recognitionRecord.getLocation())) {
                    restClient.requestRecommendations(recognitionRecord.getTimestamp());
                } else {
                    restClient.requestRecognition(recognitionRecord.getTimestamp());
                }
            }

        }
    };

    public MiriVelDialogViewModel(final ResourceHelper resourceService, EventBus eventBus,
                                            @NonNull final DaoManager daoManager,
                                            final Context context,
                                            final RestClient restClient,
                                            @NonNull final CameraImage recognitionRecord,
                                            @NonNull final Observable<Boolean> featureEnabled,
                                            final FileManager fileManager,
                                            final Account account,
                                            final boolean readOnly,
                                            @NonNull final Observable<String> title) {
        // Fills in a new ShareIntentHelper and the computation scheduler for the full constructor
        // below.
        this(resourceService, eventBus, daoManager, context, restClient, recognitionRecord, featureEnabled, fileManager, account, readOnly, title, new ShareIntentHelper(), Schedulers.computation());
    }

    /**
     * Both the share helper and the scheduler can be supplied here. The scheduler is passed
     * straight to the superclass.
     */
    public MiriVelDialogViewModel(final ResourceHelper resourceService, EventBus eventBus,
                                            @NonNull final DaoManager daoManager,
                                            final Context context,
                                            final RestClient restClient,
                                            @NonNull final CameraImage recognitionRecord,
                                            @NonNull final Observable<Boolean> featureEnabled,
                                            final FileManager fileManager,
                                            final Account account,
                                            final boolean readOnly,
                                            @NonNull final Observable<String> title,
                                            @NonNull final ShareIntentHelper fileUriProvider,
                                            @NonNull Scheduler scheduler) {
        super(resourceService, eventBus, scheduler);

        this.daoManager = daoManager;
        this.context = context;
        this.restClient = restClient;
        this.recognitionRecord = recognitionRecord;
        this.featureEnabled = featureEnabled;
        this.fileManager = fileManager;
        this.account = account;
        this.readOnly = readOnly;

        this.subscriptions = new LoggingBinder();
        this.title = title;
        this.fileUriProvider = fileUriProvider;
    }

    // ********************************************************************************************
    // Overrides
    // ********************************************************************************************

    @Override
    @NonNull
    public Observable<Boolean> isLeftEnabled() {
        // The left button is disabled and has no text, so the right dismiss button is the only
        // one.
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(null);
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    public int getBackgroundColor2() {
        return 0;
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getDescription() {
        return Observable.just(null);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitle() {
        // The title follows the supplied stream, and each emitted string is wrapped with
        // createNullable.
        return title.map(StringAppValuePlain::createNullable);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title));
    }

    @Override
    public void registerListener(@NonNull BaseControlDialogModel.CloseListener listener) {
        super.registerListener(listener);
        // The stored flag is seeded before the binding exists. A stored true therefore sends a
        // REST request at once, through the overridden set().
        this.feedbackEnabled.set(recognitionRecord.getRecommendationsEnabled());

        // From here on, every value feedbackEnabled emits is written to the record and the
        // database by saveFeedback.
        subscriptions.subscribeBinding(
                feedbackEnabled.observe(),
                this::saveFeedback
        );
    }

    @Override
    @NonNull
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::closeAction);
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // The items keep a fixed order: recommendations, then feedback, then share.
        return Observable.just(CollectionUtils.listOf(
                createRecommendationsSettingItem(),
                createFeedbackSettingItem(),
                createShareSettingItem()
        ));
    }

    @Override
    public void shutdown() {
        subscriptions.unbindAll();
    }

    // ********************************************************************************************
    // private
    // ********************************************************************************************

    @NonNull
    private SettingItem2 createRecommendationsSettingItem() {
        // Availability comes from observeRecommendationsAvailable and the enabled state from
        // observeFeedbackEnabled. The feedbackEnabled property itself is passed too, so any set()
        // the toggle makes runs the request logic and, once bound, saveFeedback. The icon is
        // tinted with the theme's onBackgroundColor1.
        return new ToggleItemViewModel(null,
                Observable.just(theme.getString(R.string.refrigeration_object_recognition_show_recommendations_button_title)),
                Observable.just(DrawableUtils.applyTintSafely(theme.getDrawableById(R.drawable.object_recognition_hide_icon),
                        theme.getThemeColor(R.attr.onBackgroundColor1))),
                Observable.just(null),
                observeRecommendationsAvailable(),
                observeFeedbackEnabled(),
                feedbackEnabled,
                0);
    }

    @NonNull
    private SettingItem2 createFeedbackSettingItem() {
        // Each press posts a new modal sequence. The dialog does not close.
        final ObservableStateSource openAction = new ObservableStateSource(this::openFeedbackModal);
        // This item is always visible, and its availability comes from observeFeedbackAvailable,
        // which needs both the feature flag and a PROCESSED state.
        return new SimpleButtonItemViewModel(null,
                Observable.just(theme.getString(R.string.refrigeration_object_recognition_feedback_title)),
                Observable.just(theme.getDrawableById(R.drawable.feedback_icon)),
                Observable.just(null),
                Observable.just(true),
                observeFeedbackAvailable(),
                Observable.just(theme.getString(R.string.refrigeration_object_recognition_feedback_button_title)),
                openAction,
                SettingButtonItemViewModel.ButtonType.INTERNAL_LINK,
                0,
                null);
    }

    @NonNull
    private SettingItem2 createShareSettingItem() {
        // Each press runs shareImage, which posts a chooser intent through the event bus.
        final ObservableStateSource shareAction = new ObservableStateSource(this::shareImage);
        return new SimpleButtonItemViewModel(null,
                Observable.empty(),
                Observable.empty(),
                Observable.just(null),
                Observable.just(!readOnly),
                Observable.just(true),
                Observable.just(theme.getString(R.string.button_share_title)),
                shareAction,
                SettingButtonItemViewModel.ButtonType.SHARE,
                0,
                null);
    }

    @NonNull
    private Observable<Boolean> observeFeedbackAvailable() {
        // combineLatest emits nothing until both the flag and the state have emitted at least
        // once. After that, it re-evaluates on every change of either source.
        return Observable.combineLatest(
                featureEnabled,
                recognitionRecord.getRecognitionStateObservable(),
                MiriVelDialogViewModel::isFeedbackAvailable);
    }

    @NonNull
    private Observable<Boolean> observeRecommendationsAvailable() {
        if (readOnly) {
            return Observable.just(false);
        } else {
            // For example, a PROCESSABLE or PROCESSED state maps to true, while UNPROCESSABLE or
            // null maps to false.
            return recognitionRecord.getRecognitionStateObservable()
                    .map(MiriVelDialogViewModel::isProcessable);
        }
    }

    @NonNull
    private Observable<Boolean> observeFeedbackEnabled() {
        // Unlike availability, this is true for every state except UNPROCESSABLE, as long as the
        // feature is enabled.
        return Observable.combineLatest(
                featureEnabled,
                recognitionRecord.getRecognitionStateObservable(),
                MiriVelDialogViewModel::isFeedbackAllowed);
    }

    private Observable closeAction() {
        close();
        return Observable.empty();
    }

    private Observable openFeedbackModal() {
        // The feedback view model gets this dialog's context, theme, REST client, event bus and
        // record. The modal is opened by whoever handles ShowModalViewEvent.
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(
                new MiriVelFeedbackViewModelImpl(context, theme, restClient, this.eventBus, recognitionRecord, null)))));
        return Observable.empty();
    }

    private Observable shareImage() {
        if (recognitionRecord != null) {
            // Nothing is shared when the record has no image name.
            final String fileUrl = recognitionRecord.getImageName();
            if (fileUrl != null) {
                // The image file is resolved inside the account's storage and shared as image/jpeg
                // through a chooser titled with the share string.
                final File file = fileManager.getAccountFile(account, fileUrl);
                final Intent shareIntent = fileUriProvider.getShareIntent(
                        Application.getInstance(),
                        file,
                        "image/jpeg",
                        null);
                Intent startIntent = Intent.createChooser(shareIntent, theme.getString(R.string.button_share_title));
                // The activity is not started here. A StartActivityEvent is posted for a
                // subscriber on the bus to launch.
                eventBus.post(new StartActivityEvent(startIntent));
            }
        }
        return null;
    }

    private static Boolean isFeedbackAvailable(final Boolean featureEnabled, final String state) {
        // The flag is checked first, so the state is compared only when the feature is enabled.
        return featureEnabled && MiriVelState.PROCESSED.getKey().equals(state);
    }

    private static Boolean isProcessable(final String state) {
        // The null check only guards the first comparison, because equals(null) is false anyway. A
        // null state yields false.
        return (state != null && MiriVelState.PROCESSED.getKey().equals(state)) ||
                MiriVelState.PROCESSABLE.getKey().equals(state);
    }

    private static Boolean isFeedbackAllowed(final Boolean featureEnabled, final String state) {
        // For example, with the feature enabled, a null or PROCESSABLE state gives true and
        // UNPROCESSABLE gives false. With the feature disabled, the result is always false.
        return featureEnabled && !MiriVelState.UNPROCESSABLE.getKey().equals(state);
    }

    /**
     * Runs for every emission of feedbackEnabled. It updates the record, notifies its observers,
     * and then insertOrReplace writes the record as a full row.
     */
    private void saveFeedback(final Boolean enabled) {
        recognitionRecord.setRecommendationsEnabled(enabled);
        recognitionRecord.notifyChange();
        daoManager.getDaoSession().getCameraImageDao().insertOrReplace(recognitionRecord);
    }

}
