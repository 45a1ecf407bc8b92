package notifications

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Model for a notification hint configuration.
 */
data class NotificationHintModel(
    val identifier: String,
    val text: StringAppValue,
    val icon: DrawableAppValue,
    val buttonText: StringAppValue,
    val action: () -> Unit
)
