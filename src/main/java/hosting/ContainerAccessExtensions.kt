package hosting

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer

/** Kotlin form of onContainer: transition { add(SomeFragment::class.java) { useFade() } }. */
fun ContainerAccess.transition(action: FragmentContainer.() -> Unit) = onContainer(action)
