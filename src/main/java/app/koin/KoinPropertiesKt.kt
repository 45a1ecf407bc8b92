package app.koin

import java.io.IOException
import org.koin.core.a_2
import org.koin.core.error.NoPropertyFileFoundException
import org.koin.core.registry.b_2

/**
 * Returns the receiver so property loading can be chained onto setup.
 */
public fun a_2.loadDefaultProperties(): a_2 = apply {
    b_2.a(d().E())
}

/**
 * With no argument, the path "/koin.properties" is used.
 */
@Throws(IOException::class, NoPropertyFileFoundException::class)
public fun a_2.loadProperties(
    fileName: String = "/koin.properties"
): a_2 = apply {
    b_2.b(d().E(), fileName)
}
