/*
 * Declares storage operations for travels and their stopover links, plus a helper whose static
 * methods build on those operations. loadTravelsAsync wraps the blocking getTravels call in a
 * Single that reads when it is subscribed. saveTravels flattens each travel's stopovers into one
 * list, marks which rows are stopovers, and records one parent–child link per stopover before it
 * inserts anything.
 */
package app.checkin;

import app.entities.StopoverLink;

import com.dalbedor.clubtimmisa.model.travels.Travel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface TravelDao {
    Completable deleteAll();

    List<? extends Travel> getTravels();

    void insertStopoverLinks(List<StopoverLink> stopoverLinks);

    void insertTravels(List<Travel> travels);

    void updateTravels(List<Travel> travels);

    Single<List<Travel>> loadTravels();

    public static abstract class TravelDaoHelper {
        public static Single loadTravelsAsync(final TravelDao travelDao) {
            // Nothing is read until subscription, and each subscriber calls getTravels again.
            Single single = Single.fromCallable(() -> fetchTravels(travelDao));
            Intrinsics.checkNotNullExpressionValue(single, "fromCallable(...)");
            return single;
        }

        private static final List fetchTravels(TravelDao this$0) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            return this$0.getTravels();
        }

        // Stores the travels together with their stopovers and links each stopover to its travel.
        public static void saveTravels(TravelDao travelDao, List<Travel> travels) {
            Intrinsics.checkNotNullParameter(travels, "travels");
            List linkedList = new ArrayList();

            // The list starts with every top-level travel, and stopovers are appended after them.
            // Only one level is walked, so a stopover's own stopovers are neither added nor
            // linked. For example, a travel with two stopovers gives three inserted travels and
            // two links.
            List<Travel> parents = new ArrayList(travels);
            for (Travel t : travels) {
                // The flags are changed in place on the caller's objects: false for top-level
                // travels and true for stopovers.
                t.setStopOver(false);
                List<Travel> stopovers = t.getStopovers();
                if (stopovers != null) {
                    for (Travel child : stopovers) {
                        child.setStopOver(true);
                        parents.add(child);
                        // Each link pairs the parent id with the child id as they stand before any
                        // insert, so both ids must already be set on the objects.
                        linkedList.add(new StopoverLink(t.getId(), child.getId()));

                    }

                }
            }
            // Travels are inserted before the links that name them.
            travelDao.insertTravels(parents);
            travelDao.insertStopoverLinks(linkedList);

        }
    }
}
