/*
 * Owns the database handle and one DaoConfig per registered DAO; each newSession builds a
 * DaoSession from those configs, and OpenHelper creates both tables when the database file is new.
 */
package com.syvarix.project.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's greenDAO schema (written in the form greenDAO 3.2 generates).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes Android call onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        PlayPartBeanDao.createTable(db, ifNotExists);
        ResourceDownloadBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering fills daoConfigMap, which DaoSession reads; a DAO left out here would make
        // DaoSession fail.
        registerDaoClass(PlayPartBeanDao.class);
        registerDaoClass(ResourceDownloadBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; upgrades are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Plain CREATE TABLE is enough since onCreate runs only on a new database, where no
            // table exists yet.
            createAllTables(db, false);
        }
    }
}
