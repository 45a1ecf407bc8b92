/*
 * Empty final type: instances carry no data and define no operations.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

public final class ProtobufHolderL {

}
