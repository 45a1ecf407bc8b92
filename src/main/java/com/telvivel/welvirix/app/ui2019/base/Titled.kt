/*
 * Marks something that carries a plain text title.
 */
package com.telvivel.welvirix.app.ui2019.base

interface Titled {
    val title: String
}
