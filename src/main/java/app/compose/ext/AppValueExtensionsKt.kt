package app.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.telvivel.welvirix.shared.appvalues.AppValue

/**
 * To be used within a [Composable] function (see also LocalContext.current).
 */
@Composable
fun <T: Any> AppValue<T>.extract(): T? = extract(LocalContext.current)
