/*
 * Executes an adapter's SQL query on a background thread and loads the result into that adapter's
 * package-private fields. The run method moves the adapter through the flags queryRunning,
 * queryStatus, errorFound and rowCount, which the adapter's table-model methods read to choose
 * between a status message and real data. A table-changed event is posted to the event thread
 * after each state change. A missing or closed connection, or any SQLException outside the
 * per-column and per-row handlers, ends the run in the ERROR state.
 */
package dbUtil;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

/**
 * Runs the adapter's query on its own thread, writing results straight into the adapter's fields
 * and firing a table event at each state change. The events reach the table and the qlet on the
 * event thread, so they never update the table while it is being built or changed there.
 */
class QueryRunner extends Thread  {

        /**
         * The model whose connection, query and row limit are read here and whose result fields
         * are overwritten; the event thread reads the same fields while this thread writes them.
         */
        final  dbAdapter adapter;

        public void run() {
            int column;
            int numberOfColumns ;

            try {
                // Setting queryRunning and a rowCount of -1 keeps the model's getters in message
                // mode (one row, one column) until the rows are in.
                adapter.queryRunning = true;
                adapter.rowCount = -1;

                // A missing or closed connection is reported without throwing: errorString gets a
                // text other than "NA", so getValueAt shows that text instead of errorException.
                if (adapter.connection == null || adapter.connection.isClosed()) {
                    adapter.errorFound = true;
                    adapter.queryRunning = false;
                    adapter.queryStatus = "ERROR";
                    adapter.errorString =  "There is no database connection, Please create a connection or change the Qlet settings to use a different connection" ;
                    log.put("dbAdapter: " + adapter.modelName + " ->There is no database connection to execute the query.");
                    // JTable treats a null event as a full structure change, so the header and
                    // column count are rebuilt from the model.
                    fire(null);
                    return ;

                 }
                // Resetting errorString to "NA" makes any later SQLException show through
                // errorException in getValueAt.
                adapter.errorString = "NA";
                adapter.statement=adapter.connection.createStatement();
                log.put("dbAdapter: " + adapter.modelName + " Starting to run query now..");
                adapter.queryStatus = "RUNNING";
                // An event covering only row 0, so the table repaints its single message cell.
                fire(new TableModelEvent(adapter, 0, 0));
                // In JDBC a limit of zero means no limit, and a negative value makes setMaxRows
                // throw, which ends the run in ERROR.
                adapter.statement.setMaxRows(adapter.maxFetchRows);
                adapter.resultSet =adapter.statement.executeQuery(adapter.query);
                adapter.metaData = adapter.resultSet.getMetaData();
                adapter.errorFound = false;
                numberOfColumns = adapter.metaData.getColumnCount();
                log.put("dbAdapter:  " + adapter.modelName + " : "+"No of Columns " + numberOfColumns);
                adapter.columnNames = new String[numberOfColumns];


                // JDBC column indexes start at 1, so metadata column column+1 fills slot column; a
                // label that fails to load leaves a null slot, which getColumnName shows as an
                // empty string.
                for (column = 0; column <numberOfColumns; column++) {
                    try {
                        adapter.columnNames[column] = adapter.metaData.getColumnLabel(column+1);

                    } catch (SQLException columnEx) {
                         log.put("dbAdapter :  " + adapter.modelName + "  error while fetching column names @index= "+column);
                         columnEx.printStackTrace();
                    }
                }
                adapter.rows.clear();

                log.put("dbAdapter:  " + adapter.modelName + " starting to fetch rows now....");
                // From here rowCount counts rows as they are read; it is raised before a row is
                // stored, so a row whose values fail to load is counted but not stored.
                adapter.rowCount = 0;
                while(adapter.resultSet.next()){
                        try {
                            // Values are read in column order, so position i-1 of the list holds
                            // metadata column i.
                            ArrayList newRow = new ArrayList(adapter.columnNames.length);
                            adapter.rowCount++;
                            for (int i = 1; i<= adapter.columnNames.length; i++) {
                                 newRow.add(adapter.resultSet.getObject((i)));
                            }
                            adapter.rows.add(newRow);
                         } catch (SQLException rowEx) {
                               log.put("dbAdapter :  " + adapter.modelName + "  error while fetching rows @= " + adapter.rowCount);
                               rowEx.printStackTrace();
                         }

                }
                log.put("dbAdapter:  " + adapter.modelName + "  all rows fetched...." + adapter.rowCount);
                // Both are closed before the finished state is posted, while metaData is still
                // kept for column types.
                adapter.resultSet.close();
                adapter.statement.close();
                // The finished state is set on the event thread together with its event, so the
                // table never meets the result's columns before the event that rebuilds them.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                adapter.queryRunning = false;
                log.put("dbAdapter:  " + adapter.modelName + " value of queryRunning" + adapter.queryRunning);
                adapter.queryStatus = "FINISHED";
                // The null event rebuilds the columns, now that getColumnCount returns the real
                // count.
                adapter.fireTableChanged(null);
                    }
                });

                } catch (SQLException ex) {
                    // errorString still holds "NA" here, so getValueAt shows the text of
                    // errorException.
                    System.err.println("dbAdapter:  " + adapter.modelName + " : " +ex);
                    adapter.errorFound = true;
                    adapter.queryRunning = false;
                    adapter.queryStatus = "ERROR";
                    adapter.errorException = ex;
                    fire(null);

                }

        }
        
        /**
         * Posts the event to the event thread and returns at once; a null event is passed through
         * unchanged.
         */
        private void fire(final TableModelEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    adapter.fireTableChanged(e);
                }
            });
        }

        /**
         * Starting the thread is left to the caller; dbAdapter.executeQuery does it.
         */
        QueryRunner(dbAdapter adapter) {
             this.adapter = adapter;
        }
    }
