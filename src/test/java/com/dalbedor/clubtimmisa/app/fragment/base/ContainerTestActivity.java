package com.dalbedor.clubtimmisa.app.fragment.base;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.binding.FragmentContainerBinding;

import com.dalbedor.clubtimmisa.app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen built on BaseActivity the way LoginActivity is (createBinding + getLoginFragmentContainer),
 * recording the container events it is given, with plain fragments to stack in it.
 */
public class ContainerTestActivity extends BaseActivity<FragmentContainerBinding> {
    public final List<FragmentContainer.TransitionEvent> events = new ArrayList<>();

    @Override
    public FragmentContainerBinding createBinding(LayoutInflater inflater) {
        return FragmentContainerBinding.inflate(inflater);
    }

    @Override
    protected FragmentContainer getLoginFragmentContainer() {
        return getBinding().fragmentContainer;
    }

    @Override
    protected void onFragmentContainerEvent(FragmentContainer.TransitionEvent event) {
        super.onFragmentContainerEvent(event);
        events.add(event);
    }

    public static class PageFragment extends BaseFragment<ViewBinding> {
        @Override
        protected ViewBinding createBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            return () -> root;
        }
    }

    public static class FirstFragment extends PageFragment {
    }

    public static class SecondFragment extends PageFragment {
    }

    public static class ThirdFragment extends PageFragment {
    }

    /** A top fragment that is busy (like a zoom fragment zooming out) and must not be popped. */
    public static class ModalFragment extends PageFragment {
        @Override
        public boolean isModal() {
            return true;
        }
    }
}
