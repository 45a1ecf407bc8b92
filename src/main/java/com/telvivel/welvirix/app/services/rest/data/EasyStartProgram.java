/*
 * One program entry: a program key, a command string and its own list of messages, set through
 * setters and read back unchanged.
 */
package com.telvivel.welvirix.app.services.rest.data;

import java.util.List;

public class EasyStartProgram {
    private String hcCommandString;
    /**
     * Messages attached to this program alone; the response as a whole has its own list in
     * EasyStartResponse.
     */
    private List<EasyStartMessage> messages;
    private String programKey;

    public String getProgramKey() {
        return this.programKey;
    }

    public String getHcCommandString() {
        return this.hcCommandString;
    }

    public List<EasyStartMessage> getMessages() {
        return this.messages;
    }

    public void setProgramKey(String programKey) {
        this.programKey = programKey;
    }

    public void setHcCommandString(String hcCommandString) {
        this.hcCommandString = hcCommandString;
    }

    public void setMessages(List<EasyStartMessage> messages) {
        this.messages = messages;
    }
}
