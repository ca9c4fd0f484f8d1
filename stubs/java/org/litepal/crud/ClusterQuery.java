// Stand-in for LitePal's org.litepal.crud.ClusterQuery (LitePal is not served): the chained query
// that DataSupport.where/select/order/limit start, run against the model's SQLite table.
package org.litepal.crud;

import java.util.List;
import java.util.concurrent.Callable;

import org.litepal.crud.async.FindMultiExecutor;

/**
 * Holds the query parts and runs finds only; LitePal's ClusterQuery also offers aggregates such as
 * count and sum, which this stub lacks.
 */
public class ClusterQuery {

    String[] columns;
    String[] conditions;
    String orderBy;
    String limit;
    String offset;

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    /** Takes effect together with limit only. */
    public ClusterQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, orderBy,
                limit == null || offset == null ? limit : offset + "," + limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, columns, conditions, orderBy,
                offset == null ? "1" : offset + ",1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> FindMultiExecutor findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return find(modelClass);
            }
        });
    }
}
