/*
 * Turns a calendar into display text, omitting seconds unless asked.
 */
package localtime

import java.util.Calendar

interface TimeFormatter {
    fun execute(calendar: Calendar, showSeconds: Boolean = false): String
}
