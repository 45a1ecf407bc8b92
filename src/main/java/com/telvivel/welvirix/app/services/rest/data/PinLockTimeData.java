/*
 * Holds a lock time kept as a string, unparsed and unchecked.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class PinLockTimeData {
    private String lockTime;

    public String getLockTime() {
        return this.lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }
}
