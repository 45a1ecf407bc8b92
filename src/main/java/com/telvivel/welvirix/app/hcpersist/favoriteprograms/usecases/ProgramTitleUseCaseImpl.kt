/*
 * Turns a command string into a flow of its program's display title. It reads the command's
 * feature key, and for favorite commands it uses the BaseProgram option instead. It then asks the
 * feature key title use case for that key's title on the given appliance.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow

internal class ProgramTitleUseCaseImpl(private val featureKeyTitleUC: GetFeatureKeyTitleUC) : GetBaseProgramUC {

    /** Returns the program key of a command string; for favorite commands, its BaseProgram option instead. */
    private fun extractBaseProgram(commandString: String): String? {
        val featureKey = CommandDescriptionFormatter.extractFeatureKey(commandString)
        // A key that starts with the favorite prefix resolves to its BaseProgram option; if that
        // option is missing or isn't a String, the result is null.
        if (featureKey != null && featureKey.startsWith("BSH.Common.Program.Favorite.")) {
            return CommandDescriptionFormatter.parseOptions(commandString)["BSH.Common.Option.BaseProgram"] as? String
        }
        return featureKey
    }

    override fun observeBaseProgram(haId: String, commandString: String): Flow<String> {
        // A command with no resolvable key still queries the title use case, using an empty key;
        // mapping null titles to empty strings keeps the flow free of nulls.
        val baseProgramKey = extractBaseProgram(commandString) ?: ""
        return featureKeyTitleUC.executeRx(haId, baseProgramKey).map { it.orEmpty() }.asFlow()
    }
}
