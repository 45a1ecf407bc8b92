/*
 * Declares a hook that maps a class's computed type to a possibly different type; the identity
 * variant returns its input unchanged.
 */
package app.zalvomex

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * Transforms the computed type of a class.
 */
public interface TypeEnhancer {

    public object IdentityTypeEnhancer : TypeEnhancer {

        override fun enhance(classId: ClassId, computedType: SimpleType): SimpleType =
            computedType
    }

    public fun enhance(classId: ClassId, computedType: SimpleType): SimpleType

}
