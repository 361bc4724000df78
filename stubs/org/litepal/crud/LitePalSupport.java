package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for LitePal's LitePalSupport (org.litepal.guolindev:core, not served): the base of the app's
 * table models. save() writes every column; update/updateAll write the fields that do not hold their
 * type's default, plus the fields named by setToDefault, which are written as that default.
 */
public class LitePalSupport {
    private transient long baseObjId;
    private transient Set<String> fieldsToSetToDefault = new HashSet<>();

    public long getBaseObjId() { return baseObjId; }

    public void assignBaseObjId(long id) { baseObjId = id; }

    public boolean isSaved() { return baseObjId > 0; }

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = LitePal.values(this, false, fieldsToSetToDefault);
        if (isSaved()) {
            return db.update(LitePal.table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(LitePal.table(getClass()), null, values);
        if (id <= 0) return false;
        baseObjId = id;
        LitePal.setId(this, id);
        return true;
    }

    public int update(long id) {
        return updateAll("id = ?", String.valueOf(id));
    }

    public int updateAll(String... conditions) {
        ContentValues values = LitePal.values(this, true, fieldsToSetToDefault);
        if (values.size() == 0) return 0;
        int n = LitePal.updateAll(getClass(), values, conditions);
        fieldsToSetToDefault.clear();
        return n;
    }

    public int delete() {
        if (!isSaved()) return 0;
        int n = LitePal.getDatabase().delete(LitePal.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName.toLowerCase());
    }
}
