/*
 * Sealed root of all control states, allowing exhaustive when expressions.
 */
package app.controls

sealed class ControlState
