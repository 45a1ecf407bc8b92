/*
 * Wraps a fixed group with an observable pairing-allowed flag that the constructor sets and
 * package code can update through the protected field.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class PairableHomeApplianceGroupImpl implements PairableHomeApplianceGroup {

    private final HomeApplianceGroup group;

    /**
     * No default is passed here, so the flag holds only the constructor's value once construction
     * ends; later sets are skipped when the identical Boolean instance is already stored.
     */
    protected final BaseProperty<Boolean> pairingAllowed = new ValueProperty<Boolean>() {
        @Override
        public void set(Boolean value) {
            if (value != get()) {
                super.set(value);
            }
        }
    };

    public PairableHomeApplianceGroupImpl(HomeApplianceGroup group, boolean pairingAllowed) {
        this.group = group;
        this.pairingAllowed.set(pairingAllowed);
    }


    @Override
    public HomeApplianceGroup getGroup() {
        return this.group;
    }


    @Override
    public ReadableProperty<Boolean> isPairingAllowed() {
        return this.pairingAllowed;
    }
}
