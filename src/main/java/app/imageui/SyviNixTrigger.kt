/*
 * Wraps the haId that a SyviNix carries as its trigger.
 */
package app.imageui

data class SyviNixTrigger(
  val haId: String,
)
