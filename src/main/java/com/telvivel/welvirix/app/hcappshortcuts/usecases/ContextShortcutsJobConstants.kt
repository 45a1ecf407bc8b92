package com.telvivel.welvirix.app.hcappshortcuts.usecases

// Constants for the context shortcuts job
private const val jobName = "contextShortcutsJob"
/**
 * These are file-private, so they never clash with the job name defined in the favorites job file.
 */
private const val jobDescription = "Context Shortcuts Job"
