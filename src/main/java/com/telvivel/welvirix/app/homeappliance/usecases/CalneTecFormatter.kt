/*
 * Builds the display values for the appliance information view: a red label list with an optional
 * titled version entry, and one combined version string. The public functions only delegate to
 * private builders, which wrap raw strings with toPlainString and fill format patterns with app
 * values.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import app.appvalues.format
import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.homeappliance.VersionInfoSource

fun createRedLabels(versionLabel: String?, redLabels: List<String>?): List<StringAppValue> =
        buildRedLabelList(versionLabel, redLabels)

fun createVersionInfo(comVersion: VersionInfoSource.ComVersion?, ddfVersion: String): StringAppValue =
        buildVersionInfo(comVersion, ddfVersion)

/**
 * With versionLabel "1.2" and redLabels ["A", "B"] the result is [title: 1.2, A, B]. Any non-null
 * versionLabel adds the titled entry first, and a null redLabels contributes nothing, so both null
 * gives an empty list.
 */
private fun buildRedLabelList(versionLabel: String?, redLabels: List<String>?) =
        listOfNotNull(
                versionLabel?.let {
                    "%s: %s".toPlainString().format(
                            StringAppValueRes(R.string.red_label_modal_view_version_label_title),
                            it
                    )
                }
        ) + (redLabels?.map { it.toPlainString() } ?: emptyList())


/**
 * For haVersion "3", softwareVersion null and ddfVersion "7" the result reads 3-<not available>
 * (7), because each missing part falls back to the not-available text on its own.
 */
private fun buildVersionInfo(comVersion: VersionInfoSource.ComVersion?, ddfVersion: String): StringAppValue =
        if (comVersion != null) {
            "%s-%s (%s)".toPlainString().format(
                    comVersion.haVersion?.toPlainString()
                            ?: StringAppValueRes(R.string.settings_appliances_information_not_available),
                    comVersion.softwareVersion?.toPlainString()
                            ?: StringAppValueRes(R.string.settings_appliances_information_not_available),
                    ddfVersion.toPlainString()
            )
        } else {
            // A null comVersion yields StringAppValueEmpty, which CalneTec.isEmpty counts as no
            // version.
            StringAppValueEmpty
        }
