/*
 * An empty ViewModel that takes a RepositoryBase but neither stores nor uses it.
 */
package app.profile.viewmodel

import androidx.lifecycle.ViewModel
import app.profile.factory.RepositoryBase

class AdminRepositoryViewModel(repository: RepositoryBase) : ViewModel()
