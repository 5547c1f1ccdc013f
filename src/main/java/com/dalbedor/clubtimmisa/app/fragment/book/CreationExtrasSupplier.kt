/*
 * Supplies CreationExtras for a lazy ViewModel: the given supplier's result when there is one,
 * otherwise the host activity's defaults.
 */
package com.dalbedor.clubtimmisa.app.fragment.book

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(val supplier: (() -> CreationExtras)?, val fragment: Fragment) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return supplier?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
