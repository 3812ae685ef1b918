/*
 * Table cell renderer that shows a Font cell as a label reading family and size, for example
 * "Arial:12", with the font's description as its tooltip.
 */
package dbUtil;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class FontRenderer extends JLabel implements TableCellRenderer
{

    Border unselectedBorder = null;
    Border selectedBorder = null;
    boolean isBordered = true;

    public FontRenderer()
    {
	setOpaque(true); //MUST do this for background to show up.
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object fontValue, boolean isSelected, boolean hasFocus, int row, int column)
    {
	// The cell value must be a non-null Font, as the cast and getFamily assume.
	Font newFont = (Font)fontValue;
	setText((newFont.getFamily() + ":" + newFont.getSize()));
	String toolTip = newFont.toString();
	// Drops the first 14 characters of Font.toString before it is used as the tooltip.
	toolTip = toolTip.substring(14);
	setToolTipText(toolTip);
	
	return this;

    }
}
