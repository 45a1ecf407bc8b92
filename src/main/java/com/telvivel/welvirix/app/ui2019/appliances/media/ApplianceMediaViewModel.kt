/*
 * Keeps a nullable appliance model beside the Application, which is passed on to BaseViewModel.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

class ApplianceMediaViewModel(
        application: android.app.Application,
        val homeApplianceModel: com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel?
) : com.telvivel.welvirix.app.ui2019.base.BaseViewModel(application)
