/*
 * Wraps the view-based GallerySelectorRecyclerView for Compose. The factory builds it once, with
 * the tile callback and the first image list. Each update pushes the current list again and
 * highlights the tile for the current page.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery.GallerySelectorItemModel
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery.GallerySelectorRecyclerView

@Composable
fun GallerySelector(
    modifier: Modifier,
    images: List<GallerySelectorItemModel>,
    onTileSelected: ((String) -> Unit)? = null,
    currentPage: Int
) {
    AndroidView(
        factory = { context ->
            GallerySelectorRecyclerView(context).apply {
                setOnTileSelected(onTileSelected)
                setElements(images)
            }
        },
        modifier = modifier,
        update = { view ->
            view.setElements(images)
            if (currentPage in images.indices) {
                // The range check skips highlighting when currentPage is outside the list, for
                // example page 2 of a two-item list.
                view.setSelectedImageId(images[currentPage].identifier)
            }
        }
    )
}
