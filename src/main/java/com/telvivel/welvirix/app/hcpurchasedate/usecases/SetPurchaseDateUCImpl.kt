/*
 * Registers an appliance's purchase date through the repository. It first reads the appliance's
 * E-number, serial number and FD number and the user's country synchronously. If any lookup
 * returns null, the result is a single null and the repository is not called. Repository errors
 * also become null, so callers never get an error from registration. In debug mode the request
 * carries the fixed identifiers below in place of the appliance's own.
 */
package com.telvivel.welvirix.app.hcpurchasedate.usecases

import app.purchasedate.PurchaseDate
import app.purchasedate.PurchaseDateRegisterRequest
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceENumberUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceFDNumberUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceSerialNumberUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetUserCountryUC
import com.telvivel.welvirix.app.hcpurchasedate.repositories.PurchaseDateRepo
import rx.Observable
import java.util.Date

// NB! Debug mode hardcoded values
private const val DEBUG_E_NUMBER = "VBD5780S0/03"
private const val DEBUG_FD_NUMBER = "9805"

class SetPurchaseDateUCImpl (
    private val purchaseDateRepo: PurchaseDateRepo,
    private val getApplianceENumberUC: GetApplianceENumberUC,
    private val getApplianceFDNumberUC: GetApplianceFDNumberUC,
    private val getApplianceSerialNumberUC: GetApplianceSerialNumberUC,
    private val isPurchaseDateDebugModeUC: IsPurchaseDateDebugModeUC,
    private val getUserCountryUC: GetUserCountryUC
): SetPurchaseDateUC {

    /**
     * Register the purchase date request to backend
     * @param homeApplianceId String
     * @param purchaseDate Date
     * @return Observable<PurchaseDate?>
     */
    private fun tryRegisterPurchaseDateOrFail(homeApplianceId: String, purchaseDate: Date): Observable<PurchaseDate?> {
        val eNumber = getApplianceENumberUC.getENumber(homeApplianceId)
        val serialNumber = getApplianceSerialNumberUC.getSerialNumber(homeApplianceId)
        val fdNumber = getApplianceFDNumberUC.getFdNumber(homeApplianceId)
        val country = getUserCountryUC.getCountry()
        // All four values are required. The country is not part of the request but is passed to
        // the repository. Observable.just(null) emits one null and completes.
        return if (eNumber == null || serialNumber == null || fdNumber == null || country == null) {
            Observable.just(null)
        }
        else {
            // The debug flag is read once per call. The debug request sends only the last four
            // characters of the real serial, so "ABC123456789" becomes "6789", and a shorter
            // serial is sent whole.
            val request = if (isPurchaseDateDebugModeUC.isDebugMode()) {
                PurchaseDateRegisterRequest(
                    purchaseDate = purchaseDate,
                    eNumber = DEBUG_E_NUMBER,
                    serialNumber = serialNumber.takeLast(4),
                    fdNumber = DEBUG_FD_NUMBER
                )
            } else {
                PurchaseDateRegisterRequest(
                    purchaseDate = purchaseDate,
                    eNumber = eNumber,
                    serialNumber = serialNumber,
                    fdNumber = fdNumber
                )
            }
            // onErrorReturn replaces an upstream error with one null emission, followed by
            // completion.
            purchaseDateRepo.registerPurchaseDate(request, homeApplianceId, country)
                .onErrorReturn { null }
        }
    }

    override fun execute(homeApplianceId: String, purchaseDate: Date) =
        tryRegisterPurchaseDateOrFail(homeApplianceId, purchaseDate)
}
