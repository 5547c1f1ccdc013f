/*
 * Declares a single callback that receives a FrontPageFragment instance.
 */
package app.boarding;

public interface FrontPageListener {
    void onFrontPageAttached(FrontPageFragment fragment);

}
