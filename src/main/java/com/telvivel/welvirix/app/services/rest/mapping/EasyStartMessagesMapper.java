/*
 * Converts a list of message maps into EasyStartMessage objects in input order, copying "key",
 * "level" and "items" unchanged. The program argument is never read, so callers may pass null.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.services.rest.data.EasyStartProgram;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class EasyStartMessagesMapper extends BaseMapper<List<EasyStartMessage>, EasyStartProgram> {
    public EasyStartMessagesMapper(DatabaseManager companion) {
        super(companion);
    }

    @Override
    public List<EasyStartMessage> map(Object orig, EasyStartProgram target) {
        List<Map> in = (List<Map>) orig;
        List<EasyStartMessage> ret = CollectionUtils.listOf();

        for (Map item : in) {
            EasyStartMessage e = new EasyStartMessage();
            e.setKey((String) item.get("key"));
            e.setLevel((String) item.get("level"));
            // The items list is cast without checking its elements, and a missing key leaves items
            // null.
            e.setItems((List<String>) item.get("items"));
            ret.add(e);
        }
        return ret;
    }
}
