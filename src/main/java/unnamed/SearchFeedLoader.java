package unnamed;

/**
 * The kind of search FlightMapView starts through FlightFeedProxy.startSearch (the free-text
 * search of the feed's search URL). SearchTask and SearchResponseHandler carry it along with the
 * request; the response is parsed the same way for every search.
 */
final class SearchFeedLoader {
}
