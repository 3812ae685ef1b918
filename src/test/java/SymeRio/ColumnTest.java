/*
 * Tests the Column Settings dialog end to end through the running application that App starts. The
 * first test sets colours, a font and a width on the NAME column and checks them in the rendered
 * cells. It then checks the header double-click toggle and checks that the settings follow the
 * column when it is moved. The second test builds a drill from a Master qlet into a parameterised
 * Detail qlet, runs the drill from the right-click menu, then saves, closes and reopens the
 * dashboard to check that the drill survives.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import dbUtil.CellSettings;
import dbUtil.JTableR;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class ColumnTest extends App {

	/**
	 * Right-clicks the given cell, chooses the menu item, and returns the dialog once it shows.
	 */
	private static Dialog columnSettings(Qlet q, int row, int col) {
		choose(rightClick(q, row, col), "Column Settings");
		return dialog("Column Settings");
	}

	private static void header(Qlet q, int col, int id, int clicks) {
		JTableHeader h = q.getQueryTable().getTableHeader();
		edt(() -> {
			Rectangle r = h.getHeaderRect(col);
			// The event lands at the middle of the header cell; id selects a release or a click,
			// and clicks sets the click count.
			h.dispatchEvent(new MouseEvent(h, id, System.currentTimeMillis(), 0, r.x + r.width / 2, 5, clicks, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	void columnSettingsFromTheRightClickMenuAndTheHeaderToggle() {
		newDashboard("Columns");
		Qlet q = newQlet("Items", "select id, name from items order by id");
		JTableR t = q.getQueryTable();
		// Column 1 is NAME, because the query selects id and then name.
		Dialog cs = columnSettings(q, 2, 1);
		JTable props = field(cs, "table");
		Font font = new Font("Serif", Font.ITALIC, 14);
		// property looks up each row by its position in cpSequence, so the names must match the
		// sequence entries.
		property(props, QletSettings.cpSequence, "BackgroundColor", Color.PINK);
		property(props, QletSettings.cpSequence, "RowColor", Color.CYAN);
		property(props, QletSettings.cpSequence, "DefaultFont", font);
		// The width is entered as text, just as a user would type it.
		property(props, QletSettings.cpSequence, "Width", "150");
		click(cs, "Apply");
		// The click runs later on the event thread, so the test waits for the width instead of
		// reading it at once.
		await("column width", () -> t.getColumnModel().getColumn(1).getPreferredWidth() == 150);
		CellSettings s = t.getSettings("NAME");
		assertEquals(Color.CYAN, s.getColor2());
		final Component[] cell = new Component[1];
		// prepareRenderer returns the component as it would actually be painted, so its background
		// and font reflect the applied settings.
		edt(() -> cell[0] = t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1));
		assertEquals(Color.PINK, cell[0].getBackground());
		assertEquals(font, cell[0].getFont());
		click(cs, "Close");
		gone(cs);

		// a header click keeps the column's look, a double-click toggles the qlet defaults
		header(q, 1, MouseEvent.MOUSE_RELEASED, 1);
		// A single release on the header leaves the same CellSettings object in place.
		assertSame(s, t.getCellSettings(1, 1));
		// Each double-click swaps between the table defaults and the column's own settings, so two
		// double-clicks restore the original.
		header(q, 1, MouseEvent.MOUSE_CLICKED, 2);
		assertSame(t.getTableDefaultSettings(), t.getCellSettings(1, 1));
		header(q, 1, MouseEvent.MOUSE_CLICKED, 2);
		assertSame(s, t.getCellSettings(1, 1));

		// a column dragged to the front keeps its settings, its menu and its header
		edt(() -> t.moveColumn(1, 0));
		Dialog moved = columnSettings(q, 1, 0);
		// After the move, view column 0 is NAME, so the dialog finds its values by column name
		// rather than by position.
		assertEquals("NAME", ((ColumnPropertyValues) field(moved, "colValues")).getColumnName());
		click(moved, "Apply");
		click(moved, "Close");
		gone(moved);
		assertEquals("Name ", t.getColumnModel().getColumn(0).getHeaderValue());
		edt(() -> cell[0] = t.prepareRenderer(t.getCellRenderer(1, 0), 1, 0));
		assertEquals(Color.PINK, cell[0].getBackground());
	}

	@Test
	void drillIntoAnotherQletWithTheClickedRowsValueAndKeepItInTheSavedFile() throws Exception {
		ViewletTab d = newDashboard("Drills");
		// The :item=item1: placeholder makes the query take a parameter named item, so the
		// parameter dialog opens before the qlet runs.
		editNewQlet("Detail", null, "select id, name from items where name = ':item=item1:'");
		Dialog params = dialog("Edit Parameter Values");
		click(params, "Apply");
		gone(params);
		await("detail", () -> selected() != null && "Detail".equals(selected().toString()));
		Qlet detail = selected();
		// Hides the Qlet Editor because newQlet opens it again for Master.
		edt(() -> mf.getPropertyEditor().setVisible(false));
		Qlet master = newQlet("Master", "select id, name from items order by id");

		// Column Settings: add a drill on NAME into Detail, its parameter mapped to NAME
		Dialog cs = columnSettings(master, 4, 1);
		// the drill row shows whole at the size the dialog opens with
		JButton edit = find(cs, JButton.class, "Edit Drill");
		// Checks that the Edit Drill button's bottom edge lies inside its panel.
		await("Edit Drill in view", () -> edit.getY() + edit.getHeight() <= edit.getParent().getHeight());
		click(cs, "Add Drill");
		click(cs, "Edit Drill");
		Dialog editor = dialog("Drill Editor");
		JComboBox into = field(editor, "drillQletCB");
		edt(() -> into.setSelectedItem(detail));
		JTable mapping = field(editor, "table");
		// The Detail qlet's first parameter, item, appears in row 0 of the mapping table once
		// Detail is chosen.
		await("parameters of Detail", () -> mapping != null && "item".equals(mapping.getValueAt(0, 0)));
		edt(() -> mapping.setValueAt("NAME", 0, 1));
		click(editor, "Done and Close");
		gone(editor);
		click(cs, "Apply");
		click(cs, "Close");
		gone(cs);
		DrillSettings drill = (DrillSettings) master.findColumnValues("NAME").getDrillList().get(0);
		assertEquals(detail.getQletID(), drill.getDrillQletID());
		// The "+ " prefix on the header marks a column that has a drill.
		assertEquals("+ Name ", master.getQueryTable().getColumnModel().getColumn(1).getHeaderValue());

		// Drill Into runs Detail again with the clicked row's NAME
		JPopupMenu popup = rightClick(master, 4, 1);
		JMenu drillInto = find(popup, JMenu.class, null);
		assertTrue(drillInto.isEnabled());
		later(() -> ((javax.swing.JMenuItem) drillInto.getMenuComponent(0)).doClick());
		// Row 4 of an id-ordered list holding ids 1 to 20 is id 5, so the drill passes NAME =
		// item5.
		await("drill", () -> "( NAME = item5 )".equals(detail.getRuntimeDisplay()));
		finished(detail);
		assertEquals(1, detail.getQueryModel().getRowCount());
		// Detail now returns only the row of item5, whose id is 5.
		assertEquals(5, detail.getQueryModel().getValueAt(0, 0));

		// the drill is saved with the dashboard
		File file = new File(Files.createTempDirectory("drill").toFile(), "drills.icv");
		press(mf, "menuFileSave");
		chooseFile(Global.fileChooser, file);
		// Saving clears the dirty flag, so closeAll afterwards closes without a save prompt.
		await("save", () -> !d.getDirty());
		closeAll();
		press(mf, "menuFileOpen");
		chooseFile(Global.fileChooser, file);
		// Reopening the dashboard runs Detail again, which asks for its parameter.
		click(dialog("Edit Parameter Values"), "Apply");
		await("open", () -> mf.getCurrentDashboard() != null && mf.getCurrentDashboard().getAllFrames().length == 2);
		// The qlet is looked up by the same id it had before the dashboard was saved.
		Qlet reopened = Global.getQletObject(master.getQletID());
		Vector drills = reopened.findColumnValues("NAME").getDrillList();
		assertEquals(detail.getQletID(), ((DrillSettings) drills.get(0)).getDrillQletID());
		assertEquals("NAME", ((DrillSettings) drills.get(0)).getDrillColumns().get(0));
		finished(reopened);
		assertEquals("+ Name ", reopened.getQueryTable().getColumnModel().getColumn(1).getHeaderValue());
	}
}
