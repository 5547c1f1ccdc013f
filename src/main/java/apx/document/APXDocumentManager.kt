package apx.document

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.model.ContentEntry
import app.model.Item
import app.model.ReaderType
import app.pax.ApxError
import app.pax.EventCallback
import app.pax.ImageCallback
import app.pax.PaxManager
import app.pax.ResultCallback
import app.pax.ServerConfig
import app.pax.SetupParameters
import com.dalbedor.clubtimmisa.error.CTAPXError
import config.AppConfig
import java.net.URL
import reader.ErrorCallback
import s4.c_2
import s4.p_2
import s4.u_2
import s4.v
import s6.a_2

/**
 * Every SDK callback emits only while emitter.f() is false, so results arriving after that are
 * dropped.
 */
class APXDocumentManager(private val context: Context, private val config: AppConfig) :
    ErrorCallback {

    private val pendingItems = HashMap<String, EventCallback>()

    /**
     * Setup errors are only logged. Login is attempted even when setup threw.
     */
    private fun setupAndLogin(token: String, emitter: c_2) {
        try {
            a_2.a.a("Setting up APX Manager...\n" +
                    "Server url: ${config.adaptiveBaseUrl}\n" +
                    "Catalog id ${config.adaptiveProjectId}\n" +
                    "App id: ${config.adaptiveClientName}")
            // Throws unless context is the Application. The catch below turns this into a log
            // entry.
            val application = context as Application

            val params = SetupParameters(
                application = application,
                publicationIdentifier = config.adaptiveClientName,
                servers = listOf(
                    ServerConfig(baseUrl = URL(config.adaptiveBaseUrl)).apply {
                        this.token = config.adaptiveProjectId
                    }
                )
            ).apply {
                // The reader is only configured when the SDK provides one
                reader?.password = config.adaptiveLicenseKey
            }
            PaxManager.setup(params)
        } catch (e: Exception) {
            a_2.a.d(e, "APX setup failed!")
        }

        a_2.a.a("APX logging in with token...")
        // Completes the emitter on success and errors it with CTAPXError on failure.
        PaxManager.login(token, {
            a_2.a.a("APX login successful!")
            if (!emitter.f()) {
                emitter.a()
            }
        }, { error ->
            a_2.a.d(error.cause, "APX login failed! (${error.kind}: ${error.message})")
            if (!emitter.f()) {
                emitter.onError(CTAPXError(error))
            }
        })
    }

    private fun watchLogout(emitter: c_2) {
        // Calls PaxManager.logout and completes the emitter on its success callback.
        PaxManager.logout({
            if (!emitter.f()) {
                emitter.a()
            }
        }, { error ->
            if (!emitter.f()) {
                emitter.onError(CTAPXError(error))
            }
        })
    }

    private fun deleteItem(item: Item, emitter: c_2) {
        // The callback carries only a Boolean, so failure becomes a generic RuntimeException.
        PaxManager.delete(item) { success ->
            if (!emitter.f()) {
                if (success) {
                    emitter.a()
                } else {
                    emitter.onError(RuntimeException("Error deleting item"))
                }
            }
        }
    }

    private fun fetchItemList(emitter: v<List<Item>>) {
        // fetchItems takes no error callback here, so failures never reach the emitter.
        PaxManager.fetchItems { items ->
            if (!emitter.f()) {
                emitter.b(items)
            }
        }
    }

    private fun fetchBitmap(item: Item, emitter: v<Bitmap>) {
        PaxManager.getBitmap(item.uuid, object : ImageCallback {
            override fun onImageReady(entry: ContentEntry?) {}

            override fun onImageLoaded(image: Bitmap, entry: ContentEntry?) {
                if (!emitter.f()) {
                    emitter.b(image)
                }
            }

            override fun onImageError(error: ApxError, entry: ContentEntry?) {
                if (!emitter.f()) {
                    emitter.onError(CTAPXError(error))
                }
            }
        })
    }

    fun isLoggedIn(): Boolean = PaxManager.isLoggedIn()

    fun loginWithToken(token: String): s4.b_2 {
        return s4.b_2.i { emitter ->
            setupAndLogin(token, emitter)
        }
    }

    fun waitForSetup() {
        PaxManager.awaitSetup()
    }

    fun observeLogoutEvents(): s4.b_2 {
        return s4.b_2.i { emitter ->
            watchLogout(emitter)
        }
    }

    fun removeItem(item: Item): s4.b_2 {
        return s4.b_2.i { emitter ->
            deleteItem(item, emitter)
        }
    }

    /**
     * PreparingDownload emits 0, progress events emit their value, and Downloaded completes.
     * Errors come only from the download result.
     */
    fun trackDownload(item: Item): p_2<Float> {
        val subject = S4.b_2.h0<Float>()

        val listener = object : EventCallback {
            override fun onEvent(
                itemUuid: String, mediaCategory: String, state: Item.DownloadState
            ) {
                when (state) {
                    Item.DownloadState.PreparingDownload -> {
                        subject.d(0f)
                    }

                    Item.DownloadState.Downloaded -> {
                        // Detached before completing so that later events stop reaching subject.
                        item.removeListener(this)
                        subject.a()
                    }

                    else -> {}
                }
            }

            override fun onProgress(itemUuid: String, mediaCategory: String, progress: Float) {
                subject.d(progress)
            }

            override fun onFlagChanged(itemUuid: String, isReadable: Boolean) {}
        }
        // A second download of the same uuid replaces the earlier listener entry.
        pendingItems[item.uuid] = listener
        item.addListener(listener)

        PaxManager.download(item, object : ResultCallback {
            override fun onStarted(item: Item, mediaCategory: String) {}

            override fun onFinished(
                item: Item, mediaCategory: String,
                completionType: ResultCallback.ResultStatus, error: ApxError?
            ) {
                // Success emits nothing here; completion comes from the Downloaded state.
                if (error != null) {
                    subject.onError(CTAPXError(error))
                }
                // Removed on every finish, error or not. The item listener is detached only on
                // Downloaded.
                pendingItems.remove(item.uuid)
            }
        })

        return subject
    }

    fun loadItems(): u_2<List<Item>> {
        return u_2.f { emitter ->
            fetchItemList(emitter)
        }
    }

    fun loadBitmap(item: Item): u_2<Bitmap> {
        return u_2.f { emitter ->
            fetchBitmap(item, emitter)
        }
    }

    fun openReader(item: Item, activity: Activity) {
        val readRequest = item.request(
            ReaderType.PRESS_READER
        )
        // This manager is the ErrorCallback, so reader events reach the logging methods below.
        PaxManager.openReader(readRequest, this, activity)
    }

    /**
     * Reader callbacks only log; nothing is rethrown or passed to callers.
     */
    override fun onDocumentIssue(issue: String) {
        a_2.a.b("Document Issue: $issue")
    }

    override fun onUnknownDocumentIssue(issue: String) {
        a_2.a.b("Unknown Document Issue: $issue")
    }

    override fun onDocumentOpened(pageCount: Int) {
        a_2.a.a("Document Opened")
    }

    override fun onHandleContentClick(uri: Uri, page: Int) {
        a_2.a.a("onHandleContentClick")
    }

    override fun onHandleExternalLink(uri: Uri) {
        a_2.a.a("onHandleExternalLink")
    }

    override fun onIoIssue(issue: String) {
        a_2.a.b("IO Issue: $issue")
    }

    override fun onPasswordIssue() {
        a_2.a.b("Password Issue")
    }

    override fun onPageDisplayed(page: Int) {
        a_2.a.a("Page displayed: $page")
    }

    override fun onEncryptionIssue() {
        a_2.a.b("Encryption Issue")
    }

    override fun onDocumentClosed() {
        a_2.a.a("Document Closed")
    }

    override fun onPageClosed(page: Int) {
        a_2.a.a("onPageClosed")
    }


}
