/*
 * Converts a Uri to and from its JSON string form for Gson; a null Uri and JSON null map to each
 * other.
 */
package com.telvivel.welvirix.app.utils.gson

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class UriAdapter : TypeAdapter<Uri>() {
    override fun write(out: JsonWriter?, value: Uri?) {
        out?.value(value?.toString())
    }

    override fun read(`in`: JsonReader?): Uri? =
        if (`in`?.peek() == JsonToken.NULL) {
            // Consuming the null token advances the reader; skipping it would leave the next read
            // stuck on the null.
            `in`?.nextNull()
            null
        } else `in`?.nextString()?.let {
            Uri.parse(it)
        }
}
