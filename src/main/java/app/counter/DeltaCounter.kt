package app.counter

/**
 * A simple adder
 *
 * @property count Current count
 */
data class DeltaCounter(var count: Int = 0) {
  /** Adds [that] to the count */
  fun add(that: Int) {
    // Plain Int addition, so a sum past Int.MAX_VALUE wraps to a negative count.
    count += that
  }
}
