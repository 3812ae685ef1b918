package dbUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that shows a button and edits the cell's Font through a modal FontChooser. It
 * is also the chooser's OK listener.
 */
public class FontEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{

    //implements the cell editing functionality
    Font currentFont;
    JButton button = new JButton();
    FontChooser fontChooser;
    protected static final String EDIT = "edit";

    public FontEditor(Frame parent)
    {
	button.setActionCommand(EDIT);
	button.addActionListener(this);
	button.setBorderPainted(false);
	fontChooser = new FontChooser(parent, "Font Chooser", true);
	fontChooser.setOKlistener(this);
    }

    /**
     * Handles events from the editor button and from the dialog's OK button.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
	if (EDIT.equals(e.getActionCommand()))
	{
	    //The user has clicked the cell, so
	    //bring up the dialog.
	    // a cell without a font leaves the chooser showing its last font
	    if (currentFont != null) fontChooser.setFontValue(currentFont);
	    // The dialog is modal, so this call blocks. If OK was pressed, the else branch has already
	    // updated currentFont before editing stops.
	    fontChooser.setVisible(true);

	    //Make the renderer reappear.
	    fireEditingStopped();

	}
	else
	{ //User pressed dialog's "OK" button.

	    // Any other action command comes from the chooser's OK button.
	    currentFont = fontChooser.getFontValue();

	    log.put("FontEditor: actionperformed OK button:" + currentFont);
	}
    }

    @Override
    public Object getCellEditorValue()
    {
	log.put("FontEditor: getCellEditorValue:" + currentFont);
	return currentFont;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
	// The cell value must be a Font or null; anything else fails the cast.
	currentFont = (Font)value;
	log.put("FontEditor: getTableCellEditorComponent font value: " + currentFont);
	return button;
    }
}
