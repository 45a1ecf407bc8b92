/*
 * Raw plant tip record: text, icon, type, link and an active day range.
 */
package app.tips

import android.net.Uri
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class DDalnoMexPlantTip(
    val tipId: String,
    val title: String,
    val description: String,
    val fireDay: Int,
    val fireEndDay: Int,
    val tipIcon: String,
    val type: String,
    val uri: Uri,
)
