/*
 * Converts an FCM message into a Bundle of its data and sentTime, or into a multi-line text block
 * for logging.
 */
package com.telvivel.welvirix.app.utils.extensions

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun RemoteMessage.toBundle(): Bundle {
  return Bundle().apply {
    this@toBundle.data.forEach { (key, value) ->
      key?.let { putString(it, value) }
    }
    // A sentTime of 0 is treated as absent; any other value is stored as a long, replacing a data
    // entry also named "sentTime".
    if (this@toBundle.sentTime != 0L) {
      putLong("sentTime", this@toBundle.sentTime)
    }
  }
}

fun RemoteMessage.toLogString(): String {
  // The time uses the default time zone and locale with no offset shown, so the same message can
  // log differently across devices.
  var remoteMessageLogString = "\n" +
      "=========FCM RemoteMessage=========\n" +
      "sentTime: " + SimpleDateFormat(
    "yyyy-MM-dd'T'HH:mm:ss",
    Locale.getDefault()
  ).format(Date(this.sentTime)) + "\n"

  var dataString = ""

  this.data.forEach { (key, value) ->
    dataString += "$key=$value\n"
  }
  remoteMessageLogString += "payload data part:\n" + dataString
  remoteMessageLogString += "=====FCM end of RemoteMessage=====\n"
  return remoteMessageLogString
}
