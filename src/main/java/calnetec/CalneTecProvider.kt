/*
 * Declares conversion of an appliance record into a map that allows null values.
 */
package calnetec

import com.telvivel.welvirix.app.model.dao.HomeAppliance2

interface CalneTecProvider {
    fun toInfoMap(homePrilaBex: HomeAppliance2): Map<String, Any?>
}
