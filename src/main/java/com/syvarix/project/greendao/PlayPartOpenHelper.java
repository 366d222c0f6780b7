/*
 * Opens the greenDAO database and, on a schema upgrade, rebuilds the play-part table:
 * TableUtils.dropTable runs first and then the generated DAO creates the table again.
 */
package com.syvarix.project.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class PlayPartOpenHelper extends DaoMaster.OpenHelper {
    public PlayPartOpenHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //升级数据库
        TableUtils.dropTable(db, PlayPartBeanDao.class);
        // The true flag makes greenDAO issue CREATE TABLE IF NOT EXISTS, so this step does not
        // fail if the table is still present.
        PlayPartBeanDao.createTable(db, true);
    }
}
