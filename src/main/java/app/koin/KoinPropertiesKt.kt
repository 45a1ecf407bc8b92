/*
 * Adds Koin setup helpers that load properties into the application's property registry, either
 * from the environment or from a properties file, and return the same KoinApplication so calls can
 * chain.
 */
package app.koin

import java.io.IOException
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.error.NoPropertyFileFoundException
import org.koin.core.registry.loadEnvironmentProperties
import org.koin.core.registry.loadPropertiesFromFile

/**
 * The opt-in is needed because propertyRegistry and its loaders are marked KoinInternalApi.
 */
@OptIn(KoinInternalApi::class)
public fun KoinApplication.loadDefaultProperties(): KoinApplication = apply {
    koin.propertyRegistry.loadEnvironmentProperties()
}

@OptIn(KoinInternalApi::class)
@Throws(IOException::class, NoPropertyFileFoundException::class)
public fun KoinApplication.loadProperties(
    fileName: String = "/koin.properties"
): KoinApplication = apply {
    koin.propertyRegistry.loadPropertiesFromFile(fileName)
}
