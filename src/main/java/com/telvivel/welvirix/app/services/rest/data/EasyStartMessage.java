/*
 * One message with a key, a level string and a list of item strings, filled through setters.
 */
package com.telvivel.welvirix.app.services.rest.data;

import java.util.List;

public class EasyStartMessage {
    /**
     * Named level values; setLevel stores any string, so matching against these must be exact in
     * case and spelling.
     */
    public static final String LEVEL_ERROR = "Error";
    public static final String LEVEL_HINT = "Hint";
    public static final String LEVEL_WARNING = "Warning";
    private List<String> items;
    private String key;
    private String level;

    public String getKey() {
        return this.key;
    }

    public String getLevel() {
        return this.level;
    }

    /**
     * Returns the stored list itself, so a caller's changes show here; null until setItems runs.
     */
    public List<String> getItems() {
        return this.items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
