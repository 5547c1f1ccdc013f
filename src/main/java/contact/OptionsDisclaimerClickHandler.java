/*
 * Opens the same disclaimer resource as DisclaimerClickHandler, but for the options screen's
 * label1. The Uri is parsed on each click, and openUrl's boolean is dropped, so a failed open
 * leaves no event or log.
 */
package contact;

import app.extensions.IntentUtils;
import app.extensions.StringResources;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OptionsDisclaimerClickHandler extends Lambda implements Function1 {
    final Context context;

    OptionsDisclaimerClickHandler(Context context) {
        super(1);
        this.context = context;
    }

    public final void invoke(Unit unit) {
        Uri uri = Uri.parse(StringResources.getString(2131755194, 2131755193));
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "$context");
        Intrinsics.checkNotNull(uri);
        IntentUtils.openUrl$default(context, uri, false, 2, null);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Unit) obj);
        return Unit.INSTANCE;
    }
}
