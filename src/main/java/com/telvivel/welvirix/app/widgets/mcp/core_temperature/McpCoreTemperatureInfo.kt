/*
 * Exposes streams of an icon drawable and a styled description text.
 */
package com.telvivel.welvirix.app.widgets.mcp.core_temperature

import android.graphics.drawable.Drawable
import android.text.Spanned
import rx.Observable

interface McpCoreTemperatureInfo {
	val icon5: Observable<Drawable>
	val description3: Observable<Spanned>
}
