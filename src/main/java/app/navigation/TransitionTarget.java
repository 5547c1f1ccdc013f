package app.navigation;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import hosting.ContainerAccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Something that opens screens on the fragment container it belongs to: transition { ... } runs
 * the block on that container (the same as onContainer, which every fragment host has).
 */
public interface TransitionTarget extends ContainerAccess {
    default void transition(Function1<? super FragmentContainer, Unit> block) {
        onContainer(block);
    }
}
