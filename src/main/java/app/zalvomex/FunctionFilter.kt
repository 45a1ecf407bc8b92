package app.zalvomex

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

public interface FunctionFilter {

    /**
     * Checks whether the function of the given class should be used or discarded.
     */
    @Suppress("UNUSED_PARAMETER")
    public fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * Keeps a function only when it lacks the kotlin.internal.PlatformDependent annotation; other
     * annotations do not matter.
     */
    public object PlatformDependentRejector : FunctionFilter {
        /**
         * Rejects all functions which are annotated with [PlatformDependentNames.getPlatformDependentFqName].
         */
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) =
            !functionDescriptor.annotations.hasAnnotation(PlatformDependentNames.getPlatformDependentFqName())

    }

    /**
     * Keeps every function, ignoring both arguments.
     */
    public object AcceptAllFilter : FunctionFilter {

        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean = true

    }

}
