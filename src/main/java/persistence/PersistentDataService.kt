/*
 * Keeps everything in one private preferences file named purple; each put or remove writes through
 * apply, so it returns before the disk write, while reads in this process see the change at once.
 */
package persistence

import android.app.Application
import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Values that outlive the process, in the app's shared preferences.
 */
@Singleton
class PersistentDataService @Inject constructor(application: Application) {
    private val preferences = application.getSharedPreferences("purple", Context.MODE_PRIVATE)

    /**
     * A key stored with another type makes the typed getter throw ClassCastException.
     */
    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()
}
