package hosting

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer

/** Kotlin form of onContainer: transition { add(SomeFragment::class.java) { useFade() } }. */
fun ContainerAccess.transition(action: FragmentContainer.() -> Unit) = onContainer(action)

/** FragmentContainer.add with the transition as the receiver of the setup block. */
fun FragmentContainer.addScreen(
    cls: Class<out androidx.fragment.app.Fragment>,
    init: FragmentContainer.AddTransition.() -> Unit
) = add(cls) { transition -> transition.init() }
