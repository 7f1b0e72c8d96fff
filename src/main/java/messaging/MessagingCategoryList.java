/*
 * Mutable holder whose categories list starts empty rather than null.
 */
package messaging;

import java.util.ArrayList;
import java.util.List;

public final class MessagingCategoryList {
    public List<MessagingCategory> categories = new ArrayList<>();
}
