/*
 * Listens for Wi-Fi scan broadcasts and passes the current scan result list to the callback given
 * at construction, but only when the broadcast reports that results were updated.
 */
package sharing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.logging2.loggerOf

class WifiScanResultReceiver(val result: (List<ScanResult>) -> Unit) : BroadcastReceiver() {
    /**
     * Receive broadcast intent (for WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) to access new scan results.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra counts as not updated, so nothing is delivered.
        val success = intent?.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false) ?: false

        if (success) {
            // A null context, or a service that is not a WifiManager, skips delivery silently.
            val wifiMgr = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

            wifiMgr?.scanResults?.let { scanResultList ->
                loggerOf(this).info("ScanResult list receiver of size: ${scanResultList.size}")

                result(scanResultList)
            }

        }
    }
}
