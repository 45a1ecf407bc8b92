/*
 * Rewrites every size path segment in an image URL, such as /200x150/ or /64x/, to /1000x/.
 */
package com.telvivel.welvirix.app.utils

import kotlin.jvm.JvmStatic

class ImageUrlResizer {

    companion object {

        @JvmStatic
        fun resizeImageUrl(url: String) =
            url
                .replaceSizeSegment()

        private fun String.replaceSizeSegment() =
            this.replace("""\/\d+x\d*\/""".toRegex(), "/1000x/")
    }
}
