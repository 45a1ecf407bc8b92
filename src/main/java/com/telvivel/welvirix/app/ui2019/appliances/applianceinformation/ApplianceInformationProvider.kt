/*
 * Works out, from an optional appliance model, which pieces of appliance information exist, and
 * builds the text of the label list. Simple checks read fields of applianceInformation directly,
 * while version and label data arrive as Rx observables. anyDataAvailable joins both kinds into
 * one Boolean stream, and that stream reads the simple checks again whenever one of the two
 * observables emits. A null model or null information makes each check return false and makes each
 * observable emit a single null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

@Injectable
internal open class ApplianceInformationProvider(
        private val resourceHelper: ResourceHelper,
        private val homeApplianceModel: ApplianceModel?) {

    /**
     * Emits only after both versionAvailable and redLabelsAvailable have emitted at least once.
     * The four direct checks are read again on each emission, so a change to those fields alone
     * emits nothing until one of the two streams fires.
     */
    open fun anyDataAvailable(): Observable<Boolean> =
            Observable.combineLatest(versionAvailable(),
                    redLabelsAvailable()) { versionAvailable, redLabelsAvailable ->
                (isModelNameAvailable()
                        || isEnergyLabelAvailable()
                        || isDescriptionAvailable()
                        || isArticleNumberAvailable())
                        || (versionAvailable || redLabelsAvailable)
            } ?: Observable.just(false)

    open fun getApplianceInformation(): ApplianceInformation? {
        return homeApplianceModel?.applianceInformation
    }

    open fun isModelNameAvailable(): Boolean
            = !homeApplianceModel?.applianceInformation?.enrollmentId.isNullOrEmpty()


    open fun isDescriptionAvailable(): Boolean
            = !homeApplianceModel?.applianceInformation?.modelId.isNullOrEmpty()


    /**
     * A missing model or missing information falls back to a single null, so combineLatest still
     * emits. Example: versionLabel "2.1" and redLabels ["A", "B"] give the localized title
     * followed by ": 2.1", then A and B on separate lines. With neither present the result is an
     * empty string, not null.
     */
    open fun redLabels(): Observable<String?>
            = Observable.combineLatest(
            homeApplianceModel?.applianceInformation?.versionLabel ?: Observable.just(null),
            homeApplianceModel?.applianceInformation?.redLabels ?: Observable.just(null)
    ) { versionLabel, redLabels ->

        val labels: MutableList<String> = mutableListOf()

        if (!versionLabel.isNullOrEmpty()) {
            val versionTitle = String.format(
                    "%s: %s",
                    resourceHelper.getString(R.string.red_label_modal_view_version_label_title),
                    versionLabel)
            labels.add(versionTitle)
        }

        if (!redLabels.isNullOrEmpty()) {
            labels.addAll(redLabels)
        }
        labels.joinToString("\n")

    }

    // Indicates whether the red labels or the version info is available
    open fun redLabelsAvailable(): Observable<Boolean>
            = redLabels().map { !it.isNullOrEmpty() }


    open fun isArticleNumberAvailable(): Boolean
            = !homeApplianceModel?.applianceInformation?.deviceName.isNullOrEmpty()


    open fun version(): Observable<String?>
            = homeApplianceModel?.applianceInformation?.versionInfo ?: Observable.just(null)

    open fun versionAvailable(): Observable<Boolean>
            = version().map { !it.isNullOrEmpty() }


    open fun isEnergyLabelAvailable(): Boolean
            = !homeApplianceModel?.applianceInformation?.productName.isNullOrEmpty()

}
