// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;

/**
 * One class of a store: its fields, primary key and rows. A class from a module maps its schema
 * fields onto the Java fields; fields a migration adds beyond those are kept per object.
 *
 * The store always holds the current classes, never the old ones a migration starts from, so a
 * migration step that adds what is already there (a class, a field) leaves it as it is, and a
 * rename whose source is gone but whose target exists does nothing.
 */
public class RealmObjectSchema {

    /** Called on each object by transform(). */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    final RealmStore store;
    String className;
    Class<? extends RealmObject> javaClass;
    final Map<String, Field> javaFields = new LinkedHashMap<>();
    LinkedHashMap<String, Class<?>> fieldTypes = new LinkedHashMap<>();
    Set<String> required = new HashSet<>();
    String primaryKey;
    List<RealmObject> rows = new ArrayList<>();

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    static String nameOf(Class<?> clazz) {
        RealmClass rc = clazz.getAnnotation(RealmClass.class);
        if (rc != null) {
            if (!rc.name().isEmpty()) return rc.name();
            if (!rc.value().isEmpty()) return rc.value();
        }
        return clazz.getSimpleName();
    }

    void bind(Class<? extends RealmObject> clazz) {
        javaClass = clazz;
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                f.setAccessible(true);
                String name = f.getName();
                RealmField rf = f.getAnnotation(RealmField.class);
                if (rf != null) {
                    name = !rf.name().isEmpty() ? rf.name() : rf.value();
                }
                javaFields.put(name, f);
                if (!fieldTypes.containsKey(name)) {
                    fieldTypes.put(name, boxed(f.getType()));
                }
                if (f.getAnnotation(PrimaryKey.class) != null && primaryKey == null) {
                    primaryKey = name;
                }
            }
        }
    }

    static Class<?> boxed(Class<?> type) {
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }

    static Object convert(Object value, Class<?> type, String field) {
        if (value == null || type.isInstance(value)) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class) return n.longValue();
            if (type == Integer.class) return n.intValue();
            if (type == Short.class) return n.shortValue();
            if (type == Byte.class) return n.byteValue();
            if (type == Double.class) return n.doubleValue();
            if (type == Float.class) return n.floatValue();
        }
        throw new IllegalArgumentException("Field '" + field + "' is not of type " + value.getClass().getSimpleName());
    }

    static Object defaultValue(Class<?> type, boolean isRequired) {
        if (type == Long.class) return 0L;
        if (type == Integer.class) return 0;
        if (type == Short.class) return (short) 0;
        if (type == Byte.class) return (byte) 0;
        if (type == Double.class) return 0.0;
        if (type == Float.class) return 0f;
        if (type == Boolean.class) return false;
        if (type == String.class && isRequired) return "";
        if (type == RealmList.class) return new RealmList<>();
        return null;
    }

    Class<?> typeOf(String field) {
        Class<?> type = fieldTypes.get(field);
        if (type == null) {
            throw new IllegalArgumentException("Field '" + field + "' does not exist in '" + className + "'");
        }
        return type;
    }

    Object get(RealmObject row, String field) {
        typeOf(field);
        Field f = javaFields.get(field);
        if (f == null) return row.extraFields().get(field);
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void set(RealmObject row, String field, Object value) {
        Object v = convert(value, typeOf(field), field);
        Field f = javaFields.get(field);
        if (f == null) {
            row.extraFields().put(field, v);
            return;
        }
        if (v == null && f.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + field + "' is not nullable");
        }
        try {
            f.set(row, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void addRow(RealmObject row) {
        if (primaryKey != null) {
            Object key = get(row, primaryKey);
            for (RealmObject other : rows) {
                if (RealmQuery.valueEquals(get(other, primaryKey), key)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key + " in " + className);
                }
            }
        }
        rows.add(row);
        row.realmTable = this;
    }

    void removeRow(RealmObject row) {
        rows.removeIf(r -> r == row);
        row.realmTable = null;
    }

    // ---- schema changes (migrations) ----

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        store.checkInTransaction();
        if (!fieldTypes.containsKey(fieldName)) {
            Class<?> type = boxed(fieldType);
            fieldTypes.put(fieldName, type);
            boolean isRequired = false;
            for (FieldAttribute a : attributes) {
                // Here the field simply becomes the key: values already in the rows are not
                // checked for uniqueness and an existing key is replaced, whereas Realm rejects a
                // second primary key and duplicate key values.
                if (a == FieldAttribute.PRIMARY_KEY) primaryKey = fieldName;
                if (a == FieldAttribute.REQUIRED) isRequired = true;
            }
            if (isRequired) required.add(fieldName);
            for (RealmObject row : rows) {
                if (javaFields.get(fieldName) == null || get(row, fieldName) == null) {
                    Object d = defaultValue(type, isRequired || fieldType.isPrimitive());
                    if (d != null) set(row, fieldName, d);
                }
            }
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        store.checkInTransaction();
        if (objectSchema == null) {
            throw new IllegalArgumentException("The linked class of '" + fieldName + "' is missing");
        }
        if (!fieldTypes.containsKey(fieldName)) {
            fieldTypes.put(fieldName, RealmList.class);
            for (RealmObject row : rows) set(row, fieldName, new RealmList<>());
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        store.checkInTransaction();
        if (fieldTypes.containsKey(fieldName)) {
            Class<?> type = fieldTypes.get(fieldName);
            Field f = javaFields.get(fieldName);
            for (RealmObject row : rows) {
                if (f != null) {
                    Object d = defaultValue(type, f.getType().isPrimitive());
                    set(row, fieldName, d);
                }
                row.extraFields().remove(fieldName);
            }
            fieldTypes.remove(fieldName);
            required.remove(fieldName);
            if (fieldName.equals(primaryKey)) primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        store.checkInTransaction();
        if (!fieldTypes.containsKey(currentFieldName)) {
            if (fieldTypes.containsKey(newFieldName)) return this;
            throw new IllegalArgumentException("Field '" + currentFieldName + "' does not exist in '" + className + "'");
        }
        if (fieldTypes.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field '" + newFieldName + "' already exists in '" + className + "'");
        }
        Class<?> type = fieldTypes.get(currentFieldName);
        List<Object> values = new ArrayList<>();
        for (RealmObject row : rows) values.add(get(row, currentFieldName));
        removeField(currentFieldName);
        fieldTypes.put(newFieldName, type);
        for (int i = 0; i < rows.size(); i++) set(rows.get(i), newFieldName, values.get(i));
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        store.checkInTransaction();
        for (RealmObject row : new ArrayList<>(rows)) {
            function.apply(new DynamicRealmObject(this, row));
        }
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        // Unlike the other schema changes in this class, this one does not check for a write
        // transaction; Realm requires one for every schema change.
        typeOf(fieldName);
        if (isRequired) {
            required.add(fieldName);
            for (RealmObject row : rows) {
                if (get(row, fieldName) == null) set(row, fieldName, defaultValue(fieldTypes.get(fieldName), true));
            }
        } else {
            required.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return setRequired(fieldName, !nullable);
    }

    public RealmObjectSchema removePrimaryKey() {
        store.checkInTransaction();
        // A class with no primary key passes silently here, whereas Realm throws
        // IllegalStateException.
        primaryKey = null;
        return this;
    }
}
