/*
 * Supplies the host activity's default ViewModel factory on demand; requireActivity throws if the
 * fragment is not attached.
 */
package com.dalbedor.clubtimmisa.app.fragment.book

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
