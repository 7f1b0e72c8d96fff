/*
 * Keeps what LegacyMigrator hands over from a legacy object, and gives it back.
 */
package com.eltenix.analytics.internal.migrator;

import java.util.ArrayList;

import migration.MigrationTarget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field stays null until its take method fills it, and every check method only tests its
 * field for null, so an empty list still counts as present.
 */
public final class Stamp implements MigrationTarget {
    public String level;
    public String userId;
    public Object peopleCard;
    public ArrayList<?> tutorialData;
    public ArrayList<?> orders;
    public Integer trackingStatus;
    public String activeUser;

    @Override
    public void takeLevel(String id) {
        level = id;
    }

    @Override
    public Boolean UserIdIsNull() {
        return userId == null;
    }

    @Override
    public void takeUserId(String id, Object object) {
        // The stored id is String.valueOf of the object argument, so a null object is kept as the
        // text "null" and UserIdIsNull then returns false.
        userId = String.valueOf(object);
    }

    @Override
    public Boolean UserCardIsEmpty() {
        return peopleCard == null;
    }

    @Override
    public void takePeopleCard(Object object) {
        peopleCard = object;
    }

    @Override
    public Boolean tutorialJsonIsEmpty() {
        return tutorialData == null;
    }

    @Override
    public void takeTutorialData(ArrayList<?> data) {
        tutorialData = data;
    }

    @Override
    public Boolean ordersJsonIsEmpty() {
        return orders == null;
    }

    @Override
    public void takeOrderData(ArrayList<?> objects) {
        orders = objects;
    }

    @Override
    public Boolean trackingStatusIsNull() {
        return trackingStatus == null;
    }

    @Override
    public void takeTrackingStatus(Integer data) {
        trackingStatus = data;
    }

    @Override
    public boolean activeUserIsNull() {
        return activeUser == null;
    }

    @Override
    public void takeActiveUser(Object data) {
        // Same conversion as takeUserId: a null object becomes the text "null", and getActiveUser
        // hands that text back.
        activeUser = String.valueOf(data);
    }

    @Override
    public JSONObject getAllData() {
        try {
            // putOpt skips null values, so the result holds only the keys that were taken; the
            // people card goes through JSONObject.wrap and both lists become JSONArrays of their
            // elements.
            return new JSONObject().putOpt("level", level).putOpt("userId", userId)
                    .putOpt("peopleCard", peopleCard == null ? null : JSONObject.wrap(peopleCard))
                    .putOpt("tutorial", tutorialData == null ? null : new JSONArray(tutorialData))
                    .putOpt("orders", orders == null ? null : new JSONArray(orders))
                    .putOpt("trackingStatus", trackingStatus).putOpt("activeUser", activeUser);
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked, since getAllData declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getActiveUser() {
        return activeUser;
    }
}
