/*
 * Holds a certificate's full bytes directly and hands only the first 25 of them to the base for
 * hashing.
 */
package app.parcelable;

import java.util.Arrays;

final class ByteArrayCertificate extends CertificateHashBase {
    private final byte[] certificateBytes;

    ByteArrayCertificate(byte[] bytes) {
        // copyOfRange always yields 25 bytes, padding shorter input with zeros, so the base length
        // check passes.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.certificateBytes = bytes;
    }

    @Override // app.parcelable.CertificateHashBase
    final byte[] getCertificateBytes() {
        return this.certificateBytes;
    }
}
