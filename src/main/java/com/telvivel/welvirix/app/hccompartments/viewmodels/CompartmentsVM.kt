/*
 * Backs a compartments screen for one appliance, identified by haId, by turning use-case streams
 * into observable properties that the view reads. At construction the container stream is pushed
 * into compartmentContainer. That property's own observable is then combined with the compartment
 * list, so positions are mirrored and overlap-flagged against the latest container before each
 * compartment's info stream is attached. The resulting pairs are stored in
 * compartmentsAndInformation. Feature lists are built on request for each compartment from its
 * property keys: only keys reporting a referenced property are kept, and the first preset and
 * supported-presets pair is merged into one feature.
 */
package com.telvivel.welvirix.app.hccompartments.viewmodels

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hccompartments.data.CompartmentKey
import com.telvivel.welvirix.app.hccompartments.data.CompartmentType
import com.telvivel.welvirix.app.hccompartments.usecases.CompartmentInfoUseCase
import com.telvivel.welvirix.app.hccompartments.usecases.CompartmentListUseCase
import com.telvivel.welvirix.app.hccompartments.usecases.GetApplianceCompartmentContainerUC
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.app.hccompartments.data.CompartmentInfo
import com.telvivel.welvirix.app.hccompartments.model.Compartment
import com.telvivel.welvirix.app.hccompartments.model.CompartmentContainer
import app.homeappliance.data.BooleanValueObserver
import org.koin.core.component.KoinComponent
import progressview.ProgressViewViewState
import app.properties.BaseProperty
import app.properties.ValueProperty
import lists.GetListPropertyKeysUC
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class CompartmentsVM(
    application: Application,
    private val haId: String,
    private val getApplianceAliasUC: GetApplianceAliasUC,
    getApplianceCompartmentContainerUC: GetApplianceCompartmentContainerUC,
    private val getApplianceCompartmentsUC: CompartmentListUseCase,
    private val getApplianceCompartmentInfoUC: CompartmentInfoUseCase,
    private val getListPropertyKeysUC: GetListPropertyKeysUC,
    private val hasPropertyAReferencedPropertyUC: BooleanValueObserver,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    notificationsVMFactoryProvider: NotificationsVMFactoryProvider,
    scheduler: Scheduler = Schedulers.computation(),
) : BaseViewModel(application), KoinComponent {

    /**
     * Resolved once at construction; when the use case returns null, the literal fallback is used
     * both here and for the notifications view model.
     */
    private val applianceType: String = getApplianceTypeUC.getApplianceType(haId) ?: "Appliance"
    /**
     * Created once with an empty list; getNotificationsVM hands out this same instance.
     */
    private val notificationsVM: LocalNotificationsVM =
        notificationsVMFactoryProvider.getNotificationsVMFactory().createNotificationsVM(emptyList(), applianceType, haId)

    /**
     * Written only by the first subscription in init; because getCompartments reads it back
     * through getCompartmentContainer, every container change re-runs the compartment layout.
     */
    private val compartmentContainer: BaseProperty<CompartmentContainer?> = ValueProperty()
    /**
     * Starts as an empty list and is replaced as a whole on each emission of the info pipeline
     * built in init.
     */
    private val compartmentsAndInformation: BaseProperty<List<Pair<Compartment, CompartmentInfo?>>> =
        ValueProperty(emptyList())

    init {
        // distinctUntilChanged keeps an unchanged re-emitted container from being set again, which
        // would otherwise recompute the layout for nothing.
        bindings.subscribeBindingOn(
            getApplianceCompartmentContainerUC.executeRx(haId).distinctUntilChanged(),
            { value -> compartmentContainer.set(value) },
            scheduler,
            scheduler
        )

        // switchMap drops the info subscriptions of an outdated compartment list when a new one
        // arrives, so stale pairs cannot overwrite newer ones.
        val compartmentsInfoObservable = getCompartments()
            .switchMap { compartments ->
                getCompartmentsInformation(compartments)
            }
            .distinctUntilChanged()

        bindings.subscribeBindingOn(
            compartmentsInfoObservable,
            { compartmentsAndInformation.set(it) },
            scheduler,
            scheduler
        )
    }

    private fun getCompartments(): Observable<List<Compartment>> {
        // combineLatest emits nothing until both the container property and the compartment list
        // have emitted; afterwards a change in either re-runs prepareCompartmentsForView on the
        // latest pair.
        return Observable.combineLatest(
            getCompartmentContainer(),
            getApplianceCompartmentsUC.observeCompartments(haId),
            ::prepareCompartmentsForView
        )
    }

    // Mirrors each y position against the container height and flags compartments lying over a lower one
    private fun prepareCompartmentsForView(
        container: CompartmentContainer?,
        compartments: List<Compartment>,
    ): List<Compartment> {
        return compartments.map { compartment: Compartment ->
            val relativeY: Float = container?.let {
                // For example, a container height of 100 and a yPoint of 30 give 70; without a
                // container, yPoint passes through unchanged.
                container.height - compartment.yPoint
            } ?: compartment.yPoint

            // The check runs against the incoming, unmirrored list; mirroring both rectangles
            // keeps them intersecting, so the result matches a check on mirrored values.
            val hasOverlappingCompartment: Boolean =
                checkOverlappingAbove(compartment, compartments)

            compartment.copy(
                yPoint = relativeY,
                overlapsCompartmentAbove = hasOverlappingCompartment
            )
        }
    }

    private fun checkOverlappingAbove(
        compartment: Compartment,
        compartments: List<Compartment>,
    ): Boolean {
        // xPoint and yPoint are treated as centres: x 10 with width 4 gives left 8, spanning 8 to
        // 12.
        val left: Float = compartment.xPoint - (compartment.width / 2)
        val top: Float = compartment.yPoint - (compartment.height / 2)
        return compartments.any { otherCompartment: Compartment ->
            val otherLeft: Float = otherCompartment.xPoint - (otherCompartment.width / 2)
            val otherTop: Float = otherCompartment.yPoint - (otherCompartment.height / 2)
            // Comparisons are strict, so boxes that only share an edge, such as 8..12 and 12..16,
            // do not overlap. Only other compartments with a lower zIndex count, which means a
            // compartment never matches itself.
            left < otherLeft + otherCompartment.width &&
                    otherLeft < left + compartment.width &&
                    top < otherTop + otherCompartment.height &&
                    otherTop < top + compartment.height &&
                    compartment.zIndex > otherCompartment.zIndex
        }
    }

    fun getApplianceAlias(): Observable<String> = getApplianceAliasUC.observeAlias(haId)

    fun getCompartmentContainer(): Observable<CompartmentContainer?> =
        compartmentContainer.observe()

    fun getCompartmentsAndInformation()
            : Observable<List<Pair<Compartment, CompartmentInfo?>>> {
        return compartmentsAndInformation.observe()
    }

    private fun getCompartmentsInformation(
        items: List<Compartment>,
    ): Observable<List<Pair<Compartment, CompartmentInfo?>>> {
        // An empty compartment list emits one explicit empty result instead of relying on how
        // combineLatestTyped treats zero sources.
        return if (items.isEmpty()) {
            Observable.just(emptyList())
        } else {
            // Each info stream carries its compartment in the pair, so a compartment whose info is
            // null still appears in the result.
            val info: List<Observable<Pair<Compartment, CompartmentInfo?>>> = items.map { compartment: Compartment ->
                getApplianceCompartmentInfoUC.observeCompartmentInfo(haId, compartment.id).map { info ->
                    Pair(compartment, createCompartmentInfo(info))
                }
            }

            combineLatestTyped(info) { it }
        }
    }

    private fun createCompartmentInfo(
        compartmentInfo: CompartmentInfoUseCase.Info?,
    ): CompartmentInfo? {
        // Null info stays null instead of being replaced by a default state.
        return compartmentInfo?.let {
            CompartmentInfo(
                compartmentId = compartmentInfo.identifier,
                colorValue = getTypeColor(compartmentInfo.type),
                enabled = compartmentInfo.access,
                contents = createContents(compartmentInfo.content),
                progressViewState = createProgressBar(compartmentInfo)
            )
        }
    }

    /**
     * Only the part before the first dot is matched, so "A.B" looks up "A" and a string without a
     * dot is used whole; a group with no matching CompartmentType falls back to the UNKNOWN
     * colour.
     */
    private fun getTypeColor(
        compartmentType: String,
    ): ColorAppValue =
        compartmentType.split('.').first().let { groupName ->
            CompartmentType.values().firstOrNull { it.key == groupName }
        }.let { type ->
            ColorAppValueRes(type?.colorResId ?: CompartmentType.UNKNOWN.colorResId)
        }

    private fun createContents(
        contents: List<CompartmentInfoUseCase.Info.Content>,
    ): List<CompartmentInfo.Content> {
        // A content without an icon gets a null icon rather than an empty drawable.
        return contents.map { content: CompartmentInfoUseCase.Info.Content ->
            CompartmentInfo.Content(
                value = StringAppValuePlain(content.text),
                icon = content.icon
                    ?.let { DrawableAppValuePlain(it) },
                type = content.contentType
            )
        }
    }

    private fun createProgressBar(
        compartmentInfo: CompartmentInfoUseCase.Info,
    ): ProgressViewViewState? {
        // Without progress info there is no progress view state at all; when one is built, its
        // label is always visible and its text depends on the indeterminate flag.
        return compartmentInfo.progressBarInfo?.let { progressInfo ->
            ProgressViewViewState(
                isVisible = true,
                progress = progressInfo.progress,
                1.0f,
                false,
                indeterminateDrawable = R.drawable.progressbar_compartment_animation,
                isIndeterminateModeActive = progressInfo.isIndeterminate,
                leftLabelViewState = ProgressViewViewState.LabelViewState(
                    text = createTimeLeftText(
                        progressInfo.isIndeterminate,
                        progressInfo.timeLeft
                    ),
                    textColor = ColorAppValuePlain(0),
                    isVisible = true
                )
            )
        }
    }

    /**
     * timeLeft is ignored in indeterminate mode; otherwise it is supplied as the format argument
     * of the time-left string.
     */
    private fun createTimeLeftText(isIndeterminate: Boolean, timeLeft: Int): StringAppValue =
        if (isIndeterminate) StringAppValueRes(R.string.temperature_progressbar_time_undefined)
        else StringAppValueWithArgs.ofRes(R.string.temperature_progressbar_time_left_label, timeLeft)

    /**
     * switchMap discards the reference checks for an older key list when a new one arrives; a null
     * or empty key list yields an empty feature list.
     */
    fun getFeatures(compartmentId: String): Observable<List<ApplianceFeature>> =
        getListPropertyKeysUC.executeRx(haId, compartmentId).asObservableWithDefaults()
            .switchMap { propertyKeys: List<String>? ->
                if (propertyKeys.isNullOrEmpty()) Observable.just(emptyList()) else {
                    // Keys whose reference flag is false arrive as null and are removed, and
                    // features are rebuilt whenever any key's flag changes.
                    combineLatestTyped(filterForApplianceControl(propertyKeys)) { list -> list.filterNotNull() }
                        .map { filteredKeys: List<String> ->
                            buildFeatures(filteredKeys)
                        }
                }
            }

    // A preset key and its supported presets key are combined into a single feature
    private fun buildFeatures(keys: List<String>): List<ApplianceFeature> {
        // The supported-presets key is found first and then excluded from the preset search, so
        // one key cannot serve as both halves of the pair.
        val supportedPresetsKey = findFirstMatchingKey(CompartmentKey.SUPPORTED_PRESETS.value, keys)
        val presetKey = CompartmentKey.PRESET.value

        val presetsFiltered = keys.filter { it != supportedPresetsKey }

        val matchingPresetKey = findFirstMatchingKey(presetKey, presetsFiltered)

        // Example: for keys [k1, sp, p], where sp matches supported presets and p matches preset,
        // the result is a feature for k1 followed by one combined feature [p, sp]. If either match
        // is missing, every key becomes its own feature. Further matches beyond the first of each
        // stay single features.
        return if (matchingPresetKey != null && supportedPresetsKey != null) {
            val filteredKeys = keys.filter { it != matchingPresetKey && it != supportedPresetsKey }
            createFeatures(filteredKeys, haId) + createPresetFeature(matchingPresetKey, supportedPresetsKey)
        } else {
            createFeatures(keys, haId)
        }
    }

    private fun filterForApplianceControl(propertyKeys: List<String>):
            List<Observable<String?>> {
        return propertyKeys
            .filterNot { key ->
                key.contains(CompartmentKey.TRANSITION_ONGOING.value)
            }.map { key: String ->
                hasPropertyAReferencedPropertyUC.observeBoolean(haId, key)
                    .map { hasReference ->
                        if (hasReference) key else null
                    }
            }
    }

    /**
     * The haId parameter shadows the property of the same name; buildFeatures passes the property,
     * so both hold the same value.
     */
    private fun createFeatures(propertyKeys: List<String>, haId: String):
            List<ApplianceFeature> {
        return propertyKeys
            .map { key: String ->
                ApplianceFeature(haId, listOf(key))
            }
    }

    /**
     * Matching is by substring, and the first hit in list order wins.
     */
    private fun findFirstMatchingKey(
        getValue: String,
        propertyKeys: List<String>,
    ): String? = propertyKeys.firstOrNull { element ->
        element.contains(getValue)
    }

    /**
     * The preset key is listed first, followed by its supported-presets key.
     */
    private fun createPresetFeature(
        getValue: String,
        supportedPresets: String,
    ): ApplianceFeature = ApplianceFeature(haId, listOf(getValue, supportedPresets))

    fun getApplianceType(): String = applianceType

    fun getNotificationsVM(): LocalNotificationsVM = notificationsVM
}
