package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the screen's view model through its one-argument constructor taking the screen's repository. */
class ViewModelFactory(private val repository: BasePresenter) : ViewModelProvider.Factory {
    /**
     * Uses the first constructor whose single parameter accepts the repository. If none matches,
     * first throws NoSuchElementException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.constructors
        .first { it.parameterTypes.singleOrNull()?.isInstance(repository) == true }.newInstance(repository) as T
}
