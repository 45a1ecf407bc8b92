/*
 * Adapts the generic home-appliance view model to fridge-freezers. Every property lookup first
 * tries the common refrigeration key and, only when that key is missing, retries with the matching
 * FridgeFreezer key from getFridgeFreezerKeyMap, so both key sets drive the same screens. Setting
 * controls are built from a fixed ordered key list through createControlOption. Section tabs,
 * overview text, status icons and dispenser and light helpers all read through those lookups.
 * Camera and inventory child models are created lazily and released in shutdown; the deprecated
 * image helpers share imagePairs and selectedIndex to resolve the image pair that openImage
 * shares.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsPropertyViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.content.settings.providers.AmbientLightSettingsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceStatus;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters.RefrigerationHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters.RefrigerationNotificationAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ChoiceOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.MapOptionSource;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.StopWatchOption;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.SteppedRangeOption;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ViewModeItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OptionsGroupViewModel;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.services.hints.HintSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.OptionDescriptions;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.util.RefrigeratorCameraPairs;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.McpItemModel;
import com.telvivel.welvirix.app.widgets.mcp.PickerGroupItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ValueType;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * Abstract base for fridge-freezer screens that also acts as its own MapOptionSource, supplying
 * the map-style option keys and filter keywords used when temperature and preset settings are
 * shown as choice lists.
 */
public abstract class FridgeFreezerViewModel extends HomeApplianceViewModel implements MapOptionSource
{
    /**
     * Tab ids used both by getSections to build the tabs and by initSectionId to pick the starting
     * tab.
     */
    public static final String sectionIdFridgeContents = "Section.Id.FridgeContents";
    public static final String sectionIdInventory = "Section.Id.Inventory";
    /**
     * Kept as constants because the same key feeds the has, writable, readable, value, icon and
     * setter helpers below, which must all agree on one key.
     */
    private static final String dispenserEnabledKey = "Refrigeration.Common.Setting.Dispenser.Enabled";
    private static final String externalLightPowerKey = "Refrigeration.Common.Setting.Light.External.Power";

    /**
     * Chooses which stored file openImage shares: PREVIEW resolves the file by the image name,
     * DETAIL resolves it by the image timestamp.
     */
    public enum ImageSize
    {
        PREVIEW, DETAIL
    }

    private final ServiceApi restService;
    private final Account inventoryDao;
    private final ModuleDependencies displayConfig;
    private final FileStorage fileStorage;
    /**
     * Order matters: getSettingProperties walks this list in sequence, so it fixes the order of
     * the controls on screen. It holds mode switches and presets as well as setpoints, and keys
     * the appliance lacks are skipped.
     */
    private final List<String> temperatureSettingKeys = CollectionUtils.<String>listOf(
            "Refrigeration.Common.Setting.Refrigerator.SetpointTemperature",
            "Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.Freezer.SetpointTemperature",
            "Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.VacationMode",
            "Refrigeration.Common.Setting.EcoMode",
            "Refrigeration.Common.Setting.FreshMode",
            "Refrigeration.Common.Setting.SilentMode",
            "Refrigeration.Common.Setting.Dispenser.Function",
            "Refrigeration.Common.Setting.Dispenser.PartyMode",
            "Refrigeration.Common.Setting.SabbathMode",
            "Refrigeration.Common.Setting.ChillerLeft.Preset",
            "Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature",
            "Refrigeration.Common.Setting.ChillerLeft.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.ChillerLeft.Humidity",
            "Refrigeration.Common.Setting.ChillerRight.Preset",
            "Refrigeration.Common.Setting.ChillerRight.SetpointTemperature",
            "Refrigeration.Common.Setting.ChillerRight.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.ChillerRight.Humidity",
            "Refrigeration.Common.Setting.ChillerCommon.Preset",
            "Refrigeration.Common.Setting.ChillerCommon.SetpointTemperature",
            "Refrigeration.Common.Setting.ChillerCommon.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.ChillerCommon.Humidity",
            "Refrigeration.Common.Setting.BottleCooler.Preset",
            "Refrigeration.Common.Setting.BottleCooler.SetpointTemperature",
            "Refrigeration.Common.Setting.BottleCooler.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.WineCompartment.SetpointTemperature",
            "Refrigeration.Common.Setting.WineCompartment.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperature",
            "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperatureFahrenheit",
            "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperature",
            "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperatureFahrenheit");

    /**
     * Starts at 0 and is compared in getCurrentImagePair against millisecond image timestamps, not
     * list positions, so 0 matches no image until a real timestamp is set.
     */
    private final ObservableValue<Long> selectedIndex = BaseObservable.create(0l);
    /**
     * getSectionTitle maps the values of this property to a title string each time it changes.
     */
    public ObservableValue<String> selectedSectionId = BaseObservable.create();
    /**
     * Starts as an empty list; getImageTimestamps and getCurrentImagePair both read it, so its
     * order defines which timestamp belongs to which pair.
     */
    @Deprecated
    public ObservableValue<List<Pair<CameraImage, CameraImage>>> imagePairs = BaseObservable.create(CollectionUtils.<Pair<CameraImage, CameraImage>>listOf());
    public Signal<Intent> intentSubject = Signal.create();

    public FridgeFreezerViewModel(final HomeAppliance homeAppliance,
                                  final HomeAppliance2 homePrilaBex,
                                  final UnitFormatter2 unitFormatter,
                                  final DatabaseManager databaseManager,
                                  final ResourceHelper resourceHelper,
                                  final Context context,
                                  final AppContainer appContainer,
                                  final FileStorage fileStorage,
                                  final ServiceApi restService,
                                  final TrackingManager trackingManager,
                                  final HomeApplianceModule homeApplianceModule,
                                  final EventBus eventBus,
                                  final NotificationSource notificationSource,
                                  ModuleDependencies displayConfig)
    {
        super(homeAppliance, homePrilaBex, unitFormatter, databaseManager, resourceHelper, context, appContainer, fileStorage, restService, trackingManager, homeApplianceModule, eventBus, notificationSource);
        this.restService = restService;
        // The account is taken once here and reused for the camera and inventory child models and
        // for the legal-notes lookup.
        this.inventoryDao = homePrilaBex.getAccount();
        this.displayConfig = displayConfig;
        this.fileStorage = fileStorage;
    }

    public ObservableValue<Long> getSelectedIndex()
    {
        return selectedIndex;
    }

    @Override
    public void shutdown()
    {
        super.shutdown();
        // Each child model is shut down and then nulled, so a later call to getCameraViewModel or
        // getSettingsViewModel builds a fresh instance instead of returning a dead one.
        if (cameraViewModel != null)
        {
            cameraViewModel.shutdown();
            cameraViewModel = null;
        }
        if (settingsViewModel != null)
        {
            settingsViewModel.shutdown();
            settingsViewModel = null;
        }
    }

    @Override
    public Observable<Boolean> isAdjustable()
    {
        // Fixed answers for this appliance type: the overall appliance is never adjustable, while
        // program changes are always allowed.
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> canChangeProgram()
    {
        return Observable.just(true);
    }

    @Override
    protected Observable<List<ProgramViewModel>> createPropertyOptions()
    {
        // Collects one control per available setting; properties for which createControlOption
        // returns null (unsupported value types) are left out.
        final List<ProgramViewModel> programOptions = new ArrayList<>();
        for (GenericProperty genericProperty : getSettingProperties())
        {
            final ProgramViewModel option = createControlOption(genericProperty);
            if (option != null)
            {
                programOptions.add(option);
            }
        }
        // A BehaviorSubject seeded with the finished list replays it to every subscriber at once,
        // even to those that subscribe later.
        return rx.subjects.BehaviorSubject.create(programOptions);
    }

    @NonNull
    @Override
    public PickerGroupItem buildMapSelection(List<McpItem<? extends McpItemModel>> options)
    {
        // The raw List cast lets the list of wildcard McpItem types be handed to
        // OptionsGroupViewModel, with this view model as its source.
        return new OptionsGroupViewModel(resourceHelper, this, (List) options);
    }

    @Override
    protected Observable<McpOptionsContract> getProgramsViewModel()
    {
        // Emits a single null rather than a view model, so this appliance supplies no program
        // list.
        return Observable.just(null);
    }

    @Override
    protected Observable<CommandButtonListViewModel> getCommandsViewModel()
    {
        // Same approach as the program list: a single null emission and no command buttons.
        return Observable.just(null);
    }

    @Override
    protected HintSource createProgramHintDataSource()
    {
        return new RefrigerationHintAdapter(resourceHelper, this);
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource()
    {
        return new RefrigerationNotificationAdapter(resourceHelper, this);
    }

    /**
     * Created lazily by their getters and released in shutdown; both stay null until first
     * requested.
     */
    private ContentsViewModel cameraViewModel;
    private InventoryView settingsViewModel;

    @Override
    public List<ValueItemViewModel> getSections()
    {
        // The contents tab turns on when either camera status is available, and the overridden
        // isPropertyAvailable also accepts the FridgeFreezer camera keys.
        final Observable<Boolean> camerasAvailable = Observables.any(isPropertyAvailable("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator"),
                isPropertyAvailable("Refrigeration.Common.Status.DoorCameraPresentRefrigerator"));

        // Three tabs in fixed order; the first two carry an enabled observable, while the manual
        // tab uses the shorter constructor.
        return CollectionUtils.<ValueItemViewModel>listOf(
                new ValueItemViewModel(sectionIdFridgeContents, resourceHelper.getString(R.string.content_fridgefreezer_tabbar_content), Observable.just(true), camerasAvailable),
                new ValueItemViewModel(sectionIdInventory, resourceHelper.getString(R.string.content_fridgefreezer_tabbar_inventory), Observable.just(true), getInventoryEnabledObservable()),
                new ValueItemViewModel("Section.Id.Manual", resourceHelper.getString(R.string.content_fridgefreezer_tabbar_usage)));
    }

    @Override
    protected void initSectionId()
    {
        GenericProperty pImgPresentInt = getGenericProperty("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");
        GenericProperty pImgPresentDoor = getGenericProperty("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");
        // && binds tighter than ||, so this reads (interior present and available) or (door
        // present and available). The contents tab wins first, then inventory when enabled, and
        // the manual tab is the last resort.
        if (pImgPresentInt != null && (Boolean) pImgPresentInt.available().get() || pImgPresentDoor != null && (Boolean) pImgPresentDoor.available().get())
        {
            _selectedSectionId.set(sectionIdFridgeContents);
        }
        else if (isInventoryEnabled())
        {
            _selectedSectionId.set(sectionIdInventory);
        }
        else
        {
            _selectedSectionId.set("Section.Id.Manual");
        }
    }

    @NonNull
    @Override
    public <T> Observable<T> getValueObservable(final String key)
    {
        // Falls back only when the common key is unknown. For example
        // "Refrigeration.Common.Setting.VacationMode" on an appliance that only reports the
        // FridgeFreezer key is observed as "Refrigeration.FridgeFreezer.Setting.VacationMode";
        // keys absent from the map pass through unchanged.
        return super.getGenericProperty(key) == null && getFridgeFreezerKeyMap().containsKey(key) ? super.getValueObservable(getFridgeFreezerKeyMap().get(key)) : super.getValueObservable(key);
    }

    @NonNull
    @Override
    public Observable<Boolean> isPropertyAvailable(final String key)
    {
        // Same fallback rule as getValueObservable, so availability and value are always read from
        // the same key.
        return super.getGenericProperty(key) == null && getFridgeFreezerKeyMap().containsKey(key) ? super.isPropertyAvailable(getFridgeFreezerKeyMap().get(key)) : super.isPropertyAvailable(key);
    }

    @Override
    public boolean hasProperty(final String key)
    {
        // A true answer for the given key is returned as is; the mapped key is consulted only when
        // the base class does not know the key.
        final boolean baseResult = super.hasProperty(key);
        return !baseResult && getFridgeFreezerKeyMap().containsKey(key) ? super.hasProperty(getFridgeFreezerKeyMap().get(key)) : baseResult;
    }

    @Override
    public Observable<Drawable> getFeatureKeyIcon(final String featureKey)
    {
        // The check calls super.hasProperty on purpose: the overridden hasProperty already answers
        // true through the fallback, so using it here would never switch to the mapped key and
        // would ask for the icon of a key the appliance does not have.
        if (!super.hasProperty(featureKey) && getFridgeFreezerKeyMap().containsKey(featureKey))
        {
            return super.getFeatureKeyIcon(getFridgeFreezerKeyMap().get(featureKey));
        }
        return super.getFeatureKeyIcon(featureKey);
    }

    @Override
    public Observable<Bitmap> getFeatureKeyBitmap(final String featureKey, final boolean onDark)
    {
        // Same fallback as getFeatureKeyIcon, applied to the bitmap variant with the
        // dark-background flag passed through.
        if (!super.hasProperty(featureKey) && getFridgeFreezerKeyMap().containsKey(featureKey))
        {
            return super.getFeatureKeyBitmap(getFridgeFreezerKeyMap().get(featureKey), onDark);
        }
        return super.getFeatureKeyBitmap(featureKey, onDark);
    }

    @Override
    public Observable<Bitmap> getFeatureKeyBitmap(final String featureKey)
    {
        // Same fallback for the bitmap variant without the dark-background flag.
        if (!super.hasProperty(featureKey) && getFridgeFreezerKeyMap().containsKey(featureKey))
        {
            return super.getFeatureKeyBitmap(getFridgeFreezerKeyMap().get(featureKey));
        }
        return super.getFeatureKeyBitmap(featureKey);
    }

    @Override
    public Observable<Drawable> getFeatureKeyIcon(final String featureKey, final boolean bordered)
    {
        // Same fallback for the icon variant with the border flag.
        if (!super.hasProperty(featureKey) && getFridgeFreezerKeyMap().containsKey(featureKey))
        {
            return super.getFeatureKeyIcon(getFridgeFreezerKeyMap().get(featureKey), bordered);
        }
        return super.getFeatureKeyIcon(featureKey, bordered);
    }

    @Override
    public String getFeatureKeyTitle(final String featureKey)
    {
        // Titles follow the same fallback so labels match the key whose value is shown.
        if (!super.hasProperty(featureKey) && getFridgeFreezerKeyMap().containsKey(featureKey))
        {
            return super.getFeatureKeyTitle(getFridgeFreezerKeyMap().get(featureKey));
        }
        return super.getFeatureKeyTitle(featureKey);
    }

    @Override
    public String getFeatureKeyDescription(final String featureKey)
    {
        // Descriptions follow the same fallback as titles.
        if (!super.hasProperty(featureKey) && getFridgeFreezerKeyMap().containsKey(featureKey))
        {
            return super.getFeatureKeyDescription(getFridgeFreezerKeyMap().get(featureKey));
        }
        return super.getFeatureKeyDescription(featureKey);
    }

    @Override
    public Observable<String> getOverviewStatusText()
    {
        // combineLatest emits only after both sources have emitted; while disconnected the
        // operation text is replaced by the no-connection label.
        return Observable.combineLatest(getOperationStatusText(), isConnected(), (statusText, connected) -> {
            return !connected ? resourceHelper.getString(R.string.overview_no_connection_to_the_appliance_label) : statusText;
        });
    }

    @Override
    public Observable<HomeApplianceStatus> getHomeApplianceStatus()
    {
        // Emits a status with the firmware's status-bar icon only while connected; a false or null
        // connection value produces null.
        return isConnected().map(b -> {
            if (b != null && b)
            {
                return new HomeApplianceStatus(resourceHelper.getStatusbarIcon(homePrilaBex.getFirmware()), "");
            }
            return null;
        });
    }

    @Override
    public Observable<Boolean> getOverviewStatusLabelVisible()
    {
        // Opposite of isOverviewProgramViewVisible: with vacation mode on, the program view shows
        // and the status label hides, and with it off the reverse.
        return Observables.not(getVacationModeObservable());
    }

    @Override
    public Observable<Boolean> isOverviewProgramViewVisible()
    {
        return getVacationModeObservable();
    }

    @Override
    public Observable<Boolean> isOverviewProgressViewVisible()
    {
        // Fixed visibility for this appliance type: no progress view or program button, but always
        // the multiple-status view.
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isOverviewProgramViewButtonVisible()
    {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isOverviewMultipleStatusViewVisible()
    {
        return Observable.just(true);
    }

    public ContentsViewModel getCameraViewModel()
    {
        // Lazy creation; the child gets only a WeakReference to this view model, so it does not
        // keep the parent reachable on its own.
        if (cameraViewModel == null)
        {
            cameraViewModel = new CameraImageViewModelImpl(AppContainer.getInstance().getDatabaseManager(), resourceHelper, context, inventoryDao, restService, eventBus, homePrilaBex, displayConfig, fileStorage, new WeakReference<FridgeFreezerViewModel>(this));
        }
        return cameraViewModel;
    }

    public void openImage(String sharingMode, ImageSize imageSize)
    {
        // Does nothing when there is no current pair, when the mode is neither LEFT_IMAGE nor
        // RIGHT_IMAGE, or when the chosen side of the pair is null.
        Pair<CameraImage, CameraImage> pair = getCurrentImagePair();
        if (pair != null)
        {
            CameraImage image;
            if ("LEFT_IMAGE".equals(sharingMode) && pair.first != null)
            {
                image = pair.first;
            }
            else if ("RIGHT_IMAGE".equals(sharingMode) && pair.second != null)
            {
                image = pair.second;
            }
            else
            {
                return;
            }

            File file = null;
            // The two sizes are stored under different names for the same image: PREVIEW by image
            // name, DETAIL by timestamp.
            if (imageSize == ImageSize.PREVIEW)
            {
                file = fileStorage.getDeviceNamedFile(homePrilaBex.getAccount(), image.getImageName());
            }
            else
            {
                file = fileStorage.getDeviceNamedFile(homePrilaBex.getAccount(), image.getTimestamp());
            }

            // Shared as image/jpeg; navigation is posted on the event bus only when a share intent
            // could be built.
            Intent intent = IntentUtils.createShareIntent(context, file, "image/jpeg");
            if (intent != null)
            {
                this.eventBus.post(new NavigationArg(intent));
            }
        }
    }

    public Observable<Boolean> getCamerasEnabled()
    {
        // Appliances without the camera setting (under either key) report disabled instead of an
        // empty stream.
        if (hasProperty("Refrigeration.Common.Setting.EnableCameras"))
        {
            return getValueObservable("Refrigeration.Common.Setting.EnableCameras");
        }
        else
        {
            return Observable.just(false);
        }
    }

    public boolean isCamerasEnabled()
    {
        if (hasProperty("Refrigeration.Common.Setting.EnableCameras"))
        {
            Boolean b = (Boolean) getGenericProperty("Refrigeration.Common.Setting.EnableCameras").value().get();
            // A null setting value counts as disabled.
            return b != null ? b.booleanValue() : false;
        }
        else
        {
            return false;
        }
    }

    public Observable<Boolean> isCamerasDisabled()
    {
        if (hasProperty("Refrigeration.Common.Setting.EnableCameras"))
        {
            // Emits true only for an explicit false. A null value gives false here and in
            // isCamerasEnabled, so an unknown state is neither enabled nor disabled.
            return getValueObservable("Refrigeration.Common.Setting.EnableCameras").map(value -> value != null && value.equals(false));
        }
        else
        {
            return Observable.just(false);
        }
    }

    @Deprecated
    public CameraImageHeader getPrilaBex()
    {
        // Resolves the camera image header for this appliance from homePrilaBex and the dao.
        return ZenraRioUtils.findCameraImageHeader(homePrilaBex, this.dao);
    }

    @Deprecated
    public Pair<CameraImage, CameraImage> getApplianceImagePair()
    {
        // Takes the first camera pair from that header and reads nothing from imagePairs or
        // selectedIndex.
        return RefrigeratorCameraPairs.firstCameraPair(getPrilaBex());
    }


    @Deprecated
    public List<Long> getImageTimestamps()
    {
        // Each pair's timestamp comes from its first image's createdAt scaled by 1000; for
        // createdAt values 5 and 9 this gives [5000, 9000]. The pair's second image is not read.
        return CollectionUtils.<Pair<CameraImage, CameraImage>, Long>map(imagePairs.get(), input -> input.first.getCreatedAt() * 1000l);
    }

    @Deprecated
    public Pair<CameraImage, CameraImage> getCurrentImagePair()
    {
        // Works on a copy of the list so later changes to imagePairs do not alter the pair being
        // picked.
        List<Pair<CameraImage, CameraImage>> pairs = CollectionUtils.copyList(imagePairs.get());
        if (pairs != null)
        {
            List<Long> timeStamps = getImageTimestamps();
            // Finds the pair whose timestamp equals selectedIndex. With timestamps [5000, 9000]
            // and selectedIndex 9000, index 1 returns the second pair; with the initial 0, indexOf
            // gives -1 and the method returns null.
            int index = timeStamps.indexOf(selectedIndex.get());
            if (index != -1 && index < pairs.size())
            {
                return pairs.get(index);
            }
        }
        return null;
    }

    public Observable<String> getSectionTitle()
    {
        return selectedSectionId.observe().map(selectedSectionId -> {
            int titleResId = 0;
            // Phones and portrait layouts show one camera at a time and get a specific title;
            // other layouts show both images and get the combined door-and-inside title.
            boolean dualCameraLayout = DeviceInfo.isPhone(context) || resourceHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT;
            if (dualCameraLayout)
            {
                int position = -1;
                // Normalises the common and FridgeFreezer camera keys, plus the image keys, to one
                // position so the title choice below handles both key sets.
                switch (selectedSectionId)
                {
                    case "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator":
                        position = 0;
                        break;
                    case "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator":
                        position = 1;
                        break;
                    case "Refrigeration.Common.Status.DoorCameraPresentRefrigerator":
                        position = 2;
                        break;
                    case "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator":
                        position = 3;
                        break;
                    case "Refrigeration.FridgeFreezer.Status.InteriorImage":
                        position = 4;
                        break;
                    case "Refrigeration.FridgeFreezer.Status.DoorImage":
                        position = 5;
                        break;
                }
                // Positions 0, 1 and 4 are interior keys and get the inside title; positions 2, 3
                // and 5 are door keys and get the door title. For example
                // "Refrigeration.FridgeFreezer.Status.DoorImage" is position 5 and gives the door
                // title.
                switch (position)
                {
                    case 0:
                    case 1:
                    case 4:
                        titleResId = R.string.fridgefreezer_content_inside_title;
                        break;
                    case 2:
                    case 3:
                    case 5:
                        titleResId = R.string.fridgefreezer_content_door_title;
                        break;
                }
            }
            else
            {
                titleResId = R.string.fridgefreezer_content_door_inside_title;
            }
            return resourceHelper.getString(titleResId);
        });
    }

    public boolean hasDispenser()
    {
        // Presence checks go through the overridden hasProperty, so they follow the fallback rule.
        return hasProperty(dispenserEnabledKey);
    }

    public boolean hasExternalLight()
    {
        return hasProperty(externalLightPowerKey);
    }

    public Observable<Boolean> isDispenserWritable()
    {
        return isPropertyWritable(dispenserEnabledKey);
    }

    public void setDispenserEnabled(boolean value)
    {
        GenericProperty dispenserEnabled = getGenericProperty(dispenserEnabledKey);
        if (dispenserEnabled != null)
        {
            Boolean b = (Boolean) dispenserEnabled.value().get();
            // Writes only when the current value is known and differs from the request. A null
            // current value or an equal value sends nothing, so the change is not tracked twice.
            if (b != null && !b.equals(value))
            {
                changePropertyAndTrack(dispenserEnabledKey, value);
            }
        }
    }

    public Command createLightSettingsView()
    {
        // The module's view model is this one.
        HomeApplianceViewModel hav = this;
        // Gathers every property in the external light setting list so the power switch and
        // ambient settings share one dialog.
        final Collection<GenericProperty<?>> lightingProperties = hav.getProperties(homeAppliance.getHomeApplianceDescription().getEntityList("Refrigeration.Common.SettingList.Light.External"));
        // The power property is the first whose key contains the external light power key; every
        // other property in the list counts as an ambient setting.
        final GenericProperty externalLightingPower = CollectionUtils.findFirst(lightingProperties, input -> input.getKey().contains(externalLightPowerKey));

        final List<GenericProperty<?>> ambientSettings = CollectionUtils.filter(lightingProperties, input -> !input.getKey().contains(externalLightPowerKey));

        final AmbientLightSettingsProvider propertyPropertyViewModelFactory = new AmbientLightSettingsProvider(resourceHelper,
                hav,
                eventBus, ambientSettings, externalLightingPower, AppContainer.getInstance().getDatabaseManager());
        SettingsPropertyViewModel viewModel = new SettingsPropertyViewModel(context, externalLightingPower, ambientSettings, resourceHelper, hav, eventBus, propertyPropertyViewModelFactory);

        // Only the dialog's save command is returned; the provider and view model stay reachable
        // through it.
        return viewModel.getSaveAction();
    }

    public Observable<Boolean> getDispenserEnabledObservable()
    {
        return this.getValueObservable(dispenserEnabledKey);
    }

    public Observable<Boolean> getExternalLightObservable()
    {
        return this.getValueObservable(externalLightPowerKey);
    }

    public Observable<Drawable> getDispenserIcon() { return this.getFeatureKeyIcon(dispenserEnabledKey); }

    public Observable<Drawable> getExternalLightIcon()
    {
        return this.getFeatureKeyIcon(externalLightPowerKey);
    }

    public Observable<Boolean> isDispenserReadable()
    {
        // Readable only while the property is readable and the appliance is connected at the same
        // time.
        return Observables.all(isPropertyReadable(dispenserEnabledKey), isConnected());
    }

    public Observable<Boolean> isExternalLightReadable()
    {
        return Observables.all(isPropertyReadable(externalLightPowerKey), isConnected());
    }

    @Nullable
    @Override
    public <T> GenericProperty<T> getGenericProperty(final String key)
    {
        // Same fallback as the other lookups. Callers such as getSettingProperties check
        // hasProperty and then fetch here, and both resolve through the same map, so a key that
        // passed the check is found.
        GenericProperty genericProperty = super.getGenericProperty(key);
        if (genericProperty == null && getFridgeFreezerKeyMap().containsKey(key))
        {
            genericProperty = super.getGenericProperty(getFridgeFreezerKeyMap().get(key));
        }
        return genericProperty;
    }

    @Override
    public boolean supportsPowerState()
    {
        // Fixed answer: power state is not offered for this appliance type.
        return false;
    }

    protected Observable<Boolean> getVacationModeObservable()
    {
        // A missing or null value counts as vacation mode off, so the overview visibility flags
        // always get a boolean.
        return getValueObservable("Refrigeration.Common.Setting.VacationMode").map(b -> b != null && (Boolean) b);
    }

    @Override
    public Observable<List<Pair>> getIconStatuses()
    {
        // When vacation mode is on, only its icon is shown; otherwise one entry per compartment
        // temperature, each a pair of a text observable and the setpoint icon observable.
        return Observable.combineLatest(getVacationModeStatus(),
                getRefrigeratorStatus(), getFreezerStatus(),
                (vacationModeIcon, refrigeratorStatus, freezerStatus) -> {

                    List<Pair> result = new ArrayList<>();
                    // getVacationModeStatus emits null while vacation mode is off, which sends
                    // control to the temperature branch.
                    if (vacationModeIcon != null)
                    {
                        result.add(vacationModeIcon);
                    }
                    else
                    {
                        if (refrigeratorStatus != null)
                        {
                            result.add(new Pair(Observable.just(refrigeratorStatus), getFeatureKeyIcon("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature")));
                        }
                        if (freezerStatus != null)
                        {
                            result.add(new Pair(Observable.just(freezerStatus), getFeatureKeyIcon("Refrigeration.Common.Setting.Freezer.SetpointTemperature")));
                        }
                    }
                    return result;
                });
    }

    protected Observable<Pair> getVacationModeStatus()
    {
        // While the mode is on, emits a pair of its title and its icon; while it is off, emits
        // null.
        return getVacationModeObservable().map(b -> {
            if (b)
            {
                return new Pair(Observable.just(getFeatureKeyTitle("Refrigeration.Common.Setting.VacationMode")), getFeatureKeyIcon("Refrigeration.Common.Setting.VacationMode"));
            }
            return null;
        });
    }

    protected Observable<String> getRefrigeratorStatus()
    {
        // Both compartments use getTemperatureValue with their own Celsius and Fahrenheit setpoint
        // keys.
        return getTemperatureValue("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature","Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit" );
    }

    protected Observable<String> getFreezerStatus()
    {
        return getTemperatureValue("Refrigeration.Common.Setting.Freezer.SetpointTemperature","Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit" );
    }

    protected Observable<String> getTemperatureValue(String celsiusKey, String fahrenheitKey)
    {
        final GenericProperty celsiusProperty = getGenericProperty(celsiusKey);
        // A missing property becomes Observable.just(null) instead of being left out, so
        // combineLatest below still gets a value from both sides and emits.
        final Observable<String> createCelsiusTemperature = celsiusProperty != null ? homeApplianceModuleUnitContext.formatObservable(getValueObservable(celsiusKey), celsiusProperty.getValueType(), false) : Observable.just(null);
        final GenericProperty fahrenheitProperty = getGenericProperty(fahrenheitKey);
        final Observable<String> createFahrenheitTemperature = fahrenheitProperty != null ? homeApplianceModuleUnitContext.formatObservable(getValueObservable(fahrenheitKey), fahrenheitProperty.getValueType(), false) : Observable.just(null);
        // Celsius text wins when present; Fahrenheit is used only when Celsius is null, and when
        // both are null the not-available label is shown.
        return Observable.combineLatest(createCelsiusTemperature, createFahrenheitTemperature, (String celsius, String fahrenheit) -> {
            if (celsius == null)
            {
                if (fahrenheit != null)
                {
                    return fahrenheit;
                }
                else
                {
                    return resourceHelper.getString(R.string.appliances_value_not_available);
                }
            }
            return celsius;
        });
    }

    public InventoryView getSettingsViewModel()
    {
        // Lazy creation with initialize called once, right after construction; later calls return
        // the same instance until shutdown clears it.
        if (settingsViewModel == null)
        {
            settingsViewModel = new InventoryListPresenter(AppContainer.getInstance().getDatabaseManager(), this.resourceHelper, this.context,
                "", eventBus, trackingManager, restService, this.displayConfig, this.homePrilaBex);
            settingsViewModel.initialize();
        }
        return settingsViewModel;
    }

    public boolean isInventoryEnabled()
    {
        // Requires the feature toggle, the account's inventory-list flag and demo mode off. The
        // account flag is read with toBlocking().first(), so this call waits for that observable's
        // first value.
        return Boolean.TRUE.equals(FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Inventory.List").get())
                && Boolean.TRUE.equals(inventoryDao.observeInventoryListEnabled("Feature.Refrigeration.InventoryList").toBlocking().first())
                && !DemoModeController.isRunning();
    }

    public Observable<Boolean> getInventoryEnabledObservable()
    {
        // Reactive form of isInventoryEnabled; the toggle and account flag stay live, but demo
        // mode is read once when this method is called.
        return Observables.all(FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Inventory.List").observe()
                , inventoryDao.observeInventoryListEnabled("Feature.Refrigeration.InventoryList")
                , Observable.just(!DemoModeController.isRunning()));
    }

    public String getLegalNotesLink() {
        String legalNotesUrl = "";
        // Falls back to an empty string when there is no account or no matching asset.
        if (inventoryDao != null) {
            OtherAsset otherAsset = OtherAssets.findByKey("InventoryList.Expiration.Legal.Notes.Link", inventoryDao);
            if (otherAsset != null)
            {
                legalNotesUrl = otherAsset.getValue();
            }
        }
        return legalNotesUrl;
    }

    public void refreshImages()
    {
        // Delegates to the REST service; this method itself does not touch imagePairs or
        // selectedIndex.
        restService.fetchCurrentF();
    }

    @Override
    public Set<String> getMapNames()
    {
        // A fresh set per call. createControlOption uses it to show these temperature keys as
        // choice lists instead of stepped ranges; presets and humidity are listed too.
        Set<String> mapNames = new HashSet<>();

        mapNames.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature");
        mapNames.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperatureFahrenheit");
        mapNames.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperature");
        mapNames.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperatureFahrenheit");
        mapNames.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperature");
        mapNames.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperatureFahrenheit");
        mapNames.add("Refrigeration.Common.Setting.BottleCooler.Preset");
        mapNames.add("Refrigeration.Common.Setting.ChillerLeft.Preset");
        mapNames.add("Refrigeration.Common.Setting.ChillerRight.Preset");
        mapNames.add("Refrigeration.Common.Setting.ChillerCommon.Preset");
        mapNames.add("Refrigeration.Common.Setting.BottleCooler.SetpointTemperature");
        mapNames.add("Refrigeration.Common.Setting.BottleCooler.SetpointTemperatureFahrenheit");
        mapNames.add("Refrigeration.Common.Setting.WineCompartment.SetpointTemperature");
        mapNames.add("Refrigeration.Common.Setting.WineCompartment.SetpointTemperatureFahrenheit");
        mapNames.add("Refrigeration.Common.Setting.WineCompartment2.SetpointTemperature");
        mapNames.add("Refrigeration.Common.Setting.WineCompartment2.SetpointTemperatureFahrenheit");
        mapNames.add("Refrigeration.Common.Setting.WineCompartment3.SetpointTemperature");
        mapNames.add("Refrigeration.Common.Setting.WineCompartment3.SetpointTemperatureFahrenheit");
        mapNames.add("Refrigeration.Common.Setting.ChillerLeft.Humidity");
        mapNames.add("Refrigeration.Common.Setting.ChillerRight.Humidity");
        mapNames.add("Refrigeration.Common.Setting.ChillerCommon.Humidity");


        return mapNames;
    }

    @Override
    public Map<String, String> getOptionFilterKeywords()
    {
        // Maps each localized compartment label to the keyword for that compartment; the label
        // strings come from resources, so the keys change with the app's language.
        final Map<String, String> optionFilterKeywords = MapUtils.mapOf();
        optionFilterKeywords.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_bottlecooler), "BottleCooler");
        optionFilterKeywords.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_hyperfreshleft), "HyperFreshLeft");
        optionFilterKeywords.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_hyperfreshright), "HyperFreshRight");
        optionFilterKeywords.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_vitafreshleft), "VitaFreshLeft");
        optionFilterKeywords.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_vitafreshright), "VitaFreshRight");


        return optionFilterKeywords;
    }

    private List<GenericProperty> getSettingProperties()
    {
        final List<GenericProperty> properties = new ArrayList<>();
        for (String settingKey : temperatureSettingKeys)
        {
            // Only keys the appliance has, directly or through the FridgeFreezer fallback, are
            // kept, in list order.
            if (hasProperty(settingKey))
            {
                properties.add(getGenericProperty(settingKey));
            }
        }
        return properties;
    }

    @Nullable
    protected ProgramViewModel createControlOption(GenericProperty genericProperty)
    {
        ValueType type = genericProperty.getValueType();

        // Checked before the type switch, so the dispenser function always becomes a
        // PartyModeSetting whatever its value type.
        if ("Refrigeration.Common.Setting.Dispenser.Function".equals(genericProperty.getKey()))
        {
            return new PartyModeSetting(resourceHelper, trackingManager, this, OptionDescriptions.asOptionDescription(genericProperty));
        }

        // Temperatures become choice lists or stepped ranges, booleans become StopWatchOption,
        // enumerations become ViewModeItem, and any other type returns null and is dropped by
        // createPropertyOptions.
        switch (type)
        {
            case TEMPERATURE_CELSIUS:
            case TEMPERATURE_FAHRENHEIT:
                // Map-named temperature keys such as the chiller and wine setpoints get a choice
                // list; other temperatures, such as the refrigerator and freezer setpoints, get a
                // stepped range.
                if (getMapNames().contains(genericProperty.getKey()))
                {
                    return new ChoiceOptionViewModel(resourceHelper, trackingManager, this, genericProperty);
                }
                return createTemperatureControl(genericProperty);
            case BOOLEAN:
                return new StopWatchOption(resourceHelper, trackingManager, this, genericProperty);
            case ENUMERATION:
                return new ViewModeItem(resourceHelper, trackingManager, this, OptionDescriptions.asOptionDescription(genericProperty));
            default:
                return null;
        }
    }

    private PropertyViewModel createTemperatureControl(GenericProperty genericProperty)
    {
        SteppedRangeOption result = null;
        List<StopWatchOption> superModes = null;
        // Both key sets are listed because the property may carry either the common or the
        // FridgeFreezer key; each compartment gets its own super mode switches next to its range.
        switch (genericProperty.getKey())
        {
            case "Refrigeration.Common.Setting.Refrigerator.SetpointTemperature":
            case "Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit":
            case "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureRefrigerator":
            case "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureRefrigerator":
                superModes = getRefrigeratorSuperModes();
                result = new SteppedRangeOption(resourceHelper, trackingManager, this, genericProperty, superModes);
                break;
            case "Refrigeration.Common.Setting.Freezer.SetpointTemperature":
            case "Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit":
            case "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureFreezer":
            case "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureFreezer":
                superModes = getFreezerSuperModes();
                result = new SteppedRangeOption(resourceHelper, trackingManager, this, genericProperty, superModes);
                break;
        }
        // Any other temperature key still gets a stepped range, with superModes left null.
        if (result == null)
        {
            result = new SteppedRangeOption(resourceHelper, trackingManager, this, genericProperty, superModes);
        }
        // Every temperature control, with or without super modes, is put into temperature mode.
        result.setTemperatureMode(true);
        return result;
    }

    private List<StopWatchOption> getRefrigeratorSuperModes()
    {
        // A single-key list; createSuperModeViews drops it if the appliance lacks the key, so the
        // result may be empty.
        return createSuperModeViews(CollectionUtils.listOf(
                "Refrigeration.Common.Setting.Refrigerator.SuperMode"
        ));
    }

    private List<StopWatchOption> getFreezerSuperModes()
    {
        return createSuperModeViews(CollectionUtils.listOf(
                "Refrigeration.Common.Setting.Freezer.SuperMode"
        ));
    }

    private List<StopWatchOption> createSuperModeViews(List<String> superModesKeys)
    {
        // Maps each key to a StopWatchOption, or to null when the property is missing, then
        // filters the nulls out; hasProperty and getGenericProperty both apply the fallback, so
        // "Refrigeration.Common.Setting.Freezer.SuperMode" can resolve to
        // "Refrigeration.FridgeFreezer.Setting.SuperModeFreezer".
        return CollectionUtils.filter(CollectionUtils.map(superModesKeys, key -> {
            if (hasProperty(key))
            {
                return new StopWatchOption(resourceHelper, trackingManager
                        , this
                        , getGenericProperty(key));
            }
            else
            {
                return null;
            }
        }), input -> input != null);
    }

    // Common refrigeration keys mapped to the FridgeFreezer keys used as a fallback when the common key is missing.
    private static Map<String, String> getFridgeFreezerKeyMap()
    {
        // The map is rebuilt on every call, and every lookup helper above calls this, so a caller
        // cannot change the mapping for later lookups.
        Map<String, String> refrigerationRefrigeratorFreezerKeyMap =
                MapUtils.mapOf();

        // Status keys: door states, ambient temperature, freezer memory temperature and defrost,
        // camera presence and image upload status.
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.Door.Freezer", "Refrigeration.FridgeFreezer.Status.DoorFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.Door.Refrigerator", "Refrigeration.FridgeFreezer.Status.DoorRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.TemperatureAmbient", "Refrigeration.FridgeFreezer.Status.TemperatureAmbient");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.Freezer.MemoryTemperature", "Refrigeration.FridgeFreezer.Status.MemoryTemperatureFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.Freezer.Defrost", "Refrigeration.FridgeFreezer.Status.DefrostFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator", "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.DoorCameraPresentRefrigerator", "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Status.ImageUploadStatus", "Refrigeration.FridgeFreezer.Status.ImageUploadStatus");

        // Setting keys; note that the common Celsius and Fahrenheit setpoints map to different
        // FridgeFreezer names, with Fahrenheit under the Imperial names.
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.Freezer.SetpointTemperature", "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature", "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature", "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureChiller");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit", "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit", "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.Freezer.SuperMode", "Refrigeration.FridgeFreezer.Setting.SuperModeFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.Refrigerator.SuperMode", "Refrigeration.FridgeFreezer.Setting.SuperModeRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.EcoMode", "Refrigeration.FridgeFreezer.Setting.EcoMode");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.VacationMode", "Refrigeration.FridgeFreezer.Setting.VacationMode");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.SabbathMode", "Refrigeration.FridgeFreezer.Setting.SabbathMode");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.SabbathModeDuration", "Refrigeration.FridgeFreezer.Setting.SabbathModeDuration");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.FreshMode", "Refrigeration.FridgeFreezer.Setting.FreshMode");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.EnableCameras", "Refrigeration.FridgeFreezer.Setting.EnableCameras");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.DoorAssistant", "Refrigeration.FridgeFreezer.Setting.DoorAssistant");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.DoorAssistantTrigger", "Refrigeration.FridgeFreezer.Setting.DoorAssistantTrigger");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.DoorAssistantForce", "Refrigeration.FridgeFreezer.Setting.DoorAssistantForce");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Setting.DoorAssistantTimeout", "Refrigeration.FridgeFreezer.Setting.DoorAssistantTimeout");


        // Event keys for door and temperature alarms, appliance errors and low-voltage hints, so
        // the alarm lookups follow the same fallback.
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Event.Door.AlarmFreezer", "Refrigeration.FridgeFreezer.Event.DoorAlarmFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Event.Door.AlarmRefrigerator", "Refrigeration.FridgeFreezer.Event.DoorAlarmRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Event.Freezer.TemperatureAlarm", "Refrigeration.FridgeFreezer.Event.TemperatureAlarmFreezer");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Event.Refrigerator.TemperatureAlarm", "Refrigeration.FridgeFreezer.Event.TemperatureAlarmRefrigerator");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Event.ApplianceError", "Refrigeration.FridgeFreezer.Event.ApplianceError");
        refrigerationRefrigeratorFreezerKeyMap.put("Refrigeration.Common.Event.LowVoltageHint", "Refrigeration.FridgeFreezer.Event.LowVoltageHint");

        return refrigerationRefrigeratorFreezerKeyMap;
    }
}
