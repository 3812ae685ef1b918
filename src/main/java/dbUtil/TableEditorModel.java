package dbUtil;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JTable;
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

    /*
     * Registers an editor for each row of the table by the type of its value in the given
     * column: a Color, a Font, or a "Y"/"N" string. Other rows keep the table's default editor.
     */
    public void addEditorsByValueType(JTable table, int col, TableCellEditor colorEditor,
	    TableCellEditor fontEditor, TableCellEditor binaryEditor)
    {
	for (int i = 0; i < table.getRowCount(); i++)
	{
	    Object tValue = table.getValueAt(i, col);
	    if (tValue instanceof Color)
	    {
		addEditorForRow(i, colorEditor);
	    }
	    else if (tValue instanceof Font)
	    {
		addEditorForRow(i, fontEditor);
	    }
	    else if ("Y".equals(tValue) || "N".equals(tValue))
	    {
		addEditorForRow(i, binaryEditor);
	    }
	}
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
