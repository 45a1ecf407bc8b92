/*
 * Drives the cleaning robot map. It takes the robot's outline, floor-plan lines, areas, robot,
 * dock and target-spot positions and cleaning-grid JSON from the parent cleaning robot view model,
 * turns them into display models, and sends them to a web view through the map API. Touches,
 * zoom/pan changes and area edits come back through listener callbacks. Once the map reports
 * loaded, updateMapBindings rebinds every outgoing stream, throttled when a throttle is supplied.
 * In edit mode, areas are cloned into a working list and changed locally. On save they are applied
 * as a promise chain of delete, create and change steps, and each step waits for the appliance's
 * properties to confirm or for a timeout. Display coordinates flip y against a map height derived
 * from all points and are rotated by the map transformation. The resume and pause handlers
 * register and release bindings, the web view and listeners in matching pairs.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import app.devsettings.DeveloperSettings;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import app.toggles.FeatureToggleChecker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.AreaDetailsViewModel;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApiListener;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApiThrottle;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.LineModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.WebViewWrapper;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters.CleaningRobotMapNotificationDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.CleaningRobotEditMapAreaModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.CleaningRobotMapAreaModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.CleaningRobotNoGoEditMapAreaModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.CleaningRobotNoGoMapAreaModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.CleaningRobotNormalMapAreaModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.CleaningRobotSelectedMapAreaModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapEntityModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapTouchResponseModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapZoomPanResponseModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapZoomRuleModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.OutlineModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DoubleUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableList;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.utils.WebControlLoader;
import com.telvivel.welvirix.app.utils.gson.GsonUtils;
import com.telvivel.welvirix.app.utils.providers.DrawableHelper;
import com.telvivel.welvirix.app.widgets.buttons.StyledIconButtonModel;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeApplianceErrorListener;
import com.telvivel.welvirix.hcpservice.Line2D;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves the map screen. It is also the listener the map API reports loading, touches, zoom/pan
 * and area edits to, and it is added as an error listener on the parent view model while the
 * screen is resumed.
 */
public class CleaningRobotMapViewModelImpl extends BaseViewModel implements CleaningRobotMapViewModel, CleaningRobotMapApiListener, HomeApplianceErrorListener {

	private static final TaggedLogger log = LoggerKt2.loggerForClass(CleaningRobotMapViewModelImpl.class);

	/* Consts */
	private static final List<String> PROGRAMS_WITH_AREA_SELECTION_KEYS = CollectionUtils.listOf("ConsumerProducts.CleaningRobot.Program.Cleaning.CleanArea",
			"ConsumerProducts.CleaningRobot.Program.Cleaning.WallsAndCorners",
			"ConsumerProducts.CleaningRobot.Program.Cleaning.ProAnimal"
	);

	/**
	 * Seconds each save step waits between confirming emissions before it rejects its deferred
	 * with code 1095.
	 */
	private static final int MAP_EDIT_SAVE_TIMEOUT = 10;
	/**
	 * Divisor in getZoomRule: the zoom scale multiplier is the larger map dimension divided by
	 * this value.
	 */
	private static final int MAX_ZOOM_FACTOR = 150;
	/**
	 * JSON keys of the cleaning-grid lower-left corner and angle, which getCleaningGridData reads
	 * and rewrites into display coordinates.
	 */
	private static final String JSON_POSITION_X = "llx";
	private static final String JSON_POSITION_Y = "lly";
	private static final String JSON_ANGLE = "angle";

	/* Keys for map control requests */
	private static final String MAP_CONTROL_FULLSCREEN 	= "mapcontrolfullscreen";
	private static final String MAP_CONTROL_EDITMODE 	= "mapcontroleditmode";
	private static final String MAP_CONTROL_RESET_ZOOM = "mapcontrolresetzoom";

	/**
	 * Set by setupForDisplay; it is stopped on pause and resumed on resume.
	 */
	private WebViewWrapper webViewWrapper;
	/**
	 * Non-null only between registerEditModeNotificationDataSource and
	 * deregisterEditModeNotificationDataSource, which keeps a single instance registered with the
	 * parent's notification manager.
	 */
	private CleaningRobotMapNotificationDataSource cleaningRobotMapNotificationDataSource;
	/**
	 * The map API the outgoing streams are sent to; setupForDisplay replaces it and makes this
	 * object its listener.
	 */
	private CleaningRobotMapApi cleaningRobotMapApi;
	/**
	 * True from mapLoaded until handleOnPause. handleOnResume checks it so it does not run
	 * mapLoaded a second time when the web view resumes.
	 */
	private boolean mapIsLoaded = false;

	/**
	 * Extent of the drawn map, built by getMapSize from the largest x and y of all points. The
	 * height is the value every invert helper flips y against, and equals compares both boxed
	 * values.
	 */
	private class Size2D {
		private final Double width;
		private final Double height;

		Size2D(final Double width, final Double height) {
			this.height = height;
			this.width = width;
		}

		@Override
		public boolean equals(final Object other) {
			return (other instanceof Size2D &&
					this.height.equals(((Size2D) other).height) && this.width.equals(((Size2D) other).width));
		}
	}

	/**
	 * Synchronous copy of the latest map size, kept by the binding made in handleOnResume. It is 0
	 * by 0 until the first size arrives. Touch handling, area edits and new-area placement read it
	 * without subscribing.
	 */
	private Size2D currentMapSize = new Size2D(0.0, 0.0);

	/* CompositeSubscription for RxJava mapSubscriptions */
	private CompositeSubscription mapSubscriptions = new CompositeSubscription();

	/* Instance fields */
	private final BaseProperty<Boolean> isEditMode = ValueProperty.create();
	/**
	 * Working copies of the current map's areas while edit mode is on, and empty otherwise.
	 * saveAreaChanges compares it with the map's real areas to find what to delete, add and
	 * change.
	 */
	private final ObservableList<Area> editingCleaningRobotAreas = new ObservableList<>(CollectionUtils.listOf());
	/**
	 * The area selected in edit mode. The details, delete-area and add/remove-point commands act
	 * on it, and startEditMode clears it.
	 */
	private final BaseProperty<Area> currentlyEditingArea = ValueProperty.create();
	/**
	 * True while a save is running. Most commands are enabled through its negation, so buttons
	 * stay disabled until it is cleared again.
	 */
	private final BaseProperty<Boolean> mapSavingInProgress = ValueProperty.create(false);
	private final BaseProperty<CleaningRobotMapViewModel.ScreenMode> mapScreenMode = ValueProperty.create();
	/**
	 * Input of getZoomRule; when false, the rule sent to the map is a default MapZoomRuleModel.
	 */
	private final BaseProperty<Boolean> isZoomEnabled = ValueProperty.create(true);
	/**
	 * The last zoom and pan the map reported; the centre button is shown only when this differs
	 * from the resting state.
	 */
	private final BaseProperty<MapZoomPanResponseModel> currentZoomPan = ValueProperty.create();
	/**
	 * The latest rule from getZoomRule. Reset zoom sends it directly, and updateMapBindings
	 * forwards every change to the map.
	 */
	private final BaseProperty<MapZoomRuleModel> zoomRule = ValueProperty.create();

	/**
	 * Synchronous copy of the parent's map transformation, filled by updateMapBindings. Touch,
	 * edit and new-area code reads its angle here without subscribing.
	 */
	private final BaseProperty<Pose2D> mapTransformationProperty = ValueProperty.create();

	/**
	 * Posted by the back command once leaving is allowed, after save, discard or directly outside
	 * edit mode.
	 */
	private final app.events.EventBus<Void> goBackEvent = app.events.EventBus.create();
	private final EventBus eventBus;

	/**
	 * Parent view model, held weakly. The save helpers check get() for null and reject with -1;
	 * the other methods call it directly.
	 */
	private final WeakReference<CleaningRobotViewModel> cleaningRobotViewModel;
	/**
	 * Nullable. When present, each outgoing stream uses throttleLast with one of its timeouts in
	 * milliseconds; without it every emission is sent.
	 */
	private final CleaningRobotMapApiThrottle mapApiThrottle;

	@NonNull
	private final FeatureToggleChecker isFeatureToggleEnabledUC;
	/**
	 * Tints the button icons with the theme's on-primary colour.
	 */
	private final DrawableHelper drawableUtilsProvider;

	/**
	 * The initial edit and zoom flags and the web view and map API are handed straight to
	 * setupForDisplay, which also registers this object as the map API listener.
	 */
	public CleaningRobotMapViewModelImpl(
			@NonNull DaoManager daoManager,
			@NonNull ResourceHelper resourceHelper,
			@NonNull Context context,
			@NonNull CleaningRobotViewModel cleaningRobotViewModel,
			@NonNull EventBus eventBus,
			@NonNull FeatureToggleChecker featureToggleChecker,
			@NonNull DeveloperSettings developerSettings,
			@NonNull CleaningRobotMapApi cleaningRobotMapApi,
			@NonNull WebViewWrapper webViewWrapper,
			boolean isEditMode,
			@Nullable CleaningRobotMapApiThrottle mapApiThrottle,
			boolean isZoomEnabled,
			@NonNull DrawableHelper drawableUtilsProvider

	) {
		super(daoManager, resourceHelper, developerSettings, context);

		this.eventBus = eventBus;
		this.cleaningRobotViewModel = new WeakReference<>(cleaningRobotViewModel);
		this.mapApiThrottle = mapApiThrottle;
		this.isFeatureToggleEnabledUC = featureToggleChecker;
		this.drawableUtilsProvider = drawableUtilsProvider;

		this.setupForDisplay(webViewWrapper, cleaningRobotMapApi, isEditMode, isZoomEnabled);
	}

	@Override
	public void mapLoaded() {
		// Called by the map API and by handleOnResume. The flag is set before rebinding so that a
		// resume right after does not trigger a second rebind.
		mapIsLoaded = true;
		updateMapBindings();
	}

	/**
	 * This method is used to initialize/reset the view model with all relevant and required data.
	 */
	@Override
	public void setupForDisplay(
			@NonNull WebViewWrapper webViewWrapper,
			@NonNull CleaningRobotMapApi cleaningRobotMapApi,
			boolean isEditMode,
			boolean isZoomEnabled
	) {
		// True on the first call, while the property is still null, or when the requested mode
		// differs from the stored one.
		final boolean modeChanged = this.isEditMode.get() == null || isEditMode != this.isEditMode.get();

		// The mode is written only when it changed. The subscription below skips its first value
		// when the mode is unchanged, so a repeated setup keeps the areas already being edited
		// instead of recloning them.
		if (modeChanged) {
			this.isEditMode.set(isEditMode);
		}

		// Rebuilds the editing areas whenever the edit mode is emitted
		binder.subscribeBinding(this.isEditMode.observe().distinctUntilChanged().skip(modeChanged ? 0 : 1 ), editMode -> {
			// Clearing first keeps old and new clones from mixing. Leaving edit mode yields an
			// empty list, which drops unsaved working copies.
			this.editingCleaningRobotAreas.clear();
			this.editingCleaningRobotAreas.addAll(createAreaModelsForMode(editMode));
		});

		// A fresh setup starts with no save in progress, so the commands gated on this flag become
		// enabled.
		this.mapSavingInProgress.set(false);
		this.isZoomEnabled.set(isZoomEnabled);
		this.webViewWrapper = webViewWrapper;

		this.cleaningRobotMapApi = cleaningRobotMapApi;
		// Without this registration, map callbacks such as mapLoaded and mapTouched would not
		// reach this instance.
		this.cleaningRobotMapApi.setMapApiListener(this);
	}

	@Override
	public void handleOnPause() {
		super.handleOnPause();
		// Drops every binding made through binder, including those collected by updateMapBindings.
		binder.unbindAll();

		if (webViewWrapper != null) {
			webViewWrapper.stopWebView();
		}

		// Deregister global notification handler related to editing mode interactions
		deregisterEditModeNotificationDataSource();

		// Resetting the flag makes the next resume, or the next map load, rebuild all outgoing
		// bindings.
		mapIsLoaded = false;
		cleaningRobotViewModel.get().removeErrorListener(this);
	}

	@Override
	public void handleOnResume() {
		super.handleOnResume();

		// Rebound on every resume because handleOnPause unbinds everything, and currentMapSize
		// must stay current for the synchronous conversions.
		binder.subscribeBinding(getMapSize(), this::setMapSize);

		// When resumeWebView returns true and no load has been reported since the last pause,
		// mapLoaded runs here so the outgoing streams are rebound.
		if (webViewWrapper != null && webViewWrapper.resumeWebView() && !mapIsLoaded) {
			mapLoaded();
		}

		// The null check prevents a second data source from being added while one is still
		// registered.
		if (cleaningRobotMapNotificationDataSource == null) {
			registerEditModeNotificationDataSource();
		}

		cleaningRobotViewModel.get().addErrorListener(this);
	}

	@Override
	public void mapTouched(MapTouchResponseModel mapTouchResponse) {
		// Control keys are handled first. In edit mode a touch selects the working area whose
		// groupId equals the key, and an unknown key yields null, which clears the selection.
		// Otherwise the touch goes to spot or area selection.
		if (isKeyForMapControl(mapTouchResponse.getKey())) {
			executeCommandForMapControl(mapTouchResponse.getKey());
		} else if (isEditMode.get()) {
			final Area area = CollectionUtils.find(editingCleaningRobotAreas, (a) -> a.groupId.get().equals(mapTouchResponse.getKey()));	//groupId = key of touched area
			currentlyEditingArea.set(area);
		} else {
			selectSpotOrMapArea(mapTouchResponse);
		}
	}

	/**
	 * The three keys reserved for map controls. executeCommandForMapControl acts on the edit-mode
	 * and reset-zoom keys, and the fullscreen key reaches its default branch.
	 */
	private static boolean isKeyForMapControl(String key) {
		return MAP_CONTROL_FULLSCREEN.equals(key)
				|| MAP_CONTROL_EDITMODE.equals(key)
				|| MAP_CONTROL_RESET_ZOOM.equals(key) ;
	}

	private void executeCommandForMapControl(String key) {
		switch (key) {
			case MAP_CONTROL_EDITMODE:
				startEditMode();
				break;
			case MAP_CONTROL_RESET_ZOOM:
				// Resends the stored rule directly rather than waiting for zoomRule to change,
				// since an unchanged property would not emit again.
				cleaningRobotMapApi.sendZoomRule(zoomRule.get());
				break;
			default:
				break;
		}
	}

	@Override
	public void zoomPanChanged(MapZoomPanResponseModel model) {
		// Stored only to drive the centre button's visibility.
		currentZoomPan.set(model);
	}

	@Override
	public void setMapScreenMode(CleaningRobotMapViewModel.ScreenMode mode) {
		mapScreenMode.set(mode);
	}

	/**
	 * Null until setupForDisplay runs. It decides which area list is shown, whether the robot,
	 * dock, spot and grid are hidden, and what the edit/save button does.
	 */
	@Override
	public BaseProperty<Boolean> isEditMode() {
		return isEditMode;
	}

	@Override
	public ReadableProperty<Boolean> mapSavingInProgress() {
		return mapSavingInProgress;
	}

	@Override
	public Observable<Boolean> getFreeAreaAvailable() {
		// Recomputed whenever the parent's available or usable areas or the working list change.
		// It is true when freeAreaKeyForEditingCleaningRobotAreas finds a non-empty key.
		return Observable.combineLatest(cleaningRobotViewModel.get().getAvailableAreas(), cleaningRobotViewModel.get().getUsableAreas(), editingCleaningRobotAreas.asObservable(),
							(List<Area> availableAreas, List<Area> usableAreas, List<Area> allEditingAreas) -> freeAreaKeyForEditingCleaningRobotAreas(allEditingAreas, availableAreas, usableAreas))
							.map(key -> !StringUtils.isEmpty(key));
	}

	/**
	 * Button that adds a new area to the map while in edit mode.
	 */
	@Override
	public StyledIconButtonModel getAddAreaButtonVM() {
		// Adds a new centred square area in edit mode.
		return new StyledIconButtonModel() {

			@Override
			public Observable<PresenceStateSource> command() {
				// Enabled only while no save runs and newAreaCreationPossibleObservable reports
				// edit mode, a free area key and an available outline.
				return Observable.just(new ObservableStateSource(this::triggerCreateNewArea, ObservableUtils.allTrue(ObservableUtils.negate(mapSavingInProgress.observe()), newAreaCreationPossibleObservable())));
			}

			@Override
			public Observable<Drawable> getIcon() {
				return Observable.just(drawableUtilsProvider.tintDrawable(
						resourceHelper.getDrawableById(R.drawable.plus_small_icon),
						resourceHelper.getThemeColor(R.attr.onPrimaryColor)));
			}

			@Override
			public Observable<Integer> getBackgroundColorStateList() {
				return Observable.just(R.color.blue3_text_selector);
			}

			@Override
			public Observable<Integer> getTextColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getIconColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<String> getText() {
				return Observable.just(null);
			}

			@Override
			public Observable<Boolean> isVisible() {
				return isEditMode.observe();
			}

			@Override
			public Observable<Integer> getBorderColorStateList() {
				return Observable.just(null);
			}

			private Observable<?> triggerCreateNewArea() {
				createNewArea();
				return null;
			}
		};
	}

	@Override
	public StyledIconButtonModel getAddRemoveAreaEdgeButtonVM() {
		// Its command, icon and visibility all follow getMapRoundAddRemoveAreaEdgeState. With two
		// selected points it inserts a midpoint, with one it deletes that point, and in any other
		// state it is hidden with no command.
		return new StyledIconButtonModel() {
			@Override
			public Observable<PresenceStateSource> command() {
				// A fresh command is built for each state emission, so each command's enabled
				// check reflects the area as it was at that moment.
				return getMapRoundAddRemoveAreaEdgeState().map(
						state -> {
							if (state != null) {
								if (state == MapRoundRightButtonState.ADD)
									return getConvertPointCommand();
								else if (state == MapRoundRightButtonState.DELETE)
									return getDeletePointCommand();
							}
							return null;
						}
				);
			}

			@Override
			public Observable<Drawable> getIcon() {
				return getMapRoundAddRemoveAreaEdgeState().map(
						state -> {
							Drawable drawable = null;
							if (state != null) {
								switch (state) {
									case ADD:
										drawable = drawableUtilsProvider.tintDrawable(
												resourceHelper.getDrawableById(R.drawable.add_edge_icon),
												resourceHelper.getThemeColor(R.attr.onPrimaryColor));
										break;
									case DELETE:
										drawable = drawableUtilsProvider.tintDrawable(
												resourceHelper.getDrawableById(R.drawable.delete_small_icon),
												resourceHelper.getThemeColor(R.attr.onPrimaryColor));
										break;
								}
							}
							return drawable;
						}
				).distinctUntilChanged();
			}

			@Override
			public Observable<Integer> getBackgroundColorStateList() {
				return Observable.just(R.color.hcblue_text_selector);
			}

			@Override
			public Observable<Integer> getTextColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getIconColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<String> getText() {
				return Observable.just(null);
			}

			@Override
			public Observable<Boolean> isVisible() {
				// Visible exactly when a state exists, which needs edit mode, a selected area and
				// one or two selected points.
				return getMapRoundAddRemoveAreaEdgeState().map(ObjectUtils::isNotNull).distinctUntilChanged();
			}

			@Override
			public Observable<Integer> getBorderColorStateList() {
				return Observable.just(null);
			}
		};
	}

	@Override
	public StyledIconButtonModel getEditSaveMapButtonVM() {
		return new StyledIconButtonModel() {
			@Override
			public Observable<PresenceStateSource> command() {
				// Outside edit mode it enters edit mode. In edit mode it calls defaultState() on a
				// close command built without a return event, so a successful save or a discard
				// ends edit mode and leaves the screen open.
				return Observable.just(new ObservableStateSource(
						() -> {
							if (isEditMode.get()) {
								getCloseCommand(null).defaultState();
							} else {
								startEditMode();
							}
							return null;
						},
						ObservableUtils.negate(mapSavingInProgress.observe())
				));
			}

			@Override
			public Observable<Drawable> getIcon() {
				return isEditMode.observe().map(
						(@NonNull Boolean isInEditMode) -> isInEditMode
										? 	drawableUtilsProvider.tintDrawable(
												resourceHelper.getDrawableById(R.drawable.check_mark_icon),
												resourceHelper.getThemeColor(R.attr.onPrimaryColor))
										:	drawableUtilsProvider.tintDrawable(
												resourceHelper.getDrawableById(R.drawable.cleaningrobot_map_edit_icon),
												resourceHelper.getThemeColor(R.attr.onPrimaryColor)));
			}

			@Override
			public Observable<Integer> getBackgroundColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getTextColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getIconColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<String> getText() {
				return Observable.just(null);
			}

			@Override
			public Observable<Boolean> isVisible() {
				// Shown only while the operation state is Ready and the current map is not the
				// TempMap entry.
				return Observable.combineLatest(
						isOperationStateReady(),
						cleaningRobotViewModel.get().getCurrentMapIdValueObservable(),
						(Boolean isReady, String currentMapStr) -> isReady && !"ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap".equals(currentMapStr)
				);
			}

			@Override
			public Observable<Integer> getBorderColorStateList() {
				return Observable.just(null);
			}

		};
	}

	@Override
	public StyledIconButtonModel getCenterMapButtonVM() {
		return new StyledIconButtonModel() {
			@Override
			public Observable<PresenceStateSource> command() {
				// Turning zoom off and on makes getZoomRule emit a disabled rule and then a fresh
				// enabled one.
				return Observable.just(new ObservableStateSource(
						() -> {
							isZoomEnabled.set(false);	// toggle zoomEnabled so the zoom rule is sent again
							isZoomEnabled.set(true);
							return null;
						}
				));
			}

			@Override
			public Observable<Drawable> getIcon() {
				return Observable.just(drawableUtilsProvider.tintDrawable(resourceHelper.getDrawableById(R.drawable.cleaningrobot_map_deselect_icon),
						resourceHelper.getThemeColor(R.attr.onPrimaryColor)));
			}

			@Override
			public Observable<Integer> getBackgroundColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getTextColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getIconColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<String> getText() {
				return Observable.just(null);
			}

			@Override
			public Observable<Boolean> isVisible() {
				// Hidden before any zoom/pan report and when the map sits at x 0, y 0, scale 1
				// within DoubleUtils.isEqual; shown otherwise.
				return currentZoomPan.observe().map(
						(MapZoomPanResponseModel model) ->
								model != null && !(DoubleUtils.isEqual(model.getX(), 0.0)
										&& DoubleUtils.isEqual(model.getY(), 0.0)
										&& DoubleUtils.isEqual(model.getScale(), 1.0)
								)
						);
			}

			@Override
			public Observable<Integer> getBorderColorStateList() {
				return Observable.just(null);
			}

		};
	}

	@Override
	public StyledIconButtonModel getDetailsButtonVM() {
		return new StyledIconButtonModel() {
			@Override
			public Observable<PresenceStateSource> command() {
				// Opens an AreaDetailsViewModel dialog for the selected area and passes it the
				// delete-area command; it does nothing when no area is selected.
				return Observable.just(new ObservableStateSource(
						() -> {
							if (currentlyEditingArea.get() != null) {
								final AreaDetailsViewModel areaInfoModal = new AreaDetailsViewModel(resourceHelper, eventBus, currentlyEditingArea.get(), getDeleteAreaCommand());
								eventBus.post(new ShowControlDialogEvent(areaInfoModal));
							}
							return null;
						},
						ObservableUtils.negate(mapSavingInProgress.observe())
				));
			}

			@Override
			public Observable<Drawable> getIcon() {
				return Observable.just(drawableUtilsProvider.tintDrawable(
						resourceHelper.getDrawableById(R.drawable.more_icon),
						resourceHelper.getThemeColor(R.attr.onPrimaryColor)));
			}

			@Override
			public Observable<Integer> getBackgroundColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getTextColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<Integer> getIconColorStateList() {
				return Observable.just(null);
			}

			@Override
			public Observable<String> getText() {
				return Observable.just(null);
			}

			@Override
			public Observable<Boolean> isVisible() {
				// Visible only in edit mode with an area selected.
				return Observable.combineLatest(isEditMode.observe(), currentlyEditingArea.observe(), (b, area) -> Boolean.TRUE.equals(b) && area != null);
			}

			@Override
			public Observable<Integer> getBorderColorStateList() {
				return Observable.just(null);
			}

		};
	}

	/**
	 * Command that deletes the area currently being edited.
	 */
	private PresenceStateSource getDeleteAreaCommand() {
		// The enabled state is fixed when the command is built, that is when the details dialog
		// opens. It is true only when the parent exists and getHomePrilaBex() is not read-only.
		final HomeApplianceViewModel appliance = cleaningRobotViewModel.get();
		final boolean initialValue = appliance != null && !appliance.getHomePrilaBex().isReadOnly();

		return new ObservableStateSource(
				() -> {
					Area area = currentlyEditingArea.get();
					if (area != null) {
						// Removing the area from the working list is what makes saveAreaChanges
						// treat it as removed and send a delete command for it.
						editingCleaningRobotAreas.remove(area);
						currentlyEditingArea.set(null);
					}
					return null;
				},
				Observable.just(initialValue));
	}

	/**
	 * Command that inserts a new point between the two selected neighbouring points of the edited area.
	 */
	private PresenceStateSource getConvertPointCommand() {
		// Uses the first two selected indexes and inserts their midpoint only when the points are
		// neighbours. For a 4-point polygon with selection [1,2], the midpoint is inserted at
		// index 2. With [3,0], 3−0 equals size−1, so it goes in at index 0, on the closing edge.
		// [2,1] changes nothing. Enabled while no save runs and the polygon is below the point
		// limit.
		return new ObservableStateSource(
				() -> {
					final Area area = currentlyEditingArea.get();

					if (area != null) {
						// Assumes at least two selected indexes, which holds whenever the button
						// is shown in its ADD state.
						final int firstPoint = area.selectedPointIndexes.get().get(0);
						final int secondPoint = area.selectedPointIndexes.get().get(1);

						if (firstPoint != secondPoint) {
							final List<Point2D> tempPoints = CollectionUtils.copyList(area.polygon.get());
							final Point2D p1 = tempPoints.get(firstPoint);
							final Point2D p2 = tempPoints.get(secondPoint);
							final Integer p1Index = tempPoints.indexOf(p1);
							final Integer p2Index = tempPoints.indexOf(p2);

							if (p1 != null && p2 != null && (p2Index - p1Index == 1 || p1Index - p2Index == tempPoints.size() - 1)) {
								// Plain average of both coordinates; for example (0,0) and (10,4)
								// give (5,2).
								final Point2D middlePoint = new Point2D(((p1.getX() + p2.getX()) / 2), ((p1.getY() + p2.getY()) / 2));
								tempPoints.add(p2Index, middlePoint);
								area.polygon.set(tempPoints);
								// Clearing the selection returns the edge button to its hidden
								// state after the insert.
								area.selectedPointIndexes.set(CollectionUtils.listOf());
							}
						}
					}

					return null;
				},
				ObservableUtils.allTrue(ObservableUtils.negate(mapSavingInProgress.observe()), currentlyEditingArea.observe().switchMap(area -> isConvertToPointPossible(area)))
		);
	}

	/**
	 * Command that deletes the selected point from the edited area.
	 */
	private PresenceStateSource getDeletePointCommand() {
		// Removes the point at the first selected index. Its enabled check, deletePointAllowed, is
		// read once when the command is built and requires more than three points, so a polygon
		// never drops below a triangle.
		return new ObservableStateSource(
				() -> {
					final Area area = currentlyEditingArea.get();

					if (area != null) {
						final int selectedIndex = area.selectedPointIndexes.get().get(0);
						final List<Point2D> tempPoints = CollectionUtils.copyList(area.polygon.get());
						// selectedIndex is an int, so this removes by position, not by object.
						tempPoints.remove(selectedIndex);
						area.polygon.set(tempPoints);
						area.selectedPointIndexes.set(CollectionUtils.listOf());
					}
					return null;
				},
				ObservableUtils.allTrue(ObservableUtils.negate(mapSavingInProgress.observe()), deletePointAllowed())
		);
	}

	@Override
	public int getAreasLimit() {
		// Counts every area the parent knows of, on any map, not only the current one.
		return cleaningRobotViewModel.get().getAllAreas().size();
	}

	@Override
	public Observable<Integer> getPointsLimit() {
		return cleaningRobotViewModel.get().getMaxNumberOfPointsPerArea();
	}

	@Override
	public Observable<Boolean> isMaximumPointLimitReached() {
		// switchMap follows only the currently selected area, dropping the previous area's
		// selection stream.
		return currentlyEditingArea.observe().switchMap(this::isMaximumPointLimitReached).distinctUntilChanged();
	}

	private Observable<Boolean> isMaximumPointLimitReached(Area currentArea) {
		// The limit counts as reached only when two points are selected, the state in which a
		// midpoint would be added, and the polygon cannot take another point.
		return currentArea != null ? currentArea.selectedPointIndexes.observe().switchMap(
				(List<Integer> selectedPoints) -> (selectedPoints != null && selectedPoints.size() == 2)
													? ObservableUtils.negate(isConvertToPointPossible(currentArea))
													: Observable.just(false)
		) : Observable.just(false);		//currentArea == null
	}

	private Observable<Boolean> isConvertToPointPossible(Area currentArea) {
		// A null maximum means no limit. For example, with a maximum of 8, a polygon of 7 points
		// allows an insert and one of 8 does not.
		return currentArea != null
				? Observable.combineLatest(
						currentArea.polygon.observe(),
						cleaningRobotViewModel.get().getMaxNumberOfPointsPerArea(),
						(List<Point2D> tempPoints, Integer maxPointsPerArea) -> (maxPointsPerArea == null || (tempPoints != null && tempPoints.size() < maxPointsPerArea))
				)
				: Observable.just(false);		//currentArea == null

	}

	private Observable<Boolean> deletePointAllowed() {
		// Evaluated once per call, not as a live stream; four or more points are needed before one
		// may be deleted.
		return Observable.just(currentlyEditingArea.get() != null && currentlyEditingArea.get().polygon.get().size() > 3);
	}

	@Override
	public app.events.EventBus<Void> getGoBackEvent() {
		return goBackEvent;
	}

	@Override
	public PresenceStateSource getBackCommand() {
		// Leaving goes through the save/discard dialog in edit mode and posts goBackEvent
		// afterwards, or posts it at once outside edit mode.
		return getCloseCommand(goBackEvent);
	}

	/**
	 * Content Label shown in the header of the full screen view.
	 * <p>
	 * In edit mode a translatable constant is shown, otherwise the name of the current map.
	 *
	 * @return Observable signalling changes of the title to be shown on your Label.
	 */
	@Override
	public Observable<String> getFullscreenTitle() {
		return Observable.combineLatest(isEditMode.observe(), cleaningRobotViewModel.get().getCurrentMapName(),
									   (Boolean isEdit, String mapName) -> isEdit ? resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_edit_map_label) : mapName);
	}

	@Override
	public Observable<String> getProgressViewLabel() {
		return Observable.just(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_fullscreen_update_indicator_title));
	}

	private void setMapSize(final Size2D mapSize) {
		// Assigns the new size unless it equals a current size that is already non-zero.
		if (this.currentMapSize.equals(new Size2D(0.0, 0.0)) || !(this.currentMapSize.equals(mapSize))) {
			this.currentMapSize = mapSize;
		}
	}

	private void updateMapBindings() {
		// The old composite is unsubscribed so repeated loads do not keep earlier senders alive. A
		// new composite is needed because an unsubscribed CompositeSubscription in RxJava 1
		// immediately unsubscribes anything added later.
		mapSubscriptions.unsubscribe();
		mapSubscriptions.hasSubscriptions();
		mapSubscriptions = new CompositeSubscription();

		// These two feed local properties rather than the map, so handlers and other streams can
		// read the zoom rule and the transformation synchronously.
		mapSubscriptions.add(binder.subscribeBinding(getZoomRule(), zoomRule::set));
		mapSubscriptions.add(binder.subscribeBinding(cleaningRobotViewModel.get().getMapTransformation(), mapTransformationProperty::set));

		// throttleLast sends only the newest value per window. Geometry, name, colour and zoom use
		// the XS timeout, map objects and grid the S timeout, and controls the M timeout.
		if (mapApiThrottle != null) {
			mapSubscriptions.add(binder.subscribeBinding(this.getOutlineModel().throttleLast(mapApiThrottle.getTimeoutXS(), TimeUnit.MILLISECONDS), cleaningRobotMapApi::sendOutlineModel));
			mapSubscriptions.add(binder.subscribeBinding(this.getLineModelList().throttleLast(mapApiThrottle.getTimeoutXS(), TimeUnit.MILLISECONDS), cleaningRobotMapApi::sendLineList));
			mapSubscriptions.add(binder.subscribeBinding(this.getMapAreaModels().throttleLast(mapApiThrottle.getTimeoutXS(), TimeUnit.MILLISECONDS), cleaningRobotMapApi::sendAreaList));
			mapSubscriptions.add(binder.subscribeBinding(this.getMapObjectsObservable().throttleLast(mapApiThrottle.getTimeoutS(), TimeUnit.MILLISECONDS), cleaningRobotMapApi::sendMapObjects));
			mapSubscriptions.add(binder.subscribeBinding(this.getCurrentMapControls().throttleLast(mapApiThrottle.getTimeoutM(), TimeUnit.MILLISECONDS), cleaningRobotMapApi::sendMapControls));
			mapSubscriptions.add(binder.subscribeBinding(this.getCurrentMapName().throttleLast(mapApiThrottle.getTimeoutXS(), TimeUnit.MILLISECONDS), cleaningRobotMapApi::sendMapName));
			mapSubscriptions.add(binder.subscribeBinding(
					this.getOutlineBackgroundColor().throttleLast(mapApiThrottle.getTimeoutXS(), TimeUnit.MILLISECONDS),
					cleaningRobotMapApi::sendBackgroundColor)
			);
			mapSubscriptions.add(
					binder.subscribeBinding(
						this.getCleaningGridData().throttleLast(mapApiThrottle.getTimeoutS(), TimeUnit.MILLISECONDS),
							cleaningRobotMapApi::sendCleaningGridData)
			);
			// Forwards every zoomRule change, including the one bound above, to the map.
			mapSubscriptions.add(binder.subscribeBinding(this.zoomRule.observe().throttleLast(mapApiThrottle.getTimeoutXS(), TimeUnit.MILLISECONDS), cleaningRobotMapApi::sendZoomRule));
		} else {
			mapSubscriptions.add(binder.subscribeBinding(this.getCurrentMapControls(), cleaningRobotMapApi::sendMapControls));
			mapSubscriptions.add(binder.subscribeBinding(this.getMapObjectsObservable(), cleaningRobotMapApi::sendMapObjects));
			mapSubscriptions.add(binder.subscribeBinding(this.getOutlineModel(), cleaningRobotMapApi::sendOutlineModel));
			mapSubscriptions.add(binder.subscribeBinding(this.getCurrentMapName(), cleaningRobotMapApi::sendMapName));
			mapSubscriptions.add(binder.subscribeBinding(this.getMapAreaModels(), cleaningRobotMapApi::sendAreaList));
			mapSubscriptions.add(binder.subscribeBinding(this.getOutlineBackgroundColor(), cleaningRobotMapApi::sendBackgroundColor));
			mapSubscriptions.add(binder.subscribeBinding(this.getLineModelList(), cleaningRobotMapApi::sendLineList));
			mapSubscriptions.add(
					binder.subscribeBinding(this.getCleaningGridData(),
							cleaningRobotMapApi::sendCleaningGridData)
			);
			mapSubscriptions.add(binder.subscribeBinding(this.zoomRule.observe(), cleaningRobotMapApi::sendZoomRule));
		}
	}

	private void selectSpotOrMapArea(final MapTouchResponseModel mapTouchResponse) {
		// A touch without a position is ignored.
		if (mapTouchResponse.getTouchPosition() != null) {
			// The chosen program decides whether a tap places a target spot, toggles a target
			// area, or is only logged.
			final ProgramDescription chosenProgram = cleaningRobotViewModel.get().chosenProgram().get();

			// A target spot needs a program whose TargetSpot option has a value, and the tap must
			// not be on a restricted area.
			if (isProgramWithTargetSpot(chosenProgram) && !isNoGoArea(mapTouchResponse)) {
				final Pose2D transformData = mapTransformationProperty.get();
				// Flipping y back undoes the display flip, because invertPoint is its own inverse.
				// Rotating by the negated angle then undoes the display rotation. For example, at
				// map height 500 a touch at y 120 becomes 120 again after the round trip (500 −
				// 380).
				final Point2D newSpotPosition = transformData != null ?
						cleaningRobotViewModel.get().applyRotationMatrixWithAngle(
								invertPoint(mapTouchResponse.getTouchPosition(), currentMapSize.height),
								0.0 - transformData.getAngle()
						)
						: invertPoint(mapTouchResponse.getTouchPosition(), currentMapSize.height);
				cleaningRobotViewModel.get().setTargetSpotPosition(newSpotPosition);
			} else if (isProgramWithSelectableArea(chosenProgram)) {
				// Area selection is allowed only when the TargetAreas property is writable, either
				// READWRITE or WRITE, and the tap is not on a restricted area.
				GenericProperty targetAreas = cleaningRobotViewModel.get().getGenericProperty("ConsumerProducts.CleaningRobot.Option.TargetAreas");
				if (targetAreas != null && (targetAreas.access().get() == Access.READWRITE || targetAreas.access().get() == Access.WRITE) && !isNoGoArea(mapTouchResponse)) {
					final List<String> newAreaSelection = selectArea(mapTouchResponse.getKey());
					cleaningRobotViewModel.get().setTargetAreas(newAreaSelection);
				}
			} else {
				log.debug("CleaningRobotMapViewModel: could not handle touch");
			}
		}
	}

	private Promise<Void, Integer, Void> saveAreaChanges() {
		// Set before any command is sent, which disables the gated buttons during the whole chain.
		// The close command clears it on success.
		mapSavingInProgress.set(true);
		final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();

		if (crVM != null) {
			// The map's real areas, which are compared with the working list. The working list
			// itself is not changed here.
			final List<Area> areas = crVM.areasForCurrentMap().get();

			// Areas of the current map that are no longer in the editing list
			final List<Area> removedAreas = CollectionUtils.filter(areas, areaInfo -> CollectionUtils.find(editingCleaningRobotAreas, ai -> areaInfo.groupId.get().equals(ai.groupId.get())) == null);
			// Editing areas that are new or differ from every area of the current map
			final List<Area> editingModifiedAreas = CollectionUtils.filter(editingCleaningRobotAreas, it -> CollectionUtils.find(areas, it2 -> areAresSame(it2, it)) == null);
			// Fresh lists, because addNewAreas and saveModifiedAreas consume their argument with
			// remove(0).
			final List<Area> addedAreas = CollectionUtils.listOf();
			final List<Area> modifiedAreas = CollectionUtils.listOf();
			for (Area ai: editingModifiedAreas) {
				// Areas created by getNewArea are flagged new and go to creation; changed existing
				// areas go to modification.
				if (ai.getNewArea()) addedAreas.add(ai);
				else modifiedAreas.add(ai);
			}
			log.debug("saveAreaChanges editingModifiedAreas count:{} addedAreas count:{} removedAreas count:{}", editingModifiedAreas.size(), addedAreas.size(), removedAreas.size());

			// The order is deletions, then additions one at a time, then modifications one at a
			// time. With DonePipe, a rejected step skips the rest and the rejection reaches the
			// caller's fail handler.
			return deleteUnneededAreas(removedAreas)
					.then((DonePipe<Void, Void, Integer, Void>) v -> addNewAreas(addedAreas))
					.then((DonePipe<Void, Void, Integer, Void>) v -> saveModifiedAreas(modifiedAreas));
		}
		// Without a parent the save fails at once with -1.
		return new DeferredObject<Void, Integer, Void>().reject(-1);
	}

	/**
	 * Areas are the same when key, type and polygon match and the names match or one of them is empty.
	 */
	private boolean areAresSame(@NonNull Area oldArea, @NonNull Area newArea) {
		final String oldGroupId = oldArea.rootFmfKey.get();
		final String oldName = oldArea.name.get();
		final String oldType = oldArea.type.get();
		final List<Point2D> oldPolygon = oldArea.polygon.get();

		final String newGroupId = newArea.rootFmfKey.get();
		final String newName = newArea.name.get();
		final String newType = newArea.type.get();
		final List<Point2D> newPolygon = newArea.polygon.get();

		// Compares rootFmfKey, not groupId. Any null field makes the areas differ, and an empty
		// name on either side matches any name, so unnamed new areas are not treated as renamed.
		return oldGroupId != null && oldName != null && oldType != null && oldPolygon != null
				&& newGroupId != null && newName != null && newType != null && newPolygon != null
				&& oldGroupId.equals(newGroupId)
				&& (oldName.isEmpty() || newName.isEmpty() || oldName.equals(newName))
				&& oldType.equals(newType)
				&& arePoint2DListsTheSame(oldPolygon, newPolygon);
	}

	// Points match when both coordinates differ by less than 1
	private boolean arePoint2DListsTheSame(@NonNull final List<Point2D> oldAreaPoints, @NonNull final List<Point2D> newAreaPoints) {
		// Lists of different length can never match, so the tolerance search below is skipped.
		if (oldAreaPoints.size() != newAreaPoints.size())
			return false;
		// Works on a copy so the caller's polygon stays intact. Each old point consumes the first
		// remaining new point within tolerance, so order is ignored. For example, old
		// [(0,0),(10,0)] and new [(10.4,0.2),(0.5,−0.3)] match.
		List<Point2D> cleanedNewPoints = CollectionUtils.copyList(newAreaPoints);
		for (Point2D oldPoint: oldAreaPoints) {
			for (Point2D newPoint : cleanedNewPoints) {
				if (Math.abs(oldPoint.getX()-newPoint.getX()) < 1.0 && Math.abs(oldPoint.getY()-newPoint.getY()) < 1.0 ) {
					// The break right after remove keeps the removal from disturbing the running
					// loop.
					cleanedNewPoints.remove(newPoint);
					break;
				}
			}
		}
		return cleanedNewPoints.isEmpty();
	}

	private Promise<Void, Integer, Void> deleteUnneededAreas(@NonNull final List<Area> deletionAreas) {
		// Nothing to delete resolves immediately, so the chain moves on to additions.
		if (CollectionUtils.isNullOrEmpty(deletionAreas)) {
			return new DeferredObject<Void, Integer, Void>().resolve(null);
		}
		final Promise<Void, Integer, Void> result;
		final Deferred<Void, Integer, Void> deferred = new DeferredObject<>();

		final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();
		if (crVM != null) {
			for (final Area deletionArea: deletionAreas) {
				// One delete command per removed area, all sent before waiting. The wait below
				// then checks for all of them together.
				crVM.executeCommand("ConsumerProducts.CleaningRobot.Command.DeleteArea", deletionArea.groupId.get());
			}
			// RxJava's timeout restarts with each emission, so the 10-second limit applies between
			// area list updates, not to the whole deletion.
			final Subscription subscription = binder.subscribeBindingOn(crVM.areasForCurrentMap().observe()
							.timeout(MAP_EDIT_SAVE_TIMEOUT, TimeUnit.SECONDS)
							.onErrorReturn(throwable -> {
									log.verbose("deleteUnneededAreas  timeout");
									if (deferred.isPending()) {
										deferred.reject(1095);
									}
									return null;
								}
							),
					(List<Area> areas)-> {
						// Resolves on the first emitted list that contains none of the deleted
						// groupIds.
						if (CollectionUtils.find(areas, area -> CollectionUtils.find(deletionAreas, it -> area.groupId.get().equals(it.groupId.get())) != null) == null) {
							log.debug("deleteUnneededAreas Finished");
							if (deferred.isPending()) {
								deferred.resolve(null);
							}
						}
					},
					Schedulers.computation(),
					Schedulers.computation());
			// Unbinds the wait whether the deletion resolved or was rejected.
			result = deferred.always((s, aVoid, code) -> binder.unbind(subscription));
		}
		else {
			result = new DeferredObject<Void, Integer, Void>().reject(-1);
		}
		return result;
	}

	private Promise<Void, Integer, Void> addNewAreas(@NonNull final List<Area> addedAreas) {
		log.debug("addNewAreas size:{}", addedAreas.size());
		if (CollectionUtils.isNullOrEmpty(addedAreas)) {
			return new DeferredObject<Void, Integer, Void>().resolve(null);
		}
		// Takes areas one at a time. Each is created and has its map id set, then its name,
		// polygon and type are written, and then the rest follow recursively.
		final Area currentArea = addedAreas.remove(0);
		return createNewArea(currentArea)
				.then((DonePipe<Void, Void, Integer, Void>) v -> changeArea(currentArea))
				.then((DonePipe<Void, Void, Integer, Void>) v -> addNewAreas(addedAreas));
	}

	private Promise<Void, Integer, Void> saveModifiedAreas(@NonNull final List<Area> modifiedAreas) {
		log.debug("saveModifiedAreas size:{}", modifiedAreas.size());
		if (CollectionUtils.isNullOrEmpty(modifiedAreas)) {
			return new DeferredObject<Void, Integer, Void>().resolve(null);
		}
		// Writes one modified area and recurses on the remainder only after its properties are
		// confirmed.
		return changeArea(modifiedAreas.remove(0)).then((DonePipe<Void, Void, Integer, Void>) b -> saveModifiedAreas(modifiedAreas));
	}

	private Promise<Void, Integer, Void> changeArea(@NonNull Area area) {
		log.debug("changeArea :{}", area.rootFmfKey.get());

		CleaningRobotViewModel crVM = cleaningRobotViewModel.get();
		if (crVM == null) {
			return new DeferredObject<Void, Integer, Void>().reject(-1);
		}

		// Property names are built from rootFmfKey with the suffixes .Name, .Polygon and .Type.
		final String groupId = area.rootFmfKey.get();
		final String name = area.name.get();
		final List<Point2D> polygon = area.polygon.get();
		final String type = area.type.get();

		final Deferred<Void, Integer, Void> changeAreaDeferred = new DeferredObject<>();

		// The wait is set up before the writes below, so an update arriving right after a write
		// still reaches it. It completes when the reported name matches (or no name is wanted),
		// the type matches and the polygon matches within one unit. take(1) ends it on the first
		// match.
		final Subscription changeAreaSub = binder.subscribeBindingOn(
											Observable.combineLatest(
														crVM.getValueObservable(groupId + ".Name"),
														crVM.getValueObservable(groupId + ".Polygon"),
														crVM.getValueObservable(groupId + ".Type"),
														(String currentName, List<Point2D> currentPolygon, String currentType) ->
																(TextUtils.isEmpty(name) || (!TextUtils.isEmpty(currentName) && name.equals(currentName))) &&
																!TextUtils.isEmpty(type) &&
																!TextUtils.isEmpty(currentType) && type.equals(currentType) &&
																(polygon != null && currentPolygon != null && arePoint2DListsTheSame(polygon, currentPolygon))
																)
													.timeout(MAP_EDIT_SAVE_TIMEOUT, TimeUnit.SECONDS)
													.onErrorReturn(throwable -> {
															// The timeout sits before the filter, so it measures
															// the gap between any two property emissions.
															log.verbose("changeArea timeout");
															if (changeAreaDeferred.isPending()) {
																changeAreaDeferred.reject(1095);
															}
															return null;
														})
													.filter(complete -> complete)
													.take(1)
													.delay(100L, TimeUnit.MILLISECONDS),
					(Boolean complete) -> {
						log.verbose("changeArea applied and Finished");
						if (changeAreaDeferred.isPending()) {
							changeAreaDeferred.resolve(null);
						}
					},
					Schedulers.computation(),
					Schedulers.computation());

		// Empty values are not written. An empty type can never satisfy the wait above, which then
		// ends in the timeout.
		if (name != null && !name.isEmpty()) {
			crVM.changeProperty(groupId + ".Name", name);
		}
		if (polygon != null && !polygon.isEmpty()) {
			crVM.changeProperty(groupId + ".Polygon", polygon);
		}
		if (type != null && !type.isEmpty()) {
			crVM.changeProperty(groupId + ".Type", type);
		}

		// Unbinds the wait once the change resolves or is rejected.
		return changeAreaDeferred.always((s, aVoid, code) -> binder.unbind(changeAreaSub));
	}

	/**
	 * Only the working copies are dropped; the map's real areas were never touched because edit
	 * mode works on clones.
	 */
	private void discardAreaChanges() {
		editingCleaningRobotAreas.clear();
	}

	private List<Area> createAreaModelsForMode(boolean editMode) {
		final List<Area> emptyAreas = CollectionUtils.listOf();
		// Clones, so edits stay local until a save writes them to the appliance.
		return editMode ? CollectionUtils.map(cleaningRobotViewModel.get().areasForCurrentMap().get(), Area::clone) : emptyAreas;
	}

	private void createNewArea() {
		final Area newArea = getNewArea();
		final BaseProperty<List<Point2D>> outlinePoints = new ValueProperty<List<Point2D>>();
		// The outline is read by binding into a temporary property and unbinding at the end. If no
		// outline has arrived by the time the binding returns, no area is added.
		final Subscription outlineSubscription = binder.subscribeBinding(cleaningRobotViewModel.get().getOutlineData(), outlinePoints::set);

		if (newArea != null && outlinePoints.get() != null) {
			final Pose2D transformData = mapTransformationProperty.get();
			// With the horizontal layout and a transformation, the outline is flipped and rotated
			// back by the negated angle. The centred square is taken in that frame, then rotated
			// forward and flipped again, so it stays axis-aligned in the unrotated frame.
			if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HORIZONTAL_MAP_LAYOUT) && transformData != null) {
				final List<Point2D> inverted = invertPoints(outlinePoints.get(), currentMapSize.height);
				final List<Point2D> centeredNotRotated = getCenterAreaPoints(cleaningRobotViewModel.get().applyRotationMatrixToPolygon(inverted, transformData.getAngle() * -1));
				final List<Point2D> transformed = invertPoints(cleaningRobotViewModel.get().applyRotationMatrixToPolygon(centeredNotRotated, transformData.getAngle()), currentMapSize.height);
				newArea.polygon.set(transformed);
			} else {
				newArea.polygon.set(getCenterAreaPoints(outlinePoints.get()));
			}

			// Adding the area to the working list and selecting it shows it in the edit style. Its
			// new flag sends it to addNewAreas on save.
			editingCleaningRobotAreas.add(newArea);
			currentlyEditingArea.set(newArea);
		}

		binder.unbind(outlineSubscription);
	}

	private void startEditMode() {
		// Clearing the selection first means the fresh clones made when edit mode turns on start
		// with nothing selected.
		this.currentlyEditingArea.set(null);
		this.isEditMode.set(true);
	}

	private void registerEditModeNotificationDataSource() {
		final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();
		// The data source receives this view model and is added as a listener on the parent's
		// local notification manager.
		this.cleaningRobotMapNotificationDataSource = new CleaningRobotMapNotificationDataSource(resourceHelper, crVM, this);
		crVM.getLocalNotificationManager().addListener(this.cleaningRobotMapNotificationDataSource);
	}

	private void deregisterEditModeNotificationDataSource() {
		if (this.cleaningRobotMapNotificationDataSource != null) {
			cleaningRobotViewModel.get().getLocalNotificationManager().removeListener(this.cleaningRobotMapNotificationDataSource);
			this.cleaningRobotMapNotificationDataSource = null;
		}
	}

	private Observable<MapRoundRightButtonState> getMapRoundAddRemoveAreaEdgeState() {
		// switchOnNext replaces the inner selection stream whenever the mode or the selected area
		// changes. Outside edit mode, or with no area selected, the state is null.
		return Observable.switchOnNext(Observable.combineLatest(isEditMode.observe(), currentlyEditingArea.observe(), (b, area) -> {

			Observable<MapRoundRightButtonState> edgeButtonState = Observable.just(null);

			if (b && area != null ) {
				edgeButtonState = ((Area)area).selectedPointIndexes.observe().map(
						selectedPointIndexes -> {
							// One selected point means DELETE, two mean ADD, and any other count
							// gives no state.
							if (selectedPointIndexes.size() == 1)
								return MapRoundRightButtonState.DELETE;
							else if (selectedPointIndexes.size() == 2)
								return MapRoundRightButtonState.ADD;
							return null;
						}
				);
			}

			return edgeButtonState;
		}));
	}

	@Nullable
	private String freeAreaKeyForEditingCleaningRobotAreas(List<Area> allEditingAreas, List<Area> availableAreas, List<Area> usableAreas) {
		// First choice: an area in the first list that no working area uses (compared by
		// rootFmfKey) and that also appears in the usable list.
		Area area = CollectionUtils.find(availableAreas, availableArea -> {
			final boolean taken = CollectionUtils.any(allEditingAreas, editedArea -> availableArea.rootFmfKey.get().equals(editedArea.rootFmfKey.get()));
			boolean assignable = usableAreas.contains(availableArea);
			return !taken && assignable;
		});

		if (area == null) {
			// Fallback: a current-map area no working area uses, such as one deleted during this
			// session, whose slot can then be reused.
			area = CollectionUtils.find(cleaningRobotViewModel.get().areasForCurrentMap().get(), availableArea -> {
				final boolean taken = CollectionUtils.any(allEditingAreas, editedArea -> editedArea.rootFmfKey.get().equals(availableArea.rootFmfKey.get()));
				return !taken;
			});
		}

		// Returns the groupId of the chosen area, or null when neither search finds one.
		return area != null ? area.groupId.get() : null;
	}

	private String getNextFreeAreaKey() {
		final List<Area> allAreas = cleaningRobotViewModel.get().getAllAreas();
		// Areas without a map, either on TempMap or with a null map id, are passed as the usable
		// set.
		final List<Area> unmappedAreas = CollectionUtils.filter(allAreas, info -> "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap".equals(info.mapId.get()) || info.mapId.get() == null );
		// Areas whose available flag is exactly FALSE are passed as the candidates to search.
		final List<Area> notAvailableAreas = CollectionUtils.filter(allAreas, info -> Boolean.FALSE.equals(info.available.get()) );
		return freeAreaKeyForEditingCleaningRobotAreas(editingCleaningRobotAreas, notAvailableAreas, unmappedAreas);
	}

	@Nullable
	private Area getNewArea() {
		final String key = getNextFreeAreaKey();

		if (key != null) {
			// The number is what remains after stripping the OptionList.Area prefix from the key.
			// For example, a key ending in Area3 yields 3, and leading zeros are dropped. A
			// non-numeric rest throws NumberFormatException.
			final Integer number = Integer.valueOf(key.replace("ConsumerProducts.CleaningRobot.OptionList.Area", ""));
			final Area newArea = new Area("ConsumerProducts.CleaningRobot.OptionList.Area" + number, "ConsumerProducts.CleaningRobot.Option.Areas.Area" + number, true);
			// An empty name means changeArea writes no name and areAresSame matches any name.
			newArea.name.set("");
			newArea.setNewArea(true);
			// Marked so it shows in the edit style right away.
			newArea.marked.set(true);
			return newArea;
		}
		return null;
	}

	private Promise<Void, Integer, Void> createNewArea(@NonNull final Area currentArea) {
		log.debug("createNewArea :{}", currentArea.rootFmfKey.get());

		final Promise<Void, Integer, Void> result;
		final Deferred<Void, Integer, Void> deferred = new DeferredObject<>();
		final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();

		if (crVM != null) {
			// Sends the CreateArea command for the area's groupId. Assigning it to the current map
			// follows once its MapId property becomes writable.
			crVM.executeCommand("ConsumerProducts.CleaningRobot.Command.CreateArea", currentArea.groupId.get());

			final GenericProperty mapId = crVM.getCurrentMapId();
			final String groupId = currentArea.rootFmfKey.get();
			final String groupIdMapId = groupId + ".MapId";

			// Emits nothing until the MapId property first reports writable. After that, every
			// MapId value change passes through.
			final Observable<Object> mapIdObservable =
						Observable.combineLatest(
								crVM.getValueObservable(groupIdMapId),
								crVM.isPropertyWritable(groupIdMapId).filter(complete -> complete).take(1),
								(Object mapIdStr, Boolean isWritable) -> mapIdStr
				);

			final Subscription subscription = binder.subscribeBindingOn(
										mapIdObservable
												.timeout(MAP_EDIT_SAVE_TIMEOUT, TimeUnit.SECONDS)
												.onErrorReturn(throwable -> {
													log.verbose("createNewArea set MapID timeout");
													if (deferred.isPending()) {
														deferred.reject(1095);
													}
													return null;
												}),
									(Object mapIdStr) -> {
											final String propertyName = groupIdMapId;
											log.debug("createNewArea property changed to {}", groupId);
											// The current map id is read on each emission and is
											// null when the parent has no current map property.
											final String property = mapId != null ? (String) mapId.value().get() : null;
											// The id is written on every emission until the
											// reported value matches it, which resolves the
											// deferred.
											crVM.changeProperty(propertyName, property);
											if (mapIdStr != null && mapIdStr.equals(property)) {
												log.debug("createNewArea Area MapId applied and Finished");
												if (deferred.isPending()) {
													deferred.resolve(null);
												}
											}
									},
									Schedulers.computation(),
									Schedulers.computation());
			result = deferred.always((s, aVoid, code) -> binder.unbind(subscription));
		}
		else {
			result = new DeferredObject<Void, Integer, Void>().reject(-1);
		}

		return result;
	}

	/**
	 * Shows a dialog asking whether changes should be saved and applies those changes on confirmation.
	 */
	private PresenceStateSource getCloseCommand(final app.events.EventBus<Void> returnEvent) {
		// Enabled only while no save runs. In edit mode it asks whether to save. On confirmation
		// it runs saveAreaChanges, and on success it clears the saving flag, leaves edit mode and
		// posts the return event if there is one. Discard drops the working copies and then posts
		// the event, or leaves edit mode when there is none.
		return new ObservableStateSource(
				() -> {
					if (Boolean.TRUE.equals(isEditMode.get())) {
						eventBus.post(new ShowAlertDialogEvent(new CustomAlertDialogData(
								StringAppValueRes.of(R.string.appliance_cleaningrobot_mapview_fullscreen_save_dialog_title),
								StringAppValueRes.of(R.string.appliance_cleaningrobot_mapview_fullscreen_save_dialog_description),
								StringAppValueRes.of(R.string.appliance_cleaningrobot_mapview_fullscreen_save_dialog_confirm_button),
								() -> {
									saveAreaChanges()
											.then((Void aVoid) -> {
												log.debug("saveAreaChanges FINISHED");

												mapSavingInProgress.set(false);
												isEditMode.set(false);

												if (returnEvent != null) returnEvent.post(this);

											})
											.fail(errorCode -> {
												log.info("getCloseCommand saveAreaChanges FAIL errorCode:{}", errorCode);
												// The error dialog uses the texts for code 1095
												// whatever code the chain failed with, including -1.
												final String headerText = resourceHelper.getErrorTitle(1095);
												final StringAppValue text = headerText != null ? StringAppValuePlain.create(headerText) : null;

												final String detailText = resourceHelper.getErrorMessage(1095);
												final StringAppValue detailedText = detailText != null ? StringAppValuePlain.create(detailText) : null;

												eventBus.post(new ShowAlertDialogEvent(new CustomAlertDialogData(
														text,
														detailedText,
														StringAppValueRes.of(R.string.global_button_ok),
														() -> {
															// With a return event, confirming the error leaves
															// the screen. Without one, only the saving flag is
															// cleared, so edit mode stays and the user can try
															// again.
															if (returnEvent != null)
																returnEvent.post(this);
															else
																mapSavingInProgress.set(false);

															return Unit.INSTANCE;
														},
														null,
														() -> Unit.INSTANCE)));
											});
									return Unit.INSTANCE;
								},
								StringAppValueRes.of(R.string.appliance_cleaningrobot_mapview_fullscreen_save_dialog_discard_button),
								() -> {
									discardAreaChanges();
									if (returnEvent != null) returnEvent.post(this);
									else isEditMode.set(false);
									return Unit.INSTANCE;
								})));
					} else {
						// Outside edit mode nothing needs saving, so the event is posted at once.
						if (returnEvent != null) returnEvent.post(this);
					}
					return null;
				},
				ObservableUtils.negate(mapSavingInProgress.observe()));
	}

	/**
	 * Creation needs edit mode, a free area key and a non-null outline, all at the same time.
	 */
	private Observable<Boolean> newAreaCreationPossibleObservable() {
		Observable<Boolean> isOutlineAvailableObservable = cleaningRobotViewModel.get().getOutlineData().map(ObjectUtils::isNotNull);
		return ObservableUtils.allTrue(this.isEditMode.observe(), getFreeAreaAvailable(), isOutlineAvailableObservable).distinctUntilChanged();
	}

	private Observable<Boolean> isOperationStateReady() {
		// True only for the Ready operation state.
		return cleaningRobotViewModel.get().operationState().observe().map(state -> "BSH.Common.EnumType.OperationState.Ready".equals(state));
	}

	private Observable<String> getCurrentMapName() {
		final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();
		// Tied to getMapSize, so the name is sent only once a size exists and again whenever the
		// size changes.
		return Observable.combineLatest(getMapSize(), crVM.getCurrentMapName(), (size2D, mapName) -> mapName);
	}

	private Observable<List<MapEntityModel>> getMapObjectsObservable() {
		// Lists the robot, the target spot (only for a program with a target spot) and the dock,
		// leaving out null entities. In edit mode all three are null, so the list is empty.
		return Observable.combineLatest(getMapSize(), cleaningRobotViewModel.get().chosenProgram().observe(), getRobotEntity(), getTargetSpot(), getDockingStation(), (size, chosenProgram, robotEntity, targetSpot, dockingStation) -> {
			List<MapEntityModel> entities = CollectionUtils.listOf();
			if (robotEntity != null) {
				entities.add(robotEntity);
			}
			if (targetSpot != null && isProgramWithTargetSpot(chosenProgram)) {
				entities.add(targetSpot);
			}
			if (dockingStation != null) {
				entities.add(dockingStation);
			}
			return entities;
		});
	}

	private Observable<List<MapEntityModel>> getCurrentMapControls() {
		return Observable.just(CollectionUtils.listOf());
	}

	private Observable<List<CleaningRobotMapAreaModel>> getMapAreaModels() {
		// Recomputed whenever the size, areas, target areas, mode, the selected area's values or
		// the transformation change. The marked flag is written onto the Area objects first, then
		// the list is sorted and each area becomes its display model.
		return Observable.combineLatest(
				getMapSize(),
				getAreaModels(),
				getTargetAreas(),
				isEditMode.observe(),
				currentlyEditingAreaValuesChanged(),
				mapTransformationProperty.observe(),
				(mapSize, areaModels, targetAreas, editMode, currentlyEditingAreaModel, transformationData) -> {

					for (final Area current : areaModels){
						// In edit mode the marked area is the selected one; otherwise marking
						// follows the target areas of area-selection programs.
						if (Boolean.TRUE.equals(editMode)) {
							// marked if groupId of the area equals the one of the current area
							// marked = selected
							current.marked.set(currentlyEditingAreaModel != null && current.groupId.get().equals(currentlyEditingAreaModel.groupId.get()));
						} else {
							current.marked.set(targetAreas != null && targetAreas.contains(current.groupId.get()));
						}
					}

					final List<Area> sortedAreaModels = getMapAreaSortedBySize(areaModels, editMode);
					// zIndex is the area's position in the sorted list.
					return CollectionUtils.map(sortedAreaModels,
							(Area currentAreaModel) -> mapAreaModelToSpecificType(currentAreaModel, editMode, sortedAreaModels.indexOf(currentAreaModel), transformationData, mapSize)
					);
				});
	}

	private List<Area> getMapAreaSortedBySize(List<Area> mapAreaModels, Boolean editMode) {
		// Sorts a copy so the source list keeps its order. The order comes from
		// Comparators.AreaComparator with the edit flag.
		final List<Area> result = CollectionUtils.copyList(mapAreaModels);
		Collections.sort(result, new Comparators.AreaComparator(editMode));
		return result;
	}

	@NonNull
	private CleaningRobotMapAreaModel mapAreaModelToSpecificType(Area areaModel, Boolean editMode, int zIndex, Pose2D transformData, Size2D tmpMapSize) {
		String name = areaModel.name.get() == null ? "" : areaModel.name.get();
		List<Point2D> midPoint2Ds;
		// Under the horizontal layout the polygon is rotated by the transformation angle (0
		// without one) before flipping. Otherwise it is only flipped.
		if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HORIZONTAL_MAP_LAYOUT)) {
			final double angle = transformData != null ? transformData.getAngle().doubleValue() : 0.0;
			final List<Point2D> rotatedPoints = cleaningRobotViewModel.get().applyRotationMatrixToPolygon(
				areaModel.polygon.get(),
				angle
			);
			midPoint2Ds = invertPoints(rotatedPoints, tmpMapSize.height);
		} else {
			midPoint2Ds = invertPoints(areaModel.polygon.get(), tmpMapSize.height);
		}
		boolean isNoGoArea = "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted".equals(areaModel.type.get());

		// Restricted areas take the no-go models, with the edit variant when marked in edit mode.
		// Other areas choose between the edit, selected and normal models by marked flag and mode.
		if (editMode && isNoGoArea && areaModel.marked.get()) {
			return new CleaningRobotNoGoEditMapAreaModel(resourceHelper, midPoint2Ds, name, areaModel.groupId.get(), areaModel.selectedPointIndexes.get(), zIndex);
		} else if (isNoGoArea) {
			return new CleaningRobotNoGoMapAreaModel(resourceHelper, midPoint2Ds, name, areaModel.groupId.get(), areaModel.selectedPointIndexes.get(), zIndex);
		} else if (areaModel.marked.get() && editMode) {
			return new CleaningRobotEditMapAreaModel(resourceHelper, midPoint2Ds, name, areaModel.groupId.get(), areaModel.selectedPointIndexes.get(), zIndex);
		} else if (areaModel.marked.get()) {
			return new CleaningRobotSelectedMapAreaModel(resourceHelper, midPoint2Ds, name, areaModel.groupId.get(), areaModel.selectedPointIndexes.get(), zIndex);
		} else {
			return new CleaningRobotNormalMapAreaModel(resourceHelper, midPoint2Ds, name, areaModel.groupId.get(), areaModel.selectedPointIndexes.get(), zIndex);
		}

	}

	/**
	 * Emits the selected area again each time one of its values changes, and null when none is
	 * selected, so the area list redraws while the user edits.
	 */
	private Observable<Area> currentlyEditingAreaValuesChanged() {
		return currentlyEditingArea.observe()
				.switchMap(model -> model != null ? model.valuesChanged() : Observable.just((Area) null));
	}

	private Observable<MapEntityModel> getRobotEntity() {
		return Observable.combineLatest(
				isEditMode.observe(),
				cleaningRobotViewModel.get().operationState().observe(),
				cleaningRobotViewModel.get().getRobotPosition(),
				getMapSize(),
				(isEdit, opState, robotPosition, mapSize) -> {
					// The robot is hidden in edit mode and when no position is known. The
					// operation state only triggers a recomputation.
					if (isEdit || robotPosition == null) {
						return null;
					}
					return new MapEntityModel("robotEntity", invertPose(robotPosition, mapSize.height), WebControlLoader.readWebControlFile(context, "sprite_robot_robot.svg"));
				}
		);
	}

	private Observable<MapEntityModel> getDockingStation() {
		return Observable.combineLatest(
				cleaningRobotViewModel.get().getDockPosition(),
				isEditMode.observe(),
				getMapSize(),
				(dockPosition, isEdit, mapSize) -> {
					// The dock is hidden in edit mode and when no dock position is known.
					if (isEdit || dockPosition == null) {
						return null;
					}
					return new MapEntityModel("dockEntity", invertPose(dockPosition, mapSize.height), WebControlLoader.readWebControlFile(context, "sprite_robot_home.svg"));
				}
		);
	}

	private Observable<MapEntityModel> getTargetSpot() {
		return Observable.combineLatest(
				isEditMode.observe(),
				cleaningRobotViewModel.get().getTargetSpotPosition().value().observe(),
				cleaningRobotViewModel.get().getMapTransformation(),
				getMapSize(),
				(isEdit, targetSpotPosition, mapTransformData, mapSize) -> {
					if (isEdit || targetSpotPosition  == null) {
						return null;
					}
					final Pose2D adaptedPose;
					if (mapTransformData != null) {
						// The spot is rotated by the transformation angle and given the negated
						// angle. invertPose then maps angle a to 90 − a, so a transformation angle
						// of 30 ends as a pose angle of 120.
						final Point2D rotatedSpot = cleaningRobotViewModel.get().applyRotationMatrixWithAngle(targetSpotPosition, mapTransformData.getAngle());
						adaptedPose = new Pose2D(rotatedSpot.getX(), rotatedSpot.getY(), 0.0 - mapTransformData.getAngle());
					} else {
						adaptedPose = new Pose2D(targetSpotPosition.getX(), targetSpotPosition.getY(), 0.0);
					}

					return new MapEntityModel("targetSpot", invertPose(adaptedPose, mapSize.height),
							WebControlLoader.readWebControlFile(context, "cleaning_robot_map_spot.svg"),
							false);
				}
		);
	}


	private Observable<List<LineModel>> getLineModelList() {
		// The toggle is checked when the stream is built, so a change takes effect only at the
		// next rebinding. Both endpoints of each plan line are rotated when a transformation
		// exists, then flipped.
		if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HORIZONTAL_MAP_LAYOUT)) {
			return Observable.combineLatest(
					cleaningRobotViewModel.get().getMapPlanData(),
					mapTransformationProperty.observe(),
					getMapSize(),
					(mapPlanLines, transformData, mapSize) -> mapPlanLines != null
							? CollectionUtils.map(mapPlanLines, (Line2D d) -> new LineModel(
							invertPoint(
									transformData != null ?
											cleaningRobotViewModel.get().applyRotationMatrixWithAngle(d.getStart(), transformData.getAngle())
											: d.getStart(),
									mapSize.height
							),
							invertPoint(
									transformData != null ?
											cleaningRobotViewModel.get().applyRotationMatrixWithAngle(d.getEnd(), transformData.getAngle())
											: d.getEnd(),
									mapSize.height
							),
							resourceHelper.getThemeColorHex(R.attr.onBackgroundColor3), 1
							))
							: CollectionUtils.listOf());
		} else {
			return Observable.combineLatest(
					getMapSize(),
					cleaningRobotViewModel.get().getMapPlanData(),
					(mapSize, mapPlanLines) -> mapPlanLines != null
							?  CollectionUtils.map(mapPlanLines, (Line2D d) -> new LineModel(
							invertPoint(d.getStart(), mapSize.height),
							invertPoint(d.getEnd(), mapSize.height),
							resourceHelper.getThemeColorHex(R.attr.onBackgroundColor3), 1
					))
							: CollectionUtils.listOf()
			);
		}
	}

	private Observable<String> getCleaningGridData() {
		final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();
		return Observable.combineLatest(
				isEditMode.observe(),
				crVM.getCleaningGridData(),
				mapTransformationProperty.observe(),
				getMapSize(),
				(isEdit, cleaningGridData, transformData, mapSize) -> {
					// Null in edit mode or without grid data; unparsable JSON also yields null
					// instead of an error.
					if (isEdit || TextUtils.isEmpty(cleaningGridData)) {
						return null;
					}

					final Map<String, Object> data;
					try {
						data = GsonUtils.createGson(Map.class).fromJson(cleaningGridData, Map.class);
					} catch (JsonSyntaxException e) {
						log.verbose("getCleaningGridData grid data could not be parsed: {}", e);
						return null;
					}

					// Cast through Number so any numeric type the parser produces works.
					final Point2D llCorner = new Point2D(((Number) data.get(JSON_POSITION_X)).doubleValue(), ((Number) data.get(JSON_POSITION_Y)).doubleValue());

					// With a transformation, the corner is rotated, then flipped, and the angle is
					// added. Without one, the corner is only flipped and no angle key is written.
					if (transformData != null) {
						final Point2D newLLCorner = crVM.applyRotationMatrixWithAngle(llCorner, transformData.getAngle());
						data.put(JSON_POSITION_X, invertPoint(newLLCorner, mapSize.height).getX());
						data.put(JSON_POSITION_Y, invertPoint(newLLCorner, mapSize.height).getY());
						data.put(JSON_ANGLE, transformData.getAngle());
					} else {
						data.put(JSON_POSITION_X, invertPoint(llCorner, mapSize.height).getX());
						data.put(JSON_POSITION_Y, invertPoint(llCorner, mapSize.height).getY());
					}

					return GsonUtils.createGson(Map.class).toJson(data);
				}
		);
	}

	private Observable<OutlineModel> getOutlineModel() {
		// The toggle is checked when the stream is built. Only under the horizontal layout does
		// the outline follow the transformation angle.
		if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HORIZONTAL_MAP_LAYOUT)) {
			final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();
			return Observable.combineLatest(
					mapTransformationProperty.observe(),
					crVM.getOutlineData(),
					getMapSize().distinctUntilChanged(),
					(transformData, outlinePosition, mapSize) -> {
						if (transformData != null) {
							List<Point2D> rotatedPolygon = cleaningRobotViewModel.get().applyRotationMatrixToPolygon(outlinePosition, transformData.getAngle());
							return new OutlineModel(resourceHelper, invertPoints(rotatedPolygon, mapSize.height));
						}
						return new OutlineModel(resourceHelper, invertPoints(outlinePosition, mapSize.height));

					});
		}
		return Observable.combineLatest(
				cleaningRobotViewModel.get().getOutlineData(),
				getMapSize(),
				(outlinePosition, mapSize) -> new OutlineModel(resourceHelper, invertPoints(outlinePosition, mapSize.height)));
	}

	private Observable<String> getOutlineBackgroundColor() {
		// The colour is fixed; combining it with the size only re-sends it whenever the size
		// changes.
		return Observable.combineLatest(getMapSize(),
				Observable.just(resourceHelper.getThemeColorHex(R.attr.backgroundColor)),
				(mapSize, backgroundColor) -> backgroundColor);
	}

	private Observable<MapZoomRuleModel> getZoomRule() {
		return Observable.combineLatest(isZoomEnabled.observe(), getMapSize(), (isEnabled, mapSize) ->  {
			MapZoomRuleModel zoomRule = new MapZoomRuleModel();
			if (Boolean.TRUE.equals(isEnabled) && mapSize != null && mapSize.width != null && mapSize.height != null) {
				// The scale multiplier is the larger side divided by 150. For example, a 3000 by
				// 1800 map gives 20.0, sent as a rule with 1.00 as its second value.
				final double scaleMultiplier = (Math.max(mapSize.width, mapSize.height)) / MAX_ZOOM_FACTOR;
				zoomRule = new MapZoomRuleModel(true, 1.00, scaleMultiplier);
			}
			return zoomRule;
		});
	}

	private Observable<Size2D> getMapSize() {
		final String cacheKey = "CleaningRobotMapViewModelImpl_getMapSize";
		// Cached under a fixed key, so every stream that calls this shares one size computation.
		if (observableCache.hasKey(cacheKey)) {
			return (Observable<Size2D>) observableCache.getObservable(cacheKey);
		}
		final CleaningRobotViewModel crVM = cleaningRobotViewModel.get();

		return observableCache.<Size2D>cache(cacheKey,
				Observable.combineLatest(
						crVM.getOutlineData(),
						getAreaPointsObservable(),
						crVM.getMapPlanData()
								.map(
										(List<Line2D> mapPlan) -> mapPlan == null ? CollectionUtils.<Point2D>listOf() :
												CollectionUtils.flatMapUnchecked(
														mapPlan,
														(Line2D mapPlanItem) -> CollectionUtils.listOf(mapPlanItem.getStart(), mapPlanItem.getEnd())
												)
								),
						(outlineList, areaPoints, mapPlanPoints) -> {
							List<Point2D> allPoints = CollectionUtils.listOf();
							if (outlineList != null) {
								allPoints.addAll(outlineList);
							}
							if (areaPoints != null) {
								allPoints.addAll(areaPoints);
							}
							if (mapPlanPoints != null) {
								allPoints.addAll(mapPlanPoints);
							}
							// Starting at 0 means negative coordinates never reduce the size, and
							// no points give 0 by 0. For example, an outline reaching (400,300)
							// plus a plan line ending at (420,50) gives 420 by 300.
							Double maxX = 0.0;
							Double maxY = 0.0;
							for (Point2D point2D : CollectionUtils.filter(allPoints, Objects::nonNull)) {
								if (point2D.getX() > maxX) {
									maxX = point2D.getX();
								}
								if (point2D.getY() > maxY) {
									maxY = point2D.getY();
								}
							}
							return new Size2D(maxX,maxY);
						}
					)::distinctUntilChanged);
	}

	private Observable<List<Point2D>> getAreaPointsObservable() {
		// A null list or polygon adds no points.
		return cleaningRobotViewModel.get().areasForCurrentMap().observe().map(
				(List<Area> areaInfos) ->
					areaInfos == null
						? CollectionUtils.listOf()
						: CollectionUtils.flatMapUnchecked(areaInfos, (Area item) ->
							item.polygon.get() == null ? CollectionUtils.listOf() : item.polygon.get())
			);
	}

	private Observable<List<String>> getTargetAreas() {
		return Observable.combineLatest(
				cleaningRobotViewModel.get().getTargetAreas(),
				cleaningRobotViewModel.get().chosenProgram().observe(),
				(targetAreas, chosenProgram) -> {
					// Target areas pass only for the clean-area, walls-and-corners and pro-animal
					// program keys. Any other program yields an empty list, so nothing is marked
					// outside edit mode.
					if (chosenProgram != null && PROGRAMS_WITH_AREA_SELECTION_KEYS.contains(chosenProgram.getKey())) {
						return targetAreas;
					} else {
						return CollectionUtils.listOf();
					}
				}
		);
	}

	private Observable<List<Area>> getAreaModels() {
		// Working copies in edit mode and the parent's areas otherwise, with nulls removed.
		return Observable.combineLatest(
				isEditMode.observe(),
				editingCleaningRobotAreas.asObservable().map(areas -> areas),
				cleaningRobotViewModel.get().areasForCurrentMap().observe(),
				(isEdit, editingAreas, areas) -> Boolean.TRUE.equals(isEdit) ?
							CollectionUtils.filter(editingAreas, Objects::nonNull) :
							CollectionUtils.filter(areas, Objects::nonNull)
		);
	}

	/**
	 * y becomes height − y, which is its own inverse. For example, at height 300, y 50 becomes 250
	 * and back to 50.
	 */
	private static Point2D invertPoint(final Point2D point, final Double height) {
		return new Point2D(point.getX(), height - point.getY());
	}

	private List<Point2D> invertPoints(final List<Point2D> points, final Double height) {
		return CollectionUtils.map(points, (Point2D point) -> invertPoint(point, height));
	}

	private static Pose2D invertPose(final Pose2D pose, final Double height) {
		// Besides flipping y, the angle becomes 90 − angle; for example, 0 becomes 90 and 45 stays
		// 45.
		return new Pose2D(pose.getX(), height - pose.getY(), (pose.getAngle() * -1) + 90);
	}

	private List<Point2D> getCenterAreaPoints(@NonNull final List<Point2D> outlinePoints) {
		// An empty outline leaves every bound at 0, so all four corners collapse to (0,0).
		double minX = outlinePoints.isEmpty() ? 0.0 : outlinePoints.get(0).getX();
		double maxX = outlinePoints.isEmpty() ? 0.0 : outlinePoints.get(0).getX();
		double minY = outlinePoints.isEmpty() ? 0.0 : outlinePoints.get(0).getY();
		double maxY = outlinePoints.isEmpty() ? 0.0 : outlinePoints.get(0).getY();

		for (final Point2D point: outlinePoints) {
			if (point.getX() < minX) minX = point.getX();
			if (point.getY() < minY) minY = point.getY();
			if (point.getX() > maxX) maxX = point.getX();
			if (point.getY() > maxY) maxY = point.getY();
		}

		// Square centred in the outline, its side 15% of the larger outline extent
		Double cornerOffset = ((maxX - minX) *  0.075f );
		final Double cornerOffsetY = ((maxY - minY) *  0.075f );
		// For example, x from 0 to 400 and y from 0 to 200 give offsets of 30 and 15. With 30
		// chosen and centre (200,100), the corners are (170,70), (170,130), (230,130) and
		// (230,70).
		cornerOffset = cornerOffset > cornerOffsetY ? cornerOffset : cornerOffsetY;

		final double horizontalCenter = (maxX + minX) / 2;
		final double verticalCenter = (maxY + minY) / 2;

		final double left = horizontalCenter - cornerOffset;
		final double right = horizontalCenter + cornerOffset;
		final double bottom = verticalCenter - cornerOffset;
		final double top = verticalCenter + cornerOffset;

		return CollectionUtils.listOf(
				new Point2D(left, bottom),
				new Point2D(left, top),
				new Point2D(right, top),
				new Point2D(right, bottom)
		);
	}

	@Override
	public void areaModified(final String areaJSON) {
		// Expects JSON with key, selectedPointIndexes and points in display coordinates.
		final Map<String, ?> json = GsonUtils.createGson(Map.class).fromJson(String.valueOf(areaJSON), Map.class);
		final Area area = CollectionUtils.find(editingCleaningRobotAreas, ai -> ai.groupId.get().equals(String.valueOf(json.get("key"))));
		if (area != null) {
			area.selectedPointIndexes.set((List<Integer>) json.get("selectedPointIndexes"));

			// Flipping against currentMapSize returns the map's points to robot y.
			final List<Point2D> unCenteredPolygon = invertPoints(CollectionUtils.map((List<Map<String, Object>>) json.get("points"), (Map<String, Object> point) -> new Point2D(((Number) point.get("x")).doubleValue(), ((Number) point.get("y")).doubleValue())), currentMapSize.height);

			final Pose2D transformData = mapTransformationProperty.get();
			// Under the horizontal layout with a transformation, the display rotation is undone by
			// the negated angle.
			if (Boolean.TRUE.equals(isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HORIZONTAL_MAP_LAYOUT)) && transformData != null) {
				final List<Point2D> polygon = cleaningRobotViewModel.get().applyRotationMatrixToPolygon(unCenteredPolygon, transformData.getAngle() * -1);
				area.polygon.set(polygon);
			} else {
				area.polygon.set(unCenteredPolygon);
			}
		}
		// Clears the point selection of every other area, so at most one area has selected points.
		// If no area matched the key, every area is cleared.
		for (Area otherArea : editingCleaningRobotAreas) {
			if (otherArea != area) {
				if (!otherArea.selectedPointIndexes.get().isEmpty()) {
					otherArea.selectedPointIndexes.set(CollectionUtils.listOf());
				}
			}
		}
	}

	@Override
	public void communicationError(final String errorType, final String errorMessage) {
		log.info("Communication Error received: {} {}", errorType, errorMessage);
	}

	private List<String> selectArea(final String selectedAreaId) {
		List<String> newAreaSelection = CollectionUtils.listOf();
		// A null or empty key, or edit mode, returns an empty list, which the caller then sets as
		// the target areas.
		if (selectedAreaId != null && !selectedAreaId.isEmpty() && !isEditMode.get()) {
			final GenericProperty targetAreas = cleaningRobotViewModel.get().getGenericProperty("ConsumerProducts.CleaningRobot.Option.TargetAreas");
			if (targetAreas.value().get() == null) {
				newAreaSelection.add(selectedAreaId);
			} else {
				// Toggles the touched area in a copy of the current selection. For example,
				// [A1,A3] with A3 touched gives [A1], and with A2 touched gives [A1,A3,A2].
				newAreaSelection = CollectionUtils.copyList((List<String>)targetAreas.value().get());
				if (newAreaSelection.contains(selectedAreaId)) {
					newAreaSelection.remove(selectedAreaId);
				} else {
					newAreaSelection.add(selectedAreaId);
				}
			}
		}
		return newAreaSelection;
	}

	/**
	 * True only when the program has a TargetSpot option whose referenced property holds a value.
	 */
	private static boolean isProgramWithTargetSpot(@Nullable final ProgramDescription chosenProgram) {
		if (chosenProgram != null) {
			final OptionDescription targetSpotOptionDescription = chosenProgram.getOption("ConsumerProducts.CleaningRobot.Option.TargetSpot");
			return targetSpotOptionDescription != null && targetSpotOptionDescription.getReferencedProperty().value().get() != null;
		}
		return false;
	}

	/**
	 * True only for the area-selection program keys, the same list getTargetAreas uses.
	 */
	private static boolean isProgramWithSelectableArea(@Nullable final ProgramDescription chosenProgram) {
		return chosenProgram != null && PROGRAMS_WITH_AREA_SELECTION_KEYS.contains(chosenProgram.getKey());
	}

	private boolean isNoGoArea(MapTouchResponseModel mapTouchResponse) {
		final List<Area> areas;
		// Checks the list currently shown: working copies in edit mode, the map's areas otherwise.
		if (isEditMode.get()) {
			areas = editingCleaningRobotAreas.getList();
		} else {
			areas = cleaningRobotViewModel.get().areasForCurrentMap().get();
		}

		if (mapTouchResponse != null) {
			// True when the touched key is the groupId of a Restricted area.
			return CollectionUtils.any(areas, item -> "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted".equals(item.type.get()) && ObjectUtils.isEqual(mapTouchResponse.getKey(), item.groupId.get()));
		}

		return false;
	}

	/**
	 * States of the add/remove-point button: ADD inserts a midpoint between two selected points,
	 * DELETE removes one selected point.
	 */
	private enum MapRoundRightButtonState {
		ADD,
		DELETE
	}

}
