/*
 * A fractional amount to add to a people profile value.
 */
package app.model;

public final class FloatParameter extends PeopleParameter {
    public FloatParameter(double value) {
        super(value);
    }
}
