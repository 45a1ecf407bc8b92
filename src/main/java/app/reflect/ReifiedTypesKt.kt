/*
 * Builds TypeInfo values from reified type parameters and offers two small reflection helpers: a
 * Java instance check against a KClass, and a KType-to-Java Type conversion.
 */
package app.reflect

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The kotlinType field is always left null by this path.
 */
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified T> typeInfoOf(): TypeInfo =
    createTypeInfo(typeOf<T>().javaType, T::class, null)

internal fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, kType: KType?): TypeInfo {
    return TypeInfo(kClass, reifiedType, kType)
}

internal fun Any.isInstanceOf(type: KClass<*>): Boolean {
    return type.java.isInstance(this)
}

@OptIn(ExperimentalStdlibApi::class)
val KType.platformType: Type
    get() = javaType
