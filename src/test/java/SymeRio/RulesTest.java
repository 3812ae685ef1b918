/*
 * Checks the rules behind the UI directly, without opening windows. It covers parameter extraction
 * and literal replacement in SQL text, and dbAdapter's status messages, row limit and drill
 * values. It also covers JTableR's alternating row colours and its skipping of cells outside the
 * view, the property sequences, and the drill editor's padding and trimming of parameter columns.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import dbUtil.JTableR;
import dbUtil.TextParser;
import dbUtil.dbAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: parameters, query states, cell colouring, property tables, drills. */
class RulesTest extends App {

	@Test
	void parametersAreFoundSplitAndReplacedLiterally() {
		// Two parameter forms are recognised; a bare :c: without a default is not a parameter and
		// stays in the SQL.
		String sql = "select * from t where a = ':a=1:' and b like 'param<b,x%>' and c = :c:";
		Vector found = TextParser.getSqlMatchList(sql);
		assertEquals(List.of(":a=1:", "param<b,x%>"), found);
		Vector values = new Vector();
		// Splits each found entry in place into its name and appends its default to values:
		// ":a=1:" gives name a and value 1.
		Global.seperateParamList(found, values);
		assertEquals(List.of("a", "b"), found);
		assertEquals(List.of("1", "x%"), values);
		Vector typed = new Vector(List.of("$1\\", "y"));
		// Values are inserted literally, so "$1\" is not read as a group reference or an escape.
		assertEquals("select * from t where a = '$1\\' and b like 'y' and c = :c:", TextParser.getSqlMatchReplace(sql, typed));
		// Each pair is written as name=value followed by a comma and a space, including after the
		// last pair.
		assertEquals("a=$1\\, b=y, ", Global.getParameterStr(found, typed));
		// too few values leave the SQL as it is
		assertEquals(sql, TextParser.getSqlMatchReplace(sql, new Vector(List.of("1"))));
		// No parameters gives null, not an empty Vector.
		assertNull(TextParser.getSqlMatchList("select sysdate from dual"));
		assertEquals("Order Id ", TextParser.toTitleCase("ORDER_ID"));
		// Underscores become single spaces, even when doubled, and words are title-cased with a
		// trailing space.
		assertEquals("Item Name ", TextParser.toTitleCase("ITEM__NAME"));
	}

	@Test
	void queryModelShowsMessagesUntilRowsArriveAndTheTablePaintsWhatItShows() throws Exception {
		// A null connection gives a one-column model whose only cell holds a message.
		dbAdapter none = new dbAdapter(null, "select 1", false, 10, "none");
		assertEquals(1, none.getColumnCount());
		assertTrue(String.valueOf(none.getValueAt(0, 0)).startsWith("No Database Connection"));
		Connection closed = DriverManager.getConnection("jdbc:oracle:thin:@localhost:" + port + ":" + SID, USER, PASSWORD);
		closed.close();
		dbAdapter gone = new dbAdapter(closed, "select 1", false, 10, "closed");
		// A closed connection is detected while the query runs, so the ERROR status has to be
		// awaited.
		await("closed connection", () -> "ERROR".equals(gone.getQueryStatus()));
		assertTrue(String.valueOf(gone.getValueAt(0, 0)).startsWith("There is no database connection"));

		dbAdapter rows = new dbAdapter(live().getSession(), "select id, name from items order by id", false, 5, "rows");
		await("rows", () -> "FINISHED".equals(rows.getQueryStatus()));
		// The limit of 5 cuts the twenty-row query to five rows.
		assertEquals(5, rows.getRowCount());
		// drill columns: a column name gives the row's value, anything else passes through
		assertEquals(List.of("item3", "%"), rows.getRowValues(2, new Vector(List.of("NAME", "%"))));

		// row 0 colour on every third row at interval 2; cells out of sight are not painted
		JTableR t = new JTableR(rows);
		Font font = new Font("Serif", Font.PLAIN, 12);
		Color[] cells = new Color[5];
		edt(() -> {
			t.setSize(200, 4 * t.getRowHeight());
			// With interval 2, rows 0 and 3 take BLUE and rows 1 and 2 take RED. A height of four
			// rows leaves row 4 out of view, so no renderer is returned for it.
			t.setColumnAttributes("$TABLE$DEFAULTS$", Color.RED, Color.BLUE, Color.BLACK, Color.BLACK, font, font, 2, 0, true);
			for (int r = 0; r < 5; r++) {
				Component c = t.prepareRenderer(t.getCellRenderer(r, 1), r, 1);
				cells[r] = c == null ? null : c.getBackground();
			}
		});
		assertEquals(Color.BLUE, cells[0]);
		assertEquals(Color.RED, cells[1]);
		assertEquals(Color.RED, cells[2]);
		assertEquals(Color.BLUE, cells[3]);
		assertNull(cells[4]);
	}

	@Test
	void everyPropertyTheTablesShowIsADefinedProperty() {
		// Each index in both sequences must be non-negative, and each sequence must be as long as
		// its name list.
		for (int i : QletSettings.getQletPropertySequence()) {
			assertTrue(i >= 0);
		}
		for (int i : QletSettings.getColumnPropertySequence()) {
			assertTrue(i >= 0);
		}
		assertEquals(QletSettings.qpNames.size(), QletSettings.qpSequence.size());
		assertEquals(QletSettings.cpNames.size(), QletSettings.cpSequence.size());
	}

	@Test
	void drillColumnsArePaddedOrTrimmedToTheTargetsParameters() {
		Vector columns = new Vector(List.of("NAME"));
		// The columns list is changed in place. It is padded with "%" up to the three target
		// parameters, then trimmed back to the single target parameter.
		Global.getDrillEditor().validateParam(new Vector(List.of("a", "b", "c")), columns);
		assertEquals(List.of("NAME", "%", "%"), columns);
		Global.getDrillEditor().validateParam(new Vector(List.of("a")), columns);
		assertEquals(List.of("NAME"), columns);
	}
}
