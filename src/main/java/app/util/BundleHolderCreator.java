/*
 * Rebuilds a BundleHolder from a safe-parcel stream. It reads only field 1 and skips any other
 * field ids, so extra fields do not break reading.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleHolderCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.validateObjectHeader(in);
		Bundle bundle = null;
		// end comes from the object header, so the loop stops at this object's boundary rather
		// than at the end of the parcel.
		while (in.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(in);
			if (SafeParcelReader.getFieldId(header) != 1) {
				SafeParcelReader.skipUnknownField(in, header);
			} else
				bundle = SafeParcelReader.createBundle(in, header);
		}
		// Fails if reading stopped anywhere other than the object's end.
		SafeParcelReader.ensureAtEnd(in, end);
		// If field 1 was absent, the holder carries a null Bundle.
		return new BundleHolder(bundle);
	}

	@Override
	public final Object[] newArray(int size) {
		return new BundleHolder[size];
	}
}
