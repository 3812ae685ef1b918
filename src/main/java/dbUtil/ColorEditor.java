package dbUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that shows a button and edits the cell's Color through a modal colour
 * chooser. It is also the chooser's OK listener; Cancel keeps the old colour.
 */
public class ColorEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
    Color currentColor;
    JButton button = new JButton();
    JColorChooser colorChooser = new JColorChooser();
    JDialog dialog;
    protected static final String EDIT = "edit";

    public ColorEditor(Frame parent)
    {
	button.setActionCommand(EDIT);
	button.addActionListener(this);
	button.setBorderPainted(false);
	dialog = JColorChooser.createDialog(parent, "Color Chooser", true, colorChooser, this, null);
    }

    /**
     * Handles events from the editor button and from the dialog's OK button.
     */
    public void actionPerformed(ActionEvent e)
    {
	if (EDIT.equals(e.getActionCommand()))
	{
	    colorChooser.setColor(currentColor);
	    // modal: when OK was pressed currentColor is already the chosen one
	    dialog.setVisible(true);
	    fireEditingStopped();
	}
	else
	{
	    currentColor = colorChooser.getColor();
	    log.put("ColorEditor: actionperformed OK button:" + currentColor);
	}
    }

    public Object getCellEditorValue()
    {
	return currentColor;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
	currentColor = (Color)value;
	button.setBackground(currentColor);
	return button;
    }
}
