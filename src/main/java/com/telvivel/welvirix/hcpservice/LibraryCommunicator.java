package com.telvivel.welvirix.hcpservice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for the native bridges; loading the libraries in the static block makes every
 * subclass's native methods ready.
 */
@SuppressWarnings({"AccessStaticViaInstance", "SameParameterValue", "unused"})
public class LibraryCommunicator {
  // region Methods
  protected static native long startCoreLogging();
  protected static native long stopCoreLogging();
  // endregion

  /**
   * True once both native libraries are loaded. Every native-backed call checks it first.
   */
  public static boolean loaded = false;

  // region Constructions
  static {
    try {
      // The C++ runtime is loaded first because the service library depends on it.
      System.loadLibrary("c++_shared");
      System.loadLibrary("HCPService");
      loaded = true;
    } catch (final UnsatisfiedLinkError e) {
      final Logger logger = LoggerFactory.getLogger(LibraryCommunicator.class);

      logger.error("ERROR: Could not load the library");
      logger.error(e.getLocalizedMessage());
    }
  }
  // endregion
}
