/*
 * Maps a list of label strings to ENumber entities attached to one Content, reusing a stored
 * entity when its key matches and creating an unsaved one otherwise.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ENumber;
import com.telvivel.welvirix.app.model.dao.ENumberDao;

import java.util.Iterator;
import java.util.List;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class ENumberListMapper extends BaseMapper<List<ENumber>, Content> {

    public ENumberListMapper(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    public List<ENumber> map(Object o, Content c) {
        // o must be a non-null list; c is dereferenced only inside the loop, so an empty list
        // returns an empty result even when c is null.
        List<String> enumbers = (List<String>) o;
        List<ENumber> numbers = listOf();

        Iterator<String> iter = enumbers.iterator();

        while (iter.hasNext()) {
            String num = iter.next();

            ENumber number = component.getDaoSession().getENumberDao().queryBuilder()
                    .where(ENumberDao.Properties.enumKey.eq(num + c.getId()))
                    .unique();

            if (number == null) {
                number = new ENumber();
                number.setEnumKey(num + c.getId());
                number.setLabel(num);
            }

            number.setDevice(c);
            numbers.add(number);
        }

        return numbers;
    }

}
