/*
 * Creates LearningDishwasherFeedbackViewModel from the appliance module found for haIdentifier,
 * the Application taken from the creation extras, the event bus and the analytics use case.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import app.modules.manager.HomeApplianceModuleManager

import org.greenrobot.eventbus.EventBus

public class LearningDishwasherFeedbackViewModelFactory(
  private val moduleManager: HomeApplianceModuleManager,
  private val haIdentifier: String,
  private val eventBus: EventBus,
  private val trackAnalyticsActionUC: TrackActionUC,
) : ViewModelProvider.Factory {
  /**
   * The modelClass check runs before any lookup, so an unsupported request fails without touching
   * moduleManager.
   */
  public override fun <T : ViewModel> create(modelClass: Class<T>,
      extras: CreationExtras): T {
    if (LearningDishwasherFeedbackViewModel::class.java.isAssignableFrom(modelClass)) {
      val controller = moduleManager.getModuleByHaId(haIdentifier)
      // If no module is found, the view model receives a null appliance model rather than failing
      // here.
      val applianceModel = controller?.homeApplianceModel
      // checkNotNull throws IllegalStateException when the extras lack the Application.
      val application =
          checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
      val bus = eventBus
      val trackActionUC = trackAnalyticsActionUC
      // This cast is unchecked. It holds because the class was checked as assignable just above.
      return LearningDishwasherFeedbackViewModel(application, applianceModel, bus, trackActionUC) as T
    } else {
      // Any other requested class ends in this exception.
      throw RuntimeException("ViewModel not Found")
    }
  }
}
