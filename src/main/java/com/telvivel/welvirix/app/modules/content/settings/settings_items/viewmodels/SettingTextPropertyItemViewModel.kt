/*
 * Combines the edit-item and button-setting contracts into a single text-property setting type.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

interface SettingTextPropertyItemViewModel : EditItemViewModel, ButtonSettingViewModel
