/*
 * Holds one string key that is visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

private const val suppliesSettingItemViewModelsKey = "WaterbaseStatusVMImpl.suppliesSettingItemViewModels"
