/*
 * Marks a SettingItem2 as a title-and-icon item without adding any members.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

interface SettingTitleIconItemViewModel : SettingItem2
