/*
 * Maps ResourceDownloadBean to a keyless table of two nullable text columns; bindValues fills
 * insert parameters in column order and readEntity builds a new entity from a cursor row.
 */
package com.syvarix.project.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvarix.project.module.phonics.letter.bean.ResourceDownloadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RESOURCE_DOWNLOAD_BEAN": one row per downloaded (module, unit).
 */
public class ResourceDownloadBeanDao extends AbstractDao<ResourceDownloadBean, Void> {

    public static final String TABLENAME = "RESOURCE_DOWNLOAD_BEAN";

    /**
     * Ordinals give the column order shared by createTable, bindValues and readEntity: moduleName
     * first, unit second.
     */
    public static class Properties {
        public final static Property moduleName = new Property(0, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property unit = new Property(1, String.class, "unit", false, "UNIT");
    }

    public ResourceDownloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Neither column is unique or NOT NULL, so inserting the same pair again adds another row.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_DOWNLOAD_BEAN\" (" +
                "\"MODULE_NAME\" TEXT," +
                "\"UNIT\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceDownloadBean entity) {
        // Clearing first ensures a null field ends up NULL rather than keeping a value bound for
        // an earlier entity.
        stmt.clearBindings();
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(1, moduleName);
        }
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(2, unit);
        }
    }

    /**
     * Twin of the overload above for the raw Android statement; keep both identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceDownloadBean entity) {
        stmt.clearBindings();
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(1, moduleName);
        }
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(2, unit);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ResourceDownloadBean readEntity(Cursor cursor, int offset) {
        // isNull keeps a missing value null instead of reading it as text; the columns are read at
        // offset and offset + 1.
        return new ResourceDownloadBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ResourceDownloadBean entity, int offset) {
        throw new UnsupportedOperationException("Entity has no setters");
    }

    @Override
    protected final Void updateKeyAfterInsert(ResourceDownloadBean entity, long rowId) {
        return null;
    }

    /**
     * No key exists: getKey returns null and hasKey false, so rows cannot be looked up by key.
     */
    @Override
    public Void getKey(ResourceDownloadBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(ResourceDownloadBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
