/*
 * Adds Hilt injection to a ScopedPagerFragment bound to a view binding of type TBinding. The first
 * onAttach wraps the host context and injects through the component of a lazily created
 * FragmentComponentManager. The injected flag and cached wrapper make later attach calls skip that
 * work. getContext and the layout inflater return contexts wrapped for this fragment, and view
 * models come from Hilt's fragment factory.
 */
package app.travels;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment.ScopedPagerFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltViewBindingFragmentAlt<TBinding extends ViewBinding> extends ScopedPagerFragment<TBinding> implements GeneratedComponentManager {

   /**
    * Volatile for the double-checked creation in getComponentManager, so a caller outside the lock
    * sees a fully built manager.
    */
   private volatile FragmentComponentManager componentManager;

   private final Object componentLock = new Object();

   private boolean contextFixDisabled;

   private boolean injected = false;

   private ContextWrapper contextWrapper;

   private void ensureContextWrapper() {
      if (contextWrapper == null) {
         // Built only on the first call. contextFixDisabled is read at the same moment and later
         // decides what getContext returns once the base context is gone.
         contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager getComponentManager() {
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = createComponentManager();
            }
         }
      }
      return componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectOnce() {
      if (!injected) {
         // Set before injecting, so any later onAttach on this instance skips injection.
         injected = true;
         ((AddTravelCloseFragment_GeneratedInjector) generatedComponent()).inject(
             UnsafeCasts.<AddReservationFragment.AddTravelCloseFragment>unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
      // With the base context gone and the fix enabled, this returns null rather than the cached
      // wrapper; with the fix disabled, the cached wrapper is still returned.
      if (super.getContext() == null && !contextFixDisabled) {
         return null;
      }
      ensureContextWrapper();
      return contextWrapper;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      ensureContextWrapper();
      injectOnce();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned onto a context wrapped for this fragment, so views it inflates get
      // a context tied to it.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Only the first attach builds the wrapper, so attaching again to another activity fails
      // here instead of reusing a wrapper tied to the old one.
      Preconditions.checkState(
          contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
      ensureContextWrapper();
      injectOnce();
   }
}
