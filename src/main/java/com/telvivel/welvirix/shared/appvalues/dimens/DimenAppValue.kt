package com.telvivel.welvirix.shared.appvalues.dimens

import com.telvivel.welvirix.shared.appvalues.AppValue

/**
 * A dimension value that resolves to a size in pixels.
 */
sealed interface DimenAppValue : AppValue<Float>
