/*
 * Hands the ViewModel provider a BassMeterDbViewModel built on the given repository, whatever
 * model class is asked for.
 */
package com.melvavio.bassmeter.db

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BassMeterViewModelFactory(private val repository: CRUDRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BassMeterDbViewModel(repository) as T
}
