/*
 * Lists the two sides a dash status entry can align to.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

enum class DashStatusItemViewAlignment {
    ALIGN_RIGHT, ALIGN_LEFT
}
