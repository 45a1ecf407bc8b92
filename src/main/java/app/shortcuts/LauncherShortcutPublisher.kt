/*
 * Publishes, updates and disables launcher shortcuts through ShortcutManagerCompat for one
 * Context. The public operations except shortcutIds are gated on isSupported, which asks whether
 * the launcher accepts pin requests; when it does not, isShortcutPinned returns false and the
 * actions return NOT_SUPPORTED. Caught platform exceptions are logged and reported as FAILED
 * instead of being thrown.
 */
package app.shortcuts

import android.app.PendingIntent
import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult.CREATED
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult.FAILED
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult.NOT_SUPPORTED
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult.UPDATED
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import resolver.resolveString
import shortcuts.ShortcutInfo

/**
 * Glue between the `app_shortcuts` module and the platform to retrieve and publish shortcuts.
 *
 * @param context the context in which the shortcut should be created or updated.
 */
class LauncherShortcutPublisher(private val context: Context) : ShortcutLauncher {

    /**
     * Unlike the other members, this list is read without checking isSupported, and it contains
     * only pinned shortcuts.
     */
    override val shortcutIds: List<String>
        get() = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).map { it.id }

    /**
     * Checks if shortcut [id] is published in the current context.
     */
    override fun isShortcutPinned(id: String): Boolean {
        // Because of the short-circuit, getShortcuts is not queried at all when pinning is
        // unsupported.
        return isSupported && ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
            .any { it.id == id }
    }

    /**
     * Creates or updates a shortcut in the current context.
     */
    override fun publishShortcut(dShortcut: ShortcutInfo): ShortcutResult {
        return if (isSupported) {
            // An id that is already pinned goes through updatePinnedShortcut and yields UPDATED or
            // FAILED. An id that is not pinned triggers a pin request and yields CREATED or
            // FAILED.
            if (isShortcutPinned(dShortcut.id)) {
                if (updatePinnedShortcut(context, dShortcut)) UPDATED else FAILED
            } else {
                if (pinShortcutToLauncher(context, dShortcut)) CREATED else FAILED
            }
        } else NOT_SUPPORTED
    }

    /**
     * Disables a shortcut.
     */
    override fun disableShortcut(id: String): ShortcutResult {
        // An empty id is reported as NOT_SUPPORTED, the same as an unsupported launcher, and the
        // platform is not called.
        return if (isSupported && id.isNotEmpty()) {
            if (disableShortcutById(context, id)) UPDATED else FAILED
        } else NOT_SUPPORTED
    }

    /***
     * Gets a flag that checks if the environment supports showing shortcuts in the launcher or not
     */
    override val isSupported: Boolean
        get() = ShortcutManagerCompat.isRequestPinShortcutSupported(context)

    private fun disableShortcutById(context: Context, id: String): Boolean {
        val message = StringAppValueRes(R.string.favorite_shortcut_disabled)
        // The result stays false unless disableShortcuts returns without throwing. Only the two
        // caught exception types become false; any other exception propagates.
        var result = false
        try {
            ShortcutManagerCompat.disableShortcuts(
                context,
                listOf(id),
                message.resolveString(context)
            )
            result = true
        } catch (e: IllegalStateException) {
            loggerOf(this).error("disable shortcut failed: user is Locked", e)
        } catch (e: IllegalArgumentException) {
            loggerOf(this).error("disable shortcut failed: trying to disable immutable shortcut", e)
        }
        return result
    }

    private fun pinShortcutToLauncher(context: Context, shortcutInfo: ShortcutInfo): Boolean {
        val shortcut = shortcutInfo.toShortcutInfoCompat(context)
        val shortcutIntent = ShortcutManagerCompat.createShortcutResultIntent(context, shortcut)
        // A true result means only that the pin request was accepted. The broadcast PendingIntent
        // wraps the shortcut's result intent as the success callback, and request code 0 with
        // FLAG_CANCEL_CURRENT replaces any pending intent left from an earlier pin request.
        return ShortcutManagerCompat.requestPinShortcut(
            context,
            shortcut,
            PendingIntent.getBroadcast(
                context, 0, shortcutIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            ).intentSender
        )
    }

    private fun updatePinnedShortcut(context: Context, shortcutInfo: ShortcutInfo): Boolean {
        val shortcut = shortcutInfo.toShortcutInfoCompat(context)
        var result = false
        try {
            // The shortcut is first added as a dynamic shortcut, and the result comes from
            // updateShortcuts. An IllegalArgumentException from either call leaves the result
            // false.
            ShortcutManagerCompat.addDynamicShortcuts(context, listOf(shortcut))
            result = ShortcutManagerCompat.updateShortcuts(context, listOf(shortcut))
        } catch (e: IllegalArgumentException) {
            loggerOf(this).error("update shortcut failed: trying to update immutable shortcut", e)
        }
        return result
    }
}
