/*
 * Sets up the app when its process starts, but only in a process whose name is in the allowed
 * list. There it installs an HTTP response cache, starts JodaTimeAndroid and Koin, configures
 * feature toggles and A/B testing, starts the bootstrapper and the older container, and registers
 * a foreground observer. The process name found in onCreate is kept and checked again in
 * onConfigurationChanged, so configuration changes reach the localization only where the
 * bootstrapper was set up. It also exposes the running instance and one lazily built, shared
 * thread pool. On API 31 and later any existing default uncaught-exception handler is wrapped, in
 * every process.
 */
package com.telvivel.welvirix.app;

import static org.koin.java.KoinJavaComponent.get;

import app.toggles.ToggleConfigurator;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.HttpResponseCache;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.abtesting.AbTestingRepository;

import com.telvivel.welvirix.app.homeappliance.usecases.FeatureToggleSyncUC;
import com.telvivel.welvirix.app.services.datastore.KeyValueStore;
import com.telvivel.welvirix.app.services.datastore.StoreKey;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public class Application extends android.app.Application {

    private static final String LOG_TAG = "APPLICATION_LOG";
    /**
     * Only a process with one of these exact names runs the full setup in onCreate. Any other name
     * gets only the crash-handler step, including the empty string returned when the pid is not
     * found.
     */
    private static final List<String> ALLOWED_PROCESS_NAMES =
            CollectionUtils.listOf("com.telvivel.welvirix.android.dev",
                    "com.telvivel.welvirix.android.val",
                    "com.telvivel.welvirix.android.ops",
                    "com.telvivel.welvirix.android.fair",
                    "com.telvivel.welvirix.android.release",
                    "com.telvivel.welvirix.android.release.china",
                    "com.telvivel.welvirix.android.release.na",
                    "com.telvivel.welvirix.android.release.ru");
    /**
     * Monitor for the one-time creation of threadPoolExecutor in getExecutor.
     */
    private static final Object EXECUTOR_LOCK = new Object();


    /**
     * Set at the start of onCreate, so getInstance returns null before that.
     */
    private static Application instance;

    /**
     * Volatile so that a pool published inside the lock is seen fully built by threads that read
     * it without the lock.
     */
    private static volatile ThreadPoolExecutor threadPoolExecutor;

    /**
     * Filled in onCreate and read by onConfigurationChanged to repeat the allowed-process check.
     */
    private String processName;

    public static Application getInstance() {
        return instance;
    }

    // Returns the name of the process this code runs in, or an empty string if it is not found.
    private String getCurrentProcessName(final Context context) {
        // Matches the entry whose pid equals this process's pid; a missing ActivityManager or a
        // null list falls through to the empty string.
        final int processId = android.os.Process.myPid();
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        final List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
        if (infoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : infoList) {
                if (processInfo.pid == processId) {
                    return processInfo.processName;
                }
            }
        }
        return "";
    }

    public static ThreadPoolExecutor getExecutor() {
        // Double-checked locking: the unlocked read skips the lock once the pool exists, and the
        // second read inside the lock stops two threads that both saw null from each building a
        // pool.
        if (Application.threadPoolExecutor == null) {
            synchronized (EXECUTOR_LOCK) {
                if (Application.threadPoolExecutor == null) {
                    final int availableProcessors = Runtime.getRuntime().availableProcessors();
                    // One thread fewer than the available processors, but at least one.
                    final int coreCount = availableProcessors > 1 ? availableProcessors - 1 : 1;
                    // Core and maximum sizes are equal, so 8 processors give 7 fixed threads, and
                    // 1 or 2 processors give 1. The unbounded queue holds further tasks instead of
                    // rejecting them, and the 1-second keep-alive never shrinks the pool.
                    Application.threadPoolExecutor = new ThreadPoolExecutor(
                            coreCount,
                            coreCount,
                            1,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        return Application.threadPoolExecutor;
    }

    private boolean hasAppVersionChanged() {
        final KeyValueStore keyValueStore = get(KeyValueStore.class);
        // Only reads the stored version and never writes it; any value other than exactly
        // VERSION_NAME, null included, counts as a change.
        final String version = keyValueStore.readString(StoreKey.LAST_USED_APP_VERSION.getStoredKey());
        return BuildConfig.VERSION_NAME.equals(version) == false;
    }

    private void initCoreServices() {
        // Resolved through Koin, so this must run after startDependencyInjection.
        final AbTestingRepository abTestingRepository = get(AbTestingRepository.class);
        abTestingRepository.refresh();
    }

    private void initServices() {
        // Toggles are configured as online unless the default flags report offline mode, and are
        // told whether the version changed; only after that are the enabled toggles pushed.
        final boolean onlineMode = DefaultAppFeatureFlags.INSTANCE.isOfflineMode() == false;
        final ToggleConfigurator ToggleConfigurator = get(ToggleConfigurator.class);
        ToggleConfigurator.configure(onlineMode, hasAppVersionChanged());

        final FeatureToggleSyncUC UC = get(FeatureToggleSyncUC.class);
        UC.pushEnabledFeatureToggles();
    }

    private void installHttpCache(@Nullable final Context context) {
        if (context == null) {
            return;
        }
        final File cacheDir = context.getCacheDir();
        try {
            // The size is 1024 * 1024 * 30 = 31,457,280 bytes (30 MiB), in the app cache
            // directory; an IOException is logged and startup goes on without the cache.
            HttpResponseCache.install(cacheDir, 1024L * 1024 * 30);
        } catch (final IOException exception) {
            Timber.tag(LOG_TAG).e(exception);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bootstrapper is initialized only in allowed processes, so elsewhere the change goes
        // only to the superclass.
        if (ALLOWED_PROCESS_NAMES.contains(processName)) {
            AppBootstrapper.getInstance().getLocalization().handleConfigurationChange(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application.instance = this;

        processName = getCurrentProcessName(this);

        if (ALLOWED_PROCESS_NAMES.contains(processName)) {
            installHttpCache(Application.instance);

            JodaTimeAndroid.init(this);

            Timber.tag(LOG_TAG).v("Application.onCreate: initialization allowed, process: %s", processName);

            // Larger RxJava ring buffer size.
            System.setProperty("rx.ring-buffer.size", "128");
            // Koin must start before initServices and initCoreServices, which look up their
            // objects with get.
            InitializeKoin.startDependencyInjection(this);
            initServices();
            initCoreServices();

            final AppBootstrapper appBootstrapper = AppBootstrapper.getInstance();
            appBootstrapper.initialize();
            appBootstrapper.startServices();
            // The older screens' container starts with it: its hub manager (the login's countries)
            // and its session (the backend of the REST service, the app-supported check).
            AppContainer.getInstance().initialize();
            AppContainer.getInstance().startSession();

            ProcessLifecycleOwner.get().getLifecycle().addObserver(ForegroundLifecycleObserver.INSTANCE);
        } else {
            Timber.tag(LOG_TAG).v("Application.onCreate: initialization denied, process: %s", processName);
        }

        // Runs in every process, allowed or not. The current default handler is wrapped in
        // UncaughtExceptionFilter only when one is already set.
        if (Build.VERSION.SDK_INT >= 31) {
            Thread.UncaughtExceptionHandler currentExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (currentExceptionHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionFilter(currentExceptionHandler));
            }
        }
    }
}
