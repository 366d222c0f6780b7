/*
 * Removes a DAO's table by name.
 */
package com.syvarix.project.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class TableUtils {

    /**
     * Drops the DAO's table if it exists.
     */
    public static void dropTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        // The name comes from a new DaoConfig, which greenDAO fills from the DAO class; all rows
        // are lost.
        db.execSQL("DROP TABLE IF EXISTS \"" + new DaoConfig(db, daoClass).tablename + "\"");
    }
}
