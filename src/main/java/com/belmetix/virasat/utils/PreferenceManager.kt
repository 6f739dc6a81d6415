/*
 * Wraps one private SharedPreferences file with typed get and save pairs. Each save is applied
 * asynchronously, and clearPreferences removes every key at once.
 */
package com.belmetix.virasat.utils

import android.content.Context
import android.content.SharedPreferences

class PreferenceManager(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("virasat_preferences", Context.MODE_PRIVATE)

    // a key never saved reads as "" (the callers test length, not null)
    fun getString(key: String): String? = preferences.getString(key, "")

    fun saveString(key: String, value: String?) {
        // Saving null removes the key, so it later reads back as an empty string.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * An unsaved key reads as 0 here and as false in getBoolean, so a stored zero or false cannot
     * be told apart from a missing key.
     */
    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun saveInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun saveBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun clearPreferences() {
        preferences.edit().clear().apply()
    }
}
