/*
 * Declares the app's single preferences DataStore and the keys for theme, layout, NSFW filter,
 * readiness and the login session.
 */
package dev.dalnefen.nekos.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The settings and the session, kept on the device. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The strings are the names stored on disk, so renaming one loses what users have saved under it.
 */
val IS_DARK = booleanPreferencesKey("is_dark")
val MANUAL = booleanPreferencesKey("manual")
val STAGGERED = booleanPreferencesKey("staggered")
val NSFW = stringPreferencesKey("nsfw")
val READY = booleanPreferencesKey("ready")
val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
val TOKEN = stringPreferencesKey("token")
val USERNAME = stringPreferencesKey("username")
