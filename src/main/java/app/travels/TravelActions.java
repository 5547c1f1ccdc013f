/*
 * Gives a FragmentHost that can supply a UserViewModel its travel navigations, written as static
 * helpers in TravelActionsDefaults that take the host as $this. Each helper passes a Function1 to
 * onContainer. openTravelDetails adds TravelListFragment for one travel, and openBookingsPage
 * passes the BookingsTransition singleton. openChangeBooking first observes the user so it can
 * send the last name, then opens WebPageFragment with POST parameters.
 */
package app.travels;

import android.view.View;

import app.extensions.StringResources;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentHost;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.model.user.User;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;

import com.selrarel.languagecenter.LanguageCenter;

import app.repository.Repository.Resource;
import app.viewmodel.ResultDispatcher;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public interface TravelActions extends FragmentHost {

    /**
     * Source of the user LiveData that openChangeBooking waits on for the last name.
     */
    UserViewModel getUserViewModel();

    /** Opens the change-booking web page for the travel (see TravelActionsDefaults.openChangeBooking). */
    default void showChangeBooking(Travel travel, View view) {
        TravelActionsDefaults.openChangeBooking(this, travel, view);
    }

    public static abstract class TravelActionsDefaults {

        public static void openTravelDetails(TravelActions $this, Travel travel) {
                // Local class capturing travel; each time the container applies it,
                // TravelListFragment is added with a fresh TravelsArgs for that travel.
                final class TravelDetailsTransition extends Lambda implements Function1 {
                    TravelDetailsTransition() {
                        super(1);
                    }

                    public final void addTravelsList(FragmentContainer transitionContext) {
                            transitionContext.add(TravelListFragment.class, new TravelsArgs(travel));
                    }

                    @Override
                    public Object invoke(Object o) {
                        addTravelsList((FragmentContainer) o);
                        return Unit.INSTANCE;
                    }
                }
                $this.onContainer(new TravelDetailsTransition());
        }

        public static void openBookingsPage(TravelActions $this, Travel travel) {
                $this.onContainer(BookingsTransition.INSTANCE);
        }

        public static void openChangeBooking(TravelActions $this, Travel travel, View view) {
                /* Observe the user model*/
             final androidx.lifecycle.LiveData user = $this.getUserViewModel().getUser();
             // Single-use observer: it keeps the ResultDispatcher wrapping itself so onUserLoaded
             // can remove exactly that observer before navigating.
             final class UserCallback extends Lambda implements Function1 {
                                  private ResultDispatcher observer;

                                  UserCallback() {
                                      super(1);
                                  }

                                  public final void onUserLoaded(Resource resource) {
                                      user.removeObserver(observer);
                                      // The URL comes from one of two string resources picked by
                                      // StringResources.selectString, then resolved by WebPageUrls
                                      // with the tapped view's context.
                                      String url = app.menu.WebPageUrls.resolve(view.getContext(), StringResources.selectString(R.string.change_booking_url, R.string.change_booking_url_xc3));
                                      String pnr = travel.getPnr();
                                      // Three POST fields are sent: the current language, the PNR
                                      // and the loaded user's last name; a travel whose PNR is
                                      // null posts pnr as an empty string.
                                      HashMap postParams = kotlin.collections.MapsKt.hashMapOf(new Pair[]{
                                              TuplesKt.to("lang", LanguageCenter.getInstance().getLanguage()),
                                              TuplesKt.to("pnr", pnr == null ? "" : pnr),
                                              TuplesKt.to("lastname", ((User) resource.getData()).getLastName())
                                      });
                                      $this.onContainer(new ChangeBookingTransition(url, postParams, view));
                                  }

                                  @Override
                                  public Object invoke(Object o) {
                                      onUserLoaded((Resource) o);
                                      return Unit.INSTANCE;
                                  }
                              }
            // Observes with $this as the lifecycle owner. The first delivered result removes the
            // observer, so each tap opens the change-booking page once.
            UserCallback callback = new UserCallback();
            // Assigned before observe, because LiveData can deliver a value it already holds
            // during the observe call itself, and onUserLoaded then needs this field to remove the
            // observer.
            callback.observer = $this.createResult(callback);
            user.observe($this, callback.observer);
        }
    }

}
