package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ProductType;
import com.telvivel.welvirix.app.model.dao.ProductTypeDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

/**
 * Maps a list of type names into ProductType rows tied to the parent content.
 */
public class ProductTypeListMapping extends BaseMapper<List<ProductType>, Content> {

    public ProductTypeListMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<ProductType> map(Object source, Content parent) {
        List<String> data = (List<String>) source;
        List<ProductType> productTypes = CollectionUtils.listOf();

        // The id is the type name followed by the parent key, e.g. "A" under "P1" gives "AP1", so
        // the same name under two parents gives two rows.
        for (String key : data) {
            ProductType dbType = component.getDaoSession().getProductTypeDao()
                    .queryBuilder()
                    .where(ProductTypeDao.Properties.code.eq(key + parent.getId()))
                    .unique();

            if (dbType == null) {
                dbType = new ProductType();
                dbType.setCode(key + parent.getId());
                dbType.setDisplayName(key);
            }

            // The parent link is set again for found rows too, before publishing.
            dbType.setCategory(parent);
            dbType.flushChanges();
            productTypes.add(dbType);
        }

        return productTypes;
    }
}
