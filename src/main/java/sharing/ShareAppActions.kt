/*
 * Defines two string constants, each equal to its own name, for share app selection.
 */
package sharing

const val ACTION_SELECTED_APP_TO_SHARE = "ACTION_SELECTED_APP_TO_SHARE"
const val ACTION_SELECTED_APP_TO_SHARE_PACKAGE_NAME = "ACTION_SELECTED_APP_TO_SHARE_PACKAGE_NAME"
