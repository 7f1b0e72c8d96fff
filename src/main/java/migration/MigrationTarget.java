/*
 * Receives the pieces LegacyMigrator extracts. Most receiving methods pair with an IsEmpty or
 * IsNull check, and the migrator calls the receiver only when that check returns true.
 */
package migration;

import java.util.ArrayList;

import org.json.JSONObject;

public interface MigrationTarget {

    /**
     * Called first in every migrate, with the migrated object's toString.
     */
    void takeLevel(String id);

    Boolean UserIdIsNull();

    void takeUserId(String id, Object object);

    Boolean UserCardIsEmpty();

    void takePeopleCard(Object object);

    /**
     * if true, no tutorial data is stored yet and it can be taken
     */
    Boolean tutorialJsonIsEmpty();

    /**
     * Добавляет данные об обучении
     */
    void takeTutorialData(ArrayList<?> data);

    /**
     * if true, no order data is stored yet and it can be taken
     */
    Boolean ordersJsonIsEmpty();

    void takeOrderData(ArrayList<?> objects);

    Boolean trackingStatusIsNull();

    void takeTrackingStatus(Integer data);

    boolean activeUserIsNull();

    void takeActiveUser(Object data);

    JSONObject getAllData();

    String getActiveUser();
}
