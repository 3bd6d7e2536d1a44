package app.profile.viewmodel

import androidx.lifecycle.h0_2
import app.profile.factory.RepositoryBase

/**
 * The repository argument is accepted but not stored.
 */
class AdminRepositoryViewModel(repository: RepositoryBase) : h0_2()
