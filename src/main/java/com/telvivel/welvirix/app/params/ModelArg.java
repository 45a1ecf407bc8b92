/*
 * Wraps one HomeAppliance2 in a final field so it can be passed as a Param.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

public class ModelArg implements Param {

    private final HomeAppliance2 model;

    public ModelArg(HomeAppliance2 model) {
        this.model = model;
    }

    public HomeAppliance2 getModel() {
        return model;
    }
}
