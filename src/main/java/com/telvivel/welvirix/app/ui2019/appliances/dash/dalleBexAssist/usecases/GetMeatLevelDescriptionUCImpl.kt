/*
 * Builds the styled description shown for the current meat-probe selection and re-emits it
 * whenever the appliance's temperature unit changes. executeRx only supplies the trigger.
 * buildDescription does all the work and reads the unit afresh each time. With no level chosen,
 * the plain tab description is shown. With a level chosen, that description is combined with a
 * value line via ResourceHelper.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.usecases

import android.text.Spanned
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexTemperatureFormatter
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.factories.SpannableFactory
import app.dallebex.DalleBexAssistantSelection
import rx.Observable

class GetMeatLevelDescriptionUCImpl internal constructor(
    private val resourceHelper: ResourceHelper,
    private val spannedFactory: SpannableFactory,
    private val homeApplianceModelUnitContext: HomeApplianceModelUnitContext,
    private val dalleBexLevelHelper: DalleBexTemperatureFormatter
) :
    GetMeatLevelDescriptionUC {
    override fun executeRx(selection: DalleBexAssistantSelection?): Observable<Spanned> {
        // The emitted unit value is ignored. Each emission simply rebuilds the text, so it follows
        // the latest unit from temperatureUnit.get().
        return homeApplianceModelUnitContext.temperatureUnit.observe().map {
            buildDescription(selection)
        }
    }

    private fun buildDescription(selectedPickerValues: DalleBexAssistantSelection?): Spanned {
        val defaultMessage =
            resourceHelper.getString(R.string.dallebex_doneness_level_tab_description).orEmpty()

        // A null selection or a selection without a level both fall through to the plain default
        // message.
        return if (selectedPickerValues?.level != null) {
            // The value string gets four arguments in order: the formatted temperature, then the
            // meat, sort and level texts looked up by resource name. Any of them that resolves to
            // null becomes an empty string instead of failing.
            resourceHelper.formatBoldWithSeparator(
                defaultMessage,
                resourceHelper.getFormattedString(
                    R.string.dallebex_doneness_level_tab_description_value,
                    dalleBexLevelHelper.formatTemperature(
                        selectedPickerValues.level,
                        homeApplianceModelUnitContext.temperatureUnit.get()
                    )
                        .orEmpty(),
                    resourceHelper.getStringByName(selectedPickerValues.meat.name)
                        .orEmpty(),
                    resourceHelper.getStringByName(selectedPickerValues.sort.name)
                        .orEmpty(),
                    resourceHelper.getStringByName(selectedPickerValues.level.key)
                        .orEmpty()
                )
                    .orEmpty()
            ) ?: spannedFactory.toSpanned("")
        } else {
            spannedFactory.toSpanned(defaultMessage)
        }
    }
}
