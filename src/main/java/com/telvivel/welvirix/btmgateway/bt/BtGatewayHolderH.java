/*
 * Declares an empty final class with no members or behavior.
 */
package com.telvivel.welvirix.btmgateway.bt;

public final class BtGatewayHolderH {}
