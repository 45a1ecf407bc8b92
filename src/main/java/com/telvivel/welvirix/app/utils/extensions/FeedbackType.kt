package com.telvivel.welvirix.app.utils.extensions

@Suppress(names = "EnumEntryName")
enum class FeedbackType {
  SUCCESS,
  INFO,
  WARN,
  ERROR
}
