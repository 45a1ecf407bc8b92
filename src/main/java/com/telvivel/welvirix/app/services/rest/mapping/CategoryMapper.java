/*
 * Turns a list of category label strings into Category entities for one Content. Each category's
 * key is the label joined with the content id, e.g. "baking" and "c42" give "bakingc42". An
 * existing row is reused, otherwise a new one is built with the label. All results are bound to
 * the content but are not saved here.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.CategoryDao;
import com.telvivel.welvirix.app.model.dao.Content;

import java.util.List;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class CategoryMapper extends BaseMapper<List<Category>, Content> {

    public CategoryMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<Category> map(Object o, Content content) {
        List<String> items = (List<String>) o;
        List<Category> categories = listOf();
        for (String item : items) {
            CategoryDao dao = component.getDaoSession().getCategoryDao();
            // The same key is used for lookup and creation, so a repeated label that is not stored
            // yet yields two separate new objects with the same key.
            Category category = dao.queryBuilder().where(CategoryDao.Properties.primaryKey.eq(item + content.getId())).unique();
            if (category == null) {
                category = new Category();
                category.setCategoryKey(item + content.getId());
                category.setLabel(item);
            }
            // The device link is set on reused categories as well as on new ones.
            category.setDevice(content);
            categories.add(category);
        }
        return categories;
    }
}
