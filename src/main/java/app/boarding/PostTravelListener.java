/*
 * Declares a single callback that is handed a PostTravelFragment instance.
 */
package app.boarding;

public interface PostTravelListener {
    void onPostTravel(PostTravelFragment fragment);

}
