/*
 * Wires the client's object graph by hand. initialize turns the Context from ComponentBuilder into
 * a chain of providers, each built from earlier ones, ending in rxBleClientProvider, which b()
 * reads. Per-device graphs come from deviceComponentBuilderProvider: its DeviceBuilder takes the
 * string stored as macAddress and creates a DeviceComponent, whose ConnectionBuilder takes two
 * flags and a timeout and creates a ConnectionComponent. The inner components read the outer
 * fields directly, so providers built in the outer initialize are shared by every device and
 * connection graph created from this component.
 */
package com.polidea.rxandroidble2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.polidea.rxandroidble2.internal.connection.a1_2;
import com.polidea.rxandroidble2.internal.connection.c1_2;
import com.polidea.rxandroidble2.internal.connection.q0_2;
import com.polidea.rxandroidble2.internal.connection.t0_2;
import com.polidea.rxandroidble2.internal.connection.v0_2;
import com.polidea.rxandroidble2.internal.connection.w0_2;
import com.polidea.rxandroidble2.internal.connection.x0_2;
import com.polidea.rxandroidble2.internal.connection.y0_2;

import java.util.Set;
import java.util.concurrent.ExecutorService;

import inject.Provider;

public final class DaggerRxBleComponent implements com.polidea.rxandroidble2.b_2 {
    /**
     * Each call returns a fresh ComponentBuilder; a context must be set on it before build().
     */
    public static com.polidea.rxandroidble2.b_2.b_3 builder() {
        return new ComponentBuilder();
    }

    /**
     * Kept alongside contextProvider because createLocationProvider and createRxBleContext read
     * the raw Context rather than a provider.
     */
    private Context context;
    private Provider<Context> contextProvider;
    private Provider<com.polidea.rxandroidble2.internal.scan.g_2> scanProvider;
    private Provider<com.polidea.rxandroidble2.internal.b_2.a_2> deviceComponentBuilderProvider;
    private Provider<com.polidea.rxandroidble2.internal.n_2> connectionPolicyProvider;
    private Provider<com.polidea.rxandroidble2.internal.cache.b_2> cacheProvider;
    private j_2 bluetoothAdapterModule;
    private r_2 bluetoothManagerWrapper;
    private com.polidea.rxandroidble2.internal.util.j_2 connectionStateModule;
    private x_2 locationModule;
    private Provider<Boolean> locationServicesEnabledProvider;
    private u_2 locationPermissionModule;
    private Provider<com.polidea.rxandroidble2.internal.util.k_2> locationProviderFactory;
    private p_2 timeoutModule;
    private com.polidea.rxandroidble2.internal.util.v_2 schedulerModule;
    private com.polidea.rxandroidble2.internal.util.x_2 timeoutSchedulerModule;

    private h0_2 schedulerProvider;
    private t_2 timeoutProvider;
    private com.polidea.rxandroidble2.internal.util.q_2 timeoutPolicy;
    private s_2 locationStatusProvider;

    private com.polidea.rxandroidble2.internal.util.n_2 utilModule;

    private Provider<com.polidea.rxandroidble2.internal.scan.y_2> scanResultProvider;
    private com.polidea.rxandroidble2.internal.scan.a0_2 scanOperationFactory;
    private com.polidea.rxandroidble2.internal.scan.r_2 scanBleOperationFactory;
    private com.polidea.rxandroidble2.internal.scan.j_2 scanResultsFilter;

    private com.polidea.rxandroidble2.internal.scan.w_2 scanHelper;
    private com.polidea.rxandroidble2.internal.scan.b_2 scanFilterFactory;
    private com.polidea.rxandroidble2.internal.scan.c0_2 scanStarterFactory;
    private com.polidea.rxandroidble2.internal.scan.e0_2 scanStopperFactory;

    private v_2 scanOperationProvider;

    private com.polidea.rxandroidble2.internal.scan.p_2 scanTaskProvider;

    private Provider<io.reactivex.Scheduler> mainThreadSchedulerProvider;
    private Provider<ExecutorService> executorServiceProvider;

    private o_2 connectionQueueFactory;
    private com.polidea.rxandroidble2.internal.scan.d_2 scanPermissionChecker;

    private Provider<ExecutorService> executorServiceModule;
    private Provider<io.reactivex.Scheduler> mainThreadProvider;

    /**
     * Builds a new instance on every call, so each getBluetoothDevice call gets its own; its only
     * input comes from the static d_2.f().
     */
    private com.polidea.rxandroidble2.internal.util.c0_2 createPermissionChecker() {
        return new com.polidea.rxandroidble2.internal.util.c0_2(
                com.polidea.rxandroidble2.b_2.d_2.f()
        );
    }

    /**
     * Each call assembles a new observable from s_2.c, combining d_2.n() with a freshly created
     * result of createLocationProvider; nothing is cached.
     */
    private io.reactivex.Observable<Boolean> createLocationStateObservable() {
        return s_2.c(
                com.polidea.rxandroidble2.b_2.d_2.n(),
                createLocationProvider()
        );
    }

    /**
     * Reads the context field, so it must not run before initialize has assigned it.
     */
    private com.polidea.rxandroidble2.internal.util.p_2 createLocationProvider() {
        return com.polidea.rxandroidble2.internal.util.q_2.c(context, createSchedulerProvider());
    }

    /**
     * Passes schedulerModule and timeoutSchedulerModule, which initialize sets; calling this
     * before initialize would pass nulls.
     */
    private com.polidea.rxandroidble2.internal.util.r_2 createSchedulerProvider() {
        return t_2.c(
                com.polidea.rxandroidble2.b_2.d_2.n(),
                com.polidea.rxandroidble2.internal.util.t_2.a(),
                schedulerModule, timeoutSchedulerModule
        );
    }

    @Override
    public com.polidea.rxandroidble2.helpers.c_2 a() {
        // Unlike b(), this result is not held in a provider: every call rebuilds the whole chain
        // from createLocationStateObservable.
        return com.polidea.rxandroidble2.helpers.d_2.c(createLocationStateObservable());
    }

    private com.polidea.rxandroidble2.internal.util.d0_2 permissionModule;
    private com.polidea.rxandroidble2.internal.serialization.c_2 serializationModule;

    private Provider<com.polidea.rxandroidble2.internal.serialization.a_2> serializationProvider;


    /**
     * Private so that instances come only from ComponentBuilder.build, which has already checked
     * that a context was set.
     */
    private DaggerRxBleComponent(ComponentBuilder builder) {
        initialize(builder);
    }
    private com.polidea.rxandroidble2.g_2 clientSettingsProvider;

    private Provider<RxBleClient> rxBleClientProvider;
    private j0_2 rxBleClientFactory;
    /**
     * Statement order matters: each line reads fields assigned above it, and unassigned fields are
     * null in Java, so moving a line above the ones it reads passes null into that factory call.
     */
    private void initialize(final ComponentBuilder builder) {
        this.context = builder.context;
        this.contextProvider = bleshadow.dagger.internal.g_2.a(builder.context);
        this.bluetoothAdapterModule = j_2.a(contextProvider);
        this.bluetoothManagerWrapper = r_2.a(contextProvider);
        this.connectionStateModule = com.polidea.rxandroidble2.internal.util.j_2.a(bluetoothAdapterModule, bluetoothManagerWrapper);
        this.locationModule = x_2.a(contextProvider);
        this.locationServicesEnabledProvider = bleshadow.dagger.internal.d_2.b(q_2.a(contextProvider));
        this.locationPermissionModule = u_2.a(k_2.a(), locationModule, locationServicesEnabledProvider);
        this.locationProviderFactory = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.util.l_2.a(contextProvider, locationPermissionModule));
        this.timeoutModule = p_2.a(contextProvider, k_2.a());
        this.schedulerModule = com.polidea.rxandroidble2.internal.util.v_2.a(connectionStateModule, locationProviderFactory, locationModule, k_2.a(), timeoutModule);
        this.timeoutSchedulerModule = com.polidea.rxandroidble2.internal.util.x_2.a(connectionStateModule, locationProviderFactory, timeoutModule, locationServicesEnabledProvider);
        this.permissionModule = com.polidea.rxandroidble2.internal.util.d0_2.a(com.polidea.rxandroidble2.c_2.a());
        // executorServiceModule gets its only value inside this expression; connectionQueueFactory
        // below reads it, so this line must stay above that one.
        this.mainThreadProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.f_2.a(executorServiceModule = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.e_2.a())));
        this.serializationModule = com.polidea.rxandroidble2.internal.serialization.c_2.a(mainThreadProvider);
        this.serializationProvider = bleshadow.dagger.internal.d_2.b(serializationModule);
        this.schedulerProvider = h0_2.a(contextProvider);
        this.timeoutProvider = t_2.a(k_2.a(), com.polidea.rxandroidble2.internal.util.t_2.a(), schedulerModule, timeoutSchedulerModule);
        this.timeoutPolicy = com.polidea.rxandroidble2.internal.util.q_2.a(contextProvider, timeoutProvider);
        this.locationStatusProvider = s_2.a(k_2.a(), timeoutPolicy);
        // schedulerProvider is passed through a raw Provider cast so that its type fits the
        // parameter.
        this.utilModule = com.polidea.rxandroidble2.internal.util.n_2.a(permissionModule, (Provider) schedulerProvider, locationStatusProvider, timeoutProvider, com.polidea.rxandroidble2.h_2.a());
        this.cacheProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.cache.c_2.a());
        // get() returns a new DeviceBuilder each time, so separate devices never share builder
        // state; as an inner-class instance it reaches this component's fields.
        this.deviceComponentBuilderProvider = new Provider<com.polidea.rxandroidble2.internal.b_2.a_2>() {
            @Override
            public com.polidea.rxandroidble2.internal.b_2.a_2 get() {
                return new DeviceBuilder();
            }
        };
        // Must follow cacheProvider and the device builder provider, both of which it receives.
        this.connectionPolicyProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.o_2.a(cacheProvider, deviceComponentBuilderProvider));
        this.scanProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.scan.h_2.a(com.polidea.rxandroidble2.internal.util.f0_2.a()));
        this.scanHelper = com.polidea.rxandroidble2.internal.scan.w_2.a(com.polidea.rxandroidble2.h_2.a());
        this.scanOperationFactory = com.polidea.rxandroidble2.internal.scan.a0_2.a(permissionModule, scanProvider, scanHelper);
        this.scanFilterFactory = com.polidea.rxandroidble2.internal.scan.b_2.a(k_2.a());
        this.scanStarterFactory = com.polidea.rxandroidble2.internal.scan.c0_2.a(permissionModule, scanProvider, scanHelper, scanFilterFactory);
        this.scanStopperFactory = com.polidea.rxandroidble2.internal.scan.e0_2.a(permissionModule, scanProvider, scanHelper, scanFilterFactory);
        // Needs the operation, starter and stopper factories, each built from permissionModule,
        // scanProvider and scanHelper, so those lines must run first.
        this.scanResultProvider = bleshadow.dagger.internal.d_2.b(w_2.a(k_2.a(), scanOperationFactory, scanStarterFactory, scanStopperFactory));
        this.scanTaskProvider = com.polidea.rxandroidble2.internal.scan.p_2.a(permissionModule, timeoutProvider);
        this.scanBleOperationFactory = com.polidea.rxandroidble2.internal.scan.r_2.a(scanTaskProvider, com.polidea.rxandroidble2.h_2.a());
        this.scanOperationProvider = v_2.a(k_2.a(), scanTaskProvider, scanBleOperationFactory);
        this.scanResultsFilter = com.polidea.rxandroidble2.internal.scan.j_2.a(connectionPolicyProvider);
        this.mainThreadSchedulerProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.d_2.a());
        this.executorServiceProvider = bleshadow.dagger.internal.d_2.b(i_2.a());
        // executorServiceModule here is the instance created inline on the mainThreadProvider
        // line.
        this.connectionQueueFactory = o_2.a(
                executorServiceModule,
                mainThreadSchedulerProvider,
                executorServiceProvider
        );
        this.scanPermissionChecker = com.polidea.rxandroidble2.internal.scan.d_2.a(permissionModule, scanFilterFactory, scanProvider, scanResultsFilter);
        // Gathers providers from most of the earlier steps, so it comes after them;
        // scanResultsFilter and scanPermissionChecker are passed as raw Providers.
        this.rxBleClientFactory = j0_2.a(
                permissionModule, serializationProvider, (Provider) schedulerProvider, com.polidea.rxandroidble2.internal.util.f0_2.a(),
                timeoutProvider, utilModule, connectionPolicyProvider,
                scanResultProvider, scanOperationProvider, (Provider) scanResultsFilter, mainThreadProvider,
                connectionQueueFactory, (Provider) scanPermissionChecker, locationProviderFactory
        );
        // clientSettingsProvider is assigned after the client factory; only ConnectionComponent
        // reads it, and no ConnectionComponent can exist before initialize returns.
        this.rxBleClientProvider = bleshadow.dagger.internal.d_2.b(rxBleClientFactory);
        this.clientSettingsProvider = com.polidea.rxandroidble2.g_2.a(contextProvider);
    }

    @Override
    public RxBleClient b() {
        // Reads the provider built at the end of initialize; whether repeated calls share one
        // client depends on the d_2.b wrapper around rxBleClientFactory.
        return rxBleClientProvider.get();
    }

    private static final class ComponentBuilder implements com.polidea.rxandroidble2.b_2.b_3 {
        private Context context;

        @Override
        public com.polidea.rxandroidble2.b_2 build() {
            // A missing context stops the build with an IllegalStateException naming
            // android.content.Context.
            if (context == null) {
                throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            }
            return new DaggerRxBleComponent(this);
        }

        @Override
        public ComponentBuilder a(Context context) {
            // Returns this for chaining; calling it again replaces the earlier context.
            this.context = bleshadow.dagger.internal.l_2.a(context);
            return this;
        }
    }

    /**
     * Non-static inner class: its providers combine its own address with the outer component's
     * shared fields, such as permissionModule, serializationProvider and
     * mainThreadSchedulerProvider.
     */
    private final class DeviceComponent implements com.polidea.rxandroidble2.internal.b_2 {

        private Provider<String> macAddressProvider;
        private Provider connectionProvider;

        private String macAddress;

        private com.polidea.rxandroidble2.internal.d_2 deviceModule;
        private Provider<com.polidea.rxandroidble2.internal.connection.m_2> connectionStateObserverProvider;
        private Provider<com.polidea.rxandroidble2.internal.connection.c_2.a_2> connectionBuilderProvider;
        private com.polidea.rxandroidble2.internal.h_2 connectionRetryProvider;

        private DeviceComponent(DeviceBuilder builder) {
            initialize(builder);
        }

        /**
         * Uses the macAddress field, which initialize sets near its end; the only caller is
         * ConnectionComponent.b(), which runs after initialize has finished.
         */
        private BluetoothDevice getBluetoothDevice() {
            return com.polidea.rxandroidble2.internal.d_2.c(macAddress, DaggerRxBleComponent.this.createPermissionChecker());
        }

        private com.polidea.rxandroidble2.internal.operations.z_2 createOperationsProvider() {
            return com.polidea.rxandroidble2.internal.g_2.c(com.polidea.rxandroidble2.h_2.c());
        }

        /**
         * The cast is needed because connectionProvider is a raw Provider.
         */
        @Override
        public l0_2 a() {
            return (l0_2) connectionProvider.get();
        }

        private com.polidea.rxandroidble2.internal.connection.q_2 connectionModule;

        /**
         * connectionStateRelayProvider is assigned before connectionProvider and
         * connectionStateObserverProvider, and both take it, so the same relay provider backs
         * both.
         */
        private void initialize(DeviceBuilder builder) {
            this.macAddressProvider = bleshadow.dagger.internal.g_2.a(builder.macAddress);
            this.deviceModule = com.polidea.rxandroidble2.internal.d_2.a(macAddressProvider, permissionModule);
            // Like deviceComponentBuilderProvider, get() hands out a new ConnectionBuilder per
            // call, so each connection gets its own flags and timeout.
            this.connectionBuilderProvider = new Provider<com.polidea.rxandroidble2.internal.connection.c_2.a_2>() {
                @Override
                public com.polidea.rxandroidble2.internal.connection.c_2.a_2 get() {
                    return new ConnectionBuilder();
                }
            };
            this.connectionModule = com.polidea.rxandroidble2.internal.connection.q_2.a(
                    serializationProvider,
                    connectionBuilderProvider,
                    mainThreadSchedulerProvider
            );
            this.connectionStateRelayProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.f_2.a());
            this.connectionProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.m_2.a(
                    deviceModule,
                    (Provider) connectionModule,
                    connectionStateRelayProvider
            ));
            this.macAddress = builder.macAddress;
            this.connectionStateObserverProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.e_2.a(connectionStateRelayProvider));
            this.connectionRetryProvider = com.polidea.rxandroidble2.internal.h_2.a(com.polidea.rxandroidble2.h_2.a());
        }

        private Provider<com.jakewharton.rxrelay2.b_2<RxBleConnection.RxBleConnectionState>> connectionStateRelayProvider;

        /**
         * One instance per connection, built from a ConnectionBuilder; initialize turns the
         * builder's values into providers, and a() through d() read them.
         */
        private final class ConnectionComponent implements com.polidea.rxandroidble2.internal.connection.c_2 {

            private Boolean autoConnect;

            private Provider<com.polidea.rxandroidble2.internal.connection.a_2> connectionFactoryProvider;
            private Provider gattCallbackProvider;
            private Provider<x0_2> connectionImplProvider;
            private Provider<Boolean> shouldLogProvider;
            private Provider connectionModeProvider;
            private Provider<com.polidea.rxandroidble2.internal.serialization.e_2> serializedQueueProvider;
            private Provider<p0_2> timeoutProvider;

            private com.polidea.rxandroidble2.internal.connection.g_2 connectionQueueModule;
            private com.polidea.rxandroidble2.internal.logger.d_2 connectionLogger;
            private com.polidea.rxandroidble2.internal.operations.l_2 connectionStateMachineFactory;

            private com.polidea.rxandroidble2.internal.connection.j_2 operationTimeoutHandler;
            private com.polidea.rxandroidble2.internal.operations.u_2 readOperationFactory;
            private com.polidea.rxandroidble2.internal.operations.s_2 writeOperationFactory;

            private Provider notificationOperationFactory;
            private Provider characteristicOperationProvider;
            private Provider descriptorOperationProvider;
            private Provider signalingServiceProvider;
            private Provider<v0_2> rxConnectionProvider;
            private Provider connectionMtuProvider;
            private com.polidea.rxandroidble2.internal.connection.j0_2 connectionStateProvider;
            private com.polidea.rxandroidble2.internal.connection.e0_2 sharedBusProvider;
            private com.polidea.rxandroidble2.internal.connection.h0_2 notificationSetupProvider;
            private com.polidea.rxandroidble2.internal.connection.i_2 deviceTransportFactory;
            private com.polidea.rxandroidble2.internal.connection.b0_2 gattProviderFactory;
            private c1_2 sharedBusListenerFactory;

            /**
             * connectionFactoryProvider, gattCallbackProvider and connectionImplProvider feed most
             * later factories, so they are created first.
             */
            private void initialize(ConnectionBuilder builder) {
                this.connectionFactoryProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.connection.b_2.a());
                this.gattCallbackProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.connection.z_2.a(
                        macAddressProvider,
                        permissionModule,
                        (Provider) schedulerProvider
                ));
                this.connectionImplProvider = bleshadow.dagger.internal.d_2.b(y0_2.a(
                        mainThreadSchedulerProvider,
                        connectionFactoryProvider,
                        gattCallbackProvider,
                        q0_2.a()
                ));
                // Copied to a field because b() passes the flag directly rather than through a
                // provider.
                this.autoConnect = builder.autoConnect;
                this.serializedQueueProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.serialization.f_2.a(
                        macAddressProvider,
                        gattCallbackProvider,
                        executorServiceProvider,
                        mainThreadProvider
                ));
                this.connectionQueueModule = com.polidea.rxandroidble2.internal.connection.g_2.a(connectionFactoryProvider);
                this.connectionLogger = com.polidea.rxandroidble2.internal.logger.d_2.a(com.polidea.rxandroidble2.internal.connection.h_2.a());
                // The builder's timeout is held as a provider for operationTimeoutHandler; build()
                // has already rejected a null timeout.
                this.timeoutProvider = bleshadow.dagger.internal.g_2.a(builder.timeout);
                this.operationTimeoutHandler = com.polidea.rxandroidble2.internal.connection.j_2.a(com.polidea.rxandroidble2.h_2.a(), timeoutProvider);
                this.readOperationFactory = com.polidea.rxandroidble2.internal.operations.u_2.a(
                        connectionImplProvider,
                        connectionQueueModule,
                        operationTimeoutHandler
                );
                this.writeOperationFactory = com.polidea.rxandroidble2.internal.operations.s_2.a(
                        connectionImplProvider,
                        connectionQueueModule,
                        connectionLogger,
                        operationTimeoutHandler,
                        mainThreadProvider,
                        com.polidea.rxandroidble2.h_2.a(),
                        readOperationFactory
                );
                this.notificationOperationFactory = bleshadow.dagger.internal.d_2.b(a1_2.a(
                        (Provider) serializedQueueProvider,
                        connectionQueueModule,
                        (Provider) writeOperationFactory
                ));
                this.characteristicOperationProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.connection.t_2.a(
                        (Provider) serializedQueueProvider,
                        (Provider) writeOperationFactory
                ));
                this.descriptorOperationProvider = bleshadow.dagger.internal.d_2.b(t0_2.a(
                        com.polidea.rxandroidble2.n_2.a(),
                        com.polidea.rxandroidble2.m_2.a(),
                        com.polidea.rxandroidble2.l_2.a(),
                        connectionQueueModule,
                        connectionImplProvider, characteristicOperationProvider
                ));
                this.signalingServiceProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.connection.o0_2.a(
                        connectionImplProvider,
                        com.polidea.rxandroidble2.internal.connection.f_2.a()
                ));
                // The connection starts as a delegate so that the providers below can depend on it before it is built
                this.connectionMtuProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.connection.l0_2.a(
                        rxConnectionProvider = new bleshadow.dagger.internal.c_2<>(),
                        com.polidea.rxandroidble2.internal.connection.e_2.a()));
                // Receives rxConnectionProvider while it still holds the empty placeholder created
                // on the line above; the real provider is supplied at the end of this chain.
                this.connectionStateProvider = com.polidea.rxandroidble2.internal.connection.j0_2.a((Provider) serializedQueueProvider, connectionMtuProvider, (Provider) rxConnectionProvider, (Provider) writeOperationFactory);
                // shouldLogProvider is built from the retryOnError flag, and only
                // deviceTransportFactory reads it.
                this.shouldLogProvider = bleshadow.dagger.internal.g_2.a(builder.retryOnError);
                // sharedBusProvider is assigned inline here and is read right after by
                // sharedBusListenerFactory.
                this.notificationSetupProvider = com.polidea.rxandroidble2.internal.connection.h0_2.a(
                        sharedBusProvider = com.polidea.rxandroidble2.internal.connection.e0_2.a(com.polidea.rxandroidble2.internal.connection.h_2.a()));
                this.sharedBusListenerFactory = c1_2.a(sharedBusProvider);
                // deviceTransportFactory is likewise assigned inline, then passed to
                // gattProviderFactory, which the w0_2 call below needs.
                this.gattProviderFactory = com.polidea.rxandroidble2.internal.connection.b0_2.a(
                        deviceTransportFactory = com.polidea.rxandroidble2.internal.connection.i_2.a(shouldLogProvider, notificationSetupProvider, sharedBusListenerFactory));
                ((bleshadow.dagger.internal.c_2) rxConnectionProvider)
                        .a(rxConnectionProvider = bleshadow.dagger.internal.d_2.b(w0_2.a(
                        (Provider) serializedQueueProvider,
                        connectionImplProvider,
                        connectionQueueModule,
                        notificationOperationFactory,
                        descriptorOperationProvider,
                        signalingServiceProvider,
                        characteristicOperationProvider,
                        (Provider) writeOperationFactory,
                        (Provider) connectionStateProvider,
                        mainThreadProvider,
                        gattProviderFactory
                )));
                // Uses clientSettingsProvider and connectionRetryProvider from the enclosing
                // components, both set before any ConnectionComponent can be built.
                this.connectionStateMachineFactory = com.polidea.rxandroidble2.internal.operations.l_2.a(
                        connectionImplProvider,
                        connectionFactoryProvider,
                        macAddressProvider,
                        clientSettingsProvider,
                        mainThreadProvider,
                        connectionRetryProvider,
                        connectionStateObserverProvider
                );
                // Built last because it needs connectionStateMachineFactory from the step above.
                this.connectionModeProvider = bleshadow.dagger.internal.d_2.b(com.polidea.rxandroidble2.internal.connection.v_2.a(serializationProvider, connectionStateMachineFactory));
            }

            private ConnectionComponent(ConnectionBuilder builder) {
                initialize(builder);
            }

            @Override
            public Set<com.polidea.rxandroidble2.internal.connection.n_2> a() {
                // Each call runs get() on the three providers at call time and builds a set sized
                // for three entries.
                return bleshadow.dagger.internal.o_2.d(3)
                        .a((com.polidea.rxandroidble2.internal.connection.n_2) signalingServiceProvider.get())
                        .a((com.polidea.rxandroidble2.internal.connection.n_2) connectionModeProvider.get())
                        .a(serializedQueueProvider.get())
                        .c();
            }

            @Override
            public com.polidea.rxandroidble2.internal.operations.d_2 b() {
                // Each call creates a new device object, context wrapper and operations object,
                // while the connection and its factory come from this component's providers;
                // autoConnect is the value copied from the builder.
                return com.polidea.rxandroidble2.internal.operations.e_2.c(
                        getBluetoothDevice(),
                        createRxBleContext(),
                        connectionImplProvider.get(),
                        connectionFactoryProvider.get(),
                        createOperationsProvider(),
                        autoConnect,
                        (com.polidea.rxandroidble2.internal.connection.m_2) connectionStateObserverProvider.get()
                );
            }

            @Override
            public x0_2 c() {
                return connectionImplProvider.get();
            }

            @Override
            public RxBleConnection d() {
                // By the time this runs, rxConnectionProvider is the real provider assigned in
                // initialize, not the placeholder.
                return rxConnectionProvider.get();
            }

            private com.polidea.rxandroidble2.internal.util.b_2 createRxBleContext() {
                // Wraps the outer component's raw Context in a new object on every call.
                return new com.polidea.rxandroidble2.internal.util.b_2(DaggerRxBleComponent.this.context);
            }
        }

        /**
         * Fields are Boolean rather than boolean so that null can mark a value that was never set.
         */
        private final class ConnectionBuilder implements com.polidea.rxandroidble2.internal.connection.c_2.a_2 {
            private Boolean autoConnect;
            private Boolean retryOnError;
            private p0_2 timeout;

            @Override
            public com.polidea.rxandroidble2.internal.connection.c_2 build() {
                // All three values are required; only null is rejected, so passing false counts as
                // set. Both flag checks name java.lang.Boolean in the message.
                if (autoConnect == null) {
                    throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
                }
                if (retryOnError == null) {
                    throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
                }
                if (timeout == null) {
                    throw new IllegalStateException(p0_2.class.getCanonicalName() + " must be set");
                }
                return new ConnectionComponent(this);
            }

            @Override
            public ConnectionBuilder a(boolean autoConnect) {
                // The primitive is boxed before being stored, so after this call the field is no
                // longer null.
                this.autoConnect = bleshadow.dagger.internal.l_2.a(autoConnect);
                return this;
            }

            @Override
            public ConnectionBuilder c(p0_2 timeout) {
                this.timeout = bleshadow.dagger.internal.l_2.a(timeout);
                return this;
            }

            @Override
            public ConnectionBuilder b(boolean retryOnError) {
                this.retryOnError = bleshadow.dagger.internal.l_2.a(retryOnError);
                return this;
            }
        }
    }

    /**
     * Obtained from deviceComponentBuilderProvider; holds only the address until build() is
     * called.
     */
    private final class DeviceBuilder implements com.polidea.rxandroidble2.internal.b_2.a_2 {

        private String macAddress;

        @Override
        public DeviceBuilder a(String macAddress) {
            this.macAddress = bleshadow.dagger.internal.l_2.a(macAddress);
            return this;
        }

        @Override
        public com.polidea.rxandroidble2.internal.b_2 build() {
            // An unset address stops the build with an IllegalStateException naming
            // java.lang.String.
            if (macAddress == null) {
                throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
            }
            return new DeviceComponent(this);
        }
    }
}
