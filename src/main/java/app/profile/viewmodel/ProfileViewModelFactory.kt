package app.profile.viewmodel

import androidx.lifecycle.ViewModel
import app.profile.factory.ProfileRepository

/**
 * Extends ViewModel and exposes no members; the repository argument is not kept.
 */
class ProfileViewModelFactory(repository: ProfileRepository
) : ViewModel()
{
}
