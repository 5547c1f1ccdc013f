/*
 * Predicate that is true for any list holding at least one element.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

internal object HasItems : (List<Any>) -> Boolean {
    override fun invoke(it: List<Any>) = hasItems(it)
    fun hasItems(it: List<Any>): Boolean {
        return it.isNotEmpty()
    }
}
