package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Brand;
import com.telvivel.welvirix.app.model.dao.BrandDao;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

/**
 * Maps a list of brand names to {@link Brand} entities. Each brand is looked up
 * by its key (name plus region) and created if it does not exist yet.
 * Every brand is linked to the {@link Content} passed as second argument.
 */
public class BrandMapping  extends BaseMapping<List<Brand>, Content> {
  public BrandMapping(DaoManager appContext) {
    super(appContext);
  }

  @Override
  public List<Brand> map(Object data, Content manufacturer) {
    List<String> dataList = (List<String>) data;
    List<Brand> brands = CollectionUtils.listOf();
    for (String brandName : dataList) {
      // The key is the name followed directly by the region, with no separator. It is the same
      // string stored as brandId below.
      Brand brandObject = appContext
        .getDaoSession()
        .getBrandDao()
        .queryBuilder()
        .where(BrandDao.Properties
          .PrimaryKey.eq(brandName + manufacturer.getType()))
        .unique();
      if (brandObject == null) {
        brandObject = new Brand();
        brandObject.setBrandId(brandName + manufacturer.getType());
        brandObject.setName(brandName);
      }
      // This is set for found brands too, so a brand stored under another Content is linked to
      // this one.
      brandObject.setManufacturer(manufacturer);
      brandObject.flushChanges();
      brands.add(brandObject);
    }
    return brands;
  }
}
