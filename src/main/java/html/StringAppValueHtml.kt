package html

import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * The string read as HTML, so its markup (bold, links, line breaks) is kept when it is shown.
 */
fun StringAppValue.toHtml(): SpannedAppValueHtml = SpannedAppValueHtml.create(this) as SpannedAppValueHtml
