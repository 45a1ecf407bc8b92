/*
 * Turns refrigeration appliance state into a list of notification streams. These cover door-open
 * flags, super-mode settings, a camera bad-image check and an inventory legal note, plus the
 * inherited customer-service streams. Each stream is built from the view model and mapped through
 * a create method that returns an AppNotification when its flag is TRUE and null otherwise. The
 * camera, contents and inventory streams read models that only a FridgeFreezerViewModel has,
 * reached through fridgeFreezer(), and fall back to fixed values for other view models. The
 * sectionSelectionDisabled flag, fixed at construction, replaces the selected-section stream with
 * a constant, so the section-dependent notifications are never produced.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.RefrigerationViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationAction2;
import com.telvivel.welvirix.app.notifications.NotificationActionImpl;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ListControlItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ListControlViewModel;

import java.util.List;

import rx.Observable;

public class RefrigerationNotificationAdapter extends HomeApplianceNotificationProvider2<HomeApplianceViewModel> {

    /**
     * When true, the inventory and bad-image streams ignore the view model's selected section and
     * use a constant instead.
     */
    private final boolean sectionSelectionDisabled;

    /**
     * The two- and three-argument constructors delegate down the chain. They default
     * sectionSelectionDisabled to false and the URI builder to a new NotificationActionUris.
     */
    public RefrigerationNotificationAdapter(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel) {
        this(resourceHelper, viewModel, false);
    }

    public RefrigerationNotificationAdapter(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, boolean sectionSelectionDisabled) {
        this(resourceHelper, viewModel, sectionSelectionDisabled, new NotificationActionUris());
    }
    
    /**
     * The builder is handed to the superclass, and the inventory note's web link is later resolved
     * through the inherited notificationActionUtilsProvider.
     */
    public RefrigerationNotificationAdapter(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, boolean sectionSelectionDisabled, @NonNull NotificationUriBuilder notificationUriBuilder) {
        super(resourceHelper, viewModel, notificationUriBuilder);
        this.sectionSelectionDisabled = sectionSelectionDisabled;
    }

    /**
     * The newer fridge-freezer's contents, inventory and camera view models; the older
     * fridge-freezer view model (the fridge-freezer module's) has none of them.
     */
    private FridgeFreezerViewModel fridgeFreezer() {
        return viewModel instanceof FridgeFreezerViewModel ? (FridgeFreezerViewModel) viewModel : null;
    }

    private Observable<AppNotification> getFreezerDoorObservable() {
        // Both freezer and refrigerator doors accept either of two open-state values, so either
        // enum type reports the door as open. The other doors accept only the common one.
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.Freezer", "Refrigeration.FridgeFreezer.EnumType.DoorState.Open", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createFreezerDoorNotification);
    }

    private Observable<AppNotification> getRefrigeratorDoorObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.Refrigerator", "Refrigeration.FridgeFreezer.EnumType.DoorState.Open", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createRefrigeratorDoorNotification);
    }

    /**
     * The left, right and shared chiller door streams all map to the same notification id and
     * texts.
     */
    private Observable<AppNotification> getChillerRightDoorObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.ChillerRight", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createChillerRightDoorNotification);
    }

    private Observable<AppNotification> getChillerLeftDoorObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.ChillerLeft", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createChillerLeftDoorNotification);
    }

    private Observable<AppNotification> getChillerDoorObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.ChillerCommon", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createChillerDoorNotification);
    }


    /**
     * This is the only door stream that is protected rather than private, so subclasses can
     * override it.
     */
    protected Observable<AppNotification> getBottleCoolerDoorObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.BottleCooler", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createBottleCoolerDoorNotification);
    }

    private Observable<AppNotification> getWineCompartmentDoorObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.WineCompartment", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createWineCompartmentDoorNotification);
    }

    private Observable<AppNotification> getFlexCompartmentDoorObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Status.Door.FlexCompartment", "Refrigeration.Common.EnumType.Door.States.Open")
                .map(this::createFlexCompartmentDoorNotification);
    }

    private Observable<List<ListControlItemViewModel>> getListControlItemsObservable(){
        // Without a FridgeFreezerViewModel or a content model, the stream emits one empty list,
        // which keeps the inventory note from appearing.
        ListControlViewModel listControlViewModel = fridgeFreezer() != null ? fridgeFreezer().getContentViewModel() : null;
        if (listControlViewModel != null) {
            return listControlViewModel.observeItems();
        }else {
            return Observable.just(CollectionUtils.listOf());
        }
    }

    private Observable<AppNotification> getInventoryLegalObservable() {

        // A non-FridgeFreezer view model gives a constant false. An inventory-available value of
        // TRUE therefore implies that fridgeFreezer() is not null.
        Observable<Boolean> inventoryAvailable = fridgeFreezer() != null ? fridgeFreezer().getInventoryAvailableValue() : Observable.just(false);
        Observable<List<ListControlItemViewModel>> listItems = getListControlItemsObservable();

        // With section selection disabled, the section id is a constant null, so the
        // "Section.Id.Inventory" check in createInventoryLegalNotification always fails.
        Observable<String> sectionId = sectionSelectionDisabled ? Observable.just(null) : viewModel.selectedSectionId().observe();

        // combineLatest emits only after each of the three sources has emitted once. After that it
        // re-evaluates on every change of any of them.
        return Observable.combineLatest(inventoryAvailable,listItems, sectionId,
                this::createInventoryLegalNotification
        );
    }

    private Observable<Boolean> getFridgeContentsSectionObservable() {

        // The constant Boolean.FALSE never equals the fridge-contents id, so the stream yields
        // false. The wildcard type lets this constant and the String section stream share one
        // variable.
        Observable<?> sectionId = sectionSelectionDisabled ? Observable.just(Boolean.FALSE) : viewModel.selectedSectionId().observe();

        return sectionId.map(selectedSectionId -> isFridgeContentsSection("Section.Id.FridgeContents", selectedSectionId));

    }

    /**
     * Comparing against the constant first means a null selectedSectionId simply gives false.
     */
    private static Boolean isFridgeContentsSection(final String FRIDGECONTENTS, Object selectedSectionId) {
        return FRIDGECONTENTS.equals(selectedSectionId);
    }

    private Observable<AppNotification> getFreezerSuperModeObservable() {
        // These streams fire on a TRUE setting value. The notification title comes from the view
        // model's feature title for the same key, and the message is the shared "mode active"
        // text.
        return viewModel.propertyHasValue("Refrigeration.Common.Setting.Freezer.SuperMode", Boolean.TRUE)
                .map(this::createFreezerSuperModeNotification);
    }

    private Observable<AppNotification> getRefrigeratorSuperModeObservable() {
        return viewModel.propertyHasValue("Refrigeration.Common.Setting.Refrigerator.SuperMode", Boolean.TRUE)
                .map(this::createRefrigeratorSuperModeNotification);
    }

    private Observable<AppNotification> getBadImageObservable() {

        // Without a camera model the stream emits one null value instead of a flag.
        RefrigerationViewModel cameraImageViewModel = fridgeFreezer() != null ? fridgeFreezer().getCameraImageViewModel() : null;
        if (cameraImageViewModel == null) {
            return Observable.just(null);
        } else {
            // Every emitted timestamp re-reads the selected image pair. The bad-image flag is
            // combined with the fridge-contents-section flag through ObservableUtils.allTrue, and
            // the result is mapped to a warning or null.
            return ObservableUtils.allTrue(
                    cameraImageViewModel.getSelectedTimestampProperty().observe().map(timestamp -> isBadImage(cameraImageViewModel, timestamp)),
                    getFridgeContentsSectionObservable())
                    .map(this::createBadImageNotification);
        }
    }

    // The images count as bad unless both of them are labelled "good".
    private static Boolean isBadImage(RefrigerationViewModel cameraImageViewModel, Long timestamp) {
        // The pair is read from the camera model at the time of the check, not taken from the
        // timestamp. A null pair counts as not bad.
        Pair<CameraImage, CameraImage> images = cameraImageViewModel.getSelectedImagePair();
        if (images != null) {
            // For example, with labels "good" and "blurry" the result is true. A missing image or
            // a missing label also makes its side not "good", so the result is true.
            return !"good".equals(images.first != null ? images.first.getLabel() : null)
            || !"good".equals(images.second != null ? images.second.getLabel() : null);
        } else {
            return false;
        }
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        // The list fixes the order of the streams: bad image first, then the customer-service
        // streams, the door streams, the two super-mode streams and the inventory note last.
        return CollectionUtils.listOf(
                getBadImageObservable(),
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                getFreezerDoorObservable(),
                getBottleCoolerDoorObservable(),
                getRefrigeratorDoorObservable(),
                getChillerDoorObservable(),
                getChillerRightDoorObservable(),
                getChillerLeftDoorObservable(),
                getWineCompartmentDoorObservable(),
                getFlexCompartmentDoorObservable(),
                getRefrigeratorSuperModeObservable(),
                getFreezerSuperModeObservable(),
                getInventoryLegalObservable()
        );
    }

    /**
     * Only Boolean.TRUE produces a notification; false or null gives null. Each create method
     * below follows the same rule, and all of them pass an empty action list.
     */
    private AppNotification createBadImageNotification(Boolean badImage) {
        if (Boolean.TRUE.equals(badImage)) {
            return createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CAMERA_BAD_IMAGE",
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_bad_image_title),
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_bad_image), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createFreezerSuperModeNotification(Boolean active) {
        if (Boolean.TRUE.equals(active)) {
            return createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_SUPER_MODE_FREEZER",
                    viewModel.getFeatureKeyTitle("Refrigeration.Common.Setting.Freezer.SuperMode"),
                    resourceHelper.getString(R.string.hint_refrigeration_mode_active_message),
                    NotificationLevel.INFO,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createRefrigeratorSuperModeNotification(Boolean active) {
        if (Boolean.TRUE.equals(active)) {
            return createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_SUPER_MODE_REFRIGERATOR",
                    viewModel.getFeatureKeyTitle("Refrigeration.Common.Setting.Refrigerator.SuperMode"),
                    resourceHelper.getString(R.string.hint_refrigeration_mode_active_message),
                    NotificationLevel.INFO,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createFreezerDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            // Every door notification is a WARNING with a door-specific id, title and message from
            // resources. The super-mode notifications above are INFO.
            return createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CLOSE_FREEZER_DOOR",
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_doorfreezer_title),
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_doorfreezer), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createRefrigeratorDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            return createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CLOSE_REFRIGERATOR_DOOR",
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_doorrefrigerator_title),
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_doorrefrigerator), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createChillerRightDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            // The chiller right, left and shared doors reuse one id and one pair of texts, so the
            // three methods give identical notifications.
            return createNotification(
                    "NOTIFICATION_REFRIGERATION_DETAIL_CLOSE_CHILLER_DOOR",
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorchiller_title),
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorchiller), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createChillerLeftDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            return createNotification(
                    "NOTIFICATION_REFRIGERATION_DETAIL_CLOSE_CHILLER_DOOR",
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorchiller_title),
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorchiller), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createChillerDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            return createNotification(
                    "NOTIFICATION_REFRIGERATION_DETAIL_CLOSE_CHILLER_DOOR",
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorchiller_title),
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorchiller), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createBottleCoolerDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            return createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_CLOSE_BOTTLE_COOLER_DOOR",
                    resourceHelper.getString(R.string.hint_bottlecooler_close_door_title),
                    resourceHelper.getString(R.string.hint_bottlecooler_close_door), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createWineCompartmentDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            // The wine and flex compartment doors each have their own id and texts.
            return createNotification(
                    "NOTIFICATION_WINE_COOLER_DETAIL_CLOSE_WINE_COOLER_COMPARTMENT_DOOR",
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorwinecompartment_title),
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorwinecompartment), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createFlexCompartmentDoorNotification(Boolean doorOpen) {
        if (Boolean.TRUE.equals(doorOpen)) {
            return createNotification(
                    "NOTIFICATION_WINE_COOLER_DETAIL_CLOSE_FLEX_COMPARTMENT_DOOR",
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorflexcompartment_title),
                    resourceHelper.getString(R.string.hint_refrigeration_status_doorflexcompartment), NotificationLevel.WARNING,
                    CollectionUtils.listOf());
        } else {
            return null;
        }
    }

    private AppNotification createInventoryLegalNotification(Boolean inventoryAvailable, List listItems, String selectedSectionId) {
        
        // All three conditions are needed: inventory available, the inventory section selected,
        // and a non-empty content list. For example, an empty list with the inventory section
        // selected still gives null.
        if (Boolean.TRUE.equals(inventoryAvailable) && "Section.Id.Inventory".equals(selectedSectionId) && !CollectionUtils.isNullOrEmpty(listItems)) {
            
            // fridgeFreezer() cannot be null here, because inventoryAvailable is only TRUE when it
            // came from a FridgeFreezerViewModel.
            String linkUrl = fridgeFreezer().getLegalNotesLink();
            Uri uri = notificationActionUtilsProvider.webUrl(linkUrl);

            // This is the only notification built with an action: one button labelled from
            // resources that opens the legal-notes URL.
            NotificationAction2 action1 = NotificationActionImpl.createAction(resourceHelper.getString(R.string.hint_refrigeration_inventorylist_legal_button), uri, null, 0);

            return createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_SUPER_MODE_FREEZER",
                    resourceHelper.getString(R.string.hint_refrigeration_inventorylist_legal_title),
                    resourceHelper.getString(R.string.hint_refrigeration_inventorylist_legal_message),
                    NotificationLevel.INFO,
                    CollectionUtils.listOf(action1));

        } else {
            return null;
        }
    }
}
