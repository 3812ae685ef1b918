/*
 * Runs the main window's close operations with a live connection and checks what they leave
 * behind. The connection ends closed, exactly one log file is written, and the connection list
 * file reads back through dbDriver with the user kept and no live session.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import dbUtil.dbDriver;
import dbUtil.dbInstance;

import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ExitTest extends App {

	@Test
	void exitWritesTheConnectionListAndTheLogThenShowsTheEvaluationReminder() throws Exception {
		dbInstance di = live();
		File list = new File(Global.userHome, "all_connections.dat");
		// Old copies are removed first so the existence and count checks reflect only this exit.
		list.delete();
		File work = new File(Global.userDir);
		for (File f : work.listFiles((dir, name) -> name.endsWith(".log"))) {
			f.delete();
		}
		// Started through later because the close operations raise the evaluation reminder, which
		// answer then dismisses.
		later(() -> mf.closeOperations());
		answer("UnRegistered: Evaluation Mode", "No");
		assertFalse(di.isLive());
		assertEquals(1, work.listFiles((dir, name) -> name.endsWith(".log")).length);

		// the list is read back at the next start
		Vector read = new dbDriver("oracle.jdbc.driver.OracleDriver").readAllConnections(list.getPath());
		// The read-back list must keep the main window's order, since the instance is found by its
		// index there.
		dbInstance back = (dbInstance) read.get(mf.getConnectionList().indexOf(di));
		assertEquals(di.getDbUrl(), back.getDbUrl());
		assertEquals(USER, back.getUser());
		assertFalse(back.isLive());
	}
}
