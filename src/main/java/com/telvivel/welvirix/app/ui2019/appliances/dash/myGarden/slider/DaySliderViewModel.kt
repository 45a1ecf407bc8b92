/*
 * Exposes a day slider's maximum day, current day and enabled flag as streams, with a setter for
 * the day.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.slider

import rx.Observable

interface DaySliderViewModel {
        fun observeMaxDay(): Observable<Int>
        fun observeCurrentDay(): Observable<Int>

        fun setCurrentDay(day: Int)

        fun observeEnabled(): Observable<Boolean>
}
