package com.telvivel.welvirix.app.ui2019.appliances.myButton

/**
 * The steps the MyButton screens navigate to: the overview moves on to the configuration of the
 * selected slot.
 */
enum class MyButtonNavigationSteps {
    MYBUTTON_CONFIGURATION
}
