/*
 * Converts a stored asset record into a DOtherAsset. Its data is built by replacing $...$
 * placeholders in the record's value with fields of the linked appliance, and the other fields are
 * copied across.
 */
package app.otherasset

import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import java.net.URLEncoder

fun com.telvivel.welvirix.app.model.dao.OtherAsset.toOtherAsset(): DOtherAsset {
    return DOtherAsset(
            data = buildUrl(this),
            homeApplianceId = this.fileKey,
            key = this.extra,
            dataUpdated = this.downloadedFlag ?: false,
            fileDownloaded = this.isFileDownloaded
    )
}

// Fills the $...$ placeholders of the url with the appliance's data, if there is any.
private fun buildUrl(dbOtherAsset: com.telvivel.welvirix.app.model.dao.OtherAsset): String {
    var builtUrl = dbOtherAsset.value
    // Without a linked appliance, the value is returned with its placeholders left in.
    dbOtherAsset.asset?.also {
        builtUrl = builtUrl.replace("\$HAID\$", dbOtherAsset.fileKey ?: "")
        builtUrl = builtUrl.replace("\$ENUMBER\$", encodeENumber(it))
        val deviceType = it.labelSet?.infoValue3
        it.labelSet?.also {
            // $PRODUCTTYPE$ is replaced only when both labelSet and infoValue3 exist; otherwise it
            // stays in the url.
            deviceType?.also { deviceTypeStr ->
                builtUrl = builtUrl.replace("\$PRODUCTTYPE\$", deviceTypeStr)
            }
        }
        builtUrl = builtUrl.replace("\$FDDATE\$", it.connectionId ?: "")
        builtUrl = builtUrl.replace("\$SERIALNUMBER\$", it.serialNumber ?: "")
        builtUrl = builtUrl.replace("\$BRAND\$", it.brand ?: "")
        builtUrl = builtUrl.replace("\$VIB\$", it.location ?: "")
        // Pads a single digit: "7" becomes "07".
        builtUrl = builtUrl.replace("\$CUSTOMERINDEX\$", it.model?.padStart(2, '0') ?: "")
    }
    return builtUrl
}

private fun encodeENumber(homePrilaBex: HomeAppliance2): String {
    var eNumber = ""
    try {
        eNumber = URLEncoder.encode(homePrilaBex.registrationId, "utf-8")
        // URLEncoder turns spaces into "+" and a literal plus into "%2B", so "AB 12" becomes
        // "AB+12" and then "AB%2012".
        eNumber = eNumber.replace("+", "%20")
    }catch (e: Exception){}
    return eNumber
}
