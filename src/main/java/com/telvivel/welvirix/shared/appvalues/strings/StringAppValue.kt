/*
 * Marks an app value whose extracted result is a plain String.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import com.telvivel.welvirix.shared.appvalues.AppValue

interface StringAppValue : AppValue<String>
