/*
 * Maps GATT characteristics from the given service table onto three time-service roles by matching
 * fixed character positions of their identifier strings, then answers time synchronisation
 * requests. The constructor does all the mapping, so notifyReady and handleTimeRequest rely on it
 * having found the matching characteristics. A sync request reads the system clock in the device's
 * default time zone, packs it into 8 bytes and hands them to the listener for the current-time
 * characteristic.
 */
package com.telvivel.welvirix.btmgateway.bt.service

import com.telvivel.welvirix.btmgateway.bt.BtAppliance
import com.telvivel.welvirix.btmgateway.bt.BtAppliance.BtApplianceListener
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import com.telvivel.welvirix.btmgateway.intToBytesLittleEndian
import com.telvivel.welvirix.btmgateway.toHexStringUnsigned
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class TimeService(private val appliance: BtAppliance,
                  private var listener: BtApplianceListener,
                  private val log: DiagnosticLogger,
                  gattServices: HashMap<String, ArrayList<String>>) {

    private var version: Int? = null
    lateinit var syncRequestGatt: String
    private lateinit var currentTimeGatt: String
    lateinit var versionGatt: String

    init {
        // Service keys must have at least 11 characters and element tags at least 13, or
        // subSequence throws; if two tags match one role, the later one wins.
        gattServices.keys.forEach { characteristicTag ->
            if (characteristicTag.subSequence(9, 11) == TimeServiceIds.SERVICE_PREFIX) {
                val elements = gattServices[characteristicTag] ?: emptyList()
                elements.forEach { elementTag ->
                    when (elementTag.subSequence(9, 13).toString().uppercase()) {
                        TimeServiceIds.SYNC_REQUEST_CHARACTERISTIC -> syncRequestGatt = elementTag
                        TimeServiceIds.CURRENT_TIME_CHARACTERISTIC -> currentTimeGatt = elementTag
                        TimeServiceIds.VERSION_CHARACTERISTIC -> versionGatt = elementTag
                        else -> {
                            log.debug("non-mapped gatt characteristic $elementTag", TAG)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the sync-request characteristic is checked here; without it the listener is never asked
     * to subscribe.
     */
    fun notifyReady() {
        if (this::syncRequestGatt.isInitialized) {
            listener.onRequestNotify(appliance, syncRequestGatt)
        } else {
            log.error("Init observables called when GATT characteristics are not initialized", TAG)
        }
    }

    fun reportVersion(version: Int) {
        log.debug("Time Synchronisation Service GATT version = $version", TAG)
        this.version = version
    }

    /**
     * currentTimeGatt is lateinit, so a request arriving when no current-time characteristic was
     * mapped throws on access.
     */
    fun handleTimeRequest() {
        log.debug("Received Time Synchronisation request")
        val instant = Clock.System.now()

        val localTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        val byteArray = encodeDateTime(localTime)

        log.debug("Responding with time $localTime in format: ${byteArray.toHexStringUnsigned("")}")

        listener.onPacketsReady(appliance, currentTimeGatt, listOf(byteArray))
    }

    companion object {
        private const val TAG = "Time-Service"

        /**
         * Layout: bytes 0–1 year little-endian, byte 2 month, 3 day, 4 hour, 5 minute, bytes 6–7
         * milliseconds within the minute little-endian.
         */
        fun encodeDateTime(dateTime: LocalDateTime): UByteArray {
            val dateTimeTotalSize = 8

            val date = UByteArray(dateTimeTotalSize) // 8 bytes

            val timeYear = dateTime.year
            val timeMonth = dateTime.monthNumber
            val timeDay = dateTime.dayOfMonth
            val timeHour = dateTime.hour
            val timeMinute = dateTime.minute

            // For 42 seconds and 500,000,000 nanoseconds this gives 42 * 1000 + 500 = 42500; the
            // largest value is 59999, which fits in two bytes.
            val millis = dateTime.second * 1000 + dateTime.nanosecond / 1000000
            val timeMillis = millis.toInt()

            val yearBytes = intToBytesLittleEndian(timeYear, 2)
            yearBytes.copyInto(date, 0, 0, yearBytes.size)
            date[2] = timeMonth.toUByte()
            date[3] = timeDay.toUByte()
            date[4] = timeHour.toUByte()
            date[5] = timeMinute.toUByte()

            val millisBytes = intToBytesLittleEndian(timeMillis, 2)
            millisBytes.copyInto(date, 6, 0, millisBytes.size)

            return date
        }
    }
}
