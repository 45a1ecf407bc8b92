/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

public final class NoOpMarkerG0 {
}
