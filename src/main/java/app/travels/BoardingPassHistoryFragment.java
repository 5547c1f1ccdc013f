/*
 * Lists boarding pass groups in a RecyclerView split into a current and a previous travels
 * section. The view model is resolved lazily from this fragment's own store. onViewCreated builds
 * a BoardingPassAdapter, observes loadBoardingPasses with the view lifecycle and hands each
 * result's data to the adapter. The adapter puts each CheckinBoardingPassGroup in a section by
 * calling isCurrentTravel with the injected config, so config must be set before items arrive.
 * While attached, pass rows subscribe to barcode events from their view and call back into
 * onBoardingPassClick, which starts the barcode transition.
 */
package app.travels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SectionedAdapter;
import app.barcode.BarcodeModel;
import app.barcode.TransitionHost;
import app.binding.LinearRootBinding;
import app.binding.RecyclerBinding;
import app.binding.SingleTextBinding;
import app.extensions.Dimens;
import app.extensions.RecyclerViews;
import app.extensions.StringResources;
import app.extensions.TextViewExtensions;
import app.skeleton.SkeletonHolder;
import app.repository.Repository;

import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;
import com.dalbedor.clubtimmisa.model.checkin.CheckinExtensionsKt;
import com.dalbedor.clubtimmisa.viewmodel.implementation.BoardingPassHistoryViewModel;

import config.AppConfig;

import java.util.Collection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Binds to a RecyclerBinding: createBinding inflates it and getBinding returns it in
 * onViewCreated. As a TransitionHost it is the source of the barcode transition.
 */
public final class BoardingPassHistoryFragment extends BoardingPassHistoryBaseFragment<RecyclerBinding> implements TransitionHost {
   public static final BoardingPassHistoryFragment.Companion COMPANION = new BoardingPassHistoryFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Public so ConfigInjector can assign it directly; it is read through getConfig, which throws
    * while the field is still null.
    */
   public AppConfig config;
   /**
    * Resolved on the first getViewModel call and cached by the lazy afterwards.
    */
   private final Lazy<BoardingPassHistoryViewModel> viewModelDelegate;

   /**
    * Wires the view-model lazy to this fragment as its store owner. The store, creation extras and
    * factory callbacks below run only when the model is first requested, not during construction.
    */
   public BoardingPassHistoryFragment() {
      final Function0<Fragment> fragmentProducer = new Function0<Fragment>() {
         @Override
         public Fragment invoke() {
            return BoardingPassHistoryFragment.this;
         }
      };
      // NONE mode skips locking, so the owner lookup is not guarded against concurrent first
      // access.
      final Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModelStoreOwner>() {
         @Override
         public ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner)fragmentProducer.invoke();
         }
      });
      // Always null, so the extras callback falls through to the owner's default extras.
      final Function0<CreationExtras> extrasProducer = null;
      this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BoardingPassHistoryViewModel.class), new Function0<ViewModelStore>() {
         @Override
         public ViewModelStore invoke() {
            return ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
         }
      }, new Function0<CreationExtras>() {
         @Override
         public CreationExtras invoke() {
            if (extrasProducer != null) {
               CreationExtras producedExtras = extrasProducer.invoke();
               if (producedExtras != null) {
                  return producedExtras;
               }
            }

            ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
            HasDefaultViewModelProviderFactory factoryOwner;
            // A Fragment implements HasDefaultViewModelProviderFactory, so with this fragment as
            // owner its default extras are used. Empty is only a fallback when there are none.
            if (owner instanceof HasDefaultViewModelProviderFactory) {
               factoryOwner = (HasDefaultViewModelProviderFactory)owner;
            } else {
               factoryOwner = null;
            }

            CreationExtras extras;
            if (factoryOwner != null) {
               extras = factoryOwner.getDefaultViewModelCreationExtras();
            } else {
               extras = null;
            }

            if (extras == null) {
               extras = CreationExtras.Empty.INSTANCE;
            }

            return extras;
         }
      }, new Function0<ViewModelProvider.Factory>() {
         @Override
         public ViewModelProvider.Factory invoke() {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
            HasDefaultViewModelProviderFactory factoryOwner;
            if (owner instanceof HasDefaultViewModelProviderFactory) {
               factoryOwner = (HasDefaultViewModelProviderFactory)owner;
            } else {
               factoryOwner = null;
            }

            ViewModelProvider.Factory factory;
            // When the owner offers no factory, the fragment's getDefaultViewModelProviderFactory
            // is used. With this fragment as owner, both paths call that same method, which a
            // superclass may override.
            if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
               factory = BoardingPassHistoryFragment.this.getDefaultViewModelProviderFactory();
            }

            return factory;
         }
      });
   }

   /**
    * The first call creates or fetches the model from the fragment's ViewModelStore, which throws
    * if the fragment is not yet attached.
    */
   private BoardingPassHistoryViewModel getViewModel() {
      return (BoardingPassHistoryViewModel)this.viewModelDelegate.getValue();
   }

   /**
    * Returns the injected config, or throws UninitializedPropertyAccessException when the field is
    * null. The trailing return is never reached because that call always throws.
    */
   public final AppConfig getConfig() {
      AppConfig config = this.config;
      if (config != null) {
         return config;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("config");
         return null;
      }
   }

   @Override
   protected RecyclerBinding createBinding(LayoutInflater inflater) {
      return RecyclerBinding.inflate(inflater);
   }

   /**
    * Entry point for barcode clicks from BoardingPassHolder; the view and its transition name go
    * to the shared barcode transition helper.
    */
   public void onBoardingPassClick(View view, String transitionName) {
      TransitionHost.TransitionHelper.startBarcodeTransition(this, view, transitionName);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // A fresh adapter for each created view; the observer below captures this local instance
      // rather than a field.
      final BoardingPassHistoryFragment.BoardingPassAdapter adapter = new BoardingPassHistoryFragment.BoardingPassAdapter();
      RecyclerView recyclerView = this.getBinding().recyclerView;
      RecyclerViews.setupLayout(recyclerView);
      RecyclerViews.setupDecorations(recyclerView);
      recyclerView.setAdapter(adapter);
      // Observed with the view lifecycle owner so updates stop when the view is destroyed. The
      // callback passes the resource's data, cast unchecked to Collection, to the adapter.
      this.getViewModel().loadBoardingPasses().observe(this.getViewLifecycleOwner(), this.createResult(new Function1<Repository.Resource, Unit>() {
         @Override
         public Unit invoke(Repository.Resource it) {
            adapter.setItems((Collection)it.getData());
            return Unit.INSTANCE;
         }
      }));
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   /**
    * Maps each item to a SectionKey and each key to view types: sectionViewType gives 3 or 4, and
    * sectionItemViewType always gives 2. onCreateSectionedViewHolder builds type 1 as a header
    * row, 2 as a title row, 3 and 4 as pass rows at full and half opacity, and 5 as a skeleton
    * placeholder.
    */
   final class BoardingPassAdapter extends SectionedAdapter {
      public BoardingPassAdapter() {
         configureSections(1, 1);
      }

      @Override
      protected boolean isSectionHeadersEnabled() {
         return true;
      }

      @Override
      protected boolean isSectionFootersEnabled() {
         return true;
      }

      protected int compareSectionKeys(BoardingPassHistoryFragment.SectionKey key1, BoardingPassHistoryFragment.SectionKey key2) {
         // Orders sections by ordinal, so Current (0) sorts before Previous (1).
         return key1.compareOrder(key2);
      }

      protected int sectionItemCount(BoardingPassHistoryFragment.SectionKey sectionKey) {
         return 1;
      }

      // Current travels get full-opacity passes (3), previous ones faded (4)
      protected int sectionViewType(BoardingPassHistoryFragment.SectionKey sectionKey) {
         int viewType;
         if (Intrinsics.areEqual(sectionKey, BoardingPassHistoryFragment.SectionKey.CurrentKey.INSTANCE)) {
            viewType = 3;
         } else {
            if (!Intrinsics.areEqual(sectionKey, BoardingPassHistoryFragment.SectionKey.PreviousKey.INSTANCE)) {
               // Any key other than the two singletons throws; the check uses equals, which
               // matches by class.
               throw new NoWhenBranchMatchedException();
            }

            viewType = 4;
         }

         return viewType;
      }

      protected int sectionItemViewType(BoardingPassHistoryFragment.SectionKey sectionKey, int itemIndexInSection) {
         return 2;
      }

      @Override
      protected int getSectionTypeCount() {
         // Matches the five types handled by onCreateSectionedViewHolder, 1 to 5; any other type
         // throws there.
         return 5;
      }

      protected BoardingPassHistoryFragment.SectionKey sectionKeyFor(CheckinBoardingPassGroup item) {
         // Reads config on every call, so the field must be injected before items are set. A group
         // for which isCurrentTravel returns true goes to Current, and every other group goes to
         // Previous.
         return CheckinExtensionsKt.isCurrentTravel(BoardingPassHistoryFragment.this.getConfig(), item) ? BoardingPassHistoryFragment.SectionKey.CurrentKey.INSTANCE : BoardingPassHistoryFragment.SectionKey.PreviousKey.INSTANCE;
      }

      @Override
      public SectionedAdapter.SectionedViewHolder onCreateSectionedViewHolder(Context context, ViewGroup parent, int viewType) {
         // Bindings are inflated without a parent, so their root layout params from XML are not
         // applied; pass views get theirs in BoardingPassHolder.
         LayoutInflater inflater = LayoutInflater.from(context);
         SectionedAdapter.SectionedViewHolder holder;
         switch(viewType) {
         case 1:
            LinearRootBinding headerBinding = LinearRootBinding.inflate(inflater);
            holder = new BoardingPassHistoryFragment.BoardingPassAdapter.SectionHeaderHolder(headerBinding);
            break;
         case 2:
            SingleTextBinding titleBinding = SingleTextBinding.inflate(inflater);
            holder = new BoardingPassHistoryFragment.BoardingPassAdapter.SectionTitleHolder(titleBinding);
            break;
         case 3:
            BoardingPassView currentView = new BoardingPassView(context);
            // Mask 2 selects the default opacity, so the 0.0 passed here is replaced by 1.0.
            holder = new BoardingPassHistoryFragment.BoardingPassAdapter.BoardingPassHolder(currentView, 0.0F, 2, (DefaultConstructorMarker)null);
            break;
         case 4:
            BoardingPassView previousView = new BoardingPassView(context);
            // Previous travels are shown at half opacity.
            holder = new BoardingPassHistoryFragment.BoardingPassAdapter.BoardingPassHolder(previousView, 0.5F);
            break;
         case 5:
            holder = new SkeletonHolder(parent, 2131755124, 2131755123, 2131755126, 2131755125);
            break;
         default:
            // Unknown types fail fast instead of returning a null holder.
            String message = "Unimplemented view type: " + viewType;
            throw new IllegalArgumentException(message);
         }

         return holder;
      }

      /**
       * These bridges receive untyped keys and items from the base adapter and cast them. A key
       * that is not a SectionKey, or an item that is not a CheckinBoardingPassGroup, throws
       * ClassCastException.
       */
      @Override
      public int getSectionViewType(Object sectionKey) {
         return this.sectionViewType((BoardingPassHistoryFragment.SectionKey)sectionKey);
      }

      @Override
      public int getSectionItemCount(Object sectionKey) {
         return this.sectionItemCount((BoardingPassHistoryFragment.SectionKey)sectionKey);
      }

      @Override
      public int compare(Object key1, Object key2) {
         return this.compareSectionKeys((BoardingPassHistoryFragment.SectionKey)key1, (BoardingPassHistoryFragment.SectionKey)key2);
      }

      @Override
      public Object getSectionKeyFor(Object item) {
         return this.sectionKeyFor((CheckinBoardingPassGroup)item);
      }

      @Override
      public int getSectionItemViewType(Object sectionKey, int itemIndexInSection) {
         return this.sectionItemViewType((BoardingPassHistoryFragment.SectionKey)sectionKey, itemIndexInSection);
      }

      /**
       * Header row with no bind logic; it only wraps the inflated LinearRootBinding root.
       */
      public final class SectionHeaderHolder extends SectionedAdapter.SectionedViewHolder {
         public SectionHeaderHolder(LinearRootBinding binding) {
            super(binding.getRoot());
         }
      }

      public final class SectionTitleHolder extends SectionedAdapter.SectionViewHolder {
         private final SingleTextBinding binding;

         public SectionTitleHolder(SingleTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            RecyclerViews.setupTextView(binding.getRoot());
         }

         @Override
         public void bindSection(int position, Object sectionKey) {
            this.bindTitle(position, (BoardingPassHistoryFragment.SectionKey)sectionKey);
         }

         /**
          * Each of the two keys selects its own pair of string resources for
          * StringResources.getString. Position is unused, and any other key throws.
          */
         public void bindTitle(int position, BoardingPassHistoryFragment.SectionKey sectionKey) {
            TextView title = this.binding.text;
            String text;
            if (Intrinsics.areEqual(sectionKey, BoardingPassHistoryFragment.SectionKey.CurrentKey.INSTANCE)) {
               text = StringResources.getString(2131755116, 2131755115);
            } else {
               if (!Intrinsics.areEqual(sectionKey, BoardingPassHistoryFragment.SectionKey.PreviousKey.INSTANCE)) {
                  throw new NoWhenBranchMatchedException();
               }

               text = StringResources.getString(2131755118, 2131755117);
            }

            title.setText(text);
         }
      }

      /**
       * Subscribes to barcode events while attached to the window and drops them on detach, so a
       * recycled holder keeps only the subscription of its current attachment.
       */
      public final class BoardingPassHolder extends SectionedAdapter.ItemViewHolder {
         private final BoardingPassView boardingPassView;
         /**
          * Passed once to setItemAlpha: 1.0 for current travels, 0.5 for previous ones.
          */
         private final float pageFraction;
         private final io.reactivex.disposables.CompositeDisposable subscriptions;

         public BoardingPassHolder(BoardingPassView view, float pageFraction) {
            super(view);
            this.boardingPassView = view;
            this.pageFraction = pageFraction;
            this.subscriptions = new io.reactivex.disposables.CompositeDisposable();
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; these are set here because
            // the view is built in code without layout params.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            view.setItemBackground(Dimens.getDrawable(view, 2131230973));
            view.setItemAlpha(pageFraction);
            view.getPagerIndicator().setIndicatorColorSelected(Dimens.getColor(view, 2131099683));
            view.getPagerIndicator().setIndicatorColorUnselected(Dimens.getColor(view, 2131099736));
            TextViewExtensions.setTextColorValue(view.getPageNumbers(), Dimens.getColor(view, 2131099722));
         }

         // Default-argument form: bit 2 of the mask falls back to full opacity
         public BoardingPassHolder(BoardingPassView view, float pageFraction, int defaultsMask, DefaultConstructorMarker constructorMarker) {
            // Example: mask 2 gives 2 & 2 = 2, which is not zero, so alpha becomes 1.0; a mask of
            // 0 keeps the given value.
            this(view, (defaultsMask & 2) != 0 ? 1.0F : pageFraction);
         }

         @Override
         public void bind(int position, Object sectionKey, Object item) {
            this.bindBoardingPass(position, (BoardingPassHistoryFragment.SectionKey)sectionKey, (CheckinBoardingPassGroup)item);
         }

         public void bindBoardingPass(int position, BoardingPassHistoryFragment.SectionKey sectionKey, CheckinBoardingPassGroup item) {
            // Position and section key are ignored; only the group is pushed into the view.
            this.boardingPassView.setBoardingPassGroup(item);
         }

         @Override
         public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // ofType keeps only BarcodeModel emissions from the hide stream and drops any other
            // type.
            io.reactivex.Observable barcodes = this.boardingPassView.getHideObservable().ofType(BarcodeModel.class);
            final Function1<BarcodeModel, Unit> onBarcode = new Function1<BarcodeModel, Unit>() {
               @Override
               public Unit invoke(BarcodeModel it) {
                  BoardingPassHistoryFragment.this.onBoardingPassClick(it.getView(), it.getTransitionName());
                  return Unit.INSTANCE;
               }
            };
            // Each model is forwarded to onBarcode, which calls the fragment's
            // onBoardingPassClick. The subscription joins the composite so detach can remove it.
            io.reactivex.disposables.Disposable subscription = barcodes.subscribe(value -> forward(onBarcode, value));
            io.reactivex.rxkotlin.DisposableKt.plusAssign(this.subscriptions, subscription);
         }

         @Override
         public void onDetachedFromWindow() {
            // clear disposes the current subscriptions but keeps the composite usable, so the next
            // attach can add a new one. dispose would instead make later additions be disposed at
            // once.
            this.subscriptions.clear();
            super.onDetachedFromWindow();
         }

         /**
          * Raw call; the value is a BarcodeModel because ofType filtered the stream.
          */
         private static void forward(Function1 callback, Object value) {
            callback.invoke(value);
         }
      }
   }

   /**
    * Section keys are two singletons compared by ordinal through SectionKeyHelper: Current is 0
    * and Previous is 1.
    */
   private interface SectionKey extends Comparable {
      int getOrdinal();

      int compareOrder(BoardingPassHistoryFragment.SectionKey other);

      public static final class CurrentKey implements BoardingPassHistoryFragment.SectionKey {
         public static final BoardingPassHistoryFragment.SectionKey.CurrentKey INSTANCE = new BoardingPassHistoryFragment.SectionKey.CurrentKey();
         private static final int ordinal = 0;

         private CurrentKey() {
         }

         @Override
         public int compareTo(Object other) {
            // Casts the argument to SectionKey, so comparing with any other type throws
            // ClassCastException.
            return this.compareOrder((BoardingPassHistoryFragment.SectionKey)other);
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else {
               // Matches by class, so any CurrentKey equals this one.
               return !(other instanceof BoardingPassHistoryFragment.SectionKey.CurrentKey) ? false : true;
            }
         }

         @Override
         public int hashCode() {
            // A fixed constant keeps the hash consistent with the class-based equals.
            return 1372255704;
         }

         @Override
         public int getOrdinal() {
            return ordinal;
         }

         @Override
         public int compareOrder(BoardingPassHistoryFragment.SectionKey other) {
            return BoardingPassHistoryFragment.SectionKey.SectionKeyHelper.compareByOrdinal(this, other);
         }

         @Override
         public String toString() {
            return "Current";
         }
      }

      abstract class SectionKeyHelper {
         public static int compareByOrdinal(BoardingPassHistoryFragment.SectionKey key, BoardingPassHistoryFragment.SectionKey other) {
            // Example: Current (0) against Previous (1) gives -1, so Current sorts first; equal
            // ordinals give 0.
            return Intrinsics.compare(key.getOrdinal(), other.getOrdinal());
         }
      }

      public static final class PreviousKey implements BoardingPassHistoryFragment.SectionKey {
         public static final BoardingPassHistoryFragment.SectionKey.PreviousKey INSTANCE = new BoardingPassHistoryFragment.SectionKey.PreviousKey();
         private static final int ordinal = 1;

         private PreviousKey() {
         }

         @Override
         public int compareTo(Object other) {
            return this.compareOrder((BoardingPassHistoryFragment.SectionKey)other);
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else {
               // Matches by class, as CurrentKey does.
               return !(other instanceof BoardingPassHistoryFragment.SectionKey.PreviousKey) ? false : true;
            }
         }

         @Override
         public int hashCode() {
            // Fixed constant, consistent with the class-based equals.
            return 2036043384;
         }

         @Override
         public int getOrdinal() {
            return ordinal;
         }

         @Override
         public int compareOrder(BoardingPassHistoryFragment.SectionKey other) {
            return BoardingPassHistoryFragment.SectionKey.SectionKeyHelper.compareByOrdinal(this, other);
         }

         @Override
         public String toString() {
            return "Previous";
         }
      }
   }
}
