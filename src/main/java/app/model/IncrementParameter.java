/*
 * A whole amount to add to a people profile value.
 */
package app.model;

public final class IncrementParameter extends PeopleParameter {
    public IncrementParameter(long value) {
        super(value);
    }
}
