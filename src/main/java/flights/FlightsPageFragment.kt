/*
 * Shows one page of a flight list held by an activity-scoped FlightsViewModel, chosen by the
 * "arg_page" argument: flights filtered by origin airport, flights filtered by flight number
 * prefix, or subscribed flights. Each new vm.flights result is passed with vm.timestamp to
 * FlightsAdapter.setFlights, which stores the list and rebuilds sections through
 * clearSectionIndexes. Sections are keyed by SectionKey(type, group), and sectionKeyOf records the
 * lowest group of each type so that only that section gets an extra type header row. The search
 * header changes the filter and direction, which the adapter reads live, and writes them back to
 * the view model so the next initial load restores them. Row buttons subscribe or unsubscribe
 * through the view model, and a row tap opens the details screen.
 */
package flights

import adapters.EmptyHolder
import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalbedor.clubtimmisa.R
import com.dalbedor.clubtimmisa.app.widget.NoContentView
import com.dalbedor.clubtimmisa.model.flights.Flight
import com.dalbedor.clubtimmisa.model.flights.FlightDirection
import com.dalbedor.clubtimmisa.model.flights.airportString
import com.dalbedor.clubtimmisa.model.flights.flightTimeString
import com.dalbedor.clubtimmisa.model.flights.statusString
import com.dalbedor.clubtimmisa.model.travels.Airport
import com.dalbedor.clubtimmisa.viewmodel.implementation.FlightsViewModel
import databinding.FlightItemBinding
import app.binding.RecyclerViewBinding
import app.binding.SearchBarBinding
import app.dialog.alert
import app.dialog.selector
import app.dialog.title
import app.flights.FlightsFragment as FlightsDetailsFragment
import hosting.addScreen
import hosting.transition
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.viewmodel2.RetryErrorHandler
import app.extensions.applyDecorations
import app.extensions.applyItemAnimator
import app.extensions.applyLayoutManager
import app.extensions.debouncedClicks
import app.extensions.formatDateTime
import app.extensions.joinText
import app.extensions.localizedString
import app.extensions.setVisible
import app.extensions.updateConstraints
import org.joda.time.DateTime
import sections.SectionedAdapter
import java.util.Locale
import kotlin.math.min

/**
 * The view controller for the flights view.
 */
class FlightsPageFragment : app.flights.HiltFragmentBaseFour<RecyclerViewBinding>() {

    /** The view model. */
    private val vm: FlightsViewModel by activityViewModels()

    /**
     * Registered in a property initializer so it exists before the fragment is started, as the
     * Activity Result API requires; only subscribeFlight launches it.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Granted or denied, the result is only logged; the subscribe call in subscribeFlight
            // has already been made and does not wait for it.
            timber.log.Timber.d("Permission result: $it")
        }

    /** The page shown: 0 = flights by airport, 1 = flights by number, 2 = subscriptions. */
    private val pageType: Int
        get() = arguments?.getInt("arg_page") ?: -1

    /*
    Inflate
     */

    override fun createBinding(inflater: LayoutInflater) = RecyclerViewBinding.inflate(inflater)

    /*
    Lifecycle
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each view, so its filter, direction and lowest-group map start
        // fresh and initialLoad is true again; setFlights then restores the filter from the view
        // model.
        val adapter = FlightsAdapter()

        // Setup recycler view
        val recyclerView = binding.recyclerView
        recyclerView.applyLayoutManager()
        recyclerView.applyItemAnimator()
        recyclerView.applyDecorations()
        // The host is asked to refresh each time the user starts a drag, not when scrolling
        // settles or flings; the subscription is held in the fragment's disposables.
        disposables.add(recyclerView.scrollStateChanges()
            .subscribe { state ->
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    requestHostRefresh()
                }
            })
        recyclerView.adapter = adapter
        // Observed with the view lifecycle, so updates stop when the view goes. A result is
        // applied only when both vm.timestamp and the result data are present; otherwise the list
        // keeps its previous content.
        vm.flights.observe(viewLifecycleOwner) { result ->
            vm.timestamp?.let { timestamp ->
                result.data?.let { data -> adapter.setFlights(data.data as List<Flight>, timestamp) }
            }
        }
    }

    /*
    Utility
     */

    private fun openFlightDetails(flight: Flight) {
        // Pushes the details screen with a horizontal slide, passing only the leg id under
        // "arg_flight_id".
        transition {
            addScreen(FlightsDetailsFragment::class.java) {
                setDefaultAnimation()
                useSlideHorizontal()
                putArgument("arg_flight_id", flight.leg.id)
            }
        }
    }

    /*
    Actions
     */

    private fun subscribeFlight(flight: Flight, direction: FlightDirection) {
        // The subscribe call runs only while the fragment has a context, which RetryErrorHandler
        // takes; it is added to the fragment's disposables, so it is cancelled along with them.
        context?.let { context ->
            disposables.add(vm.subscribeToFlight(flight, direction)
                .retryWhen(RetryErrorHandler(context))
                .subscribe())
        }

        // POST_NOTIFICATIONS is a runtime permission from API 33 (TIRAMISU) on; it is requested on
        // every subscribe tap, even when no context was available for the call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Does nothing when the fragment has no context, or when the flight has no subscription, since
     * the view model call takes the subscription id.
     */
    private fun unsubscribeFlight(flight: Flight) {
        context?.let { context ->
            flight.subscription?.let { subscription ->
                disposables.add(vm.unsubscribeFromFlight(subscription.id)
                    .retryWhen(RetryErrorHandler(context))
                    .subscribe())
            }
        }
    }

    /*
    Adapters
     */

    /**
     * The recycler view adapter.
     */
    private inner class FlightsAdapter : SectionedAdapter<SectionKey, Flight>() {

        /**
         * Registers EmptyHolder as a header type with the base adapter when the adapter is
         * constructed, before any data arrives.
         */
        init {
            addHeaderType(EmptyHolder())
        }

        override fun showsSectionHeaders() = true

        /**
         * Two rows count as the same only when the flights are equal and their subscriptions are
         * equal too, so a changed subscription alone is enough to make them differ.
         */
        override fun isSameItem(first: Flight, second: Flight) =
            first == second && first.subscription == second.subscription

        /**
         * Legs are matched on the flight number alone.
         */
        override fun isSameLeg(first: Flight, second: Flight) =
            first.leg.flight == second.leg.flight

        /**
         * Rows sort by departureTimestampOrig or arrivalTimestampOrig for the current direction;
         * the section key is not used, so every section orders its rows the same way.
         */
        override fun compareItems(sectionKey: SectionKey, first: Flight, second: Flight) =
            when (direction) {
                FlightDirection.DEPARTURE ->
                    first.leg.departureTimestampOrig.compareTo(second.leg.departureTimestampOrig)
                FlightDirection.ARRIVAL ->
                    first.leg.arrivalTimestampOrig.compareTo(second.leg.arrivalTimestampOrig)
                else -> throw IllegalArgumentException()
            }

        /**
         * Sections sort by SectionKey order: type first, then group.
         */
        override fun compareSections(first: SectionKey, second: SectionKey) =
            first.compareTo(second)

        /**
         * The timestamp value for the current set of flights.
         */
        private var timestamp: DateTime? = null

        /**
         * The active filter.
         */
        private var filter: FlightFilter? = null

        /**
         * The actual flights.
         */
        private var sectionTitles: List<Flight>? = null

        /**
         * The lowest group seen for each section type.
         */
        private val sectionIndexes = HashMap<Int, Int>()

        /**
         * Returns null for a flight with no group in the current direction or for one the filter
         * rejects; otherwise it builds the key and updates sectionIndexes. The map therefore holds
         * the lowest group among flights that pass the filter, which is why it must be cleared
         * before every refresh.
         */
        override fun sectionKeyOf(item: Flight): SectionKey? {
            val value = when (direction) {
                FlightDirection.DEPARTURE -> {
                    item.leg.departureGroup?.toInt()
                        ?: return null
                }

                FlightDirection.ARRIVAL -> {
                    item.leg.arrivalGroup?.toInt()
                        ?: return null
                }

                else -> throw IllegalArgumentException()
            }
            return if (matchesFilter(item)) {
                // sectionTypeOf throws on an unknown page, but this branch is reached only for
                // pages 0 to 2, because matchesFilter returns false for any other page.
                val key = SectionKey(sectionTypeOf(item), value)

                // Store the group index on first occurrence
                val index = sectionIndexes.getOrPut(key.type) { value }
                // Example: departure groups arriving as 3, 1, 2 store 3, then replace it with 1,
                // then keep 1, so only the key with group 1 is the top index.
                if (value < index) {
                    // Store even earlier occurrence as the top index
                    sectionIndexes[key.type] = value
                }
                key
            } else {
                null
            }
        }

        /**
         * Pages 0 and 1 show every flight until a filter is set; page 2 ignores the filter and
         * shows only subscribed flights; any other page shows nothing.
         */
        private fun matchesFilter(item: Flight): Boolean {
            return when (pageType) {
                0, 1 -> filter?.matches(item) ?: true
                2 -> item.subscription != null
                else -> false
            }
        }

        /**
         * Page 0 uses type 1 for departures and 2 for arrivals, page 1 uses type 0, and page 2
         * uses 3 for manual and 4 for other subscriptions. Type 0 is never a top index, so the
         * flight number page gets no type header.
         */
        private fun sectionTypeOf(item: Flight): Int {
            val type = when (pageType) {
                0 -> when (direction) {
                    FlightDirection.DEPARTURE -> 1
                    FlightDirection.ARRIVAL -> 2
                    else -> throw IllegalArgumentException()
                }

                1 -> 0

                // The -1 here is reachable only for a flight without a subscription, which
                // matchesFilter already excludes on page 2.
                2 -> item.subscription?.let { subscription ->
                    if (subscription.manualSubscription) 3 else 4
                } ?: -1

                else -> -1
            }
            if (type < 0) {
                throw IllegalStateException("Illegal type for item")
            }
            return type
        }

        override fun isItemVisible(sectionKey: SectionKey): Boolean {
            return true
        }

        /**
         * Checks if the specified section key holds the lowest group
         * of its section type.
         *
         * @param sectionKey    The section key to check.
         * @return True if the key's group is the lowest of its type.
         */
        private fun isTopIndex(sectionKey: SectionKey) =
            sectionKey.type > 0 &&
                    (sectionIndexes[sectionKey.type]?.let { index -> index == sectionKey.group }
                        ?: false)

        override fun isSectionVisible() = true

        /**
         * Clearing before refreshSections lets sectionKeyOf rebuild the lowest group of each type
         * from scratch. Without it, a lower group left over from an earlier filter or direction
         * would stay in the map, and no current section would match it or get the type header.
         * Nothing is refreshed until setFlights has stored a list.
         */
        private fun clearSectionIndexes() {
            // Reset indexes
            sectionIndexes.clear()
            sectionTitles?.let { flights ->
                refreshSections(flights)
            }
        }

        /*
        Content
         */

        /**
         * The direction of the flights shown.
         */
        private var direction: FlightDirection =
            FlightDirection.DEPARTURE

        /**
         * Whether no flights have been set yet.
         */
        private var initialLoad = true

        /**
         * A format string that takes the group number; it forms the first part of each count
         * header.
         */
        private val pageTitle = getString(R.string.flights_header_counts_page)

        /**
         * Titles indexed by group; the last entry also serves every larger group, with that group
         * formatted into it.
         */
        private val sectionTitleArray =
            resources.getStringArray(R.array.flights_header_counts_items)

        /*
        Data
         */

        fun setFlights(flights: List<Flight>, timestamp: DateTime) {
            // Read before it is overwritten so that a changed timestamp can be detected; the first
            // call has no old value and sends no notification.
            val oldTimestamp = this@FlightsAdapter.timestamp

            // Kept so that later filter or direction changes can rebuild sections without waiting
            // for new data.
            sectionTitles = flights
            // Header position 1 holds the timestamp header added below, so it is rebound to show
            // the new time.
            if (oldTimestamp != null && timestamp != oldTimestamp) {
                // Update header
                notifyHeaderChanged(1)
            }
            this@FlightsAdapter.timestamp = timestamp

            // Runs once per adapter: it restores the filter saved in the view model and adds the
            // two page headers.
            if (initialLoad) {
                // Check initial set content
                initialLoad = false
                when (pageType) {
                    // The saved IATA code is looked up in vm.airports; if the list is missing or
                    // has no match, no filter is set and all flights show.
                    0 -> {
                        // Check initial origin filter
                        vm.originIata?.let { iata ->
                            val airport =
                                vm.airports?.find { airport -> airport.iata == iata }
                            airport?.let { airport ->
                                filter = AirportFilter(airport)
                            }
                        }
                    }

                    // A saved empty string still sets a FlightNoFilter, which keeps every flight
                    // whose number is not null.
                    1 -> {
                        // Check initial flight number
                        vm.flightNumber?.let { number ->
                            filter = FlightNoFilter(number)
                        }
                    }
                }

                // Only the search pages get headers; the subscriptions page has neither the search
                // bar nor the timestamp row.
                if (
                    pageType == 0 ||
                    pageType == 1
                ) {
                    // Register the search header and the timestamp header
                    addHeader(0, 1)
                    // The second arguments match view types 1 and 2, which createViewHolder builds
                    // as the search and timestamp holders.
                    addHeader(1, 2)
                }
            }

            // Sections are rebuilt from the new list on the first call and on every later call
            // alike.
            clearSectionIndexes()
        }

        /*
        View Holders
         */

        override fun headerCount() = 6

        /**
         * Every section uses view type 5, which createViewHolder builds as a flight row.
         */
        override fun headerViewType(sectionKey: SectionKey) = 5

        /**
         * A top-index section gets two extra rows, a type header and a count header; every other
         * section gets only the count header. Example: on page 0 with departures and lowest group
         * 1, key (1,1) returns 2 and key (1,2) returns 1.
         */
        override fun itemCountFor(sectionKey: SectionKey): Int {
            return if (isTopIndex(sectionKey)) {
                2
            } else {
                1
            }
        }

        /**
         * Position 0 of a top-index section is the type header (3); any other position, including
         * position 1 of a top section, is the count header (4).
         */
        override fun itemViewTypeFor(sectionKey: SectionKey, position: Int): Int {
            return if (position == 0 && isTopIndex(sectionKey)) {
                3
            } else {
                4
            }
        }

        /**
         * View types 1 and 2 are the page headers, 3 and 4 the section headers, 5 the flight rows
         * and 6 the empty view; any other type throws.
         */
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val inflater = LayoutInflater.from(context)
            return when (viewType) {
                1 -> SearchHeaderViewHolder(
                    SearchBarBinding.inflate(inflater)
                )

                2 -> DateHeaderViewHolder(
                    AppCompatTextView(context)
                )

                3 -> TypeHeaderViewHolder(
                    AppCompatTextView(context)
                )

                4 -> CountHeaderViewHolder(
                    AppCompatTextView(context)
                )

                5 -> FlightViewHolder(
                    FlightItemBinding.inflate(inflater)
                )

                6 -> EmptyViewHolder(
                    NoContentView(context)
                )

                else -> throw IllegalArgumentException("Invalid view type: $viewType")
            }
        }

        /*
        ViewHolders
         */

        /**
         * Header view holder for the search bar.
         */
        inner class SearchHeaderViewHolder(
            private val binding: SearchBarBinding
        ) : ViewHolder(binding.root) {

            /** The attach disposables. */
            private var disposables = io.reactivex.disposables.CompositeDisposable()

            /**
             * The hint and focus depend on the page. This holder is made only for pages 0 and 1,
             * the only pages that add headers, so the throw covers any other page.
             */
            init {
                binding.searchHeaderSearchfield.let {
                    it.hint = when (pageType) {
                        0 -> {
                            localizedString(
                                R.string.flights_search_hint_set_origin_example,
                                R.string.flights_search_hint_set_origin_default
                            )
                        }

                        1 -> {
                            localizedString(
                                R.string.flights_search_hint_enter_flight_example,
                                R.string.flights_search_hint_enter_flight_default
                            )
                        }

                        else -> throw IllegalStateException()
                    }
                    // Only the flight number search is typed into
                    it.isFocusable = when (pageType) {
                        1 -> {
                            true
                        }

                        else -> {
                            false
                        }
                    }
                    it.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                }
                // Sets the buttons from the current direction when the holder is created;
                // selectDirection keeps them in step after that.
                updateDirectionButtons()
            }

            /**
             * Rebinding shows the active filter's label, or clears the field when there is no
             * filter.
             */
            override fun bindHeader(position: Int) {
                binding.searchHeaderSearchfield.setText(filter?.label())
            }

            private fun updateDirectionButtons() {
                binding.searchHeaderButtonFilterDepartures.isActivated =
                    direction == FlightDirection.DEPARTURE
                binding.searchHeaderButtonFilterArrivals.isActivated =
                    direction == FlightDirection.ARRIVAL
            }

            /**
             * A change of direction alters each flight's group, its section type on page 0 and
             * what AirportFilter matches. The whole list is therefore invalidated and sections are
             * rebuilt from the stored flights.
             */
            private fun selectDirection(newDirection: FlightDirection) {
                direction = newDirection
                notifyDataSetChanged()
                clearSectionIndexes()
                updateDirectionButtons()
            }

            /**
             * Detach calls dispose() on the container. When isDisposed() holds, a new one is made before this
             * attach adds its subscriptions, which is repeated on every attach.
             */
            override fun onAttachedToWindow() {
                if (disposables.isDisposed()) {
                    disposables = io.reactivex.disposables.CompositeDisposable()
                }

                // Listeners are added on each attach and dropped on detach, so a recycled header
                // does not fire twice.
                when (pageType) {
                    0 -> {
                        // Show airport selection dialog
                        binding.searchHeaderSearchfield.let { input ->
                            disposables.add(input.clicks()
                                .subscribe {
                                    // Taps do nothing while vm.airports is null.
                                    vm.airports?.let { airports ->
                                        this@SearchHeaderViewHolder.alert {
                                            title(
                                                localizedString(
                                                    R.string.flights_search_hint_set_origin_example,
                                                    R.string.flights_search_hint_set_origin_default
                                                )
                                            )
                                            selector<Airport> {
                                                items(airports)
                                                label { airport -> airport.name }
                                                // Picking an airport shows its name, sets an
                                                // AirportFilter and rebuilds sections. It also saves
                                                // the IATA code so that setFlights can restore the
                                                // filter for a new adapter.
                                                onSelect { dialog, airport ->
                                                    dialog.dismiss()

                                                    // Apply filter
                                                    binding.searchHeaderSearchfield.setText(airport.name)
                                                    filter = AirportFilter(airport)
                                                    dialog.dismiss()

                                                    clearSectionIndexes()

                                                    vm.originIata = airport.iata
                                                }
                                            }
                                        }
                                    }
                                })
                        }
                    }

                    // textChanges emits the current text as soon as it is subscribed, so each
                    // attach applies the field's text as the filter again.
                    1 -> {
                        // Update filter immediately
                        binding.searchHeaderSearchfield.let { input ->
                            disposables.add(input.textChanges()
                                .map { it.toString() }
                                .subscribe { value ->
                                    filter = if (TextUtils.isEmpty(value)) {
                                        // An empty field clears the filter, so every flight shows.
                                        null
                                    } else {
                                        FlightNoFilter(value)
                                    }
                                    clearSectionIndexes()
                                    // Saved as typed, empty text included, for the next initial
                                    // load.
                                    vm.flightNumber = value
                                })
                        }
                    }
                }

                // The lambda passed to filter is true only while the button is not activated, so
                // tapping the current direction does not rebuild the list.
                binding.searchHeaderButtonFilterDepartures.let { button ->
                    disposables.add(button.clicks()
                        .filter { !button.isActivated }
                        .subscribe { selectDirection(FlightDirection.DEPARTURE) })
                }
                binding.searchHeaderButtonFilterArrivals.let { button ->
                    disposables.add(button.clicks()
                        .filter { !button.isActivated }
                        .subscribe { selectDirection(FlightDirection.ARRIVAL) })
                }
            }

            override fun onDetachedFromWindow() {
                disposables.dispose()
            }
        }

        /**
         * Header view holder for the update timestamp.
         */
        inner class DateHeaderViewHolder(itemView: TextView) :
            ViewHolder(itemView) {
            init {
                // Full width, with the text at the end edge, so the time sits on the right in
                // left-to-right layouts.
                itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                itemView.gravity = Gravity.END
                TextViewCompat.setTextAppearance(
                    itemView,
                    R.style.WidgetTextStyle_Large_Label_Bold
                )
            }

            /**
             * Shows nothing while the adapter has no timestamp; otherwise a localized label, a
             * space and the formatted time.
             */
            private fun bindDate() {
                (itemView as TextView).text = timestamp?.let { time ->
                    localizedString(2131755345, 2131755344) + " " +
                            formatDateTime(time)
                }
            }

            override fun bindHeader(position: Int) {
                bindDate()
            }

            /**
             * Payload rebinds ignore the payloads and redraw the date in full.
             */
            override fun bindHeaderWithPayloads(position: Int, payloads: MutableList<Any>) {
                bindDate()
            }
        }

        /**
         * View holder for section type headers.
         */
        inner class TypeHeaderViewHolder(itemView: TextView) :
            HeaderViewHolder(itemView) {

            init {
                TextViewCompat.setTextAppearance(
                    itemView,
                    R.style.WidgetTextStyle_Title_Bold
                )
            }

            /**
             * Types 1 to 4 each have their own label. Type 0 never reaches here because isTopIndex
             * excludes it, and any other type throws.
             */
            override fun bindHeader(position: Int, sectionKey: SectionKey) {
                val text = when (sectionKey.type) {
                    1 -> localizedString(2131755339, 2131755338)

                    2 -> localizedString(2131755337, 2131755336)

                    3 -> localizedString(2131755341, 2131755340)

                    4 -> localizedString(2131755343, 2131755342)

                    else -> throw IllegalArgumentException()
                }
                (itemView as TextView).text = text
            }
        }

        /**
         * View holder for section group headers.
         */
        inner class CountHeaderViewHolder(itemView: TextView) :
            HeaderViewHolder(itemView) {

            init {
                TextViewCompat.setTextAppearance(
                    itemView,
                    R.style.WidgetTextStyle_Title
                )
            }

            /**
             * Example: with three titles and group 5, the page text is pageTitle formatted with 5,
             * and the title is the third entry formatted with 5; with group 1, the second entry is
             * used as it stands. Groups must be zero or more for the array lookup.
             */
            override fun bindHeader(position: Int, sectionKey: SectionKey) {
                (itemView as? TextView)?.let { view ->
                    // Get index
                    val group = sectionKey.group

                    // Bind page
                    val page = String.format(
                        pageTitle,
                        group
                    )

                    // Bind title
                    val title = sectionTitleArray[min(group, sectionTitleArray.size - 1)].let {
                        if (group >= sectionTitleArray.size) {
                            // Past the last title, format the group into it
                            String.format(
                                it,
                                group
                            )
                        } else {
                            it
                        }
                    }
                    view.text = joinText(page, title)
                }
            }
        }

        /**
         * View holder for flight items.
         */
        inner class FlightViewHolder(
            private val binding: FlightItemBinding
        ) : ItemViewHolder(binding.root) {

            /** The attach disposables. */
            private val subscriptions = io.reactivex.disposables.CompositeDisposable()

            init {
                // The container is made once and registered with the fragment's disposables.
                // Unlike SearchHeaderViewHolder it is never replaced, and detach only calls clear() on
                // it.
                disposables.add(subscriptions)
            }

            /**
             * Used right after a subscribe or unsubscribe tap. It shows the progress view with
             * animation, and bindItem puts the settled state back when the row is rebound.
             */
            private fun bindCurrentFlight() {
                val flight = item
                if (flight != null) {
                    applyFlightState(
                        flight = flight,
                        cancelable = true,
                        animate = true
                    )
                }
            }

            /**
             * cancelable shows only the progress view. Otherwise a flight with no subscription
             * shows the subscribe button, a manual subscription on page 2 shows the unsubscribe
             * button, and any other subscription shows the subscribed marker. On pages 0 and 1 a
             * subscribed row therefore has only the marker.
             */
            private fun applyFlightState(flight: Flight, cancelable: Boolean, animate: Boolean) {
                val subscribed = flight.subscription != null
                val manualSubscription = pageType == 2 &&
                        flight.subscription?.manualSubscription == true
                // All four visibility changes go into one constraint update, which is animated
                // only when asked.
                binding.flightContentView.updateConstraints { options ->
                    options.animate(animate)

                    setVisible(binding.flightProgressView.id, cancelable)
                    setVisible(
                        binding.flightBtnSubscribe.id, !cancelable && !subscribed
                    )
                    setVisible(
                        binding.flightBtnUnsubscribe.id, !cancelable && manualSubscription
                    )
                    setVisible(
                        binding.flightSubscribedView.id,
                        !cancelable && subscribed && !manualSubscription
                    )
                }
            }

            /**
             * Labels and time follow the current direction, and the row ends in the settled state
             * without animation.
             */
            override fun bindItem(position: Int, sectionKey: SectionKey, item: Flight) {
                binding.flightTimeView.text =
                    item.leg.flightTimeString(direction)
                when (direction) {
                    FlightDirection.DEPARTURE -> {
                        binding.flightDateLabel.text =
                            localizedString(
                                R.string.flight_item_time_label_departure,
                                R.string.flight_item_time_label_departure_default
                            )
                        binding.flightStatusLabel.text =
                            localizedString(
                                R.string.flight_item_status_label_departure,
                                R.string.flight_item_status_label_departure_default
                            )
                    }

                    FlightDirection.ARRIVAL -> {
                        binding.flightDateLabel.text =
                            localizedString(
                                R.string.flight_item_time_label_arrival,
                                R.string.flight_item_time_label_arrival_default
                            )

                        binding.flightStatusLabel.text =
                            localizedString(
                                R.string.flight_item_status_label_arrival,
                                R.string.flight_item_status_label_arrival_default
                            )
                    }

                    else -> {}
                }

                // Format airport, flight number and status
                binding.flightAirportView.text =
                    item.leg.airportString(direction)
                binding.flightNumberView.text =
                    item.leg.flight
                binding.flightStateView.text =
                    item.leg.statusString()

                applyFlightState(item, false, false)
            }

            /**
             * Clicks are bound into subscriptions on each attach, and detach clears them. The item
             * is read at click time, so a rebound holder always acts on its current flight.
             */
            override fun onAttachedToWindow() {
                // Bind subscribe button
                binding.flightBtnSubscribe.let { button ->
                    subscriptions.add(button.debouncedClicks()
                        .subscribe {
                            item?.let { flight ->
                                // Subscribe to flight
                                subscribeFlight(flight, direction)
                                // Shows progress at once; the row stays that way until it is bound
                                // again.
                                bindCurrentFlight()
                            }
                        })
                }
                binding.flightBtnUnsubscribe.let { button ->
                    subscriptions.add(button.debouncedClicks()
                        .subscribe {
                            item?.let { flight ->
                                unsubscribeFlight(flight)
                                bindCurrentFlight()
                            }
                        })
                }
                // Tapping anywhere else on the row opens the details screen.
                itemView.let { view ->
                    subscriptions.add(view.debouncedClicks()
                        .subscribe {
                            item?.let { flight ->
                                openFlightDetails(flight)
                            }
                        })
                }
            }

            override fun onDetachedFromWindow() {
                // clear() rather than dispose() keeps the container usable for the next attach.
                subscriptions.clear()
            }
        }

        /**
         * View holder for empty view.
         */
        inner class EmptyViewHolder(
            itemView: NoContentView
        ) : ViewHolder(itemView) {
            /**
             * Pages other than 0 to 2 keep the view's default texts.
             */
            init {
                when (pageType) {
                    0, 1 -> {
                        itemView.setHeaderResources(
                            R.string.flights_empty_header,
                            R.string.flights_empty_header_default
                        )
                        itemView.setTextResources(
                            R.string.flights_empty_message,
                            R.string.flights_empty_message_default
                        )
                    }

                    2 -> {
                        itemView.setHeaderResources(
                            R.string.subscriptions_empty_header,
                            R.string.subscriptions_empty_header_default
                        )
                        itemView.setTextResources(
                            R.string.subscriptions_empty_message,
                            R.string.subscriptions_empty_message_default
                        )
                    }
                }
                itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        }

        /*
        Filter classes
         */

        /**
         * Airport filter, on the origin for departures and on the destination
         * or diversion for arrivals.
         */
        inner class AirportFilter(private val airport: Airport) : FlightFilter {
            private val name: String = airport.name
            override fun label() = name
            /**
             * Reads direction on each match, so switching direction changes what the same filter
             * keeps.
             */
            override fun matches(flight: Flight) = when (direction) {
                FlightDirection.DEPARTURE ->
                    flight.leg.originAirport?.iata == airport.iata

                // An arrival matches when the airport is either its destination or its diversion.
                FlightDirection.ARRIVAL ->
                    flight.leg.destinationAirport?.iata == airport.iata ||
                            flight.leg.diversionAirport?.iata == airport.iata

                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Flight number filter.
         */
        inner class FlightNoFilter(private val flightNo: String) : FlightFilter {
            /**
             * Lowercased once here, so matches is a case-insensitive prefix test: "ab1" keeps
             * "AB123" but not "XAB1". A flight with no number never matches.
             */
            private val flightNoLower: String = flightNo.lowercase(Locale.getDefault())
            override fun label() = flightNo
            override fun matches(flight: Flight) =
                flight.leg.flight?.lowercase(Locale.getDefault())
                    ?.startsWith(flightNoLower) ?: false
        }
    }

    /**
     * A filter used to choose which flights to show.
     */
    private interface FlightFilter {
        /**
         * Shown in the search field when the search header binds.
         */
        fun label(): String

        fun matches(flight: Flight): Boolean
    }

    /*
    Flight section key
     */

    /**
     * The section key grouping flights by section type and group.
     */
    private class SectionKey(val type: Int, val group: Int) : Comparable<SectionKey> {
        /**
         * Orders by type, then by group: (1,5) sorts before (2,0).
         */
        override fun compareTo(other: SectionKey): Int {
            return if (this.type == other.type) {
                this.group.compareTo(other.group)
            } else {
                this.type.compareTo(other.type)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionKey) return false
            return this.type == other.type && this.group == other.group
        }

        /**
         * Equal keys give equal hashes. Distinct keys can collide: (1,2) and (0,33) both give 33,
         * and equals tells them apart.
         */
        override fun hashCode(): Int {
            return 31 * type + group
        }

        override fun toString(): String {
            return "SectionKey(type=$type, group=$group)"
        }

    }

    companion object
}
