/*
 * Single-method query reporting whether any data is still waiting.
 */
package unnamed;

public interface DataWaitingChecker {
    boolean haveWaitingData();
}
