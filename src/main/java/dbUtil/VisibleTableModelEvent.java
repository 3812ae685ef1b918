package dbUtil;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A change event on a dbAdapter that also tells JTableR whether a cell lies in the part of the
 * table that is visible.
 */
public class VisibleTableModelEvent extends TableModelEvent
{
    public VisibleTableModelEvent(TableModel source)
    {
	super(source);
    }

    public boolean isCellVisible(JTable table, int row, int col)
    {
	return table.getVisibleRect().intersects(table.getCellRect(row, col, true));
    }
}
