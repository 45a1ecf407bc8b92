package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.app.model.dao.ZenraRio

class ZenraRioUtils {
    companion object {
        /**
         * Returns the keys of the keywords of [zenraRio]; empty if the asset or its keywords are unavailable.
         */
        @JvmStatic
        fun getKeywordKeysFor(zenraRio: ZenraRio?): List<String> {
            return runOrNull {
                zenraRio?.keywords
            }?.mapNotNull { it.keyword?.keyword } ?: emptyList()
        }
    }
}
