/*
 * Runs an app gateway and its Bluetooth client inside an Android foreground service, configured
 * from init data carried by the start intent. onStartCommand tears down any earlier gateway and
 * Bluetooth client, then builds new ones that share one file manager and config provider. It feeds
 * in the token, host and appliance ids, starts the gateway and posts the foreground notification.
 * Bound clients reach the service through LocalBinder, and its public methods forward to the
 * current gateway, so they rely on onStartCommand having run first. Auth errors and the started or
 * stopped state reach collectors through two shared flows, and task removal and destruction both
 * end in cleanUp.
 */
package com.telvivel.welvirix.btmgateway.btmService

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.telvivel.welvirix.btmgateway.AppGateway
import com.telvivel.welvirix.btmgateway.AppGatewayError
import com.telvivel.welvirix.btmgateway.AppGatewayImpl
import com.telvivel.welvirix.btmgateway.bt.BluetoothClient
import com.telvivel.welvirix.btmgateway.bt.LocalBluetoothService
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProviderImpl
import com.telvivel.welvirix.btmgateway.diagnostic.TimberLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import localfile.LocalFileManager

class BtmGwForegroundService : Service(), AppGateway.AppGatewayListener {
    /**
     * Filled from initData.trustAnchors and handed to the gateway as a list at construction;
     * updateFenteVel forwards its list to the gateway without changing this field.
     */
    private var fenteVel: Array<String> = arrayOf()

    private val logger: TimberLogger = TimberLogger()
    private val binder: LocalBinder = LocalBinder()

    private lateinit var appGateway: AppGateway
    private lateinit var backgroundBluetoothClient: LocalBluetoothService
    private lateinit var fileManager: LocalFileManager

    /**
     * Overwritten by showForegroundNotification, so deleteNotificationChannel removes the channel
     * that was actually used.
     */
    private var channelId: String = "HCA_BT_notification_channel"
    /**
     * Stays -1 until the first start command; it is then reused both as the foreground
     * notification id and for stopSelf.
     */
    private var lastStartId = -1
    /**
     * Cancelled in cleanUp, after which launches on this scope no longer run.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + Job())

    /**
     * Neither flow has replay or a buffer, so emit suspends until every current collector takes
     * the value, and a value emitted with no collectors is dropped.
     */
    private val conditionState: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val errorState: MutableSharedFlow<BtmGatewayError> = MutableSharedFlow()

    enum class BtmGatewayError {
        ERROR_AUTH_TOKEN_EXPIRED
    }

    /**
     * Channels exist only from API 26; on older versions, or when the manager is unavailable,
     * nothing happens.
     */
    private fun createNotificationChannel(initData: BtmServiceStarter.InitData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(initData.notificationChannelId, initData.notificationChannelName, importance)
            val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java) ?: return
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun deleteNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java) ?: return
            notificationManager.deleteNotificationChannel(channelId)
        }
    }

    /**
     * The scope is cancelled first, so no further flow emissions run while the file manager,
     * gateway and Bluetooth client are being released.
     */
    private fun cleanUp() {
        coroutineScope.coroutineContext.cancel()

        fileManager.clearContext()
        appGateway.stop()
        backgroundBluetoothClient.release()

        deleteNotificationChannel()
        // stopSelf(int) stops the service only if this id is the most recent start id, and
        // lastStartId always holds that id.
        stopSelf(lastStartId)
        logger.info("foreground task removed")
    }

    private fun showForegroundNotification(initData: BtmServiceStarter.InitData) {
        // FLAG_IMMUTABLE satisfies the explicit mutability flag that newer Android versions
        // require on pending intents.
        val notificationIntent = Intent(this, Activity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notification: Notification = NotificationCompat.Builder(this, initData.notificationChannelId)
            .setContentTitle(initData.notificationChannelTitle)
            .setContentText(initData.notificationChannelMessage)
            .setSmallIcon(initData.notificationChannelIcon)
            .setContentIntent(pendingIntent)
            .build()

        channelId = initData.notificationChannelId
        // The notification must be shown here before the Bluetooth client is initialized in
        // onStartCommand.
        startForeground(lastStartId, notification)
    }

    /**
     * Only AUTH_TOKEN_INVALID is mapped to a service error, and other errors are only logged. emit
     * is suspending, so it runs in a coroutine on the service scope.
     */
    override fun onError(error: AppGatewayError?, reason: String?) {
        if (error == AppGatewayError.AUTH_TOKEN_INVALID) {
            logger.debug("BTM token expired")
            coroutineScope.launch {
                errorState.emit(BtmGatewayError.ERROR_AUTH_TOKEN_EXPIRED)
            }
        } else {
            logger.debug("Error not yet handled: ${error?.name}, reason: $reason")
        }
    }

    /**
     * The returned view is read-only, so callers can collect from it but cannot emit.
     */
    fun getErrorFlow(): Flow<BtmGatewayError> {
        logger.debug("Btm Service error flow")
        return errorState.asSharedFlow()
    }

    fun getConditionFlow(): Flow<Boolean> {
        logger.debug("Btm Service condition flow")
        return conditionState.asSharedFlow()
    }

    fun removePairingAppliance() {
        logger.debug("Btm Service Remove Pairing Appliance")
        appGateway.clearAppliances()
    }

    /**
     * Port defaults to 443 when callers pass only a hostname.
     */
    fun setHost(hostname: String, port: Int = 443) {
        logger.debug("Btm Service SetHost")
        appGateway.updateHost(hostname, port)
    }

    fun pairAppliance(applianceId: String) {
        logger.debug("Btm Gw Service Pairing Appliance Id: $applianceId")
        appGateway.removeAppliance(applianceId)
    }

    fun startGateway() {
        logger.debug("Btm Service GW Started")
        appGateway.start()
    }

    fun stopGateway() {
        logger.debug("Btm Service GW Stopped")
        appGateway.stop()
    }

    fun updateFenteVel(fenteVel: List<String>) {
        logger.debug("Btm Gw Service Update Appliance Ids: $fenteVel")
        appGateway.updateHaIds(fenteVel)
    }

    fun updateAuthToken(authToken: String) {
        logger.debug("Btm Gw Service UpdateAuthToken")
        appGateway.updateAuthToken(authToken)
    }

    override fun onBind(intent: Intent?): IBinder {
        logger.debug("BtmForegroundService is Bound")
        return binder
    }

    override fun onDestroy() {
        // A fresh scope is used because cleanUp, called next, cancels coroutineScope. The false
        // state is launched before that happens.
        CoroutineScope(Dispatchers.Default).launch {conditionState.emit(false)}
        cleanUp()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        lastStartId = startId

        // A start without extras, or without the init data parcelable, throws instead of running
        // unconfigured.
        val extras = intent?.extras ?: throw Exception("BtmForegroundService can't be started without providing initData")
        val initData: BtmServiceStarter.InitData = extras.getParcelable("btm.service.extra.initData") ?: throw Exception("BtmForegroundService can't be started without providing initData")

        // A repeated start command replaces the gateway and Bluetooth client, so the old ones are
        // stopped and released before new ones are built.
        if (::appGateway.isInitialized) appGateway.stop()
        if (::backgroundBluetoothClient.isInitialized) backgroundBluetoothClient.release()

        // The gateway gets this separate logger, while the file manager and config provider use
        // the class logger.
        val serviceLogger = TimberLogger()
        fileManager = LocalFileManager(logger)
        fileManager.attachContext(applicationContext)
        val configOptionProvider = ConfigOptionProviderImpl(logger, fileManager)

        backgroundBluetoothClient = BluetoothClient(configOptionProvider)

        fenteVel = initData.trustAnchors

        val edIdentifier: String = initData.edIdentifier

        appGateway = AppGatewayImpl(
            this,
            this.backgroundBluetoothClient,
            edIdentifier,
            fenteVel.asList(),
            serviceLogger,
            fileManager,
            configOptionProvider,
        )

        // All configuration is applied before start, so the gateway starts with the token, host
        // and appliance ids from init data.
        appGateway.updateAuthToken(initData.oAuthToken)
        appGateway.updateHost(initData.backendHost, initData.backendPort)
        appGateway.updateHaIds(initData.bluetoothAppliances)
        appGateway.start()

        createNotificationChannel(initData)
        showForegroundNotification(initData)

        backgroundBluetoothClient.initialize(applicationContext)
        serviceLogger.info("foreground service started")
        coroutineScope.launch {conditionState.emit(true)}

        // START_NOT_STICKY means the system does not restart the service after killing it, which
        // would otherwise throw here without an intent.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(intent: Intent) {
        cleanUp()
    }

    /**
     * Lets bound clients in the same process get the service instance and call its methods
     * directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): BtmGwForegroundService = this@BtmGwForegroundService
    }
}
