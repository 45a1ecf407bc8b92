/*
 * Converts the QR scanner screen's four navigation arguments to and from a Bundle or a
 * SavedStateHandle, writing each under a key equal to its property name. Both readers use the same
 * defaults as the constructor when a key is absent: null for the validator and scanId, false for
 * both flags. Before the validator is stored or read, the code checks whether QrScannerValidator
 * is a Parcelable or Serializable type. QrScannerValidator extends only Serializable, so the
 * Serializable branch is the one taken. A value written by either writer reads back through the
 * matching reader unchanged.
 */
package com.telvivel.welvirix.app.qrscanner

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Every argument has a default, so navigation can create these args with no values supplied.
 */
data class QrScannerFragmentArgs(
  val qrScannerValidator: QrScannerValidator? = null,
  val sendResult: Boolean = false,
  val allowBtPairingPopup: Boolean = false,
  val scanId: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared interface type, not on the runtime object. QrScannerValidator
    // extends Serializable but not Parcelable, so this branch is skipped and putSerializable below
    // runs. If neither branch matched, the key would never be written and fromBundle would return
    // a null validator.
    if (Parcelable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
      result.putParcelable("qrScannerValidator", this.qrScannerValidator as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
      result.putSerializable("qrScannerValidator", this.qrScannerValidator as Serializable?)
    }

    result.putBoolean("sendResult", this.sendResult)
    result.putBoolean("allowBtPairingPopup", this.allowBtPairingPopup)
    // The key is written even when scanId is null. containsKey in fromBundle is then true, and
    // getString returns that null.
    result.putString("scanId", this.scanId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
      result.set("qrScannerValidator", this.qrScannerValidator as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
      result.set("qrScannerValidator", this.qrScannerValidator as Serializable?)
    }

    result.set("sendResult", this.sendResult)
    result.set("allowBtPairingPopup", this.allowBtPairingPopup)
    result.set("scanId", this.scanId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): com.telvivel.welvirix.app.qrscanner.QrScannerFragmentArgs {
      // Sets the class loader before any value is read, so that the stored validator can be
      // resolved against this app's classes when the Bundle is unpacked.
      bundle.classLoader = QrScannerFragmentArgs::class.java.classLoader
      val qrScannerValidator: QrScannerValidator?
      if (bundle.containsKey("qrScannerValidator")) {
        if (Parcelable::class.java.isAssignableFrom(QrScannerValidator::class.java) || Serializable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
          // Whatever object is stored under the key is cast directly. A stored null stays null,
          // and a value of some other type fails here with a ClassCastException.
          qrScannerValidator = bundle.get("qrScannerValidator") as QrScannerValidator?
        } else {
          throw UnsupportedOperationException(QrScannerValidator::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        qrScannerValidator = null
      }

      val hasSendResult = bundle.containsKey("sendResult")
      // A missing key gives false, the same default as the constructor.
      val sendResult: Boolean = if (hasSendResult) bundle.getBoolean("sendResult") else false
      val allowBtPairingPopup: Boolean = if (bundle.containsKey("allowBtPairingPopup")) bundle.getBoolean("allowBtPairingPopup") else false
      val scanId: String? = if (bundle.containsKey("scanId")) bundle.getString("scanId") else null
      return QrScannerFragmentArgs(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): com.telvivel.welvirix.app.qrscanner.QrScannerFragmentArgs {
      val qrScannerValidator: QrScannerValidator?
      if (savedStateHandle.contains("qrScannerValidator")) {
        if (Parcelable::class.java.isAssignableFrom(QrScannerValidator::class.java) || Serializable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
          qrScannerValidator = savedStateHandle.get<Any?>("qrScannerValidator") as QrScannerValidator?
        } else {
          throw UnsupportedOperationException(QrScannerValidator::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        qrScannerValidator = null
      }
      val sendResult: Boolean
      if (savedStateHandle.contains("sendResult")) {
        // A SavedStateHandle can hold an explicit null for a key, so contains can be true while
        // the value is null. For a Boolean that case is rejected below, whereas the Bundle reader
        // would return false for it.
        val value = savedStateHandle.get<Any?>("sendResult") as Boolean?
        if (value == null) {
          throw IllegalArgumentException("Argument \"sendResult\" of type boolean does not support null values")
        }
        sendResult = value
      }else{
        sendResult = false
      }

      val allowBtPairingPopup: Boolean
      if (savedStateHandle.contains("allowBtPairingPopup")) {
        val value = savedStateHandle.get<Any?>("allowBtPairingPopup") as Boolean?
        if (value == null) {
          throw IllegalArgumentException("Argument \"allowBtPairingPopup\" of type boolean does not support null values")
        }
        allowBtPairingPopup = value
      }else{
        allowBtPairingPopup = false
      }
      // Unlike the two flags, a stored null is accepted here and passed through as a null scanId.
      val scanId: String? = if (savedStateHandle.contains("scanId")) savedStateHandle.get<Any?>("scanId") as String? else null
      return QrScannerFragmentArgs(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
    }
  }
}
