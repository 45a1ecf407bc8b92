package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.hygiene.ui.SmartHygieneMonitoringViewItemModel
import reactive.bindings.command.Command
import progressview.ProgressViewViewState
import rx.Observable

interface MonitoringCardState {
    fun isEnabled(): Observable<Boolean>

    fun getCardModel(): Observable<SmartHygieneMonitoringViewItemModel> {
        // The list order must match the indices in createCardModel. No card is built until every
        // source has emitted once.
        return Observable.combineLatest(
            listOf(
                getIcon(),
                getTitle(),
                getState(),
                getStatusText(),
                getDetailText(),
                getProgressFraction(),
                isVisible(),
                getColors(),
                getAccentColor(),
                getStatusAction(),
                getPrimaryCommand()
            )
        ) {
            // The unchecked cast is resolved per element in createCardModel, where a type mismatch
            // throws.
            createCardModel(it as Array<Any?>)
        }
    }

    fun getSubtitle(): Observable<String>

    fun getIcon(): Observable<DrawableAppValue>

    fun getProgressFraction(): Observable<Float>

    fun getPrimaryCommand(): Observable<Command>

    fun getStatusAction(): Observable<ProgressViewViewState>

    fun getStatusText(): Observable<StringAppValue>

    fun getState(): Observable<StringAppValue>

    fun getDetailText(): Observable<StringAppValue>

    fun isVisible(): Observable<Boolean>

    fun getColors(): Observable<List<ColorAppValue>>

    fun getAccentColor(): Observable<ColorAppValue>

    fun getTitle(): Observable<StringAppValue>

    /**
     * getStatusText fills airQuality and getDetailText fills airQualityStatus. Casts without "?"
     * throw if that source emits null.
     */
    private fun createCardModel(params: Array<Any?>): SmartHygieneMonitoringViewItemModel {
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
