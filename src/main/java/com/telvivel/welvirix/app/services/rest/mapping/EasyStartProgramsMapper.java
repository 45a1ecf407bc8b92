/*
 * Converts a list of program maps into EasyStartProgram objects in input order. It reads "program"
 * and "hcCommandString" and hands each entry's "messages" list to EasyStartMessagesMapper.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.rest.data.EasyStartProgram;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class EasyStartProgramsMapper extends BaseMapper<List<EasyStartProgram>, Void> {
    public EasyStartProgramsMapper(DatabaseManager companion) {
        super(companion);
    }

    @Override
    public List<EasyStartProgram> map(Object orig, Void target) {
        List<Map> in = (List<Map>) orig;
        List<EasyStartProgram> ret = CollectionUtils.listOf();
        for (Map program : in) {
            EasyStartProgram p = new EasyStartProgram();
            p.setProgramKey((String) program.get("program"));
            p.setHcCommandString((String) program.get("hcCommandString"));
            // Every program must carry a messages list, since the message mapper iterates its
            // input directly and a null list throws.
            p.setMessages(new EasyStartMessagesMapper(component).map(program.get("messages"), p));
            ret.add(p);
        }
        return ret;
    }
}
