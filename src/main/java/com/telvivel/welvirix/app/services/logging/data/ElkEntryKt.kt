/*
 * Exposes the "$schema" key name as a constant on the JVM class ElkEntryKt.
 */
@file:JvmName("ElkEntryKt")

package com.telvivel.welvirix.app.services.logging.data

const val ELK_ENTRY_SCHEMA_TAG_NAME = "\$schema"
