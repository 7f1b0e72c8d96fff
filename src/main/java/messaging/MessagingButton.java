/*
 * Mutable value describing one button by id, activation mode and text, with equality and hashing
 * over all three strings.
 */
package messaging;

import text.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

import util.ToStringHelper;
import util.HashHelper;

public final class MessagingButton {
    /**
     * Public and mutable; changing any of the three fields after the object is stored in a
     * hash-based collection changes its hash and breaks lookup.
     */
    public String buttonId;
    public String activationMode;
    public String text;

    public MessagingButton(String buttonId, String activationMode, String text) {
        // The label passed for buttonId is id, matching the id= shown by toString.
        Intrinsics.checkNotNullParameter(buttonId, "id");
        Intrinsics.checkNotNullParameter(activationMode, "activationMode");
        Intrinsics.checkNotNullParameter(text, "text");
        this.buttonId = buttonId;
        this.activationMode = activationMode;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessagingButton)) {
            return false;
        }
        MessagingButton other = (MessagingButton) o;
        if (!Intrinsics.areEqual(buttonId, other.buttonId)) {
            return false;
        }
        if (!Intrinsics.areEqual(activationMode, other.activationMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = buttonId.hashCode() * 31;
        // Folds activationMode into the running hash through HashHelper.combine with multiplier
        // 31, then adds the hash of text last.
        int withMode = HashHelper.combine(activationMode, result, 31);
        return text.hashCode() + withMode;
    }

    @Override
    public String toString() {
        return ToStringHelper.finish(StringBuilderFactory.newBuilder("Buttons(id=").append(buttonId)
                .append(", activationMode=").append(activationMode).append(", text="), text, ')');
    }
}
