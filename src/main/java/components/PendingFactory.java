/*
 * Declares one callback method that receives a ValueProvider.
 */
package components;

import providers.ValueProvider;

public interface PendingFactory {
    void handle(ValueProvider provider);
}
