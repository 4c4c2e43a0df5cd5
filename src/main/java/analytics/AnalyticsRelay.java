/*
 * Subclasses EventCollector without adding members, so it inherits its listener list, queue
 * tracker and event sending.
 */
package analytics;

public class AnalyticsRelay extends EventCollector {
}
