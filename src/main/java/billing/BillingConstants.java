/*
 * Declares an empty final class with no members and nothing to run.
 */
package billing;

public final class BillingConstants {
}
