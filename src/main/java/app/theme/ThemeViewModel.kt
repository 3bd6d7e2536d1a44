package app.theme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-wide state the home screens share: whether the network is available. */
class ThemeViewModel : ViewModel() {
    /**
     * Holds no value until one is posted, so observers receive nothing before that.
     */
    val networkState = MutableLiveData<Boolean>()
}
