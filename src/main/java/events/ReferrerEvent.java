/*
 * Install referrer or the referral properties that the app sets. Code "rf".
 */
package events;

import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each referral string goes under its own key and each null one is left out. An event with only a
 * campaign set writes code, timestamp and campaign, plus sessionId when it is given.
 */
public final class ReferrerEvent implements JsonReport {
    /**
     * Boxed so the event can carry no session; a null sessionId is left out.
     */
    public final Long sessionId;
    public final String source;
    public final String installReferrer;
    public final String campaign;
    public final String content;
    public final String medium;
    public final String keyword;
    public final String link;
    /**
     * Set at construction.
     */
    public final long timestamp = System.currentTimeMillis();

    public ReferrerEvent(Long sessionId, String source, String installReferrer, String campaign, String content, String medium, String keyword, String link, int mask) {
        this.sessionId = sessionId;
        this.source = source;
        this.installReferrer = installReferrer;
        this.campaign = campaign;
        this.content = content;
        this.medium = medium;
        this.keyword = keyword;
        this.link = link;
    }

    @Override
    public String getCode() {
        return "rf";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // putOpt skips nulls, so the key set depends on which properties were given; no key is
            // written as JSON null.
            json.putOpt("sessionId", sessionId);
            json.putOpt("source", source);
            json.putOpt("installReferrer", installReferrer);
            json.putOpt("campaign", campaign);
            json.putOpt("content", content);
            json.putOpt("medium", medium);
            json.putOpt("keyword", keyword);
            json.putOpt("link", link);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
