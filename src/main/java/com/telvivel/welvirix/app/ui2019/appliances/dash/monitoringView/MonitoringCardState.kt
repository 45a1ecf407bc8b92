/*
 * Describes a monitoring card as a set of observable properties and assembles them into one
 * SmartHygieneMonitoringViewItemModel. getCardModel combines eleven of the streams in a fixed
 * order, and createCardModel reads them back by position, so the list order and the indices must
 * stay aligned. isEnabled and subtitle are declared but are not part of the combined model.
 * Because of combineLatest, no model is emitted until every listed stream has emitted at least
 * once.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.hygiene.ui.SmartHygieneMonitoringViewItemModel
import reactive.bindings.command.Command
import progressview.ProgressViewViewState
import rx.Observable

interface MonitoringCardState {
    val isEnabled: Observable<Boolean>

    /**
     * A new model is built each time any one of the eleven streams emits.
     */
    fun getCardModel(): Observable<SmartHygieneMonitoringViewItemModel> {
        return Observable.combineLatest(
            listOf(
                icon,
                title,
                state,
                statusText,
                detailText,
                progressFraction,
                visible,
                colors,
                accentColor,
                statusAction,
                primaryCommand
            )
        ) {
            // The list form of combineLatest hands over the latest values as an untyped array, so
            // each value is cast back to its type in createCardModel.
            createCardModel(it as Array<Any?>)
        }
    }

    val subtitle: Observable<String>

    val icon: Observable<DrawableAppValue>

    val progressFraction: Observable<Float>

    val primaryCommand: Observable<Command>

    val statusAction: Observable<ProgressViewViewState?>

    val statusText: Observable<StringAppValue>

    val state: Observable<StringAppValue?>

    val detailText: Observable<StringAppValue?>

    val visible: Observable<Boolean>

    val colors: Observable<List<ColorAppValue>>

    val accentColor: Observable<ColorAppValue>

    val title: Observable<StringAppValue?>

    /**
     * statusText fills airQuality and detailText fills airQualityStatus. Casts without "?"
     * throw if that source emits null.
     */
    private fun createCardModel(params: Array<Any?>): SmartHygieneMonitoringViewItemModel {
        // Positions map to fields by list order: icon becomes backgroundImage, progressFraction
        // the progress bar status, visible the progress visibility, accentColor thumbColor,
        // statusAction progressViewViewState, and primaryCommand the click command.
        return SmartHygieneMonitoringViewItemModel(
            backgroundImage = params[0] as DrawableAppValue,
            title = params[1] as StringAppValue?,
            state = params[2] as StringAppValue?,
            airQuality = params[3] as StringAppValue,
            airQualityStatus = params[4] as StringAppValue?,
            airQualityProgressBarStatus = params[5] as Float,
            airQualityProgressVisible = params[6] as Boolean,
            linearGradientColors = params[7] as List<ColorAppValue>,
            thumbColor = params[8] as ColorAppValue,
            progressViewViewState = params[9] as ProgressViewViewState?,
            monitoringViewClickCommand = params[10] as Command
        )
    }
}
