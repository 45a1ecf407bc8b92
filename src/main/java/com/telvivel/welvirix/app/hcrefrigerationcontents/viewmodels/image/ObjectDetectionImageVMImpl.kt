/*
 * Builds the on-screen model for one appliance camera image from the fetched image path, a
 * location title, the formatted creation time and object detection markers. getModel pairs the
 * stored detection result with the object detection setting, and for each pair it assembles an
 * inner stream from the image, title and marker helpers. The media store flag is read twice: once
 * to choose how the title is derived and once as an input to marker hiding. The marker type given
 * at construction fixes where markers come from.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image

import app.appvalues.toPlainString
import app.imagedetection.DImageDetection as ImageDetection
import app.imagedetection2.ImageDeleter
import app.imagedetection2.ImageDetectionService
import app.imagedetection3.ImageDetectionState
import app.imageui.ImageModel
import app.imageui.ObjectDetectionImageModel
import app.imageui.ObjectMarkerModel
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases.IsObjectDetectionEnabledUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers.FeedbackMarkerVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers.MarkerModelSource
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers.ObjectDetectionMarkerVM
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import rx.Observable
import java.util.Calendar

/**
 * Image view model that adds metadata like bounding boxes
 * calculated from the detection model.
 */
class ObjectDetectionImageVMImpl(
  private val fetchImageUC: FetchImageUC,
  private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
  private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
  private val getImageDetectionUC: ImageDetectionService,
  private val startImageDetectionUC: ImageDeleter,
  private val areObjectDetectionMarkersVisibleUC: ImageDetectionState,
  private val isObjectDetectionEnabledUC: IsObjectDetectionEnabledUC,
  resourceHelperProvider: ResourceHelperProvider,
  type: MarkerType = MarkerType.DEFAULT,
  haId: String
) : ObjectDetectionImageVM,
  KoinComponent {
  /**
   * Resolved from Koin once, at construction. DEFAULT passes the constructor haId as a parameter
   * and FEEDBACK passes none, so the haId given to getModel never reaches this object.
   */
  private val objectDetectionMarkerVM: MarkerModelSource = when(type) {
    MarkerType.DEFAULT -> get<ObjectDetectionMarkerVM> { parametersOf(haId) }
    MarkerType.FEEDBACK -> get<FeedbackMarkerVM>()
  }
  private val resourceHelper = resourceHelperProvider.getResourceHelper()

  /**
   * Fixed mapping used when the media store is not supported: the two camera status keys map to
   * the door or interior title resources, and any other key yields StringAppValueEmpty.
   */
  private fun getPositionTitle(position: String): Observable<StringAppValue> =
    Observable.just(
      when (position) {
        "Refrigeration.Common.Status.DoorCameraPresentRefrigerator" ->
          StringAppValueRes(R.string.refrigerator_camera_type_door_title)
        "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator" ->
          StringAppValueRes(R.string.refrigerator_camera_type_interior_title)
        else -> StringAppValueEmpty
      }
    )

  /**
   * Combines the location title and the formatted time into one resource string used as the
   * image's accessibility text.
   */
  private fun buildAccessibilityText(
    title: StringAppValue,
    timestamp: String
  ): StringAppValue =
    StringAppValueWithArgs.ofRes(
      R.string.refrigeration_content_accessibility_text,
      title,
      timestamp
    )

  private fun getLocationTitle(
    haId: String,
    position: String
  ): Observable<StringAppValue> {
    // Decided again on every emission of the support flag: supported appliances use the feature
    // key title, and all others use the fixed position mapping.
    return isMediaStoreSupportedUC.executeRx(haId)
      .flatMap { supported ->
        if (supported) {
          getMediaLocationTitle(haId, position)
        } else {
          getPositionTitle(position)
        }
      }
  }

  private fun getMediaLocationTitle(haId: String, position: String): Observable<StringAppValue> {
    // A null feature key title becomes StringAppValueEmpty, so the title stream emits a value
    // instead of null.
    return getFeatureKeyTitleUC.executeRx(haId, position)
      .map { featureKeyTitle -> featureKeyTitle?.let { it.toPlainString() } ?: StringAppValueEmpty }
  }

  private fun getObjectDetectionModels(
    haId: String,
    imageId: String,
    imageDetection: ImageDetection?
  ): Observable<List<ObjectMarkerModel>?> {
    // Combines media store support with the negated marker visibility setting. When the result is
    // true, markers are hidden by emitting null.
    return ObservableUtils.anyTrue(isMediaStoreSupportedUC.executeRx(haId), ObservableUtils.negate(areObjectDetectionMarkersVisibleUC.observeEnabled())).flatMap { hideMarkers ->
      if(hideMarkers) {
        Observable.just(null)
      } else {
        // Creates one marker observable per prediction box and combines them into a list, so three
        // boxes give a list of three ObjectMarkerModel. The elvis operator below also emits null
        // when there is no detection or no box list.
        imageDetection?.predictionBoxList?.map { objectDetectionMarkerVM.getModel(it, imageId) }?.let { obs ->
          ObservableUtils.combineAs(obs) { list -> list }
        }
      } ?: Observable.just(null)
    }
  }

  private fun formatCreatedTime(created: Long): String {
    // Calendar.getInstance uses the default time zone, so the created epoch milliseconds are
    // formatted in local time.
    val calendar = Calendar.getInstance().apply { timeInMillis = created }
    val date = resourceHelper.formatDateTime(calendar)

    return date
  }

  /**
   * Each new detection result or setting value produces a new inner model stream, and switchLatest
   * flattens these into the returned ImageModel stream.
   */
  override fun getModel(
    haId: String,
    image: GetApplianceCameraImagesUC.ImageData
  ): Observable<ImageModel> =
    Observable.combineLatest(
      getImageDetectionUC.executeRx(haId, image.identifierValue),
      isObjectDetectionEnabledUC.observeEnabled(haId)
    ) { imageDetection, objectDetectionEnabled ->
      // No detection result yet: trigger detection when object detection is enabled
      if (imageDetection == null && objectDetectionEnabled) startImageDetectionUC.deleteImage(image.identifierValue)

      // combineLatest emits only after the image path, the title and the markers have each emitted
      // once, and again whenever any of them changes. The time is reformatted on every emission.
      Observable.combineLatest(
        fetchImageUC.executeRx10(haId, image.identifierValue),
        getLocationTitle(haId, image.positionValue),
        getObjectDetectionModels(haId, image.identifierValue, imageDetection)
      ) { imagePath, locationTitle, observationModels ->
        val time = formatCreatedTime(image.createdTime)
        // Markers are null when hidden or absent, and occlusion defaults to false when no
        // detection result exists.
        ImageModel(
          image.positionValue,
          time,
          locationTitle,
          ObjectDetectionImageModel(imagePath, buildAccessibilityText(locationTitle, time), observationModels, imageDetection?.occlusionDetected
            ?: false)
        )
      }
    }
    .switchLatest()
}
