/*
 * Demonstrates the app's control dialogs. Each button wired in bindButtons builds a dialog view
 * model and posts it, wrapped in a ControlDialogRef, on the inherited event bus; whatever listens
 * on that bus displays it. The picker, wheel, fridge-content, share and lighting dialogs are kept
 * in fields after their first click and the same object is reposted on later clicks, while the
 * edit-text, list and inventory dialogs are rebuilt on each click. The two camera image buttons
 * feed cameraImageSubject, which the share dialog reads once, when it is first created. The
 * inventory demo writes sample records through the database manager before posting its dialog.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import app.properties.CombinedProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.CookingLightingDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.InventoryItemDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.MiriVelDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerDialogModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SelectionDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SelectionDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SettingsDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SettingsDialogModel;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.InventoryOrigin;
import com.telvivel.welvirix.app.model.dao.InventoryRFIDOrigin;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ControlLibraryDemoFragment extends BaseFragment {

    /**
     * Holds the camera image chosen by the two camera buttons. showShareButtonDialog reads its
     * current value only when it first creates the share dialog, so choosing an image after that
     * does not change the cached dialog.
     */
    private final ObservableValue<CameraImage> cameraImageSubject = new BaseObservable<>();
    /**
     * Lazily created dialogs: each show method builds its dialog on the first click and posts that
     * same object again on every later click.
     */
    private SelectionDialogView wheelControlDialog;
    private PickerDialogModel pickerControlDialog;
    private CookingLightingDialog lightingBrightnessDialog;
    private FridgeContentDialog fridgeContentDialog;
    private MiriVelDialog shareButtonDialog;
    /**
     * Sample item built by showInventoryListDialog; it is replaced on every click that passes that
     * method's demo-mode check.
     */
    private InventoryItem inventoryItem;
    /**
     * Filled in bindButtons from the camera image DAO; the camera buttons read indexes 0 and 1 of
     * this list.
     */
    private List<CameraImage> cameraImages;
    private DatabaseManager databaseManager;

    public ControlLibraryDemoFragment() {
        // The database manager is fetched from the app container when the fragment is constructed,
        // so the container must already be set up by then.
        databaseManager = AppContainer.getInstance().getDatabaseManager();
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would make inflate return the container instead of the
        // inflated layout.
        return inflater.inflate(R.layout.control_library_control_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Buttons are bound only here because bindButtons looks each one up in the freshly created
        // view.
        bindButtons(view);
    }

    private void bindButtons(final View view) {

        // One local variable is reused for six enum buttons. Each block looks up a different id,
        // sets the label and binds the click handler, so the blocks are independent and their
        // order does not matter.
        TransparentEnumButton showLightingBrightnessDialog = view.findViewById(R.id.control_library_control_dialog_fragment_show_lighting_brightness_control_dialog);
        showLightingBrightnessDialog.setText("Show LightingBrightnessDialog");
        showLightingBrightnessDialog.setOnClickListener(v -> showLightingBrightnessDialog());

        showLightingBrightnessDialog = view.findViewById(R.id.control_library_control_dialog_fragment_show_picker_control_dialog);
        showLightingBrightnessDialog.setText("Show PickerControlDialog");
        showLightingBrightnessDialog.setOnClickListener(v -> showPickerDialog());

        showLightingBrightnessDialog = view.findViewById(R.id.control_library_control_dialog_fragment_show_wheel_control_dialog);
        showLightingBrightnessDialog.setText("Show WheelControlDialog");
        showLightingBrightnessDialog.setOnClickListener(v -> showWheelDialog());

        showLightingBrightnessDialog = view.findViewById(R.id.control_library_control_dialog_fragment_show_list_control_dialog);
        showLightingBrightnessDialog.setText("Show ListControlDialog");
        showLightingBrightnessDialog.setOnClickListener(v -> showListDialog());

        showLightingBrightnessDialog = view.findViewById(R.id.control_library_control_dialog_fragment_fridge_content);
        showLightingBrightnessDialog.setText("Show FridgeContentDialog");
        showLightingBrightnessDialog.setOnClickListener(v -> showFridgeContentDialog());

        showLightingBrightnessDialog = view.findViewById(R.id.control_library_control_dialog_fragment_fridge_share_button);
        showLightingBrightnessDialog.setText("Show ShareButtonDialog");
        showLightingBrightnessDialog.setOnClickListener(v -> showShareButtonDialog());


        // Camera images are loaded once per view creation, not per click, so images stored later
        // are not seen until the view is created again.
        cameraImages = this.databaseManager.getDaoSession().getCameraImageDao().k();
        TransparentButton transparentEnumButton =  view.findViewById(R.id.control_library_control_dialog_fragment_change_camera_image);
        transparentEnumButton.setText("Choose unprocessable CameraImage");
        transparentEnumButton.setOnClickListener(v -> {
            // Guards against an empty table: with no stored images the first button ignores the
            // click instead of failing on get(0).
            if (cameraImages.size() > 0) {
                cameraImageSubject.set(cameraImages.get(0));
            }
        });

        transparentEnumButton = view.findViewById(R.id.control_library_control_dialog_fragment_change_camera_image2);
        transparentEnumButton.setText("Choose processable CameraImage");
        transparentEnumButton.setOnClickListener(v -> {
            // The second button needs at least two images; for example, with exactly one stored
            // image it silently ignores the click.
            if (cameraImages.size() > 1) {
                cameraImageSubject.set(cameraImages.get(1));
            }
        });

        TransparentEnumButton editTextControlDialog =  view.findViewById(R.id.control_library_control_dialog_fragment_show_edit_text_control_dialog);
        editTextControlDialog.setText("Show EditTextControlDialog");
        editTextControlDialog.setOnClickListener(v -> showEditTextDialog());

        TransparentEnumButton transparentButton = view.findViewById(R.id.control_library_control_dialog_fragment_inventory_list);
        transparentButton.setText("Show InventoryListControlDialog");
        transparentButton.setOnClickListener(v -> showInventoryListDialog());
    }

    // Stores a sample inventory item with its related records, then shows its dialog
    private void showInventoryListDialog() {
        final LoginController loginController = AppContainer.getInstance().getLoginController();
        // Sample data is written only in demo mode or while an auto login is pending; in any other
        // state the click does nothing.
        if (DemoModeController.isRunning() || loginController.isAutoLoginPending()) {
            // Fixed keys mean repeated clicks make insertOrReplace overwrite the same rows instead
            // of adding new ones.
            inventoryItem = new InventoryItem("testKey");
            inventoryItem.setName("Beef");
            Category category = new Category("testCategory");
            category.setName("meat");
            // The category is stored before it is linked to the item, so the item references a row
            // that already exists.
            this.databaseManager.getDaoSession().getCategoryDao().insertOrReplace(category);
            inventoryItem.setCategory(category);
            inventoryItem.setExpirationIndicator("expired");

            InventoryOrigin inventoryItemOrigin = new InventoryOrigin("inventoryOrigin1");
            inventoryItemOrigin.setOrigin(inventoryItem);
            InventoryRFIDOrigin amiOrigin = new InventoryRFIDOrigin("inventoryRFIDOrigin1");
            amiOrigin.setPrimaryId("rfid");
            amiOrigin.setTagAllocation(4);
            inventoryItemOrigin.setPrimaryOrigin(amiOrigin);

            // The RFID origin is saved before the origin that refers to it, and both before the
            // item, the same parent-before-child order used for the category.
            this.databaseManager.getDaoSession().getInventoryRFIDOriginDao().insertOrReplace(amiOrigin);
            this.databaseManager.getDaoSession().getInventoryOriginsDao().insertOrReplace(inventoryItemOrigin);

            inventoryItem.setRfIdTag(inventoryItemOrigin);

            HomeAppliance2 homePrilaBex = new HomeAppliance2("homeApplianceData1");
            homePrilaBex.setBrand("bosch");
            this.databaseManager.getDaoSession().getHomePrilaBexDao().insertOrReplace(homePrilaBex);
            inventoryItem.setAppliance(homePrilaBex);

            // Only the first coffee-tip content found for the logged-in user is attached; when
            // none is found the alternate food info is left unset.
            List<Content> foodInfos = ContentQueryBuilder.queryByGroupType(loginController.getUser(), ContentItem.ContentType.COFFEE_TIP, "coffee", databaseManager);
            if (foodInfos.size() > 0) {
                inventoryItem.setAlternateFoodInfo(foodInfos.get(0));
            }

            // The item is written last, after every object it references has been stored.
            this.databaseManager.getDaoSession().getInventoryItemDao().insertOrReplace(inventoryItem);



            InventoryItemDialog inventoryItemDialog = new InventoryItemDialog(resourceHelper, eventBus, AppContainer.getInstance().getRestService(), inventoryItem, AppContainer.getInstance().getModuleDependencies(),
                    Application.getInstance(), databaseManager);

            // Unlike the other buttons this posts sticky, so the event stays on the bus and also
            // reaches subscribers that register after the post.
            eventBus.postSticky(new ControlDialogRef(inventoryItemDialog));
        }
    }


    private void showEditTextDialog() {
        // textIntermediate holds the text as typed and drives both the validation message and the
        // enabled flag passed below.
        ValueProperty<String> textIntermediate = ValueProperty.create();
        // Rebuilt on every click. The first mapped stream emits "Text is bad." when the typed text
        // equals "bad" and null otherwise, so typing "bad" shows the message and "good" clears it.
        // The second emits false for "bad" and is passed through combineObservables1 with an
        // identity function. The last lambda receives the entered text.
        EditTextControlDialogViewModel2 dialog = new EditTextControlDialogViewModel2(resourceHelper, eventBus, Observable.just(StringAppValuePlain.create("Edit Text Control Dialog")),
                Observable.just(StringAppValuePlain.create("Enter awesome text")), new DefaultEditTextModel(Observable.just("Always be awesome!"), textIntermediate.observe().map(p -> {
            return "bad".equals(p) ? "Text is bad." : null;
        }), CombinedProperty.combineObservables1(textIntermediate.observe().map(p -> !"bad".equals(p)), (Boolean v) -> v), 0, textIntermediate), text -> {
            // getView() is called when the callback runs, so it relies on the fragment still
            // having its view at that moment.
            Snackbar.make(getView(), text, Snackbar.LENGTH_SHORT).show();
         });

        eventBus.post(new ControlDialogRef(dialog));
    }

    private void showListDialog() {
        // Six fixed items; only Item1, Item2 and Item5 are given icons in the map below.
        List<String> listItems = Arrays.asList("Item1", "Item2", "Item3", "Item4", "Item5", "Item6");
        Map<String, Drawable> listItemsWithIcon = MapUtils.mapOf("Item1", resourceHelper.getDrawableById(R.drawable.account_small_icon),
                                                                 "Item2", resourceHelper.getDrawableById(R.drawable.account_small_icon),
                                                                 "Item5", resourceHelper.getDrawableById(R.drawable.register_small_icon));

        // Labels are the items themselves. The icon function looks each item up in the map, so
        // Item3, Item4 and Item6 yield an Observable of null. The initial selection is
        // listItems.get(0), which is "Item1".
        EnumListDialog<String> listDialog = new EnumListDialog<String>(resourceHelper, eventBus, Observable.just("ListControlDialog"),
                                                                       Observable.just("Generic very informative description to show how nice this List is!"),
                                                                       BaseObservable.create(listItems), model -> model,
                                                                       model -> Observable.just(listItemsWithIcon.get(model)),
                                                                       Observable.just(listItems.get(0)), null,
                                                                       selected -> {
                                                                           // The application context is used, so the toast does
                                                                           // not depend on the fragment still being attached
                                                                           // when the selection arrives.
                                                                           Context context = Application.getInstance().getApplicationContext();
                                                                           // A null selection is handled explicitly and
                                                                           // reported as "none selected" instead of as "null
                                                                           // selected".
                                                                           if (selected != null) {
                                                                               Toast.makeText(context, selected + " selected", Toast.LENGTH_SHORT).show();
                                                                           } else {
                                                                               Toast.makeText(context, "none selected", Toast.LENGTH_SHORT).show();
                                                                           }
                                                                       });
        eventBus.post(new ControlDialogRef(listDialog));
    }

    private void showShareButtonDialog() {
        // Built once. The camera image passed in is whatever cameraImageSubject holds at this
        // first click, and later camera choices do not reach the cached dialog.
        if (shareButtonDialog == null) {
            // The context is captured when the dialog is built, so the cached dialog keeps the
            // context of the fragment that first created it.
            shareButtonDialog = new MiriVelDialog(resourceHelper, eventBus, this.databaseManager, this.getContext(), null, cameraImageSubject.get(), Observable.just(true), null, null);
        }
        eventBus.post(new ControlDialogRef(shareButtonDialog));
    }

    private void showFridgeContentDialog() {

        if (fridgeContentDialog == null) {
            // FridgeContentDialog is an inner class, so this cached instance keeps a reference to
            // this fragment.
            fridgeContentDialog = new FridgeContentDialog(resourceHelper, eventBus);
        }
        eventBus.post(new ControlDialogRef(fridgeContentDialog));
    }

    private void showPickerDialog() {

        if (pickerControlDialog == null) {
            // The items are the integers 1 to 100: the loop runs while it is below 101, so it adds
            // exactly 100 values.
            List<Integer> pickerItems = CollectionUtils.listOf();
            for (int it = 1; it < 101; it++) {
                pickerItems.add(it);
            }

            // Each value is labelled with String.format, so 7 becomes "Item 7". The selection
            // callback reports the chosen value in a long Snackbar through getView().
            pickerControlDialog = new PickerDialog<Integer>(resourceHelper, eventBus, Observable.just("PickerControlDialog"),
                    Observable.just("Generic very informative description to show how nice this PickerControlDialog is!"),
                    BaseObservable.create(pickerItems), model -> String.format("Item %d", model), Observable.just(49),
                    model -> {
                        Snackbar.make(getView(), String.format("New selected value: %d", model), Snackbar.LENGTH_LONG).show();
                    });
        }
        eventBus.post(new ControlDialogRef(pickerControlDialog));
    }

    private void showWheelDialog() {
        if (wheelControlDialog == null) {
            // The loop stops below 7, so the wheel offers the six values 1 to 6.
            List<Integer> pickerItems = CollectionUtils.listOf();
            for (int it = 1; it < 7; it++) {
                pickerItems.add(it);
            }

            // Same arguments as the picker dialog, including its title and description texts, plus
            // three trailing observables: "max", "min" and a null value.
            wheelControlDialog = new SelectionDialog<Integer>(resourceHelper, eventBus, Observable.just("PickerControlDialog"),
                                                                  Observable.just("Generic very informative description to show how nice this PickerControlDialog is!"), BaseObservable.create(pickerItems),
                                                                  model -> String.format("Item %d", model), Observable.just(4),
                                                                  model -> {
                                                                      Snackbar.make(getView(), String.format("New selected value: %d", model), Snackbar.LENGTH_LONG).show();
                                                                  }, Observable.just("max"), Observable.just("min"), Observable.just((Object) null));
        }
        eventBus.post(new ControlDialogRef(wheelControlDialog));
    }

    private void showLightingBrightnessDialog() {
        // Only modules in the hood group qualify; the first one in the returned list supplies the
        // view model.
        List<HomeApplianceModule> hts = AppContainer.getInstance().getModuleManager().getModulesByGroup(HomeApplianceGroup.HOOD);
        if (hts.size() != 0) {
            // The cached dialog keeps the view model of the first hood module it saw, even if the
            // module list changes later.
            if (lightingBrightnessDialog == null) {
                HomeApplianceViewModel<?, ?> homeApplianceViewModel = hts.get(0).getViewModel();
                lightingBrightnessDialog = new CookingLightingDialog(resourceHelper, eventBus, homeApplianceViewModel);
            }
            eventBus.post(new ControlDialogRef(lightingBrightnessDialog));
        } else {
            // With no hood module a plain text alert is posted as a DialogConfig instead of a
            // control dialog.
            TextAlertDialog.Factory factory = new TextAlertDialog.Factory();
            factory.setMessage("Please login and connect to a hood to your account.");
            factory.setTitle("No connection to hood");
            eventBus.post(new DialogConfig(factory));
        }
    }

    /**
     * Demo settings dialog with fixed texts. Its setting rows come from settingsItemsSubject,
     * which is filled in the constructor and again in onDismiss.
     */
    public class FridgeContentDialog extends SettingsDialog implements SettingsDialogModel {

        /**
         * Emits the current list of rows. createSettingItems hands out its observe() stream, so
         * every set() pushes a new list to the dialog.
         */
        ObservableValue<List<SettingItemInfo>> settingsItemsSubject = BaseObservable.<List<SettingItemInfo>>create();

        public FridgeContentDialog(ResourceHelper resourceHelper, EventBus eventBus) {
            super(resourceHelper, eventBus);
            // The constructor builds the three rows: food info, send data and the recognition
            // notification toggle.
            settingsItemsSubject.set(CollectionUtils.listOf(createFoodInfoItem(), createSendDataItem(), createRecognitionNotificationItem()));
        }

        @Override
        public void onDismiss() {
            super.onDismiss();
            // The row list is also built here, so a fresh list of the three
            // rows is pushed each time the dialog is dismissed. Because the dialog instance is
            // cached by the fragment, later showings reuse whatever was last pushed.
            settingsItemsSubject.set(CollectionUtils.listOf(createFoodInfoItem(), createSendDataItem(), createRecognitionNotificationItem()));
        }

        @Override
        protected Observable<List<SettingItemInfo>> createSettingItems() {
            // Returns a stream instead of a fixed list so the lists pushed from onDismiss still
            // reach the dialog.
            return settingsItemsSubject.observe();
        }

        @NonNull
        @Override
        public Observable<String> getDescription2() {
            // Empty observable: completes without emitting a second description.
            return Observable.empty();
        }

        @NonNull
        @Override
        public Observable<String> getButtonText() {
            return Observable.just("Close");
        }

        @NonNull
        @Override
        public Observable<Boolean> getShowCloseButton() {
            return Observable.just(true);
        }

        @NonNull
        @Override
        public Command getBackAction() {
            // The back action closes the dialog through onCloseRequested and returns an empty
            // observable, so the command completes without emitting anything.
            return new ActionCommand(() -> {
                onCloseRequested();
                return Observable.empty();
            });
        }

        @NonNull
        @Override
        public Observable<Drawable> getIcon() {
            // The icon is read from resources each time getIcon is called.
            return Observable.just(resourceHelper.getDrawableById(R.drawable.advice_correct_icon));
        }

        @NonNull
        @Override
        public Observable<String> getTitle() {
            return Observable.just("Orange");
        }

        @NonNull
        @Override
        public Observable<String> getDescription() {
            return Observable.just("Keep This item fresh for longer by storing it in the freshness compartment");
        }

        /**
         * Food info row styled as an internal link; its command only returns an empty observable,
         * so tapping it has no effect beyond the command completing.
         */
        private SettingItemInfo createFoodInfoItem() {
            ActionCommand cmd = new ActionCommand(Observable::empty);
            return new SettingItemBase(null, Observable.just(resourceHelper.getString(R.string.content_title_foodinfo)), loadTintedIcon(R.drawable.groceries_small_icon),
                                       Observable.just((Object) null), Observable.just(true), Observable.just(true), Observable.just(resourceHelper.getString(R.string.settings_user_expand_additional_info_button)),
                                             cmd, SettingItem2.ItemStyle.INTERNAL_LINK, 0);
        }

        /**
         * Send-data row built like the food info row, with the same no-op command and link style.
         */
        private SettingItemInfo createSendDataItem() {
            ActionCommand cmd = new ActionCommand(Observable::empty);
            return new SettingItemBase(null, Observable.just(resourceHelper.getString(R.string.recipes_senddata_send_button_title)), loadTintedIcon(R.drawable.cookerybook_small_icon),
                                       Observable.just((Object) null), Observable.just(true), Observable.just(true), Observable.just(resourceHelper.getString(R.string.settings_user_expand_additional_info_button)),
                                       cmd, SettingItem2.ItemStyle.INTERNAL_LINK, 0);
        }

        /**
         * Toggle row whose value starts as true in a new BaseObservable each time it is built, so
         * the rebuild in onDismiss resets the toggle to true.
         */
        private SettingItemInfo createRecognitionNotificationItem() {
            return new BooleanValueSettingItem(null, Observable.just(resourceHelper.getString(R.string.refrigeration_object_recognition_notification_label_text)), loadTintedIcon(R.drawable.information_small_icon),
                                               Observable.just((Object) null), Observable.just(true), Observable.just(true), BaseObservable.<Boolean>create(true), 0);
        }

        /**
         * Each row icon is tinted with the blue3 color before it is wrapped in a one-value
         * observable.
         */
        private Observable<Drawable> loadTintedIcon(@DrawableRes int resource) {
            return Observable.just(DrawableUtils.tintDrawable(resourceHelper.getDrawableById(resource), resourceHelper.getColor(R.color.blue3)));
        }

        @Override
        public void shutdown() {

        }

        @Override
        public int getBackgroundColor3() {
            return 0;
        }

    }
}
