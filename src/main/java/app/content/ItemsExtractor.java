/*
 * Pulls the item list out of a remote ListResponse, so TravelRepository can pass plain travels on
 * to insertion and result mapping. One shared instance serves every load.
 */
package app.content;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ItemsExtractor extends Lambda implements Function1 {
    public static final ItemsExtractor INSTANCE = new ItemsExtractor();

    ItemsExtractor() {
        super(1);
    }

    public final List extractItems(ListResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getItems();
    }

    @Override
    public Object invoke(Object value) {
        return extractItems((ListResponse) value);
    }
}
