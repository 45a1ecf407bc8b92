/*
 * Holds one wiki tip: its text, a fireDay to fireEndDay range, a push flag, an icon, a type and an
 * optional image Uri.
 */
package app.wiki.model

import android.net.Uri
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class DDalnoMexWikiTip(
    val id: String,
    val title: String,
    val description: String,
    val fireDay: Int,
    val fireEndDay: Int,
    val shouldPush: Boolean,
    val icon: String,
    val type: String,
    val imageUri: Uri?
)
