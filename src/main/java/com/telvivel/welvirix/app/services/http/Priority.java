package com.telvivel.welvirix.app.services.http;

/** Priority levels, each with a numeric value. */
public enum Priority {

    /** Low priority. */
    LOW(1),

    /** Medium priority. */
    MEDIUM(2),

    /** High priority. */
    HIGH(3);

    private final int value;

    private Priority(int value) {
        this.value = value;
    }

    /**
     * The values rise with the level, so callers can order priorities by comparing them.
     */
    public int getValue() {
        return value;
    }

}
