/*
 * Marks an app value whose extracted result is styled Spanned text.
 */
package com.telvivel.welvirix.shared.appvalues.spanned

import android.text.Spanned
import com.telvivel.welvirix.shared.appvalues.AppValue

interface SpannedAppValue : AppValue<Spanned>
