/*
 * Declares the reactive contract that feeds the learning dishwasher widget: cleaning, drying and
 * duration values, icon, animation flag, visibility, feedback and consumption, each exposed as an
 * rx Observable. The value methods take a ValueSource that picks which set of readings to use.
 */
package com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary
import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherValuesData
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.Observable

interface LearningDishwasherDataSource {

    /**
     * The default emits ValueSource.CURRENT once, so callers that want another source must pass
     * their own stream.
     */
    fun createModel(valuesSource: Observable<ValueSource> = Observable.just(ValueSource.CURRENT)): Observable<LearningDishwasherValuesModel>

    fun isVisible(valuesSource: ValueSource = ValueSource.CURRENT): Observable<Boolean>

    fun getCleaningValues(valuesSource: Observable<ValueSource>): Observable<LearningDishwasherValuesData?>

    fun observeIcon(): Observable<Drawable>

    fun observeAnimated(): Observable<Boolean>

    fun isFeedbackPossible(): Observable<Boolean>

    fun getDurationValues(valuesSource: Observable<ValueSource>): Observable<LearningDishwasherValuesData?>

    /**
     * Model has no default but follows a defaulted parameter, so keeping the CURRENT default means
     * passing model by name.
     */
    fun consumptionObservable(valuesSource: ValueSource = ValueSource.CURRENT, model: ApplianceModel): Observable<ConsumptionValuesPrimary?>

    fun isInLearningOrUsagePhase(): Observable<Boolean>

    fun getDryingValues(valuesSource: Observable<ValueSource>): Observable<LearningDishwasherValuesData?>

}
