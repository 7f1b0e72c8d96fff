/*
 * Category of messaging buttons whose equality check compares categoryId and then the buttons
 * list, and whose hash is built from the same two fields.
 */
package messaging;

import text.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MessagingCategory {
    public String categoryId;
    /**
     * Its hashCode follows the List contract, which depends on element order and on the hash of
     * each MessagingButton.
     */
    public List<MessagingButton> buttons;

    public MessagingCategory(String categoryId, List<MessagingButton> buttons) {
        Intrinsics.checkNotNullParameter(categoryId, "id");
        Intrinsics.checkNotNullParameter(buttons, "buttons");
        this.categoryId = categoryId;
        this.buttons = buttons;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessagingCategory)) {
            return false;
        }
        MessagingCategory other = (MessagingCategory) o;
        if (!Intrinsics.areEqual(categoryId, other.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(buttons, other.buttons)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Id hash times 31 plus the list hash; an empty list hashes to 1, so an id hash of 2 gives
        // 63.
        int result = categoryId.hashCode() * 31;
        return buttons.hashCode() + result;
    }

    @Override
    public String toString() {
        return StringBuilderFactory.newBuilder("MessagingCategory(id=").append(categoryId).append(", buttons=").append(buttons)
                .append(')').toString();
    }
}
