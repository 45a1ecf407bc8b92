/*
 * Builds the view model for the dialog that adds a new favorite program or edits an existing one,
 * choosing between the two by whether the entity's programId is null. It wires a validated name
 * field, a show-on-home switch, the color and slot view models from
 * FavoriteProgramsControlRelatedViewModelsHandler, and a pin-to-launcher model. Whether a launcher
 * shortcut is offered or already pinned, and the favorite's icon, are read once when the dialog is
 * created and captured by the confirm closure. On confirm, an entity holding only the changed
 * fields goes to FavoriteProgramsModel's store or update call, whose callback may pin a shortcut
 * and then runs the caller's follow-up.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import android.graphics.drawable.Drawable
import annotations.MethodOrConstructorMarker
import app.appvalues.toPlainString
import app.calmelio.ShortcutPinner
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.FavoriteControlDialogVM
import com.telvivel.welvirix.app.hcappshortcuts.usecases.IsShortcutPinnedUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.ShortcutsEnabledUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramIconUC
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueHex
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import dashboard.shortcut.DAppShortcutFavorite as ShortcutFavorite
import app.appvalues.toDrawableAppValue
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import ui.bindings.BindingManager
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validators

/**
 * JvmOverloads creates overloads for Java callers that omit the trailing defaults. The default
 * FavoriteProgramsModel reuses the same eventBus, restClient and tracking use case. The scheduler
 * is passed only to the related view models handler.
 */
@RuntimeAnnotation
open class FavoriteProgramsControlDialogHandler @MethodOrConstructorMarker @JvmOverloads constructor(
    private val eventBus: EventBus,
    private val resourceHelper: ResourceHelper,
    binder: BindingManager,
    restClient: RestClient,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    trackAnalyticsActionUC: TrackActionUC,
    private val favoriteProgramsModel: FavoriteProgramsModel = FavoriteProgramsModel(
        eventBus,
        restClient,
        trackAnalyticsActionUC,
        FavoritesTrackingContextProvider()
    ),
    scheduler: Scheduler = Schedulers.computation()
) : KoinComponent {

    /**
     * These four use cases are resolved through Koin, which is why the class implements
     * KoinComponent. They are only looked up on first access.
     */
    private val shortcutPinner by inject<ShortcutPinner>()
    private val isShortcutPinnedUC by inject<IsShortcutPinnedUC>()
    private val shortcutsEnabledUC by inject<ShortcutsEnabledUC>()
    private val favoriteProgramIconUC by inject<GetFavoriteProgramIconUC>()

    /**
     * This one property is shared by every dialog this handler creates, because getPinToLauncher
     * hands the same instance to each DefaultCalmeLioDialogModel. It starts false.
     */
    private val pinToLauncherProperty = ValueProperty.create(false)

    /**
     * Created once per handler and reused for every dialog, so each dialog's color selector and
     * slots come from the same instance.
     */
    private val relatedViewModelsHandler: FavoriteProgramsControlRelatedViewModelsHandler =
        FavoriteProgramsControlRelatedViewModelsHandler(
            binder,
            isFeatureToggleEnabledUC,
            resourceHelper,
            restClient,
            scheduler
        )

    /**
     * The favorite name limit is 30 characters. For example, a null initial name counts as length
     * 0, so it gets both the required and maxLength checks, while a stored 35-character name gets
     * only the required check.
     */
    private fun createEditTextViewModel(
        favoriteNameProp: ValueProperty<String>,
        initialName: String?
    ): DefaultEditTextModel {
        // Emitted once as the field's placeholder through Observable.just.
        val placeholder = resourceHelper.getString(R.string.control_dialog_add_as_a_favorite_text_field_placeholder)

        // a name that is already longer than the limit is not checked for its length
        val validatedProperty: ValidatedProperty<String> = when {
            (initialName?.length ?: 0) > 30 -> ValidatedProperty.create(
                favoriteNameProp,
                Validators.required("")
            )
            else -> {
                // The 30 fills the format placeholder in the resource text. If the resource lookup
                // gives null, the error message becomes an empty string.
                val errorMessage = resourceHelper.getString(R.string.control_dialog_favorite_error_name_length)
                    ?.let { it.format(30) }
                    .orEmpty()

                ValidatedProperty.create(
                    favoriteNameProp,
                    Validators.required(""),
                    Validators.maxLength(30, errorMessage)
                )
            }
        }

        // When several validators fail, their messages are merged with joinToString's default
        // comma separator into one error line.
        return DefaultEditTextModel(
            Observable.just(placeholder),
            validatedProperty.errorMessages().map { it.joinToString() },
            validatedProperty,
            0,
            favoriteNameProp
        )
    }

    /**
     * Emits a single null unless both the appliance and the command string are present. Callers
     * take only the first emission.
     */
    private fun favoriteIconObservable(
        homeApplianceModel: ApplianceModel?,
        commandString: String?
    ): Observable<Drawable?> {
        return if (homeApplianceModel != null && commandString != null) {
            val haIdentifier = homeApplianceModel.applianceInformation.identifier
            // The icon is looked up by the appliance's identifier together with the program's
            // command string.
            favoriteProgramIconUC.getFavoriteIcon(haIdentifier, commandString) as Observable<Drawable?>
        } else {
            Observable.just<Drawable?>(null)
        }
    }

    /**
     * Returned as a pair so createFavoriteControlDialog can destructure it into title and message.
     */
    private fun addFavoriteTexts(): Pair<StringAppValue, StringAppValue> {
        return StringAppValueRes(R.string.control_dialog_add_as_a_favorite_title) to
            StringAppValueRes(R.string.control_dialog_add_as_a_favorite_message)
    }

    private fun editFavoriteTexts(): Pair<StringAppValue, StringAppValue> {
        return StringAppValueRes(R.string.control_dialog_edit_favorite_title) to
            StringAppValueRes(R.string.control_dialog_edit_favorite_message)
    }

    /**
     * Open so that subclasses can supply another property. The default returns the shared
     * pinToLauncherProperty.
     */
    open fun getPinToLauncher(): ValueProperty<Boolean> {
        return pinToLauncherProperty
    }

    /**
     * The default entity is meant for the add flow. doAfterStoringSuccess is called from inside
     * the store or update callback, so it never runs when the dialog is only dismissed.
     */
    open fun createFavoriteControlDialog(
        favoriteProgramEntity: FavoriteProgramEntity = FavoriteProgramEntity(),
        homeApplianceModel: ApplianceModel?,
        trackingContext: Map<String, Any>?,
        doAfterStoringSuccess: (() -> Unit)? = null
    ): ControlDialogViewModel {
        val nameProperty = ValueProperty<String>(favoriteProgramEntity.favoriteName)
        // A null programId selects the add texts, and any other value, including an empty string,
        // selects the edit texts.
        val (title, message) = when (favoriteProgramEntity.programId == null) {
            true -> addFavoriteTexts()
            false -> editFavoriteTexts()
        }
        val showOnHomeTitle = resourceHelper.getString(R.string.control_dialog_show_on_home_screen_title)

        // The appliance information and appliance model are passed as nullable values, so a dialog
        // without an appliance still gets its color selector and slot view models.
        val (colorSelector, slots) = relatedViewModelsHandler.createFavoritesRelatedViewModels(
            favoriteProgramEntity,
            homeApplianceModel?.applianceInformation,
            homeApplianceModel?.applianceModel
        )
        // Starts empty and is filled only by the icon subscription below. If shortcuts are
        // disabled, it stays null.
        val favIconDrawable = ValueProperty.create<Drawable>(null)

        // Trace of the cases: with shortcuts disabled, shouldPin and shortcutExists stay false.
        // When shortcuts are enabled and programId is null or empty, shouldPin is true and
        // isPinned is never called. For an existing id that is already pinned, shortcutExists is
        // true and shouldPin is false. For an existing id that is not pinned, shouldPin is true.
        val isRequestPinShortcutSupported = shortcutsEnabledUC.isEnabled()
        var shortcutExists = false
        var shouldPin = false
        if (isRequestPinShortcutSupported) {
            // Only the first emission is stored. If it arrives after the user confirms, the add
            // path pins the shortcut without an icon, because it reads favIconDrawable at that
            // moment.
            favoriteIconObservable(homeApplianceModel, favoriteProgramEntity.commandString).take(1)
                .subscribe {
                    favIconDrawable.set(it)
                }
            if (favoriteProgramEntity.programId.isNullOrEmpty()) {
                shouldPin = true
            }
            if (shouldPin.not()) {
                // The non-null assertion holds because this line is reached only when programId is
                // neither null nor empty.
                shortcutExists = isShortcutPinnedUC.isPinned(favoriteProgramEntity.programId!!)

            }
            shouldPin = !shortcutExists
        }
        // Seeds the pin toggle's initial state in the shortcut dialog model, separately from the
        // shared pinToLauncherProperty.
        val shouldPinProperty = ValueProperty(shouldPin)
        val shortcutDialogModel =
            DefaultCalmeLioDialogModel(
                resourceHelper,
                getPinToLauncher(),
                shouldPinProperty,
                isFeatureToggleEnabledUC
            )

        // confirmAction receives the user's final values. The closure compares them against the
        // original entity captured here, so editing the same entity object elsewhere afterwards
        // would change which fields count as changed.
        val model = FavoriteControlDialogVM(
            resourceHelper,
            eventBus,
            title = Observable.just(title),
            description = Observable.just(message),
            editTextViewModel = createEditTextViewModel(nameProperty, favoriteProgramEntity.favoriteName),
            checked = ValueProperty(favoriteProgramEntity.shouldShowOnHome ?: false),
            switchLabel = Observable.just(showOnHomeTitle),
            switchDescription = Observable.just<String>(null),
            confirmAction = { favoriteName, shouldShowOnHomeScreen, isHaFavorite, favoriteColor, profileGroup, favoriteSlot, pinToLauncher ->
                // only changed values are sent
                val changedEntity = FavoriteProgramEntity(
                    favoriteProgramEntity.programId,
                    favoriteProgramEntity.haIdentifier,
                    favoriteName.takeIf { it != favoriteProgramEntity.favoriteName },
                    shouldShowOnHomeScreen.takeIf { it != favoriteProgramEntity.shouldShowOnHome },
                    isHaFavorite.takeIf { it != favoriteProgramEntity.isHaFavorite },
                    favoriteColor.takeIf { it != favoriteProgramEntity.favoriteColor },
                    profileGroup.takeIf { it != favoriteProgramEntity.profileGroup },
                    favoriteSlot.takeIf { it != favoriteProgramEntity.favoriteSlot },
                    favoriteProgramEntity.commandString.takeIf { favoriteProgramEntity.programId == null }
                )

                if (favoriteProgramEntity.programId == null) {
                    // We add the favorite
                    favoriteProgramsModel.storeFavorite(
                        favoriteProgramEntity = changedEntity,
                        homeApplianceModel = homeApplianceModel,
                        trackingContext = trackingContext
                    ) { programId: String? ->
                        if (isRequestPinShortcutSupported && pinToLauncher == true) {
                            // Uses the programId handed back by storeFavorite, because a new
                            // favorite has no id until it is stored. The icon is the one fetched
                            // when the dialog was created.
                            shortcutPinner.pin(
                                ShortcutFavorite(
                                    programId = programId,
                                    haId = favoriteProgramEntity.haIdentifier,
                                    favIconDrawable = favIconDrawable.get()?.toDrawableAppValue(),
                                    favoriteColor = favoriteColor?.let { ColorAppValueHex(it) },
                                    shortLabel = favoriteName.toPlainString()
                                )
                            )
                        }
                        // Runs inside the storeFavorite callback whether or not a shortcut was
                        // pinned.
                        doAfterStoringSuccess?.invoke()
                    }

                } else {
                    // We edit the favorite
                    favoriteProgramsModel.updateFavorite(
                        favoriteProgramEntity = changedEntity,
                        homeApplianceModel = homeApplianceModel
                    ) { programID: String? ->
                        if (isRequestPinShortcutSupported && (pinToLauncher == true || shortcutExists)) {
                            // An already pinned shortcut is pinned again even if the toggle is
                            // off, so its label, color and icon follow the edit. shortcutExists
                            // was read when the dialog was created. The icon is fetched again with
                            // the command string instead of reusing favIconDrawable.
                            favoriteIconObservable(homeApplianceModel, favoriteProgramEntity.commandString).take(1)
                                .subscribe { drawable: Drawable? ->
                                    shortcutPinner.pin(
                                        ShortcutFavorite(
                                            programId = changedEntity.programId,
                                            haId = favoriteProgramEntity.haIdentifier,
                                            favIconDrawable = drawable?.toDrawableAppValue(),
                                            favoriteColor = favoriteColor?.let { ColorAppValueHex(it) },
                                            shortLabel = favoriteName.toPlainString()
                                        )
                                    )
                                }
                        }
                        // Called without waiting for the icon subscription above, so it can run
                        // before the shortcut is pinned again.
                        doAfterStoringSuccess?.invoke()
                    }

                }
            },
            colorSelectorVM = colorSelector,
            storeOnApplianceVM = slots,
            calmeLioVM = shortcutDialogModel
        )
        // The handler keeps no reference to the returned model. Only the shared
        // pinToLauncherProperty outlives this call.
        return model
    }
}
