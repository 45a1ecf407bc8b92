/*
 * Groups the Bluetooth and naming work of appliance pairing into one open, injectable class, so a
 * test can replace it; Bluetooth calls go to the shared CommunicationProxy instance, and the title
 * is derived from the account's existing appliances.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.utils.AccountUtils
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks

@Injectable
open class PairingBluetoothController {

    fun disconnectBluetooth() {
        CommunicationProxy.getInstance().destroyBTClient()
    }

    fun newPairingHelper(): HomeAppliance2 {
        return HomeAppliance2()
    }

    /**
     * The type is first turned into a display name by resourceHelper, then AccountUtils makes that
     * name into an alias unique for the account; the result may be null.
     */
    fun buildPairingTitle(account: Account, type: String, resourceHelper: ResourceHelper): String? =
        AccountUtils.getUniqueHomeApplianceAlias(
            account,
            resourceHelper.getApplianceTypeName(type),
            resourceHelper
        )

    /**
     * Registers on the instance returned by CommunicationProxy.getInstance(), the same one that
     * disconnectBluetooth destroys the Bluetooth client on.
     */
    fun registerBluetoothCallbacks(viewCallbacks: BluetoothViewCallbacks) {
        CommunicationProxy.getInstance().registerBluetoothViewCallbacks(viewCallbacks)
    }
}
