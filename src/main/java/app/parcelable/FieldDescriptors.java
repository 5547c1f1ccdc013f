/*
 * Holds a package-visible array of two certificate hashes, primary first.
 */
package app.parcelable;

abstract class FieldDescriptors {
    final static CertificateHashBase[] descriptors = new CertificateHashBase[]{DescriptorConstants.primaryHash, DescriptorConstants.secondaryHash};
}
