// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.realm.annotations.RealmModule;

/** Which store to open, at which schema version, with which classes and migration. */
public class RealmConfiguration {
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;
    private final Set<Class<? extends RealmObject>> classes;

    private RealmConfiguration(Builder b) {
        name = b.name;
        schemaVersion = b.schemaVersion;
        migration = b.migration;
        deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded;
        classes = b.classes;
    }

    public String getRealmFileName() {
        return name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    Set<Class<? extends RealmObject>> getClasses() {
        return classes;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion = 0;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;
        private final Set<Class<? extends RealmObject>> classes = new LinkedHashSet<>();

        /**
         * No check for Realm.init is made here, whereas Realm's Builder throws
         * IllegalStateException when init has not been called.
         */
        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher");
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** Writes on the UI thread are always allowed here. */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** Takes the classes named by each module's @RealmModule. */
        @SuppressWarnings("unchecked")
        public Builder modules(Object baseModule, Object... additionalModules) {
            List<Object> modules = new ArrayList<>();
            modules.add(baseModule);
            for (Object m : additionalModules) modules.add(m);
            for (Object m : modules) {
                RealmModule module = m.getClass().getAnnotation(RealmModule.class);
                if (module == null) {
                    throw new IllegalArgumentException(m.getClass().getName() + " is not a RealmModule");
                }
                for (Class<?> c : module.classes()) {
                    if (!RealmObject.class.isAssignableFrom(c)) {
                        throw new IllegalArgumentException(c.getName() + " is not a RealmObject");
                    }
                    classes.add((Class<? extends RealmObject>) c);
                }
            }
            return this;
        }

        public RealmConfiguration build() {
            // Without modules() the class set stays empty and no class gets bound, whereas Realm
            // falls back to its default module of all model classes.
            return new RealmConfiguration(this);
        }
    }
}
