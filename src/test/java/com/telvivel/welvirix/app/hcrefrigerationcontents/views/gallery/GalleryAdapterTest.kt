/*
 * Registers a data observer on a GalleryAdapter that has an empty click lambda, then passes one
 * item to updateItems. It expects exactly one onChanged call, which RecyclerView sends for a
 * whole-data-set change and not for item-range notifications.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gallery's tiles follow the list that the gallery is given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GalleryAdapterTest {

    @Test
    fun aNewListIsAnnouncedToTheGallery() {
        val adapter = GalleryAdapter {}
        var changes = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                changes++
            }
        })

        adapter.updateItems(listOf(GallerySelectorItemModel("image-1", null, StringAppValueEmpty)))

        // Exactly one: a second full refresh or none at all would fail.
        assertEquals(1, changes)
    }
}
