/*
 * Shows the user's travels in a pull-to-refresh list, split into upcoming and previous sections
 * under a "last updated" header. The fragment takes a UserViewModel scoped to the host activity
 * and observes its travels LiveData from onViewCreated. Each resource's timestamp and data go into
 * the inner sectioned adapter. A swipe calls loadTravels, and a false progress flag stops the
 * spinner. The adapter buckets each Travel by arrival time plus the configured reminder minutes
 * and sorts within each bucket, so config must be injected before items arrive.
 */
package app.travels;

import app.binding.LanguageRowBinding;
import app.binding.RefreshListBinding;
import app.binding.SingleTextBinding;
import app.binding.TravelCardBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

import app.extensions.ClickUtils;
import app.extensions.Dimens;
import app.extensions.DateFormatter;
import app.extensions.RecyclerViews;
import app.extensions.StringResources;
import app.extensions.TextViewExtensions;
import app.viewmodel.ResultDispatcher;
import analytics.Screen;
import config.AppConfig;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import app.ui.DisposableUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.repository.Repository;
import sectioned.SectionedAdapter;
import holders.EmptyStateHolder;
import decoration.HeaderDecoration;

public final class TravelsFragment2 extends BaseFragment<RefreshListBinding> implements MainActivity.NavigationListener, TravelActions, SwipeRefreshLayout.OnRefreshListener {

	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

	public AppConfig config;

	/**
	 * Store, extras and factory all come from requireActivity(), so the instance is shared with
	 * the activity. No caller extras are given, so the activity defaults apply. The value is
	 * resolved on first getValue, which must not happen before attachment.
	 */
	private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
			Reflection.getOrCreateKotlinClass(UserViewModel.class),
			new ActivityViewModelStoreSupplier(this), new ActivityCreationExtrasSupplier(null, this),
			new ActivityViewModelFactorySupplier(this));

	/**
	 * The adapter belongs to the fragment, not to the view, so it survives view recreation;
	 * onDestroyView unhooks it from the RecyclerView.
	 */
	private final TravelsAdapter adapter = new TravelsAdapter();

	@Override
	protected Screen getTravelType() {
		return Screen.Travels;
	}

	/**
	 * These navigation methods all forward to the listener's default implementations, passing this
	 * fragment.
	 */
	@Override
	public void bindToolbar(Toolbar toolbar) {
		MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
	}

	/**
	 * Reached from the swipe gesture. The new data arrives through the travels LiveData observed
	 * in onViewCreated, and the progress action there stops the spinner.
	 */
	@Override
	public void onRefresh() {
		getUserViewModel().loadTravels();
	}

	@Override
	public boolean onMenuItemLongPress(int menuItem, View view) {
		return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, menuItem, view);
	}

	@Override
	public void onMenuItemClick(int menuItem, View view) {
		MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, menuItem, view);
	}

	@Override
	protected RefreshListBinding createBinding(LayoutInflater inflater) {
		RefreshListBinding binding;
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		binding = RefreshListBinding.inflate(inflater);
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
		return binding;
	}

	/**
	 * These are the targets of the card click streams. The status button opens the bookings page;
	 * a tap on the card or its schedule button opens the travel details.
	 */
	public void onStatusClicked(Travel travel) {
		TravelActions.TravelActionsDefaults.openBookingsPage(this, travel);
	}

	public void onScheduleClicked(Travel travel) {
		TravelActions.TravelActionsDefaults.openTravelDetails(this, travel);
	}

	@Override
	public void setupToolbar(Toolbar toolbar) {
		MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
	}

	@Override
	public void onNavigationClick(View view) {
		MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
	}

	@Override
	public void onToolbarAction(View view) {
		MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
	}

	/**
	 * The first call fetches or creates the activity-scoped ViewModel through the lazy; later
	 * calls return that same instance.
	 */
	@Override
	public UserViewModel getUserViewModel() {
		return (UserViewModel) viewModel.getValue();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		((RefreshListBinding) getBinding()).swipeRefresh.setOnRefreshListener(this);
		RecyclerView recyclerView = ((RefreshListBinding) getBinding()).recyclerView;
		Intrinsics.checkNotNull(recyclerView);
		RecyclerViews.setupLinearLayout(recyclerView);
		RecyclerViews.addDividers(recyclerView);
		RecyclerViews.disableItemAnimations(recyclerView);
		recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
		// The adapter's refresh signal is added to the fragment's disposables, so its lifetime
		// follows that container.
		DisposableUtils.addTo(getDisposables(), this.adapter.getRefreshSignal());

		LanguageCenterButton addButton = ((RefreshListBinding) getBinding()).backButton;
		Intrinsics.checkNotNullExpressionValue(addButton, "travelsPreviousTravelButtonAdd");
		// Clicks on the back button take the same path as a navigation menu click, with item id 8
		// and the button as the anchor view.
		Observable clicks = ClickUtils.clicks(addButton, 0L, 1, null);
		final class PreviousTravelClick extends Lambda implements Function1 {
			PreviousTravelClick() {
				super(1);
			}

			public final void onClick(Unit unit) {
				LanguageCenterButton button = ((RefreshListBinding) getBinding()).backButton;
				Intrinsics.checkNotNullExpressionValue(button, "travelsPreviousTravelButtonAdd");
				onMenuItemClick(8, button);
			}

			@Override
			public Object invoke(Object obj) {
				onClick((Unit) obj);
				return Unit.INSTANCE;
			}
		}
		Function1 previousTravelClick = new PreviousTravelClick();
		// The subscription joins the fragment's disposables alongside the other view
		// subscriptions.
		Disposable subscribe = clicks.subscribe(value -> previousTravelClick.invoke(value));
		Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
		DisposableUtils.addTo(getDisposables(), subscribe);

		LiveData liveData = getUserViewModel().getTravels();
		LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

		final class ResultObserver extends Lambda implements Function1 {
			ResultObserver() {
				super(1);
			}

			/**
			 * Any source other than REMOTE marks the data as cached, which changes only the
			 * header's text colour. The timestamp goes to the header, and the data replaces the
			 * list.
			 */
			public final void onResult(Repository.Resource resource) {
				Intrinsics.checkNotNullParameter(resource, "it");
				adapter.setLastUpdated(resource.getTimestamp(), resource.getSource() != Repository.Source.REMOTE);
				adapter.setItems((Collection<? extends Travel>) resource.getData());
			}

			@Override
			public Object invoke(Object obj) {
				onResult((Repository.Resource) obj);
				return Unit.INSTANCE;
			}
		}
		Function1 resultObserver = new ResultObserver();
		ResultDispatcher resultDispatcher = createResult(resultObserver);

		final class RefreshObserver extends Lambda implements Function1 {
			RefreshObserver() {
				super(1);
			}

			/**
			 * Only the false case is handled, since the swipe gesture turns the spinner on itself.
			 * When loading ends, the spinner is switched off if it is still showing.
			 */
			public final void onProgress(boolean z) {
				if (!z) {
					SwipeRefreshLayout swipeRefreshLayout = ((RefreshListBinding) getBinding()).swipeRefresh;
					if (swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			}

			@Override
			public Object invoke(Object obj) {
				onProgress(((Boolean) obj).booleanValue());
				return Unit.INSTANCE;
			}
		}
		RefreshObserver observer = new RefreshObserver();
		// The progress action sits on the same dispatcher as the result handler, so data and
		// progress both come from one LiveData observation.
		resultDispatcher.addProgressAction(observer);

		// Observing with the view lifecycle owner ends delivery when the view is destroyed. A
		// recreated view then observes afresh instead of stacking observers.
		liveData.observe(viewLifecycleOwner, resultDispatcher);
	}

	/**
	 * Removing the adapter lets the RecyclerView drop its observer on an adapter that outlives
	 * this view, so the adapter no longer refers to the old view hierarchy.
	 */
	@Override
	public void onDestroyView() {
		((RefreshListBinding) getBinding()).recyclerView.setAdapter(null);
		super.onDestroyView();
	}

	/**
	 * Throws UninitializedPropertyAccessException while config is null, that is until
	 * TravelsConfigInjector.inject has run. getSortKey calls this for every item.
	 */
	public final AppConfig getConfig() {
		AppConfig appConfig = this.config;
		if (appConfig != null) {
			return appConfig;
		}
		Intrinsics.throwUninitializedPropertyAccessException("config");
		return null;
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}

	/**
	 * Sectioned adapter keyed by Integer: key 1 holds upcoming travels in section 0, key 2
	 * previous travels in section 1. It has a header row for the update time, every section is
	 * sticky, and there is an empty-state row for when no travels exist.
	 */
	private final class TravelsAdapter extends SectionedAdapter {
		private final CompositeDisposable refreshSignal = new CompositeDisposable();
		/**
		 * Both values are set only by setLastUpdated. lastUpdated stays null until the first
		 * result, and until then bindHeader leaves the header text untouched.
		 */
		private Long lastUpdated;
		private boolean cached;

		// payload for rebinding only the "last updated" header
		private static final int PAYLOAD_LAST_UPDATED = 684532;

		public TravelsAdapter() {
			configureSections(0, 1);
			addItemDecoration(new HeaderDecoration());
		}

		public final CompositeDisposable getRefreshSignal() {
			return this.refreshSignal;
		}

		@Override
		protected boolean hasHeader() {
			return true;
		}

		@Override
		public boolean getItemIsSticky(Object obj) {
			return getSectionIsSticky(((Number) obj).intValue());
		}

		@Override
		protected boolean hasEmptyView() {
			return true;
		}

		protected boolean getSectionIsSticky(int i) {
			return true;
		}

		/**
		 * Notifies position 0 with the payload. HeaderViewHolder.onPartialBind reacts to exactly
		 * that payload and rebinds just the timestamp text, not the whole row.
		 */
		public final void setLastUpdated(long j, boolean cached) {
			this.lastUpdated = j;
			this.cached = cached;
			notifyItemChanged(0, PAYLOAD_LAST_UPDATED);
		}

		@Override
		protected int getViewTypeCount() {
			// Four view types, matching cases 1 to 4 in onCreateViewHolder.
			return 4;
		}

		@Override
		public int getSectionIndex(Object obj) {
			return getSectionForKey(((Number) obj).intValue());
		}

		/**
		 * Maps key 1 to section 0 and key 2 to section 1, and throws for any other key, so
		 * getSortKey must produce only 1 or 2.
		 */
		protected int getSectionForKey(int i) {
			if (i == 1) {
				return 0;
			}
			if (i == 2) {
				return 1;
			}
			throw new kotlin.NoWhenBranchMatchedException("Unknown section key " + i);
		}

		@Override
		public int getSectionSizeForKey(Object obj) {
			return getSectionSize(((Number) obj).intValue());
		}

		protected int getSectionSize(int i) {
			return 3;
		}

		@Override
		public int getItemSpanForKey(Object obj, int i) {
			return getItemSpan(((Number) obj).intValue(), i);
		}

		protected int getItemSpan(int i, int i2) {
			return 2;
		}

		@Override
		public Object getItemKey(Object obj) {
			return getSortKey((Travel) obj);
		}

		// upcoming travels (key 1) until the configured minutes after arrival, previous ones (key 2) after that
		protected Integer getSortKey(Travel travel) {
			int i;
			Intrinsics.checkNotNullParameter(travel, "item");
			DateTime t = travel.getArrivalDateUTC();
			// Falls back to the local arrival date, converted to a DateTime, when no UTC arrival
			// is set.
			if (t == null) {
				t = travel.getArrivalDate().toDateTime();
			}
			// Example with 60 reminder minutes: a travel that arrived 45 minutes ago lands 15
			// minutes in the future, so it stays key 1. One that arrived 90 minutes ago lands 30
			// minutes in the past and becomes key 2.
			if (t.plusMinutes(TravelsFragment2.this.getConfig().getReminderMinutes()).isAfterNow()) {
				i = 1;
			} else {
				i = 2;
			}
			return Integer.valueOf(i);
		}

		@Override
		public int compare(Object obj, Object obj2, Object obj3) {
			return compareItems(((Number) obj).intValue(), (Travel) obj2, (Travel) obj3);
		}

		// upcoming: still travelling first, then by departure; previous: latest departure first
		protected int compareItems(int i, Travel travel, Travel travel2) {
			Integer num;
			Intrinsics.checkNotNullParameter(travel, "item1");
			Intrinsics.checkNotNullParameter(travel2, "item2");
			DateTime t = travel.getDepartureDateUTC();
			DateTime t2 = travel2.getDepartureDateUTC();
			// If either departure time is missing, the pair compares as equal. The same holds for
			// a missing arrival in the upcoming section and for any section key other than 1 or 2.
			if (t == null || t2 == null) {
				num = null;
			} else if (i == 1) {
				DateTime t3 = travel.getArrivalDateUTC();
				DateTime t4 = travel2.getArrivalDateUTC();
				if (t3 == null || t4 == null) {
					num = null;
				} else if (!t3.isBeforeNow() && t4.isBeforeNow()) {
					num = -1;
				} else if (!t3.isBeforeNow() || t4.isBeforeNow()) {
					num = Integer.valueOf(t.compareTo(t2));
				} else {
					num = 1;
				}
			} else if (i != 2) {
				num = 0;
			} else {
				num = Integer.valueOf(t2.compareTo(t));
			}
			if (num != null) {
				return num.intValue();
			}
			return 0;
		}

		@Override
		public int compareKeys(Object obj, Object obj2) {
			return compareSections(((Number) obj).intValue(), ((Number) obj2).intValue());
		}

		/**
		 * Plain subtraction of the keys, so section key 1 (upcoming) sorts before key 2
		 * (previous).
		 */
		protected int compareSections(int i, int i2) {
			return i - i2;
		}

		/**
		 * View type 1 builds the header, 2 a section title, 3 a travel card and 4 the empty state;
		 * any other value throws IllegalArgumentException. Each binding is inflated from the
		 * context's inflater without a parent view.
		 */
		@Override
		public SectionedAdapter.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
			SectionedAdapter.ViewHolder viewHolder;
			Intrinsics.checkNotNullParameter(context, "context");
			Intrinsics.checkNotNullParameter(viewGroup, "parent");
			LayoutInflater from = LayoutInflater.from(context);
			if (i == 1) {
				LanguageRowBinding binding = LanguageRowBinding.inflate(from);
				Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
				viewHolder = new HeaderViewHolder(binding);
			} else if (i == 2) {
				SingleTextBinding binding2 = SingleTextBinding.inflate(from);
				Intrinsics.checkNotNullExpressionValue(binding2, "inflate(...)");
				viewHolder = new SectionViewHolder(binding2);
			} else if (i == 3) {
				TravelCardBinding binding3 = TravelCardBinding.inflate(from);
				Intrinsics.checkNotNullExpressionValue(binding3, "inflate(...)");
				viewHolder = new TravelViewHolder(binding3);
			} else if (i == 4) {
				viewHolder = new EmptyStateHolder(viewGroup, 2131755708, 2131755707, 2131755710, 2131755709);
			} else {
				throw new IllegalArgumentException("Unknown view type: " + i);
			}
			return viewHolder;
		}

		public final class SectionViewHolder extends SectionHolder {

			private final SingleTextBinding binding;

			public SectionViewHolder(SingleTextBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
			}

			@Override
			public void onBindSection(int position, Object key) {
				bindSection(position, ((Number) key).intValue());
			}

			/**
			 * Only the previous-travels section (key 2) gets a title. Any other key sets an empty
			 * string, so a holder reused from the other section shows no stale title.
			 */
			public void bindSection(int position, int key) {
				SingleTextBinding binding = this.binding;
				if (key == 2) {
					binding.text.setText(StringResources.resolve(2131755722, 2131755721));
				} else {
					binding.text.setText("");
				}
			}
		}

		public final class HeaderViewHolder extends SectionedAdapter.ViewHolder {

			private final LanguageRowBinding binding;
			private final String format;

			public HeaderViewHolder(LanguageRowBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
				// Resolved once per holder. An empty result makes bindHeader hide the timestamp
				// row.
				this.format = StringResources.resolve(2131755702, 2131755701);
			}

			/**
			 * With a non-empty format and no timestamp yet, the view is left as it was. Once a
			 * timestamp is set, the row is shown with the date formatted by DateFormatter in the
			 * format's single placeholder.
			 */
			private final void bindHeader() {
				if (this.format.length() > 0) {
					Long lastUpdated = TravelsAdapter.this.lastUpdated;
					if (lastUpdated != null) {
						DateTime time = new DateTime(lastUpdated.longValue());
						LanguageCenterTextView headerLastUpdated = this.binding.textView;
						Intrinsics.checkNotNullExpressionValue(headerLastUpdated, "headerLastUpdated");
						headerLastUpdated.setVisibility(0);
						String text = String.format(this.format, Arrays.copyOf(new Object[]{DateFormatter.format(time)}, 1));
						Intrinsics.checkNotNullExpressionValue(text, "format(...)");
						headerLastUpdated.setText(text);
						// cached data gets a different text colour than freshly loaded data
						TextViewExtensions.setTextColorValue(headerLastUpdated,
								Dimens.getColor(this, TravelsAdapter.this.cached ? 2131099720 : 2131099722));
					}
				} else {
					LanguageCenterTextView headerLastUpdated = this.binding.textView;
					Intrinsics.checkNotNullExpressionValue(headerLastUpdated, "headerLastUpdated");
					headerLastUpdated.setVisibility(8);
				}
			}

			@Override
			public void onBind(int position) {
				this.bindHeader();
			}

			/**
			 * Each payload equal to PAYLOAD_LAST_UPDATED triggers a rebind, so a batch holding it
			 * twice rebinds twice; other payloads are ignored here.
			 */
			@Override
			public void onPartialBind(int position, List payloads) {
				Intrinsics.checkNotNullParameter(payloads, "payloads");
				for (Object payload : payloads) {
					if (Intrinsics.areEqual(payload, PAYLOAD_LAST_UPDATED)) {
						this.bindHeader();
					}
				}
			}
		}

		/**
		 * One travel card. Its click subscriptions live only while the card is attached to the
		 * window. They are held in a CompositeDisposable that is cleared, not disposed, so it can
		 * be refilled on the next attach.
		 */
		public final class TravelViewHolder extends CardHolder {

			private final CompositeDisposable disposables;
			private final TravelCardBinding binding;

			public TravelViewHolder(TravelCardBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
				this.disposables = new CompositeDisposable();
			}

			@Override
			public void onBindItem(int position, Object key, Object item) {
				bindTravel(position, ((Number) key).intValue(), (Travel) item);
			}

			/**
			 * Upcoming cards (key 1) show the flight status button and are fully opaque. Previous
			 * cards (key 2) hide it with GONE and are drawn at half alpha. A null PNR blanks the
			 * title, so a reused card never keeps the previous travel's text.
			 */
			public void bindTravel(int position, int key, Travel item) {
				Intrinsics.checkNotNullParameter(item, "item");
				TravelCardBinding ui = this.binding;
				ui.travelInfo.setupWithTravel(item);
				LanguageCenterButton flightStatusButton = ui.secondaryButton;
				Intrinsics.checkNotNullExpressionValue(flightStatusButton, "travelButtonFlightStatus");
				boolean isUpcoming = key == 1;
				flightStatusButton.setVisibility(isUpcoming ? 0 : 8);
				String pnr = item.getPnr();
				ui.titleText.setText(pnr == null ? "" : pnr);
				ui.getRoot().setAlpha(key == 2 ? 0.5F : 1.0F);
			}

			@Override
			public void onAttachedToWindow() {
				super.onAttachedToWindow();
				TravelCardBinding ui = this.binding;
				TravelsFragment2 fragment = TravelsFragment2.this;
				CompositeDisposable disposables = this.disposables;
				CardView root = ui.getRoot();
				Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
				Observable rootClicks = ClickUtils.clicks(root, 0L, 1, null);
				LanguageCenterButton scheduleButton = ui.registerButton;
				Intrinsics.checkNotNullExpressionValue(scheduleButton, "travelButtonSchedule");
				// A tap anywhere on the card and a tap on the schedule button feed one merged
				// stream, and both open the travel details.
				Observable scheduleClicks = Observable.merge(rootClicks, ClickUtils.clicks(scheduleButton, 0L, 1, null));

				final class ScheduleClick extends Lambda implements Function1 {
					ScheduleClick() {
						super(1);
					}

					public final void onClick(Unit unit) {
						// The item is read when the click happens, not when subscribing, so a
						// recycled card acts on the travel it currently shows. Nothing happens
						// while it holds no item.
						Travel travel = (Travel) TravelViewHolder.this.getItem();
						if (travel != null) {
							fragment.onScheduleClicked(travel);
						}
					}

					@Override
					public Object invoke(Object obj) {
						onClick((Unit) obj);
						return Unit.INSTANCE;
					}
				}
				Function1 scheduleClick = new ScheduleClick();
				Disposable scheduleSubscription = scheduleClicks.subscribe(value -> scheduleClick.invoke(value));
				Intrinsics.checkNotNullExpressionValue(scheduleSubscription, "subscribe(...)");
				DisposableUtils.addTo(disposables, scheduleSubscription);

				CompositeDisposable statusDisposables = this.disposables;
				LanguageCenterButton flightStatusButton = ui.secondaryButton;
				Intrinsics.checkNotNullExpressionValue(flightStatusButton, "travelButtonFlightStatus");
				// Status button clicks open the bookings page for the current item, with the same
				// null guard as the schedule clicks.
				Observable statusClicks = ClickUtils.clicks(flightStatusButton, 0L, 1, null);

				final class StatusClick extends Lambda implements Function1 {
					StatusClick() {
						super(1);
					}

					public final void onClick(Unit unit) {
						Travel travel = (Travel) TravelViewHolder.this.getItem();
						if (travel != null) {
							fragment.onStatusClicked(travel);
						}
					}

					@Override
					public Object invoke(Object obj) {
						onClick((Unit) obj);
						return Unit.INSTANCE;
					}
				}
				Function1 statusClick = new StatusClick();
				Disposable statusSubscription = statusClicks.subscribe(value -> statusClick.invoke(value));
				Intrinsics.checkNotNullExpressionValue(statusSubscription, "subscribe(...)");
				DisposableUtils.addTo(statusDisposables, statusSubscription);
			}

			@Override
			public void onDetachedFromWindow() {
				// Clearing on detach stops clicks from reaching a card that is off screen. It also
				// prevents duplicate subscriptions when the card is attached again.
				this.disposables.clear();
				super.onDetachedFromWindow();
			}
		}
	}
}
