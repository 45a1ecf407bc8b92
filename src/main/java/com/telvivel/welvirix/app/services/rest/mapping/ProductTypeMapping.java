/*
 * Maps a list of display names to ProductType rows tied to one content item. Each row is found by
 * a code built from the name and the content id. Every row, whether new or found, is linked to the
 * content and written with insertOrReplace.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ProductType;
import com.telvivel.welvirix.app.model.dao.ProductTypeDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

public class ProductTypeMapping extends BaseMapping<List<ProductType>, Content> {

    public ProductTypeMapping(DaoManager appContext) {
        super(appContext);
    }

    @Override
    public List<ProductType> map(Object input, Content content) {
        List<ProductType> productTypes = CollectionUtils.listOf();
        for (String displayName : (List<String>) input) {
            //The content id is appended to the display name to build the code
            ProductType productType = (ProductType) appContext.getDaoSession().getProductTypeDao().queryBuilder().where(
                    ProductTypeDao.Properties.code.eq(displayName + content.getId())
            ).unique();
            // For the name "Oven" and content id "42" the code is "Oven42"; a new row gets that
            // code and keeps the plain name as its display name.
            if (productType == null) {
                productType = new ProductType();
                productType.setCode(displayName + content.getId());
                productType.setDisplayName(displayName);
            }
            productType.setCategory(content);
            appContext.getDaoSession().getProductTypeDao().insertOrReplace(productType);
            productTypes.add(productType);
        }
        return productTypes;
    }
}
