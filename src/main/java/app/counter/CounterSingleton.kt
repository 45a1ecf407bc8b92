/*
 * Declares one shared object instance with no state and no members.
 */
package app.counter

object CounterSingleton
