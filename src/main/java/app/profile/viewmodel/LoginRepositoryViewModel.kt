package app.profile.viewmodel

import androidx.lifecycle.h0_2
import app.profile.factory.ServiceBase

/**
 * The service argument is accepted but not stored.
 */
class LoginRepositoryViewModel(service: ServiceBase) : h0_2()
