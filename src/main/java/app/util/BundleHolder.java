/*
 * Wraps a Bundle so it can travel through the Play services safe-parcel format. The Bundle is
 * written as field 1, and BundleHolderCreator reads it back.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleHolder extends AbstractSafeParcelable {
	public final Bundle bundle;

	public BundleHolder(Bundle bundle) {
		this.bundle = bundle;
	}

	public static final Parcelable.Creator<BundleHolder> CREATOR = new BundleHolderCreator();

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The header start is kept so that finishObjectHeader can fill in the object's length
		// after the field is written.
		int headerStart = SafeParcelWriter.beginObjectHeader(out);
		// Field id 1 must match the id BundleHolderCreator looks for.
		SafeParcelWriter.writeBundle(out, 1, this.bundle, false);
		SafeParcelWriter.finishObjectHeader(out, headerStart);
	}

}
