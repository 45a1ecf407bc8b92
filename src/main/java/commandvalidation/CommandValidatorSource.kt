package commandvalidation

/**
 * Checks a command string against what an appliance currently offers before it is opened or sent.
 */
interface CommandValidatorSource {
    /**
     * True when the appliance with this id is known and offers the program named by commandString
     * (for appliance favorites, the program key of the favorite slot).
     */
    fun execute(haId: String, commandString: String): Boolean
}
