/*
 * Defines one file-private teaser image address string.
 */
package com.telvivel.welvirix.app.control_library.fragments

private const val TEASER_IMAGE_URL = "https://i.imgur.com/xbXI6sl.png"
