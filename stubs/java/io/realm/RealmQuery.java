// Stand-in for Realm (io.realm.RealmQuery): a lookup of the stored objects of one class whose
// named fields equal the given values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps the objects whose field fieldName equals value (null matches an unset field). */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** The first matching object in the order they were created, or null; changes to it are
     *  stored by the next commitTransaction. */
    public E findFirst() {
        synchronized (Realm.LOCK) {
            for (RealmModel object : Realm.table(clazz)) {
                if (matches(object)) {
                    // the object now belongs to the Realm that found it
                    if (object instanceof RealmObject) ((RealmObject) object).realm = realm;
                    // Every Realm and every thread gets this same shared object, and its fields
                    // can be set outside a transaction. A managed Realm object throws
                    // IllegalStateException in that case.
                    return clazz.cast(object);
                }
            }
            return null;
        }
    }

    private boolean matches(RealmModel object) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(object), values.get(i))) return false;
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
