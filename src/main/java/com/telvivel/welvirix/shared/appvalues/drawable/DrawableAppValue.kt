package com.telvivel.welvirix.shared.appvalues.drawable

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.shared.appvalues.AppValue

/**
 * Provider interface for drawables
 */
interface DrawableAppValue : AppValue<Drawable>
