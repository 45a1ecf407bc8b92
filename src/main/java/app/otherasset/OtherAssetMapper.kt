package app.otherasset

import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import java.net.URLEncoder

fun com.telvivel.welvirix.app.model.dao.OtherAsset.toOtherAsset(): DOtherAsset {
    return DOtherAsset(
            data = buildUrl(this),
            homeApplianceId = this.homeApplianceId,
            key = this.key,
            dataUpdated = this.dataUpdated,
            fileDownloaded = this.isFileDownloaded
    )
}

// Fills the $...$ placeholders of the url with the appliance's data, if there is any.
private fun buildUrl(dbOtherAsset: com.telvivel.welvirix.app.model.dao.OtherAsset): String {
    var builtUrl = dbOtherAsset.value
    // Without appliance data, no placeholder is replaced and the raw value is returned.
    dbOtherAsset.homePrilaBex?.also {
        // Missing fields below replace their placeholder with an empty string.
        builtUrl = builtUrl.replace("\$HAID\$", dbOtherAsset.homeApplianceId ?: "")
        builtUrl = builtUrl.replace("\$ENUMBER\$", encodeENumber(it))
        val deviceType = it.comInformation?.deviceType
        // PRODUCTTYPE is replaced only when comInformation and deviceType are both set; otherwise
        // the placeholder stays.
        it.comInformation?.also {
            deviceType?.also { deviceTypeStr ->
                builtUrl = builtUrl.replace("\$PRODUCTTYPE\$", deviceTypeStr)
            }
        }
        builtUrl = builtUrl.replace("\$FDDATE\$", it.fdString ?: "")
        builtUrl = builtUrl.replace("\$SERIALNUMBER\$", it.serialNumber ?: "")
        builtUrl = builtUrl.replace("\$BRAND\$", it.brand ?: "")
        builtUrl = builtUrl.replace("\$VIB\$", it.vib ?: "")
        // A one-digit index is padded to two digits, so "7" becomes "07".
        builtUrl = builtUrl.replace("\$CUSTOMERINDEX\$", it.customerIndex?.padStart(2, '0') ?: "")
    }
    return builtUrl
}

private fun encodeENumber(homePrilaBex: HomeAppliance2): String {
    var eNumber = ""
    // Any exception leaves the result as an empty string.
    try {
        eNumber = URLEncoder.encode(homePrilaBex.eNumber, "utf-8")
        // URLEncoder encodes spaces as "+", so "A B" becomes "A%20B" here.
        eNumber = eNumber.replace("+", "%20")
    }catch (e: Exception){}
    return eNumber
}
