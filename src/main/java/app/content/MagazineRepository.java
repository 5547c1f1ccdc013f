/*
 * Loads the magazine catalog from an APXDocumentManager and turns each catalog Item into a
 * BookSummary that carries an access level, an inflight restriction flag, a group name and a
 * download status. load() first logs in with the user's token when the manager reports no session,
 * then runs refreshCatalog, fetches the items and prepares every one, tagging the resulting list
 * REMOTE. If any step of that chain fails, it fetches and prepares the items again without login
 * or refresh and tags the list PERSISTENCE. Preparing one magazine runs four Completables in
 * sequence; each finishes when an Item callback fires and writes into the same BookSummary. The
 * small Lambda classes adapt those callbacks and the log lines to RxJava operators through static
 * helper methods.
 */
package app.content;

import kotlin.Unit;
import app.library.BookEntry;
import app.library.BookSummary;
import app.model.Item;
import app.model.ItemGroup;
import app.repository.BaseRepository;
import app.repository.Repository;
import apx.document.APXDocumentManager;
import com.dalbedor.clubtimmisa.error.CTNotLoggedInError;
import com.dalbedor.clubtimmisa.model.user.User;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import io.reactivex.disposables.Disposable;

public final class MagazineRepository extends BaseRepository {

   /**
    * Source of login state, token login, catalog refresh, item loading and setup waiting; the
    * nested lambdas reach it through getMagazineManager or the static helpers that receive the
    * repository.
    */
   private final APXDocumentManager magazineManager;
   /**
    * Consulted only in getUserToken, to obtain the user whose token is passed to loginWithToken.
    */
   private final UserRepository userRepository;

   public MagazineRepository(APXDocumentManager magazineManager, UserRepository userRepository) {
      super("magazines");
      this.magazineManager = magazineManager;
      this.userRepository = userRepository;
   }

   /**
    * Runs when the Completable from createClassAccessCompletable is subscribed. It asks the item
    * for its "Class" groups and leaves completion to ClassAccessMapper, so that Completable
    * completes only once fetchGroups delivers its list.
    */
   private static final void observeClassAccess(final BookSummary $magazine, final CompletableEmitter emitter) {
      Intrinsics.checkNotNullParameter($magazine, "$magazine");
      Intrinsics.checkNotNullParameter(emitter, "emitter");

      Item source = $magazine.getSource();

      source.fetchGroups("Class", new ClassAccessMapper($magazine, emitter));
   }

   /**
    * Completable.create registers nothing until subscription, so the class groups are not
    * requested while prepareMagazine is only assembling its chain.
    */
   private final Completable createClassAccessCompletable(final BookSummary $magazine) {
      Completable completable = Completable.create(
              emitter -> observeClassAccess($magazine, emitter)
      );
      Intrinsics.checkNotNullExpressionValue(completable, "create(...)");
      return completable;
   }

   /**
    * Same pattern as observeClassAccess, but for the "Domain" groups; DomainMapper stores the
    * group name and then completes the emitter.
    */
   private static final void observeDomain(final BookSummary $magazine, final CompletableEmitter emitter) {
      Intrinsics.checkNotNullParameter($magazine, "$magazine");
      Intrinsics.checkNotNullParameter(emitter, "emitter");

      Item source = $magazine.getSource();

      source.fetchGroups("Domain", new DomainMapper($magazine, emitter));
   }

   private final Completable createDomainCompletable(final BookSummary $magazine) {
      Completable completable = Completable.create(
              emitter -> observeDomain($magazine, emitter)
      );
      Intrinsics.checkNotNullExpressionValue(completable, "create(...)");
      return completable;
   }

   /**
    * Same pattern for the "Limitation" groups; InflightOnlyMapper sets the restricted flag and
    * then completes the emitter.
    */
   private static final void observeLimitation(final BookSummary $magazine, final CompletableEmitter emitter) {
      Intrinsics.checkNotNullParameter($magazine, "$magazine");
      Intrinsics.checkNotNullParameter(emitter, "emitter");

      Item source = $magazine.getSource();

      source.fetchGroups("Limitation", new InflightOnlyMapper($magazine, emitter));
   }

   // Combines the item's download state and progress into the magazine's download status.
   private final Completable zipDownloadState(final BookSummary magazine) {
      // Each Single succeeds with the first value its Item observer reports. A SingleEmitter
      // accepts only one success, so later progress or state callbacks have no effect on this
      // chain.
      Single<Float> progress = progressSingle(magazine.getSource());
      Single<Item.DownloadState> state = stateSingle(magazine.getSource());

      Function2 mapDownloadState = new DownloadStateMapper(magazine);

      // zip waits for both Singles and passes state first and progress second, matching
      // DownloadStateMapper's (state, progress) parameter order. ignoreElement drops the Unit
      // result, so only completion or an error remains.
      Completable completable = Single.zip(state, progress, (p1, p2) -> {
         return applyDownloadState(mapDownloadState, p1, p2);
      }).ignoreElement();
      Intrinsics.checkNotNullExpressionValue(completable, "ignoreElement(...)");
      return completable;
   }

   /**
    * Adapts the Kotlin Function2 to the zipper that Single.zip expects and casts its result back
    * to Unit.
    */
   private static final Unit applyDownloadState(Function2 $tmp0, Object p0, Object p1) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      Intrinsics.checkNotNullParameter(p1, "p1");

      return (Unit) $tmp0.invoke(p0, p1);
   }

   /**
    * Translates an Item.DownloadState into a BookEntry state and stores it on the captured summary
    * together with the unchanged progress value.
    */
   private static final class DownloadStateMapper extends Lambda implements Function2 {
      final BookSummary $magazine;

      DownloadStateMapper(BookSummary magazine) {
         super(2);
         this.$magazine = magazine;
      }

      public final void invoke(Item.DownloadState state, Float progress) {
         Intrinsics.checkNotNullParameter(state, "state");
         Intrinsics.checkNotNullParameter(progress, "progress");

         timber.log.Timber.Forest.d("State: " + state + ", Progress: " + progress + ", Item: " + $magazine.getTitle());

         BookEntry.DownloadState downloadStatus;

         // Several item states collapse into one entry state. PreparingDownload, Downloading and
         // Finalizing all become PROGRESS, so a Finalizing item at 0.95 is stored as
         // DownloadStatus(PROGRESS, 0.95). Any constant not listed reaches default and throws
         // NoWhenBranchMatchedException, which fails zipDownloadState.
         switch (state) {
            case NotDownloaded:
               downloadStatus = BookEntry.DownloadState.NOT_DOWNLOADED;
               break;
            case Pending:
               downloadStatus = BookEntry.DownloadState.STARTED;
               break;
            case PreparingDownload:
            case Downloading:
            case Finalizing:
               downloadStatus = BookEntry.DownloadState.PROGRESS;
               break;
            case Paused:
               downloadStatus = BookEntry.DownloadState.PAUSED;
               break;
            case Downloaded:
               downloadStatus = BookEntry.DownloadState.COMPLETE;
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
         $magazine.setDownloadStatus(new BookEntry.DownloadStatus(downloadStatus, progress));
      }

      @Override
      public Object invoke(Object state, Object progress) {
         this.invoke((Item.DownloadState) state, (Float) progress);
         return Unit.INSTANCE;
      }
   }

   /**
    * andThen subscribes each step only after the previous one completes. The item's groups are
    * therefore fetched one kind at a time, in the order Class, Limitation, Domain, and the
    * download status comes last. An error in any step skips the remaining steps and fails the
    * preparation.
    */
   private final Completable prepareMagazine(BookSummary magazine) {
      Completable completable = createClassAccessCompletable(magazine)
              .andThen(createLimitationCompletable(magazine))
              .andThen(createDomainCompletable(magazine))
              .andThen(zipDownloadState(magazine));
      Intrinsics.checkNotNullExpressionValue(completable, "andThen(...)");
      return completable;
   }

   /**
    * Captures the repository so the transformer can build a MagazineLoader. load() composes it
    * onto both the remote catalog Single and the fallback catalog Single.
    */
   private final SingleTransformer loadMagazinesTransformer() {
      MagazineRepository $repository = MagazineRepository.this;

      return single -> prepareMagazines($repository, single);
   }

   private static final SingleSource prepareMagazines(MagazineRepository this$0, Single single) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter(single, "single");

      // The Single<List<Item>> is flattened into one emission per Item so each item can be
      // prepared on its own; toList gathers the results back into a single list.
      io.reactivex.Observable observable = single.toObservable();
      io.reactivex.Observable magazines = observable.flatMapIterable(
                      value -> toIterable(GroupListToIterable.INSTANCE, value)
              )
              .map(
                      value -> toMagazine(MagazineFactory.INSTANCE, value)
              );

      Function1 magazineLoader = new MagazineLoader(this$0);

      // flatMapSingle subscribes to each magazine's preparation as soon as the magazine is
      // emitted, so preparations overlap and the list built by toList follows completion order
      // rather than catalog order. One failed preparation fails the whole list. An empty catalog
      // yields an empty list.
      io.reactivex.Observable preparingMagazines = magazines.flatMapSingle(
              value -> toMagazineCompletable(magazineLoader, value)
      );

      return preparingMagazines.doOnSubscribe(
                      value -> applyLogPrepared(PreparingLogger.INSTANCE, value)
              )
              .doOnComplete(() -> logMagazinesPrepared())
              .toList();
   }

   /**
    * The to… and apply… helpers adapt the untyped Function1 singletons to RxJava's functional
    * interfaces and cast the result. A null function or a null argument fails the Intrinsics check
    * with an exception.
    */
   private static final Iterable toIterable(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (Iterable) $tmp0.invoke(p0);
   }

   private static final BookSummary toMagazine(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (BookSummary) $tmp0.invoke(p0);
   }

   private static final SingleSource toMagazineCompletable(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (SingleSource) $tmp0.invoke(p0);
   }

   private static final void applyLogPrepared(Function1 $tmp0, Object value) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");

      $tmp0.invoke(value);
   }

   private static final void logMagazinesPrepared() {
      timber.log.Timber.Forest.d("Magazines prepared");
   }

   private static final BaseRepository.Result toRemoteResult(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (BaseRepository.Result) $tmp0.invoke(p0);
   }

   private static final BaseRepository.Result toPersistenceResult(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (BaseRepository.Result) $tmp0.invoke(p0);
   }

   /**
    * Identity mapping that only checks the list is non-null and exposes it as an Iterable for
    * flatMapIterable.
    */
   private static final class GroupListToIterable extends Lambda implements Function1 {
      public static final GroupListToIterable INSTANCE = new GroupListToIterable();

      GroupListToIterable() {
         super(1);
      }

      public final Iterable<Item> invoke(List<Item> list) {
         Intrinsics.checkNotNullParameter(list, "it");
         return list;
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((List<Item>) value);
      }
   }

   /**
    * Wraps each Item in a fresh BookSummary. prepareMagazine then fills in access, restriction,
    * group and download status on that same object.
    */
   private static final class MagazineFactory extends Lambda implements Function1 {
      public static final MagazineFactory INSTANCE = new MagazineFactory();

      MagazineFactory() {
         super(1);
      }

      public final BookSummary invoke(Item item) {
         Intrinsics.checkNotNullParameter(item, "it");
         return new BookSummary(item);
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((Item) value);
      }
   }

   private static final class MagazineLoader extends Lambda implements Function1 {
      final MagazineRepository $repository;

      MagazineLoader(MagazineRepository repository) {
         super(1);
         this.$repository = repository;
      }

      public final SingleSource<? extends BookSummary> invoke(BookSummary magazine) {
         Intrinsics.checkNotNullParameter(magazine, "magazine");
         // prepareMagazine mutates this BookSummary in place, and the same instance is passed to toSingleDefault
         // with that preparation.
         return MagazineRepository.prepareMagazineFor($repository, magazine).toSingleDefault(magazine);
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((BookSummary) value);
      }
   }

   private static final class PreparingLogger extends Lambda implements Function1 {
      public static final PreparingLogger INSTANCE = new PreparingLogger();

      PreparingLogger() {
         super(1);
      }

      public final void invoke(Disposable disposable) {
         timber.log.Timber.Forest.d("Preparing magazines...");
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Disposable) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Used on the success path of load(), after login, refresh and preparation have all completed.
    */
   private static final class RemoteResultMapper extends Lambda implements Function1 {
      public static final RemoteResultMapper INSTANCE = new RemoteResultMapper();

      RemoteResultMapper() {
         super(1);
      }

      public final BaseRepository.Result invoke(List<? extends BookSummary> list) {
         Intrinsics.checkNotNullParameter(list, "it");
         return new BaseRepository.Result(list, Repository.Source.REMOTE, 0L, 4, null);
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((List<? extends BookSummary>) value);
      }
   }

   /**
    * Used only by load()'s fallback chain, which runs after the remote chain has failed.
    */
   private static final class PersistenceResultMapper extends Lambda implements Function1 {
      public static final PersistenceResultMapper INSTANCE = new PersistenceResultMapper();

      PersistenceResultMapper() {
         super(1);
      }

      public final BaseRepository.Result invoke(List<? extends BookSummary> list) {
         Intrinsics.checkNotNullParameter(list, "it");
         return new BaseRepository.Result(list, Repository.Source.PERSISTENCE, 0L, 4, null);
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((List<? extends BookSummary>) value);
      }
   }

   private static final class RefreshLogger extends Lambda implements Function1 {
      public static final RefreshLogger INSTANCE = new RefreshLogger();

      RefreshLogger() {
         super(1);
      }

      public final void invoke(Disposable disposable) {
         timber.log.Timber.Forest.d("Refreshing catalog...");
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Disposable) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Logs the error without handling it, so the failure still reaches load(), which then switches
    * to the fallback chain.
    */
   private static final class RefreshErrorLogger extends Lambda implements Function1 {
      public static final RefreshErrorLogger INSTANCE = new RefreshErrorLogger();

      RefreshErrorLogger() {
         super(1);
      }

      public final void invoke(Throwable e) {
         timber.log.Timber.Forest.e(e, "Error refreshing catalog");
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Throwable) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Completes when magazineManager.observeLogoutEvents() completes. The doOn callbacks only log
    * at subscription, completion and error and leave the signal unchanged.
    */
   private final Completable refreshCatalog() {
      Completable completable = magazineManager.observeLogoutEvents()
              .doOnSubscribe(
                      value -> applyLogRefreshStart(RefreshLogger.INSTANCE, value)
              )
              .doOnComplete(
                      () -> logCatalogRefreshed()
              )
              .doOnError(
                      value -> applyLogRefreshError(RefreshErrorLogger.INSTANCE, value)
              );

      Intrinsics.checkNotNullExpressionValue(completable, "doOnError(...)");

      return completable;
   }

   private static final void applyLogRefreshStart(Function1 $tmp0, Object value) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(value);
   }

   private static final void logCatalogRefreshed() {
      timber.log.Timber.Forest.d("Catalog refreshed");
   }

   private static final void applyLogRefreshError(Function1 $tmp0, Object value) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(value);
   }

   /**
    * defer postpones the isLoggedIn check until subscription. A session opened or lost between
    * building load()'s chain and running it is therefore taken into account.
    */
   private final Completable loginIfNeeded() {
      MagazineRepository $repository = MagazineRepository.this;

      Completable completable = Completable.defer(() -> loginSource($repository));
      Intrinsics.checkNotNullExpressionValue(completable, "defer(...)");
      return completable;
   }

   private static final CompletableSource loginSource(MagazineRepository $repository) {
      Intrinsics.checkNotNullParameter($repository, "this$0");

      Completable completable;
      // When a session already exists, the token is never requested. Otherwise the user's token is
      // fetched and handed to loginWithToken through LoginSource.
      if (!$repository.magazineManager.isLoggedIn()) {
         Single userToken = $repository.getUserToken();
         Function1 loginMapper = new LoginSource($repository);
         completable = userToken
                 .flatMapCompletable(
                         value -> toCompletableSource(loginMapper, value)
                 );
      } else {
         completable = Completable.complete();
      }

      return completable;
   }

   private static final CompletableSource toCompletableSource(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (CompletableSource) $tmp0.invoke(p0);
   }

   // Accessors used by the nested function classes.
   public static final APXDocumentManager getMagazineManager(MagazineRepository repository) {
      return repository.magazineManager;
   }

   public static final Completable prepareMagazineFor(MagazineRepository repository, BookSummary magazine) {
      return repository.prepareMagazine(magazine);
   }

   private static final class LoginSource extends Lambda implements Function1 {
      final MagazineRepository $repository;

      LoginSource(MagazineRepository repository) {
         super(1);
         this.$repository = repository;
      }

      private static final void applyLogLoginStart(Function1 $tmp0, Object value) {
         Intrinsics.checkNotNullParameter($tmp0, "$tmp0");

         $tmp0.invoke(value);
      }

      private static final void logLoggedIn() {
         timber.log.Timber.Forest.d("APX Logged in successfully");
      }

      private static final void applyLogLoginError(Function1 $tmp0, Object value) {
         Intrinsics.checkNotNullParameter($tmp0, "$tmp0");

         $tmp0.invoke(value);
      }

      /**
       * The logging callbacks leave the login result unchanged. A failed login therefore fails
       * loginIfNeeded and, through it, load()'s remote chain.
       */
      public final CompletableSource invoke(String token) {
         Intrinsics.checkNotNullParameter(token, "token");

         Completable login = MagazineRepository.getMagazineManager($repository)
                 .loginWithToken(token);
         Function1 loginLogger = new LoginLogger();
         Completable completable = login
                 .doOnSubscribe(
                         value -> applyLogLoginStart(loginLogger, value)
                 )
                 .doOnComplete(
                         () -> logLoggedIn()
                 )
                 .doOnError(
                         value -> applyLogLoginError(LoginErrorLogger.INSTANCE, value)
                 );
         return completable;
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((String) value);
      }

      private static final class LoginLogger extends Lambda implements Function1 {

         LoginLogger() {
            super(1);
         }

         public final void invoke(Disposable disposable) {
            timber.log.Timber.Forest.d("Commencing APX Login...");
         }

         @Override
         public Object invoke(Object value) {
            this.invoke((Disposable) value);
            return Unit.INSTANCE;
         }
      }

      private static final class LoginErrorLogger extends Lambda implements Function1 {
         public static final LoginErrorLogger INSTANCE = new LoginErrorLogger();

         LoginErrorLogger() {
            super(1);
         }

         public final void invoke(Throwable e) {
            timber.log.Timber.Forest.e(e, "APX Failed login");
         }

         @Override
         public Object invoke(Object value) {
            this.invoke((Throwable) value);
            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Folds the names of all "Class" groups into one access level, stores it on the summary and
    * then completes the emitter.
    */
   private static final class ClassAccessMapper extends Lambda implements Function1 {
      final BookSummary $magazine;
      final CompletableEmitter $emitter;

      ClassAccessMapper(BookSummary magazine, CompletableEmitter emitter) {
         super(1);
         this.$magazine = magazine;
         this.$emitter = emitter;
      }

      public final void invoke(List<ItemGroup> groups) {
         Intrinsics.checkNotNullParameter(groups, "groups");

         BookEntry.AccessType accessLevel = BookEntry.AccessType.UNKNOWN;

         for (ItemGroup group : groups) {
            BookEntry.AccessType accessType = BookEntry.AccessType.UNKNOWN;

            // Lowercasing with Locale.ROOT makes the match case-insensitive and independent of the
            // device locale. For example, "Business Class Access" becomes "business class access"
            // and maps to BUSINESS. Names are not trimmed, so surrounding spaces give UNKNOWN.
            String lowercase = group.getName().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowercase, "toLowerCase(...)");
            // The hashCode switch only narrows the candidates. equals in each case confirms the
            // exact text, so a name that shares a hash but differs in content stays UNKNOWN.
            switch (lowercase.hashCode()) {
               case -438827668:
                  if (lowercase.equals("business class access")) {
                     accessType = BookEntry.AccessType.BUSINESS;
                  }
                  break;
               case 403554204:
                  if (lowercase.equals("general access")) {
                     accessType = BookEntry.AccessType.BASIC;
                  }
                  break;
               case 1504885678:
                  if (lowercase.equals("economy class access")) {
                     accessType = BookEntry.AccessType.ECONOMY;
                  }
                  break;
            }
            // Unrecognised names contribute UNKNOWN, and every group, known or not, is folded into
            // the running level through kotlin.comparisons.ComparisonsKt.minOf. An empty list leaves the level UNKNOWN.
            accessLevel = (BookEntry.AccessType) kotlin.comparisons.ComparisonsKt.minOf(accessLevel, accessType);
         }
         $magazine.setAccessType(accessLevel);

         // Completion is skipped if the subscriber has already disposed, but the access type is
         // written to the summary either way.
         if (!$emitter.isDisposed()) {
            $emitter.onComplete();
         }
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((List<ItemGroup>) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Stores the name of the item's first "Domain" group as the summary's group, logs it and then
    * completes the emitter.
    */
   private static final class DomainMapper extends Lambda implements Function1 {
      final BookSummary $magazine;
      final CompletableEmitter $emitter;

      DomainMapper(BookSummary magazine, CompletableEmitter emitter) {
         super(1);
         this.$magazine = magazine;
         this.$emitter = emitter;
      }

      public final void invoke(List<ItemGroup> groups) {
         Intrinsics.checkNotNullParameter(groups, "groups");

         // Only the first group counts. With no groups, or a first group whose name is null, the
         // summary's group becomes the empty string.
         ItemGroup group = (ItemGroup) kotlin.collections.CollectionsKt.firstOrNull(groups);
         String groupName = group != null ? group.getName() : null;
         if (groupName == null) {
            groupName = "";
         }

         $magazine.setGroup(groupName);
         timber.log.Timber.Forest.d("Group: " + $magazine.getGroup() + " Item: " + $magazine.getTitle());

         if (!$emitter.isDisposed()) {
            $emitter.onComplete();
         }
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((List<ItemGroup>) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Marks the summary restricted when any "Limitation" group carries the inflight_only name, then
    * completes the emitter.
    */
   private static final class InflightOnlyMapper extends Lambda implements Function1 {
      final BookSummary $magazine;
      final CompletableEmitter $emitter;

      InflightOnlyMapper(BookSummary magazine, CompletableEmitter emitter) {
         super(1);
         this.$magazine = magazine;
         this.$emitter = emitter;
      }

      public final void invoke(List<ItemGroup> groups) {
         Intrinsics.checkNotNullParameter(groups, "groups");

         boolean restricted = false;
         Iterator<ItemGroup> it = groups.iterator();

         // Unlike ClassAccessMapper, matching here is exact and case-sensitive: "inflight_only"
         // sets restricted, but "Inflight_Only" does not. The loop stops at the first match, and
         // an empty list leaves restricted false.
         while (true) {
            if (it.hasNext()) {
               ItemGroup group = it.next();
               if (Intrinsics.areEqual(group.getName(), "inflight_only")) {
                  restricted = true;
                  break;
               }
            } else {
               break;
            }
         }

         // The flag is written on every call, so a previously stored true is overwritten with
         // false when no group matches.
         $magazine.setRestricted(restricted);

         if (!$emitter.isDisposed()) {
            $emitter.onComplete();
         }
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((List<ItemGroup>) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * The map sits before onErrorResumeNext. A failure from fetchUser, a null user and a null token
    * rejected by TokenExtractor's checks therefore all become CTNotLoggedInError, and the original
    * cause is dropped.
    */
   private final Single getUserToken() {
      Single source = userRepository.fetchUser();

      Single final_source = source
              .map(
                      value -> extractToken(TokenExtractor.INSTANCE, value)
              )
              .onErrorResumeNext(
                      value -> onTokenError(NotLoggedInMapper.INSTANCE, value)
              )
              .doOnSubscribe(
                      value -> applyLogTokenRequest(TokenRequestLogger.INSTANCE, value)
              );

      Intrinsics.checkNotNullExpressionValue(final_source, "doOnSubscribe(...)");

      return final_source;
   }

   private static final String extractToken(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (String) $tmp0.invoke(p0);
   }

   private static final SingleSource onTokenError(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (SingleSource) $tmp0.invoke(p0);
   }

   private static final void applyLogTokenRequest(Function1 $tmp0, Object value) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(value);
   }

   /**
    * Requires the Resource data to be a non-null User with a non-null token. Any other data makes
    * the cast or a null check throw, and getUserToken turns that failure into CTNotLoggedInError.
    */
   private static final class TokenExtractor extends Lambda implements Function1 {
      public static final TokenExtractor INSTANCE = new TokenExtractor();

      TokenExtractor() {
         super(1);
      }

      public final String invoke(Repository.Resource it) {
         Intrinsics.checkNotNullParameter(it, "it");
         Object data = it.getData();
         Intrinsics.checkNotNull(data);
         String token = ((User) data).getToken();
         Intrinsics.checkNotNull(token);
         return token;
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((Repository.Resource) value);
      }
   }

   /**
    * Ignores the incoming throwable and always answers with a fresh CTNotLoggedInError.
    */
   private static final class NotLoggedInMapper extends Lambda implements Function1 {
      public static final NotLoggedInMapper INSTANCE = new NotLoggedInMapper();

      NotLoggedInMapper() {
         super(1);
      }

      public final SingleSource invoke(Throwable it) {
         Intrinsics.checkNotNullParameter(it, "it");
         return Single.error((Throwable)new CTNotLoggedInError());
      }

      @Override
      public Object invoke(Object value) {
         return this.invoke((Throwable) value);
      }
   }

   private static final class TokenRequestLogger extends Lambda implements Function1 {
      public static final TokenRequestLogger INSTANCE = new TokenRequestLogger();

      TokenRequestLogger() {
         super(1);
      }

      public final void invoke(Disposable disposable) {
         timber.log.Timber.Forest.d("Getting user token...");
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Disposable) value);
         return Unit.INSTANCE;
      }
   }

   private final Completable createLimitationCompletable(BookSummary magazine) {
      Completable completable = Completable.create(
              emitter -> observeLimitation(magazine, emitter)
      );
      Intrinsics.checkNotNullExpressionValue(completable, "create(...)");
      return completable;
   }

   @Override
   protected Maybe load() {
      // The catalog fetch comes after this Completable, so login and refresh must both complete
      // before any item is loaded.
      Completable completable = loginIfNeeded()
              .andThen(refreshCatalog());

      // fetchMagazineCatalog calls loadItems while the chain is being built, and it is called
      // again for single2. The fallback Single is subscribed only if source1 fails.
      Single<List<BookSummary>> single1 = fetchMagazineCatalog()
              .compose(loadMagazinesTransformer());

      Single source1 = completable
              .andThen(single1.map(
                      value -> toRemoteResult(RemoteResultMapper.INSTANCE, value)
              ));

      Single<List<BookSummary>> single2 = fetchMagazineCatalog()
              .compose(loadMagazinesTransformer());

      // Any error in source1 switches to single2: a failed login, CTNotLoggedInError, a refresh
      // error, a fetch error or a failed preparation. single2 skips login and refresh and tags its
      // list PERSISTENCE. If single2 also fails, the Maybe fails; otherwise it emits one Result
      // and never completes empty.
      Maybe source = source1
              .onErrorResumeNext(
                      single2.map(
                              value -> toPersistenceResult(PersistenceResultMapper.INSTANCE, value)
                      )
              )
              .toMaybe();

      Maybe maybe = source;
      Intrinsics.checkNotNullExpressionValue(maybe, "toMaybe(...)");

      return maybe;
   }

   /**
    * fromAction defers the work until subscription. An exception from waitForSetup, such as
    * InterruptedException or ExecutionException, becomes the error signal of the returned
    * Completable.
    */
   @Override
   public Completable clear() {
      MagazineRepository $repository = MagazineRepository.this;

      Completable completable = Completable.fromAction(() -> clearMagazineCache($repository));
      Intrinsics.checkNotNullExpressionValue(completable, "fromAction(...)");
      return completable;
   }

   /**
    * Registers a progress observer only on subscription; the Single succeeds with the first
    * progress value the item reports.
    */
   private final Single progressSingle(Item item) {
      Single single = Single.create(
              emitter -> emitProgress(item, emitter)
      );
      Intrinsics.checkNotNullExpressionValue(single, "create(...)");
      return single;
   }

   private static final void emitProgress(final Item $item, SingleEmitter emitter) {
      Intrinsics.checkNotNullParameter($item, "$item");
      Intrinsics.checkNotNullParameter(emitter, "emitter");

      Function1 observer = new ProgressObserver(emitter);
      $item.observeProgress(observer);
   }

   private static final class ProgressObserver extends Lambda implements Function1 {
      final SingleEmitter $emitter;

      ProgressObserver(SingleEmitter emitter) {
         super(1);
         this.$emitter = emitter;
      }

      public final void invoke(float progress) {
         if (!this.$emitter.isDisposed()) {
            this.$emitter.onSuccess(progress);
         }
      }

      /**
       * Accepts any boxed Number and narrows it with floatValue before emitting.
       */
      @Override
      public Object invoke(Object value) {
         this.invoke(((Number) value).floatValue());
         return Unit.INSTANCE;
      }
   }

   /**
    * Registers a state observer only on subscription; the Single succeeds with the first
    * DownloadState the item reports.
    */
   private final Single stateSingle(Item item) {
      Single single = Single.create(
              emitter -> emitState(item, emitter)
      );
      Intrinsics.checkNotNullExpressionValue(single, "create(...)");
      return single;
   }

   private static final void emitState(final Item $item, SingleEmitter emitter) {
      Intrinsics.checkNotNullParameter($item, "$item");
      Intrinsics.checkNotNullParameter(emitter, "emitter");

      Function1 observer = new StateObserver(emitter);
      $item.observeState(observer);
   }

   private static final class StateObserver extends Lambda implements Function1 {
      final SingleEmitter $emitter;

      StateObserver(SingleEmitter emitter) {
         super(1);
         this.$emitter = emitter;
      }

      public final void invoke(Item.DownloadState it) {
         Intrinsics.checkNotNullParameter(it, "it");
         if (!this.$emitter.isDisposed()) {
            this.$emitter.onSuccess(it);
         }
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Item.DownloadState) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Wraps magazineManager.loadItems() with logging: one line on subscription and the item count
    * on success. The list itself passes through unchanged.
    */
   private final Single fetchMagazineCatalog() {
      Single single = magazineManager.loadItems();

      Single single1 = single
              .doOnSubscribe(
                      value -> applyLogGettingMagazines(GetMagazinesLogger.INSTANCE, value)
              )
              .doOnSuccess(
                      value -> applyLogMagazinesFound(FoundMagazinesLogger.INSTANCE, value)
              );

      Intrinsics.checkNotNullExpressionValue(single1, "doOnSuccess(...)");

      return single1;
   }

   private static final void applyLogGettingMagazines(Function1 $tmp0, Object value) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(value);
   }

   private static final void applyLogMagazinesFound(Function1 $tmp0, Object value) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(value);
   }

   private static final class GetMagazinesLogger extends Lambda implements Function1 {
      public static final GetMagazinesLogger INSTANCE = new GetMagazinesLogger();

      GetMagazinesLogger() {
         super(1);
      }

      public final void invoke(Disposable disposable) {
         timber.log.Timber.Forest.d("Getting magazines...");
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Disposable) value);
         return Unit.INSTANCE;
      }
   }

   private static final class FoundMagazinesLogger extends Lambda implements Function1 {
      public static final FoundMagazinesLogger INSTANCE = new FoundMagazinesLogger();

      FoundMagazinesLogger() {
         super(1);
      }

      public final void invoke(List<Item> items) {
         timber.log.Timber.Forest.d(items.size() + " Magazines found");
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((List<Item>) value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Waits only when a session exists; without one, the action returns at once and clear()
    * completes. The wait runs on whichever thread subscribes to clear().
    */
   private static final void clearMagazineCache(MagazineRepository $repository) throws InterruptedException, ExecutionException {
      Intrinsics.checkNotNullParameter($repository, "this$0");

      APXDocumentManager manager = $repository.magazineManager;

      if (manager.isLoggedIn()) {
         manager.waitForSetup();
      }
   }
}
