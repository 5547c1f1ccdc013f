/*
 * Wraps a layout whose root view is itself a fragment container, exposing that view both as the
 * root and as a named field. No child lookup happens, so bind cannot fail for a missing ID. It
 * fails only for a null root or a root of the wrong type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FragmentContainer rootContainer;

    @NonNull
    public final FragmentContainer fragmentContainer;

    private FragmentContainerBinding(@NonNull FragmentContainer rootContainer, @NonNull FragmentContainer fragmentContainer) {
        this.rootContainer = rootContainer;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainer getRoot() {
        return rootContainer;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this explicit check turns a null root into an
        // NPE carrying the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is itself the fragment container.
        FragmentContainer container = (FragmentContainer) rootView;
        // The same object is passed twice, so getRoot() and fragmentContainer always refer to one
        // view. A root that is not a container throws ClassCastException at the cast above.
        return new FragmentContainerBinding(container, container);
    }
}
