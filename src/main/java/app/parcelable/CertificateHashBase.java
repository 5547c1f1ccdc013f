package app.parcelable;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import s2.p0_2;

abstract class CertificateHashBase extends p0_2 {
    private final int hash;

    /**
     * Takes exactly 25 bytes; the hash covers these, not necessarily what getCertificateBytes
     * returns.
     */
    protected CertificateHashBase(byte[] bytes) {
        s2.n_2.a(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    /**
     * Every Java runtime must support ISO-8859-1, so the catch should never run.
     */
    protected static byte[] encodeLatin1(String value) {
        try {
            return value.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override // s2.L_2
    public final int c() {
        return this.hash;
    }

    @Override // s2.L_2
    public final z2.b_2 d() {
        return z2.d_2.W0(getCertificateBytes());
    }

    /**
     * Accepts any s2.L_2; hashes are compared before fetching bytes, and a RemoteException means
     * not equal.
     */
    public final boolean equals(Object obj) {
        z2.b_2 wrapper;
        if (obj != null && (obj instanceof s2.L_2)) {
            try {
                s2.L_2 other = (s2.L_2) obj;
                if (!(other.c() == this.hash) || (wrapper = other.d()) == null) {
                    return false;
                }
                return Arrays.equals(getCertificateBytes(), (byte[]) z2.d_2.x(wrapper));
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    abstract byte[] getCertificateBytes();

    public final int hashCode() {
        return this.hash;
    }
}
