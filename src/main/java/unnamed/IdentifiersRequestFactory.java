/*
 * Packs a JSON body with a map of identifier entries into a RequestContent. DeviceId is always
 * put; the previous-device, user, previous-user and eltenix ids are put only when non-null;
 * X-Id-Encoding is always added last with the value "base64".
 */
package unnamed;

import com.eltenix.analytics.internal.backend.Identifiers;
import com.eltenix.analytics.internal.network.IRequestContent;

import kotlin.jvm.internal.Intrinsics;

import backend.RequestContent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IdentifiersRequestFactory implements RequestContentFactory {
    @Override
    public IRequestContent create(String json, Identifiers identifiers) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(identifiers, "ids");
        // LinkedHashMap keeps insertion order, so entries come out as DeviceId first, then the
        // optional ids in the order below, then X-Id-Encoding; for example an Identifiers with
        // only a device and a user id yields DeviceId, UserId, X-Id-Encoding.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("DeviceId", identifiers.getDeviceId());
        if (identifiers.getPreviousDeviceId() != null) {
            headers.put("PreviousDeviceId", identifiers.getPreviousDeviceId());
        }
        if (identifiers.getUserId() != null) {
            headers.put("UserId", identifiers.getUserId());
        }
        if (identifiers.getPreviousUserId() != null) {
            headers.put("PreviousUserId", identifiers.getPreviousUserId());
        }
        if (identifiers.getEltenixId() != null) {
            headers.put("EltenixId", String.valueOf(identifiers.getEltenixId()));
        }
        if (identifiers.getCrossPlatformEltenixId() != null) {
            headers.put("CrossPlatformEltenixId", String.valueOf(identifiers.getCrossPlatformEltenixId()));
        }
        if (identifiers.getEltenixIdTimestamp() != null) {
            headers.put("EltenixIdTimestamp", String.valueOf(identifiers.getEltenixIdTimestamp()));
        }
        headers.put("X-Id-Encoding", "base64");
        return new RequestContent(json, headers);
    }
}
