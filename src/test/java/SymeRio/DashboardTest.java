/*
 * Exercises dashboard files and settings through the main window. It covers saving and reopening
 * with qlets reconnected, refusing foreign files and upgrading older ones, Save All, Save As and
 * Close All, the properties dialog, and view mode. All files go to one temporary directory made
 * once for the class, and each test uses its own file names. A saved file reads back as a
 * serialized Vector of qlets, which the upgrade test edits directly.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dialog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DashboardTest extends App {
	/**
	 * Shared by every test in the class, so file names must not collide between tests.
	 */
	static File dir;

	@BeforeAll
	static void makeDir() throws Exception {
		dir = Files.createTempDirectory("icv").toFile();
	}

	/**
	 * Waits until the dashboard holds exactly one internal frame, then returns the qlet behind it.
	 * The frame must be a TableFrame.
	 */
	private static Qlet only(ViewletTab d) {
		await("one qlet in " + d.getName(), () -> d.getAllFrames().length == 1);
		return ((TableFrame) d.getAllFrames()[0]).getFrameData();
	}

	@Test
	void savedDashboardOpensAgainWithItsQletsReconnected() {
		ViewletTab d = newDashboard("Saved");
		Qlet q = newQlet("Items", "select id, name from items order by id");
		edt(() -> q.setPropertyValue("GridColor", Color.GREEN));
		press(mf, "menuFileSave");
		// The name is given without an extension; the expected file name below shows ".icv" being
		// appended, so "saved" becomes "saved.icv".
		chooseFile(Global.fileChooser, new File(dir, "saved"));
		String file = new File(dir, "saved.icv").getPath();
		// Saving is complete once the dashboard has taken the file name and its dirty flag has
		// been cleared.
		await("save", () -> file.equals(d.getFileName()) && !d.getDirty());
		closeAll();

		// a live matching connection is used
		press(mf, "menuFileOpen");
		chooseFile(Global.fileChooser, new File(file));
		await("open", () -> mf.getCurrentDashboard() != null && "Saved".equals(mf.getCurrentDashboard().getName()));
		ViewletTab opened = mf.getCurrentDashboard();
		assertEquals("VLET", opened.getSettings().getDataType());
		assertEquals("Saved", mf.getTabbedPane().getTitleAt(0));
		Qlet r = only(opened);
		finished(r);
		assertEquals("Items", r.toString());
		assertEquals("select id, name from items order by id", r.getQueryStr());
		assertEquals(Color.GREEN, r.getGridColor());
		// The reopened qlet must reuse the live connection whose url matches, not open a second
		// session.
		assertSame(live(), r.getConnection());
		assertEquals(20, r.getQueryModel().getRowCount());
		closeAll();

		// with no live connection the wizard asks for one
		live().closeConnection();
		press(mf, "menuFileOpen");
		chooseFile(Global.fileChooser, new File(file));
		Dialog wizard = dialog("Connection Wizard");
		// The status names the qlet in quotes, and the user name comes from the saved file. The
		// password is not stored, so it is typed before connecting.
		assertTrue(((JTextComponent) field(wizard, "StatusTA")).getText().contains("'Items'"));
		assertEquals(USER, ((JTextComponent) field(wizard, "UserTF")).getText());
		edt(() -> ((JTextComponent) field(wizard, "PwdTF")).setText(PASSWORD));
		press(wizard, "ConnectBT");
		gone(wizard);
		Qlet again = only(mf.getCurrentDashboard());
		finished(again);
		assertTrue(again.getConnection().isLive());
		assertEquals(20, again.getQueryModel().getRowCount());
	}

	@Test
	void openRefusesForeignFilesAndAsksBeforeUpgradingOlderOnes() throws Exception {
		File foreign = new File(dir, "foreign.icv");
		// A serialized Vector holding a label instead of qlets, so the file has the right shape
		// but the wrong content.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign))) {
			out.writeObject(new Vector(List.of(new javax.swing.JLabel("not a qlet"))));
		}
		press(mf, "menuFileOpen");
		chooseFile(Global.fileChooser, foreign);
		answer("Dashboard Incompatible", "OK");
		await("closed", () -> mf.getTabbedPane().getTabCount() == 0);

		// a dashboard saved when qlets had one property less
		ViewletTab d = newDashboard("Older");
		newQlet("Items", "select id from items");
		File older = new File(dir, "older.icv");
		press(mf, "menuFileSave");
		chooseFile(Global.fileChooser, older);
		await("save", () -> !d.getDirty());
		closeAll();
		Vector saved;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(older))) {
			saved = (Vector) in.readObject();
		}
		// Dropping the last stored property value of each qlet makes the file look as if it came
		// from a release with one property fewer.
		for (Object q : saved) {
			Vector values = field(q, "qpValues");
			values.remove(values.size() - 1);
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(older))) {
			out.writeObject(saved);
		}
		press(mf, "menuFileOpen");
		chooseFile(Global.fileChooser, older);
		// Answering No must open nothing; the same file is then opened again and accepted.
		answer("WARNING : Upgrading Dashboard", "No");
		await("not upgraded", () -> mf.getTabbedPane().getTabCount() == 0);
		press(mf, "menuFileOpen");
		chooseFile(Global.fileChooser, older);
		answer("WARNING : Upgrading Dashboard", "Yes");
		Qlet upgraded = only(mf.getCurrentDashboard());
		// The upgraded qlet holds one value per defined property, and the dashboard is marked
		// dirty so the upgraded form can be saved.
		assertEquals(QletSettings.qpNames.size(), upgraded.getPropertyValues().size());
		assertTrue(mf.getCurrentDashboard().getDirty());
	}

	@Test
	void saveAllSaveAsAndCloseAll() {
		ViewletTab first = newDashboard("First");
		newQlet("A", "select id from items");
		ViewletTab second = newDashboard("Second");
		newQlet("B", "select name from items");
		// Save All asks for a file once for each unsaved dashboard, first for "First" and then for
		// "Second".
		press(mf, "menuFileSaveAll");
		chooseFile(Global.fileChooser, new File(dir, "first.icv"));
		chooseFile(Global.fileChooser, new File(dir, "second.icv"));
		await("save all", () -> !first.getDirty() && !second.getDirty());
		assertTrue(new File(dir, "first.icv").exists());
		assertTrue(new File(dir, "second.icv").exists());

		// Save As works on the current dashboard, which is "Second" because it was created last,
		// and moves it to the new file.
		press(mf, "SaveAs");
		chooseFile(Global.fileChooser, new File(dir, "copy.icv"));
		await("save as", () -> new File(dir, "copy.icv").getPath().equals(second.getFileName()));
		assertTrue(new File(dir, "copy.icv").exists());

		// Marking "First" dirty makes Close All ask to save it. It already has a file, so
		// answering Yes saves without a chooser.
		edt(() -> first.setDirty(true));
		press(mf, "CloseAll");
		answer("Save Dashboard Changes", "Yes");
		await("close all", () -> mf.getTabbedPane().getTabCount() == 0);
		assertFalse(first.getDirty());

		// a save that fails says so, and the dashboard stays open
		ViewletTab third = newDashboard("Third");
		newQlet("C", "select id from items");
		press(mf, "Close");
		answer("Save Dashboard Changes", "Yes");
		// The path runs through first.icv, which is a regular file, so the save cannot succeed and
		// must be reported.
		chooseFile(Global.fileChooser, new File(dir, "first.icv/third.icv"));
		answer("Dashboard Not Saved", "OK");
		assertSame(third, mf.getCurrentDashboard());
		assertTrue(third.getDirty());
	}

	@Test
	void dashboardPropertiesRenameColourAndApplyCheckedPropertiesToEveryQlet() {
		ViewletTab d = newDashboard("Props");
		Qlet one = newQlet("One", "select id from items");
		Qlet two = newQlet("Two", "select name from items");
		press(mf, "buttonEditDashboard");
		Dialog dd = dialog("Dashboard Properties");
		JTable t = field(dd, "table");
		// The row of the grid colour in the property table. Setting column 2 of that row ticks it
		// for applying to every qlet.
		int grid = QletSettings.qpSequence.indexOf("GridColor");
		edt(() -> ((JTextComponent) field(dd, "dashboardNameTF")).setText("Renamed"));
		property(t, QletSettings.qpSequence, "dbBackground", Color.ORANGE);
		property(t, QletSettings.qpSequence, "GridColor", Color.RED);
		edt(() -> t.setValueAt(true, grid, 2));
		press(dd, "jButtonApply");
		await("rename", () -> "Renamed".equals(mf.getTabbedPane().getTitleAt(0)));
		assertEquals(Color.ORANGE, d.getBackground());
		// Both qlets take the ticked grid colour, one checked through its table and one through
		// the qlet's own getter.
		assertEquals(Color.RED, one.getQueryTable().getGridColor());
		assertEquals(Color.RED, two.getGridColor());

		edt(() -> ((JTextComponent) field(dd, "dashboardNameTF")).setText("Again"));
		// With the tick cleared, the second Apply only renames, which also shows the dialog stays
		// usable after an Apply.
		edt(() -> t.setValueAt(false, grid, 2));
		press(dd, "jButtonApply");
		await("second rename", () -> "Again".equals(mf.getTabbedPane().getTitleAt(0)));
		click(dd, "Close");
		gone(dd);
	}

	@Test
	void viewModeHidesEditingAfterSavingAndComesBack() {
		ViewletTab d = newDashboard("Viewing");
		Qlet q = newQlet("Seen", "select id from items");
		press(mf, "menuFileSave");
		chooseFile(Global.fileChooser, new File(dir, "viewing.icv"));
		await("save", () -> !d.getDirty());
		// The dashboard is dirtied after saving so that switching to view mode has to deal with
		// unsaved changes.
		edt(() -> d.setDirty(true));

		press(mf, "menuEditViewMode");
		answer("WARNING : Switching to View Mode", "Yes");
		await("view mode", () -> Global.viewMode);
		// Answering Yes to the view mode warning leaves the dashboard clean.
		assertFalse(d.getDirty());
		for (String b : new String[] { "buttonSave", "buttonQuery", "buttonDeleteQlet", "menuFileSave", "SaveAs" }) {
			assertFalse(((AbstractButton) field(mf, b)).isVisible(), b);
		}
		// View mode also hides the qlet's column menu item, and switching back brings it and the
		// toolbar buttons back.
		assertFalse(((AbstractButton) field(q, "columnMenuItem")).isVisible());

		press(mf, "menuEditViewMode");
		await("edit mode", () -> !Global.viewMode);
		assertTrue(((AbstractButton) field(mf, "buttonSave")).isVisible());
		assertTrue(((AbstractButton) field(q, "columnMenuItem")).isVisible());
	}
}
