/*
 * Supplies the host activity's ViewModelStore, so ViewModels created through it live at activity
 * scope.
 */
package com.dalbedor.clubtimmisa.app.fragment.book

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
