/*
 * An empty ViewModel that takes a ServiceBase but neither stores nor uses it.
 */
package app.profile.viewmodel

import androidx.lifecycle.ViewModel
import app.profile.factory.ServiceBase

class LoginRepositoryViewModel(service: ServiceBase) : ViewModel()
