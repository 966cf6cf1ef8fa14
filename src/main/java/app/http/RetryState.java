/*
 * Holds a mutable active flag and a retry count, with no behaviour.
 */
package app.http;

public final class RetryState {
  public boolean active;
  public int retryCount;
}
