/*
 * Shows the booking web page prefilled with the current user's details. Once the view exists, the
 * user from UserViewModel drives loadWithPrefill, which resolves the page URL, turns a Prefill
 * built from the user into JSON and posts it with the language code. url and params are kept so
 * that onLoadError can post the same request again, at most once per load.
 */
package com.dalbedor.clubtimmisa.app.fragment.book

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.createViewModelLazy
import analytics.Screen
import app.extensions.StringResources
import com.dalbedor.clubtimmisa.model.user.User
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selrarel.languagecenter.LanguageCenter

/**
 * Booking web fragment.
 */
class BookFragment : BaseBookFragment() {

    /**
     * Store, factory and creation extras all come from the host activity, so this UserViewModel is
     * shared with anything else scoped to that activity rather than owned by this fragment.
     */
    private val viewModel by createViewModelLazy(
        UserViewModel::class,
        ViewModelStoreSupplier(this),
        CreationExtrasSupplier(null, this),
        ViewModelFactorySupplier(this))
    private lateinit var url: String
    private lateinit var params: Map<String, String>
    /**
     * Set after the first retry so a page that keeps failing is posted again only once;
     * loadWithPrefill resets it on each new load.
     */
    private var retried = false

    override fun getScreenTracker(): Screen = Screen.Book

    // Reloads the booking page once per load when the page itself failed to load.
    override fun onLoadError(view: WebView, request: WebResourceRequest, error: WebResourceError): Boolean {
        // Only a failure of the page URL itself triggers a retry; errors for requests to any other
        // URL fall to else and return false.
        return when (val requestUrl = request.url.toString()) {
            url -> if (retried) false else {
                retried = true
                // Runs after this callback returns: it shows progress, drops the failed attempt
                // from history and posts the same parameters again.
                view.post(Runnable {
                    progressPresenter?.show()
                    view.clearHistory()
                    postUrl(requestUrl, params)
                })
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getUser().observe(viewLifecycleOwner, createResult {
            loadWithPrefill((it as app.repository.Repository.Resource<*>).data as User)
        })
    }

    private fun loadWithPrefill(user: User) {
        url = app.menu.WebPageUrls.resolve(requireContext(), StringResources.getString(2131755734, 2131755733))
        var prefill = Prefill.fromUser(user)

        // Only fields marked @Expose are written, giving JSON such as
        // {"pax":[{"pt":"ADT","ge":"MR",...}],"contact":{"em":...,"mo":...}}.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        params = hashMapOf(
            "lang" to LanguageCenter.getInstance().language,
            "prefill" to gson.toJson(prefill))

        retried = false
        postUrl(url, params)
    }

    private data class Prefill(
        @Expose @SerializedName("pax") val pax: List<Pax>,
        @Expose @SerializedName("contact") val contact: Contact) {

        companion object {
            fun fromUser(user: User): Prefill {
                // Gender "1" becomes MR, "2" becomes MS and anything else an empty title; a null
                // membership becomes an empty string.
                val title = if (user.gender == "1") "MR" else if (user.gender == "2") "MS" else ""
                val p = Pax("ADT", title, user.name, user.lastName, user.membership ?: "", "")
                // The mobile number falls back from primary to secondary, then to an empty string.
                val contact = Contact(user.email, user.primaryMobileNumber ?: user.secondaryMobileNumber ?: "")
                val list = listOf(p)
                return Prefill(list, contact)
            }
        }

        private data class Pax(
            @Expose @SerializedName("pt") val pt: String,
            @Expose @SerializedName("ge") val ge: String,
            @Expose @SerializedName("fn") val fn: String,
            @Expose @SerializedName("ln") val ln: String,
            @Expose @SerializedName("ff") val ff: String,
            @Expose @SerializedName("me") val me: String)

        private data class Contact(
            @Expose @SerializedName("em") val em: String,
            @Expose @SerializedName("mo") val mo: String)
    }
}
