// Stand-in for Realm (io.realm.Realm): a small object store kept in the app's files. Each stored
// class is one JSON file, <filesDir>/realm/<class name>.json, written with Gson from the objects'
// plain fields (static and transient fields are left out) and read back the same way, so a stored
// class needs a no-argument constructor. Objects are shared by every Realm instance of the
// process; createObject, deleteFromRealm and changes made to found objects are written to the
// files by commitTransaction. There is no rollback: an uncommitted change stays in memory.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static final Object LOCK = new Object();
    private static File sDir;
    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private boolean inTransaction;

    private Realm() {
    }

    /** Sets the store to the app's files; call once, before getDefaultInstance. */
    public static void init(Context context) {
        synchronized (LOCK) {
            sDir = new File(context.getFilesDir(), "realm");
            TABLES.clear();
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (sDir == null) throw new IllegalStateException("Call Realm.init(Context) first");
        }
        // Every call gives a new instance with no thread check and no count to keep. Realm itself
        // caches one instance per thread, counts getDefaultInstance calls against close, and
        // throws when an instance is used on another thread.
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction = true;
    }

    /** Writes every stored class to its file. */
    public void commitTransaction() {
        // No listener is told about the commit here, while Realm runs its change listeners after
        // one.
        checkInTransaction();
        inTransaction = false;
        synchronized (LOCK) {
            for (Map.Entry<Class<?>, List<RealmModel>> table : TABLES.entrySet()) {
                save(table.getKey(), table.getValue());
            }
        }
    }

    /** A new stored object of clazz, made with its no-argument constructor. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // Primary keys are not checked here, so any class with a no-argument constructor is
        // stored. Realm refuses createObject(Class) for a class that has a primary key.
        checkInTransaction();
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            if (object instanceof RealmObject) ((RealmObject) object).realm = this;
            synchronized (LOCK) {
                table(clazz).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a no-argument constructor", e);
        }
    }

    public void close() {
        inTransaction = false;
    }

    void delete(RealmObject object) {
        checkInTransaction();
        synchronized (LOCK) {
            List<RealmModel> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing a Realm needs a write transaction");
    }

    /** The stored objects of clazz, read from its file on first use; call holding LOCK. */
    static List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = TABLES.get(clazz);
        if (table == null) {
            table = load(clazz);
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static File file(Class<?> clazz) {
        return new File(sDir, clazz.getName() + ".json");
    }

    private static List<RealmModel> load(Class<?> clazz) {
        File file = file(clazz);
        if (!file.exists()) return new ArrayList<>();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<RealmModel> list = GSON.fromJson(in, TypeToken.getParameterized(ArrayList.class, clazz).getType());
            return list == null ? new ArrayList<RealmModel>() : list;
        } catch (Exception e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }

    private static void save(Class<?> clazz, List<RealmModel> table) {
        File file = file(clazz);
        File tmp = new File(sDir, clazz.getName() + ".json.tmp");
        sDir.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            GSON.toJson(table, TypeToken.getParameterized(ArrayList.class, clazz).getType(), out);
        } catch (Exception e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Can't write " + file);
    }

    /** The stored field fieldName of clazz or of a superclass, made accessible. */
    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No stored field '" + fieldName + "' in " + clazz.getName());
    }
}
