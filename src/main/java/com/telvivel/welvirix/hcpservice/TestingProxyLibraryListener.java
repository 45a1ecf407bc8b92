/*
 * Declares callbacks that each take strings or byte-array payloads and return a boolean result.
 */
package com.telvivel.welvirix.hcpservice;

public interface TestingProxyLibraryListener {

    boolean startProgram(String service, byte[] protoProgram);
    boolean selectProgram(String service, byte[] protoProgram);
    boolean executeCommand(byte[] protoProgram);
    boolean setProperty(byte[] protoProperty);
    boolean deregister(String authorization);
    boolean update(String bindingsVersion);
    /**
     * The flag is a boxed Boolean, so null is a possible argument.
     */
    boolean startAssistedPairing(String pin, Boolean loggingEnabled);

}
