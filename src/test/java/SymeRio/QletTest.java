/*
 * Works qlets through the UI against the items table. It checks the rows shown or the database
 * error, and the asking for and substituting of parameters. It also covers the #OWNER# and
 * #PATTERN# placeholders, editing display properties, refreshing, and deleting with confirmation.
 * Some cases change shared data, and the last test restores the table to its twenty rows.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import dbUtil.JTableR;

class QletTest extends App {

	@Test
	void newQletShowsItsRowsOrTheDatabaseError() {
		ViewletTab d = newDashboard("Qlets");
		// no connection chosen: a warning and no frame
		editNewQlet("Nothing", "Select", "select * from items");
		answer("No Connection Selected", "OK");
		assertEquals(0, d.getAllFrames().length);

		Qlet q = newQlet("Items", "select id, item_name from (select id, name item_name from items) order by id");
		assertEquals(1, d.getAllFrames().length);
		assertEquals(20, q.getQueryModel().getRowCount());
		assertEquals("item1", q.getQueryModel().getValueAt(0, 1));
		// The aliased column item_name is shown title-cased as "Item Name " with a trailing space.
		assertEquals("Item Name ", q.getQueryTable().getColumnModel().getColumn(1).getHeaderValue());

		editNewQlet("Broken", null, "select nothing from no_such_table");
		// A bad query still makes a frame; its status is ERROR and cell 0,0 carries the database
		// message, which names the table in upper case.
		await("error", () -> d.getAllFrames().length == 2 && "ERROR".equals(selected().getQueryModel().getQueryStatus()));
		assertTrue(String.valueOf(selected().getQueryModel().getValueAt(0, 0)).contains("NO_SUCH_TABLE"));
	}

	@Test
	void parametersAreAskedForAndSubstitutedOrNothingRuns() {
		newDashboard("Params");
		// Uses both parameter forms, ':name=default:' and 'param<name,default>', with the defaults
		// INFORMATION_SCHEMA and %.
		editNewQlet("Tables", null, "select table_name from information_schema.tables"
				+ " where table_schema = ':schema=INFORMATION_SCHEMA:' and table_name like 'param<tname,%>'");
		// Close: the qlet is created but its query does not run
		Dialog params = dialog("Edit Parameter Values");
		click(params, "Close");
		gone(params);
		await("frame", () -> selected() != null && "Tables".equals(selected().toString()));
		Qlet q = selected();
		// Closing the parameter dialog creates the qlet but leaves this placeholder instead of
		// rows.
		assertEquals("Please Refresh Qlet to see DATA....", q.getQueryModel().getValueAt(0, 0));

		// Refresh asks again; Apply runs with the typed values
		press(mf, "menuRunRefreshQlet");
		dialog("Edit Parameter Values");
		// The parameter dialog must be the same object as before, since params is reused here.
		JTable values = field(params, "table");
		assertEquals("INFORMATION_SCHEMA", values.getValueAt(0, 1));
		assertEquals("%", values.getValueAt(1, 1));
		// Apply while the typed value is still in the cell's editor
		edt(() -> {
			values.editCellAt(1, 1);
			((JTextComponent) values.getEditorComponent()).setText("CHECK%");
		});
		click(params, "Apply");
		gone(params);
		finished(q);
		assertEquals("CHECK_CONSTRAINTS", q.getQueryModel().getValueAt(0, 0));
		assertEquals(1, q.getQueryModel().getRowCount());

		// #OWNER# and #PATTERN# come from the qlet's Owner and Pattern
		QletDialog qd = editNewQlet("Owned", null, "select table_name from #OWNER#.tables where table_name like '#PATTERN#'");
		await("frame", () -> selected() != null && "Owned".equals(selected().toString()));
		JTable props = field(qd, "table");
		property(props, QletSettings.qpSequence, "Owner", "INFORMATION_SCHEMA");
		property(props, QletSettings.qpSequence, "Pattern", "ENUM%");
		press(qd, "jButtonApply");
		Qlet owned = selected();
		finished(owned);
		assertEquals("ENUM_VALUES", owned.getQueryModel().getValueAt(0, 0));
		edt(() -> qd.setVisible(false));
	}

	@Test
	void editRefreshAndDeleteQlets() throws Exception {
		ViewletTab d = newDashboard("Edits");
		Qlet q = newQlet("Edited", "select id, name from items order by id");
		Qlet other = newQlet("Other", "select count(*) from items");

		select(q);
		press(mf, "buttonEditQlet");
		QletDialog qd = mf.getPropertyEditor();
		await("editor", () -> qd.isShowing());
		JTable props = field(qd, "table");
		Font font = new Font("Serif", Font.BOLD, 15);
		// the grid colour through its cell editor's colour chooser
		int grid = QletSettings.qpSequence.indexOf("GridColor");
		// Editing the colour cell puts a button in the table. It is clicked through later because
		// it opens the modal colour chooser that the next lines drive.
		edt(() -> props.editCellAt(grid, 1));
		later(() -> ((AbstractButton) props.getEditorComponent()).doClick());
		Dialog chooser = dialog("Color Chooser");
		edt(() -> find(chooser, JColorChooser.class, null).setColor(Color.GREEN));
		answer("Color Chooser", "OK");
		await("grid colour", () -> Color.GREEN.equals(props.getValueAt(grid, 1)));
		// DisplayGrid? set to N turns off the horizontal grid lines checked below.
		property(props, QletSettings.qpSequence, "DisplayGrid?", "N");
		property(props, QletSettings.qpSequence, "BackgroundColor", Color.PINK);
		property(props, QletSettings.qpSequence, "DataFont", font);
		property(props, QletSettings.qpSequence, "RowHeight", "25");
		// MaxRows 3 with the query reversed gives three rows starting at id 20.
		property(props, QletSettings.qpSequence, "MaxRows", "3");
		edt(() -> ((JTextComponent) field(qd, "queryTextArea")).setText("select id, name from items order by id desc"));
		press(qd, "jButtonApply");
		finished(q);
		JTableR t = q.getQueryTable();
		assertEquals(Color.GREEN, t.getGridColor());
		assertFalse(t.getShowHorizontalLines());
		assertEquals(Color.PINK, t.getTableDefaultSettings().getColor1());
		assertEquals(font, t.getTableDefaultSettings().getBackgroundFont());
		assertEquals(25, t.getRowHeight());
		assertEquals(3, q.getQueryModel().getRowCount());
		assertEquals(20, q.getQueryModel().getValueAt(0, 0));
		edt(() -> qd.setVisible(false));

		// Refresh Qlet and Refresh All run the queries again
		sql("insert into items values(?, ?)", 21, "item21");
		select(q);
		press(mf, "menuRunRefreshQlet");
		finished(q);
		assertEquals(21, q.getQueryModel().getValueAt(0, 0));
		press(mf, "buttonRefreshAll");
		await("refresh all", () -> Long.valueOf(21).equals(other.getQueryModel().getValueAt(0, 0)));
		// The row is removed so the table holds twenty rows again for the other tests.
		sql("delete from items where id = ?", 21);

		// Delete asks first
		select(other);
		press(mf, "buttonDeleteQlet");
		// Answering Yes removes the selected qlet, leaving only the edited one.
		answer("WARNING : Deleting Qlet", "Yes");
		assertEquals(1, d.getAllFrames().length);
		assertSame(q, ((TableFrame) d.getAllFrames()[0]).getFrameData());
		// nothing is selected afterwards: Delete and Refresh Qlet are off, as with no qlet selected
		AbstractButton delete = field(mf, "buttonDeleteQlet"), refresh = field(mf, "menuRunRefreshQlet");
		await("qlet actions off", () -> !delete.isEnabled() && !refresh.isEnabled());
	}
}
