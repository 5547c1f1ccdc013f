package app.converter;

/** A stored entity that converts itself into its public model object. */
public interface ConverterHolder {
    Object create(Object additionalData);

    /** The Kotlin default-argument helper: convert(holder) with additionalData defaulting to null. */
    final class Converters {
        private Converters() {
        }

        public static Object convert(ConverterHolder holder, Object additionalData, int defaultsMask, Object marker) {
            return holder.create((defaultsMask & 1) != 0 ? null : additionalData);
        }
    }
}
