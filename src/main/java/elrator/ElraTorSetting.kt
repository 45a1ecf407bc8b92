/*
 * Contract for a user-mode setting: on/off state, an enablement stream, a title and dashboard
 * visibility.
 */
package elrator

import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import rx.Observable

interface ElraTorSetting : DashVisibility {
    fun isEnabled(): Observable<Boolean>
    fun setElraTorEnabled(isOn: Boolean)
    fun observeElraTorEnabled(): Observable<Boolean>
    val title: String?
}
