/*
 * Derives display text and icons from command strings by pairing the key and options parsed by
 * CommandDescriptionFormatter with the latest ApplianceModel from the injected observable. Every
 * result is an Observable recomputed from that model stream, so labels follow model updates. Icons
 * for dish programs come from the injected FeatureIconUC; other icons and feature names come from
 * the model's appliance information.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs

import android.graphics.drawable.Drawable

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIconUC
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.StringUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import rx.Observable

private const val DISH_PROGRAM_KEY = "Program.Dish"

class LightCommandStringHelperImpl(private val homeApplianceModel: Observable<ApplianceModel?>) :
    LightCommandStringHelper, KoinComponent {
    private val talsaLiaUseCase: FeatureIconUC by inject()

    /**
     * Returns null to mean the option is dropped from the text. String values are looked up by
     * value, true booleans by key, and numbers are unit-formatted using the property's valueType.
     * False booleans and other types are dropped. For example, with options {A: "X", B: true, C:
     * 60, D: false}, the result shows the name of X, the name of B, and 60 with its unit, and D is
     * omitted.
     */
    private fun convertOptionToString(key: String, value: Any?): Observable<String?>? {
        if(value == null) return null

        return if(value is String) {
            homeApplianceModel.map {
                it?.applianceInformation?.getFeatureName(value)
            }
        } else if(value is Boolean && value) {
            homeApplianceModel.map {
                it?.applianceInformation?.getFeatureName(key)
            }
        } else if(value is Number) {
            homeApplianceModel.map {
                val valueType = it?.applianceModel?.getProperty<Any>(key)?.valueType
                it?.unitFormatting?.formatUnitValue(value, valueType, true)
            }
        } else {
            return null
        }
    }
    /**
     * Only strings starting with "{" are parsed. Any other input, including an empty string,
     * yields a single empty string.
     */
    override fun getSeparatedOptions(commandString: String): Observable<String> {
        if(commandString.isNotEmpty() && commandString.startsWith("{")) {
            val obsList = ArrayList<Observable<String?>>()
            val programKey = CommandDescriptionFormatter.extractFeatureKey(commandString)
            // adds the program title as first element
            if(programKey.isNullOrEmpty().not()) {
                obsList.add(
                    homeApplianceModel.map {
                        it?.applianceInformation?.getFeatureName(programKey)
                    }
                )
            }


            //add Options
            val options = CommandDescriptionFormatter.parseOptions(commandString)
            options.entries.forEach {
                val obs = convertOptionToString(it.key, it.value)
                if(obs != null) {
                    obsList.add(obs)
                }
            }


            // combineLatest emits only once every source has emitted. Each source maps the same
            // model stream, so the program title comes first, followed by the options in map
            // iteration order, joined with ", ".
            return Observable.combineLatest(obsList) { args ->
                StringUtils.joinIterable(", ", listOf(*args))
            }
        } else {
            return Observable.just("")
        }
    }

    override fun getProgramKey(commandString: String): String? {
        return CommandDescriptionFormatter.extractFeatureKey(commandString)
    }

    override fun getOptionMap(commandString: String): Map<String, Any?> {
        return CommandDescriptionFormatter.parseOptions(commandString)
    }

    /**
     * An empty or non-"{" command string, or a missing program key, yields "" instead of a model
     * lookup.
     */
    override fun getProgramFeatureTitle(commandString: String): Observable<String?> {
        if(commandString.isNotEmpty() && commandString.startsWith("{")) {
            val programKey = CommandDescriptionFormatter.extractFeatureKey(commandString)
            if(programKey.isNullOrEmpty()) {
                return Observable.just("")
            }
            return homeApplianceModel.map {
                it?.applianceInformation?.getFeatureName(programKey)
            }
        } else {
            return Observable.just("")
        }
    }

    /**
     * switchMap drops the previous model's icon stream whenever a new model arrives. Any key
     * containing "Program.Dish" uses the use case with the appliance identifier, and any other key
     * uses the model's feature drawable.
     */
    override fun programIcon(commandString: String): Observable<Drawable?> {
        return homeApplianceModel.switchMap {
            if (it != null) {
                val programKey = CommandDescriptionFormatter.extractFeatureKey(commandString)
                val icon = if (programKey != null) {
                    if (programKey.contains(DISH_PROGRAM_KEY)) {
                        it.applianceInformation?.identifier?.let { hai ->
                            talsaLiaUseCase.getIcon(
                                hai,
                                programKey
                            )
                        }
                    } else {
                        it.applianceInformation?.getFeatureDrawable(programKey)
                    }
                } else {
                    null
                }
                if (icon != null) {
                    return@switchMap icon
                }
            }
            // This is reached when the model, program key, identifier or icon stream is missing,
            // so subscribers get a single null instead of no emission.
            return@switchMap Observable.just(null)
        }
    }



    /**
     * A null model or missing programApi yields false. Otherwise the model's startable stream is
     * followed, and switchMap replaces it when the model changes.
     */
    override fun canCommandStringBeSent(): Observable<Boolean> {
        return homeApplianceModel.switchMap {
            it?.programApi?.observeStartable() ?: Observable.just(false)

        }
    }
}
