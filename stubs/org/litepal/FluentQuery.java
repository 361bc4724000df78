package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for LitePal's FluentQuery (org.litepal.guolindev:core, not served): the query chain that
 * LitePal.where(...) and LitePal.order(...) start, with the members the app calls.
 */
public class FluentQuery {
    private String[] conditions = new String[0];
    private String orderBy;

    /**
     * This is package-private here, so app code can add conditions only through LitePal.where and
     * not after order. In LitePal, FluentQuery.where is public and chains either way.
     */
    FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    private String whereSql() {
        String w = LitePal.clause(conditions);
        return w == null || w.isEmpty() ? "" : " where " + w;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> l = query(modelClass, "1");
        return l.isEmpty() ? null : l.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> out = new ArrayList<>();
        try (Cursor cur = LitePal.getDatabase().query(LitePal.table(modelClass), null, LitePal.clause(conditions),
                LitePal.args(conditions), null, null, orderBy != null ? orderBy : "id", limit)) {
            while (cur.moveToNext()) out.add(LitePal.fromCursor(cur, modelClass));
        }
        return out;
    }

    public int count(Class<?> modelClass) {
        return LitePal.single("select count(*) from " + LitePal.table(modelClass) + whereSql(), LitePal.args(conditions), int.class);
    }

    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return LitePal.single("select sum(" + columnName + ") from " + LitePal.table(modelClass) + whereSql(),
                LitePal.args(conditions), columnType);
    }
}
