/*
 * Presents one camera image's settings as a dialog with three rows and a single dismiss button: a
 * recommendations toggle, a feedback link and a share action. The toggle is backed by
 * processedObservable, and setting it to true sends one of two service requests with the image
 * URL. Which request is sent depends on whether the image's location equals "processed". The row
 * flags are derived from the processedFlag stream combined with the image's recognition state. On
 * dismiss the stored recommendations setting is copied into processedObservable and a binding
 * writes later values back to the image and the database; shutdown releases every binding held in
 * subscriptions.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.object_recognition.models.DefaultFeedbackViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MiriVelDialog extends SettingsDialog {

    private final Context context;
    private final ServiceApi applianceService;
    private final DatabaseManager databaseManager;
    private final CameraImage homeAppliance;
    /**
     * External flag stream combined with the recognition state in isRecommendationsVisible and
     * isProcessed.
     */
    private final Observable<Boolean> processedFlag;
    private final FileStorage fileService;
    private final Account fileStore;

    /**
     * Holds the binding created in onDismiss; shutdown calls unsubscribeAll on it.
     */
    private final ButtonBinder subscriptions;

    /**
     * Recognition state strings compared against the image's recognition state; PROCESSED_STATE is
     * also compared against the image's location in applyProcessed.
     */
    private static final String PROCESSED_STATE = "processed";
    private static final String PROCESSABLE_STATE = "processable";
    private static final String UNPROCESSABLE_STATE = "unprocessable";

    public MiriVelDialog(ResourceHelper resourceHelper, EventBus eventBus,
                                   DatabaseManager databaseManager, Context context, ServiceApi applianceService,
                                   @NonNull CameraImage homeAppliance, Observable<Boolean> processedFlag, FileStorage fileService,
                                   Account fileStore) {
        super(resourceHelper, eventBus);
        this.databaseManager = databaseManager;
        this.context = context;
        this.applianceService = applianceService;
        this.homeAppliance = homeAppliance;
        this.processedFlag = processedFlag;
        this.fileService = fileService;
        this.fileStore = fileStore;
        this.subscriptions = new ButtonBinder();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        // Because set is overridden, seeding the value here also runs applyProcessed, so a stored
        // true sends a service request at this point.
        processedObservable.set(homeAppliance.getRecommendationsEnabled());
        // For each value the binding receives, the image's flag is updated, the image is marked
        // changed, and it is stored with insertOrReplace.
        subscriptions.bind(processedObservable.observe(), recommendationsEnabled -> {
            homeAppliance.setRecommendationsEnabled(recommendationsEnabled);
            homeAppliance.setChanged(true);
            databaseManager.getDaoSession().getCameraImageDao().insertOrReplace(homeAppliance);
        });
    }


    public int getBackgroundColor() {
        return resourceHelper.getColor(R.color.light1);
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // the whole list is emitted as a single item
        return Observable.<List<SettingItemInfo>>just(CollectionUtils.listOf(
            createRecommendationsItem(),
            createFeedbackItem(),
            createShareItem()
        ));
    }

    @Override
    public void shutdown() {
        subscriptions.unsubscribeAll();
    }

    @Override
    @NonNull
    public Observable<String> getNegativeButtonTitle() {
        // Completes without emitting, unlike the other dialogs here, which emit one null title.
        return Observable.empty();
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
        return new ActionCommand(() -> {
            onCloseRequested();
            return Observable.empty();
        });
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitle() {
        return plain(Observable.just(resourceHelper.getString(R.string.refrigerator_camera_type_interior_title)));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getDescription() {
        return plain(Observable.just((String)null));
    }

    private SettingItemInfo createRecommendationsItem() {
        final Drawable drawable = resourceHelper.getDrawableById(R.drawable.object_recognition_hide_icon);
        // The toggle's value is processedObservable itself, so a change made from the row passes
        // through applyProcessed.
        return new BooleanValueSettingItem(
            null,
            Observable.just(resourceHelper.getString(R.string.refrigeration_object_recognition_show_recommendations_button_title)),
            Observable.just(DrawableUtils.tintDrawable(drawable, resourceHelper.getColor(R.color.blue3))),
            Observable.just((String)null),
            isRecommendationsVisible(),
            isRecommendationsEnabled(),
            processedObservable,
            0
        );
    }

    /**
     * Raw BaseObservable subclass: set casts the value to Boolean, so a value of any other type
     * throws ClassCastException. The cast value then goes to applyProcessed.
     */
    private final ObservableValue<Boolean> processedObservable = new BaseObservable() {
        @Override
        public void set(Object newValue) {
            applyProcessed((Boolean) newValue);
        }

        public void applyProcessed(final Boolean processed) {
            // The value is stored before any request is sent, so observers see it even if the
            // request call fails.
            super.set(processed);
            // Only true sends a request; false and null are just stored.
            if (Boolean.TRUE.equals(processed)) {
                // The request depends on whether the recognition state (kept in the location)
                // equals "processed"; both branches pass the image URL.
                if (MiriVelDialog.PROCESSED_STATE.equals(homeAppliance.getLocation())) {
                    applianceService.fetchCurrentByString(homeAppliance.getImageUrl());
                }
                else {
                    applianceService.fetchStringR(homeAppliance.getImageUrl());
                }
            }
        }
    };

    private SettingItemInfo createFeedbackItem() {
        // Posts a ModalArg with a one-element sequence holding a DefaultFeedbackViewModel for this
        // image.
        final Command action = new ActionCommand(() -> {
            eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(new ModalViewModel[]{
                new DefaultFeedbackViewModel(context, resourceHelper, applianceService, eventBus, homeAppliance, null)
            }))));
            return Observable.empty();
        });

        return new SettingItemBase(
                null,
                Observable.just(resourceHelper.getString(R.string.refrigeration_object_recognition_feedback_title)),
                Observable.just(resourceHelper.getDrawableById(R.drawable.feedback_icon)),
                Observable.just((String)null),
                Observable.just(true),
                this.isProcessed(),
                Observable.just(resourceHelper.getString(R.string.refrigeration_object_recognition_feedback_button_title)),
                action,
                SettingItem2.ItemStyle.INTERNAL_LINK,
                0
        );
    }

    private SettingItemInfo createShareItem() {
        final Command action = new ActionCommand(() -> {
            // The share action does nothing when there is no image or its description, which
            // serves as the file name, is null, or when no share intent could be created.
            if(null != homeAppliance) {
                final String filename = homeAppliance.getImageName();
                if(null != filename) {
                    // Looks up the device file named after the image inside the given account's
                    // storage.
                    final File file = fileService.getDeviceNamedFile(fileStore, filename);
                    
                    // The MIME type is fixed to image/jpeg, and the resulting chooser is posted as
                    // a NavigationArg.
                    Intent intent = IntentUtils.createShareIntent(Application.getInstance(), file, "image/jpeg");
                    if (intent != null) {
                        Intent chooser = Intent.createChooser(intent, resourceHelper.getString(R.string.button_share_title));
                        eventBus.post(new NavigationArg(chooser));
                    }
                }
            }
            return null;
        });
        return new SettingItemBase(
            null,
            Observable.empty(),
            Observable.empty(),
            Observable.just((String)null),
            Observable.just(!DemoModeController.isRunning()),
            Observable.just(true),
            Observable.just(resourceHelper.getString(R.string.button_share_title)),
            action,
            SettingItem2.ItemStyle.SHARE,
            0
        );
    }

    private Observable<Boolean> isRecommendationsVisible() {
        // Demo mode is checked once at build time. Otherwise the value is true only when
        // processedFlag is true and the state is "processed" or "processable". For example, (true,
        // "unprocessable") gives false, and a null state gives false before the flag is read.
        return DemoModeController.isRunning() ?
                Observable.just(false) :
                Observable.combineLatest(processedFlag, homeAppliance.getRecognitionStateObservable(),
                        (recommendationsEnabled, state) -> state != null && recommendationsEnabled
                            && (PROCESSED_STATE.equals(state) || PROCESSABLE_STATE.equals(state))
                        );
    }

    private Observable<Boolean> isRecommendationsEnabled() {
        // False only for "unprocessable"; a null or any other state gives true.
        return homeAppliance.getRecognitionStateObservable()
                .map(state -> !UNPROCESSABLE_STATE.equals(state));
    }

    private Observable<Boolean> isProcessed() {
        // True only when the flag is true and the state equals "processed"; combineLatest emits
        // nothing until both sources have emitted once.
        return Observable.combineLatest(processedFlag, homeAppliance.getRecognitionStateObservable(),
                (enabled, state) -> enabled && PROCESSED_STATE.equals(state));
    }
}
