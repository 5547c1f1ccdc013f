/*
 * Builds a debug screen that lists app configuration values in rows, each row optionally having a
 * value, a button and a switch. The activity hosts one fragment; the fragment builds a fixed list
 * of DebugItem entries and hands it to an inner RecyclerView adapter. Row clicks and switch
 * changes are turned into Rx streams in each view holder and routed to the item's callbacks. When
 * a callback edits a value, it mutates the item and then refreshes that row by looking up its
 * index in the same list. Picking a new environment wipes the app's data directory, saves the
 * choice to the environment store and finishes the activity with a result.
 */
package com.dalbedor.clubtimmisa.app.activity

import analytics.Screen
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentContainerBinding
import app.binding.RecyclerToolbarBinding
import app.binding.SwitchRowBinding
import app.dialog.showAlertDialog
import app.dialog.selector
import app.extensions.ClickUtils
import app.extensions.DebugInfo
import app.extensions.Dimens
import app.extensions.StringResources
import logging.AppLog
import app.push.DeviceTokenRegistrar
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer
import com.jakewharton.rxbinding3.widget.checkedChanges
import config.AppConfig
import hosting.transition
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import java.io.File
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Activity that only hosts DebugFragment in its fragment container; the binding and the container
 * come from InjectableActivity's inflateBinding and getFragmentContainer hooks.
 */
class DebugEnvironmentActivity : InjectableActivity<FragmentContainerBinding>() {

    companion object {
    }

    override fun getFragmentContainer(): FragmentContainer = binding.fragmentContainer

    override fun inflateBinding(inflater: LayoutInflater) = FragmentContainerBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only when the container is empty, so a recreated activity that
        // already holds the restored fragment does not get a second copy.
        if (binding.fragmentContainer.count == 0) {
            transition {
                replace(DebugFragment::class.java)
            }
        }
    }

    /**
     * Fragment that owns the item list and the adapter; every Rx subscription it makes, including
     * those from view holders, goes into its disposables.
     */
    class DebugFragment : HiltFragment<RecyclerToolbarBinding>() {
        @Inject lateinit var config: AppConfig
        @Inject lateinit var instanceIdHandler: DeviceTokenRegistrar
        /**
         * Reported to the base class as this fragment's screen through getScreenTracker.
         */
        private val menuType = Screen.TestMenu

        override fun getScreenTracker(): Screen =
            menuType

        /**
         * Assigned once in onViewCreated; the adapter and notifyItemChanged read this same list,
         * so an item's index here is also its row position.
         */
        lateinit var items: List<DebugItem>
        lateinit var itemsAdapter: ItemsAdapter

        /**
         * One row of the screen. value and checked are var because callbacks update them in place
         * and then refresh the row; a null onClick hides the button and a null onCheckChanged
         * hides the switch.
         */
        data class DebugItem(
            val title: String,
            var value: String? = null,
            val buttonText: String? = null,
            val onClick: ((DebugItem) -> Unit)? = null,
            var checked: Boolean? = null,
            val onCheckChanged: ((Boolean) -> Unit)? = null
        )

        /**
         * Inner class, so its holders can add subscriptions to the fragment's disposables; the
         * list it is given is never replaced.
         */
        inner class ItemsAdapter(val items: List<DebugItem>) : RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>() {

            inner class ItemViewHolder(private val binding: SwitchRowBinding) : RecyclerView.ViewHolder(binding.root) {
                /**
                 * Resolves the row's current item by adapter position, so a recycled holder acts
                 * on whatever it is bound to now; a negative position (no bound row) yields null
                 * and the event is dropped.
                 */
                private val item: DebugItem?
                    get() = adapterPosition.takeIf { it >= 0 }?.let { items[it] }

                init {
                    // A tap on the button or on the whole row goes through one merged stream, so
                    // both run the same onClick with the current item.
                    disposables += Observable.merge(
                        ClickUtils.throttledClicks(binding.itemButton),
                        ClickUtils.throttledClicks(itemView)
                    )
                        .subscribe { item?.let { it.onClick?.invoke(it) } }

                    // skipInitialValue drops the value emitted on subscribe, so only real changes
                    // reach the item; the new state is stored on the item before its callback
                    // runs.
                    disposables += binding.itemSwitch.checkedChanges()
                        .skipInitialValue()
                        .subscribe { checked ->
                            item?.let {
                                it.checked = checked
                                it.onCheckChanged?.invoke(checked)
                            }
                        }
                }

                /**
                 * Visibility follows the item's data: the value text shows only when non-blank,
                 * the button only with an onClick, the switch only with an onCheckChanged.
                 */
                fun bind(item: DebugItem) {
                    binding.itemValue.isVisible = !item.value.isNullOrBlank()
                    binding.itemButton.isVisible = item.onClick != null
                    binding.itemSwitch.isVisible = item.onCheckChanged != null
                    binding.titleText.text = item.title
                    binding.itemValue.text = item.value
                    binding.itemButton.text = item.buttonText
                    // A null checked is shown as off; if this changes the switch state, the
                    // checkedChanges listener above also fires with the same value.
                    binding.itemSwitch.isChecked = item.checked == true
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = SwitchRowBinding.inflate(inflater, parent, false)
                return ItemViewHolder(binding)
            }

            override fun getItemCount(): Int = items.size

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.bind(items[position])
            }
        }

        override fun createBinding(inflater: LayoutInflater): RecyclerToolbarBinding {
            return RecyclerToolbarBinding.inflate(inflater)
        }

        /**
         * Builds every row from config and display metrics, then attaches the adapter; items must
         * be set before itemsAdapter, since the token subscription and the dialogs refresh rows by
         * index in items.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            with(binding) {
                toolbar.setActionMain(3)

                val context = view.context
                val metrics = context.resources.displayMetrics

                // Token row: it starts with an empty value; each click subscribes to the token
                // stream and copies every emitted token to the clipboard with a toast.
                val tokenItem = DebugItem(
                    title = StringResources.getString(2131755253, 2131755252),
                    value = "",
                    buttonText = StringResources.getString(2131755239, 2131755238),
                    onClick = {
                        disposables += instanceIdHandler.observeToken()
                            .subscribe { token ->
                                context?.run {
                                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(
                                        ClipData.newPlainText(
                                            StringResources.getString(2131755253, 2131755252),
                                            token
                                        )
                                    )
                                    Toast.makeText(
                                        context,
                                        StringResources.getString(2131755259, 2131755258),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                    }
                )
                // Separate subscription that keeps the token row's value current; each emitted
                // token replaces the value and redraws that row.
                disposables += instanceIdHandler.observeToken()
                    .subscribe { token ->
                        tokenItem.value = token
                        notifyItemChanged(tokenItem)
                    }
                // Environment rows: the picker they open applies the selection, which clears app
                // data and finishes the activity.
                val ctItem = DebugItem(
                    title = StringResources.getString(2131755251, 2131755250),
                    value = config.ctEnvironment.toString(),
                    buttonText = StringResources.getString(2131755249, 2131755248),
                    onClick = { item -> showChoicePicker(item) }
                )
                val adaptiveItem = DebugItem(
                    title = StringResources.getString(2131755245, 2131755244),
                    value = config.adaptiveEnvironment.toString(),
                    buttonText = StringResources.getString(2131755249, 2131755248),
                    onClick = { item -> showConfigPicker(item) }
                )
                // Fixed order of rows; setHasFixedSize below relies on this list never growing or
                // shrinking.
                items = listOf(
                    ctItem,
                    adaptiveItem,
                    DebugItem(
                        title = StringResources.getString(2131755235, 2131755234),
                        value = DebugInfo.appSummary(context, config)
                    ),
                    DebugItem(
                        title = StringResources.getString(2131755241, 2131755240),
                        value = DebugInfo.configSummary(config) + "\n" + DebugInfo.configDetails(config)
                    ),
                    DebugItem(
                        title = StringResources.getString(2131755233, 2131755232),
                        value = config.apiBaseUrl
                    ),
                    DebugItem(
                        title = StringResources.getString(2131755237, 2131755236),
                        value = config.b2cAuthorityUrl
                    ),
                    DebugItem(
                        title = StringResources.getString(2131755255, 2131755254),
                        value = config.loggingBaseUrl
                    ),
                    DebugItem(
                        title = StringResources.getString(2131755257, 2131755256),
                        value = config.loggingHost
                    ),
                    DebugItem(
                        title = StringResources.getString(2131755231, 2131755230),
                        value = config.adaptiveBaseUrl
                    ),
                    DebugItem(
                        title = "Use Objective historic values",
                        checked = config.isDebugEnabled,
                        onCheckChanged = { config.debugOverride = it }
                    ),
                    DebugItem(
                        title = "Objective historic call identifier",
                        value = config.tenantId,
                        buttonText = StringResources.getString(2131755249, 2131755248),
                        onClick = { item ->
                            context?.showAlertDialog {
                                setTitle("Objective historic call identifier")
                                // The prompt starts from the current value, or empty when it is
                                // null; the entered text updates both the row and config.tenantId
                                // before the row is redrawn.
                                showPrompt(item.value.orEmpty()) {
                                    item.value = it
                                    config.tenantId = it
                                    notifyItemChanged(item)
                                }
                            }
                        }
                    ),
                    DebugItem(
                        title = "Objective historic request time",
                        value = config.timestamp,
                        buttonText = StringResources.getString(2131755249, 2131755248),
                        onClick = { item ->
                            context?.showAlertDialog {
                                setTitle("Objective historic request time")
                                // Same flow as the call identifier row, but it writes
                                // config.timestamp.
                                showPrompt(item.value.orEmpty()) {
                                    item.value = it
                                    config.timestamp = it
                                    notifyItemChanged(item)
                                }
                            }
                        }
                    ),
                    tokenItem,
                    DebugItem(
                        title = StringResources.getString(2131755243, 2131755242),
                        value = buildString {
                            // Example: widthPixels 1080, heightPixels 2220 and density 2.625 give
                            // DIP 411 x 846 after rounding 411.43 and 845.71.
                            with(metrics) {
                                append("Resolution: $widthPixels x $heightPixels\n")
                                append("Density: $density (scaled: $scaledDensity)\n")
                                append("DIP: ${(widthPixels / density).roundToInt()} x ${(heightPixels / density).roundToInt()}\n")
                                append("DPI: $xdpi x $ydpi (${densityName(densityDpi)})")
                            }
                        },
                        buttonText = "Show",
                        onClick = { binding.dpSquare.isVisible = true }
                    )
                )

                // The adapter keeps a reference to the same list, so in-place edits to an item
                // show up after notifyItemChanged.
                itemsAdapter = ItemsAdapter(items)

                // Top padding comes from a dimension resource, sized for this recycler's own
                // resources.
                recyclerView.setPadding(0, Dimens.pixelSize(recyclerView, 2131165407), 0, 0)
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = itemsAdapter
            }
        }

        /**
         * Deletes each entry in the parent of the cache directory, which is the app's data
         * directory, except "lib"; a null parent, a missing directory or an unreadable listing
         * makes it do nothing but log.
         */
        private fun clearApplicationData(context: Context) {
            AppLog.log("Clearing application data...")
            val cacheDirectory = context.cacheDir
            val parent = cacheDirectory.parent
            if (parent != null) {
                val applicationDirectory = File(parent)
                if (applicationDirectory.exists()) {
                    val fileNames = applicationDirectory.list()
                    if (fileNames != null) {
                        for (fileName in fileNames) {
                            // Everything except the lib folder
                            if (fileName != "lib") {
                                // The returned success flag is not checked; the log line follows
                                // each attempt whatever its result.
                                deleteFile(File(applicationDirectory, fileName))
                                AppLog.log("File $fileName Deleted")
                            }
                        }
                    }
                }
            }
            AppLog.log("Done.")
        }

        /**
         * Depth-first delete: children go first, and the first child that fails stops the loop, so
         * its later siblings and the parent itself stay. Example: with a directory holding a and
         * b, if a fails, b is not tried and the call returns false.
         */
        private fun deleteFile(file: File): Boolean {
            var deletedAll = true
            if (file.isDirectory) {
                val fileList = file.list()
                if (fileList != null) {
                    // A null listing is treated like an empty directory, so only the directory
                    // itself is then deleted.
                    for (index in fileList.indices) {
                        val successful = deleteFile(File(file, fileList[index]))
                        if (!successful) {
                            deletedAll = false
                            break
                        }
                    }
                }
            }
            // A file, or a directory whose children were all removed, is deleted here, and the
            // result of that delete becomes the return value.
            if (deletedAll) {
                deletedAll = file.delete()
            }
            return deletedAll
        }

        /**
         * Maps the standard density buckets to names; any other value is shown as its number, e.g.
         * 420 becomes "420".
         */
        private fun densityName(densityDpi: Int): String {
            return when (densityDpi) {
                DisplayMetrics.DENSITY_LOW -> "LOW"
                DisplayMetrics.DENSITY_MEDIUM -> "MEDIUM"
                DisplayMetrics.DENSITY_HIGH -> "HIGH"
                DisplayMetrics.DENSITY_TV -> "TV"
                DisplayMetrics.DENSITY_XHIGH -> "XHIGH"
                DisplayMetrics.DENSITY_XXHIGH -> "XXHIGH"
                DisplayMetrics.DENSITY_XXXHIGH -> "XXXHIGH"
                else -> densityDpi.toString()
            }
        }

        /**
         * Called from showConfigPicker after the dialog is dismissed.
         */
        private fun applyEnvironment(environment: AppConfig.AdaptiveEnvironment) {
            // The reset runs before the write below, so the new environment is stored after the
            // data directory has been wiped.
            resetAppState()

            with(config) {
                environmentStore.setAdaptiveEnvironment(environment)
                environmentStore.commit()
            }
        }

        /**
         * Clearing runs synchronously on the calling thread; the finish is posted to the main
         * looper, so it runs only after the current main-thread work, including the store write in
         * the caller, has finished.
         */
        private fun resetAppState() {
            context?.run {
                clearApplicationData(this)

                // Finish from the main thread once the data is cleared
                Handler(Looper.getMainLooper()).post {
                    finishWithResult(234, null)
                }
            }
        }

        /**
         * CtEnvironment counterpart of applyEnvironment, with the same order: reset first, then
         * set and commit.
         */
        private fun applyChoice(choice: AppConfig.CtEnvironment) {
            resetAppState()

            with(config) {
                environmentStore.setCtEnvironment(choice)
                environmentStore.commit()
            }
        }

        /**
         * Offers every AdaptiveEnvironment constant; selecting one dismisses the dialog, applies
         * it and shows the new value in the row.
         */
        private fun showConfigPicker(item: DebugItem) {
            context?.showAlertDialog {
                setTitle(item.title)
                selector {
                    setItems(AppConfig.AdaptiveEnvironment.values().toList())
                    setOnSelect { dialog, selectedItem ->
                        dialog.dismiss()

                        applyEnvironment(selectedItem)

                        // The row is updated even though the activity is already set to finish, so
                        // the new value shows until it closes.
                        item.value = selectedItem.toString()
                        itemsAdapter.notifyItemChanged(items.indexOf(item))
                    }
                }
            }
        }

        /**
         * Same flow as showConfigPicker, but for CtEnvironment values through applyChoice.
         */
        private fun showChoicePicker(item: DebugItem) {
            context?.showAlertDialog {
                setTitle(item.title)
                selector {
                    setItems(AppConfig.CtEnvironment.values().toList())
                    setOnSelect { dialog, selectedItem ->
                        dialog.dismiss()

                        applyChoice(selectedItem)

                        item.value = selectedItem.toString()
                        notifyItemChanged(item)
                    }
                }
            }
        }

        /**
         * Finds the row with indexOf, which uses data-class equality over all fields, so it
         * returns the first item equal to the one given.
         */
        private fun notifyItemChanged(item: DebugItem) {
            itemsAdapter.notifyItemChanged(items.indexOf(item))
        }
    }
}
