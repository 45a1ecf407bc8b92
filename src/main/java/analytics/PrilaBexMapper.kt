/*
 * Collects descriptive fields of a possibly null appliance record into a map, adding each string
 * field only when it is non-null and non-empty. DEMO is always present: "YES" only when demo is
 * true, otherwise "NO", even for a null record.
 */
package analytics

import com.telvivel.welvirix.app.model.dao.HomeAppliance2

fun HomeAppliance2?.buildPrilaBexMap(): Map<String, Any> {
    val homePrilaBex = this
    return buildMap {
        homePrilaBex?.location?.let {
            if (it.isNotEmpty()) put("VIB", it)
        }
        put("DEMO", if (homePrilaBex?.demo ?: false) "YES" else "NO")

        homePrilaBex?.labelSet?.let {
            it.infoValue6?.let { comVersion -> if (comVersion.isNotEmpty()) put("COM_VERSION", comVersion) }
            it.infoValue5?.let { haVersion -> if (haVersion.isNotEmpty()) put("HA_VERSION", haVersion) }
        }
        homePrilaBex?.brand?.let { brand ->
            if (brand.isNotEmpty()) put("BRAND", brand)
        }
        homePrilaBex?.firmware?.let { type ->
            if (type.isNotEmpty()) put("APPLIANCE_TYPE", type)
        }
    }
}
