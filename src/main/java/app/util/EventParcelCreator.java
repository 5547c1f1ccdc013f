/*
 * Reads a safe-parcel stream into an E_2 by matching field ids. Field 2 is a string, 3 a
 * parcelable read with A_2.CREATOR, 4 a string and 5 a long. Unknown ids are skipped, and missing
 * fields keep null or 0.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.A_2;
import com.google.android.gms.measurement.internal.E_2;

public final class EventParcelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		String first = null;
		int end = SafeParcelReader.validateObjectHeader(in);
		A_2 second = null;
		long third = 0;
		String fourth = null;
		while (in.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(in);
			int field = SafeParcelReader.getFieldId(header);
			// The nested negative tests form a switch on field id; any id outside 2 to 5 reaches
			// skipUnknownField.
			if (field != 2) {
				if (field != 3) {
					if (field != 4) {
						if (field != 5) {
							SafeParcelReader.skipUnknownField(in, header);
						} else
							third = SafeParcelReader.readLong(in, header);
					} else
						fourth = SafeParcelReader.createString(in, header);
				} else
					second = (A_2) SafeParcelReader.createParcelable(in, header, A_2.CREATOR);
			} else
				first = SafeParcelReader.createString(in, header);
		}
		SafeParcelReader.ensureAtEnd(in, end);
		// The constructor order differs from field order: field 4's string comes before field 5's
		// long.
		return new E_2(first, second, fourth, third);
	}

	@Override
	public final Object[] newArray(int size) {
		return new E_2[size];
	}
}
