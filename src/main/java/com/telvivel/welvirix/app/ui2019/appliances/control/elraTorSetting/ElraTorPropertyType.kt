/*
 * Maps the coffee maker user-mode setting and the ElraTor option to their property key strings.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting

enum class ElraTorPropertyType(val key: String) {
    SETTING_USERMODE("ConsumerProducts.CoffeeMaker.Setting.UserMode"),
    OPTION_ELRATOR("ConsumerProducts.CoffeeMaker.Option.ElraTor")
}
