/*
 * Shows a list of travels, passed in the fragment arguments, as a RecyclerView that starts with
 * one row holding the first travel's booking reference. onViewCreated reads the parcelable list
 * into travels and hands it to a TravelAdapter, which it also keeps in the adapter field. Each
 * travel row fills in the travel info, shows the change-booking button only for editable travels,
 * and keeps one child view per stopover inside the row's root layout, reusing those views when the
 * row is bound again. The button's clicks are subscribed while a row is attached, and each click
 * goes to showChangeBooking with the travel shown in that row.
 */
package app.travels

import analytics.Screen
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbedor.clubtimmisa.R
import com.dalbedor.clubtimmisa.app.activity.MainActivity
import com.dalbedor.clubtimmisa.model.travels.Travel
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel
import app.binding.ConstraintTextBinding
import app.binding.ListScreenBinding
import app.binding.TextRowBinding
import app.binding.TravelButtonsBinding
import app.extensions.DateFormatter
import extensions.DurationFormatter
import app.extensions.StringResources
import extensions.assignNewId
import app.extensions.clicks
import recycler.RecyclableHolder
import widget.DividerDecoration

class TravelListFragment : BindingFragment<ListScreenBinding>(), MainActivity.NavigationListener, TravelActions {
    companion object {
        private const val ARG_TRAVELS_KEY = "arg_travels"

        /**
         * getItemViewType returns VIEW_TYPE_PNR for position 0 and VIEW_TYPE_TRAVEL for every
         * other position; onCreateViewHolder throws for any other value.
         */
        private const val VIEW_TYPE_PNR = 1
        private const val VIEW_TYPE_TRAVEL = 2
    }

    override val screen = Screen.TravelDetails

    override fun createBinding(inflater: LayoutInflater) = ListScreenBinding.inflate(inflater)

    /**
     * The qualified super call selects MainActivity.NavigationListener's implementation;
     * bindToolbar below does the same.
     */
    override fun setupToolbar(toolbar: com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar) = super<MainActivity.NavigationListener>.setupToolbar(toolbar)

    override fun bindToolbar(toolbar: com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar) = super<MainActivity.NavigationListener>.bindToolbar(toolbar)

    override val userViewModelDelegate: UserViewModel by activityViewModels()

    /**
     * Set only when the arguments hold a list under ARG_TRAVELS_KEY; that list must be present
     * before onViewCreated reaches the adapter, or reading this lateinit property throws.
     */
    private lateinit var travels: List<Travel>
    private var adapter: TravelAdapter ?= null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setActionMain(2)

        arguments?.getParcelableArrayList<Travel>(ARG_TRAVELS_KEY)?.let {
            travels = it
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // Inside with(recyclerView) a bare adapter means the RecyclerView's adapter, so the
            // fragment's own field has to be reached through this@TravelListFragment.
            adapter = TravelAdapter(travels).also {
                this@TravelListFragment.adapter = it
            }
            addItemDecoration(DividerDecoration(context, LinearLayoutManager.VERTICAL))
            setBackgroundColor(ContextCompat.getColor(context, R.color.gray_100))
        }
    }

    // Position 0 is a header row with the booking reference, the travels follow from position 1.
    private inner class TravelAdapter(val travels: List<Travel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One extra item for the header row: with 3 travels there are 4 items, and positions 1 to
         * 3 map to travels[0] to travels[2].
         */
        override fun getItemCount() = travels.count() + 1

        override fun getItemViewType(position: Int) = if (position == 0) VIEW_TYPE_PNR else VIEW_TYPE_TRAVEL

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val holder = when (viewType) {
                VIEW_TYPE_PNR -> PnrViewHolder(TextRowBinding.inflate(inflater))
                VIEW_TYPE_TRAVEL -> TravelViewHolder(TravelButtonsBinding.inflate(inflater))
                else -> throw IllegalArgumentException()
            }
            // Holders that are Disposable join the fragment's disposables, so they are disposed
            // together with the fragment's other subscriptions.
            if (holder is io.reactivex.disposables.Disposable) {
                this@TravelListFragment.disposables.add(holder)
            }
            return holder
        }

        /**
         * On attach the base call runs first and the holder is told afterwards; on detach the
         * order is reversed, so the holder's own hooks always run while it is attached.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            (holder as? RecyclableHolder)?.onAttachedToWindow()
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            (holder as? RecyclableHolder)?.onDetachedFromWindow()
            super.onViewDetachedFromWindow(holder)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header holder is not bound here: its text and click listener are set once in its
            // init block, from the list it sees at creation.
            when (holder) {
                is TravelViewHolder -> holder.bind(travels[position - 1])
            }
        }

        inner class PnrViewHolder(itemViewBinding: TextRowBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {
            init {
                // With an empty travel list the header shows and copies an empty string.
                val pnr = travels.firstOrNull()?.pnr ?: ""
                itemViewBinding.root.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                itemViewBinding.textView.text = pnr
                // Tapping the row copies the booking reference to the clipboard.
                itemViewBinding.root.setOnClickListener { view ->
                    val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("PNR", pnr)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(view.context, StringResources.getString(R.string.copied, 2131755685), Toast.LENGTH_SHORT).show()
                }
            }

        }

        inner class TravelViewHolder(private val binding: TravelButtonsBinding) : RecyclerView.ViewHolder(binding.root), RecyclableHolder {
            /**
             * Holds the click subscriptions made in onAttachedToWindow.
             */
            override val disposables = io.reactivex.disposables.CompositeDisposable()

            /**
             * Entry i is the view for stopover i, in the order the views were added to the row's
             * root.
             */
            private var stopoverViews: ArrayList<StopoverViewHolder> = ArrayList()

            init {
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            internal fun bind(item: Travel) {
                binding.travelInfo.setupWithTravel(item)
                // canEdit is nullable, so a null value hides the button just as false does.
                binding.travelDetailsButtonChangeBooking.isVisible = item.canEdit == true

                val stopoverCount = item.stopovers?.size ?: 0
                var prevStopoverCount = stopoverViews.size

                // Reuse the stopover views already added and only add or remove the difference.
                when {
                    // Example: with 4 existing views and 2 stopovers, prevStopoverCount drops to 3
                    // and the loop removes indices 3 and then 2, going from the end so the indices
                    // still to be removed stay valid.
                    stopoverCount < prevStopoverCount -> {
                        prevStopoverCount--

                        for (i in prevStopoverCount downTo stopoverCount) {
                            val stopoverViewHolder = stopoverViews[i]
                            binding.root.removeView(stopoverViewHolder.binding.root)
                            stopoverViews.removeAt(i)
                        }
                    }
                    stopoverCount > prevStopoverCount -> {
                        // Example: with 1 existing view and 3 stopovers, views are created for
                        // indices 1 and 2 and appended after the existing one.
                        for (i in prevStopoverCount until stopoverCount) {
                            stopoverViews.add(
                                StopoverViewHolder(
                                    binding.root,
                                    ConstraintTextBinding.inflate(LayoutInflater.from(this@TravelListFragment.context))
                                )
                            )
                        }
                    }
                }

                for (i in 0 until stopoverCount) {
                    // After the branches above, stopoverViews.size equals stopoverCount, so index
                    // i always exists; each stopover is itself a Travel.
                    stopoverViews[i].bind(item.stopovers?.get(i) ?: continue)
                }
            }

            private inner class StopoverViewHolder(
                container: ViewGroup,
                val binding: ConstraintTextBinding
            ) {
                init {
                    binding.root.assignNewId()
                    // The stopover view is appended as a full-width, wrap-height child of the
                    // row's root, after any children already there.
                    container.addView(binding.root, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
                }

                internal fun bind(travel: Travel) {
                    binding.statusView.text = "${travel.originAirport?.name} - ${travel.destinationAirport?.name}"
                    binding.captionView.text = DateFormatter.formatDate(travel.departureDate)
                    binding.footerView.text = DateFormatter.formatTime(travel.departureDate)
                    binding.labelView.text = DateFormatter.formatTime(travel.arrivalDate)
                    // When travelTime is null the label is still shown, followed by an empty
                    // duration.
                    binding.actionView.text = "${StringResources.resolve(R.string.time, 2131755695)}: ${travel.travelTime?.let {
                        DurationFormatter.formatDuration(
                            it
                        )
                    } ?: ""}"
                    binding.titleView.text = travel.airline
                    binding.hintView.text = "${StringResources.resolve(R.string.flightNumber, 2131755689)} ${travel.flightNo}"
                }
            }

            override fun onAttachedToWindow() {
                // A new subscription is added on each attach.
                disposables.add(binding.travelDetailsButtonChangeBooking.clicks().subscribe {
                    // The adapter position is shifted by one for the header. When the holder has
                    // no position, bindingAdapterPosition is RecyclerView.NO_POSITION (-1), the
                    // index becomes -2, getOrNull returns null and the click is ignored.
                    travels.getOrNull(bindingAdapterPosition - 1)?.let { item ->
                        this@TravelListFragment.showChangeBooking(item, binding.travelDetailsButtonChangeBooking)
                    }
                })
            }
        }
    }
}
