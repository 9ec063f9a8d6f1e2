// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

/** One stored object, read and written by field name with type checks. */
public class DynamicRealmObject {
    private final RealmObjectSchema table;
    private final RealmObject row;

    DynamicRealmObject(RealmObjectSchema table, RealmObject row) {
        this.table = table;
        this.row = row;
    }

    private void checkType(String fieldName, Class<?> type) {
        Class<?> actual = table.typeOf(fieldName);
        if (actual != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is of type " + actual.getSimpleName()
                    + ", not " + type.getSimpleName());
        }
    }

    public String getString(String fieldName) {
        checkType(fieldName, String.class);
        return (String) table.get(row, fieldName);
    }

    public void setString(String fieldName, String value) {
        table.store.checkInTransaction();
        checkType(fieldName, String.class);
        table.set(row, fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        table.store.checkInTransaction();
        Class<?> type = table.typeOf(fieldName);
        if (type != Long.class && type != Integer.class && type != Short.class && type != Byte.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer field");
        }
        table.set(row, fieldName, value);
    }

    /** Sets a field of any type; numbers are converted to the field's type. */
    public void set(String fieldName, Object value) {
        table.store.checkInTransaction();
        table.set(row, fieldName, value);
    }
}
