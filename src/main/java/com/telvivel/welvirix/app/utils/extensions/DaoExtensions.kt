/*
 * Routes greenDAO loadAll and load on String-keyed DAOs through runOrDefault with an empty list,
 * and through runOrNull.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.app.utils.runOrDefault
import com.telvivel.welvirix.app.utils.runOrNull
import org.greenrobot.greendao.AbstractDao

fun <T> AbstractDao<T, String>.loadAllSafely() = runOrDefault(emptyList()) {
  this.loadAll()
}

fun <T> AbstractDao<T, String>.loadSafely(key: String) = runOrNull {
  this.load(key)
}
