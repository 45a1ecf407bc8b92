/*
 * Top of the easy start result: a list of programs, each with its own messages, plus messages for
 * the whole response.
 */
package com.telvivel.welvirix.app.services.rest.data;

import java.util.List;

public class EasyStartResponse {
    private List<EasyStartMessage> messages;
    private List<EasyStartProgram> programs;

    /**
     * Returns the stored list, not a copy; null if setPrograms never ran.
     */
    public List<EasyStartProgram> getPrograms() {
        return this.programs;
    }

    public List<EasyStartMessage> getMessages() {
        return this.messages;
    }

    public void setPrograms(List<EasyStartProgram> programs) {
        this.programs = programs;
    }

    public void setMessages(List<EasyStartMessage> messages) {
        this.messages = messages;
    }
}
