/*
 * A table model that shows the result of one SQL query in a JTable, with the query run by a
 * QueryRunner thread that fills this model's fields. While the query is pending or running, or
 * after an error, or while running is deferred, the size methods report a one-by-one table and
 * getValueAt returns a status message for that cell. getColumnName, getColumnClass,
 * isCellEditable, getColumnCount and getRowCount all test the same condition. Once a run finishes
 * with rows, values come from the rows list and column types from the result metadata.
 * dbRepresentation turns a cell value into SQL literal text.
 */
package dbUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//   dbAdapter permits JTables to communicate with a database

public class dbAdapter extends AbstractTableModel {

    Connection connection;
    Statement statement;
    ResultSet resultSet;
    /**
     * Starts empty so name lookups find nothing before the first result.
     */
    String[] columnNames = {};
    /**
     * Each element is an ArrayList holding one row's values in column order; QueryRunner clears
     * and refills this same list.
     */
    ArrayList rows = new ArrayList();
    ResultSetMetaData metaData;
    String query ;
    boolean errorFound ;
    String errorString;
    SQLException errorException;
    boolean queryRunning;
    String queryStatus;
    /**
     * When true the constructor skips the query and the cell asks for a refresh; executeQuery
     * clears it.
     */
    private boolean doNotRun ;
    /**
     * Passed to Statement.setMaxRows on each run.
     */
    int maxFetchRows;
    /**
     * -1 while a run starts, then the number of rows read; zero or less keeps the model in message
     * mode.
     */
    int rowCount;
    String modelName;



    /**
     * With a null connection the model stays in the error state, showing errorString in its single
     * cell, and no query starts; otherwise the query starts at once unless pDoNotRun is set.
     */
    public dbAdapter(Connection pConn,String pQuery,
                     boolean pDoNotRun,
                     int pMaxRows,String pName) {
        connection = pConn;
        query = pQuery;
        errorFound = false;
        queryRunning = false;
        queryStatus = "NOT_STARTED";
        errorString = "NA";
        doNotRun = pDoNotRun;
        maxFetchRows = pMaxRows;
        modelName = pName;

        if (pConn == null ) {
            errorFound = true ;
            errorString = "No Database Connection, Create new connection using the connection wizard and assign it to this Qlet";
            return;
        }

        if ( pConn != null && doNotRun == false )  {
           executeQuery();
        }


    }

    /**
     * Returns before the query runs; the result arrives later through table events posted by the
     * runner.
     */
    public void executeQuery() {
        doNotRun = false;

        queryStatus = "NOT_STARTED";
        new QueryRunner(this).start();
        return;
    }

    public boolean isQueryRunning() {
        return queryRunning;
    }

    public String getQuery() {
        return query;
    }


    /**
     * Only stores the text; it takes effect on the next executeQuery.
     */
    public void setQuery(String pQuery) {
        log.put("dbAdapter:  "+ modelName + " :Begin Query being run ---->");
        log.put(pQuery);
        log.put("dbAdapter:  "+ modelName + " :End   Query being run ---->");
       query = pQuery;
    }


    /**
     * The runner creates a new statement on each run from whatever connection is set here.
     */
    public void setConnection(Connection pConn) {
        connection = pConn;
        statement = null;
    }



    public void setMaxRows(int pMaxRows) {
        maxFetchRows = pMaxRows;
    }


    public String getQueryStatus() {
        return queryStatus;
    }


    /**
     * Exact, case-sensitive match; an unknown name yields 0, the first column, whereas findColumn
     * yields -1.
     */
    public int getColumnIndex(String pColumnName) {

        for(int i=0;i<this.columnNames.length;i++) {
            if(this.columnNames[i].equals(pColumnName))
                return i;
        }
        log.put("dbAdapter :  " + modelName + " column not found, returning 0 as index");
        return 0;
    }

    /**
     * Overrides the AbstractTableModel lookup with an exact match on the result's column labels,
     * returning -1 when none matches.
     */
    public int findColumn(String pColumnName) {

        for(int i=0;i<this.columnNames.length;i++) {
            if(this.columnNames[i].equals(pColumnName))
                return i;
        }
        return -1;
    }

    protected void finalize()     throws Throwable {

        log.put("dbAdapter:  "+ modelName + " Query Model is being discarded query->"+query);
        super.finalize();
    }

    public String getColumnName(int column) {
        // In message mode the single column gets a fixed heading.
        if (errorFound || queryRunning || (doNotRun == true) || rowCount <= 0 ) {
            return "InfoCaptor Message";
        }

        if (columnNames[column] != null)  {
            return columnNames[column];
        } else {
            return "";
        }
    }


    public String[] getAllColumnNames() {
        return columnNames;
    }


    public Class getColumnClass(int column) {
        if (errorFound || queryRunning || (doNotRun == true) || rowCount <= 0 ) {
           // In message mode the class of the query text is returned, matching the message shown
           // in the cell.
           return this.query.getClass();
        }

          try {
            // Table column 0 maps to metadata column 1; TINYINT and SMALLINT are reported as
            // Integer, BIT as Boolean, and any type not listed falls back to Object.
            int type = metaData.getColumnType(column+1) ;

            switch (type) {
            case Types.BIT :
                return Boolean.class;

            case Types.INTEGER :
            case Types.TINYINT:
            case Types.SMALLINT:
                return Integer.class;

            case Types.BIGINT:
                return Long.class;

            case Types.FLOAT:
            case Types.DOUBLE:
                return Double.class;

             case Types.DATE :
                return java.sql.Date.class;

            case Types.VARCHAR:
            case Types.CHAR:
            case Types.LONGVARCHAR :
                return String.class;

            default : return Object.class;
            }

        } catch (SQLException e) {
              return super.getColumnClass(column) ;  // see if superclass can do any better
        }
    }

    public boolean isCellEditable(int row, int column) {
        if (errorFound || queryRunning || (doNotRun == true) || rowCount <= 0 ) {
            return false;
        }

        try {
            // A cell is editable only when the driver reports its column as writable; a metadata
            // failure counts as not editable.
            return metaData.isWritable(column+1);
        } catch (SQLException e) {
            return false;
        }
    }


    public int getColumnCount() {
        if (errorFound || queryRunning || (doNotRun == true) || rowCount <= 0 ) {
            return 1;
        }

        return columnNames.length;
    }

    public int getRowCount()  {
        if (errorFound || queryRunning || (doNotRun == true) || rowCount <= 0 ) {
            return 1;
        }

        // This is a bit corny, but if query is not finished
        // we tell the Qlet that the table is 1 row size
        // till then the Qlet simply shows 'Query still running...'


        return rows.size();

    }


    public Object getValueAt(int aRow, int aColumn) {

        try{
            // Checks run in priority order: an error wins over a running query, which wins over a
            // deferred run.
            if (errorFound) {
                if (errorString.equals("NA") == true) {
                    return errorException.toString();
                } else {
                    return errorString;
                }
            }

            if (queryRunning) {
                return "Please Wait...Query is still Running.....";
            }

            if (doNotRun) {
                return "Please Refresh Qlet to see DATA....";
            }

            // Because rowCount 0 also keeps the table at one cell, this message is the only thing
            // shown for an empty result.
            if (queryStatus.equals("FINISHED") && rowCount == 0) {
                 return "No Rows Found";
            }

            // Covers the gap after executeQuery sets NOT_STARTED and before the runner marks the
            // query running, when rowCount is still 0 or -1.
            if (queryStatus.equals("FINISHED")== false && rowCount <= 0) {
                return "Please Wait...Processing...";
            }

            // Reached only for a finished, non-empty result; SQL NULL becomes an empty string
            // below.
            ArrayList row = (ArrayList) rows.get(aRow);

                Object val = row.get(aColumn);
                if (val != null) {
                   return val;
                } else {
                   return "";
                }
        } catch (java.lang.IndexOutOfBoundsException any) {
            log.put("dbAdapter: " + modelName + " query : " + queryStatus+", queryRunning?: "+queryRunning + " : " + rowCount);
            any.printStackTrace();
            log.put("dbAdapter " + modelName  + " row = "+ aRow + ", col: " + aColumn);
            return "Error..Query still running";
        }

    }

    public String getStringValueAt(int aRow, int aCol) {
        Object val = getValueAt(aRow,aCol);
        // getValueAt shows SQL NULL as an empty cell; here it stays null
        if ("".equals(val) && ((ArrayList) rows.get(aRow)).get(aCol) == null) val = null;
        // A null value comes out as the word null, unquoted.
        return dbRepresentation(aCol,val);
    }

    // return an appropriate string representation of given value,
    // suitable for this database column (for use in generating SQL)

    public String dbRepresentation (int column, Object value) {
        // Outside a finished, non-empty result the value's own text is returned, unquoted.
        if (errorFound || queryRunning || (doNotRun == true) || rowCount == 0 ) {
        return value.toString() ;
    }


        if (value == null) {
           return "null";
       }

        try {
            // For example, INTEGER 42 gives 42, BIT true gives 1, and VARCHAR O'Brien gives
            // 'O''Brien'.
            int type = metaData.getColumnType(column+1) ;

            switch (type) {
            case Types.INTEGER:
            case Types.DOUBLE:
            case Types.FLOAT:
                return value.toString() ;

            case Types.BIT:
                if (((Boolean)value).booleanValue())
                    return "1" ;
                else
                    return "0" ;

            case Types.DATE: // assume our jdbc driver accepts this string format
                return value.toString() ; // (comes out as yyyy-mm-dd)

            default: // a string literal, its quotes doubled
                return "'" + value.toString().replace("'", "''") + "'" ;
            }
        } catch (SQLException e) {
            return value.toString() ;
        }
    }

   /**
    * Each entry of pColValues must be a String; an entry naming a column is replaced by that row's
    * cell value and any other entry is copied as it is, so ["ID","x"] gives [the ID value, "x"].
    */
   public Vector  getRowValues(int rowIndex,
                               Vector  pColValues) {
       Vector rowValues = new Vector();
        for(int i=0;i< pColValues.size();i++) {
            int colIndex = this.findColumn((String) pColValues.get(i));
            if (colIndex == -1) {
                rowValues.add(pColValues.get(i));
            }
            else {
                rowValues.add(this.getValueAt(rowIndex,colIndex));
            }
        }
        return rowValues;
    }


    /**
     * One event object is created with the model and the same one is returned on every call.
     */
    private VisibleTableModelEvent tableModelEvent = new VisibleTableModelEvent(this);

    public VisibleTableModelEvent getVisibleModelEvent() {
        return tableModelEvent;
    }
}
