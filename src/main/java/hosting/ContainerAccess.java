package hosting;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Something that can run a transition on the fragment container it belongs to (an activity or a
 * fragment inside one). Kotlin callers write it as transition { ... } (ContainerAccessExtensions.kt).
 */
public interface ContainerAccess {
    /** Runs action on the container; does nothing when there is no container. */
    void onContainer(Function1<? super FragmentContainer, Unit> action);
}
