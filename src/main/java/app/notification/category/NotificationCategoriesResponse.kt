/*
 * Mirrors a JSON response that Gson maps through @SerializedName: data holds, for each haId, a
 * list of named categories, each flagged enabled or not.
 */
package app.notification.category

import com.google.gson.annotations.SerializedName

data class NotificationCategoriesResponseDto(
    @SerializedName("data")
    val data: Data
) {
    data class Data(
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
}
