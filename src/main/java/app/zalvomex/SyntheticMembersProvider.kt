/*
 * Declares a hook that supplies extra functions, constructors, supertypes and nested class names
 * for a class descriptor, each as a collection, with functions looked up by name as well as class.
 * The nested object is a no-op implementation: every query returns an empty list, so it fits
 * wherever a provider is required but no members should be added.
 */
package app.zalvomex

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Provides additional members for a class.
 */
public interface SyntheticMembersProvider {

    /**
     * Returns functions for the specified class.
     */
    public fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    /**
     * Returns constructors for the specified class.
     */
    public fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    /**
     * Returns supertypes for the specified class.
     */
    public fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    /**
     * Returns names for the specified class.
     */
    public fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    public object EmptyMembersProvider : SyntheticMembersProvider {
        // Ignores both the name and the class; every call yields an empty list.
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> =
            emptyList()

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> =
            emptyList()

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> =
            emptyList()

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> =
            emptyList()
    }

}
