/*
 * Enumerates four feedback kinds: success, info, warning and error.
 */
package com.telvivel.welvirix.app.utils.extensions

@Suppress("EnumEntryName")
enum class FeedbackType {
  SUCCESS,
  INFO,
  WARN,
  ERROR
}
