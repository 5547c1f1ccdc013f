/*
 * Shows a sectioned list of magazines and lets the user open, download or delete them. The view
 * model is scoped to the hosting activity, so its store, creation extras and factory all come from
 * requireActivity(). observeMagazines feeds the view model's LiveData into MagazineAdapter through
 * a ResultDispatcher, and shows an error view whose tap subscribes again. Each ConnectivityMonitor
 * change triggers a partial rebind with the payload "update_availability", which
 * MagazineViewHolder handles by re-running bindAvailability and bindStatus. The argument
 * "arg_show_downloaded" switches the list to downloaded items only, and that mode also shows the
 * delete button, which confirms through a dialog before calling deleteMagazine.
 * networkChangeReceiver must be assigned before onViewCreated runs, because
 * getNetworkChangeReceiver throws while it is unset.
 */
package app.fragment.injection;

import analytics.Analytics;
import analytics.Event;
import app.adapter.ManagedListAdapter;
import app.binding.CardItemBinding2;
import app.binding.LanguageTextPairBinding;
import app.binding.ListContentBinding;
import app.binding.SingleTextBinding;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogExtensionsKt;
import app.extensions.ClickUtils;
import app.extensions.DateFormatter;
import app.extensions.Dimens;
import app.extensions.RecyclerViews;
import app.extensions.StringResources;
import app.extensions.TextViewExtensions;
import app.extensions.ViewExtensions;
import app.format.FileSizeFormatter;
import app.holder.EmptyViewHolder;
import app.library.BookEntry;
import logging.AppLog;
import app.network.ConnectivityMonitor;
import adapters.EmptyHolder;
import app.repository.Repository;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResultDispatcher;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbedor.clubtimmisa.app.widget.NoContentView;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MagazineViewModel;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Relies on the inherited getBinding, getDisposables, getProgressPresenter, getAnalytics and
 * trackEvent. Every Rx subscription made here, or by the view holders, ends up in the composite
 * returned by getDisposables.
 */
public final class MagazineFragment
extends ManagedItemFragment<ListContentBinding> {

   /**
    * Has no members; the static initializer creates the single instance.
    */
   public static final Companion Companion;
   /**
    * Assigned from outside and read only through getNetworkChangeReceiver. onViewCreated,
    * bindAvailability, bindStatus and handleItemTap all read it, so it must be set before the view
    * is created.
    */
   public ConnectivityMonitor networkChangeReceiver;
   /**
    * The three producers all resolve against requireActivity(), so every fragment in the same
    * activity shares one MagazineViewModel. The first getValue() throws if the fragment is not
    * attached to an activity.
    */
   private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MagazineViewModel.class), new ActivityViewModelStoreProducer(this), new ActivityCreationExtrasProducer(null, this), new ActivityViewModelFactoryProducer(this));
   /**
    * Created together with the fragment, so it outlives each view; onDestroyView detaches it from
    * the old RecyclerView.
    */
   private final MagazineAdapter adapter = new MagazineAdapter();
   // Display order of the known sections; any other section is sorted last
   private static final Map sectionOrder = MapsKt.mapOf(TuplesKt.to("In Flight Mag", 0), TuplesKt.to("Magazine", 1), TuplesKt.to("Press", 2));

   private final MagazineViewModel getViewModel() {
      return (MagazineViewModel)this.viewModel.getValue();
   }

   /**
    * Each call builds a new ResultDispatcher and registers it on the LiveData under the view
    * lifecycle owner. Data goes to adapter.setItems, the start of a load hides the error view, and
    * an error shows it. onViewCreated calls this method, and so does every tap on the error view.
    */
   private final void observeMagazines() {
      LiveData magazines = this.getViewModel().getMagazines();
      LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
      final class MagazinesLoaded extends Lambda implements Function1 {
         MagazinesLoaded() {
            super(1);
         }

         public final void onLoaded(Repository.Resource it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The resource's data is handed over as a Collection. The adapter then groups the
            // entries by getItemKey and orders them with compareSectionKeys and compareItems.
            MagazineFragment.access$getAdapter$p(MagazineFragment.this).setItems((Collection)it.getData());
         }

         @Override
         public Object invoke(Object o) {
            this.onLoaded((Repository.Resource)o);
            return Unit.INSTANCE;
         }
      }
      ResultDispatcher dispatcher = new ResultDispatcher(new MagazinesLoaded());
      // The base class may return no presenter; in that case only the actions added below react to
      // progress.
      ProgressListener progressPresenter = this.getProgressPresenter();
      if (progressPresenter != null) {
         dispatcher.addProgressListener(progressPresenter);
      }

      final class LoadingChanged extends Lambda implements Function1 {
         LoadingChanged() {
            super(1);
         }

         public final void onLoadingChanged(boolean state) {
            // Only the start of a load (true) hides the error view. When a load ends, false
            // changes nothing, so an error view shown during that load stays visible.
            if (state) {
               NoContentView magazinesErrorView = MagazineFragment.access$getBinding(MagazineFragment.this).magazinesErrorView;
               Intrinsics.checkNotNullExpressionValue(magazinesErrorView, "magazinesErrorView");
               ViewExtensions.setVisibilityAnimated(magazinesErrorView, 8, MagazineFragment.this.isResumed());
            }

         }

         @Override
         public Object invoke(Object o) {
            this.onLoadingChanged((Boolean)o);
            return Unit.INSTANCE;
         }
      }
      dispatcher.addProgressAction(new LoadingChanged());
      final class LoadingFailed extends Lambda implements Function1 {
         LoadingFailed() {
            super(1);
         }

         public final void onError(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            NoContentView magazinesErrorView = MagazineFragment.access$getBinding(MagazineFragment.this).magazinesErrorView;
            Intrinsics.checkNotNullExpressionValue(magazinesErrorView, "magazinesErrorView");
            // Visibility 0 (VISIBLE) shows the error view, whose throttled click stream set up in
            // onViewCreated calls observeMagazines again.
            ViewExtensions.setVisibilityAnimated(magazinesErrorView, 0, MagazineFragment.this.isResumed());
         }

         @Override
         public Object invoke(Object o) {
            this.onError((Throwable)o);
            return Unit.INSTANCE;
         }
      }
      dispatcher.addErrorAction(new LoadingFailed());
      // Tied to the view lifecycle, so the observer is removed when the view is destroyed, even
      // though the adapter lives on.
      magazines.observe(viewLifecycleOwner, dispatcher);
   }

   /**
    * Marks every position, including the fixed header and the section rows, with the payload
    * "update_availability". MagazineViewHolder.onPartialBind matches that payload and refreshes
    * only availability and status. This avoids a full bindItem, which would clear the image
    * subscriptions and reload the cover.
    */
   private final void notifyAvailabilityChanged() {
      MagazineAdapter adapter = this.adapter;
      adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "update_availability");
   }

   /**
    * Returns the injected monitor, or throws UninitializedPropertyAccessException while the field
    * is still null; the return after the throw is never reached.
    */
   public final ConnectivityMonitor getNetworkChangeReceiver() {
      ConnectivityMonitor networkChangeReceiver = this.networkChangeReceiver;
      if (networkChangeReceiver != null) {
         return networkChangeReceiver;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("networkChangeReceiver");
         return null;
      }
   }

   @Override
   protected ListContentBinding createBinding(LayoutInflater inflater) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflated without a parent; the base class decides how the root is attached.
      ListContentBinding binding = ListContentBinding.inflate(inflater);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return binding;
   }

   /**
    * Runs in this order: set up the RecyclerView, hide the error view, wire the retry taps, start
    * observing magazines, then subscribe to network changes. getNetworkChangeReceiver is reached
    * last and throws if nothing was injected.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      RecyclerView recyclerView = ((ListContentBinding)this.getBinding()).recyclerView;
      Intrinsics.checkNotNull(recyclerView);
      RecyclerViews.setupLayoutManager(recyclerView);
      RecyclerViews.addDividers(recyclerView);
      RecyclerViews.disableItemAnimations(recyclerView);
      recyclerView.setAdapter(this.adapter);
      View errorView = ((ListContentBinding)this.getBinding()).magazinesErrorView;
      Intrinsics.checkNotNullExpressionValue(errorView, "magazinesErrorView");
      // Visibility 8 (GONE): the error view starts hidden and only LoadingFailed shows it.
      errorView.setVisibility(8);
      io.reactivex.disposables.CompositeDisposable disposables = this.getDisposables();
      NoContentView magazinesErrorView = ((ListContentBinding)this.getBinding()).magazinesErrorView;
      Intrinsics.checkNotNullExpressionValue(magazinesErrorView, "magazinesErrorView");
      // Clicks are throttled so that a burst of taps on the error view does not start several
      // reloads at once.
      Observable errorViewClicks = ClickUtils.throttleClicks$default(magazinesErrorView, 0L, 1, null);
      final class ErrorViewClicked extends Lambda implements Function1 {
         ErrorViewClicked() {
            super(1);
         }

         public final void onClick(Unit unit) {
            // A retry is simply another observeMagazines call.
            MagazineFragment.access$observeMagazines(MagazineFragment.this);
         }

         @Override
         public Object invoke(Object o) {
            this.onClick((Unit)o);
            return Unit.INSTANCE;
         }
      }
      final Function1 onErrorViewClick = new ErrorViewClicked();
      // forwardToConsumer1 adapts the Rx consumer call to the Kotlin Function1 handler.
      io.reactivex.disposables.Disposable subscription = errorViewClicks.subscribe(o -> forwardToConsumer1(onErrorViewClick, o));
      Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
      this.observeMagazines();
      disposables = this.getDisposables();
      // Throws here if networkChangeReceiver was never assigned.
      Observable networkChanges = this.getNetworkChangeReceiver().observeChanges();
      final class NetworkChanged extends Lambda implements Function1 {
         NetworkChanged() {
            super(1);
         }

         public final void onNetworkChanged(Boolean connected) {
            // The emitted connected flag is ignored. bindAvailability and bindStatus read
            // isConnected() again themselves, so any emission just refreshes all rows.
            MagazineFragment.access$notifyAvailabilityChanged(MagazineFragment.this);
         }

         @Override
         public Object invoke(Object o) {
            this.onNetworkChanged((Boolean)o);
            return Unit.INSTANCE;
         }
      }
      final Function1 onNetworkChange = new NetworkChanged();
      subscription = networkChanges.subscribe(o -> forwardToConsumer2(onNetworkChange, o));
      Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
   }

   @Override
   public void onDestroyView() {
      ((ListContentBinding)this.getBinding()).recyclerView.setAdapter(null);
      super.onDestroyView();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }

   /**
    * Bridges an Rx subscribe callback to a Kotlin Function1; only the handler is null-checked, and
    * the value passes through unchanged.
    */
   private static final void forwardToConsumer1(Function1 handler, Object value) {
      Intrinsics.checkNotNullParameter(handler, "$tmp0");
      handler.invoke(value);
   }

   private static final void forwardToConsumer2(Function1 handler, Object value) {
      Intrinsics.checkNotNullParameter(handler, "$tmp0");
      handler.invoke(value);
   }

   /**
    * Static pass-throughs that the nested handler classes use to reach the fragment's private
    * members.
    */
   public static final MagazineFragment.MagazineAdapter access$getAdapter$p(MagazineFragment $this) {
      return $this.adapter;
   }

   public static final ListContentBinding access$getBinding(MagazineFragment $this) {
      return (ListContentBinding)$this.getBinding();
   }

   public static final MagazineViewModel access$getViewModel(MagazineFragment $this) {
      return $this.getViewModel();
   }

   public static final void access$notifyAvailabilityChanged(MagazineFragment $this) {
      $this.notifyAvailabilityChanged();
   }

   public static final Map access$getSectionOrder$cp() {
      return sectionOrder;
   }

   public static final void access$observeMagazines(MagazineFragment $this) {
      $this.observeMagazines();
   }

   public static final void access$trackEvent(MagazineFragment $this, Event.EventType eventType, String itemName) {
      $this.trackEvent(eventType, itemName);
   }

   static {
      Companion = new Companion((DefaultConstructorMarker)null);
   }

   /**
    * Supplies the activity's ViewModelStore, which ties the view model's lifetime to the activity
    * rather than to this fragment.
    */
   public static final class ActivityViewModelStoreProducer extends Lambda implements Function0 {
      final Fragment fragment;

      public ActivityViewModelStoreProducer(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final ViewModelStore invoke() {
         ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
         return viewModelStore;
      }
   }

   /**
    * Asks the given producer first and falls back to the activity's default extras when there is
    * no producer or it returns null. The view model lazy passes null, so in this file it always
    * returns the activity defaults.
    */
   public static final class ActivityCreationExtrasProducer extends Lambda implements Function0 {
      final Function0 extrasProducer;
      final Fragment fragment;

      public ActivityCreationExtrasProducer(Function0 extrasProducer, Fragment fragment) {
         super(0);
         this.extrasProducer = extrasProducer;
         this.fragment = fragment;
      }

      @Override
      public final CreationExtras invoke() {
         Function0 extrasProducer = this.extrasProducer;
         CreationExtras extras;
         if (extrasProducer != null) {
            extras = (CreationExtras)extrasProducer.invoke();
            if (extras != null) {
               return extras;
            }
         }

         extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
         Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
         return extras;
      }
   }

   /**
    * Uses the activity's default factory, so MagazineViewModel is built however the activity's
    * factory builds view models.
    */
   public static final class ActivityViewModelFactoryProducer extends Lambda implements Function0 {
      final Fragment fragment;

      public ActivityViewModelFactoryProducer(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final ViewModelProvider.Factory invoke() {
         ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
         return defaultViewModelProviderFactory;
      }
   }

   /**
    * Success handler for the cover Single. bindItem clears imageDisposables before subscribing
    * again, so a recycled holder does not receive the previous item's bitmap.
    */
   static final class CoverImageSetter extends Lambda implements Function1 {
      final CardItemBinding2 binding;

      CoverImageSetter(CardItemBinding2 binding) {
         super(1);
         this.binding = binding;
      }

      public final void setCover(Bitmap bitmap) {
         this.binding.iconImage.setImageBitmap(bitmap);
      }

      @Override
      public Object invoke(Object o) {
         this.setCover((Bitmap)o);
         return Unit.INSTANCE;
      }
   }

   /**
    * Builds the delete confirmation: a title, a message with the item title inserted, a positive
    * button that deletes, and a neutral button that only dismisses.
    */
   static final class DeleteDialogContent extends Lambda implements Function1 {
      final BookEntry item;
      final MagazineFragment fragment;

      DeleteDialogContent(BookEntry item, MagazineFragment fragment) {
         super(1);
         this.item = item;
         this.fragment = fragment;
      }

      public final void build(AlertDialogBuilder $this$alert) {
         Intrinsics.checkNotNullParameter($this$alert, "$this$alert");
         $this$alert.setTitle(StringResources.get(2131755400, 2131755399));
         // String.format without a locale uses the default locale; the format resource must take
         // exactly one argument, the title.
         String message = String.format(StringResources.get(2131755398, 2131755397), Arrays.copyOf(new Object[]{this.item.getTitle()}, 1));
         Intrinsics.checkNotNullExpressionValue(message, "format(...)");
         $this$alert.setMessage(message);
         $this$alert.setPositiveButton(StringResources.get(2131755396, 2131755395), new DeleteConfirmedAction(this.fragment, this.item));
         $this$alert.setNeutralButton(StringResources.get(2131755065, 2131755064), DismissAction.INSTANCE);
      }

      @Override
      public Object invoke(Object o) {
         this.build((AlertDialogBuilder)o);
         return Unit.INSTANCE;
      }
   }

   /**
    * Dismisses the dialog first, then starts the deletion and records the analytics event right
    * away, without waiting for the deletion to finish.
    */
   static final class DeleteConfirmedAction extends Lambda implements Function1 {
      final MagazineFragment fragment;
      final BookEntry item;

      DeleteConfirmedAction(MagazineFragment fragment, BookEntry item) {
         super(1);
         this.fragment = fragment;
         this.item = item;
      }

      public final void onConfirm(DialogInterface it) {
         Intrinsics.checkNotNullParameter(it, "it");
         it.dismiss();
         io.reactivex.disposables.CompositeDisposable disposables = this.fragment.getDisposables();
         // The subscription goes into the fragment's disposables, so it is cancelled with them.
         // When the item's status later becomes NOT_DOWNLOADED, bindStatus removes the row in
         // downloaded-only mode.
         io.reactivex.disposables.Disposable deletion = MagazineFragment.access$getViewModel(this.fragment).deleteMagazine(this.item).subscribe();
         Intrinsics.checkNotNullExpressionValue(deletion, "subscribe(...)");
         io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, deletion);
         Analytics analytics = this.fragment.getAnalytics();
         Event event = new Event(Event.EventType.MagazinesDeleted);
         event.setItemName(this.item.getTitle());
         analytics.trackEvent(event);
      }

      @Override
      public Object invoke(Object o) {
         this.onConfirm((DialogInterface)o);
         return Unit.INSTANCE;
      }
   }

   /**
    * Stateless, so one shared instance serves every dialog.
    */
   static final class DismissAction extends Lambda implements Function1 {
      public static final DismissAction INSTANCE = new DismissAction();

      DismissAction() {
         super(1);
      }

      public final void onDismiss(DialogInterface it) {
         Intrinsics.checkNotNullParameter(it, "it");
         it.dismiss();
      }

      @Override
      public Object invoke(Object o) {
         this.onDismiss((DialogInterface)o);
         return Unit.INSTANCE;
      }
   }

   /**
    * Inner class so that it can read the fragment's arguments and view model. It adds the
    * EmptyHolder plugin and a fixed entry registered with 0 and 1, and 1 is the HeaderViewHolder
    * case in onCreateViewHolder. Section keys are the items' group strings.
    */
   final class MagazineAdapter extends ManagedListAdapter {

      public MagazineAdapter() {
         this.addPlugin(new EmptyHolder());
         this.addFixedItem(0, 1);
      }

      public static final boolean access$isShowDownloaded(MagazineFragment.MagazineAdapter $this) {
         return $this.shouldShowDownloadedOnly();
      }

      /**
       * Each of these overrides casts the generic keys and items to String and BookEntry, then
       * calls the typed overload below; values of other types would throw ClassCastException.
       */
      @Override
      public boolean isSectionVisible(Object sectionKey) {
         return this.isSectionVisible((String)sectionKey);
      }

      @Override
      public int compareItems(Object sectionKey, Object item1, Object item2) {
         return this.compareItems((String)sectionKey, (BookEntry)item1, (BookEntry)item2);
      }

      @Override
      public int compareSectionKeys(Object key1, Object key2) {
         return this.compareSectionKeys((String)key1, (String)key2);
      }

      @Override
      public int getSectionItemCount(Object sectionKey) {
         return this.getSectionItemCount((String)sectionKey);
      }

      @Override
      public int getSectionItemViewType(Object sectionKey, int position) {
         return this.getSectionItemViewType((String)sectionKey, position);
      }

      @Override
      public int getSectionHeaderViewType(Object sectionKey) {
         return this.getSectionHeaderViewType((String)sectionKey);
      }

      @Override
      public Object getItemKey(Object item) {
         return this.getItemKey((BookEntry)item);
      }

      @Override
      protected int getEmptyViewType() {
         // 4 matches the EmptyViewHolder branch of onCreateViewHolder.
         return 4;
      }

      @Override
      public ManagedListAdapter.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(parent, "parent");
         LayoutInflater inflater = LayoutInflater.from(context);
         ManagedListAdapter.ViewHolder viewHolder;
         switch (viewType) {
            case 1:
               LanguageTextPairBinding headerBinding = LanguageTextPairBinding.inflate(inflater);
               Intrinsics.checkNotNullExpressionValue(headerBinding, "inflate(...)");
               viewHolder = new HeaderViewHolder(headerBinding);
               break;
            case 2:
               SingleTextBinding sectionBinding = SingleTextBinding.inflate(inflater);
               Intrinsics.checkNotNullExpressionValue(sectionBinding, "inflate(...)");
               viewHolder = new SectionViewHolder(sectionBinding);
               break;
            case 3:
               CardItemBinding2 magazineBinding = CardItemBinding2.inflate(inflater);
               Intrinsics.checkNotNullExpressionValue(magazineBinding, "inflate(...)");
               viewHolder = new MagazineViewHolder(magazineBinding);
               break;
            case 4:
               // Picks one of two sets of string resources, depending on whether the list is in
               // downloaded-only mode.
               viewHolder = this.shouldShowDownloadedOnly() ? new EmptyViewHolder(parent, 2131755440, 2131755439, 2131755442, 2131755441) : new EmptyViewHolder(parent, 2131755428, 2131755427, 2131755430, 2131755429);
               break;
            default:
               throw new IllegalArgumentException();
         }

         return viewHolder;
      }

      private final boolean shouldShowDownloadedOnly() {
         Bundle arguments = MagazineFragment.this.getArguments();
         // Arguments are read on every call. Missing arguments or a missing key count as false,
         // which means the full list.
         return arguments != null ? arguments.getBoolean("arg_show_downloaded", false) : false;
      }

      protected int getSectionItemCount(String sectionKey) {
         Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
         // Reports 1 for every section key, whatever the key is.
         return 1;
      }

      protected int getSectionItemViewType(String sectionKey, int position) {
         Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
         // 2 maps to SectionViewHolder in onCreateViewHolder.
         return 2;
      }

      protected int getSectionHeaderViewType(String sectionKey) {
         Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
         // 3 maps to MagazineViewHolder in onCreateViewHolder.
         return 3;
      }

      /**
       * Within a section, entries are ordered first by whether they are business-only, then by
       * title. Two entries whose access types differ but are both non-business compare as 0, and
       * the title is not checked for them.
       */
      protected int compareItems(String sectionKey, BookEntry item1, BookEntry item2) {
         Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
         Intrinsics.checkNotNullParameter(item1, "item1");
         Intrinsics.checkNotNullParameter(item2, "item2");
         int result;
         if (item1.getAccessType() != item2.getAccessType()) {
            BookEntry.AccessType accessType = item1.getAccessType();
            BookEntry.AccessType business = BookEntry.AccessType.BUSINESS;
            // Business-only magazines come after the others
            result = Boolean.compare(accessType == business, item2.getAccessType() == business);
         } else {
            // Plain String.compareTo, which is case-sensitive: "Zebra" sorts before "apple"
            // because uppercase letters have lower code values.
            result = item1.getTitle().compareTo(item2.getTitle());
         }

         return result;
      }

      /**
       * Known sections get their index from sectionOrder, and any other key gets
       * Integer.MAX_VALUE. For example, "Press" (2) against "Extra" (MAX_VALUE) gives -1, so Press
       * comes first. Two unknown keys both get MAX_VALUE and compare as 0.
       */
      protected int compareSectionKeys(String key1, String key2) {
         Intrinsics.checkNotNullParameter(key1, "key1");
         Intrinsics.checkNotNullParameter(key2, "key2");
         Integer order = (Integer)MagazineFragment.access$getSectionOrder$cp().get(key1);
         int lhs = order != null ? order.intValue() : Integer.MAX_VALUE;
         order = (Integer)MagazineFragment.access$getSectionOrder$cp().get(key2);
         int rhs = order != null ? order.intValue() : Integer.MAX_VALUE;
         // Intrinsics.compare returns -1, 0 or 1 without subtracting, so comparing against
         // MAX_VALUE cannot overflow.
         return Intrinsics.compare(lhs, rhs);
      }

      protected boolean isSectionVisible(String sectionKey) {
         Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
         // No section is ever hidden; items are filtered through getItemKey instead.
         return true;
      }

      // Items without a key are left out of the list
      protected String getItemKey(BookEntry item) {
         Intrinsics.checkNotNullParameter(item, "item");
         // Returns null when the access type is UNKNOWN, or when the list is in downloaded-only
         // mode and the download state is not COMPLETE; otherwise the group string is the section
         // key. Example: in downloaded-only mode, an entry in PROGRESS gets null and is left out
         // until it completes.
         return item.getAccessType() != BookEntry.AccessType.UNKNOWN && (!this.shouldShowDownloadedOnly() || item.getDownloadStatus().getState() == BookEntry.DownloadState.COMPLETE) ? item.getGroup() : null;
      }

      @Override
      protected boolean hasEmptyView() {
         return true;
      }

      @Override
      protected boolean hasSectionHeaders() {
         return true;
      }

      /**
       * Lets the nested view holders reach the outer fragment through the adapter.
       */
      final MagazineFragment getFragment() {
         return MagazineFragment.this;
      }

      /**
       * Binds once, in the constructor, from the "arg_header-title" and "arg_header-text"
       * arguments; missing arguments give null text. It has no bind method, so a recycled header
       * keeps the same text.
       */
      public final class HeaderViewHolder extends ManagedListAdapter.ViewHolder {

         public HeaderViewHolder(LanguageTextPairBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            Fragment fragment = MagazineFragment.this;
            TextView headerTitle = itemViewBinding.headerTitle;
            Bundle arguments = fragment.getArguments();
            headerTitle.setText(arguments != null ? arguments.getString("arg_header-title") : null);
            TextView headerText = itemViewBinding.headerText;
            Bundle textArguments = fragment.getArguments();
            headerText.setText(textArguments != null ? textArguments.getString("arg_header-text") : null);
         }
      }

      /**
       * Keeps two composites. attachedDisposables holds the click subscriptions and is cleared on
       * detach; imageDisposables holds the cover and status subscriptions and is cleared on each
       * bindItem. Both are also added to the fragment's composite, so disposing that composite
       * disposes them as well.
       */
      public final class MagazineViewHolder extends ManagedListAdapter.ItemViewHolder {

         private final CardItemBinding2 binding;
         private final io.reactivex.disposables.CompositeDisposable attachedDisposables = new io.reactivex.disposables.CompositeDisposable();
         private final io.reactivex.disposables.CompositeDisposable imageDisposables = new io.reactivex.disposables.CompositeDisposable();

         public MagazineViewHolder(CardItemBinding2 itemViewBinding) {
            super(itemViewBinding.getRoot());
            this.binding = itemViewBinding;
            View deleteButton = itemViewBinding.magazineButtonDelete;
            Intrinsics.checkNotNullExpressionValue(deleteButton, "magazineButtonDelete");
            // Visibility is set once when the holder is created: the delete button is visible (0)
            // only in downloaded-only mode.
            deleteButton.setVisibility(MagazineFragment.MagazineAdapter.access$isShowDownloaded(MagazineFragment.MagazineAdapter.this) ? 0 : 8);
            io.reactivex.rxkotlin.DisposableKt.plusAssign(MagazineFragment.this.getDisposables(), this.attachedDisposables);
            io.reactivex.rxkotlin.DisposableKt.plusAssign(MagazineFragment.this.getDisposables(), this.imageDisposables);
         }

         @Override
         public void bindItem(int position, Object sectionKey, Object item) {
            this.bindItem(position, (String)sectionKey, (BookEntry)item);
         }

         @Override
         public void onPartialBind(int position, Object sectionKey, Object item, List payloads) {
            this.onPartialBind(position, (String)sectionKey, (BookEntry)item, payloads);
         }

         @Override
         public void onAttachedToWindow() {
            super.onAttachedToWindow();
            io.reactivex.disposables.CompositeDisposable disposables = this.attachedDisposables;
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            Observable itemClicks = ClickUtils.throttleClicks$default(itemView, 0L, 1, null);
            final class ItemClicked extends Lambda implements Function1 {
               ItemClicked() {
                  super(1);
               }

               public final void onClick(Unit unit) {
                  // getItem() may return null, for instance before the holder has been bound; a
                  // tap is ignored then.
                  BookEntry item = MagazineViewHolder.access$getItemOrNull(MagazineViewHolder.this);
                  if (item != null) {
                     MagazineViewHolder.access$onItemClick(MagazineViewHolder.this, item);
                  }
               }

               @Override
               public Object invoke(Object o) {
                  this.onClick((Unit)o);
                  return Unit.INSTANCE;
               }
            }
            final Function1 onItemClick = new ItemClicked();
            io.reactivex.disposables.Disposable subscription = itemClicks.subscribe(o -> forwardItemClickToConsumer(onItemClick, o));
            Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
            disposables = this.attachedDisposables;
            AppCompatImageButton deleteButton = this.binding.magazineButtonDelete;
            Intrinsics.checkNotNullExpressionValue(deleteButton, "magazineButtonDelete");
            Observable deleteClicks = ClickUtils.throttleClicks$default(deleteButton, 0L, 1, null);
            final class DeleteClicked extends Lambda implements Function1 {
               DeleteClicked() {
                  super(1);
               }

               public final void onClick(Unit unit) {
                  // Same null guard as item taps; a delete tap with no item does nothing.
                  BookEntry item = MagazineViewHolder.access$getItemOrNull(MagazineViewHolder.this);
                  if (item != null) {
                     MagazineViewHolder.access$onDeleteClick(MagazineViewHolder.this, item);
                  }
               }

               @Override
               public Object invoke(Object o) {
                  this.onClick((Unit)o);
                  return Unit.INSTANCE;
               }
            }
            final Function1 onDeleteClick = new DeleteClicked();
            subscription = deleteClicks.subscribe(o -> forwardDeleteClickToConsumer(onDeleteClick, o));
            Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
         }

         @Override
         public void onDetachedFromWindow() {
            // clear() rather than dispose(), so the composite can take new subscriptions on the
            // next attach.
            this.attachedDisposables.clear();
            super.onDetachedFromWindow();
         }

         /**
          * Acts only on the "update_availability" payload and ignores other payloads. It reads the
          * holder's current item through getItem() rather than the item argument, and skips the
          * refresh when that is null.
          */
         public void onPartialBind(int position, String sectionKey, BookEntry item, List payloads) {
            Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(payloads, "payloads");
            Iterator iterator = payloads.iterator();

            while(true) {
               while(true) {
                  if (!iterator.hasNext()) {
                     return;
                  }

                  Object payload = iterator.next();
                  if (Intrinsics.areEqual(payload, "update_availability")) {
                     BookEntry latestItem = (BookEntry)this.getItem();
                     if (latestItem != null) {
                        this.bindAvailability(latestItem);
                        this.bindStatus(latestItem);
                     }
                  }
               }
            }
         }

         /**
          * Clears imageDisposables first, so that a recycled holder's pending cover load and
          * status stream for its previous item can no longer change these views. The cover is then
          * blanked, reloaded, and the static fields are filled in.
          */
         public void bindItem(int position, String sectionKey, final BookEntry item) {
            Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
            Intrinsics.checkNotNullParameter(item, "item");
            this.imageDisposables.clear();
            CardItemBinding2 binding = this.binding;
            MagazineFragment.MagazineAdapter adapter = MagazineFragment.MagazineAdapter.this;
            MagazineFragment fragment = adapter.getFragment();
            binding.iconImage.setImageDrawable(null);
            io.reactivex.disposables.CompositeDisposable disposables = this.imageDisposables;
            Single cover = MagazineFragment.access$getViewModel(fragment).observeMagazine(item);
            final Function1 onCover = new CoverImageSetter(binding);
            io.reactivex.disposables.Disposable subscription = cover.subscribe(o -> forwardCoverToConsumer(onCover, o));
            Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
            View downloadError = binding.magazineDownloadError;
            Intrinsics.checkNotNullExpressionValue(downloadError, "magazineDownloadError");
            // Visibility 8 (GONE) hides the download error on every bind; bindStatus, reached
            // through updateItemViews, shows it again for FAILED.
            downloadError.setVisibility(8);
            View magazineBanner = binding.magazineBanner;
            Intrinsics.checkNotNullExpressionValue(magazineBanner, "magazineBanner");
            // The banner is visible (0) only outside downloaded-only mode and only for BUSINESS
            // entries.
            magazineBanner.setVisibility(!MagazineFragment.MagazineAdapter.access$isShowDownloaded(adapter) && item.getAccessType() == BookEntry.AccessType.BUSINESS ? 0 : 8);
            // countText holds the title, timeText the formatted last-modified value and dateText
            // the formatted size.
            binding.countText.setText(item.getTitle());
            binding.timeText.setText(DateFormatter.format(item.getLastModified()));
            binding.dateText.setText(FileSizeFormatter.format(item.getSize()));
            this.updateItemViews(item);
            disposables = this.imageDisposables;
            Observable statusChanges = MagazineFragment.access$getViewModel(MagazineFragment.this).observeStatus(item);
            final class StatusChanged extends Lambda implements Function1 {
               StatusChanged() {
                  super(1);
               }

               /**
                * The emitted status is not read. The views are rebuilt from the captured item, so
                * they show whatever item.getDownloadStatus() returns at that moment.
                */
               public final void onStatusChanged(BookEntry.DownloadStatus update) {
                  MagazineViewHolder.access$onItemUpdate(MagazineViewHolder.this, item);
               }

               @Override
               public Object invoke(Object o) {
                  this.onStatusChanged((BookEntry.DownloadStatus)o);
                  return Unit.INSTANCE;
               }
            }
            final Function1 onStatusChange = new StatusChanged();
            subscription = statusChanges.subscribe(o -> forwardStatusToConsumer(onStatusChange, o));
            Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
         }

         public static final BookEntry access$getItemOrNull(MagazineFragment.MagazineAdapter.MagazineViewHolder $this) {
            return (BookEntry)$this.getItem();
         }

         public static final void access$onItemClick(MagazineFragment.MagazineAdapter.MagazineViewHolder $this, BookEntry item) {
            $this.handleItemTap(item);
         }

         public static final void access$onDeleteClick(MagazineFragment.MagazineAdapter.MagazineViewHolder $this, BookEntry item) {
            $this.confirmDelete(item);
         }

         public static final void access$onItemUpdate(MagazineFragment.MagazineAdapter.MagazineViewHolder $this, BookEntry item) {
            $this.updateItemViews(item);
         }

         private static final void forwardCoverToConsumer(Function1 handler, Object value) {
            Intrinsics.checkNotNullParameter(handler, "$tmp0");
            handler.invoke(value);
         }

         private static final void forwardStatusToConsumer(Function1 handler, Object value) {
            Intrinsics.checkNotNullParameter(handler, "$tmp0");
            handler.invoke(value);
         }

         private static final void forwardItemClickToConsumer(Function1 handler, Object value) {
            Intrinsics.checkNotNullParameter(handler, "$tmp0");
            handler.invoke(value);
         }

         private static final void forwardDeleteClickToConsumer(Function1 handler, Object value) {
            Intrinsics.checkNotNullParameter(handler, "$tmp0");
            handler.invoke(value);
         }

         // Opens a downloaded magazine, or starts the download when it is missing or failed
         private final void handleItemTap(BookEntry item) {
            // COMPLETE opens the magazine only when availability is AVAILABLE, no restriction is
            // outside its window and an activity is present. The event is tracked only if
            // openMagazine returns true. FAILED and NOT_DOWNLOADED start a download when online.
            // Every other state, such as STARTED or PROGRESS, ignores the tap.
            BookEntry.DownloadState state = item.getDownloadStatus().getState();
            switch (state) {
               case COMPLETE: {
                  MagazineFragment fragment = MagazineFragment.this;
                  if (item.getAvailability() == BookEntry.Availability.AVAILABLE) {
                     BookEntry.ReadRestriction restriction = item.getRestriction();
                     if (restriction != null && restriction.isOutsideWindow()) {
                        // Leaves the switch, so a tap on a restricted magazine outside its window
                        // does nothing.
                        break;
                     }

                     FragmentActivity activity = fragment.getActivity();
                     if (activity != null) {
                        MagazineViewModel viewModel = MagazineFragment.access$getViewModel(fragment);
                        Intrinsics.checkNotNull(activity);
                        if (viewModel.openMagazine(item, activity)) {
                           MagazineFragment.access$trackEvent(fragment, Event.EventType.MagazinesOpened, item.getTitle());
                        }
                     }
                  }
                  break;
               }
               case FAILED:
               case NOT_DOWNLOADED:
                  // Enum compareTo follows declaration order, so AVAILABLE and any constant
                  // declared after it pass this check.
                  if (MagazineFragment.this.getNetworkChangeReceiver().isConnected() && item.getAvailability().compareTo(BookEntry.Availability.AVAILABLE) >= 0) {
                     MagazineFragment.access$getViewModel(MagazineFragment.this).downloadMagazine(item);
                  }
                  break;
               default:
                  break;
            }
         }

         /**
          * getContext() is null once the fragment is detached; then no dialog is shown.
          */
         private final void confirmDelete(BookEntry item) {
            Context context = MagazineFragment.this.getContext();
            if (context != null) {
               DialogExtensionsKt.showAlertDialog(context, new DeleteDialogContent(item, MagazineFragment.this));
            }

         }

         private final void updateItemViews(BookEntry item) {
            // bindStatus runs before bindAvailability here, while onPartialBind uses the reverse
            // order; neither method reads what the other one sets.
            this.bindStatus(item);
            this.bindAvailability(item);
         }

         /**
          * The text is chosen in this order. Offline and not downloaded gives the offline text.
          * Otherwise, not AVAILABLE and not downloaded gives a text for the specific availability.
          * Otherwise a restriction gives one of two texts depending on its window. Example:
          * offline with state NOT_DOWNLOADED stops at the first branch.
          */
         private final void bindAvailability(BookEntry item) {
            boolean connected = MagazineFragment.this.getNetworkChangeReceiver().isConnected();
            int colorRes = 2131099720;
            int drawableRes = 2131230927;
            String availabilityText;
            if (!connected && item.getDownloadStatus().getState() != BookEntry.DownloadState.COMPLETE) {
               availabilityText = StringResources.get(2131755414, 2131755413);
            } else if (item.getAvailability() != BookEntry.Availability.AVAILABLE && item.getDownloadStatus().getState() != BookEntry.DownloadState.COMPLETE) {
               switch (item.getAvailability()) {
                  case NOT_AVAILABLE:
                     availabilityText = StringResources.get(2131755412, 2131755411);
                     break;
                  case NOT_AVAILABLE_BUSINESS:
                     availabilityText = StringResources.get(2131755404, 2131755403);
                     break;
                  case AVAILABLE_FUTURE:
                     availabilityText = StringResources.get(2131755406, 2131755405);
                     break;
                  default:
                     // Covers availability values not listed above; the text is null and the group
                     // is hidden.
                     availabilityText = null;
                     break;
               }
            } else {
               BookEntry.ReadRestriction restriction = item.getRestriction();
               if (restriction != null) {
                  if (restriction.isOutsideWindow()) {
                     availabilityText = StringResources.get(2131755408, 2131755407);
                  } else {
                     availabilityText = StringResources.get(2131755410, 2131755409);
                     // Only a restriction that is inside its window replaces the default color and
                     // drawable.
                     colorRes = 2131099722;
                     drawableRes = 2131230928;
                  }
               } else {
                  availabilityText = null;
               }
            }

            CardItemBinding2 binding = this.binding;
            View magazineAvailabilityGroup = binding.magazineAvailabilityGroup;
            Intrinsics.checkNotNullExpressionValue(magazineAvailabilityGroup, "magazineAvailabilityGroup");
            int hasText = availabilityText != null ? 1 : 0;
            magazineAvailabilityGroup.setVisibility(hasText == 0 ? 8 : 0);
            // Color and drawable are applied only when there is text; a hidden group keeps
            // whatever styling it had before.
            if (availabilityText != null) {
               binding.magazineAvailability.setText(availabilityText);
               AppCompatTextView magazineAvailability = binding.magazineAvailability;
               Intrinsics.checkNotNullExpressionValue(magazineAvailability, "magazineAvailability");
               TextViewExtensions.setTextColorValue(magazineAvailability, Dimens.getColor(this, colorRes));
               magazineAvailability = binding.magazineAvailability;
               Intrinsics.checkNotNullExpressionValue(magazineAvailability, "magazineAvailability");
               TextViewExtensions.setStartDrawable(magazineAvailability, Dimens.getDrawable(this, drawableRes));
            }

            float alpha;
            // Dimming depends on availability alone, not on download state: 1.0 at AVAILABLE or
            // later in declaration order, 0.5 otherwise.
            if (item.getAvailability().compareTo(BookEntry.Availability.AVAILABLE) >= 0) {
               alpha = 1.0F;
            } else {
               alpha = 0.5F;
            }

            binding.iconImage.setAlpha(alpha);
            binding.countText.setAlpha(alpha);
            binding.timeText.setAlpha(alpha);
            binding.dateText.setAlpha(alpha);
         }

         private final void bindStatus(BookEntry item) {
            // Logs the full download status on every status bind, including each network-triggered
            // refresh.
            AppLog.INSTANCE.log("State: " + item.getDownloadStatus());
            BookEntry.DownloadState state = item.getDownloadStatus().getState();
            CardItemBinding2 binding = this.binding;
            MagazineFragment.MagazineAdapter adapter = MagazineFragment.MagazineAdapter.this;
            MagazineFragment fragment = adapter.getFragment();
            int statusIcon;
            switch (state) {
               case COMPLETE:
                  statusIcon = 2131230925;
                  break;
               case FAILED:
                  statusIcon = 2131230926;
                  break;
               default:
                  statusIcon = 2131230924;
                  break;
            }

            binding.magazineStatusIcon.setImageResource(statusIcon);
            // The tag mirrors the chosen drawable id on the view.
            binding.magazineStatusIcon.setTag(Integer.valueOf(statusIcon));
            View magazineStatusIcon = binding.magazineStatusIcon;
            Intrinsics.checkNotNullExpressionValue(magazineStatusIcon, "magazineStatusIcon");
            boolean showStatusIcon;
            // Shown for COMPLETE. Otherwise it is shown only when the state is not PROGRESS,
            // availability is AVAILABLE_FUTURE or later, and the device is connected. Example:
            // NOT_DOWNLOADED, online, AVAILABLE_FUTURE gives compareTo of 0, which is not below 0,
            // so the icon is visible.
            if (state != BookEntry.DownloadState.COMPLETE && (state == BookEntry.DownloadState.PROGRESS || item.getAvailability().compareTo(BookEntry.Availability.AVAILABLE_FUTURE) < 0 || !fragment.getNetworkChangeReceiver().isConnected())) {
               showStatusIcon = false;
            } else {
               showStatusIcon = true;
            }

            magazineStatusIcon.setVisibility(showStatusIcon ? 0 : 8);
            View magazineProgressBar = binding.magazineProgressBar;
            Intrinsics.checkNotNullExpressionValue(magazineProgressBar, "magazineProgressBar");
            magazineProgressBar.setVisibility(state == BookEntry.DownloadState.PROGRESS ? 0 : 8);
            View magazineDownloadError = binding.magazineDownloadError;
            Intrinsics.checkNotNullExpressionValue(magazineDownloadError, "magazineDownloadError");
            magazineDownloadError.setVisibility(state == BookEntry.DownloadState.FAILED ? 0 : 8);
            switch (state) {
               case NOT_DOWNLOADED:
                  // A deleted magazine leaves the downloaded-only list
                  if (MagazineFragment.MagazineAdapter.access$isShowDownloaded(adapter)) {
                     // The removal goes straight to the adapter; getItemKey would filter out this
                     // entry too the next time items are set.
                     adapter.removeItem(item);
                  }
                  break;
               case STARTED:
                  binding.magazineProgressBar.setProgress(0);
                  // Fires on every bindStatus call while the state is STARTED, including bindItem,
                  // status emissions and network-triggered partial rebinds.
                  MagazineFragment.access$trackEvent(fragment, Event.EventType.MagazinesStartedDownlading, item.getTitle());
                  break;
               case PROGRESS:
                  // Treats getProgress() as a fraction: 0.456 × 100 = 45.6, which rounds to 46.
                  // Kotlin's roundToInt throws IllegalArgumentException for NaN.
                  binding.magazineProgressBar.setProgress(MathKt.roundToInt(item.getDownloadStatus().getProgress() * 100));
                  break;
               default:
                  break;
            }

         }
      }

      /**
       * Looks up the section title through a key built from the section name. A format string
       * resource receives the name lowercased, with spaces replaced by underscores; for example,
       * "In Flight Mag" becomes "in_flight_mag".
       */
      public final class SectionViewHolder extends ManagedListAdapter.SectionHeaderViewHolder {

         private final SingleTextBinding binding;

         public SectionViewHolder(SingleTextBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            this.binding = itemViewBinding;
         }

         @Override
         public void bindSectionHeader(int position, Object sectionKey) {
            this.bindSectionHeader(position, (String)sectionKey);
         }

         public void bindSectionHeader(int position, String sectionKey) {
            Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
            SingleTextBinding binding = this.binding;
            String keyFormat = MagazineFragment.this.getString(2131755443);
            Intrinsics.checkNotNullExpressionValue(keyFormat, "getString(...)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // Lowercasing uses the default locale, so the key depends on it. Under a Turkish
            // locale, "In Flight Mag" becomes "ın flight mag" with a dotless i, which gives a
            // different lookup key.
            String lowerCaseKey = sectionKey.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCaseKey, "toLowerCase(...)");
            String textKey = String.format(keyFormat, Arrays.copyOf(new Object[]{StringsKt.replace(lowerCaseKey, " ", "_", false)}, 1));
            Intrinsics.checkNotNullExpressionValue(textKey, "format(...)");
            // The raw section key is passed alongside the built key.
            binding.text.setText(StringResources.getByKey(textKey, sectionKey));
         }
      }
   }
}
