package app.soldelin

import com.telvivel.welvirix.app.services.datastore.KeyValueStore

class KeyValueSoldeLinAlarmStore(
    private val keyValueStore: KeyValueStore
) : SoldeLinAlarmStore {
    /**
     * Prefixing with haId keeps each appliance's alarm separate, so "A1" becomes
     * "A1.SoldeLin.Alarm".
     */
    private fun alarmKey(haId: String): String {
        return "$haId.SoldeLin.Alarm"
    }

    override fun getAlarm(haId: String): Long {
        return keyValueStore.readLong(alarmKey(haId))
    }

    override fun setAlarm(haId: String, timestamp: Long) {
        keyValueStore.putLong(alarmKey(haId), timestamp)
    }
}
