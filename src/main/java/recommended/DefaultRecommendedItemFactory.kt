/*
 * Maps each recommended tile type to a fixed RecommendedItem with its title, description and
 * background image resources. createAll walks every RecommendedItemType value in declaration order
 * and builds one item per value through create. The resulting list therefore has exactly one entry
 * for each enum constant.
 */
package recommended

import app.recommended.RecommendedItem
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType

class DefaultRecommendedItemFactory: RecommendedItemFactory {
    /**
     * Adding an enum constant makes the when in create non-exhaustive, so a new type needs a
     * branch there before this compiles.
     */
    override fun createAll() = RecommendedItemType.values().map { create(it) }

    /**
     * Each call constructs a new item, and each item's type field repeats the requested type.
     */
    override fun create(type: RecommendedItemType) =  when(type) {
        RecommendedItemType.OVEN_ASSISTANT ->
            RecommendedItem(
                type = RecommendedItemType.OVEN_ASSISTANT,
                titleResourceId = R.string.program_helper_tile_title,
                descriptionResourceId = R.string.program_helper_tile_description,
                backgroundImageResourceId = R.drawable.oven_ph_feature_tile_image
            )
        RecommendedItemType.DONENESS_LEVEL ->
            RecommendedItem(
                type = RecommendedItemType.DONENESS_LEVEL,
                titleResourceId = R.string.recommended_tile_doneness_level_title,
                descriptionResourceId = R.string.recommended_tile_doneness_level_description,
                backgroundImageResourceId = R.drawable.oven_doneness_level_feature_tile_image
            )
        // The three never-run-out types share one title and one tile image and differ only in
        // their description resource.
        RecommendedItemType.NEVER_RUN_OUT_EGG ->
            RecommendedItem(
                type = RecommendedItemType.NEVER_RUN_OUT_EGG,
                titleResourceId = R.string.refrigeration_never_run_out_title,
                descriptionResourceId = R.string.refrigeration_never_run_out_only_eggs_description,
                backgroundImageResourceId = R.drawable.fridgefreezer_nro_tile_image
            )
        RecommendedItemType.NEVER_RUN_OUT_MILK ->
            RecommendedItem(
                type = RecommendedItemType.NEVER_RUN_OUT_MILK,
                titleResourceId = R.string.refrigeration_never_run_out_title,
                descriptionResourceId = R.string.refrigeration_never_run_out_only_milk_description,
                backgroundImageResourceId = R.drawable.fridgefreezer_nro_tile_image
            )
        // The combined egg-and-milk type uses the general description rather than an eggs-only or
        // milk-only one.
        RecommendedItemType.NEVER_RUN_OUT_EGG_AND_MILK ->
            RecommendedItem(
                type = RecommendedItemType.NEVER_RUN_OUT_EGG_AND_MILK,
                titleResourceId = R.string.refrigeration_never_run_out_title,
                descriptionResourceId = R.string.refrigeration_never_run_out_description,
                backgroundImageResourceId = R.drawable.fridgefreezer_nro_tile_image
            )
    }
            
}
