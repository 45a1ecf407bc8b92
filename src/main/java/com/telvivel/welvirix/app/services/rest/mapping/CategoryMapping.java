package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.CategoryDao;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

/**
 * Maps a list of category labels to {@link Category} entities. Each category is
 * looked up by its key (label plus region) and created if it does not exist yet.
 * Every category is linked to the {@link Content} passed as second argument.
 */
public class CategoryMapping extends BaseMapping<List<Category>, Content> {
  public CategoryMapping(DaoManager appContext) {
    super(appContext);
  }

  @Override
  public List<Category> map(Object data, Content sourceDao) {
    List<String> dataList = (List<String>) data;
    List<Category> categories = CollectionUtils.listOf();
    for (String categoryLabel : dataList) {
      // The key is the label followed directly by the region, with no separator. It is the same
      // string stored as categoryKey below.
      Category category = appContext
        .getDaoSession()
        .getCategoryDao()
        .queryBuilder()
        .where(CategoryDao.Properties
          .PrimaryKey.eq(categoryLabel + sourceDao.getType()))
        .unique();
      if (category == null) {
        category = new Category();
        category.setCategoryKey(categoryLabel + sourceDao.getType());
        category.setLabel(categoryLabel);
      }
      // This is set for found categories too, so an existing category is linked to this Content.
      category.setDevice(sourceDao);
      // Categories are neither flushed nor saved here.
      categories.add(category);
    }
    return categories;
  }
}
