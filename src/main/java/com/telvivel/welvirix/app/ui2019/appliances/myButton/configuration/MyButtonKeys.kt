/*
 * Declares string prefixes and one default group key, which are private and so visible only within
 * this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration

private const val PROGRAM_KEY_PREFIX = ".Status.Favorite.Suggestion.Program."
private const val KEYWORD_PREFIX = "keyword_"
private const val KEYWORD_DESCRIPTION_PREFIX = "keyword_description_"
private const val FAVORITE_GROUPING_PREFIX = "favgrouping_"
private const val DEFAULT_GROUP_KEY = "DEFAULT_GROUP"
