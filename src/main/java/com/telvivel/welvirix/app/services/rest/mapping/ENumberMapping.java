/*
 * Turns a list of label strings into ENumber rows linked to one content item. A stored row is
 * reused when its key matches; otherwise a new unsaved row is built.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ENumber;
import com.telvivel.welvirix.app.model.dao.ENumberDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

public class ENumberMapping extends BaseMapping<List<ENumber>, Content> {

  public ENumberMapping(DaoManager appContext) {
    super(appContext);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<ENumber> map(Object source, Content updateWith) {
    List<String> labels = (List<String>) source;
    List<ENumber> output = CollectionUtils.listOf();
    for (String l : labels) {
      // The key is the label followed by the content id, so label "A" with id 7 gives "A7".
      // unique() returns null when no row matches and throws when several do.
      ENumber eNumber =
          appContext
              .getDaoSession()
              .getENumberDao()
              .queryBuilder()
              .where(ENumberDao.Properties.enumKey.eq(l + updateWith.getId()))
              .unique();

      if (eNumber == null) {
        eNumber = new ENumber();
        eNumber.setEnumKey(l + updateWith.getId());
        eNumber.setLabel(l);
      }

      // Stored rows are re-linked to this content item as well; nothing is saved here.
      eNumber.setDevice(updateWith);
      output.add(eNumber);
    }

    return output;
  }
}
