/*
 * Picks a ContentFilter for a ContentItem by its type. Every branch builds a
 * CookingCategoryProvider from the shared diet tag list plus one category tag list, either taken
 * from the constants below or combined from them. The constants are wrapped unmodifiable, so the
 * default, grocery and good-to-know filters share them directly. The favorite and cooking-search
 * filters pass a newly built combined list instead.
 */
package com.telvivel.welvirix.app.modules.content;

import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContentFilterFactory
{
  /**
   * Base category tags, 21 entries; each of the other two category lists starts from these same
   * entries in the same order.
   */
  private static final List<String> BASE_TAGS = Collections.unmodifiableList( CollectionUtils.listOf(
      "starter", "salad", "soup", "meat", "poultry", "fish", "vegetarian", "vegetable", "pasta",
      "sidedish.rice", "egg", "bake", "sidedish", "sauce", "sidedish.sauce", "dessert", "sweet",
      "bake.sweet", "bake.tasty", "preserve", "beverage"
  ) );
  /**
   * Base tags plus two knowledge entries appended at the end, 23 entries.
   */
  private static final List<String> EXTENDED_TAGS = Collections.unmodifiableList( CollectionUtils.listOf(
      "starter", "salad", "soup", "meat", "poultry", "fish", "vegetarian", "vegetable", "pasta",
      "sidedish.rice", "egg", "bake", "sidedish", "sauce", "sidedish.sauce", "dessert", "sweet",
      "bake.sweet", "bake.tasty", "preserve", "beverage", "knowledge.cooking", "knowledge.coffee"
  ) );
  /**
   * Base tags with herb and spice entries inserted right after "vegetable", 23 entries.
   */
  private static final List<String> HERB_SPICE_TAGS = Collections.unmodifiableList( CollectionUtils.listOf(
      "starter", "salad", "soup", "meat", "poultry", "fish", "vegetarian", "vegetable",
      "vegetable.herb", "vegetable.spice", "pasta", "sidedish.rice", "egg", "bake", "sidedish",
      "sauce", "sidedish.sauce", "dessert", "sweet", "bake.sweet", "bake.tasty", "preserve",
      "beverage"
  ) );
  /**
   * Diet and ingredient tags, passed as the second list to every provider this factory builds.
   */
  private static final List<String> DIET_TAGS = Collections.unmodifiableList( CollectionUtils.listOf(
      "bake", "beef", "drink", "egg", "fish", "fruit", "pasta", "pork", "potato", "rice", "vegetable",
      "bread", "cake", "dessert", "game", "glutenfree", "grains", "halal", "kosher", "lactosefree",
      "lamp", "pizza", "poultry", "preserve", "quiche", "salad", "sauce", "savourypastry", "seafood",
      "soup", "starter", "sweet", "tofu", "vegan", "vegetarian" )
  );

  public static ContentFilter createFilter( ContentItem contentItem, ResourceHelper resourceHelper )
  {
    // Switching on an enum throws NullPointerException if getType() returns null; any type not
    // listed here falls through to the default filter.
    switch ( contentItem.getType() ) {
      case FAVORITE:
        return createFavoriteFilter( resourceHelper );
      case MISC_GROCERY:
        return createMiscGroceryFilter( resourceHelper );
      case GOOD_TO_KNOW:
        return createGoodToKnowFilter( resourceHelper );
      case COOKING_SEARCH:
        return createCookingSearchFilter( resourceHelper );
      default:
        return createDefaultFilter( resourceHelper );
    }
  }

  private static ContentFilter createDefaultFilter( ResourceHelper resourceHelper )
  {
    return new CookingCategoryProvider( resourceHelper, BASE_TAGS, DIET_TAGS );
  }

  private static ContentFilter createMiscGroceryFilter( ResourceHelper resourceHelper )
  {
    return new CookingCategoryProvider( resourceHelper, HERB_SPICE_TAGS, DIET_TAGS );
  }

  private static ContentFilter createGoodToKnowFilter( ResourceHelper resourceHelper )
  {
    return new CookingCategoryProvider( resourceHelper, EXTENDED_TAGS, DIET_TAGS );
  }

  private static ContentFilter createCookingSearchFilter( ResourceHelper resourceHelper )
  {
    // Chains appendAll over an empty listOf() with the base, extended and herb/spice lists, the
    // same three lists in the same order that the favorite filter concatenates.
    List<String> list = CollectionUtils.appendAll( CollectionUtils.appendAll( CollectionUtils.appendAll( CollectionUtils.listOf(),
        BASE_TAGS ), EXTENDED_TAGS ), HERB_SPICE_TAGS );

    return new CookingCategoryProvider( resourceHelper, list, DIET_TAGS );
  }

  private static CookingCategoryProvider createFavoriteFilter( ResourceHelper resourceHelper )
  {
    // A fresh ArrayList holds the three lists back to back: 21 + 23 + 23 = 67 entries, with tags
    // shared by the lists, such as "starter", repeated; the unmodifiable constants themselves stay
    // untouched.
    List<String> list = new ArrayList<>();
    list.addAll( BASE_TAGS );
    list.addAll( EXTENDED_TAGS );
    list.addAll( HERB_SPICE_TAGS );
    return new CookingCategoryProvider( resourceHelper, list, DIET_TAGS );
  }
}
