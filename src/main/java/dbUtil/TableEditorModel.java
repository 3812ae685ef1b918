package dbUtil;

import java.util.Hashtable;

import javax.swing.table.TableCellEditor;

/*
 * This manages the cell editors used in a table.
 * You can:
 *   - set a specific editor for a column
 *   - set a specific editor for a row
 *
 * @see JTableR
 */

public class TableEditorModel
{

    private Hashtable data = new Hashtable();
    /**
     * Stays null until initColumnEditors is called. addEditorForColumn and getColumnEditor must
     * not be called before that.
     */
    private Hashtable columnData;

    public void initColumnEditors()
    {
	columnData = new Hashtable();
    }

    /**
     * JTableR checks this before asking for a column editor.
     */
    public boolean isColumnEditorDefined()
    {
	if (columnData == null)
	{
	    return false;
	}
	else
	{
	    return true;
	}
    }
    /*
     * Registers the editor used for the given row.
     *
     * @param row  The row index
     * @param e The cell editor
     */

    public void addEditorForRow(int row, TableCellEditor e)
    {
	// Keys are boxed row indices, so adding an editor for a row that already has one replaces it.
	// Hashtable rejects a null editor.
	data.put(new Integer(row), e);
    }

    public void removeEditorForRow(int row)
    {
	data.remove(new Integer(row));
    }

    public void addEditorForColumn(int col, TableCellEditor e)
    {
	columnData.put(new Integer(col), e);
    }

    public TableCellEditor getEditor(int row)
    {
	return (TableCellEditor)data.get(new Integer(row));
    }

    public TableCellEditor getColumnEditor(int col)
    {
	return (TableCellEditor)columnData.get(new Integer(col));
    }
}
