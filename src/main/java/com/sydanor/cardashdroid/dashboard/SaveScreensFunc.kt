/*
 * Turns a list of picked icons into the Completable from the fragment repository's saveIcons,
 * throwing a plain Exception when the list is null or no Completable comes back.
 */
package com.sydanor.cardashdroid.dashboard

import com.sydanor.cardashdroid.icons.IconDatabaseModel
import com.sydanor.cardashdroid.repository.IconRepository

/**
 * Saves the picked icons
 */
internal class SaveScreensFunc(private val fragment: IconPickerFragment) : rx.functions.Func1<List<IconDatabaseModel>, rx.Completable> {
    @Throws(Exception::class)
    override fun call(t: List<IconDatabaseModel>?): rx.Completable {
        if (t != null) {
            val repository: IconRepository = fragment.iconRepository
            // The spread operator passes the list as the varargs array that saveIcons takes.
            val completable = repository.saveIcons(*t.toTypedArray())
            if (completable != null) {
                return completable
            }
        }
        throw Exception()
    }
}
