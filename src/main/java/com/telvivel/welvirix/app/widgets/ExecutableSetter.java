package com.telvivel.welvirix.app.widgets;

import rx.functions.Action1;

/**
 * Rx action that sets whether an operation view can run; each emitted value must be a Boolean.
 */
final class ExecutableSetter implements Action1 {
    private final OperationView operationView;

    private ExecutableSetter(OperationView operationView) {
        this.operationView = operationView;
    }

    static Action1 create(OperationView operationView) {
        return new ExecutableSetter(operationView);
    }

    @Override
    public void call(Object o) {
        operationView.setExecutable((Boolean)o);
    }
}
