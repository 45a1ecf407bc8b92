/*
 * Adapts HomeAppliance.hasPrograms to an Rx Func1 predicate: call casts its argument to a String
 * section key and returns whether the appliance has programs under that key, so a list of keys can
 * be filtered.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob2;

import com.telvivel.welvirix.hcpservice.HomeAppliance;

import rx.functions.Func1;

final class HasProgramsFilter implements Func1 {

    private final HomeAppliance appliance;

    private HasProgramsFilter(HomeAppliance appliance) {
        this.appliance = appliance;
    }

    static Func1 of(HomeAppliance appliance) {
        return new HasProgramsFilter(appliance);
    }

    @Override
    public Object call(Object key) {
        return appliance.hasPrograms((String) key);
    }
}
