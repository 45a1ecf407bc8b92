/*
 * Wraps an Android resource id of any resource type.
 */
package app.style.values

import androidx.annotation.AnyRes

internal data class ResourceId(
    @AnyRes val resId: Int
)
