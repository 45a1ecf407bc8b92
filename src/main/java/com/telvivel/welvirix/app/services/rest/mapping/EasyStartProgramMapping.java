/*
 * Converts a list of raw program maps into EasyStartProgram objects with program key, command
 * string and messages, using a new EasyStartMessageMapping for each program's "messages" list.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.services.rest.data.EasyStartProgram;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class EasyStartProgramMapping extends BaseMapping<List<EasyStartProgram>, Void> {

    public EasyStartProgramMapping(DaoManager appContext) {
        super(appContext);
    }

    @Override
    public List<EasyStartProgram> map(Object src, Void program) {
        List<Object> programs = (List<Object>) src;

        List<EasyStartProgram> programsCollection = CollectionUtils.listOf();


        for (Object data : programs) {
            Map<String, Object> entry = (Map<String, Object>) data;
            EasyStartProgram easyStartProgram = new EasyStartProgram();
            easyStartProgram.setProgramKey((String)entry.get("program"));
            easyStartProgram.setHcCommandString((String)entry.get("hcCommandString"));

            // The "messages" entry must be a list: EasyStartMessageMapping loops over it directly,
            // so a missing entry throws NullPointerException.
            List<EasyStartMessage> messages = new EasyStartMessageMapping(appContext).map(entry.get("messages"), easyStartProgram);
            easyStartProgram.setMessages(messages);


            programsCollection.add(easyStartProgram);
        }
        return programsCollection;
    }

}
