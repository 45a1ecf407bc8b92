/*
 * Builds a demo screen of labelled buttons; each button builds a sample control dialog view model
 * with fixed data and posts it on the event bus in a ShowControlDialogEvent, or posts a
 * ShowAlertViewEvent for alerts. The code here never shows a dialog itself; it only posts events.
 * onViewCreated binds the buttons and loads the camera images once. The two image buttons copy one
 * loaded image into selectedCameraImage, which the share button dialog reads. The wheel, picker,
 * fridge content, hood and share button view models are cached in fields and reused on later taps,
 * while the other dialogs are rebuilt on each tap.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.control_dialogs.alarm_clock.AlarmClockDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.alarm_clock.AlarmClockModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.BaseControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.InventoryItemDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.LightingControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.MiriVelDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SettingItemsControlDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowAlertViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.login.LoginView;
import com.telvivel.welvirix.app.model.ContentGroup;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryOrigin;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.InventoryRFIDOrigin;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.MeatLevelRangeConfig;
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;
import com.telvivel.welvirix.app.widgets.TextAlertFragment;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A null view model field means the next tap on its button builds a new instance; a non-null one
 * is posted again as is.
 */
public class ControlDialogFragment extends BaseFragment2 {

    /**
     * Assigned only in showWheelDialog and never cleared, so the first build's items and
     * preselection stay for the fragment's lifetime.
     */
    private EnumControlDialogViewModel wheelViewModel;

    /**
     * Assigned only in showPickerDialog and never cleared, so the 100-item list is built once.
     */
    private PickerControlDialogViewModel pickerViewModel;

    /**
     * Created on the first fridge tap and reused, so the same instance receives every later close
     * listener registration.
     */
    private FridgeContentViewModel fridgeContentViewModel;

    /**
     * Cleared by selectCameraImage, so the next share tap rebuilds it with the newly selected
     * image.
     */
    private MiriVelDialogViewModel shareButtonViewModel;

    /**
     * Filled in onViewCreated; selectCameraImage treats index 0 as the unprocessable image and
     * index 1 as the processable one.
     */
    private List<CameraImage> cameraImages;

    /**
     * Set only by the camera image buttons and read when the share button view model is built.
     */
    private final BaseProperty<CameraImage> selectedCameraImage = new ValueProperty<>();

    /**
     * Built from the first hood controller on the first tap that finds a hood; while no hood is
     * found it stays null and an alert is posted instead.
     */
    private LightingControlDialogViewModel hoodViewModel;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.control_library_control_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Each call sets the button's label and makes a click run the given method reference.
        bindButton(R.id.control_library_control_dialog_fragment_alarm_clock, "Show AlarmClockDialog", this::showAlarmClockDialog);
        bindButton(R.id.control_library_control_dialog_fragment_show_lighting_brightness_control_dialog, "Show LightingBrightnessDialog", this::showLightingBrightnessDialog);
        bindButton(R.id.control_library_control_dialog_fragment_show_picker_control_dialog, "Show PickerControlDialog", this::showPickerDialog);
        bindButton(R.id.control_library_control_dialog_fragment_show_wheel_control_dialog, "Show WheelControlDialog", this::showWheelDialog);
        bindButton(R.id.control_library_control_dialog_fragment_show_list_control_dialog, "Show ListControlDialog", this::showListDialog);
        bindButton(R.id.control_library_control_dialog_fragment_fridge_content, "Show FridgeContentDialog", this::showFridgeContentDialog);
        bindButton(R.id.control_library_control_dialog_fragment_fridge_share_button, "Show ShareButtonDialog", this::showShareButtonDialog);
        // Loaded once per view creation, so images stored later are not seen until the view is
        // created again.
        cameraImages = DaoExtensionsKt.loadAllSafely(dao.getDaoSession().getCameraImageDao());
        bindButton(R.id.control_library_control_dialog_fragment_change_camera_image, "Choose unprocessable CameraImage", this::selectUnprocessableImage);
        bindButton(R.id.control_library_control_dialog_fragment_change_camera_image2, "Choose processable CameraImage", this::selectProcessableImage);
        bindButton(R.id.control_library_control_dialog_fragment_show_edit_text_control_dialog, "Show EditTextControlDialog", this::showEditTextDialog);
        bindButton(R.id.control_library_control_dialog_fragment_inventory_list, "Show InventoryListControlDialog", this::showInventoryListDialog);
        bindButton(R.id.control_library_control_dialog_fragment_quick_actions, "Show QuickActionsControlDialog", this::showQuickActionsDialog);
    }

    /**
     * Does nothing unless the login manager allows pairing. Otherwise it builds an inventory item
     * with a category, a manual origin carrying an RFID origin, an appliance location and, when a
     * coffee tip exists, food info, then stores each object and posts the dialog.
     */
    private void showInventoryListDialog() {
        LoginView loginView = AppBootstrapper.getInstance().getLoginManager();
        if (loginView.isPairingAllowed()) {
            InventoryItem item = new InventoryItem("testKey");
            item.setName("Beef");
            Category category = new Category("testCategory");
            category.setLabel("meat");
            // insertOrReplace with fixed keys means repeated taps overwrite the same rows instead
            // of adding new ones.
            dao.getDaoSession().getCategoryDao().insertOrReplace(category);
            item.setCategory(category);
            item.setExpirationIndicator("expired");
            InventoryOrigin inventoryOrigin = new InventoryOrigin("inventoryOrigin1");
            inventoryOrigin.setGroup(item);
            InventoryRFIDOrigin rfidOrigin = new InventoryRFIDOrigin("inventoryRFIDOrigin1");
            rfidOrigin.setOrigin("rfid");
            rfidOrigin.setAllocation(4);
            inventoryOrigin.setRfIdOrigin(rfidOrigin);
            dao.getDaoSession().getInventoryRFIDOriginDao().insertOrReplace(rfidOrigin);
            dao.getDaoSession().getInventoryOriginsDao().insertOrReplace(inventoryOrigin);
            item.setManualOrigin(inventoryOrigin);
            HomeAppliance2 homeAppliance = new HomeAppliance2("homeApplianceData1");
            homeAppliance.setBrand("acme");
            dao.getDaoSession().getHomePrilaBexDao().insertOrReplace(homeAppliance);
            item.setLocation(homeAppliance);
            // Only the first coffee tip content is used; the query result decides whether the item
            // gets food info at all.
            List<Content> all = ContentQueryBuilder.queryContentByType(loginView.getAccount(),
                    ContentGroup.Type.COFFEE_TIP, "coffee", dao, new DateTimeProvider());
            // With no matching content the item is stored without food info.
            if (!all.isEmpty()) {
                Content foodInfo = all.get(0);
                item.setFoodInfo(foodInfo);
            }
            dao.getDaoSession().getInventoryItemDao().insertOrReplace(item);
            // postSticky keeps the event in EventBus so a subscriber registering later still
            // receives it, unlike the plain post used by the other dialogs.
            eventBus.postSticky(new ShowControlDialogEvent(
                    new InventoryItemDialogViewModel(resourceHelper, eventBus, AppBootstrapper.getInstance().getRestClient(),
                            item, AppBootstrapper.getInstance().getActionHandler(), Application.getInstance(), analyticsSessionUseCase,
                            ControlDialogFragment::createIconMap, null)));
        }
    }


    private void showLightingBrightnessDialog() {
        // Only the first hood controller returned is used; further hoods are ignored.
        List<HomeApplianceController> controllers = AppBootstrapper.getInstance().getApplianceManager().getModulesByGroup(HomeApplianceGroup.HOOD);
        if (!controllers.isEmpty()) {
            if (hoodViewModel == null) {
                HomeApplianceViewModel masterModel = controllers.get(0).getHomeApplianceModel().getHomeApplianceViewModel();
                hoodViewModel = new LightingControlDialogViewModel(resourceHelper, eventBus, masterModel);
            }
            eventBus.post(new ShowControlDialogEvent(hoodViewModel));
        } else {
            // No hood controller was found, so a text alert is posted instead of the control
            // dialog.
            BaseAlertDialogFragment.BaseAlertBuilder<TextAlertFragment, TextAlertFragment.TextAlertFragmentBuilder> builder = new TextAlertFragment.TextAlertFragmentBuilder();
            builder.setMessage("Please login and connect to a hood to your account.");
            builder.setTitle("No connection to hood");
            eventBus.post(new ShowAlertViewEvent(builder));
        }
    }

    /**
     * Six string items are shown; only Item1, Item2 and Item5 have icons, so getIcon emits a null
     * drawable for the other three.
     */
    private void showListDialog() {
        List<String> items = Arrays.asList("Item1", "Item2", "Item3", "Item4", "Item5", "Item6");
        Map<String, Drawable> icons = MapUtils2.mapOf("Item1", resourceHelper.getDrawableById(R.drawable.account_small_icon),
                "Item2", resourceHelper.getDrawableById(R.drawable.account_small_icon),
                "Item5", resourceHelper.getDrawableById(R.drawable.register_small_icon));
        // Labels are the strings themselves, Item1 is passed as the initial selection, and picking
        // an item shows a toast.
        eventBus.post(new ShowControlDialogEvent(new ListControlDialogViewModel2<>(resourceHelper, eventBus,
                Observable.just("ListControlDialog"), Observable.just("Generic very informative description to show how nice this List is!"), new ValueProperty<>(items),
                item -> identityLabel(item),
                item -> getIcon(icons, item), Observable.just(items.get(0)), null, item -> showToast(item))));
    }

    /**
     * The loop adds 1 to 100 (i stops before 101), giving 100 entries; 49 is passed as the initial
     * selection and each change shows a snackbar.
     */
    private void showPickerDialog() {
        if (pickerViewModel == null) {
            List<Integer> items = CollectionUtils.listOf();
            for (int i = 1; i < 101; i++) {
                items.add(i);
            }
            pickerViewModel = new PickerDialogViewModel<>(resourceHelper, eventBus, Observable.just("PickerControlDialog"),
                    Observable.just("Generic very informative description to show how nice this PickerControlDialog is!"),
                    new ValueProperty<>(items),
                    ControlDialogFragment::formatPickerItem,
                    Observable.just(49),
                    this::showSelectedPickerValue);
        }
        eventBus.post(new ShowControlDialogEvent(pickerViewModel));
    }

    /**
     * Builds four quick action tiles, shows a dialog with three of them, then swaps in a reordered
     * list of four that adds the tab counter.
     */
    private void showQuickActionsDialog() {
        com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel appliance1model = new com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel("a", DrawableAppValueRes.ofRes(R.drawable.appliances_dishwasher_small_icon),
                StringAppValuePlain.create("Appliance1"), StringAppValuePlain.create("On"), ColorAppValueAttr.attrValue(R.attr.primaryColor), true, true, ControlDialogFragment::onAppliance1Click);

        com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel appliance2model = new com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel("ab", DrawableAppValueRes.ofRes(R.drawable.appliances_dishwasher_small_icon),
                StringAppValuePlain.create("Appliance2"), StringAppValuePlain.create("On"), ColorAppValueAttr.attrValue(R.attr.primaryColor), true, false, ControlDialogFragment::onAppliance2Click);

        com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel appliance3model = new com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel("ac", DrawableAppValueRes.ofRes(R.drawable.appliances_dishwasher_small_icon),
                StringAppValuePlain.create("Appliance3"), StringAppValuePlain.create("Off"), ColorAppValueAttr.attrValue(R.attr.onBackgroundColor1), false, true, ControlDialogFragment::onAppliance3Click);

        com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel tabCounterModel = new com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel("qwer", DrawableAppValueRes.ofRes(R.drawable.feature_tabcounter_appliances_icon),
                StringAppValuePlain.create("Tab counter"), StringAppValuePlain.create("10 left"), ColorAppValueAttr.attrValue(R.attr.warningColor), true, true, ControlDialogFragment::onTabCounterClick);

        // The first list holds appliances 1 to 3 in order; the second puts appliance 2 first and
        // inserts the tab counter before appliance 3.
        List<com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel> quickActions = CollectionUtils.listOf(appliance1model, appliance2model, appliance3model);
        List<com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel> quickActions2 = CollectionUtils.listOf(appliance2model, appliance1model, tabCounterModel, appliance3model);

        // A BehaviorSubject keeps its latest list, so the dialog gets the current list whenever it
        // subscribes.
        final BehaviorSubject<List<QuickActionItemModel>> listSubject = BehaviorSubject.create();
        BaseControlDialogViewModel quickActionsControlDialog = new BaseControlDialogViewModel(resourceHelper, eventBus,
                StringAppValuePlain.create("Quick actions tile"),
                StringAppValuePlain.create("Quick action control dialog description"),
                listSubject.asObservable()
        );

        // Emitted before posting so the stored value is already there when the dialog subscribes.
        listSubject.onNext(quickActions);
        eventBus.post(new ShowControlDialogEvent(quickActionsControlDialog));
        // Replaces the shown list after two seconds
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Runs on the main thread 2000 ms after posting and pushes the four-item list
                    // to the same subject.
                    postListUpdate(listSubject, quickActions2);
                },
                2000);
    }

    private void showShareButtonDialog() {
        // The camera image is read only here. Selecting an image drops the cached view model, so
        // the next tap uses the new selection. A null selection stays null.
        if (shareButtonViewModel == null) {
            // Arguments are passed positionally; the selected image is read at this point and held
            // by the cached model until the cache is cleared.
            shareButtonViewModel = new MiriVelDialogViewModel(resourceHelper, eventBus, dao, getContext(), null, selectedCameraImage.get(), Observable.just(true), null, null, false, Observable.just(""));
        }
        eventBus.post(new ShowControlDialogEvent(shareButtonViewModel));
    }

    private void bindButton(int id, @NonNull String label, @NonNull Runnable action) {
        // Returns without binding when getView() yields null, so that button then does nothing.
        View root = getView();
        if (root == null) {
            return;
        }
        // findViewById is generic, so a view of another type under this id fails with a
        // ClassCastException on this assignment.
        TransparentEnumButton button = root.findViewById(id);
        button.setText(label);
        // The lambda drops the clicked View, so the action cannot tell which view was clicked.
        button.setOnClickListener(v -> action.run());
    }

    /**
     * Offers six values, 1 to 6 (the loop stops before 7), with 4 passed as the initial value and
     * "max" and "min" as the end labels.
     */
    private void showWheelDialog() {
        if (wheelViewModel == null) {
            List<Integer> items = CollectionUtils.listOf();
            for (int i = 1; i < 7; i++) {
                items.add(i);
            }
            wheelViewModel = new EnumDialogViewModel<>(resourceHelper, eventBus, Observable.just("PickerControlDialog"),
                    Observable.just("Generic very informative description to show how nice this PickerControlDialog is!"),
                    new ValueProperty<>(items),
                    value -> formatItemTitle(value),
                    Observable.just(4),
                    value -> showSelectedValue(value),
                    Observable.just("max"), Observable.just("min"), Observable.just(null));
        }
        // The same cached model is posted on every tap after the first.
        eventBus.post(new ShowControlDialogEvent(wheelViewModel));
    }

    private void showFridgeContentDialog() {
        if (fridgeContentViewModel == null) {
            fridgeContentViewModel = new FridgeContentViewModel(resourceHelper, eventBus);
        }
        eventBus.post(new ShowControlDialogEvent(fridgeContentViewModel));
    }

    private void showEditTextDialog() {
        // One property feeds the text, the validity flag and the error stream, so all three follow
        // the same typed value.
        BaseProperty<String> text = new ValueProperty<>();
        ReadableProperty<Boolean> isTextValid = new ReadableProperty<Boolean>() {
            @Override
            public Boolean get() {
                // Only the exact string "bad" is invalid; a null text counts as valid because
                // "bad".equals(null) is false.
                return !"bad".equals(text.get());
            }

            @Override
            public Observable<Boolean> observe() {
                // Each text emission maps to a validity flag, for example "bad" gives false and
                // "good" gives true.
                return text.observe().map(ControlDialogFragment::isNotBad);
            }
        };
        DefaultEditTextModel editTextModel =
                new DefaultEditTextModel(Observable.just("Always be awesome!"),
                        text.observe().map(ControlDialogFragment::validateText),
                        isTextValid, 0, text);
        eventBus.post(new ShowControlDialogEvent(
                new EditTextControlDialogViewModel2(resourceHelper, eventBus,
                        Observable.just(StringAppValuePlain.create("Edit Text Control Dialog")),
                        Observable.just(StringAppValuePlain.create("Enter awesome text")),
                        editTextModel, this::showSnackbar)));
    }

    private void showSnackbar(String s) {
        // Snackbar.make needs a view to find its parent, so this depends on the fragment's view
        // existing when the callback fires.
        Snackbar.make(getView(), s, Snackbar.LENGTH_SHORT).show();
    }

    private static String validateText(String s) {
        // Returns null for valid text, for example "hello", and the error message only for "bad".
        return "bad".equals(s) ? "Text is bad." : null;
    }

    private static boolean isNotBad(String text) {
        return !"bad".equals(text);
    }

    /**
     * Posts a titled alert with the given message and one "OK" button whose click handler does
     * nothing.
     */
    private void showErrorDialog(String text) {
        TextAlertFragment.TextAlertFragmentBuilder builder = new TextAlertFragment.TextAlertFragmentBuilder();
        builder.setTitle("Error");
        builder.setMessage(text);
        builder.setButtonNames(new String[]{"OK"});
        eventBus.post(new ShowAlertViewEvent(builder,
                ControlDialogFragment::onDialogButtonClick));
    }

    private static void onDialogButtonClick(int i, BaseAlertDialogFragment baseAlertDialogFragment) {
// Do nothing.
    }

    private void showAlarmClockDialog() {
        // Seconds in one day: 24 * 60 * 60 = 86,400.
        final int day = 24 * 60 * 60;
        // Two alarm clocks that differ in id, label and two of the string arguments; both pass 0,
        // 1 and 86,400 as the range observables and 5 as the last argument.
        List<AlarmClockModel> alarmClocks = Arrays.asList(
                new AlarmClockModel("alarm1", "Alarm clock 1", new MeatLevelRangeConfig(Observable.just(0),
                        Observable.just(1), Observable.just(day), "01",
                        "ddf", "type", "ident"), 5),
                new AlarmClockModel("alarm2", "Alarm clock 2", new MeatLevelRangeConfig(Observable.just(0),
                        Observable.just(1), Observable.just(day), "02",
                        "ddf", "dummy", "ident"), 5));
        // The change and save callbacks are both empty, so edits in this dialog affect nothing
        // here.
        AlarmClockDialogViewModel vm = new AlarmClockDialogViewModel(resourceHelper, eventBus,
                Observable.just(StringAppValuePlain.create("The Dialog")),
                Observable.just(StringAppValuePlain.create("This above all: to thine own self be true,\n" +
                        "And it must follow, as the night the day,\n" +
                        "Thou canst not then be false to any man.")), alarmClocks, ControlDialogFragment::onAlarmClockChanged,
                ControlDialogFragment::onAlarmClockSaved);
        eventBus.post(new ShowControlDialogEvent(vm));
    }

    private void showSelectedValue(Integer value) {
        // Formats the chosen number into a long snackbar; 4 gives "New selected value: 4".
        Snackbar.make(getView(), String.format("New selected value: %d", value), Snackbar.LENGTH_LONG)
                .show();
    }

    private static String formatItemTitle(Integer value) {
        // Renders a wheel entry, for example 4 becomes "Item 4".
        return String.format("Item %d", value);
    }

    private void showSelectedPickerValue(Integer value) {
        Snackbar.make(getView(), String.format("New selected value: %d", value), Snackbar.LENGTH_LONG)
                .show();
    }

    private static String formatPickerItem(Integer value) {
        // Same format as formatItemTitle: 49 becomes "Item 49".
        return String.format("Item %d", value);
    }

    private void selectUnprocessableImage() {
        // Index 0 of the loaded images.
        selectCameraImage(0);
    }

    private void selectProcessableImage() {
        // Index 1 of the loaded images, so at least two images must be loaded.
        selectCameraImage(1);
    }

    private void selectCameraImage(int index) {
        // The size check guards the index: with one image loaded, index 0 succeeds and index 1
        // posts the error dialog.
        if (cameraImages.size() > index) {
            selectedCameraImage.set(cameraImages.get(index));
            // Dropping the cached model makes showShareButtonDialog rebuild it with the new
            // selection.
            shareButtonViewModel = null;
        } else {
            showErrorDialog("No camera images are loaded.");
        }
    }

    private static Map<String, Object> createIconMap() {
        // Returns a new empty map on each call, so the inventory dialog gets no icon entries.
        return MapUtils2.mapOf();
    }

    private static Observable<Drawable> getIcon(Map<String, Drawable> icons, String key) {
        // A key without an icon yields null, which Observable.just emits as a null item.
        Drawable icon = icons.get(key);
        return Observable.just(icon);
    }

    private static String identityLabel(String item) {
        return item;
    }

    private static void showToast(String selected) {
        // Uses the application context, so the toast does not depend on this fragment's view.
        Application application = Application.getInstance();
        Context context = application.getApplicationContext();
        // A null selection shows "none selected" instead of the item name.
        if (selected != null) {
            Toast.makeText(context, selected + " selected", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "none selected", Toast.LENGTH_SHORT).show();
        }

    }

    private static void onAlarmClockChanged(AlarmClockModel alarmClockModel) {
    }

    private static void onAlarmClockSaved(AlarmClockModel alarmClockModel) {
    }

    /**
     * Returns Unit to fit the Kotlin function type the quick action model takes; the tap does
     * nothing.
     */
    private static Unit onAppliance1Click(final View view) {
        return null;
    }

    private static Unit onAppliance2Click(View view) {
        return null;
    }

    private static Unit onAppliance3Click(View view) {
        return null;
    }

    private static Unit onTabCounterClick(View view) {
        return null;
    }

    private static void postListUpdate(BehaviorSubject<List<QuickActionItemModel>> listSubject, List<QuickActionItemModel> quickActions) {
        // The subject emits the list to current subscribers and keeps it as the latest value for
        // later ones.
        listSubject.onNext(quickActions);
    }

    /**
     * A settings-items dialog whose rows come from fridgeItems; the rows are created when a close
     * listener registers, and the right button closes the dialog.
     */
    public class FridgeContentViewModel extends SettingItemsControlDialogViewModel implements DialogViewModel {

        /**
         * Empty until registerListener runs; each registration replaces it with three new item
         * instances.
         */
        final BaseProperty<List<SettingItem2>> fridgeItems = new ValueProperty<>();

        public FridgeContentViewModel(ResourceHelper resourceHelper, EventBus eventBus) {
            super(resourceHelper, eventBus);
        }

        @Override
        public int getBackgroundColor2() {
            // Returns 0 as the background colour value.
            return 0;
        }

        @Override
        public void shutdown() {

        }

        @Override
        public void registerListener(@NonNull BaseControlDialogModel.CloseListener listener) {
            // The superclass registration runs first, then the list is set, so observers of
            // createSettingItems receive the rows after registration.
            super.registerListener(listener);
            // Rows appear in the order food info, recipe, then the recognition toggle.
            fridgeItems.set(CollectionUtils.listOf(createFoodInfoItem(),
                    createRecipeItem(), createMiriVelItem()));
        }

        @NonNull
        @Override
        public Observable<StringAppValue> getTitle() {
            return Observable.just(StringAppValuePlain.create("Orange"));
        }

        @NonNull
        @Override
        public Observable<StringAppValue> getDescription() {
            return Observable.just(StringAppValuePlain.create("Keep This item fresh for longer by storing it in the freshness compartment"));
        }

        @NonNull
        @Override
        public Observable<Boolean> isRightEnabled() {
            return Observable.just(true);
        }

        @NonNull
        @Override
        public Observable<StringAppValue> getLeftText() {
            // An empty observable completes without emitting, so no left text value is ever
            // supplied.
            return Observable.empty();
        }

        @NonNull
        @Override
        public Observable<StringAppValue> getRightText() {
            return Observable.just(StringAppValuePlain.create("Close"));
        }

        @Override
        @NonNull
        public PresenceStateSource getRightAction() {
            // The supplier runs close() whenever the state source calls it, so that call is what
            // closes the dialog.
            return new ObservableStateSource(this::getEmptyValue);
        }

        private Observable<StringAppValue> getEmptyValue() {
            close();
            return Observable.empty();
        }

        @Override
        protected Observable<List<SettingItem2>> createSettingItems() {
            // Exposes the property's stream, so replacing fridgeItems updates the shown rows.
            return fridgeItems.observe();
        }

        @NonNull
        private SettingItem2 createFoodInfoItem() {
            // The button's action source is Observable::empty, so its state source never produces
            // a value.
            return new SimpleButtonItemViewModel(null,
                    Observable.just(resourceHelper.getString(R.string.content_title_foodinfo)),
                    createIconDrawable(R.drawable.groceries_small_icon),
                    Observable.just(null),
                    Observable.just(true),
                    Observable.just(true),
                    Observable.just(resourceHelper.getString(R.string.settings_user_expand_additional_info_button)),
                    new ObservableStateSource(Observable::empty),
                    SettingButtonItemViewModel.ButtonType.INTERNAL_LINK,
                    0,
                    null);
        }

        @NonNull
        private SettingItem2 createRecipeItem() {
            // Built like the food info row except for its label and icon.
            return new SimpleButtonItemViewModel(null,
                    Observable.just(resourceHelper.getString(R.string.recipes_senddata_send_button_title)),
                    createIconDrawable(R.drawable.cookerybook_small_icon),
                    Observable.just(null),
                    Observable.just(true),
                    Observable.just(true),
                    Observable.just(resourceHelper.getString(R.string.settings_user_expand_additional_info_button)),
                    new ObservableStateSource(Observable::empty),
                    SettingButtonItemViewModel.ButtonType.INTERNAL_LINK,
                    0,
                    null);
        }

        @NonNull
        private SettingItem2 createMiriVelItem() {
            // The toggle starts on and keeps its state in its own property, so the state is not
            // shared elsewhere.
            return new ToggleItemViewModel(null,
                    Observable.just(resourceHelper.getString(R.string.refrigeration_object_recognition_notification_label_text)),
                    createIconDrawable(R.drawable.information_small_icon),
                    Observable.just(null),
                    Observable.just(true),
                    Observable.just(true),
                    new ValueProperty<>(true),
                    0);
        }

        @NonNull
        private Observable<Drawable> createIconDrawable(@DrawableRes int id) {
            // Every icon is tinted with the theme's onSurfaceColor1 and wrapped in a one-item
            // observable.
            return Observable.just(DrawableUtils.applyTintSafely(resourceHelper.getDrawableById(id),
                    resourceHelper.getThemeColor(R.attr.onSurfaceColor1)));
        }
    }
}
