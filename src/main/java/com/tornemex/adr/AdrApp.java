/*
 * Opens a document for the reader and relays reader events to the host's callback. One shared
 * instance, reached through SingletonManager.getInstance and its Holder and Companion aliases,
 * holds the setup copy, the current item, the client callback and the manager serving that item.
 * setup must run before openItem: openItemInternal sorts the item by class, opens the usage
 * record, opens the item through the page controller, tile manager or EPUB manager, reports the
 * item count and, when asked, starts the page or reader activity. A remote tile document finishes
 * later in DocumentObserver. Each callback override wraps the client call in a try block so an
 * exception from the client is only logged, and the hooks at the end turn page, article and link
 * events into those callbacks.
 */
package com.tornemex.adr;

import app.document.Document2;
import app.document.EpubDocument;
import app.document.PdfDocument;
import app.document.PdfFileDocument;
import app.document.Publication;
import app.document.RichDocument;
import app.document.Source;
import app.document.TileDocument;
import epub.EpubManager;
import app.events.DocumentEvent;
import log.Logger;
import app.worker.DocumentSource;
import app.worker.PageController;
import app.worker.PdfRenderer;
import app.reader.ReaderActivity;
import app.readmode.ReadModeSettings;
import sdk.ErrorCallback;
import sdk.ExtendedReaderClient;
import res.IntRes;
import tile.TileManager;
import app.activity.usage.UserActivityManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tornemex.adr.core.pdf.ADRInitialisationException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

public class AdrApp implements ExtendedReaderClient {
    /**
     * Static, so it is shared by every instance; setup sets it from the log flag and isEnabled
     * reads it.
     */
    public static boolean enabled = false;

    /**
     * Replaced at the start of each open, before any manager is opened, so it points to the new
     * item even when that open fails.
     */
    private Document2 currentItem;


    /**
     * Weak references so registering does not keep a listener alive; ManagerObserver declares no
     * methods and this class only adds to and removes from the list.
     */
    private final ArrayList<WeakReference<ManagerObserver>> observers = new ArrayList<>();
    private ErrorCallback listener;
    private ADRSetupParameter setup;
    /**
     * The page controller, tile manager or EPUB manager serving the open item; reset to null at
     * each open and released by handleOpenError.
     */
    private Source documentManager = null;
    /**
     * Limits onPdfIssue to one report per open; openItemInternal clears it.
     */
    private boolean errorReported = false;

    /**
     * Usage record for the open item: reopened under a key at each open, set as renderer on the
     * documents, cleared after an open error and given a close time when the reader closes.
     */
    final UserActivityManager eventSink = new UserActivityManager();

    /**
     * Protected: the shared instance is an anonymous subclass made in
     * SingletonManager.getInstance.
     */
    protected AdrApp() {
    }

    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * Shared failure path for openItemInternal and DocumentObserver: it collects file facts,
     * routes the error to the matching client callback, then releases the manager and clears the
     * usage record. A successful file check gives text such as File exist : true, File readable :
     * true and File size : 2048B on separate lines.
     */
    void handleOpenError(PdfDocument doc, PdfRenderer.LoadError error) {
        String fileInformation = "";

        try {
            File item = new File(doc.getFilePath());

            fileInformation = "File to open information: \n\tFile exist : " + item.exists() + "\n\tFile readable : " +
                    "" + item.canRead() + "" + "\n\tFile size : " + item.length() + "B";
        } catch (Exception ignored) {
            // If building the path or reading the file facts throws, the warning is logged and the
            // IO and PDF reports carry an empty info string.
            Logger.warn("ADRManager", "Issue faced while retrieving file information", ignored);
        }
        // Checked before the switch because switching on a null enum throws NullPointerException;
        // null is reported as an IO issue with the text Unexpected value: null.
        if (error == null) {
            onIoIssue("Unexpected value: " + error);
        } else switch(error) {
            case NEED_PASSWORD:
                onPasswordIssue();
                break;
            case UNKNOWN_ENCRYPTION:
                onUnknownEncryption();
                break;
            case IO_ISSUE:
                onIoIssue(fileInformation);
                break;
            case PDF_ISSUE:
                onPdfIssue(fileInformation);
                break;
            default:
                onIoIssue("Unexpected value: " + error);
        }
        // Released only if this open assigned one; for a remote tile document this open assigns
        // none.
        if (documentManager != null)

            documentManager.release();
        eventSink.clear();
    }

    /**
     * @return The current SDK Version
     */
    public static String getVersion() {
        return "2.11.4";
    }

    /**
     * Gets the article content of the current item
     * @return The {@link Publication} data, or null
     */
    public static Publication getArticle() {
        Document2 item = SingletonManager.getInstance().getCurrentItem();

        if (item != null) {
            if (item instanceof Publication) {
                return (Publication) item;
            } else if (item instanceof RichDocument) {
                return ((RichDocument) item).getPublication();
            }
        }
        return null;
    }

    /**
     * Gets the eventual PDF that is managed by the SDK
     * @return The {@link PdfFileDocument} instance, or null
     */
    public static PdfFileDocument getPageDocument() {
        Document2 item = SingletonManager.getInstance().getCurrentItem();

        if (item != null) {
            if (item instanceof PdfFileDocument) {
                return (PdfFileDocument) item;
            } else if (item instanceof RichDocument) {
                // For a RichDocument, its PDF part is returned only when it is a
                // PdfFileDocument. getPdfDocument covers the TileDocument case.
                PdfDocument pdf = ((RichDocument) item).getPdfDocument();
                return pdf instanceof PdfFileDocument ? (PdfFileDocument) pdf : null;
            }
        }
        return null;
    }

    /**
     * Gets the eventual PDF that is managed by the SDK
     * @return The {@link TileDocument} instance, or null
     */
    public static TileDocument getPdfDocument() {
        Document2 item = SingletonManager.getInstance().getCurrentItem();

        if (item != null) {
            if (item instanceof TileDocument) {
                return (TileDocument) item;
            } else if (item instanceof RichDocument) {
                // Mirrors getPageDocument: the PDF part of a RichDocument is returned only when it
                // is a TileDocument.
                PdfDocument pdf = ((RichDocument) item).getPdfDocument();
                return pdf instanceof TileDocument ? (TileDocument) pdf : null;
            }
        }
        return null;
    }

    /**
     *
     * @return true if the current item has at least one article
     */
    public boolean hasArticles() {
        Publication item = getArticle();
        // False when the current item carries no publication, e.g. a plain PDF.
        return item != null && item.getArticleCount() > 0;
    }

    public boolean hasItem(){
        return this.currentItem != null;
    }

    public boolean isItemReady(){
        // Dereferences the item directly, so callers check hasItem first.
        return this.currentItem.isPaged();
    }


    public void onPageActivityClosed(Activity activity) {
        // Only the page activity counts as the reader closing; other activities are ignored.
        if (activity instanceof ADRPageActivity)
            onReaderClosed();
    }

    public void openItem(Document2 item, Activity activity, boolean openDirectly, ErrorCallback callback, boolean loadFromCache, int requested) {
        // Without an activity, the Application from setup serves as the context; it is not an
        // Activity, so any launch gets FLAG_ACTIVITY_NEW_TASK. Statistics are always cleared and
        // no copy name is given.
        if(activity == null){
            openItemInternal(item, setup.getApplication(), openDirectly, callback, loadFromCache, requested, true, null);
        }else{
            openItemInternal(item, activity, openDirectly, callback, loadFromCache, requested, true, null);
        }
    }


    public void openItemInternal(Document2 item,  ContextWrapper activity,  boolean openDirectly,  ErrorCallback callback, boolean loadFromCache, int page,  boolean clearStatistics, String copyName) {
        if (this.setup == null) {
            throw new ADRInitialisationException("Please setup the reader before opening any content.\n\tTo setup " +
                    "the reader when using the PAX SDK, please use setup method of " +
                    "APXManger\n\t" + "To setup the reader without the PAX SDK, please use setupADR method of " +
                    "ADRManager");
        }
        if( item == null ){
            throw new ADRInitialisationException("Please provide a non null item when opening the Adaptive Digital " +
                    "Reader)");
        }
        // A missing context is refused when the reader would be launched or when the item carries
        // a publication, which needs a context to retrieve its content.
        if (activity == null) {
            if(openDirectly) {
                throw new ADRInitialisationException("Please provide a host activity to enable the reader activity to be launched");
            }else if(item instanceof Publication || item instanceof RichDocument ){
                throw new ADRInitialisationException("Please provide a host activity to enable the reader to retrieve the content");
            }
        }
        PdfDocument pdfDocument = null;
        Publication epubDocument = null;
        EpubDocument epub = null;
        Document2.DocumentBuilder.DocumentType documentType;
        // Per-open state is reset before any step can fail, so errors from this open reach the new
        // callback and onPdfIssue may report again.
        this.errorReported = false;
        documentManager = null;

        this.currentItem = item;
        this.listener = callback;

        // Sorted by class in this order; an item of any other class is cast to RichDocument, which
        // throws ClassCastException if it is not one. A RichDocument fills both the publication
        // and the PDF part.
        if (item instanceof Publication) {
            epubDocument = (Publication) item;
            documentType = Document2.DocumentBuilder.DocumentType.ARTICLE;
        } else if(item instanceof PdfFileDocument) {
            pdfDocument = (PdfFileDocument) item;
            documentType = Document2.DocumentBuilder.DocumentType.PAGE_DOCUMENT;
        } else if(item instanceof TileDocument){
            pdfDocument = (TileDocument)  item;
            documentType = Document2.DocumentBuilder.DocumentType.PAGE_DOCUMENT;
        } else if(item instanceof EpubDocument){
            epub = (EpubDocument) item;
            documentType = Document2.DocumentBuilder.DocumentType.EPUB;
        }else{
            RichDocument doc = (RichDocument) item;
            epubDocument = doc.getPublication();
            pdfDocument = doc.getPdfDocument();
            documentType = Document2.DocumentBuilder.DocumentType.RICH;
        }

        // Folder of the PDF part, else of the EPUB, else empty, as for a lone Publication.
        String folderPath;
        if(pdfDocument != null){
            folderPath = pdfDocument.getFolderPath();
        }else if(epub != null){
            folderPath = epub.getFolderPath();
        }else{
            folderPath = "";
        }

        // The usage key is the copy name when it is non-empty, otherwise the folder path: with
        // copyName null and a PDF in folder F, the key is F.
        String keyToUse = copyName!= null && !TextUtils.isEmpty(copyName)? copyName : folderPath;
        // Read-mode templates and preferences are loaded before the usage record opens; each open
        // gives the record a new single-thread executor and the setup's sort order.
        ReadModeSettings.Holder.getInstance().initTemplates();
        ReadModeSettings.Holder.getInstance().loadPreferences(activity);
        eventSink.open(keyToUse, clearStatistics, this.setup.getSortOrder(), Executors.newSingleThreadExecutor());

        // Runs for a Publication and for the publication part of a RichDocument, whose PDF part
        // then also goes through the block below.
        if (epubDocument != null) {
            epubDocument.setRenderer(eventSink);
            Context ctx = setup.getApplication().getApplicationContext();
            ReadModeSettings.Holder.getInstance().loadDefaults(ctx);
            epubDocument.fetchMetadata();
        }

        if (pdfDocument != null) {
            PdfRenderer.LoadError error = null;
            boolean remote = false;
            pdfDocument.setRenderer(eventSink);
            if(pdfDocument instanceof PdfFileDocument) {
                // Flip animation needs animate on, no articles in the publication part and a
                // read-only item: a read-only PdfFileDocument with animate on flips, while a
                // RichDocument with 3 articles does not.
                boolean flip = setup.isAnimate()
                        && (epubDocument == null || epubDocument.getArticleCount() <= 0)
                        && item.isReadOnly();
                PageController pageControllerHolder = PageController.PageControllerHolder.getInstance();
                // Assigned before configure and open so that a failed open releases the page
                // controller in handleOpenError.
                documentManager = pageControllerHolder;

                pageControllerHolder.configure(setup.getThumbnailCount(), setup.getPrefetchCount(),
                        setup.getBufferSize(), setup.isSmoothScroll(), setup.isShowToolbar(), setup.getStartPage(),
                        setup.isKeepScreenOn(), setup.getThumbsFolder(), setup.isKeepOpen(),
                        activity.getResources().getInteger(IntRes.screenLayout), flip, setup.isShowPageNumber(),
                        setup.getDesignParameters().getShadowColor());
                DocumentSource source =
                        new DocumentSource(pdfDocument.getFilePath(), ((PdfFileDocument)pdfDocument).getBytes());
                // Returns null on success or a LoadError; the password is empty when none was set.
                error = pageControllerHolder.openDocument(source, pdfDocument.getCacheKey(), page, loadFromCache,
                        activity, this.setup.getPassword(), item.isPaged());
            }else{
                // Tile branch: a local document is loaded fully now and given to the tile manager;
                // a remote one is finished by DocumentObserver.
                pdfDocument.setFixedLayout(setup.isKeepOpen());
                pdfDocument.load();
                if(!((TileDocument)pdfDocument).isRemote()) {
                    error = ((TileDocument) pdfDocument).load2();
                    TileManager tileManager = TileManager.TileManagerSingleton.getInstance();
                    documentManager = tileManager;
                    // setBook runs only when the tile manager holds no book; otherwise the book it
                    // has stays in place.
                    if(!tileManager.hasBook()){
                        Context ctx = setup.getApplication().getApplicationContext();
                        ((TileManager) documentManager).setBook((TileDocument) pdfDocument, setup.isSmoothScroll(), setup.isShowThumbnails(), ctx);

                    }
                }else{
                    remote = true;
                }

            }
            if(error == null){
                Logger.info("ADRManager","Pdf successfully opened");
            }
            // LOADING_DATA is not a failure here; any other error is reported and released, and
            // the method returns before onContentLoaded or a launch.
            if (error != null && error != PdfRenderer.LoadError.LOADING_DATA) {
                handleOpenError(pdfDocument, error);
                return;
            } else if (remote) {
                // A remote document is shown once its data has been loaded
                DocumentObserver observer =
                        new DocumentObserver(TileManager.TileManagerSingleton.getInstance(), (TileDocument) pdfDocument, activity);
                // The observer is added before load2 so a completion during that call is not
                // missed. If load2 already gives a final result, including null for success, the
                // observer is removed and run directly with that result; the count report and
                // launch then happen inside the observer.
                pdfDocument.addObserver(observer);
                error = ((TileDocument) pdfDocument).load2();
                if (error != PdfRenderer.LoadError.LOADING_DATA) {
                    pdfDocument.deleteObserver(observer);
                    observer.update(pdfDocument, new DocumentEvent(error));
                }
                return;
            }
        }else if(epub != null){
            // An EPUB gets the usage record as renderer, fixed layout from the keep-open flag, and
            // the EPUB manager.
            epub.setRenderer(eventSink);
            epub.setFixedLayout(setup.isKeepOpen());
            documentManager = EpubManager.Holder.getInstance();
        }

        // Null here means no manager was assigned by this open. An error is reported and nothing is
        // launched.
        if (documentManager == null) {
            // A lone Publication arrives here, since no branch above assigns it a manager.
            onError("We can't start the document manager");
            return;
        }
        // The client hears the item count before any launch; with openDirectly false nothing more
        // happens.
        onContentLoaded(documentManager.getItemCount());
        if (!openDirectly) {
            return;
        }
        eventSink.setDocumentType(documentType.name());
        Intent intent;
        // Any PDF part, including a RichDocument's, opens the page activity; an EPUB opens
        // ReaderActivity with the item.
        if (pdfDocument != null) {
            intent = ADRPageActivity.createIntent(activity);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(activity instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);

        } else if (epub != null){
            intent = ReaderActivity.createIntent(activity, item);
            if (!(activity instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);
        }else{
            Logger.error("ADRManager", "We can't open the current item because the type if missing");
        }
    }


    /**
     * Validates the given parameters and keeps a copy of them for the reader.
     *
     * @param param the setup parameters
     */
    public void setup(ADRSetupParameter param) {
        if (param == null) {
            throw new ADRInitialisationException("Setup parameter is required to initialize the reader");
        }

        // validate may throw IllegalArgumentException. The caller's instance is marked before
        // cloning, so the caller's object and the kept copy both warn on later setter calls, and
        // later edits to the caller's object do not reach the reader.
        param.validate();
        param.markSetup(true);

        try {
            this.setup = (ADRSetupParameter) param.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The static log switch follows the copy's log flag.
        enabled = this.setup.isLogEnabled();
    }

    @Override
    public void onPdfIssue(String info) {
        try {
            // errorReported is set only after the client returns normally, so a client that throws
            // can be called again in the same open.
            if (this.listener != null && !this.errorReported) {
                this.listener.onPdfIssue(info);
                this.errorReported = true;
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onError(String info) {
        try {
            if (this.listener != null) {
                this.listener.onError(info);
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onContentLoaded(int count) {
        try {
            if (this.listener != null) {
                this.listener.onContentLoaded(count);
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onUriWithIndex(Uri uri, int index) {
        try {
            if (this.listener != null) {
                this.listener.onUriWithIndex(uri, index);
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onUri(Uri uri) {
        try {
            if (this.listener != null) {
                this.listener.onUri(uri);
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onIoIssue(String info) {
        try {
            if (this.listener != null) {
                this.listener.onIoIssue(info);
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onPasswordIssue() {
        try {
            if (this.listener != null) {
                this.listener.onPasswordIssue();
            }
        } catch (Exception e) {
            Logger.severe("ADRManager", "Issue faced in listener for method onPasswordIssue", e);
        }
    }

    @Override
    public void onPageChanged(final int index) {
        try {
            if (this.listener != null) {
                // The reader counts pages from zero and the client from one: index 0 is reported
                // as page 1.
                this.listener.onPageChanged(index + 1);
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onUnknownEncryption() {
        try {
            if (this.listener != null) {
                this.listener.onUnknownEncryption();
            }
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }


    @Override
    public void onContentDisplayed(final String readerId) {
        try {
            // Only clients that also implement ExtendedReaderClient hear this.
            if (this.listener instanceof ExtendedReaderClient) {
                ((ExtendedReaderClient) this.listener).onContentDisplayed(readerId);
            }
        } catch (Exception e) {
            Logger.severe("ADRManager", "Issue faced in listener for method onContentDisplayed", e);
        }
    }

    @Override
    public void onReaderClosed() {
        try {
            if (this.listener != null) {
                this.listener.onReaderClosed();
            }

            // Runs in the same try as the client call, so the close time is not updated when the
            // client's onReaderClosed throws.
            this.eventSink.updateCloseTime();
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }


    @Override
    public void onPageOpened(final int index) {
        try {
            // Also shifted to one-based, like onPageChanged.
            if (this.listener != null)
                this.listener.onPageOpened(index + 1);
        } catch (Exception e) {
            Logger.warn("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onContentChanged(final String readerId) {
        try {
            if (this.listener instanceof ExtendedReaderClient) {
                ((ExtendedReaderClient) this.listener).onContentChanged(readerId);
            }
        } catch (Exception e) {
            Logger.severe("ADRManager", "Issue faced in listener for method onContentDisplayed", e);
        }
    }


    public ReaderStyle getDesign() {
        return this.setup.getDesignParameters();
    }

    public Document2 getCurrentItem() {
        return this.currentItem;
    }

    public String getItemTitle() {
        return currentItem != null ? currentItem.getTitle() : "";
    }

    /**
     * Add a reader complimentary listener
     * @param listener the listener
     */
    void addListener(ManagerObserver listener) {
        WeakReference<ManagerObserver> clientWeakReference = new WeakReference<>(listener);
        if (!observers.contains(clientWeakReference)){
            observers.add(clientWeakReference);
        }

    }

    /**
     * Remove a reader complimentary listener
     * @param listener the listener
     */
    void removeListener(ManagerObserver listener) {
        WeakReference<ManagerObserver> toRemove = null;
        for (WeakReference<ManagerObserver> it : observers) {
            // Compares the referent by identity and removes the first match; entries whose
            // referent was collected stay in the list.
            if (it.get() == listener) {
                toRemove = it;
                break;
            }
        }
        if(toRemove != null){
            observers.remove(toRemove);
        }
    }

    public ADRSetupParameter getSetup() {
        return this.setup;
    }

    interface ManagerObserver {

    }

    /**
     * Waits for a remote tile document to finish loading, then reports and launches as a local
     * open does; the context is held weakly so a pending load does not keep the host alive.
     */
    private static class DocumentObserver implements Observer {

        private final TileDocument document;
        private final TileManager documentManager;
        private final WeakReference contextRef;

        DocumentObserver(TileManager manager, TileDocument toSet, ContextWrapper activity) {
            this.document = toSet;
            this.documentManager = manager;
            this.contextRef = new WeakReference<>(activity);
        }

        @Override
        public void update(Observable o, Object arg) {
            if (document != null) {
                // Detaches first, so each registration runs at most once.
                document.deleteObserver(this);
            }
            Context context = (Context) this.contextRef.get();
            // Failure when the notifier is not this document, the event carries a load error, or
            // the context was collected; arg must be a DocumentEvent. Called directly with
            // DocumentEvent(null) and a live context, it takes the success path.
            if (o != document || ((DocumentEvent) arg).loadError != null || context == null) {
                SingletonManager.getInstance().handleOpenError(document, ((DocumentEvent) arg).loadError);
            } else {
                // As in the local open, a book already held by the tile manager is kept.
                if(!documentManager.hasBook()){
                    ADRSetupParameter setup = SingletonManager.getInstance().getSetup();
                    documentManager.setBook(document, setup.isSmoothScroll(), setup.isShowThumbnails(), context);
                }
                if (this.documentManager != null) {
                    SingletonManager.getInstance().onContentLoaded(this.documentManager.getItemCount());
                }
                SingletonManager.getInstance().eventSink.setDocumentType(Document2.DocumentBuilder.DocumentType.PAGE_DOCUMENT.name());
                Intent intent = ADRPageActivity.createIntent(context);
                if (!(context instanceof Activity))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static abstract class SingletonManager extends AdrApp {


        private static SingletonManager instance;

        public static SingletonManager getInstance() {
            // Created on first call and reused afterwards; Holder and Companion return this same
            // instance.
            if (instance == null) {
                instance = new SingletonManager() { };
            }
            return instance;
        }

        /** The same instance, under the name the page controller uses. */
        public static final class Holder {
            public static SingletonManager getInstance() {
                return SingletonManager.getInstance();
            }
        }
    }

    /** Kotlin-style access to the shared instance. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public SingletonManager getSingletonInstance() {
            return SingletonManager.getInstance();
        }
    }

    /** A page became the current one: the client hears it as page changed. */
    public void setCurrentPage(int index) {
        // setCurrentPage and resumePage both reach the client as page changed, shifted to
        // one-based.
        onPageChanged(index);
    }

    /** A page was shown again after an article closed. */
    public void resumePage(int index) {
        onPageChanged(index);
    }

    /** A page left the screen while an article is shown (onPageOpened carries the page-closed report). */
    public void suspendPage(int index) {
        // This and the next two hooks all reach the client through onPageOpened, shifted to
        // one-based.
        onPageOpened(index);
    }

    /** A tile page was released. */
    public void releasePage(int index) {
        onPageOpened(index);
    }

    /** A PDF page was closed. */
    public void closePage(int index) {
        onPageOpened(index);
    }

    /** An article was opened. */
    public void selectArticle(String articleId) {
        Publication publication = getArticle();
        // Without a publication the id is not stored, but the display is still reported.
        if (publication != null) {
            publication.setCurrentArticleId(articleId);
        }
        onContentDisplayed(articleId);
    }

    /** An article was closed. */
    public void closeArticle(String articleId) {
        onContentChanged(articleId);
    }

    /** A link in a page was tapped; page is one-based. */
    public void openLink(Uri uri, int page) {
        // Passed through unchanged, unlike the page hooks above, which add one.
        onUriWithIndex(uri, page);
    }

    /** A link in a page leads out of the document. */
    public void followLink(Uri uri) {
        onUri(uri);
    }

    /** A content format error (tiles). */
    public void reportError(String message) {
        onError(message);
    }

    public boolean isDocumentSelected() {
        return hasItem();
    }

    /** Paged documents are read right to left. */
    public boolean isRightToLeft() {
        return currentItem != null && currentItem.isPaged();
    }

    /** One page at a time unless the book (two-page) mode is on. */
    public boolean isSinglePageMode() {
        // Reads the shared read-mode settings, not the setup's dualPage flag.
        return !ReadModeSettings.Holder.getInstance().isBookMode();
    }

    /** The reader style of the current setup (named after its black typeface by its caller). */
    public ReaderStyle getBlackTypeface() {
        return getDesign();
    }
}
