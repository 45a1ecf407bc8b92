/*
 * An IOConsumer that casts each argument to ThresholdingOutputStream and hands it to IOUtils.a.
 * andThen delegates to c_2.a.
 */
package org.apache.commons.io;

import em.c_2;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.output.ThresholdingOutputStream;

public final class g_2 implements IOConsumer {
    @Override
    public final void accept(Object obj) {
        // Any other argument type throws ClassCastException here.
        IOUtils.a((ThresholdingOutputStream) obj);
    }

    @Override
    public IOConsumer andThen(IOConsumer iOConsumer) {
        return c_2.a(this, iOConsumer);
    }
}
