/*
 * Drives the Connection Wizard end to end against a running database. It covers refused logins,
 * the two lists a good connection lands in, handing a connection to the main window, and
 * disconnecting. It also covers importing entries scanned from a tnsnames file and deleting them
 * again. Components are reached through the wizard's field names, so renaming a field in the
 * wizard means changing the string here too.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import dbUtil.dbInstance;

import java.awt.Dialog;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class ConnectionTest extends App {

	@Test
	void connectSelectAndDisconnectThroughTheWizard() throws Exception {
		// a wrong password and a closed port leave the wizard open with the driver's message
		gone(connect("localhost", port, USER, PASSWORD));
		// The first connect uses good credentials and must close its wizard. This second one
		// reopens the wizard with a bad password so the driver's refusal text can be read from the
		// status area.
		Dialog wizard = connect("localhost", port, USER, "wrong");
		JTextComponent status = field(wizard, "StatusTA");
		await("refusal", () -> status.getText().contains("Wrong user name or password"));
		// Binding to port 0 makes the system pick a free port. Closing the socket at once leaves a
		// port that nothing listens on, so the next attempt is refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		edt(() -> ((JTextComponent) field(wizard, "portTF")).setText(String.valueOf(closedPort)));
		press(wizard, "ConnectBT");
		await("closed port", () -> status.getText().contains("Connection refused"));
		// A failed attempt must leave the wizard showing so the user can correct the fields and
		// try again.
		assertTrue(wizard.isShowing());

		// the good connection is in both lists
		JList live = field(wizard, "LiveConnectionList");
		JList all = field(wizard, "OldConnectionList");
		// The url joins host, port and SID with colons; with port 1521 and SID ORCL this would be
		// localhost:1521:ORCL.
		String url = "localhost:" + port + ":" + SID;
		dbInstance di = App.live();
		assertEquals(url, di.getDbUrl());
		assertTrue(((DefaultListModel) live.getModel()).contains(di));
		assertTrue(((DefaultListModel) all.getModel()).contains(di));

		// Select hands the live connection on, DisConnect closes it
		edt(() -> live.setSelectedValue(di, false));
		// Select closes the wizard and makes this exact instance the last connection of the main
		// window's connection wizard, which assertSame checks by identity.
		press(wizard, "jButtonSelect");
		gone(wizard);
		assertSame(di, ((dbUtil.dbConnection) field(mf, "connectionWizard")).getLastConnection());
		// The menu must show the same dialog object again, since the code below keeps using the
		// earlier wizard and list references.
		press(mf, "menuFileConnect");
		dialog("Connection Wizard");
		edt(() -> live.setSelectedValue(di, false));
		press(wizard, "DisConnectBT");
		// Disconnect closes the session and drops it from the live list, but it stays in the full
		// list checked next so it can be reconnected.
		await("disconnect", () -> !di.isLive() && !((DefaultListModel) live.getModel()).contains(di));
		assertTrue(((DefaultListModel) all.getModel()).contains(di));
		click(wizard, "Close");
		gone(wizard);
	}

	@Test
	void scanAddsEachTnsEntryOnceAndDeleteRemovesIt() throws Exception {
		// Holds two entries, one addressed by SID and one by SERVICE_NAME, plus a comment line
		// whose HOST must not become an entry.
		File tns = File.createTempFile("tnsnames", ".ora");
		Files.writeString(tns.toPath(), "# a comment (HOST = ignored)\n"
				+ "ORCL =\n  (DESCRIPTION =\n    (ADDRESS = (PROTOCOL = TCP)(HOST = dbhost)(PORT = 1521))\n"
				+ "    (CONNECT_DATA = (SID = ORCL))\n  )\n"
				+ "SALES =\n  (DESCRIPTION =\n    (ADDRESS = (PROTOCOL = TCP)(HOST = saleshost)(PORT = 1522))\n"
				+ "    (CONNECT_DATA = (SERVICE_NAME = sales.example))\n  )\n");
		press(mf, "menuFileConnect");
		Dialog wizard = dialog("Connection Wizard");
		JList all = field(wizard, "OldConnectionList");
		// The file is scanned twice so that the uniqueness checks below prove a rescan adds no
		// duplicates.
		for (int scan = 0; scan < 2; scan++) {
			press(wizard, "jButtonScan");
			// The parser's chooser is read from its static field and may not exist until the scan
			// has started, so the test waits for it.
			await("tns chooser", () -> field(dbUtil.TnsParser.class, "fileChooser") != null);
			chooseFile(field(dbUtil.TnsParser.class, "fileChooser"), tns);
			await("tns entries", () -> urls(all).contains("saleshost:1522:sales.example"));
		}
		String urls = urls(all);
		// Equal first and last positions mean the url does not occur twice; the SERVICE_NAME entry
		// shows as saleshost:1522:sales.example.
		assertEquals(urls.indexOf("dbhost:1521:ORCL"), urls.lastIndexOf("dbhost:1521:ORCL"), urls);
		assertEquals(urls.indexOf("saleshost:1522:sales.example"), urls.lastIndexOf("saleshost:1522:sales.example"), urls);
		assertFalse(urls.contains("ignored"));

		// a file that cannot be opened is reported, and nothing is added
		press(wizard, "jButtonScan");
		// Choosing a path that does not exist must raise an error box and leave the list
		// unchanged.
		chooseFile(field(dbUtil.TnsParser.class, "fileChooser"), new File(tns.getPath() + ".missing"));
		answer("Scan TnsNames", "OK");
		assertEquals(urls, urls(all));

		// The number of space-separated urls minus one is the index of the last entry, which is
		// the sales entry added last.
		edt(() -> all.setSelectedIndex(urls(all).split(" ").length - 1));
		press(wizard, "jButtonDeleteTns");
		await("delete", () -> !urls(all).contains("saleshost"));
		// After the delete, the wizard's list and the main window's connection list must still
		// hold the same number of entries.
		assertEquals(all.getModel().getSize(), mf.getConnectionList().size());
		click(wizard, "Close");
		gone(wizard);
	}

	/**
	 * Joins each entry's url with single spaces and trims the trailing one, so an empty list gives
	 * an empty string. Every element must be a dbInstance.
	 */
	private static String urls(JList list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			sb.append(((dbInstance) list.getModel().getElementAt(i)).getDbUrl()).append(' ');
		}
		return sb.toString().trim();
	}
}
