/*
 * A base for certificates that carry a precomputed hash of a 25-byte prefix and supply their full
 * bytes through getCertificateBytes. zzc returns that hash and zzd wraps the full bytes. equals
 * calls both methods on the other object and then compares the unwrapped arrays byte for byte.
 */
package app.parcelable;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.google.android.gms.common.internal.zzz;

abstract class CertificateHashBase extends zzz {
    private final int hash;

    protected CertificateHashBase(byte[] bytes) {
        // Throws if the prefix is not exactly 25 bytes long.
        com.google.android.gms.common.internal.Preconditions.checkArgument(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    protected static byte[] encodeLatin1(String value) {
        try {
            // Every Java platform supports ISO-8859-1, so the AssertionError path is not expected
            // to run.
            return value.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override // com.google.android.gms.common.internal.zzaa
    public final int zzc() {
        return this.hash;
    }

    @Override // com.google.android.gms.common.internal.zzaa
    public final com.google.android.gms.dynamic.IObjectWrapper zzd() {
        return com.google.android.gms.dynamic.ObjectWrapper.wrap(getCertificateBytes());
    }

    /**
     * Accepts any com.google.android.gms.common.internal.zzaa; hashes are compared before fetching bytes, and a RemoteException means
     * not equal.
     */
    public final boolean equals(Object obj) {
        com.google.android.gms.dynamic.IObjectWrapper wrapper;
        if (obj != null && (obj instanceof com.google.android.gms.common.internal.zzaa)) {
            try {
                com.google.android.gms.common.internal.zzaa other = (com.google.android.gms.common.internal.zzaa) obj;
                // A null wrapper from the other object also counts as not equal.
                if (!(other.zzc() == this.hash) || (wrapper = other.zzd()) == null) {
                    return false;
                }
                return Arrays.equals(getCertificateBytes(), (byte[]) com.google.android.gms.dynamic.ObjectWrapper.unwrap(wrapper));
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    abstract byte[] getCertificateBytes();

    /**
     * This is the same prefix hash that zzc returns, so equal objects always share a hash code.
     */
    public final int hashCode() {
        return this.hash;
    }
}
