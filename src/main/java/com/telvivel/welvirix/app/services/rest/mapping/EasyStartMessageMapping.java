/*
 * Converts a list of raw message maps into EasyStartMessage objects, copying key, level and the
 * items list as they are. The src argument must be a list, since null makes the loop throw
 * NullPointerException, and missing entries leave the matching fields null; the program argument
 * is not read.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.services.rest.data.EasyStartProgram;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class EasyStartMessageMapping extends BaseMapping<List<EasyStartMessage>, EasyStartProgram> {

    public EasyStartMessageMapping(DaoManager appContext) {
        super(appContext);
    }

    @Override
    public List<EasyStartMessage> map(Object src, EasyStartProgram program) {
        List<Object> messages = (List<Object>) src;

        List<EasyStartMessage> messageCollection = CollectionUtils.listOf();


        for (Object data : messages) {
            Map<String, Object> entry = (Map<String, Object>) data;
            EasyStartMessage message = new EasyStartMessage();
            message.setKey((String)entry.get("key"));
            message.setLevel((String)entry.get("level"));
            message.setItems((List)entry.get("items"));
            messageCollection.add(message);
        }
        return messageCollection;
    }

}
