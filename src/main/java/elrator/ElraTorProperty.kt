/*
 * Top-level constant naming the user-mode property type that the setting's use-case calls share.
 */
package elrator

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType

val userModePropertyType: ElraTorPropertyType = ElraTorPropertyType.SETTING_USERMODE
