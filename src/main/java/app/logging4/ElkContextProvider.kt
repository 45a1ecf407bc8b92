/*
 * Contract for the user, end-device and ha context attached to ELK logs, with a setter for the
 * user id.
 */
package app.logging4

import com.telvivel.welvirix.app.services.logging.data.ElkContextEndDevice
import com.telvivel.welvirix.app.services.logging.data.ElkContextHa
import com.telvivel.welvirix.app.services.logging.data.ElkContextUser

interface ElkContextProvider {
    val user: ElkContextUser?
    val endDevice: ElkContextEndDevice?
    val ha: ElkContextHa?

    fun setUserId(id: String?)
}
