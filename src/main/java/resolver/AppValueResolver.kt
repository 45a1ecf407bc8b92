package resolver

import android.content.Context
import android.graphics.drawable.Drawable
import com.telvivel.welvirix.shared.appvalues.AppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Turns app values into what they stand for against a Context. Every form gives null for a null
 * value and for a value that cannot be resolved (the value itself logs why).
 */
object StringResolver {
    @JvmStatic
    fun <T> resolve(context: Context, value: AppValue<T>?): T? = value?.extract(context)
}

/** The value resolved against the context, or null. */
@JvmName("resolveWith")
fun <T> resolve(context: Context, value: AppValue<T>?): T? = StringResolver.resolve(context, value)

/** The value resolved against this context, or null. */
fun <T> Context.resolve(value: AppValue<T>?): T? = StringResolver.resolve(this, value)

/** The value resolved against the context, or null. */
@JvmName("resolveAppValueWith")
fun <T> resolveAppValue(context: Context, value: AppValue<T>?): T? = StringResolver.resolve(context, value)

/** The value resolved against this context, or null. */
fun <T> Context.resolveAppValue(value: AppValue<T>?): T? = StringResolver.resolve(this, value)

/** The value resolved against the context, or null. */
fun <T> resolveValue(context: Context, value: AppValue<T>?): T? = StringResolver.resolve(context, value)

/** The text resolved against the context, or null. */
fun StringAppValue.resolveString(context: Context): String? = extract(context)

/** The drawable resolved against this context, or null. */
fun Context.drawable(value: DrawableAppValue?): Drawable? = StringResolver.resolve(this, value)
