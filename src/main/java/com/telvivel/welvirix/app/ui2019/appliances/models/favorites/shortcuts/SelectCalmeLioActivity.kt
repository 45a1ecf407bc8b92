/*
 * Hosts the favorite shortcut selection screen in an activity that calls lockPortraitDefault and
 * then renders the Compose screen inside HCTheme.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.telvivel.welvirix.app.utils.lockPortraitDefault
import com.telvivel.welvirix.core.uicomponents.utils.HCTheme

internal class SelectCalmeLioActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The call to super.onCreate runs first because ComponentActivity needs its own setup done
        // before content is set.
        super.onCreate(savedInstanceState)
        lockPortraitDefault()
        setContent {
            HCTheme {
                SelectCalmeLioScreen()
            }
        }
    }
}
