/*
 * Value pairing a data string with its Identifiers, with equality, hashing and text form built
 * from both fields.
 */
package backend;

import text.StringBuilderFactory;

import com.eltenix.analytics.internal.backend.Identifiers;

import kotlin.jvm.internal.Intrinsics;

public final class BackendMessage {
    public final String data;
    public final Identifiers id;

    public BackendMessage(String data, Identifiers id) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(id, "id");
        this.data = data;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackendMessage)) {
            return false;
        }
        BackendMessage other = (BackendMessage) o;
        if (!Intrinsics.areEqual(data, other.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 times the data hash plus the id hash; for example, a data hash of 2 and
        // an id hash of 5 give 67.
        int result = data.hashCode() * 31;
        return id.hashCode() + result;
    }

    @Override
    public String toString() {
        // Renders as BackendMessage(data=..., id=...), with the id printed through its own
        // toString.
        return StringBuilderFactory.newBuilder("BackendMessage(data=").append(data).append(", id=").append(id).append(')').toString();
    }
}
