/*
 * A certificate whose full bytes a subclass computes on demand; the result is kept only through a
 * weak reference, so it may be computed again after garbage collection clears it.
 */
package app.parcelable;

import java.lang.ref.WeakReference;

abstract class CachedCertificate extends CertificateHashBase {
    /**
     * One shared empty reference makes the first get() return null, which triggers the first
     * computation.
     */
    private static final WeakReference emptyReference = new WeakReference(null);
    private WeakReference cachedBytes;

    CachedCertificate(byte[] bytes) {
        super(bytes);
        this.cachedBytes = emptyReference;
    }

    protected abstract byte[] computeCertificateBytes();

    @Override // app.parcelable.CertificateHashBase
    final byte[] getCertificateBytes() {
        byte[] computeCertificateBytes;
        // The lock makes concurrent callers share one computation for each cleared reference.
        synchronized (this) {
            byte[] cached = (byte[]) this.cachedBytes.get();
            if (cached == null) {
                computeCertificateBytes = computeCertificateBytes();
                this.cachedBytes = new WeakReference(computeCertificateBytes);
            } else {
                computeCertificateBytes = cached;
            }
        }
        return computeCertificateBytes;
    }
}
