package dev.bg.jetbird.lib

import android.content.Context
import io.obnetro.android.Android
import io.obnetro.android.ProfileManager

fun Context.getProfileManager(): ProfileManager = Android.newProfileManager(filesDir.path)
