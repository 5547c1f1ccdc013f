package adapters;

/**
 * Registered on a {@link sections.SectionedAdapter} with addHeaderType: while no section has a
 * visible row, the adapter then shows one empty-state row of the adapter's empty view type.
 */
public final class EmptyHolder {
}
