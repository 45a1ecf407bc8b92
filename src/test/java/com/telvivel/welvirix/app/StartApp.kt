package com.telvivel.welvirix.app

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.restclient.RestClientConfigurer
import com.telvivel.welvirix.app.services.downtimeinfo.HttpDowntimeMessageSource
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.ServiceApi
import com.telvivel.welvirix.app.services.rgc.ServerBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.koin.java.KoinJavaComponent
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.cloud.StandInCloudServer
import standin.keystore.StandInKeyStore
import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.random.Random

/**
 * Starts the cloud stand-in (stubs/hosts) on loopback and points the app's backend addresses at it,
 * as the hub backend store does when a backend is chosen: the REST service's address
 * (ServiceApi.restBaseUrl), RestClient's addresses (the REST address, where the OAuth login
 * goes, at its https port, whose certificate this machine trusts as a device trusts the cloud's)
 * the shared rest client's connection (RestClientConfigurer), the downtime-info host's address
 * (HttpDowntimeMessageSource.messagesUrl) and the web content server's (ServerBackend.baseUrl); the
 * web pages of the API address follow RestClient's (HubBackendStore.getBaseUrl), a name in the API's
 * domain (apiBaseUrl, trusted as the API host's is) that the JVM's http proxy setting brings to the
 * stand-in, also after the app selects a region's backend. Call it once the Application runs.
 * The device gets what a device has and Robolectric's lacks: an ANDROID_ID, a default key store
 * type that keeps a key without a password (StandInKeyStore), the manifest's content providers
 * started with the app's process, and its external storage mounted.
 * JmDNS (the appliances' discovery on the local network) is in a package that Robolectric loads
 * outside the app's sandbox, where its slf4j would bind the app's logback-android, whose start needs
 * the device's Android classes (UnsatisfiedLinkError on the discovery's thread): there it logs nowhere.
 */
fun startStandInBackend(): StandInCloudServer {
    javax.jmdns.JmDNS::class.java.classLoader.loadClass("org.slf4j.LoggerFactory").getDeclaredField("INITIALIZATION_STATE")
        .apply { isAccessible = true }.setInt(null, 4) // NOP_FALLBACK_INITIALIZATION
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID,
        "%016x".format(Random.nextLong()))
    StandInKeyStore.install()
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    // A device creates the manifest's content providers (Firebase's start among them) when the
    // app's process starts; Robolectric creates them only when they are asked for.
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
    }
    val server = StandInCloudServer.start(0)
    HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory())
    val following = standIn != null
    standIn = server
    pointAtStandIn()
    // On this machine the stand-in is every region's backend: when the app moves its clients to a
    // region's backend (the login's country), they move to the stand-in again.
    if (!following) {
        listOf(ServiceApi.restBaseUrl.observe(), RestClient.restAddress.observe(), RestClient.apiAddress.observe())
            .forEach { addresses -> addresses.subscribe { if (it !in listOf(standIn!!.baseUrl(), standIn!!.httpsBaseUrl(), standIn!!.apiBaseUrl())) pointAtStandIn() } }
    }
    return server
}

/** The stand-in that the app's backend addresses point at (the last one started in this sandbox). */
private var standIn: StandInCloudServer? = null

private fun pointAtStandIn() {
    val server = standIn!!
    val address = server.baseUrl()
    ServiceApi.restBaseUrl.set(address)
    RestClient.restAddress.set(server.httpsBaseUrl())
    RestClient.apiAddress.set(server.apiBaseUrl())
    System.setProperty("http.proxyHost", java.net.URI(address).host)
    System.setProperty("http.proxyPort", server.port().toString())
    HttpDowntimeMessageSource.messagesUrl.set("$address/downtime-messages-v2.json")
    ServerBackend.values().forEach { it.baseUrl.set(address) }
    val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
    KoinJavaComponent.get<RestClientConfigurer>(RestClientConfigurer::class.java)
        .configureRestClient(address, config.SecurityConfig(SSLContext.getDefault().socketFactory, trust))
}

/**
 * The start command (README): runs the app's real Application and its launcher activity under
 * Robolectric, on the stand-in of the native appliance library and the cloud stand-in server
 * (stubs/hosts, the app's backend addresses pointed at it), follows the activities that the launcher starts, prints the text of the screen
 * that shows, and saves a picture of it to target/start/screen.png.
 * Named so that `mvn test` doesn't run it; run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val server = startStandInBackend()
        println("Cloud stand-in: ${server.baseUrl()}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        var shown: Activity? = null
        var hops = 0
        while (intent != null && hops++ < 5) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("Started: ${activityClass.name}")
            shown = Robolectric.buildActivity(activityClass, intent).setup().get()
            settle()
            intent = shadowOf(shown).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (intent?.component == null) intent = null
        }
        val activity = shown!!
        println("Screen: ${activity.javaClass.name}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        val out = File("target/start").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${File(out, "screen.png").absolutePath}")
    }

    private fun settle() {
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val found = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) found += view.text.toString()
        if (view is RootForTest) found += composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) (0 until view.childCount).forEach { found += texts(view.getChildAt(it)) }
        return found
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { composeTexts(it) }
}
