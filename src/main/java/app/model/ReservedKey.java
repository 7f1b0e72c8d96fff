/*
 * People profile keys with a fixed spelling and value type.
 */
package app.model;

public enum ReservedKey {
    Name("name", String.class),
    Age("age", Long.class),
    Gender("gender", String.class),
    Email("email", String.class),
    Phone("phone", String.class),
    Photo("photo", String.class),
    Cheater("cheater", Boolean.class);

    public final String key;
    public final Class<?> type;

    ReservedKey(String key, Class<?> type) {
        this.key = key;
        this.type = type;
    }
}
