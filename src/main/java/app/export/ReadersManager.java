/*
 * Opens items in an external press reader and relays the reader's events back to the app. openItem
 * works out an enabled flag and picks the page and rich media entries. When needed it fetches
 * stream components and decrypts a password, then builds a Document2 and posts the open call to
 * the main executor. A ReaderListener built for each open forwards reader callbacks to the
 * attached ErrorCallback and sends analytics to the EventsManager. On the first open or close of
 * main content, the listener queues a ReadStatusUpdater through updateIsRead. attach must precede
 * each openItem for an activity to reach the reader, and reader detection fills a static list
 * once.
 */
package app.export;

import app.content.PageContent;
import app.content.PdfContent;
import app.content.RichContent;
import app.crypto.PasswordCipher;
import app.document.Document2;
import app.events.EventsManager;
import app.loader.ContentLoader;
import app.media.item.EbookItem;
import app.model.DeliveryMode;
import app.model.DrmType;
import app.model.Item;
import app.model.MediaEntry;
import app.model.MediaKey;
import app.model.ReaderType;
import app.model.VideoKind;
import app.model2.ItemGroup;
import app.model2.MediaMetadata;
import app.model2.MediaRecord;
import app.pax.ErrorKind;
import app.pax.SetupParameters;
import app.reader.ErrorCallback;
import app.reader.ExtendedReaderClient;
import repository.Repository;
import repository.RepositoryPool;
import com.tornemex.adr.AdrApp;
import com.tornemex.paxsdk.APXException;
import media.state.StateManager;

import android.app.Activity;
import android.net.Uri;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import log.Logger;

public final class ReadersManager {
   /**
    * Set only by the three-argument constructor. Each use throws the uninitialized-property
    * exception when it is null, so a manager built with the no-argument constructor cannot open
    * items.
    */
   private ContentLoader paxContext;
   private StateManager stateManager;
   private EventsManager eventsManager;
   private ReadersManager.ReaderListener listener;
   /**
    * Weak so the manager does not keep the activity alive. attach sets it and each openItem clears
    * it.
    */
   private WeakReference<Activity> activityRef;
   private ErrorCallback callback;
   /**
    * Shared by all instances; null until the first constructor runs detection, and each
    * isReaderDetected call reads it.
    */
   private static List<ReaderType> detectedReaders;

   /**
    * Chains to the no-argument constructor, so reader detection runs before the dependencies are
    * stored.
    */
   public ReadersManager(ContentLoader paxContext, StateManager stateManager, EventsManager eventsManager) {
      this();
      Intrinsics.checkNotNullParameter(paxContext, "paxContext");
      Intrinsics.checkNotNullParameter(stateManager, "stateManager");
      Intrinsics.checkNotNullParameter(eventsManager, "eventsManager");
      this.paxContext = paxContext;
      this.stateManager = stateManager;
      this.eventsManager = eventsManager;
   }

   /**
    * Returns the listener of the most recent openItem, or null before the first one.
    */
   public static final ReadersManager.ReaderListener getListener(ReadersManager manager) {
      return manager.listener;
   }

   /**
    * Resets the static list, records the press reader and returns a text report of the result. The
    * report is only built and returned; nothing else in this class reads it.
    */
   private final String detectReaders() {
      detectedReaders = new ArrayList<>();
      StringBuilder lDetectionResult = new StringBuilder();
      lDetectionResult.append("Reader detection results:\n");

      try {
         // Never taken; keeps the ClassNotFoundException handler reachable.
         if (false) {
            throw (ClassNotFoundException) null;
         }

         List<ReaderType> readers = detectedReaders;
         if (readers != null) {
            readers.add(ReaderType.PRESS_READER);
         }

         // Reading the reader version needs the reader library; the list entry is already recorded
         // by the time this runs.
         lDetectionResult.append("ADR (Digital press reader): OK\n");
         lDetectionResult.append("ADR Version: ");
         lDetectionResult.append(AdrApp.getVersion());
         lDetectionResult.append(" compiled for: ");
         lDetectionResult.append("2.11.1");
         lDetectionResult.append("\n");
      } catch (ClassNotFoundException notFound) {
         lDetectionResult.append("ADR (Digital press reader): Not found\n");
      }

      String result = lDetectionResult.toString();
      Intrinsics.checkNotNullExpressionValue(result, "lDetectionResult.toString()");
      return result;
   }

   /**
    * Static so the function reference built in openItem can call it with the manager as receiver.
    * It only queues the repository work on the background executor and returns at once. A failure
    * to queue, including a missing paxContext, is logged and dropped.
    */
   public static final void updateIsRead(ReadersManager manager, String itemId) {
      try {
         ContentLoader context = manager.paxContext;
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paxContext");
         }

         context.getExecutors().runInBackground(new ReadStatusUpdater(manager, itemId));
      } catch (Exception error) {
         Logger.Companion lLog = Logger.Companion;
         String message = error.getLocalizedMessage();
         lLog.error("ReadersManager", message == null ? error.toString() : message);
      }

   }

   /**
    * Called by ReadStatusUpdater on a background thread. It throws the uninitialized-property
    * exception when no state manager was given, and that updater's catch block logs the exception.
    */
   public static final StateManager getStateManager(ReadersManager manager) {
      StateManager manager1 = manager.stateManager;
      if (manager1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("stateManager");
      }

      return manager1;
   }

   /**
    * Builds the document synchronously and starts the reader asynchronously. An empty media list
    * throws APXException, and a stream component error goes to the callback and returns without
    * opening. Reader failures after posting arrive through the callback, not as exceptions from
    * this method.
    */
   public final void openItem(Item.Request pInfo, VideoKind mediaCategory) throws APXException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      Intrinsics.checkNotNullParameter(pInfo, "pInfo");
      Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
      Reference<Activity> currentActivityRef = this.activityRef;
      Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
      // Clearing the reference means each open consumes the attached activity. A second openItem
      // without a new attach passes a null activity to the reader.
      this.activityRef = null;
      boolean enabled;
      // An explicit enabled value on the request wins; otherwise it is derived from the item's
      // language groups.
      if (pInfo.getEnabled() == null) {
         // As elsewhere in this class, the pool check only logs. An unconfigured pool then fails
         // at the next not-null check and throws out of openItem.
         if (RepositoryPool.getRepository(RepositoryPool.defaultKey()) == null || RepositoryPool.getConfig(RepositoryPool.defaultKey()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
         }

         Repository languageRepository = RepositoryPool.getRepository(RepositoryPool.defaultKey());
         Intrinsics.checkNotNull(languageRepository);
         ArrayList<ItemGroup> groups = (ArrayList<ItemGroup>) languageRepository.findItemGroups(pInfo.getItem().getId(), MediaKey.LANGUAGE.getLabel());
         // Enabled when the item has at least one Arabic language group
         if (!groups.isEmpty()) {
            int arabicCount = 0;
            for (ItemGroup group : groups) {
               // Only a count above zero matters. The negative test guards against int overflow
               // past Integer.MAX_VALUE matches. Example: groups with slugs english and arabic
               // give a count of 1, so enabled is true.
               if (Intrinsics.areEqual(group.getSlug(), "arabic") && ++arabicCount < 0) {
                  CollectionsKt.throwCountOverflow();
               }
            }

            enabled = arabicCount > 0;
         } else {
            enabled = false;
         }
      } else {
         Boolean requestEnabled = pInfo.getEnabled();
         Intrinsics.checkNotNull(requestEnabled);
         enabled = requestEnabled;
      }

      Item ltItem = pInfo.getItem();
      // Entries are filtered by the labels of the requested media category and of the request's
      // delivery mode.
      List mediaEntries = ltItem.getMediaEntries(mediaCategory.getLabel(), pInfo.getDeliveryMode().getLabel());
      if (mediaEntries == null || mediaEntries.isEmpty()) {
         String message = "Impossible to open the given item " + ltItem.getTitle() + " using the given media category " + mediaCategory + ". Its related medias are empty";
         throw new APXException(message, ErrorKind.DATA_FORMAT_ERROR);
      }

      String richId = null;
      String pageId = null;
      // Each entry is classified by its exact runtime class, so subclasses of these content types
      // match nothing. When several entries fill the same slot the last one wins, and a PDF entry
      // fills the page slot just like a page entry.
      Iterator iterator = mediaEntries.iterator();
      while (iterator.hasNext()) {
         MediaEntry entry = (MediaEntry) iterator.next();
         KClass entryClass = Reflection.getOrCreateKotlinClass(entry.getClass());
         if (Intrinsics.areEqual(entryClass, Reflection.getOrCreateKotlinClass(RichContent.class))) {
            richId = entry.getUrl();
         } else if (Intrinsics.areEqual(entryClass, Reflection.getOrCreateKotlinClass(PageContent.class))) {
            pageId = entry.getUrl();
         } else if (Intrinsics.areEqual(entryClass, Reflection.getOrCreateKotlinClass(PdfContent.class))) {
            pageId = entry.getUrl();
         }
      }

      ContentLoader context = this.paxContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paxContext");
      }

      SetupParameters source = context.getSource();
      Intrinsics.checkNotNull(source);
      // Rich content is dropped unless the setup is in article mode, which also forces the page
      // document type below.
      if (!source.isArticleMode()) {
         richId = null;
      }

      Document2.DocumentBuilder.DocumentType itemType;
      if (richId != null) {
         itemType = Document2.DocumentBuilder.DocumentType.RICH;
      } else {
         itemType = Document2.DocumentBuilder.DocumentType.PAGE_DOCUMENT;
      }

      // For streaming, each pair holds a component id and the key map from the component fetch.
      // For other delivery modes both pairs stay null.
      Pair pageKeys;
      Pair richKeys;
      if (pInfo.getDeliveryMode() == DeliveryMode.STREAM) {
         // A stream open needs a page or PDF entry; without one this throws a null-pointer
         // exception.
         Intrinsics.checkNotNull(pageId);
         ContentLoader pageContext = this.paxContext;
         if (pageContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paxContext");
         }

         // The component task runs inline on the calling thread through call(), not through an
         // executor.
         StreamComponentsTask.ComponentsResult pageComponentPathAndKey = new StreamComponentsTask(pageId, pageContext, null).call();
         if (pageComponentPathAndKey.getError() != null) {
            // This callback call happens on the calling thread, not on the main executor. With no
            // attached callback the failure is silent apart from the early return.
            ErrorCallback errorCallback = this.callback;
            if (errorCallback != null) {
               String message = pageComponentPathAndKey.getError().getMessage();
               errorCallback.onPdfError(message == null ? "Internal error when downloading initial data to start the stream." : message);
            }

            return;
         }

         String pageComponentId = pageComponentPathAndKey.getComponentId();
         Intrinsics.checkNotNull(pageComponentId);
         Map pageComponentKeys = pageComponentPathAndKey.getKeys();
         pageKeys = new Pair(pageComponentId, pageComponentKeys);
         if (richId != null && itemType == Document2.DocumentBuilder.DocumentType.RICH) {
            Intrinsics.checkNotNull(richId);
            ContentLoader richContext = this.paxContext;
            if (richContext == null) {
               Intrinsics.throwUninitializedPropertyAccessException("paxContext");
            }

            StreamComponentsTask.ComponentsResult richComponentPathAndKey = new StreamComponentsTask(richId, richContext, null).call();
            if (richComponentPathAndKey.getError() != null) {
               ErrorCallback errorCallback = this.callback;
               if (errorCallback != null) {
                  String message = richComponentPathAndKey.getError().getMessage();
                  errorCallback.onPdfError(message == null ? "Internal error when downloading initial data to start the stream." : message);
               }

               return;
            }

            String richComponentId = richComponentPathAndKey.getComponentId();
            Intrinsics.checkNotNull(richComponentId);
            Map richComponentKeys = richComponentPathAndKey.getKeys();
            richKeys = new Pair(richComponentId, richComponentKeys);
         } else {
            richKeys = null;
         }
      } else {
         richKeys = null;
         pageKeys = null;
      }

      MediaRecord richResource;
      // The entry URL serves as the repository's media id for the record lookup.
      if (richId != null) {
         if (RepositoryPool.getRepository(RepositoryPool.defaultKey()) == null || RepositoryPool.getConfig(RepositoryPool.defaultKey()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
         }

         Repository richRepository = RepositoryPool.getRepository(RepositoryPool.defaultKey());
         Intrinsics.checkNotNull(richRepository);
         richResource = richRepository.findMediaEntry(richId);
      } else {
         richResource = null;
      }

      MediaRecord resource;
      if (pageId != null) {
         if (RepositoryPool.getRepository(RepositoryPool.defaultKey()) == null || RepositoryPool.getConfig(RepositoryPool.defaultKey()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
         }

         Repository pageRepository = RepositoryPool.getRepository(RepositoryPool.defaultKey());
         Intrinsics.checkNotNull(pageRepository);
         resource = pageRepository.findMediaEntry(pageId);
      } else {
         resource = null;
      }

      // A missing page record throws here, so an item with only rich content cannot open.
      Intrinsics.checkNotNull(resource);
      String password;
      // The record's extra field names its DRM type. For password DRM the record's path holds the
      // encrypted password, which is decrypted with the setup's encryption key; other types get an
      // empty password.
      if (Intrinsics.areEqual(resource.getExtra(), DrmType.PASSWORD.getLabel()) && resource.getPath() != null) {
         PasswordCipher cipher = new PasswordCipher();
         ContentLoader cipherContext = this.paxContext;
         if (cipherContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paxContext");
         }

         SetupParameters cipherSource = cipherContext.getSource();
         Intrinsics.checkNotNull(cipherSource);
         cipher.setKey(cipherSource.getEncryptionKey());
         String encryptedPassword = resource.getPath();
         Intrinsics.checkNotNull(encryptedPassword);
         password = cipher.decrypt(encryptedPassword);
      } else {
         password = "";
      }

      // Streaming uses the fetched component id as the page path. Other delivery modes use the
      // title of the first metadata row of the page record, or an empty string when there is no
      // row or no title.
      String pagePath;
      if (pInfo.getDeliveryMode() == DeliveryMode.STREAM) {
         Intrinsics.checkNotNull(pageKeys);
         pagePath = (String) pageKeys.getFirst();
      } else {
         if (RepositoryPool.getRepository(RepositoryPool.defaultKey()) == null || RepositoryPool.getConfig(RepositoryPool.defaultKey()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
         }

         Repository metadataRepository = RepositoryPool.getRepository(RepositoryPool.defaultKey());
         Intrinsics.checkNotNull(metadataRepository);
         MediaMetadata pageMetadata = (MediaMetadata) CollectionsKt.firstOrNull(metadataRepository.findMediaMetadata(resource.getUuid()));
         if (pageMetadata != null) {
            pagePath = pageMetadata.getTitle();
            if (pagePath == null) {
               pagePath = "";
            }
         } else {
            pagePath = "";
         }
      }

      // The rich side makes the same choice, but only when a rich record was found. Otherwise
      // richPath stays null, which selects the single-type builder below.
      String richPath;
      if (richResource != null) {
         if (pInfo.getDeliveryMode() == DeliveryMode.STREAM) {
            Intrinsics.checkNotNull(richKeys);
            richPath = (String) richKeys.getFirst();
         } else {
            if (RepositoryPool.getRepository(RepositoryPool.defaultKey()) == null || RepositoryPool.getConfig(RepositoryPool.defaultKey()) == null) {
               Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
            }

            Repository metadataRepository = RepositoryPool.getRepository(RepositoryPool.defaultKey());
            Intrinsics.checkNotNull(metadataRepository);
            MediaMetadata richMetadata = (MediaMetadata) CollectionsKt.firstOrNull(metadataRepository.findMediaMetadata(richResource.getUuid()));
            if (richMetadata != null) {
               richPath = richMetadata.getTitle();
               if (richPath == null) {
                  richPath = "";
               }
            } else {
               richPath = "";
            }
         }
      } else {
         richPath = null;
      }

      Document2.DocumentBuilder lBuilder;
      // With both parts the two-path builder is used. Otherwise the builder takes the type chosen
      // earlier, which is PAGE_DOCUMENT whenever richId was null.
      if (richResource != null && richPath != null) {
         lBuilder = new Document2.DocumentBuilder(pagePath, richPath, pInfo.getSecondaryId());
      } else {
         lBuilder = new Document2.DocumentBuilder(itemType, pagePath, pInfo.getSecondaryId());
      }

      // The item id set here is also the id the listener uses for analytics and read marking.
      lBuilder.setDocumentId(ltItem.getId());
      // Policy keys are applied only when the page uses policy DRM and the rich part is absent or
      // also uses policy DRM. In that case page keys become tile parameters and rich keys become
      // page headers; every other case sets the password, possibly empty. Policy DRM therefore
      // needs STREAM delivery, because pageKeys is null otherwise and the check throws.
      if (richResource == null || Intrinsics.areEqual(richResource.getExtra(), DrmType.POLICY.getLabel())) {
         String pageDrm = resource.getExtra();
         if (Intrinsics.areEqual(pageDrm, DrmType.POLICY.getLabel())) {
            if (Intrinsics.areEqual(resource.getExtra(), DrmType.POLICY.getLabel())) {
               Intrinsics.checkNotNull(pageKeys);
               lBuilder = lBuilder.tileSecurityParameters((Map) pageKeys.getSecond());
               Intrinsics.checkNotNullExpressionValue(lBuilder, "builder.tileSecurityPara\u2026onentPathAndKey!!.second)");
            }

            if (richResource != null && Intrinsics.areEqual(richResource.getExtra(), DrmType.POLICY.getLabel())) {
               Intrinsics.checkNotNull(richKeys);
               lBuilder.withPageHeaders((Map) richKeys.getSecond());
            }
         } else {
            lBuilder = lBuilder.password(password);
            Intrinsics.checkNotNullExpressionValue(lBuilder, "builder.password(pass)");
         }
      } else {
         lBuilder = lBuilder.password(password);
         Intrinsics.checkNotNullExpressionValue(lBuilder, "builder.password(pass)");
      }

      // Ebook requests also carry a prefetch index and a start page; other requests start at page
      // 0.
      boolean isEbook = pInfo instanceof EbookItem.EbookBuilder;
      if (isEbook) {
         lBuilder.setPrefetch(((EbookItem.EbookBuilder) pInfo).getIndex());
      }

      // setEnabled receives the requested or language-derived flag computed at the top of the
      // method.
      final Document2 document = lBuilder.setEnabled(enabled).build();
      final boolean isFullScreen = pInfo.isFullScreen();
      final int startPage = isEbook ? ((EbookItem.EbookBuilder) pInfo).getStartPage() : 0;
      ContentLoader mainContext = this.paxContext;
      if (mainContext == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paxContext");
      }

      Executor mainExecutor = mainContext.getExecutors().getMainExecutor();
      // Captured now, so the listener keeps the callback present at open time even if a later
      // attach replaces the manager's field.
      ErrorCallback currentCallback = this.callback;

      // Kotlin function reference to updateIsRead, handed to the listener
      final class UpdateReadReference extends FunctionReferenceImpl implements Function1 {
         UpdateReadReference(ReadersManager receiver) {
            super(1, receiver, ReadersManager.class, "updateIsRead", "updateIsRead(Ljava/lang/String;)V", 0);
         }

         @Override
         public Object invoke(Object value) {
            String p1 = (String) value;
            Intrinsics.checkNotNullParameter(p1, "p1");
            // Forwards to the static updateIsRead with the bound manager, so reader events end in
            // the background repository update.
            ReadersManager.updateIsRead((ReadersManager) this.receiver, p1);
            return Unit.INSTANCE;
         }
      }

      UpdateReadReference updateRead = new UpdateReadReference(this);
      EventsManager events = this.eventsManager;
      if (events == null) {
         Intrinsics.throwUninitializedPropertyAccessException("eventsManager");
      }

      // Replaced on every openItem. The runnable below uses the listener built for this call, so a
      // later openItem does not change the listener of an earlier open.
      final ReadersManager.ReaderListener openListener = new ReadersManager.ReaderListener(mainExecutor, currentCallback, updateRead, events, ltItem.getId(), ltItem.getTitle(), ltItem.isOpened(), mediaCategory, itemType);
      this.listener = openListener;
      ContentLoader runContext = this.paxContext;
      if (runContext == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paxContext");
      }

      // The open call is posted to the main executor, so openItem returns before the reader
      // starts. Reader exceptions are logged and reported through the manager's callback at that
      // moment, not the captured one.
      runContext.getExecutors().getMainExecutor().execute(new Runnable() {
         @Override
         public final void run() {
            try {
               AdrApp.SingletonManager.getInstance().openItem(document, activity, true, openListener, isFullScreen, startPage);
            } catch (Exception error) {
               Logger.Companion.error("ReadersManager", "Error while open the item. Error : " + error.getLocalizedMessage());
               ErrorCallback errorCallback = ReadersManager.this.getCallback();
               if (errorCallback != null) {
                  String message = error.getLocalizedMessage();
                  errorCallback.onUnknownError(message == null ? "Error while open the item." : message);
               }
            }

         }
      });
   }

   /**
    * Stores the activity weakly and the callback strongly. Both are used by the next openItem,
    * which consumes the activity reference.
    */
   public final void attach(Activity activity, ErrorCallback pCallback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activityRef = new WeakReference<>(activity);
      this.callback = pCallback;
   }

   /**
    * Returns false when detection has not run, since the static list is then null.
    */
   public final boolean isReaderDetected(ReaderType pAPXReader) {
      Intrinsics.checkNotNullParameter(pAPXReader, "pAPXReader");
      List<ReaderType> readers = detectedReaders;
      return readers != null ? readers.contains(pAPXReader) : false;
   }

   public final ErrorCallback getCallback() {
      return this.callback;
   }

   /**
    * Relays one opened document's reader events. Most client callbacks are posted to the main
    * executor inside a try block, so a throwing client cannot break the reader. Analytics events
    * go straight to the EventsManager on the thread that delivered the reader event.
    */
   private static final class ReaderListener implements ExtendedReaderClient {
      private final Executor mainThread;
      private final ErrorCallback callback;
      private final Function1 updateReadMethod;
      private final EventsManager eventsManager;
      private final String contentIdentifier;
      private final String title;
      /**
       * Starts from the item's opened state and turns true after the first read update. This way
       * onDocumentOpened and onReaderClosed mark the item read at most once per listener.
       */
      private boolean opened;
      private final VideoKind mediaCategory;
      private final Document2.DocumentBuilder.DocumentType itemType;

      /**
       * Only three arguments are checked. Callback, eventsManager and contentIdentifier may be
       * null, and each use of them tests for null.
       */
      public ReaderListener(Executor mainThread, ErrorCallback callback, Function1 updateReadMethod, EventsManager eventsManager, String contentIdentifier, String title, boolean opened, VideoKind mediaCategory, Document2.DocumentBuilder.DocumentType itemType) {
         Intrinsics.checkNotNullParameter(mainThread, "mainThread");
         Intrinsics.checkNotNullParameter(updateReadMethod, "updateReadMethod");
         Intrinsics.checkNotNullParameter(itemType, "lItemType");
         this.mainThread = mainThread;
         this.callback = callback;
         this.updateReadMethod = updateReadMethod;
         this.eventsManager = eventsManager;
         this.contentIdentifier = contentIdentifier;
         this.title = title;
         this.opened = opened;
         this.mediaCategory = mediaCategory;
         this.itemType = itemType;
      }

      @Override
      public void onPdfError(final String pMessage) {
         Intrinsics.checkNotNullParameter(pMessage, "pMessage");
         // Only the title is logged; the message is passed to the client unchanged.
         Logger.Companion.error("ReadersManager", "PDF issue for item " + this.title);
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onPdfError(pMessage);
                  }
               } catch (Exception ignored) {
               }

            }
         });
      }

      @Override
      public void onUnknownError(final String pMessage) {
         Intrinsics.checkNotNullParameter(pMessage, "pMessage");
         Logger.Companion.error("ReadersManager", "Unknown issue: " + pMessage + " for item " + this.title);
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onUnknownError(pMessage);
                  }
               } catch (Exception ignored) {
               }

            }
         });
      }

      @Override
      public void onDocumentOpened(final int page) {
         Logger.Companion.debug("ReadersManager", "PDF item correctly opened " + this.title);
         // Only main-category content is marked read. With a null id nothing is marked and the
         // flag stays false.
         if (!this.opened && this.mediaCategory == VideoKind.MAIN) {
            String itemId = this.contentIdentifier;
            if (itemId != null) {
               this.updateReadMethod.invoke(itemId);
               this.opened = true;
            }
         }

         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onDocumentOpened(page);
                  }
               } catch (Exception ignored) {
               }

            }
         });
         EventsManager events = this.eventsManager;
         if (events != null) {
            String itemId = this.contentIdentifier;
            // A missing id is reported as unknown, as in every analytics event of this listener.
            Pair identifier = new Pair("content_identifier", itemId == null ? "unknown" : itemId);
            String contentType = "pdf";
            // Maps the document type to the analytics content type. Page and partner PDF documents
            // stay pdf, rich documents become article and epub documents become epub.
            switch (this.itemType) {
               case PAGE_DOCUMENT:
               case PARTNER_PDF:
                  break;
               case RICH:
                  contentType = "article";
                  break;
               case EPUB:
                  contentType = "epub";
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
            }

            Pair type = new Pair("content_type", contentType);
            boolean hasArticles;
            // has_articles is true only for EPUB and partner PDF; page and rich documents report
            // false.
            switch (this.itemType) {
               case PAGE_DOCUMENT:
               case RICH:
                  hasArticles = false;
                  break;
               case EPUB:
               case PARTNER_PDF:
                  hasArticles = true;
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
            }

            Boolean articles = hasArticles;
            events.trackOpenContent(MapsKt.mapOf(identifier, type, new Pair("has_articles", articles)));
         }

      }

      @Override
      public void onLinkClicked(final Uri destination, final int pageNumber) {
         Intrinsics.checkNotNullParameter(destination, "destination");
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onLinkClicked(destination, pageNumber);
                  }
               } catch (Exception error) {
                  Logger.Companion.warn("ReadersManager", "Error from client handling the content link. " + error);
               }

            }
         });
         EventsManager events = this.eventsManager;
         if (events != null) {
            String itemId = this.contentIdentifier;
            Pair identifier = TuplesKt.to("content_identifier", itemId == null ? "unknown" : itemId);
            Pair page = TuplesKt.to("page_number", pageNumber);
            // Links whose scheme is exactly page are recorded by their scheme-specific part, so
            // page:12 gives 12. Any other link is recorded by its full URI string.
            String scheme = destination.getScheme();
            events.trackCloseContent("click_on_link", MapsKt.mapOf(identifier, page, TuplesKt.to("destination", scheme != null && scheme.compareTo("page") == 0 ? destination.getSchemeSpecificPart() : destination.toString())));
         }

      }

      /**
       * Unlike the other events, this calls the client directly on the reader's thread, not
       * through the main executor, and sends no analytics.
       */
      @Override
      public void onExternalLink(Uri p0) {
         Intrinsics.checkNotNullParameter(p0, "p0");

         try {
            ErrorCallback currentCallback = this.callback;
            if (currentCallback != null) {
               currentCallback.onExternalLink(p0);
            }
         } catch (Exception error) {
            Logger.Companion.warn("ReadersManager", "Error from client handling the external link. " + error);
         }

      }

      @Override
      public void onIoError(final String pMessage) {
         Intrinsics.checkNotNullParameter(pMessage, "pMessage");
         Logger.Companion.error("ReadersManager", "IO issue for item " + this.title);
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onIoError(pMessage);
                  }
               } catch (Exception ignored) {
               }

            }
         });
      }

      @Override
      public void onPasswordRequired() {
         Logger.Companion.error("ReadersManager", "Password issue for item " + this.title);
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onPasswordRequired();
                  }
               } catch (Exception ignored) {
               }

            }
         });
      }

      /**
       * Page changes are reported to the client and tracked as an open_page event with the page
       * number.
       */
      @Override
      public void onPageChanged(final int page) {
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onPageChanged(page);
                  }
               } catch (Exception ignored) {
               }

            }
         });
         EventsManager events = this.eventsManager;
         if (events != null) {
            String itemId = this.contentIdentifier;
            events.trackCloseContent("open_page", MapsKt.mapOf(TuplesKt.to("content_identifier", itemId == null ? "unknown" : itemId), TuplesKt.to("page_number", page)));
         }

      }

      @Override
      public void onEncryptionError() {
         Logger.Companion.error("ReadersManager", "Encryption issue for item " + this.title);
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onEncryptionError();
                  }
               } catch (Exception ignored) {
               }

            }
         });
      }

      @Override
      public void onArticleOpened(final String p0) {
         Intrinsics.checkNotNullParameter(p0, "p0");
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  // Article events reach the client only when the callback also implements
                  // ExtendedReaderClient; a plain ErrorCallback never sees them.
                  if (ReaderListener.this.callback != null && ReaderListener.this.callback instanceof ExtendedReaderClient) {
                     ((ExtendedReaderClient) ReaderListener.this.callback).onArticleOpened(p0);
                  }
               } catch (Exception ignored) {
               }

            }
         });
         EventsManager events = this.eventsManager;
         if (events != null) {
            String itemId = this.contentIdentifier;
            events.trackCloseContent("open_article", MapsKt.mapOf(TuplesKt.to("content_identifier", itemId == null ? "unknown" : itemId), TuplesKt.to("article_identifier", p0)));
         }

      }

      @Override
      public void onReaderClosed() {
         Logger.Companion.info("ReadersManager", "Closing PDF reader for item " + this.title);
         // Closing without an earlier open event still marks main content as read, under the same
         // once-per-listener rule.
         if (!this.opened && this.mediaCategory == VideoKind.MAIN) {
            String itemId = this.contentIdentifier;
            if (itemId != null) {
               this.updateReadMethod.invoke(itemId);
               this.opened = true;
            }
         }

         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onReaderClosed();
                  }
               } catch (Exception ignored) {
               }

            }
         });
         // Every close is tracked as close_content, whether or not the document reported being
         // opened.
         EventsManager events = this.eventsManager;
         if (events != null) {
            String itemId = this.contentIdentifier;
            events.trackCloseContent("close_content", MapsKt.mapOf(TuplesKt.to("content_identifier", itemId == null ? "unknown" : itemId)));
         }

      }

      @Override
      public void onPageClosed(final int page) {
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  ErrorCallback currentCallback = ReaderListener.this.callback;
                  if (currentCallback != null) {
                     currentCallback.onPageClosed(page);
                  }
               } catch (Exception ignored) {
               }

            }
         });
         EventsManager events = this.eventsManager;
         if (events != null) {
            String itemId = this.contentIdentifier;
            events.trackCloseContent("close_page", MapsKt.mapOf(TuplesKt.to("content_identifier", itemId == null ? "unknown" : itemId), TuplesKt.to("page_number", page)));
         }

      }

      @Override
      public void onArticleClosed(final String p0) {
         Intrinsics.checkNotNullParameter(p0, "p0");
         this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  // As with article openings, only a callback that also implements
                  // ExtendedReaderClient is told.
                  if (ReaderListener.this.callback != null && ReaderListener.this.callback instanceof ExtendedReaderClient) {
                     ((ExtendedReaderClient) ReaderListener.this.callback).onArticleClosed(p0);
                  }
               } catch (Exception ignored) {
               }

            }
         });
         EventsManager events = this.eventsManager;
         if (events != null) {
            String itemId = this.contentIdentifier;
            events.trackCloseContent("close_article", MapsKt.mapOf(TuplesKt.to("content_identifier", itemId == null ? "unknown" : itemId), TuplesKt.to("article_identifier", p0)));
         }

      }
   }

   /**
    * Runs detection only while the static list is still null, so later instances reuse the first
    * result.
    */
   public ReadersManager() {
      if (detectedReaders == null) {
         this.detectReaders();
      }

   }
}
