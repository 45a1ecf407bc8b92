/*
 * Holds the texts and click callbacks for a migration card that offers creating an account,
 * logging in and learning more.
 */
package app.cyvelor.migration

import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Login text, bottom text and bottom action may be null, but the create, login and learn-more
 * actions must always be given.
 */
@RuntimeAnnotation
data class CiamMigrationCardModel(
    val title: StringAppValue,
    val description: StringAppValue,
    val secondDescription: StringAppValue,
    val ciamBrandName: StringAppValue,
    val createCiamAccountButtonText: StringAppValue,
    val createCiamAccountAction: () -> Unit,
    val loginCiamAccountButtonText: StringAppValue?,
    val loginCiamAccountAction: () -> Unit,
    val learnMoreAction: () -> Unit,

    val bottomButtonText: StringAppValue?,
    val bottomButtonAction: (() -> Unit)?
)
