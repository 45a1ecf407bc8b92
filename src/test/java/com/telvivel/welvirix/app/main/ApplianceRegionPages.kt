package com.telvivel.welvirix.app.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The start of the Appliances region's tests: an account with the given appliances (id to type)
 * on the stand-in cloud logs in through the intro and the login screen; gives the main screen.
 */
internal fun loginWithAppliances(baseUrl: String, appliances: List<Pair<String, String>>, brand: String = "SIEMENS"): MainActivity {
    // The region and localization that the login screen reads.
    AppContainer.getInstance().initialize()
    // `cloud` wraps these fields in braces as they stand, so each value has to be valid inside a
    // JSON string without escaping.
    cloud(baseUrl, "/account/register", null, "\"email\":\"ada@example.org\",\"password\":\"s3cret-pass\",\"firstname\":\"Ada\",\"lastname\":\"Lovelace\",\"country\":\"GB\",\"language\":\"en\"")
    // This token is only for the direct calls below; the app gets its own session from the login
    // screen afterwards.
    val token = cloud(baseUrl, "/account/login", null, "\"loginId\":\"ada@example.org\",\"password\":\"s3cret-pass\"")
        .getJSONObject("data").getString("token")
    for ((index, appliance) in appliances.withIndex()) {
        val (haId, type) = appliance
        // An account's names are its own: a second appliance of a type is numbered ("My Blender 2").
        val name = "My $type" + (appliances.take(index).count { it.second == type }.takeIf { it > 0 }?.let { " ${it + 1}" } ?: "")
        cloud(baseUrl, "/account/registerHomeAppliance", token, "\"identifier\":\"$haId\",\"name\":\"$name\",\"type\":\"$type\"," +
            "\"brand\":\"$brand\",\"ddfversion\":1,\"ddfrevision\":0,\"aes.iv\":\"00\",\"aes.key\":\"00\"")
    }
    val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
    intro.findViewById<View>(R.id.app_intro_left_button)!!.performClick()
    val login = start(intro)
    // The text goes into each field's inner `new_edit_text` view, as on the login screen.
    for ((field, text) in listOf(R.id.login_activity_username_edittext to "ada@example.org", R.id.login_activity_password_edittext to "s3cret-pass")) {
        login.findViewById<View>(field)!!.findViewById<TextView>(R.id.new_edit_text)!!.text = text
    }
    // Lets the fields' listeners see the typed text before the click.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    login.findViewById<View>(R.id.login_activity_login_button)!!.performClick()
    // Throws `ClassCastException` if the login leads anywhere other than the main screen.
    return start(login) as MainActivity
}

internal fun start(from: Activity): Activity {
    // Checks the activity's own starts before the application's, and `until` throws if neither
    // appears within 60 s.
    val next = until { shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    // Builds the activity class named in the intent's component, passing that intent, and `setup`
    // takes it through create, start and resume.
    return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
        .setup().get()
}

/** A call to the stand-in cloud, as another device of the account would make it. */
private fun cloud(baseUrl: String, path: String, token: String?, fields: String): JSONObject {
    // The response code is not checked; an error status makes `inputStream` throw, which fails the
    // test.
    val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    connection.outputStream.use { it.write("{$fields}".toByteArray()) }
    // The reply is read as a JSON object, and callers read the token from its `data` field.
    return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
}

/**
 * Depth-first search: returns the view itself if it has a click listener, otherwise the first
 * match in its children in order. A leaf without a listener gives null.
 */
internal fun clickable(view: View): View? = if (view.hasOnClickListeners()) view else
    (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

/**
 * Collects the text of every `TextView` in tree order, including subclasses such as buttons.
 */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Maps false to null so that `until` keeps polling; returns true or throws on the timeout.
 */
internal fun waitUntil(condition: () -> Boolean) = until { if (condition()) true else null }

/**
 * Calls `find` once before any idling, so a value that is already there returns at once. Each
 * later round idles the looper for 100 ms and sleeps 20 ms.
 */
internal fun <T> until(find: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    var found = find()
    while (found == null && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
        found = find()
    }
    return found ?: throw AssertionError("timed out")
}
