/*
 * Wraps PaxManager's callback-based calls as RxJava Completable, Single and Observable streams.
 * Most public methods create a stream whose subscription runs a private helper; the helper starts
 * the SDK call and forwards its callbacks to the emitter. The SDK is configured from AppConfig
 * only on loginWithToken's path, right before the token login. The class also acts as the reader's
 * ErrorCallback and logs each reader event. pendingItems holds the download listener for each item
 * uuid while trackDownload's download runs.
 */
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
import app.reader.ErrorCallback
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber

/**
 * Every SDK callback emits only while emitter.isDisposed() is false, so results arriving after that are
 * dropped.
 */
class APXDocumentManager(private val context: Context, private val config: AppConfig) :
    ErrorCallback {

    /**
     * Filled by trackDownload and cleared in the download's onFinished; a second download of the
     * same uuid replaces the earlier entry.
     */
    private val pendingItems = HashMap<String, EventCallback>()

    /**
     * Setup errors are logged and passed to the emitter. Login is not attempted when setup threw.
     */
    private fun setupAndLogin(token: String, emitter: CompletableEmitter) {
        try {
            Timber.Forest.d("Setting up APX Manager...\n" +
                    "Server url: ${config.adaptiveBaseUrl}\n" +
                    "Catalog id ${config.adaptiveProjectId}\n" +
                    "App id: ${config.adaptiveClientName}")
            // Throws unless context is the Application. The catch below logs this and errors the
            // emitter.
            val application = context as Application

            // URL(...) throws MalformedURLException for a bad base URL, and the catch below turns
            // that into onError.
            val params = SetupParameters(
                application,
                config.adaptiveClientName,
                listOf(
                    ServerConfig(URL(config.adaptiveBaseUrl)).apply {
                        setToken(config.adaptiveProjectId)
                    }
                )
            ).apply {
                // The reader is only configured when the SDK provides one
                reader?.setPassword(config.adaptiveLicenseKey)
            }
            // If this throws, the return in the catch means login is never started.
            PaxManager.setup(params)
        } catch (e: Exception) {
            Timber.Forest.e(e, "APX setup failed!")
            if (!emitter.isDisposed()) {
                emitter.onError(e)
            }
            return
        }

        Timber.Forest.d("APX logging in with token...")
        // Login reports back through callbacks: success completes the stream, and failure wraps
        // the SDK error in CTAPXError.
        PaxManager.login(token, {
            Timber.Forest.d("APX login successful!")
            if (!emitter.isDisposed()) {
                emitter.onComplete()
            }
        }, { error ->
            Timber.Forest.e(error.cause, "APX login failed! (${error.kind}: ${error.message})")
            if (!emitter.isDisposed()) {
                emitter.onError(CTAPXError(error))
            }
        })
    }

    /**
     * Backs observeLogoutEvents: the stream completes when the refresh succeeds and fails with
     * CTAPXError when it does not; it carries no other events.
     */
    private fun watchLogout(emitter: CompletableEmitter) {
        // Refreshes the catalog (PaxManager.refreshCatalog) and completes the emitter on its success callback.
        PaxManager.refreshCatalog({
            if (!emitter.isDisposed()) {
                emitter.onComplete()
            }
        }, { error ->
            if (!emitter.isDisposed()) {
                emitter.onError(CTAPXError(error))
            }
        })
    }

    /**
     * The SDK reports only a boolean, so a failed delete becomes a generic RuntimeException with
     * no SDK error detail.
     */
    private fun deleteItem(item: Item, emitter: CompletableEmitter) {
        PaxManager.delete(item) { success ->
            if (!emitter.isDisposed()) {
                if (success) {
                    emitter.onComplete()
                } else {
                    emitter.onError(RuntimeException("Error deleting item"))
                }
            }
        }
    }

    /**
     * This helper wires only onSuccess, so the Single succeeds with whatever list the SDK passes
     * and gets no error from here.
     */
    private fun fetchItemList(emitter: SingleEmitter<List<Item>>) {
        PaxManager.fetchItems { items ->
            if (!emitter.isDisposed()) {
                emitter.onSuccess(items)
            }
        }
    }

    /**
     * Looks the image up by the item's uuid; onImageReady is ignored, onImageLoaded succeeds the
     * Single and onImageError fails it with CTAPXError.
     */
    private fun fetchBitmap(item: Item, emitter: SingleEmitter<Bitmap>) {
        PaxManager.getBitmap(item.uuid, object : ImageCallback {
            override fun onImageReady(entry: ContentEntry?) {}

            override fun onImageLoaded(image: Bitmap, entry: ContentEntry?) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(image)
                }
            }

            override fun onImageError(error: ApxError, entry: ContentEntry?) {
                if (!emitter.isDisposed()) {
                    emitter.onError(CTAPXError(error))
                }
            }
        })
    }

    fun isLoggedIn(): Boolean = PaxManager.isLoggedIn()

    /**
     * Completable.create is lazy, so setup and login run on each subscription rather than when
     * this method is called.
     */
    fun loginWithToken(token: String): io.reactivex.Completable {
        return io.reactivex.Completable.create { emitter ->
            setupAndLogin(token, emitter)
        }
    }

    fun waitForSetup() {
        PaxManager.awaitSetup()
    }

    /**
     * Each subscription starts one catalog refresh through watchLogout.
     */
    fun observeLogoutEvents(): io.reactivex.Completable {
        return io.reactivex.Completable.create { emitter ->
            watchLogout(emitter)
        }
    }

    /**
     * Each subscription sends its own delete request for the item.
     */
    fun removeItem(item: Item): io.reactivex.Completable {
        return io.reactivex.Completable.create { emitter ->
            deleteItem(item, emitter)
        }
    }

    /**
     * Unlike the other methods, this one starts work at call time: the listener is attached and
     * the download requested at once. PublishSubject does not replay, so progress emitted before a
     * subscriber arrives is lost.
     */
    fun trackDownload(item: Item): Observable<Float> {
        val subject = io.reactivex.subjects.PublishSubject.create<Float>()

        // Maps SDK events to progress values: PreparingDownload emits 0 and progress values pass
        // through. Downloaded detaches this listener and completes the stream; other states and
        // flag changes are ignored.
        val listener = object : EventCallback {
            override fun onEvent(
                itemUuid: String, mediaCategory: String, state: Item.DownloadState
            ) {
                when (state) {
                    Item.DownloadState.PreparingDownload -> {
                        subject.onNext(0f)
                    }

                    Item.DownloadState.Downloaded -> {
                        item.removeListener(this)
                        subject.onComplete()
                    }

                    else -> {}
                }
            }

            override fun onProgress(itemUuid: String, mediaCategory: String, progress: Float) {
                subject.onNext(progress)
            }

            override fun onFlagChanged(itemUuid: String, isReadable: Boolean) {}
        }
        pendingItems[item.uuid] = listener
        item.addListener(listener)

        // onFinished fails the stream only when the SDK passes an error; a successful finish
        // leaves completion to the Downloaded event.
        PaxManager.download(item, object : ResultCallback {
            override fun onStarted(item: Item, mediaCategory: String) {}

            override fun onFinished(
                item: Item, mediaCategory: String,
                completionType: ResultCallback.ResultStatus, error: ApxError?
            ) {
                if (error != null) {
                    subject.onError(CTAPXError(error))
                }
                // Removed on every finish, error or not. The item listener is detached on
                // Downloaded, and when the returned stream ends or is disposed.
                pendingItems.remove(item.uuid)
            }
        })

        // doFinally runs only for a subscriber, so with no subscriber the listener stays attached
        // until the Downloaded event removes it.
        return subject.doFinally { item.removeListener(listener) }
    }

    /**
     * Each subscription asks the SDK for the list again.
     */
    fun loadItems(): Single<List<Item>> {
        return Single.create { emitter ->
            fetchItemList(emitter)
        }
    }

    /**
     * Each subscription requests the bitmap again.
     */
    fun loadBitmap(item: Item): Single<Bitmap> {
        return Single.create { emitter ->
            fetchBitmap(item, emitter)
        }
    }

    /**
     * Passes this manager as the reader's callback, so the reader events below reach these logging
     * overrides.
     */
    fun openReader(item: Item, activity: Activity) {
        val readRequest = item.request(
            ReaderType.PRESS_READER
        )
        PaxManager.openReader(readRequest, this, activity)
    }

    /**
     * Every reader callback in this class only logs; none of them changes state or reaches any Rx
     * stream.
     */
    override fun onPdfError(issue: String) {
        Timber.Forest.e("Document Issue: $issue")
    }

    override fun onUnknownError(issue: String) {
        Timber.Forest.e("Unknown Document Issue: $issue")
    }

    override fun onDocumentOpened(pageCount: Int) {
        Timber.Forest.d("Document Opened")
    }

    override fun onLinkClicked(uri: Uri, page: Int) {
        Timber.Forest.d("onHandleContentClick")
    }

    override fun onExternalLink(uri: Uri) {
        Timber.Forest.d("onHandleExternalLink")
    }

    override fun onIoError(issue: String) {
        Timber.Forest.e("IO Issue: $issue")
    }

    override fun onPasswordRequired() {
        Timber.Forest.e("Password Issue")
    }

    override fun onPageChanged(page: Int) {
        Timber.Forest.d("Page displayed: $page")
    }

    override fun onEncryptionError() {
        Timber.Forest.e("Encryption Issue")
    }

    override fun onReaderClosed() {
        Timber.Forest.d("Document Closed")
    }

    override fun onPageClosed(page: Int) {
        Timber.Forest.d("onPageClosed")
    }


}
