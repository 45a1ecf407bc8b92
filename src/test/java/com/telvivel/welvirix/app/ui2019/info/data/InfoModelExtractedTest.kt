package com.telvivel.welvirix.app.ui2019.info.data

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The info screens get their title, text and icon as a navigation argument: the model must come
 * back from a parcel as it went in, the icon as a bitmap of the same size, and no icon as none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InfoModelExtractedTest {

    private fun roundTrip(model: InfoModelExtracted): InfoModelExtracted {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(model, 0)
            parcel.setDataPosition(0)
            return parcel.readParcelable(InfoModelExtracted::class.java.classLoader, InfoModelExtracted::class.java)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun passesTitleTextAndIconThroughAParcel() {
        val icon = BitmapDrawable(null, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888))
        val back = roundTrip(InfoModelExtracted("Title", "Text", icon))

        assertEquals("Title", back.title)
        assertEquals("Text", back.description)
        assertTrue(back.icon is BitmapDrawable)
        assertEquals(4, (back.icon as BitmapDrawable).bitmap.width)
        assertEquals(3, (back.icon as BitmapDrawable).bitmap.height)
        assertNull(roundTrip(InfoModelExtracted("T", null, null)).icon)
    }
}
