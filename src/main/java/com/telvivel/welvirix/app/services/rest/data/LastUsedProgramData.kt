/*
 * Plain holder tying a program string and a Long timestamp to a haId.
 */
package com.telvivel.welvirix.app.services.rest.data

class LastUsedProgramData(val haId: String, val program: String, val timestamp: Long)
