/* Stand-in for the business platform (kd.bos): the rows of a query, to iterate or group; closing frees nothing. */
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterable<Row>, AutoCloseable {
    private final List<Row> rows;

    public DataSet(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<Row> iterator() {
        return rows.iterator();
    }

    public GroupbyDataSet groupBy(String[] groupFields) {
        return new GroupbyDataSet(rows, groupFields);
    }

    @Override
    public void close() {
    }
}
