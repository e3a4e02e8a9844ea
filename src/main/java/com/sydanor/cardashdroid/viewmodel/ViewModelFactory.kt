/*
 * Creates ViewModels from a map of injected Providers keyed by class. The exact key is tried
 * first, then a registered subclass; an unknown class fails with an exception.
 */
package com.sydanor.cardashdroid.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>) :
        ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    var creator = creators[modelClass]
    if (null == creator) {
      // Fall back to a creator registered for a subtype of the requested class
      creator = creators.entries.firstOrNull {
        return@firstOrNull modelClass.isAssignableFrom(it.key)
      }?.value
    }
    if (null == creator) {
      throw IllegalArgumentException("Unknown model class $modelClass")
    }
    // Unchecked cast. It is correct because the chosen key is modelClass or one of its subclasses.
    return creator.get() as T
  }
}
