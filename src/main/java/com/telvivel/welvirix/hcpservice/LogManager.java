/*
 * Starts or stops native core logging once per state change, guarded by a static flag under the
 * class lock, so repeated calls don't reach the native library twice.
 */
package com.telvivel.welvirix.hcpservice;

@SuppressWarnings("unused")
public class LogManager {
  // region Static
  private static boolean started = false;
  // endregion

  // region Methods
  public static synchronized void startCoreLogging() {
    if (!started) {
      LibraryCommunicator.startCoreLogging();
      started = true;
    }
  }

  public static synchronized void stopCoreLogging() {
    if (started) {
      LibraryCommunicator.stopCoreLogging();
      started = false;
    }
  }
  // endregion
}
