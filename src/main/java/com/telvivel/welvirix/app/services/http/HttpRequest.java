/*
 * Builds an HTTP request step by step (method, URL, query parameters, headers, body parameters,
 * download file), runs it as a prioritized task on a shared pausable thread pool and returns the
 * outcome as a jdeferred promise. The worker thread may first attach an OAuth bearer token. It
 * then sends the request over HttpURLConnection, using a TLS socket factory from Koin, and streams
 * the response into memory or into a file. Responses that carry an ETag go into a process-wide
 * cache keyed by a hash of URL, headers and account id; that cache is persisted through a
 * FileManager and reused through If-None-Match, so a 304 can resolve with the stored response.
 * Failures become Error objects and a partly written download file is deleted; setters belong
 * before execute, since the task reads the request's fields and maps when it runs.
 */
package com.telvivel.welvirix.app.services.http;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.event_bus.RefreshTokenUpdatedEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.HttpErrorCode;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.data.OAuthData;
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.PropertyAccessor;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.SafeCallKt;
import com.telvivel.welvirix.app.utils.gson.GsonUtils;
import com.telvivel.welvirix.shared.restclient.extensions.ObfuscateRestSensitiveLogDataKt;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import android.Manifest;

import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.permissions.PermissionService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.tls.HostnameVerifierDisabledCheck;
import app.tls.SslSocketFactoryProvider;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredObject;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.impl.DeferredObject;
import org.koin.java.KoinJavaComponent;

/**
 * The type parameter lets each setter return (T) this, so a subclass declared as HttpRequest<Sub>
 * keeps its own type through a chain of calls; the cast is unchecked.
 */
public class HttpRequest<T extends HttpRequest> {

    /**
     * Name under which the whole response cache map is written and read through FileManager in
     * INTERNAL storage.
     */
    private static final String CACHE_KEY = "cached_responses";
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(HttpRequest.class);
    /**
     * Shared by every request in the process and guarded by cacheLock; maps the string from
     * buildCacheKey to a response that carried an ETag.
     */
    private static Map<String, HttpResponse> responseCache = new HashMap<>();
    /**
     * Set once a persisted map has been loaded, so later constructors skip the disk read; it stays
     * false while nothing is stored, and each new request with a FileManager then reads again.
     */
    private static boolean cacheLoaded = false;
    private static final Object cacheLock = new Object();

    /**
     * Held while a task is handed to an executor in executeAsync.
     */
    private static final Object executeLock = new Object();
    /**
     * One queue shared by every executor createExecutor builds, so waiting tasks are ordered by
     * RequestTask.compareTo rather than by arrival; a PriorityBlockingQueue needs Comparable
     * elements, which RequestTask is.
     */
    private static final PriorityBlockingQueue<Runnable> requestQueue = new PriorityBlockingQueue<>();
    /**
     * Static, so pausing, resuming or recreating it affects all background requests at once.
     */
    private static PausableThreadPoolExecutor executor = createExecutor();

    @NonNull
    protected final Map<String, Object> params;
    protected final String httpMethod;
    protected final String baseUrl;
    protected final List<Pair<String, String>> queryParams;
    protected final FileManager fileManager;
    protected final Account account;
    protected SecureKeyValueStore dataStore;
    protected byte[] body;
    protected File downloadFile;
    /**
     * Content-type flags set by sendRequest from each response; hcaJson starts true, so until a
     * content type is seen an error status is rejected with only its code.
     */
    protected boolean hcaJson = true;
    protected boolean jsonResponse = false;
    protected boolean problemJson = false;
    @NonNull
    protected SslSocketFactoryProvider sslProvider;
    @NonNull
    protected HostnameVerifierDisabledCheck securityConfig;
    @NonNull
    private final ResourceHelper resourceProvider;

    /**
     * Values are sent through toString; entries whose value is null are skipped both when sending
     * and in the cache key.
     */
    private final Map<String, Object> headers;
    /**
     * Set by every branch of handleException and read by disconnectAndCleanup to delete a partly
     * written downloadFile; it belongs to the request, not to a single task.
     */
    private boolean downloadFailed;
    /**
     * True sends the task to the shared pool, false to Application.getExecutor().
     */
    private boolean backgroundExecution;
    private boolean cacheEnabled;
    @Nullable
    private final EventBus eventBus;
    @Nullable
    private PermissionService permissionService;
    /**
     * Read only in executeAt, together with permissionService.
     */
    private boolean externalDownload;

    /**
     * Collects the request's fixed parts, turns background execution and caching on by default,
     * and, while no persisted map has been loaded yet, loads it into the static cache when a
     * FileManager is given.
     */
    protected HttpRequest(String httpMethod,
                          String baseUrl,
                          Account account,
                          FileManager fileManager,
                          @NonNull ResourceHelper resourceProvider,
                          SecureKeyValueStore secureKeyValueStore,
                          @Nullable EventBus eventBus) {
        this.queryParams = CollectionUtils.listOf();
        this.headers = new HashMap<>();
        this.params = new HashMap<>();
        this.downloadFailed = false;
        this.backgroundExecution = true;
        this.cacheEnabled = true;
        this.httpMethod = httpMethod;
        this.baseUrl = baseUrl;
        this.account = account;
        this.fileManager = fileManager;
        this.resourceProvider = resourceProvider;
        this.dataStore = secureKeyValueStore;
        this.eventBus = eventBus;
        // Set-up Injections via Koin
        this.sslProvider = KoinJavaComponent.get(SslSocketFactoryProvider.class);
        this.securityConfig = KoinJavaComponent.get(HostnameVerifierDisabledCheck.class);

        // The stored object replaces the in-memory map wholesale through an unchecked cast;
        // getCachedResponse clears the map if an entry later turns out not to be an HttpResponse.
        if (fileManager != null && !cacheLoaded) {
            Object cachedResponses = fileManager.readObject(CACHE_KEY, FileManager.CacheType.INTERNAL);
            if (cachedResponses != null) {
                synchronized (cacheLock) {
                    responseCache = (Map<String, HttpResponse>) cachedResponses;
                    cacheLoaded = true;
                }
            }
        }
    }

    /**
     * Runs as the done filter in executeAsync and passes the response through unchanged. For JSON,
     * HCA JSON or plain text it decodes the body as UTF-8 and logs it through the log helper for
     * baseUrl; for other types it logs only the body length, "0" when readBody is null. Any
     * exception while logging is caught, so logging cannot turn a success into a failure.
     */
    private HttpResponse logResponse(HttpResponse response) {
        try {
            String contentType = response.getHeader("Content-Type");
            if (contentType != null
                    && (contentType.contains("application/json")
                    || contentType.contains("application/vnd.bsh.hca.v1+json")
                    || contentType.contains("text/plain"))) {
                final String body = new String(response.readBody(), StandardCharsets.UTF_8);
                LOG.warn(
                        "HTTP request finished successfully: {} {}; \nheaders = {}, \nbody = {}",
                        httpMethod,
                        buildUrl(),
                        response.getHeaders(),
                        ObfuscateRestSensitiveLogDataKt.obfuscateForUrl(body, baseUrl));
            } else {
                LOG.warn(
                        "HTTP request finished successfully: {} {}; \nheaders = {}, \nbody length = {}",
                        httpMethod,
                        buildUrl(),
                        response.getHeaders(),
                        response.readBody() == null ? "0" : response.readBody().length);
            }
        } catch (Exception e) {
            LOG.info(e.getMessage());
        }

        return response;
    }

    /**
     * Fail filter in executeAsync: logs at verbose level and returns the same Error.
     */
    private static Error logError(Error error) {
        LOG.verbose("HTTP request failed with error: {}", error);

        return error;
    }

    /**
     * Acts on the static pool only, so requests run with setBackgroundExecution(false) are not
     * affected.
     */
    public static void pauseExecutor() {
        if (executor != null) {
            executor.pause();
        }
    }

    public static void resumeExecutor() {
        if (executor != null) {
            executor.resume();
        }
    }

    /**
     * shutdownNow returns the tasks that never started; each RequestTask among them has its
     * promise rejected as canceled, so no caller waits forever. Running tasks are interrupted by
     * the pool, and run and sendRequest check the interrupt flag themselves. The new pool reuses
     * the same static queue.
     */
    public static void recreateExecutor() {
        for (Runnable task : executor.shutdownNow()) {
            if (task instanceof HttpRequest.RequestTask) {
                ((HttpRequest.RequestTask) task).cancelRequest();
            }
        }
        executor = createExecutor();
    }

    /**
     * Clears memory only; the persisted copy is replaced the next time a response is cached, when
     * the then-current map is written.
     */
    public static void clearResponseCache() {
        synchronized (cacheLock) {
            responseCache.clear();
        }
    }

    /**
     * Core and maximum size are both the processor count, e.g. 8 on an 8-core device, so when all
     * threads are busy further tasks wait in the priority queue; no thread above core size is ever
     * created, so the one-second keep-alive does not come into play.
     */
    private static PausableThreadPoolExecutor createExecutor() {
        int nthreads = Runtime.getRuntime().availableProcessors();
        return new PausableThreadPoolExecutor(nthreads, nthreads, 1, TimeUnit.SECONDS,
                (PriorityBlockingQueue<Runnable>) requestQueue);
    }

    private String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        if (!queryParams.isEmpty()) {
            urlBuilder.append("?");
        }
        int i = 0;
        for (Pair<String, String> queryParam : queryParams) {
            urlBuilder.append(queryParam.first);
            urlBuilder.append("=");
            urlBuilder.append(queryParam.second);
            if (i < queryParams.size() - 1) {
                urlBuilder.append("&");
            }
            i++;
        }
        return urlBuilder.toString();
    }

    /**
     * Wraps the task's deferred so callers' callbacks run in the given scope after passing through
     * logResponse or logError. If execute throws, for instance when a shut-down pool refuses the
     * task, the promise is rejected as HTTP_REQUEST_CANCELED instead of the exception reaching the
     * caller.
     */
    private Promise<HttpResponse, Error, Float> executeAsync(AndroidExecutionScope scope, Priority priority) {
        final Deferred<HttpResponse, Error, Float> deferred = new DeferredObject<>();
        // The task gets the request's own params map and body array, not copies, so changes made
        // before the task runs are seen by it.
        final RequestTask requestTask = new RequestTask(deferred, priority, params, body);

        synchronized (executeLock) {
            try {
                if (backgroundExecution) {
                    executor.execute(requestTask);
                } else {
                    Application.getExecutor().execute(requestTask);
                }
            } catch (Exception e) {
                LOG.info(e.getMessage());
                deferred.reject(Error.fromInternalCode(InternalErrorCode.HTTP_REQUEST_CANCELED, resourceProvider));
            }
        }

        return new AndroidDeferredObject<>(deferred.promise(), scope)
                .then((org.jdeferred.DoneFilter<HttpResponse, HttpResponse>) this::logResponse, (org.jdeferred.FailFilter<Error, Error>) HttpRequest::logError);
    }

    public static <T extends HttpRequest> HttpRequest<T> create(String url,
                                                                Account account,
                                                                FileManager fileManager,
                                                                @NonNull ResourceHelper resourceProvider,
                                                                SecureKeyValueStore secureKeyValueStore,
                                                                @Nullable EventBus eventBus) {
        // Always a GET; the type argument is whatever the caller asks for.
        return new HttpRequest<T>("GET", url, account, fileManager, resourceProvider, secureKeyValueStore, eventBus);
    }

    /**
     * GET request for callers of the file storage and permission services. The file storage is not
     * needed: the response cache is only persisted through a FileManager.
     */
    public static HttpRequest get(String url,
                                  Account account,
                                  FileStorage fileStorage,
                                  @NonNull ResourceHelper resourceProvider,
                                  @Nullable PermissionService permissionService) {
        // With no FileManager this request neither loads the persisted cache nor writes responses
        // to disk, though it still reads and fills the in-memory cache.
        HttpRequest request = new HttpRequest("GET", url, account, null, resourceProvider, null, null);
        request.permissionService = permissionService;
        return request;
    }

    /**
     * Null means run sends no Authorization header; an override that returns data makes run wait
     * for handleAuthState before sending.
     */
    @Nullable
    protected OAuthData getOAuthData() {
        return null;
    }

    public boolean isBackgroundExecution() {
        return backgroundExecution;
    }

    public T setBackgroundExecution(boolean backgroundExecution) {
        this.backgroundExecution = backgroundExecution;
        return (T) this;
    }

    /**
     * With a file set, the body is streamed into it and the response carries no in-memory data; a
     * failed transfer deletes the file.
     */
    public T setDownloadFile(File file) {
        this.downloadFile = file;
        return (T) this;
    }

    /** external: the file lies in external storage, which needs the write permission. */
    public T setDownloadFile(File file, boolean external) {
        this.externalDownload = external;
        return setDownloadFile(file);
    }

    /** The shared thread pool is the background execution (see executeAsync). */
    public T setUseThreadPool(boolean useThreadPool) {
        return setBackgroundExecution(useThreadPool);
    }

    /**
     * When off, run neither reads the cache nor sends If-None-Match, and sendRequest stores
     * nothing.
     */
    public T setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return (T) this;
    }

    /**
     * Shallow merge: top-level keys replace existing ones; nested maps are not merged.
     */
    public T addParams(Map<String, Object> params) {
        this.params.putAll(params);
        return (T) this;
    }

    /**
     * A dotted key such as "a.b.c" first makes sure maps exist under "a" and then under "a"'s "b",
     * creating empty HashMaps where missing, then passes the full key to
     * PropertyAccessor.setProperty. A non-map value already stored at one of those segments makes
     * the cast throw ClassCastException.
     */
    public T addParam(String key, Object value) {
        String[] splitKeys = key.split("\\.");
        Map<String, Object> parentObject = params;
        if (splitKeys.length > 1) {
            for (int i = 0; i < splitKeys.length - 1; i++) {
                if (!parentObject.containsKey(splitKeys[i])) {
                    parentObject.put(splitKeys[i], new HashMap<>());
                }
                parentObject = (Map<String, Object>) parentObject.get(splitKeys[i]);
            }
        }
        PropertyAccessor.setProperty(params, key, value, resourceProvider);

        return (T) this;
    }

    /**
     * Headers apply to every later run of this request and also feed the cache key.
     */
    public T addHeader(String key, Object value) {
        headers.put(key, value);
        return (T) this;
    }

    public T addQueryParam(String key, String value) {
        queryParams.add(new Pair<>(key, value));
        return (T) this;
    }

    /**
     * An explicit body takes the place of any params in buildRequestBody and is logged only by
     * length.
     */
    public T setBody(@NonNull byte[] body) {
        this.body = body;
        return (T) this;
    }

    /**
     * Resolves with the raw HttpResponse and Error, unlike execute.
     */
    public Promise<HttpResponse, Error, Float> executeDefault() {
        return executeWithPriority(Priority.MEDIUM);
    }

    /**
     * executeDefault with the response as a CachedResponse and the error as a ServiceError. A
     * download into external storage is refused while the write permission is not granted.
     */
    public Promise<CachedResponse, ServiceError, Float> execute() {
        return executeAt(Priority.MEDIUM);
    }

    /** execute at the given priority. */
    public Promise<CachedResponse, ServiceError, Float> executeAt(Priority priority) {
        // The check runs only when externalDownload is set and a permissionService exists;
        // otherwise the request goes out unchecked. The early rejection never reaches the
        // executor.
        if (externalDownload && permissionService != null
                && !permissionService.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return new DeferredObject<CachedResponse, ServiceError, Float>()
                    .reject(ServiceError.fromErrorCode(ErrorCode.PERMISSION_NOT_GRANTED, resourceProvider));
        }
        // For a file download the CachedResponse gets the file and a null body, so the stored
        // bytes are not read into memory; otherwise it gets readBody(). The URL is rebuilt at
        // completion, so it reflects the query parameters at that time.
        return executeWithPriority(priority).then(
                (org.jdeferred.DoneFilter<HttpResponse, CachedResponse>) response -> CachedResponse.create(response.getResponseCode(),
                        response.getHeaders(), response.getFile(), response.getFile() != null ? null : response.readBody(), buildUrl()),
                (org.jdeferred.FailFilter<Error, ServiceError>) error -> ServiceError.fromError(error, resourceProvider));
    }

    public Promise<HttpResponse, Error, Float> executeWithPriority(Priority priority) {
        // In BACKGROUND scope the done and fail callbacks are delivered off the main thread.
        return executeAsync(AndroidExecutionScope.BACKGROUND, priority);
    }

    //region: Request task
    class RequestTask implements Runnable, Comparable<RequestTask> {

        /**
         * Settled once by whichever of run, sendRequest, handleException or cancelRequest gets
         * there first; a jdeferred DeferredObject throws if resolved or rejected a second time.
         */
        private final Deferred<HttpResponse, Error, Float> deferred;
        private final Priority priority;
        private final Map<String, Object> requestParams;
        private final byte[] requestBody;
        /**
         * Set at the start of run so sendRequest can check that thread's interrupt flag later;
         * sendRequest may run on a token thread, where this still names the pool thread.
         */
        private Thread workerThread;

        RequestTask(Deferred<HttpResponse, Error, Float> deferred,
                    Priority priority,
                    Map<String, Object> params,
                    byte[] body) {
            this.deferred = deferred;
            this.priority = priority;
            this.requestParams = params;
            this.requestBody = body;
        }

        /**
         * Returns other minus this, so a task whose Priority value is 3 sorts before one with 1: 1
         * - 3 = -2 puts this task first.
         */
        @Override
        public int compareTo(@NonNull RequestTask requestTask) {
            // higher priority first
            return requestTask.priority.getValue() - this.priority.getValue();
        }

        /**
         * Runs on an executor thread: checks for an interrupt, prepares the cache lookup, opens
         * and configures the connection, then waits for the optional token step before sendRequest
         * does the network work. Exceptions thrown before the send reject the promise through
         * handleException and close the connection here.
         */
        @Override
        public void run() {
            workerThread = Thread.currentThread();
            // Lowers this thread's scheduling priority so network work yields to the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // A task interrupted before it starts rejects as canceled instead of opening a
            // connection.
            if (workerThread.isInterrupted()) {
                cancelRequest();
                return;
            }

            String url = buildUrl();
            // The key is computed before If-None-Match is added below, so on a first run that
            // header does not change it; a second run of the same request object includes it,
            // since headers keeps it.
            String cacheKey = buildCacheKey();
            HttpURLConnection connection = null;
            HttpResponse cachedResponse = cacheEnabled ? getCachedResponse(cacheKey) : null;

            // A conditional request is sent only when the cached response has a non-empty ETag and
            // its file, if any, still exists; otherwise a 304 would leave nothing to serve.
            if (cachedResponse != null && cachedResponse.getETag() != null && !cachedResponse.getETag().isEmpty()) {
                if (cachedResponse.getFile() == null || cachedResponse.getFile().exists()) {
                    addHeader("If-None-Match", cachedResponse.getETag());
                }
            }

            try {
                // Built before logging so the log shows what will be sent.
                byte[] requestBody = buildRequestBody();
                // Three cases: an explicit body logs only its length, e.g. "length: 512"; a body
                // built from params is logged with the listed password fields masked; an empty
                // body logs "(null)".
                String logBody = this.requestBody != null
                        ? "length: " + Integer.toString(this.requestBody.length)
                        : requestBody.length > 0
                        ? ObfuscateRestSensitiveLogDataKt.obfuscateForUrl(maskSensitiveFields(
                        new String(requestBody, StandardCharsets.UTF_8),
                        CollectionUtils.listOf("password", "oldPassword", "changedPassword")),
                        baseUrl) : "(null)";

                LOG.debug("Calling HTTP {} {}; headers = {}, body = {}", httpMethod, url, headers, logBody);
                // Progress 0 marks the start; sendRequest reports fractions and 1 at the end.
                deferred.notify(0f);

                URL urlObject = new URL(url);
                // openConnection does not connect yet; that happens at the first response access
                // in sendRequest.
                HttpURLConnection httpUrlConnection = (HttpURLConnection) urlObject.openConnection();
                connection = httpUrlConnection;

                if (httpUrlConnection instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;
                    // A TLS setup failure rejects with TLS_INITIALIZATION_ERROR and stops before
                    // anything is sent.
                    if (!configureTls(url, httpsUrlConnection)) {
                        deferred.reject(
                                Error.fromInternalCode(InternalErrorCode.TLS_INITIALIZATION_ERROR, resourceProvider));
                        return;
                    }
                }

                // 10,000 ms for connecting and for each read, so a stalled transfer ends in a
                // SocketTimeoutException, which handleException reports as canceled.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoInput(true);
                // The platform's HTTP cache is turned off; this class keeps its own ETag cache.
                connection.setUseCaches(false);
                connection.setRequestMethod(httpMethod);
                // Asks the server not to keep the connection alive, so each request uses its own
                // connection.
                connection.setRequestProperty("Connection", "close");

                // set headers
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    if (entry.getValue() != null) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue().toString());
                    }
                }

                // Gate between the token step and the send; the send starts only once it resolves.
                Deferred<String, Exception, Void> authDeferred = new DeferredObject<>();
                final HttpURLConnection finalConnection = connection;

                OAuthData oAuthData = getOAuthData();
                // A bearer token is attached only when OAuth data exists.
                // In every other case the send continues immediately with no Authorization header.
                if (oAuthData != null) {
                    AuthState currentAuthState = oAuthData.getAuthState();
                    AuthFlowHandler oAuthHandler = oAuthData.getOAuthHandler();
                    // Read before handleAuthState runs, because the callback must know whether the
                    // token was stale when the request began, to decide whether to save and
                    // announce the new state.
                    final boolean requiresReload = currentAuthState.getNeedsTokenRefresh();
                    // The callback hands its work to refreshToken, which runs it on a new thread.
                    oAuthHandler.handleAuthState(currentAuthState, (newAccessToken, newIdToken, ex) ->
                            refreshToken(authDeferred, requiresReload, currentAuthState, finalConnection, newAccessToken, newIdToken, ex));
                } else {
                    // Resolved at once here, so the done callback below runs straight away on this
                    // thread.
                    authDeferred.resolve(null);
                }

                final byte[] finalRequestBody = requestBody;
                // The send starts only after authDeferred resolves. A token failure is routed to
                // handleException instead. The send closes the connection itself, maybe later on
                // the token's thread, so only a failure here closes it.
                authDeferred.fail(this::handleException).done(token ->
                        sendAfterAuth(url, cacheKey, cachedResponse, finalRequestBody, finalConnection, token));
            } catch (Exception e) {
                // Failures here come before the send, so the connection is closed here; once the
                // send has started, sendRequest closes it.
                handleException(e);
                disconnectAndCleanup(connection);
            }
        }

        /**
         * Runs once authDeferred resolves, on the thread that resolved it.
         */
        private void sendAfterAuth(String url, String cacheKey, HttpResponse cachedResponse, byte[] requestBody, HttpURLConnection connection, String idToken) {
            sendRequest(url, cacheKey, cachedResponse, requestBody, connection);
        }

        /**
         * Delegates to the platform's default hostname verifier for the host and TLS session.
         */
        private static boolean acceptAnyHostname(String hostname, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }

        /**
         * Replaces the value of each named JSON field with "Hidden", e.g. {"password":"abc"}
         * becomes {"password":"Hidden"}; the contains check skips the regex for names that are
         * absent. The pattern needs the name followed directly by quote, colon, quote, as Gson
         * writes string values.
         */
        private String maskSensitiveFields(String input, List<String> fieldsToMask) {
            for (String field : fieldsToMask) {
                if (input.contains(field)) {
                    input = input.replaceAll(String.format("%s\":\".[^\"]*\"", field),
                            String.format("%s\":\"Hidden\"", field));
                }
            }
            return input;
        }

        private boolean configureTls(String url, HttpsURLConnection connection) {
            try {
                // The provider chooses the socket factory for each URL.
                connection.setSSLSocketFactory(sslProvider.createSslSocketFactory(url));
                // The connection's hostname verifier is replaced only when this configuration
                // reports it disabled.
                if (HttpRequest.this.securityConfig.isHostnameVerifierDisabled()) {
                    connection.setHostnameVerifier(RequestTask::acceptAnyHostname);
                }
                return true;
            } catch (Exception tlsException) {
                // Any exception from the provider is logged and reported as false, which run turns
                // into TLS_INITIALIZATION_ERROR.
                LOG.error("Could not initialize certificate validation for rest request: HTTP {} {} ", HttpRequest.this.httpMethod, url);
                return false;
            }
        }

        /**
         * Joins the URL, each non-null header as "key:value;" and the account id, then returns the
         * Java string hash of that text as a signed decimal string. The same URL fetched for two
         * accounts gets two entries.
         */
        private String buildCacheKey() {
            StringBuilder cacheKeyBuilder = new StringBuilder();
            cacheKeyBuilder.append(buildUrl());
            cacheKeyBuilder.append(";");
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                if (header.getValue() == null) {
                    continue;
                }
                cacheKeyBuilder.append(header.getKey());
                cacheKeyBuilder.append(":");
                cacheKeyBuilder.append(header.getValue().toString());
                cacheKeyBuilder.append(";");
            }

            Account account = HttpRequest.this.account;
            if (account != null) {
                cacheKeyBuilder.append(account.getAccountId());
            }

            return Integer.toString(cacheKeyBuilder.toString().hashCode());
        }

        /**
         * Rejects only a promise that is still pending, so a call after completion does nothing;
         * used for interrupts and by recreateExecutor for tasks that never ran.
         */
        private void cancelRequest() {
            if (deferred != null && deferred.isPending()) {
                deferred.reject(Error.fromInternalCode(InternalErrorCode.HTTP_REQUEST_CANCELED, resourceProvider));
                LOG.debug("HttpRequest was stopped. Thread was interrupted.");
            }
        }

        /**
         * Runs on the thread that resolved authDeferred: the pool thread or a token thread. Sends
         * the body and reads the status, then takes one of four paths: early rejection for HCA
         * JSON errors, cancellation on interrupt, the cached response on 304, or reading the body.
         * The finally block closes the output stream and the connection on every path.
         */
        private void sendRequest(String url, String cacheKey, HttpResponse cachedResponse, byte[] requestBody, HttpURLConnection connection) {
            // Codes from 400 up count as errors, as do codes below 200.
            final int errorPrefix = 400;
            OutputStream outputStream = null;

            try {
                // Only a non-empty body is uploaded; fixed-length mode sends a Content-Length
                // instead of buffering the whole body in the connection.
                if (requestBody != null && requestBody.length > 0) {
                    LOG.verbose("Going to upload {} bytes of body data ", requestBody.length);
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(requestBody.length);
                    connection.getOutputStream().write(requestBody);
                }

                // getContentType sends the request and reads the response headers if that has not
                // happened yet.
                String contentType = connection.getContentType();
                // A 304 often has no Content-Type, so the cached one then decides the flags.
                if (contentType == null && cachedResponse != null) {
                    contentType = cachedResponse.getHeader("Content-Type");
                }
                // With no type known, the flags keep their previous values; they are instance
                // fields shared by every run of this request.
                if (contentType != null) {
                    hcaJson = contentType.contains("application/vnd.bsh.hca.v1+json");
                    problemJson = contentType.contains("application/problem+json");
                    jsonResponse = contentType.contains("application/json");
                }
                int responseCode = getResponseCode(connection);
                // Example: 404 is an error, 304 is not, 199 is.
                boolean containsError = responseCode < 200 || responseCode >= errorPrefix;
                // With HCA JSON an error body is never read; the promise is rejected with the
                // status code alone.
                if (hcaJson && containsError) {
                    LOG.info("Request to {} failed with responseCode: {}", baseUrl, responseCode);
                    connection.disconnect();
                    deferred.reject(Error.fromHttpCode(responseCode, resourceProvider));
                    return;
                } else if (workerThread.isInterrupted()) {
                    cancelRequest();
                    return;
                } else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED && cachedResponse != null && (cachedResponse.getFile() == null || cachedResponse.getFile().exists() && cachedResponse.getFile().equals(downloadFile))) {
                    LOG.verbose("Response has no changes. Returning cached response for HttpRequest: {}", url);
                    deferred.notify(1f);
                    deferred.resolve(cachedResponse);
                } else {
                    outputStream = openOutputStream();
                    // 16 KiB read buffer.
                    byte[] boundary = new byte[16384];
                    // -1 when the server sends no length; progress is then not reported until the
                    // final 1.
                    int contentLength = connection.getContentLength();
                    int bytesRead;
                    long total = 0;

                    // Error bodies come from getErrorStream, because getInputStream throws for
                    // error codes.
                    InputStream responseStream = containsError
                            ? connection.getErrorStream()
                            : connection.getInputStream();
                    while ((bytesRead = responseStream.read(boundary, 0, boundary.length)) != -1) {
                        outputStream.write(boundary, 0, bytesRead);

                        total += bytesRead;
                        if (contentLength != -1) {
                            // Example: 8,192 of 32,768 bytes read gives 0.25.
                            deferred.notify((float) total / contentLength);
                        }
                    }

                    outputStream.flush();
                    // Stays null for file downloads, where the bytes went to downloadFile.
                    byte[] data = null;
                    if (outputStream instanceof ByteArrayOutputStream) {
                        data = ((ByteArrayOutputStream) outputStream).toByteArray();
                    }

                    if (containsError) {
                        String body;
                        Object errorData;
                        try {
                            // For a file download data is null, the String constructor throws, and
                            // the rejection carries only the code.
                            body = new String(data, StandardCharsets.UTF_8);
                            errorData = body;
                        } catch (Exception exception) {
                            deferred.reject(
                                    Error.fromHttpCode(responseCode, resourceProvider));
                            return;
                        }
                        LOG.info(
                                "Request to {} failed with reason: {}",
                                baseUrl,
                                ObfuscateRestSensitiveLogDataKt.obfuscateForUrl(body, baseUrl));

                        // JSON and problem+json bodies are parsed by parseJson, and the result of
                        // runOrLogNull takes the place of the raw text; other types pass the text.
                        if (jsonResponse || problemJson) {
                            errorData = SafeCallKt.runOrLogNull(this,
                                    "Could not deserialize body JSON: " + ObfuscateRestSensitiveLogDataKt.obfuscateForUrl(body, baseUrl),
                                    () -> parseJson(body));
                        }

                        deferred.reject(Error.fromHttpCodeWithData(responseCode, errorData, resourceProvider));
                        return;
                    }

                    // Only responses with an ETag are cached; without one the response is returned
                    // and nothing is stored.
                    String eTag = connection.getHeaderField("ETag");
                    HttpResponse httpResponse = HttpResponse.create(
                            responseCode,
                            connection.getHeaderFields(),
                            downloadFile,
                            data, eTag);
                    if (eTag != null && cacheEnabled) {
                        // The put and the disk write run under the same lock as every other cache
                        // access, so the written map is never changed mid-write; each cached
                        // response rewrites the entire map.
                        synchronized (cacheLock) {
                            LOG.warn("Caching response for HttpRequest, URL: {}, KEY: {}, ETAG: {}", url, cacheKey, eTag);
                            responseCache.put(cacheKey, httpResponse);
                            if (HttpRequest.this.fileManager != null) {
                                HttpRequest.this.fileManager.writeObject(responseCache, CACHE_KEY, FileManager.CacheType.INTERNAL);
                            }
                        }
                    }

                    deferred.notify(1f);
                    deferred.resolve(httpResponse);
                }
            } catch (Exception exception) {
                // Failures while sending or reading land here and reject with a mapped error;
                // because handleException sets downloadFailed, the finally block then deletes a
                // partial file.
                handleException(exception);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        LOG.info(e.getMessage());
                    }
                }
                disconnectAndCleanup(connection);
            }
        }

        /**
         * An explicit body wins; otherwise params become a form body or JSON depending on the
         * Content-Type header, and no params give an empty array that sendRequest does not upload.
         */
        private byte[] buildRequestBody() {
            byte[] bodyData;

            // explicitly given body data
            if (requestBody != null) {
                return requestBody;
            }

            Gson gson = new Gson();
            if (requestParams.size() > 0) {
                Object contentType = headers.get("Content-Type");
                // The header must equal this exact string; a value with a charset suffix falls
                // through to JSON. Example: {a=1, b=x} becomes "a=1&b=x", in map order, encoded
                // with the platform charset.
                if ("application/x-www-form-urlencoded".equals(contentType)) {
                    bodyData = TextUtils.join("&",
                            CollectionUtils.map(requestParams.entrySet(), RequestTask::formatEntry)).getBytes();
                } else {
                    // Any other Content-Type, or none, gives a JSON body in UTF-8.
                    bodyData = gson.toJson(requestParams).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                bodyData = new byte[0];
            }
            return bodyData;
        }

        /**
         * Keeps the internal code but replaces title and message with the generic request-failed
         * texts.
         */
        private Error buildError(InternalErrorCode errorCode) {
            Error error = Error.fromInternalCode(errorCode, resourceProvider);
            error.setTitle(resourceProvider.getString(R.string.error_title_request_failed));
            error.setMessage(resourceProvider.getString(R.string.error_message_request_failed_common_hint));
            return error;
        }

        private OutputStream openOutputStream() throws FileNotFoundException {
            // FileOutputStream truncates an existing file; if it cannot be opened, the
            // FileNotFoundException ends in handleException as FILE_NOT_FOUND.
            if (downloadFile != null) {
                return new FileOutputStream(downloadFile);
            } else {
                return new ByteArrayOutputStream();
            }
        }

        /**
         * A miss returns null. If the entry has another type, which the unchecked cast in the
         * constructor allows, the whole cache is cleared and the call counts as a miss.
         */
        private HttpResponse getCachedResponse(String cacheKey) {
            synchronized (cacheLock) {
                Object existingResponseAsObject = responseCache.get(cacheKey);
                if (existingResponseAsObject != null && !(existingResponseAsObject instanceof HttpResponse)) {
                    responseCache.clear();
                    return null;
                }
                return (HttpResponse) existingResponseAsObject;
            }
        }

        /**
         * A first IOException is retried once; a second one propagates to sendRequest's handler.
         */
        private int getResponseCode(HttpURLConnection connection) throws IOException {
            try {
                return connection.getResponseCode();
            } catch (IOException e) {
                return connection.getResponseCode(); // retry once
            }
        }

        /**
         * Parses into a generic Object with the Gson built by GsonUtils.
         */
        private static Object parseJson(String json) {
            Gson gson = GsonUtils.createGson(Object.class);
            return gson.fromJson(json, Object.class);
        }

        /**
         * Example: key a, value 1 becomes "a=1"; both sides are written with toString.
         */
        private static String formatEntry(Map.Entry pair) {
            return String.format("%s=%s", pair.getKey(), pair.getValue());
        }

        /**
         * Runs on the thread started by refreshToken. An AuthorizationException rejects
         * authDeferred, which hands it to handleException. Otherwise the new state is saved and
         * announced only if the token needed a refresh when the request began; then the bearer
         * header is set and authDeferred resolves, which starts the send on this thread.
         */
        private void onTokenRefreshed(AuthorizationException ex,
                                      Deferred authDeferred,
                                      boolean requiresReload,
                                      AuthState currentAuthState,
                                      String accessToken, HttpURLConnection connection) {
            if (ex != null) {
                authDeferred.reject(ex);
            } else {
                if (requiresReload) {
                    LOG.debug("Token successfully refreshed inside HttpRequest. User stays logged in.");
                    // Stored through the request's secure key-value store.
                    account.saveAuthState(currentAuthState, dataStore);
                    if (eventBus != null) {
                        // Sticky, so subscribers that register later still receive the latest
                        // token.
                        eventBus.postSticky(new RefreshTokenUpdatedEvent(accessToken));
                    }
                }

                LOG.debug("account id {} of type {} calling {}", account.getAccountId(), account.loginType(), connection.getURL());
                // Must be set before the send, which is why resolving authDeferred comes last.
                connection.setRequestProperty(HttpHeaderConstants.AUTHORIZATION.getValue(), "Bearer " + accessToken);
                authDeferred.resolve(null);
            }
        }

        private void refreshToken(Deferred authDeferred,
                                  boolean requiresReload,
                                  AuthState currentAuthState,
                                  HttpURLConnection connection,
                                  String accessToken,
                                  String idToken, AuthorizationException ex) {
            // A fresh thread per callback keeps the token work and the send that follows it off
            // the thread that called the callback.
            new Thread(() -> onTokenRefreshed(ex, authDeferred, requiresReload, currentAuthState, accessToken, connection)).start();
        }

        /**
         * Maps an exception to an Error and rejects the promise. The IOException subclasses must
         * stay ahead of the plain IOException branch, since each would match it too; a
         * SocketTimeoutException, being an InterruptedIOException, is reported as canceled. An
         * AuthorizationException from the token step matches no specific branch and ends as
         * HTTP_REQUEST_CANCELED.
         */
        private void handleException(Exception exception) {
            if (exception instanceof UnsupportedEncodingException) {
                // Every branch sets downloadFailed, so disconnectAndCleanup removes a partial
                // download whatever the error.
                downloadFailed = true;
                deferred.reject(buildError(InternalErrorCode.UNSUPPORTED_ENCODING));
            } else if (exception instanceof FileNotFoundException) {
                downloadFailed = true;
                deferred.reject(buildError(InternalErrorCode.FILE_NOT_FOUND));
            } else if (exception instanceof ProtocolException) {
                downloadFailed = true;
                deferred.reject(buildError(InternalErrorCode.PROTOCOL_ERROR));
            } else if (exception instanceof MalformedURLException) {
                downloadFailed = true;
                deferred.reject(buildError(InternalErrorCode.MALFORMED_URL));
            } else if (exception instanceof SSLHandshakeException) {
                downloadFailed = true;
                deferred.reject(buildError(InternalErrorCode.CERTIFICATE_VALIDATION_FAILED));
            } else if (exception instanceof InterruptedIOException) {
                downloadFailed = true;
                deferred.reject(Error.fromInternalCode(InternalErrorCode.HTTP_REQUEST_CANCELED, resourceProvider));
                LOG.debug("HttpRequest was stopped. Thread was interrupted.");
            } else if (exception instanceof IOException) {
                // Generic IO failures carry a hint to check the internet connection.
                downloadFailed = true;
                Error error = Error.fromInternalCode(InternalErrorCode.IO_EXCEPTION, resourceProvider);
                error.setTitle(resourceProvider.getString(R.string.error_title_request_failed));
                error.setMessage(resourceProvider.getString(R.string.error_message_request_failed_check_internet_connection));
                deferred.reject(error);
            } else if (exception instanceof InterruptedException) {
                // An interrupted wait is reported with the HTTP code for an invalid auth token.
                downloadFailed = true;
                deferred.reject(Error.fromHttpCode(HttpErrorCode.AUTH_TOKEN_INVALID.getCode(), resourceProvider));
            } else {
                // Any other exception, runtime ones included, is reported as canceled.
                downloadFailed = true;
                deferred.reject(Error.fromInternalCode(InternalErrorCode.HTTP_REQUEST_CANCELED, resourceProvider));
                LOG.debug("HttpRequest was stopped. Unknown exception: " + exception.toString());
            }
        }

        private void disconnectAndCleanup(HttpURLConnection connection) {
            // Null when the failure came before openConnection.
            if (connection != null) {
                connection.disconnect();
            }

            // Delete downloaded data, if the download failed
            if (downloadFailed && downloadFile != null) {
                // The result of delete is only logged; a file that cannot be removed stays on
                // disk.
                boolean fileDeleted = downloadFile.delete();
                LOG.error("Download of file ({}) failed. Deleting of already downloaded data: ({}).",
                        downloadFile.getName(), fileDeleted ? "SUCCESSFUL" : "FAILED");
            }
        }
    }
//endregion
}
