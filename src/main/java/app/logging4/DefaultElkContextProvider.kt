/*
 * Supplies the user and end-device context for ELK logs. The device id is read once; the user is
 * replaced by setUserId.
 */
package app.logging4

import com.telvivel.welvirix.app.services.logging.data.ElkContextEndDevice
import com.telvivel.welvirix.app.services.logging.data.ElkContextHa
import com.telvivel.welvirix.app.services.logging.data.ElkContextUser
import com.telvivel.welvirix.shared.utilities.providers.SecureStringProvider

class DefaultElkContextProvider(
    getStringSecureSetting: SecureStringProvider,
) : ElkContextProvider {
    override var user: ElkContextUser? = null
        private set

    /**
     * Read only at construction, so endDevice stays null for the instance's lifetime if this
     * lookup returns null.
     */
    private val androidId: String? = getStringSecureSetting.getSecureString("android_id")

    override val endDevice: ElkContextEndDevice? = androidId?.let { ElkContextEndDevice(listOf(it)) }
    /**
     * Always null here.
     */
    override val ha: ElkContextHa?
        get() = null

    /**
     * A null id clears the user rather than keeping the previous one.
     */
    override fun setUserId(id: String?) {
        user = if (id != null) ElkContextUser(listOf(id)) else null
    }
}
