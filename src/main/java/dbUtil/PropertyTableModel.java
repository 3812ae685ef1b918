/*
 * Two-column table model for name/value pairs: column 0 reads propNames and column 1 reads
 * propValues, both at the storage index that propSeq gives for the view row. propStates, indexed
 * the same way, can hide a row ("HIDE", shown as a single space) or lock it ("NO_EDIT"), and the
 * name column is never editable.
 */
package dbUtil;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PropertyTableModel extends AbstractTableModel
{

    private Vector propNames;
    private Vector propValues;
    private String[] columnNames;
    private Vector propStates;
    private int propSize;
    /**
     * propSeq[row] gives the storage index; with {1, 0}, row 0 shows the second name and value.
     */
    private int[] propSeq;

    public PropertyTableModel(String[] pColumnNames, Vector pNames, Vector pValues, Vector pStates, int[] pSeq, int pSize)
    {
	propNames = pNames;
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
	    if (((String)propStates.get(pIndex)).equals("HIDE"))
	    {
		return " ";
	    }
	    else
	    {
		if (col == 0)
		{
		    return propNames.get(pIndex);
		}
		else if(col == 1)
		{
		    return propValues.get(pIndex);

		}
		else
			{
		    // Columns past 1 have no data behind them.
		    return null;
		}
	    }
	}
    } //getValueAt

    public void setValueAt(Object pObject, int row, int col)
    {
	int pIndex = propSeq[row];
	// Writes always go to propValues whatever col is, in line with isCellEditable allowing edits
	// only outside column 0.
	propValues.set(pIndex, pObject);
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
	// Fixed at two, however many column names were supplied.
	return 2;
    }
} //main class
