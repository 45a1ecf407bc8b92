/*
 * Defines a package-level watercress image Uri, plus file-private text constants for herb names, a
 * category, a growth duration and four item ids. Being private, these constants are visible only
 * within this file.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.net.Uri
import androidx.core.net.toUri

val watercressImageUri : Uri = "https://dl.airtable.com/.attachments/bc48af9150ecfd9a3a9ce28702bad586/8ea189aa/011_watercress3x.png".toUri()

private const val HERB_GROWTH_DURATION = "5-8 Weeks"
private const val HERB_CATEGORY_NAME = "Herbs"
private const val MICROGREEN_NAME = "Microgreen"
private const val ITEM_ID_1 = "UUID1"
private const val ITEM_ID_2 = "UUID2"
private const val ITEM_ID_3 = "UUID3"
private const val ITEM_ID_4 = "UUID4"
private const val OREGANO_NAME = "Oregano"
private const val BASIL_NAME = "Basil"
private const val MINT_NAME = "Mint"
