/*
 * An IOFunction bound to one UnsynchronizedByteArrayOutputStream. apply casts its argument to
 * ThresholdingOutputStream and returns IOUtils.b of the stored stream and that argument. Each
 * andThen and compose overload passes this object and its argument to its own static method of m_2
 * and returns that result.
 */
package org.apache.commons.io;

import em.m_2;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

public final class h_2 implements IOFunction {
    /**
     * This is fixed at construction, and the same object is passed to every apply call.
     */
    public final UnsynchronizedByteArrayOutputStream a;

    public h_2(UnsynchronizedByteArrayOutputStream unsynchronizedByteArrayOutputStream) {
        this.a = unsynchronizedByteArrayOutputStream;
    }

    /**
     * With a Consumer or IOConsumer, andThen yields an IOConsumer. With a Function or IOFunction,
     * it yields an IOFunction.
     */
    @Override
    public IOConsumer andThen(Consumer consumer) {
        return m_2.a(this, consumer);
    }

    @Override
    public final Object apply(Object obj) {
        // An argument that is not a ThresholdingOutputStream throws ClassCastException before
        // IOUtils.b runs.
        return IOUtils.b(this.a, (ThresholdingOutputStream) obj);
    }

    /**
     * compose yields an IOFunction for a Function or IOFunction, and an IOSupplier for a Supplier
     * or IOSupplier.
     */
    @Override
    public IOFunction compose(Function function) {
        return m_2.e(this, function);
    }

    @Override
    public IOConsumer andThen(IOConsumer iOConsumer) {
        return m_2.b(this, iOConsumer);
    }

    @Override
    public IOFunction compose(IOFunction iOFunction) {
        return m_2.f(this, iOFunction);
    }

    @Override
    public IOFunction andThen(Function function) {
        return m_2.c(this, function);
    }

    @Override
    public IOSupplier compose(Supplier supplier) {
        return m_2.g(this, supplier);
    }

    @Override
    public IOFunction andThen(IOFunction iOFunction) {
        return m_2.d(this, iOFunction);
    }

    @Override
    public IOSupplier compose(IOSupplier iOSupplier) {
        return m_2.h(this, iOSupplier);
    }
}
