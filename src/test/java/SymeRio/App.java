package SymeRio;

import static org.junit.jupiter.api.Assertions.fail;

import dbUtil.dbInstance;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * The program as a user meets it: one MainFrame per test run, started through the licence prompt,
 * with an H2 server (behind the Oracle driver stand-in) on a free port. Modal dialogs are driven
 * from the test thread while the event thread shows them. Each test leaves no dashboard open.
 */
abstract class App {
	static MainFrame mf;
	static int port;
	static final String USER = "scott", PASSWORD = "tiger", SID = "DASH";

	@BeforeAll
	static void startApp() throws Exception {
		start();
	}

	@AfterEach
	void tidy() {
		closeAll();
	}

	static synchronized MainFrame start() throws Exception {
		if (mf != null) {
			return mf;
		}
		// a new user home each run, so the program starts as on a new machine
		File home = new File(System.getProperty("user.home"));
		home.mkdirs();
		for (File f : home.listFiles()) {
			f.delete();
		}
		File db = Files.createTempDirectory("h2db").toFile();
		Server server = Server.createTcpServer("-tcpPort", "0", "-baseDir", db.getPath(), "-ifNotExists").start();
		port = server.getPort();
		Class.forName("oracle.jdbc.driver.OracleDriver");
		sql("create table items(id int primary key, name varchar(20))");
		for (int i = 1; i <= 20; i++) {
			sql("insert into items values(?, ?)", i, "item" + i);
		}
		later(() -> {
			mf = new MainFrame();
			mf.setVisible(true);
		});
		click(dialog("License"), "I Agree");
		await("main window", () -> mf != null && mf.isShowing());
		return mf;
	}

	/** Runs a statement on the test database, through the driver the program uses. */
	static void sql(String statement, Object... params) throws Exception {
		try (java.sql.Connection c = java.sql.DriverManager.getConnection(
				"jdbc:oracle:thin:@localhost:" + port + ":" + SID, USER, PASSWORD)) {
			java.sql.PreparedStatement ps = c.prepareStatement(statement);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.execute();
		}
	}

	/** Runs on the event thread and returns when done; for actions that open no modal dialog. */
	static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs on the event thread without waiting; for actions that open a modal dialog. */
	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			final boolean[] ok = new boolean[1];
			edt(() -> ok[0] = condition.getAsBoolean());
			if (ok[0]) {
				return;
			}
			pause(50);
		}
		fail("timed out waiting for " + what);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The visible dialog with this title, once it shows. */
	static Dialog dialog(String title) {
		final Dialog[] found = new Dialog[1];
		await("dialog " + title, () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
					found[0] = (Dialog) w;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static void gone(Window w) {
		await("closing of " + w, () -> !w.isShowing());
	}

	/** Clicks the button with this text inside root, without waiting for what it opens. */
	static void click(Container root, String text) {
		AbstractButton b = find(root, AbstractButton.class, text);
		later(() -> b.doClick());
	}

	/** Clicks a button or menu item that is a field of owner. */
	static void press(Object owner, String field) {
		AbstractButton b = field(owner, field);
		later(() -> b.doClick());
	}

	/** Clicks a JOptionPane's button and waits for the pane to close. */
	static void answer(String title, String button) {
		Dialog d = dialog(title);
		click(d, button);
		gone(d);
	}

	static String text(Dialog d) {
		StringBuilder sb = new StringBuilder();
		collect(d, sb);
		return sb.toString();
	}

	private static void collect(Container c, StringBuilder sb) {
		for (Component k : c.getComponents()) {
			if (k instanceof javax.swing.JLabel) {
				sb.append(((javax.swing.JLabel) k).getText()).append('\n');
			}
			if (k instanceof JTextComponent) {
				sb.append(((JTextComponent) k).getText()).append('\n');
			}
			if (k instanceof Container) {
				collect((Container) k, sb);
			}
		}
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null
					|| (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T t = find((Container) c, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			boolean isStatic = owner instanceof Class;
			Field f = (isStatic ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(isStatic ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Approves the shared file chooser with this file once its dialog shows. */
	static void chooseFile(JFileChooser chooser, File f) {
		await("file chooser", () -> chooser.isShowing());
		edt(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** Types into the Connection Wizard and presses Connect; returns the wizard. */
	static Dialog connect(String host, int pPort, String user, String password) {
		press(mf, "menuFileConnect");
		Dialog wizard = dialog("Connection Wizard");
		edt(() -> {
			((JTextComponent) field(wizard, "dbTF")).setText(host);
			((JTextComponent) field(wizard, "portTF")).setText(String.valueOf(pPort));
			((JTextComponent) field(wizard, "sidTF")).setText(SID);
			((JTextComponent) field(wizard, "UserTF")).setText(user);
			((JTextComponent) field(wizard, "PwdTF")).setText(password);
		});
		press(wizard, "ConnectBT");
		return wizard;
	}

	/** A live connection to the test database, connecting through the wizard when there is none. */
	static dbInstance live() {
		for (Object o : mf.getConnectionList()) {
			dbInstance di = (dbInstance) o;
			if (di.isLive() && di.getUser().equals(USER)) {
				return di;
			}
		}
		gone(connect("localhost", port, USER, PASSWORD));
		return live();
	}

	static ViewletTab newDashboard(String name) {
		press(mf, "buttonNewDashboard");
		Dialog d = dialog("Enter Dashboard Name");
		edt(() -> ((JTextComponent) field(d, "folderNameTF")).setText(name));
		click(d, "OK");
		await("dashboard " + name, () -> mf.getCurrentDashboard() != null && name.equals(mf.getCurrentDashboard().getName()));
		return mf.getCurrentDashboard();
	}

	/**
	 * A new qlet through the Qlet Editor: name, live connection and SQL, then Apply. Returns the
	 * editor's dialog; the new qlet is the editor's data once its frame is added.
	 */
	static QletDialog editNewQlet(String name, Object connection, String sql) {
		dbInstance di = live();
		press(mf, "buttonQuery");
		QletDialog qd = mf.getPropertyEditor();
		await("qlet editor", () -> qd.isShowing());
		edt(() -> {
			JTable t = field(qd, "table");
			t.setValueAt(name, 0, 1);
			t.setValueAt(connection == null ? di : connection, 1, 1);
			((JTextComponent) field(qd, "queryTextArea")).setText(sql);
		});
		press(qd, "jButtonApply");
		return qd;
	}

	/** A new qlet whose query has run; the editor is closed afterwards. */
	static Qlet newQlet(String name, String sql) {
		QletDialog qd = editNewQlet(name, null, sql);
		await("frame of " + name, () -> selected() != null && name.equals(selected().toString()));
		Qlet q = selected();
		finished(q);
		edt(() -> qd.setVisible(false));
		return q;
	}

	static Qlet selected() {
		JInternalFrame f = mf.getCurrentDashboard().getSelectedFrame();
		return f == null ? null : ((TableFrame) f).getFrameData();
	}

	/** Waits until the qlet's query has run and its table shows the result's columns. */
	static void finished(Qlet q) {
		await("query of " + q, () -> q.getQueryModel() != null
				&& !q.getQueryModel().isQueryRunning()
				&& "FINISHED".equals(q.getQueryModel().getQueryStatus())
				&& q.getQueryTable().getColumnCount() == q.getQueryModel().getColumnCount()
				&& String.valueOf(q.getQueryTable().getColumnModel().getColumn(0).getHeaderValue())
						.endsWith(dbUtil.TextParser.toTitleCase(q.getQueryModel().getColumnName(0))));
	}

	/** Sets a property in a Qlet or Column Settings table, found by its name. */
	static void property(JTable table, java.util.Vector sequence, String name, Object value) {
		edt(() -> table.setValueAt(value, sequence.indexOf(name), 1));
	}

	static void select(Qlet q) {
		edt(() -> {
			try {
				q.getDisplayFrame().setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** A right-click on a cell of the qlet's table; returns the qlet's menu once it shows. */
	static javax.swing.JPopupMenu rightClick(Qlet q, int row, int col) {
		JTable t = q.getQueryTable();
		edt(() -> {
			java.awt.Rectangle r = t.getCellRect(row, col, true);
			t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_RELEASED,
					System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON3));
		});
		await("menu of " + q, () -> q.popup.isShowing());
		return q.popup;
	}

	/** Chooses the menu item with this text, without waiting for what it opens. */
	static void choose(Container menu, String text) {
		AbstractButton item = find(menu, AbstractButton.class, text);
		later(() -> item.doClick());
	}

	/** Closes every dashboard, answering No when one asks to be saved. */
	static void closeAll() {
		while (mf.getTabbedPane().getTabCount() > 0) {
			ViewletTab d = mf.getCurrentDashboard();
			boolean dirty = d.getDirty();
			press(mf, "Close");
			if (dirty) {
				answer("Save Dashboard Changes", "No");
			}
			await("close of " + d.getName(), () -> d.getScrollPaneID().getParent() == null);
		}
	}
}
