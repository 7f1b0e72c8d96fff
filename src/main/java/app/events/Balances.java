/*
 * Amounts of currencies or resources by name.
 */
package app.events;

import java.util.Map;

public final class Balances {
    public final Map<String, Long> resources;

    public Balances(Map<String, Long> resources) {
        this.resources = resources;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when the other object is a Balances whose map holds the same names and amounts.
        // Map equality ignores the map's class and order, and hashCode below hashes the same map.
        return other instanceof Balances && resources.equals(((Balances) other).resources);
    }

    @Override
    public int hashCode() {
        return resources.hashCode();
    }

    @Override
    public String toString() {
        return resources.toString();
    }
}
