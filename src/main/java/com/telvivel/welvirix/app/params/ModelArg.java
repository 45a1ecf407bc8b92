package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.model.dao.HomePrilaBex;

/**
 * Carries appliance data as a Param.
 */
public class ModelArg implements Param {

    private final HomePrilaBex model;

    public ModelArg(HomePrilaBex model) {
        this.model = model;
    }

    public HomePrilaBex getModel() {
        return model;
    }
}
