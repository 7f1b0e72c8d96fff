/*
 * Maps the codes 1 to 7 to field names; for example, fieldName(3) returns email.
 */
package migration;

public final class FieldNames {

    public static String fieldName(int value) {
        switch (value) {
            case 1: return "name";
            case 2: return "age";
            case 3: return "email";
            case 4: return "gender";
            case 5: return "cheater";
            case 6: return "phone";
            case 7: return "photo";
            // Any other code throws a NullPointerException, since throwing null does so.
            default: throw null;
        }
    }
}
