/*
 * Unwraps the response map with DataChecks.getMap, then maps its "programs" and "messages" lists
 * through the program and message mappers into one EasyStartResponse. Top-level messages and
 * per-program messages use the same EasyStartMessagesMapper. Here that mapper gets a null program
 * because it ignores its second argument.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.services.rest.data.EasyStartProgram;
import com.telvivel.welvirix.app.services.rest.data.EasyStartResponse;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mapper for mapping the response of the easy start service rest call into the client side data class.
 */
public class EasyStartResponseMapper extends BaseMapper<EasyStartResponse, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(EasyStartResponseMapper.class);

    public EasyStartResponseMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public EasyStartResponse map(Object data, Void target) {
        Map<String, Object> values = DataChecks.getMap(LOG, (Map) data);
        EasyStartResponse response = new EasyStartResponse();

        // Both lists are required, because each mapper loops over its input without a null check.
        List<EasyStartProgram> programs = new EasyStartProgramsMapper(component).map(values.get("programs"), null);
        List<EasyStartMessage> messages = new EasyStartMessagesMapper(component).map(values.get("messages"), null);

        response.setPrograms(programs);
        response.setMessages(messages);

        return response;
    }
}
