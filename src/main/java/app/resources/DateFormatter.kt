/*
 * Declares turning a java.util.Date into a String.
 */
package app.resources

import java.util.Date

interface DateFormatter {
    fun formatDate(date: Date): String
}
