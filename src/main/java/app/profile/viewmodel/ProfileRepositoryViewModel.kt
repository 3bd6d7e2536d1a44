/*
 * View model whose constructor takes a profile repository and that declares no members.
 */
package app.profile.viewmodel

import androidx.lifecycle.ViewModel
import app.profile.factory.ProfileRepository

class ProfileRepositoryViewModel(repository: ProfileRepository
) : ViewModel()
{
}
