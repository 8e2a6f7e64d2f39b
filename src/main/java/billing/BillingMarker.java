/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package billing;

public interface BillingMarker {}
