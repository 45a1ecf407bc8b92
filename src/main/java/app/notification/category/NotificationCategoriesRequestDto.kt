/*
 * Gson request body that groups notification category toggles by haId: the top level holds a list
 * of HasCategory, and each pairs one haId with its named categories and their enabled flags.
 */
package app.notification.category

import com.google.gson.annotations.SerializedName

/**
 * Request body holding the notification categories per haId.
 */
data class NotificationCategoriesRequestDto(
    @SerializedName("hasCategories")
    val hasCategories: List<HasCategory>
) {
    data class HasCategory(
        @SerializedName("categories")
        val categories: List<Category>,

        @SerializedName("haId")
        val haId: String
    ) {
        data class Category(
            @SerializedName("enabled")
            val enabled: Boolean,
            @SerializedName("name")
            val name: String
        )
    }

}
