/*
 * Holds a lock time as an unparsed string; same shape as PinLockTimeData.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class ResetPasswordTimeData {
    private String lockTime;

    public String getLockTime() {
        return this.lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }
}
