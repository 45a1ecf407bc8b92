package app.quickactions.state

/**
 * Implementations may return null, so callers must handle having no order at all.
 */
internal interface QuickActionIdProvider {
  /**
   * Returns the ids of quick actions which should be displayed.
   *
   * @return list of quick action ids in proper order
   */
  fun getActionIds(): List<String>?
}
