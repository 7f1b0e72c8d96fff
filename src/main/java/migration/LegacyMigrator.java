/*
 * Pulls values out of an arbitrary legacy object by reflection and feeds them into a
 * MigrationTarget. migrate walks the object's declared fields and routes each non-null value by
 * its shape. ConcurrentHashMap values nested one level down go to the people card, ArrayList
 * values go to tutorial and order data, and anything else goes to the user id. Each is passed only
 * while storage reports that slot as empty. findDataStorage is a separate lookup that picks a
 * value of class DataStorage out of a HashMap.
 */
package migration;

import android.content.Context;

import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.migrator.Stamp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class LegacyMigrator {

    /**
     * Shared by every migrate call on this instance.
     */
    public MigrationTarget storage = new Stamp();

    /**
     * Both arguments are ignored.
     */
    public LegacyMigrator(String name, Context context) {
    }

    /**
     * Returns the map value under fieldName only if its runtime simple class name is DataStorage.
     * An empty map, a missing key or another class yields null. Any exception, such as a
     * ClassCastException for an argument that is not a HashMap, is logged and also yields null.
     */
    public final Object findDataStorage(Object classObject, String fieldName) {
        try {
            HashMap fields = (HashMap) classObject;
            if (fields.size() > 0) {
                for (Object key : fields.keySet()) {
                    if (fieldName.equals(key.toString())) {
                        Object data = fields.get(fieldName);
                        if (data.getClass().getSimpleName().equals("DataStorage"))
                            return data;
                    }
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.error("[Migration]", e);
        }
        return null;
    }

    public final void migrate(Object objectClass) throws IllegalAccessException, NoSuchFieldException {
        // The object's toString serves as the level id here and as the id passed to takeUserId
        // below.
        String tagIndex = objectClass.toString();
        storage.takeLevel(tagIndex);
        Field[] fields = objectClass.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field != null) {
                String value = field.getName();
                Field target = objectClass.getClass().getDeclaredField(value);
                target.setAccessible(true);
                Object object;
                object = target.get(objectClass);
                if (object != null) {
                    // This check is repeated for each field, so whether a later field still
                    // reaches the target depends on what storage reports after the earlier ones.
                    if (storage.UserCardIsEmpty()) {
                        // Looks one level deeper: every ConcurrentHashMap held in a field of this
                        // value is handed over.
                        Field[] listFields = object.getClass().getDeclaredFields();
                        if (listFields.length > 0) {
                            for (Field targetField : listFields) {
                                String keyValue = targetField.getName();
                                Field myField = object.getClass().getDeclaredField(keyValue);
                                myField.setAccessible(true);
                                Object fieldValue;
                                fieldValue = myField.get(object);
                                if (fieldValue instanceof ConcurrentHashMap) {
                                    storage.takePeopleCard(fieldValue);
                                }
                            }
                        }
                    }
                    // ArrayList values go to the list takers and never to takeUserId. Any other
                    // value reaches takeUserId only while storage reports no user id.
                    if (object instanceof ArrayList) {
                        ArrayList events = (ArrayList) object;
                        if (storage.tutorialJsonIsEmpty()) {
                            storage.takeTutorialData(events);
                        }
                        if (storage.ordersJsonIsEmpty()) {
                            storage.takeOrderData(events);
                        }
                    } else if (storage.UserIdIsNull()) {
                        storage.takeUserId(tagIndex, object);
                    }
                }
            }
        }
    }
}
