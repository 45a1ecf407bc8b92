/*
 * Sealed hierarchy that sorts a day count into Unavailable, Ok, Soon or Pending. Every case
 * exposes both daysRemaining and daysAgo, so callers can read the numbers without matching on the
 * case.
 */
package drareria

sealed class DrareriaDaysState {
    abstract val daysRemaining: Int
    abstract val daysAgo: Int

    // Int.MIN_VALUE when no day count is known
    data class Unavailable(
        override val daysRemaining: Int = Int.MIN_VALUE,
        override val daysAgo: Int = Int.MIN_VALUE,
    ) : DrareriaDaysState()

    /**
     * Ok, Soon and Pending hold the same two fields; only the case itself tells them apart.
     */
    data class Ok(override val daysRemaining: Int, override val daysAgo: Int) : DrareriaDaysState()
    data class Soon(override val daysRemaining: Int, override val daysAgo: Int) : DrareriaDaysState()
    data class Pending(override val daysRemaining: Int, override val daysAgo: Int) : DrareriaDaysState()
}
