/*
 * Builds an EasyStartResponse from the nested data map, filling its top-level programs and
 * top-level messages through their own mappers.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.services.rest.data.EasyStartProgram;
import com.telvivel.welvirix.app.services.rest.data.EasyStartResponse;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.List;
import java.util.Map;

public class EasyStartResponseMapping extends BaseMapping<EasyStartResponse, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(EasyStartResponseMapping.class);

    public EasyStartResponseMapping(DaoManager appContext) {
        super(appContext);
    }

    @Override
    public EasyStartResponse map(Object data, Void input) {
        Map<String, Object> easyStartData = (Map<String, Object>) data;

        // Only the nested data map is read further; the outer map is not used after this.
        easyStartData = RequireUtils.getDataMap(log, easyStartData);

        EasyStartResponse response = new EasyStartResponse();

        // Both "programs" and "messages" must be present as lists, because both mappers loop over
        // their input directly; null is passed as the extra argument.
        List<EasyStartProgram> programs = new EasyStartProgramMapping(appContext).map(easyStartData.get("programs"), null);
        List<EasyStartMessage> messages = new EasyStartMessageMapping(appContext).map(easyStartData.get("messages"), null);
        response.setPrograms(programs);
        response.setMessages(messages);

        return response;
    }


}
