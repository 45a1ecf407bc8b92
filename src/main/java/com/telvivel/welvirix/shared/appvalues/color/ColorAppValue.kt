/*
 * Marks app values whose extracted result is a color integer.
 */
package com.telvivel.welvirix.shared.appvalues.color

import com.telvivel.welvirix.shared.appvalues.AppValue

interface ColorAppValue : AppValue<Int>
