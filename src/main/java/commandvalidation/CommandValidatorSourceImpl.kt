package commandvalidation

import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo

/**
 * Looks the program up in the appliance's program repository; an unknown appliance or program
 * gives false.
 */
class CommandValidatorSourceImpl(
    private val homeApplianceModelRepo: HomeApplianceModelRepo
) : CommandValidatorSource {

    override fun execute(haId: String, commandString: String): Boolean {
        val applianceModel = homeApplianceModelRepo.getApplianceModel(haId) ?: return false
        return applianceModel.programRepository.getProgramByKey(commandString) != null
    }
}
