/*
 * Resolves the icon for a command string in two steps: it first picks the key to look up, then
 * passes that key with the appliance id to the feature key icon use case. A favorite key is
 * replaced by its base program option, while any other key is passed through unchanged. When no
 * key can be found, an empty key is passed on instead.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter
import rx.Observable

class GetFavoriteProgramIconUCImpl(
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC
) : GetFavoriteProgramIconUC {
    // favourite programs take the key of their base program from the options, other keys are used as they are
    private fun extractBaseProgram(commandString: String): String? = CommandDescriptionFormatter.extractFeatureKey(commandString)?.let { featureKey ->
        if (featureKey.startsWith("BSH.Common.Program.Favorite.")) {
            val featureOptions = CommandDescriptionFormatter.parseOptions(commandString)
            if (featureOptions.containsKey("BSH.Common.Option.BaseProgram")) {
                // A base program option that is not a String gives null rather than failing the
                // cast.
                featureOptions["BSH.Common.Option.BaseProgram"] as? String
            } else {
                null
            }
        } else {
            featureKey
        }
    }

    override fun getFavoriteIcon(haId: String, commandString: String): Observable<Drawable> {
        val effectiveFeatureId = extractBaseProgram(commandString)
        return getFeatureKeyIconUC.executeRx(haId, effectiveFeatureId ?: "")
    }
}
