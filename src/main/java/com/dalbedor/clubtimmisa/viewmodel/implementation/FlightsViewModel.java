/*
 * Serves the flight screens. It loads flight legs and the user's flight subscriptions, pairs each
 * leg with its subscription, and publishes the paired list into one lazily created flights cache.
 * getFlightsResource starts loadFlights only when the cache says it should reload. reload
 * re-fetches only the subscriptions and pairs them with the legs already cached, and it falls back
 * to a full load when nothing is cached. Subscribing and unsubscribing go through the travel API
 * and call reload when they complete. A legs load also records the heartbeat timestamp and the
 * airport list, and the filter values are kept in shared preferences.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.api.TravelApi;

import scheduler.SchedulerProvider;

import app.viewmodel.BaseViewModel;
import app.viewmodel.ResourceLiveData;
import app.viewmodel.ViewState;

import app.repository.Repository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.ranges.RangesKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.functions.Consumer;

import android.content.SharedPreferences;

import com.dalbedor.clubtimmisa.model.flights.Flight;
import com.dalbedor.clubtimmisa.model.flights.FlightDirection;
import com.dalbedor.clubtimmisa.model.flights.FlightLeg;
import com.dalbedor.clubtimmisa.model.flights.FlightLegs;
import com.dalbedor.clubtimmisa.model.flights.FlightSubscription;
import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalbedor.clubtimmisa.service.error.CTErrorTransformer;
import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;
import com.dalbedor.clubtimmisa.service.request.SubscribeFlightBody;
import com.dalbedor.clubtimmisa.service.request.UnsubscribeFlightBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class FlightsViewModel extends BaseViewModel {
   public static final FlightsViewModel.Companion Companion = new FlightsViewModel.Companion((DefaultConstructorMarker)null);
   private final TravelApi userService;
   private final Repository flightLegsRepository;
   private final Repository flightSubscriptionsRepository;
   private final SharedPreferences sharedPreferences;
   /**
    * Creates the cache through FlightsCacheFactory on the first getFlightsCache call; every later
    * call returns that same instance, so full loads, partial reloads and readers all use one
    * cache.
    */
   private final Lazy flightsCache$delegate;
   /**
    * Set only when a legs payload carries a heartbeat; null until then, and a later load without
    * one leaves the previous value in place.
    */
   private DateTime heartbeatTimestamp;
   /**
    * Airports of the most recently loaded legs, distinct and sorted by name; null until the first
    * legs load succeeds.
    */
   private List airports;

   public FlightsViewModel(TravelApi userService, Repository flightLegsRepository, Repository flightSubscriptionsRepository, SharedPreferences sharedPreferences, SchedulerProvider schedulers) {
      super(schedulers);
      Intrinsics.checkNotNullParameter(userService, "userService");
      Intrinsics.checkNotNullParameter(flightLegsRepository, "flightLegsRepository");
      Intrinsics.checkNotNullParameter(flightSubscriptionsRepository, "flightSubscriptionsRepository");
      Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
      Intrinsics.checkNotNullParameter(schedulers, "schedulers");
      this.userService = userService;
      this.flightLegsRepository = flightLegsRepository;
      this.flightSubscriptionsRepository = flightSubscriptionsRepository;
      this.sharedPreferences = sharedPreferences;
      this.flightsCache$delegate = LazyKt.lazy(FlightsCacheFactory.INSTANCE);
   }

   /**
    * Runs as a success side effect on each legs load and replaces the airport list with one built
    * from those legs.
    */
   private final Consumer airportsUpdater() {
      return flights -> onFlightLegsLoaded(this, (List)flights);
   }

   // Collects origin, destination and diversion airports of the legs, distinct and sorted by name.
   private static final void updateAirports(FlightsViewModel viewModel, List flights) {
      List airports = (List)(new ArrayList());
      Iterable legs = (Iterable)flights;
      Collection origins = new ArrayList();
      for (FlightLeg leg : (Iterable<FlightLeg>)legs) {
         Airport originAirport = leg.getOriginAirport();
         if (originAirport != null) {
            origins.add(originAirport);
         }
      }
      // Before sorting, the list holds all origins, then all destinations, then all diversions;
      // null airports are skipped in every group.
      airports.addAll(origins);
      Collection destinations = new ArrayList();
      for (FlightLeg leg : (Iterable<FlightLeg>)legs) {
         Airport destinationAirport = leg.getDestinationAirport();
         if (destinationAirport != null) {
            destinations.add(destinationAirport);
         }
      }
      airports.addAll(destinations);
      Collection diversions = new ArrayList();
      for (FlightLeg leg : (Iterable<FlightLeg>)legs) {
         Airport diversionAirport = leg.getDiversionAirport();
         if (diversionAirport != null) {
            diversions.add(diversionAirport);
         }
      }
      airports.addAll(diversions);
      // distinct relies on Airport equality, so an airport that appears as both an origin and a
      // destination is kept once; for example, legs A→B and B→C give [A, B, B, C], then [A, B, C]
      // after distinct, then name order. The field is replaced, not changed in place.
      viewModel.airports = CollectionsKt.sortedWith((Iterable)CollectionsKt.distinct((Iterable)airports), new AirportNameComparator());
   }

   /**
    * Returns one Flight per leg in the order of the legs. For example, legs L1 and L2 with a
    * subscription only for L2 give [Flight(L1, null), Flight(L2, s2)].
    */
   private final List buildFlights(List flights, List subscriptions) {
      List flightItems = (List)(new ArrayList(flights.size()));
      Iterable subscriptionItems = (Iterable)subscriptions;
      // Sizes the map from the subscription count with a floor of 16, so filling it does not
      // trigger rehashing.
      int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(subscriptionItems, 10)), 16);
      // Subscriptions indexed by their flight leg
      Map subscriptionsMap = new LinkedHashMap(capacity);
      for (Object subscription : subscriptionItems) {
         // Keys each entry by the subscription's getFlightLeg value; when two subscriptions share
         // a key, the later one replaces the earlier.
         subscriptionsMap.put(((FlightSubscription)subscription).getFlightLeg(), subscription);
      }

      for (FlightLeg leg : (List<FlightLeg>)flights) {
         // Looks up each leg's id, so a leg is paired with the subscription whose getFlightLeg
         // equals that id; a leg with no match gets a null subscription.
         flightItems.add(new Flight(leg, (FlightSubscription)subscriptionsMap.get(leg.getId())));
      }

      return flightItems;
   }

   private final ResourceLiveData getFlightsCache() {
      return (ResourceLiveData)this.flightsCache$delegate.getValue();
   }

   /**
    * Starts a load only when the cache asks for one, and returns the same cache either way so
    * callers see that load's result.
    */
   // The names the flight screens use for the members below.
   public final ResourceLiveData getFlights() {
      return this.getFlightsResource();
   }

   public final void refresh() {
      this.reload();
   }

   public final Completable subscribe(Flight flight, FlightDirection direction) {
      return this.subscribeToFlight(flight, direction);
   }

   public final Completable unsubscribe(String subscriptionId) {
      return this.unsubscribeFromFlight(subscriptionId);
   }

   public final DateTime getTimestamp() {
      return this.getHeartbeatTimestamp();
   }

   public final String getOriginIata() {
      return this.getAirportFilter();
   }

   public final void setOriginIata(String airport) {
      this.setAirportFilter(airport);
   }

   public final String getFlightNumber() {
      return this.getFlightNumberFilter();
   }

   public final void setFlightNumber(String flightNumber) {
      this.setFlightNumberFilter(flightNumber);
   }

   public final ResourceLiveData getFlightsResource() {
      ResourceLiveData flightsCache = this.getFlightsCache();
      // loadFlights only sets up asynchronous work, so the cache returned here may still hold old
      // data or none until that load publishes.
      if (flightsCache.shouldReload()) {
         this.loadFlights();
      }

      return flightsCache;
   }

   public final String getAirportFilter() {
      // The second argument is the default, so this returns null when no airport filter has been
      // saved.
      return this.sharedPreferences.getString("ct_flights_filter_airport", (String)null);
   }

   public final String getFlightNumberFilter() {
      return this.sharedPreferences.getString("ct_flights_filter_flight_no", (String)null);
   }

   public final void setAirportFilter(String airport) {
      SharedPreferences.Editor editor = this.sharedPreferences.edit();
      // apply updates the in-memory preferences at once and writes to disk in the background, so
      // an immediate getAirportFilter sees the new value; passing null removes the key.
      editor.putString("ct_flights_filter_airport", airport);
      editor.apply();
   }

   public final void setFlightNumberFilter(String flightNumber) {
      SharedPreferences.Editor editor = this.sharedPreferences.edit();
      // Uses the same key that getFlightNumberFilter reads, and has the same apply and null
      // behaviour as setAirportFilter.
      editor.putString("ct_flights_filter_flight_no", flightNumber);
      editor.apply();
   }

   public final DateTime getHeartbeatTimestamp() {
      return this.heartbeatTimestamp;
   }

   public final List<Airport> getAirports() {
      return this.airports;
   }

   public final Completable subscribeToFlight(Flight flight, FlightDirection direction) {
      Intrinsics.checkNotNullParameter(flight, "flight");
      Intrinsics.checkNotNullParameter(direction, "direction");
      // DEPARTURE sets only the departures flag, ARRIVAL sets only the arrivals flag and BOTH sets
      // both; any other value sends false for both.
      boolean withDepartures = direction == FlightDirection.DEPARTURE || direction == FlightDirection.BOTH;
      boolean withArrivals = direction == FlightDirection.ARRIVAL || direction == FlightDirection.BOTH;
      // retry resubscribes to the request whenever IOExceptionRetryPredicate accepts the error,
      // and the transformer handles any error that remains. Completion is observed on the IO
      // scheduler and then calls reload, so the new subscription shows up in the cached flights.
      // Nothing is sent until the caller subscribes to the returned Completable.
      Completable completable = this.userService.subscribeFlight(new SubscribeFlightBody(flight.getLeg().getId(), withDepartures, withArrivals)).retry(IOExceptionRetryPredicate.INSTANCE).compose(CTErrorTransformer.Companion.completable()).observeOn(this.getSchedulers().getIo()).doOnComplete(() -> this.reload());
      Intrinsics.checkNotNullExpressionValue(completable, "doOnComplete(...)");
      return completable;
   }

   public final Completable unsubscribeFromFlight(String subscriptionId) {
      Intrinsics.checkNotNullParameter(subscriptionId, "subscriptionId");
      // Built the same way as subscribeToFlight; after it completes, reload re-fetches
      // subscriptions so the removed one no longer appears on its flight.
      Completable completable = this.userService.unsubscribeFlight(new UnsubscribeFlightBody(subscriptionId)).retry(IOExceptionRetryPredicate.INSTANCE).compose(CTErrorTransformer.Companion.completable()).observeOn(this.getSchedulers().getIo()).doOnComplete(() -> this.reload());
      Intrinsics.checkNotNullExpressionValue(completable, "doOnComplete(...)");
      return completable;
   }

   // Refreshes the subscriptions of the cached flights; loads everything when nothing is cached yet.
   public final void reload() {
      ViewState state = (ViewState)this.getFlightsCache().getState();
      Repository.Resource resource;
      Unit result;
      // Cached data means the legs are already known, so only subscriptions are fetched again and
      // the legs are taken back out of the cached Flight items.
      if (state != null && (resource = (Repository.Resource)state.getData()) != null) {
         Single subscriptionsSingle = this.flightSubscriptionsRepository.getSingle();
         Function1 toItems = ResourceToList.INSTANCE;
         Single subscriptionItems = subscriptionsSingle.map(item -> (List)toItems.invoke(item));

         final class SubscriptionsToFlights extends Lambda implements Function1 {
            SubscriptionsToFlights() {
               super(1);
            }

            /**
             * Takes each cached Flight's leg, keeping the cached order, and pairs that leg list
             * with the fresh subscriptions through buildFlights.
             */
            public final List toFlights(List subscriptions) {
               Intrinsics.checkNotNullParameter(subscriptions, "it");
               FlightsViewModel viewModel = FlightsViewModel.this;
               Iterable flights = (Iterable)resource.getItems();
               ArrayList legs = new ArrayList(CollectionsKt.collectionSizeOrDefault(flights, 10));
               for (Flight flight : (Iterable<Flight>)flights) {
                  legs.add(flight.getLeg());
               }

               return FlightsViewModel.combineFlights(viewModel, legs, subscriptions);
            }

            @Override
            public Object invoke(Object item) {
               return this.toFlights((List)item);
            }
         }

         Function1 toFlights = new SubscriptionsToFlights();
         Single flightItems = subscriptionItems.map(item -> (List)toFlights.invoke(item));
         Function1 withItems = new ResourceWithItems(resource);
         // The new resource keeps the cached key and status but holds the rebuilt flights. The
         // cache's retry handler drives retries, and the cache itself subscribes, so it receives
         // either the result or the error.
         flightItems.map(item -> (Repository.Resource)withItems.invoke(item)).compose(this.retryTransformer(this.getFlightsCache().getRetryHandler())).subscribe(this.getFlightsCache());
         result = Unit.INSTANCE;
      } else {
         result = null;
      }

      // result is null only when the cache has no state or no data, and that case sends control to
      // a full load.
      if (result == null) {
         this.loadFlights();
      }

   }

   // Loads flight legs and subscriptions together and publishes the combined flights to the cache.
   public final void loadFlights() {
      Single legsSingle = this.flightLegsRepository.getSingle();

      final class HeartbeatUpdater extends Lambda implements Function1 {
         HeartbeatUpdater() {
            super(1);
         }

         public final void update(Repository.Resource resource) {
            // Records the heartbeat only when both the payload and its timestamp are present.
            FlightLegs legs = (FlightLegs)resource.getData();
            if (legs != null) {
               DateTime heartbeat = legs.getAimsHeartbeatTimestampUtc();
               if (heartbeat != null) {
                  FlightsViewModel.setHeartbeatTimestamp(FlightsViewModel.this, heartbeat);
               }
            }
         }

         @Override
         public Object invoke(Object item) {
            this.update((Repository.Resource)item);
            return Unit.INSTANCE;
         }
      }

      Function1 heartbeatUpdater = new HeartbeatUpdater();
      // The heartbeat is stored as a side effect before the leg list is extracted, so it updates
      // even though only the items go on down the chain.
      Single legsWithHeartbeat = legsSingle.doOnSuccess(item -> heartbeatUpdater.invoke(item));
      Function1 toLegs = FlightLegsItemsExtractor.INSTANCE;
      // The airport list is rebuilt from the legs before they are zipped with subscriptions; if
      // the subscriptions request then fails, the airports are still updated.
      Single legItems = legsWithHeartbeat.map(item -> (List)toLegs.invoke(item)).doOnSuccess(this.airportsUpdater());
      Single subscriptionsSingle = this.flightSubscriptionsRepository.getSingle();
      Function1 toSubscriptions = ResourceListExtractor.INSTANCE;
      Single subscriptionItems = subscriptionsSingle.map(item -> (List)toSubscriptions.invoke(item));
      Function2 combiner = FlightsZippedResultReference.INSTANCE;
      // zip waits for both requests. If either one fails, the whole load fails, and no flights
      // reach the cache apart from what the retry handling produces.
      Single zipped = Single.zip(legItems, subscriptionItems, (flights, subscriptions) -> (FlightsZippedResult)combiner.invoke(flights, subscriptions));

      final class ZippedResultToFlights extends Lambda implements Function1 {
         ZippedResultToFlights() {
            super(1);
         }

         public final List toFlights(FlightsZippedResult zippedResult) {
            Intrinsics.checkNotNullParameter(zippedResult, "it");
            return FlightsViewModel.combineFlights(FlightsViewModel.this, zippedResult.getFlights(), zippedResult.getSubscriptions());
         }

         @Override
         public Object invoke(Object item) {
            return this.toFlights((FlightsZippedResult)item);
         }
      }

      Function1 toFlights = new ZippedResultToFlights();
      Single flightItems = zipped.map(item -> (List)toFlights.invoke(item));
      Function1 toSuccess = SuccessResourceMapper.INSTANCE;
      // Wraps the paired list as a SUCCESS resource keyed "flights" and feeds it, through the
      // cache's retry handling, into the cache.
      flightItems.map(item -> (Repository.Resource)toSuccess.invoke(item)).compose(this.retryTransformer(this.getFlightsCache().getRetryHandler())).subscribe(this.getFlightsCache());
   }

   /**
    * Static entry points to the private airport, pairing and heartbeat logic, called from the
    * stream callbacks and the nested mapping classes above.
    */
   public static void onFlightLegsLoaded(FlightsViewModel viewModel, List flights) {
      updateAirports(viewModel, flights);
   }

   public static final List combineFlights(FlightsViewModel viewModel, List flights, List subscriptions) {
      return viewModel.buildFlights(flights, subscriptions);
   }

   public static final void setHeartbeatTimestamp(FlightsViewModel viewModel, DateTime timestamp) {
      viewModel.heartbeatTimestamp = timestamp;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
