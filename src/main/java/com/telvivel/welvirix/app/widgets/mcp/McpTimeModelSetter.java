/*
 * Forwards each emitted McpTimeModel into a ValueConsumer through set, packaged as an RxJava
 * Action1 that only the static create method can build.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import reactive.bindings.property.ValueConsumer;

import rx.functions.Action1;

final class McpTimeModelSetter implements Action1<McpTimeModel> {
    private final ValueConsumer subject;

    private McpTimeModelSetter(ValueConsumer subject) {
        this.subject = subject;
    }

    static Action1<McpTimeModel> create(ValueConsumer subject) {
        return new McpTimeModelSetter(subject);
    }

    @Override
    public void call(McpTimeModel mcpTiModel) {
        subject.set(mcpTiModel);

    }
}
