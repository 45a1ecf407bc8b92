/*
 * Applies the BaseTheme style to the application right after the platform's own onCreate runs.
 */
package com.telvivel.welvirix.app

import android.annotation.SuppressLint

import com.telvivel.welvirix.android.release.R

@SuppressLint("Registered")
class WelviRixApplication : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        setTheme(R.style.BaseTheme)
    }
}
