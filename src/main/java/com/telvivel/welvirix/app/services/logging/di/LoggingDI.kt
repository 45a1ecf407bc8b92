/*
 * Declares the Koin wiring for the app's logging stack, which includes Timber setup, log-file use
 * cases, ELK logger trees and the ELK upload pipeline. One TimberConfigurator is shared by every
 * ElkLogFileRepo, so the log-file use cases, which build on that repo, work against the same
 * configurator. The ELK upload pieces are kept in a LoggerScope: their formatters, data source and
 * entry factory live only as long as a scope instance. Two trees take a runtime parameter that
 * callers must pass with parametersOf when they resolve them.
 */
package com.telvivel.welvirix.app.services.logging.di

import app.time.ApplianceSettingsProvider
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.logging.formatters.ElkFormatter
import com.telvivel.welvirix.app.services.logging.formatters.ElkFormatterImpl
import com.telvivel.welvirix.app.services.logging.formatters.ElkTimeFormatter
import com.telvivel.welvirix.app.services.logging.formatters.ElkTimeFormatterImpl
import com.telvivel.welvirix.app.services.logging.repositories.ElkLogFileRepo
import com.telvivel.welvirix.app.services.logging.repositories.ElkLogFileRepoImpl
import com.telvivel.welvirix.app.services.logging.repositories.ElkLoggerDataRepo
import com.telvivel.welvirix.app.services.logging.repositories.ElkLoggerDataRepoImpl
import com.telvivel.welvirix.app.services.logging.sources.ElkLoggerDataSource
import com.telvivel.welvirix.app.services.logging.sources.ElkLoggerDataSourceImpl
import com.telvivel.welvirix.app.services.logging.sources.TimberConfigurator
import com.telvivel.welvirix.app.services.logging.tree.ElkLoggerTree
import com.telvivel.welvirix.app.services.logging.tree.LoggerScope
import com.telvivel.welvirix.app.services.logging.tree.PackageTagTree
import com.telvivel.welvirix.app.services.logging.tree.ProdElkLoggerTree
import com.telvivel.welvirix.app.services.logging.usecases.ClearCrashReportsUC
import com.telvivel.welvirix.app.services.logging.usecases.ClearCrashReportsUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogCacheUC
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogCacheUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogsUC
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogsUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.CreateLogReportUC
import com.telvivel.welvirix.app.services.logging.usecases.CreateLogReportUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.GetLogFilesUC
import com.telvivel.welvirix.app.services.logging.usecases.GetLogFilesUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.IsElkSupportedOnCurrentBackendUC
import com.telvivel.welvirix.app.services.logging.usecases.IsElkSupportedOnCurrentBackendUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.LogFileProcessor
import com.telvivel.welvirix.app.services.logging.usecases.LogFileProcessorImpl
import com.telvivel.welvirix.app.services.logging.usecases.ReadLogFileUC
import com.telvivel.welvirix.app.services.logging.usecases.ReadLogFileUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.SendCrashReportUC
import com.telvivel.welvirix.app.services.logging.usecases.SendCrashReportUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.SendLogsToElkUC
import com.telvivel.welvirix.app.services.logging.usecases.SendLogsToElkUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.StartCoreLoggingUC
import com.telvivel.welvirix.app.services.logging.usecases.StartCoreLoggingUCImpl
import com.telvivel.welvirix.app.services.logging.usecases.StopCoreLoggingUC
import com.telvivel.welvirix.app.services.logging.usecases.StopCoreLoggingUCImpl
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.app.utils.providers.UserSettingsProvider
import com.telvivel.welvirix.shared.utilities.Sha256Digest
import com.telvivel.welvirix.shared.utilities.providers.AppVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import com.telvivel.welvirix.shared.utilities.providers.OSVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.PhoneVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.SecureStringProvider
import app.logging4.DefaultElkContextProvider
import app.logging4.ElkContextProvider
import app.logging4.ElkLogEntryFactory
import app.logging4.LogEntryFactory
import files.FileContentProvider
import connectivity.source.MobileDataSource
import connectivity.source.NetworkStatusSource
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Holder object for the module, so that application startup can add it to the Koin module list.
 */
object LoggingDI {
    /**
     * Exposes the module as a plain static field, so Java code can read it without a getter.
     */
    @JvmField
    val loggingDI =
        module {
            // Declared as single, so the container builds one configurator on first request and
            // hands it to every ElkLogFileRepo below.
            single {
                // androidApplication() only works if Koin was started with an Android context, and
                // otherwise throws at resolution time. Arguments passed as get() are resolved from
                // the container by the parameter's declared type.
                TimberConfigurator(
                    androidApplication(),
                    get<LifecycleProvider>(),
                    get<UserSettingsProvider>(),
                    get<KeyValueStore>(),
                    buildConfigurationUtil = DefaultAppFeatureFlags,
                    isFeatureToggleEnabledUC = get(),
                    isElkSupportedOnCurrentBackendUC = get(),
                    startHcpServiceCoreLoggerUC = get(),
                    stopHcpServiceCoreLoggerUC = get(),
                )
            }
            // Is a factory, so each request yields a new repo, but every repo wraps the same
            // singleton TimberConfigurator.
            factory<ElkLogFileRepo> { ElkLogFileRepoImpl(get<TimberConfigurator>()) }
            // Like the following log use cases, this gets a fresh ElkLogFileRepo from the factory
            // above, so it shares no repo state with the others beyond the configurator.
            factory<ClearLogCacheUC> { ClearLogCacheUCImpl(get<ElkLogFileRepo>()) }
            factory<ClearLogsUC> { ClearLogsUCImpl(get<ElkLogFileRepo>()) }
            factory<GetLogFilesUC> { GetLogFilesUCImpl(get<ElkLogFileRepo>()) }
            factory<ClearCrashReportsUC> { ClearCrashReportsUCImpl(get<ElkLogFileRepo>()) }
            factory<IsElkSupportedOnCurrentBackendUC> { IsElkSupportedOnCurrentBackendUCImpl(get<BackendServiceProvider>()) }
            factory<SendCrashReportUC> { SendCrashReportUCImpl(get<ElkLogFileRepo>()) }
            // Builds a new tree on every request, so a tree held by Timber is not the one a later
            // resolve returns.
            factory { ElkLoggerTree(androidContext(), get<GetCurrentAccountIdUC>(), get<FileUtils>()) }
            // Callers must supply logLimit with parametersOf. Passing null is allowed by the type
            // and is handed on unchanged as customTimeWindowInMilliSeconds.
            factory { (logLimit: Long?) ->
                ProdElkLoggerTree(
                    context = androidContext(),
                    getCurrentAccountIdUC = get<GetCurrentAccountIdUC>(),
                    getProcessLifecycle = get<LifecycleProvider>(),
                    isNetworkConnectedUC = get<NetworkStatusSource>(),
                    isWifiConnectedUC = get<MobileDataSource>(),
                    getCurrentTimeMillisUC = get<ApplianceSettingsProvider>(),
                    fileProvider = get<FileUtils>(),
                    messageDigest = Sha256Digest,
                    customTimeWindowInMilliSeconds = logLimit,
                )
            }
            // Definitions in this block can be resolved only through a scope created for
            // LoggerScope. Scoped instances live until that scope is closed, and a new scope
            // builds new ones.
            scope<LoggerScope> {
                // Lookups in here for types not defined in the scope, such as FileContentProvider,
                // fall back to the root definitions.
                scoped<ElkLoggerDataSource> {
                    ElkLoggerDataSourceImpl(
                        get<FileContentProvider>(),
                        get<RestClientProvider>(),
                        get<ElkTimeFormatter>(),
                    )
                }
                scoped<ElkContextProvider> { DefaultElkContextProvider(get<SecureStringProvider>()) }
                // Receives the same ElkTimeFormatter instance as the data source within one scope,
                // because both resolve the scoped definition.
                scoped<ElkFormatter> {
                    ElkFormatterImpl(
                        get<ElkContextProvider>(),
                        get<ElkTimeFormatter>(),
                        get<BackendServiceProvider>(),
                    )
                }
                // Is declared after its users, which works because Koin resolves definitions
                // lazily at get time and not in declaration order.
                scoped<ElkTimeFormatter> { ElkTimeFormatterImpl() }
                scoped<LogEntryFactory> {
                    ElkLogEntryFactory(
                        get<ApplianceSettingsProvider>(),
                        get<AppVersionProvider>(),
                        get<PhoneVersionProvider>(),
                        get<OSVersionProvider>(),
                    )
                }
                // Factories inside the scope give a new repo each time, but every repo wraps the
                // single scoped data source.
                factory<ElkLoggerDataRepo> { ElkLoggerDataRepoImpl(get<ElkLoggerDataSource>()) }
                factory<LogFileProcessor> { LogFileProcessorImpl(get()) }
                factory<CreateLogReportUC> { CreateLogReportUCImpl(get()) }
                factory<ReadLogFileUC> { ReadLogFileUCImpl(get()) }
                // SendLogsToElkUCImpl reaches the network only through the repo, then the scoped
                // data source and its RestClientProvider.
                factory<SendLogsToElkUC> {
                    SendLogsToElkUCImpl(
                        get<ElkLoggerDataRepo>(),
                    )
                }
            }
            // Needs an Int passed with parametersOf, and resolving it without that parameter
            // fails.
            factory { (fileLimit: Int) -> PackageTagTree(fileLimit) }
            // Takes no dependencies, so each instance can be built without the container providing
            // anything.
            factory<StartCoreLoggingUC> { StartCoreLoggingUCImpl() }
            factory<StopCoreLoggingUC> { StopCoreLoggingUCImpl() }
        }
}
