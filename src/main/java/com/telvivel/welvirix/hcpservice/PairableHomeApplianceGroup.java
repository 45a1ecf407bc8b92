/*
 * Pairs a home appliance group with an observable flag saying whether pairing is allowed.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.ReadableProperty;

public interface PairableHomeApplianceGroup {
    HomeApplianceGroup getGroup();

    ReadableProperty<Boolean> isPairingAllowed();
}
