/*
 * Carries the two navigation arguments of the appliance documents screen, a required array of
 * document rest data and a document type that defaults to UNDEFINED, and converts them to and from
 * a Bundle or a SavedStateHandle. The writers store them under the keys "applianceDocumentsArray"
 * and "documentType", and the readers look up the same keys, so both sides must agree on them. The
 * document type is stored as Parcelable or as Serializable depending on which of the two
 * DocumentType implements, which is checked by reflection at runtime. Readers throw
 * IllegalArgumentException when the array is missing or null, and fall back to UNDEFINED when the
 * type key is absent.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import java.io.Serializable

data class ApplianceDocumentsFragmentArgs(
  val applianceDocumentsArray : Array<ApplianceDocumentRestData>,
  val documentType : DocumentType = DocumentType.UNDEFINED
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("applianceDocumentsArray", this.applianceDocumentsArray)
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    // If it implements neither, the key is never written and fromBundle later yields UNDEFINED.
    if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java)) {
      result.putParcelable("documentType", this.documentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
      result.putSerializable("documentType", this.documentType as Serializable)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The typed array goes into the handle as is. fromSavedStateHandle copies its elements back,
    // so either form is read correctly.
    result.set("applianceDocumentsArray", this.applianceDocumentsArray)
    if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java)) {
      result.set("documentType", this.documentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
      result.set("documentType", this.documentType as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ApplianceDocumentsFragmentArgs {
      // The class's own loader is set before reading so that the bundle can resolve
      // ApplianceDocumentRestData when it unparcels the array.
      bundle.classLoader = ApplianceDocumentsFragmentArgs::class.java.classLoader
      val __applianceDocumentsArray : Array<ApplianceDocumentRestData>
      if (bundle.containsKey("applianceDocumentsArray")) {
        // getParcelableArray returns an Array<Parcelable>, which cannot be treated as the typed
        // array as a whole. Each element is therefore cast into a new array of the same size, and
        // an element of any other type throws ClassCastException.
        val applianceDocumentsArrayParcelables = bundle.getParcelableArray("applianceDocumentsArray")
        __applianceDocumentsArray = if (applianceDocumentsArrayParcelables != null) {
            Array(applianceDocumentsArrayParcelables.size) { i -> applianceDocumentsArrayParcelables[i] as ApplianceDocumentRestData }
        } else {
            throw IllegalArgumentException("Argument \"applianceDocumentsArray\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"applianceDocumentsArray\" is missing and does not have an android:defaultValue")
      }
      val __documentType : DocumentType
      if (bundle.containsKey("documentType")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) || Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
          // get returns whichever form was stored, and both forms cast to DocumentType. A key that
          // is present but holds null throws rather than falling back to the default.
          __documentType = bundle.get("documentType") as DocumentType? ?:
              throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value.")
        } else {
          // This is reached only when the key exists but DocumentType implements neither
          // interface.
          throw UnsupportedOperationException(DocumentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The fallback matches the constructor default, so an absent key and an omitted argument
        // give the same result.
        __documentType = DocumentType.UNDEFINED
      }
      return ApplianceDocumentsFragmentArgs(__applianceDocumentsArray, __documentType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ApplianceDocumentsFragmentArgs {
      val __applianceDocumentsArray : Array<ApplianceDocumentRestData>
      if (savedStateHandle.contains("applianceDocumentsArray")) {
        // The handle may hold a Parcelable array restored from saved state, so its elements are
        // cast one by one, just as in fromBundle.
        val applianceDocumentsArrayParcelables = savedStateHandle.get<Array<Parcelable>>("applianceDocumentsArray")
        __applianceDocumentsArray = if (applianceDocumentsArrayParcelables != null) {
            Array(applianceDocumentsArrayParcelables.size) { i -> applianceDocumentsArrayParcelables[i] as ApplianceDocumentRestData }
        } else {
            throw IllegalArgumentException("Argument \"applianceDocumentsArray\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"applianceDocumentsArray\" is missing and does not have an android:defaultValue")
      }
      val __documentType : DocumentType
      if (savedStateHandle.contains("documentType")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) || Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
          // As in fromBundle, a stored null fails here, and only a missing key falls back to
          // UNDEFINED.
          __documentType = savedStateHandle.get<DocumentType?>("documentType") ?:
              throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(DocumentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __documentType = DocumentType.UNDEFINED
      }
      return ApplianceDocumentsFragmentArgs(__applianceDocumentsArray, __documentType)
    }
  }
}
