package dbUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Paints a cell in the Color it holds, inside a border of the table's colours when bordered.
 */
public class ColorRenderer extends JLabel implements TableCellRenderer
{
    boolean isBordered = true;

    public ColorRenderer(boolean isBordered)
    {
	this.isBordered = isBordered;
	setOpaque(true); //MUST do this for background to show up.
    }

    public Component getTableCellRendererComponent(JTable table, Object colorValue, boolean isSelected, boolean hasFocus, int row, int column)
    {
	Color newColor = (Color)colorValue;
	setBackground(newColor);
	if (isBordered)
	{
	    Color edge = isSelected ? table.getSelectionBackground() : table.getBackground();
	    setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, edge));
	}
	setToolTipText("RGB value: " + newColor.getRed() + ", " + newColor.getGreen() + ", " + newColor.getBlue());
	return this;
    }
}
