/*
 * Column type TEXT.
 */
package app.storage.param;

public final class TextType {
    /**
     * One shared instance serves every TEXT column.
     */
    public static final TextType INSTANCE = new TextType();

    @Override
    public String toString() {
        return "TEXT";
    }
}
