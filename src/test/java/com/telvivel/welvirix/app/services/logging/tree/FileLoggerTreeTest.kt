/*
 * Logs one info line containing a JSON password field through a FileLoggerTree that writes into a
 * temporary folder. It waits up to five seconds for the line to reach the file, closes the tree,
 * and checks that the password value appears as eight asterisks and the original value does not
 * appear.
 */
package com.telvivel.welvirix.app.services.logging.tree

import android.util.Log
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileLoggerTreeTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun passwordIsMaskedInLogFile() {
        // The test expects "%g" in the pattern to become 0 for the first file, hence app0.log.
        val tree = FileLoggerTree(Log.VERBOSE, folder.root.path, "app%g.log")
        tree.i("""login {"password":"secret1","x":1}""")
        val file = File(folder.root, "app0.log")
        // The file is written on the tree's own thread.
        val deadline = System.currentTimeMillis() + 5_000
        // "x":1 comes after the password in the message, so once it is in the file the password
        // part has been written too.
        while (!(file.exists() && file.readText().contains("\"x\":1")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        tree.close()

        val text = file.readText()
        // Passing the file text as the assertion message shows the content when the check fails.
        assertTrue(text, text.contains("\"password\":\"********\""))
        assertFalse(text, text.contains("secret1"))
    }
}
