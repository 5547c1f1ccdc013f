package app.parcelable;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextRequest extends t2.a_2 {
    private final String name;

    private final boolean enabled;

    private final boolean secure;

    private final Context context;

    private final boolean visible;

    private final boolean active;

    ContextRequest(
            String name,
            boolean enabled,
            boolean secure,
            IBinder iBinder,
            boolean visible,
            boolean active){
        this.name = name;
        this.enabled = enabled;
        this.secure = secure;
        context = (Context) z2.d_2.x(z2.b_2.a_2.p(iBinder));
        this.visible = visible;
        this.active = active;
    }

    public static final Parcelable.Creator<ContextRequest> CREATOR = new ContextRequestCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        String name = this.name;
        int start = t2.b_2.a(dest);
        t2.b_2.r(dest, 1, name, false);
        t2.b_2.c(dest, 2, enabled);
        t2.b_2.c(dest, 3, secure);
        t2.b_2.k(dest, 4, (IBinder) z2.d_2.W0(context), false);
        t2.b_2.c(dest, 5, visible);
        t2.b_2.c(dest, 6, active);
        t2.b_2.b(dest, start);
    }
}
