package app.travels

import analytics.Screen
import androidx.viewbinding.ViewBinding
import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel

/**
 * Kotlin base of the travel detail screens: the app's BaseFragment with the tracked screen and the
 * shared user view model as properties a Kotlin screen overrides.
 */
abstract class BindingFragment<TBinding : ViewBinding> : BaseFragment<TBinding>() {
    /** The screen tracked when this fragment is shown; null tracks nothing. */
    open val screen: Screen?
        get() = null

    override fun getScreenTracker(): Screen? = screen

    /** The user view model (the screen picks its owner, e.g. by activityViewModels()). */
    abstract val userViewModelDelegate: UserViewModel

    /** TravelActions' getUserViewModel(). */
    fun getUserViewModel(): UserViewModel = userViewModelDelegate
}
