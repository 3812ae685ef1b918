/*
 * Table model over column-major data: propValues holds one Vector per column, and each view row
 * maps through propSeq to a storage index shared by every column and by propStates. A state of
 * "HIDE" blanks the row and blocks editing, while "NO_EDIT" only blocks editing.
 */
package dbUtil;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GeneralTableModel extends AbstractTableModel
{

    private Vector propValues;
    private String[] columnNames;
    private Vector propStates;
    private int propSize;
    /**
     * propSeq[row] gives the storage index for a view row; with {2, 0, 1}, row 0 shows element 2
     * of every column vector.
     */
    private int[] propSeq;

    public GeneralTableModel(String[] pColumnNames, Vector pValues, Vector pStates, int[] pSeq, int pSize)
    {
	propValues = pValues;
	propSize = pSize;
	propStates = pStates;
	columnNames = pColumnNames;
	propSeq = pSeq;
    } ///constructor

    public void setPropertyStates(Vector pStates)
    {
	propStates = pStates;
	fireTableDataChanged();
    }

    public void setValues(Vector pValues)
    {
	propValues = pValues;
	fireTableDataChanged();
    }

    public String getColumnName(int column)
    {
	if (columnNames[column] != null)
	{
	    return columnNames[column];
	}
	else
	{
	    return "";
	}
    } //getColumnName

    public Vector getAllValues()
    {
	return propValues;

    }

    public Object getValueAt(int row, int col)
    {

	// Only rows past propSize give null; every other row is looked up through propSeq.
	if (propSize < row)
	{
	    return null;
	}
	else
	{
	    int pIndex = propSeq[row];
	    // A hidden row shows a single space in every column rather than its stored value.
	    if (((String)propStates.get(pIndex)).equals("HIDE"))
	    {
		return " ";
	    }
	    else
	    {
		return ((Vector)propValues.get(col)).get(pIndex);
	    }
	}
    } //getValueAt

    public void setValueAt(Object pObject, int row, int col)
    {
	int pIndex = propSeq[row];
	((Vector)propValues.get(col)).set(pIndex, pObject);
    }//setValueAt

    public boolean isCellEditable(int row, int col)
    {
	int pIndex = propSeq[row];
	if (((String)propStates.get(pIndex)).equals("NO_EDIT") || ((String)propStates.get(pIndex)).equals("HIDE"))
	{
	    return false;
	}
	else
		{
		// Column 0 is read-only for every row, whatever its state.
		if (col == 0)
		{
	    	return false;
		} else
		{
		return true;
		}
	}
    }

    public int getRowCount()
    {
	return propSize;
    }

    public int getColumnCount()
    {
	return columnNames.length;
    }
} //main class
