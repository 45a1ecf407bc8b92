/*
 * Contract for building CategoryFilterItem lists from a list of Content, grouped by category, by
 * category together with the given appliance modules, by recipe tags, or by recipe flags.
 */
package com.telvivel.welvirix.app.modules.content;

import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;

import java.util.List;

public interface ContentFilter
{
  List<CategoryFilterItem> filterByCategory( List<Content> contents );

  /**
   * The wildcard lets callers pass a list of any HomeApplianceModule subtype without copying it.
   */
  List<CategoryFilterItem> filterByCategoryAndAppliances( List<Content> contents,
                                                          List<? extends HomeApplianceModule> appliances );

  List<CategoryFilterItem> filterByRecipeTags( List<Content> contents );

  List<CategoryFilterItem> filterByRecipeFlags( List<Content> contentList );
}
