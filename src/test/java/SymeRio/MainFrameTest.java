/*
 * Checks the main window right after start-up: the menu bar, the toolbar, the kept licence answer
 * and the unregistered state. It then creates a named dashboard tab and checks that cancelling the
 * name prompt adds nothing. Finally it works the Log Details dialog's toggle and Clear buttons and
 * shows that logged text reaches it.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import dbUtil.log;

import java.awt.Dialog;
import java.io.File;

import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class MainFrameTest extends App {

	@Test
	void startsThroughTheLicencePromptIntoTheMainWindow() {
		JMenuBar bar = mf.getJMenuBar();
		assertEquals("File Edit Run Help", bar.getMenu(0).getText() + " " + bar.getMenu(1).getText() + " "
				+ bar.getMenu(2).getText() + " " + bar.getMenu(3).getText());
		assertTrue(((javax.swing.JToolBar) field(mf, "toolBar")).isShowing());
		// the licence answer is kept, the copy stays unregistered
		assertEquals(9, Global.thisData.getAgreed());
		assertTrue(new File(Global.getThisDataFile()).exists());
		assertEquals(0, Global.thisData.v());
		// The register button stays visible while the copy is unregistered.
		assertTrue(((javax.swing.JButton) field(mf, "buttonRegister")).isVisible());
	}

	@Test
	void newDashboardOpensANamedTabWithDashboardSettings() {
		ViewletTab d = newDashboard("Sales");
		assertEquals("Sales", mf.getTabbedPane().getTitleAt(mf.getTabbedPane().getSelectedIndex()));
		assertEquals("VLET", d.getSettings().getDataType());
		assertEquals("Sales", d.getSettings().toString());
		// A new dashboard has no file name until it is saved.
		assertEquals("", d.getFileName());
		// Cancel in the name prompt adds nothing
		int tabs = mf.getTabbedPane().getTabCount();
		press(mf, "buttonNewDashboard");
		Dialog prompt = dialog("Enter Dashboard Name");
		click(prompt, "Cancel");
		gone(prompt);
		assertEquals(tabs, mf.getTabbedPane().getTabCount());
	}

	@Test
	void displayLogShowsTheCollectedLogAndItsButtonsWork() {
		press(mf, "menuRunDisplayLog");
		Dialog logScreen = dialog("Log Details");
		JTextComponent logText = field(logScreen, "logText");
		JToggleButton toggle = field(logScreen, "jToggleButtonLog");
		// The toggle's selected state mirrors the log status. When logging is off, the button is
		// clicked by its "Log Disabled" label to turn it on.
		assertEquals(log.getLogStatus(), toggle.isSelected());
		if (!log.getLogStatus()) {
			click(logScreen, "Log Disabled");
			await("logging on", () -> log.getLogStatus());
		}
		assertEquals("Log Enabled", toggle.getText());
		click(logScreen, "Clear");
		await("cleared", () -> logText.getText().isEmpty());
		click(logScreen, "Close");
		gone(logScreen);

		newDashboard("Logged");
		// The menu must show the same dialog object again, since logText from its first showing is
		// read below.
		press(mf, "menuRunDisplayLog");
		dialog("Log Details");
		// Text logged while the dashboard was created appears in the dialog, and the log buffer is
		// empty afterwards.
		assertTrue(logText.getText().contains("JTSP: adding the component"), logText.getText());
		assertEquals("", log.slog.toString());
		// Clicking the button by its "Log Enabled" label turns logging off and flips the label
		// back.
		click(logScreen, "Log Enabled");
		await("logging off", () -> !log.getLogStatus());
		assertEquals("Log Disabled", toggle.getText());
		click(logScreen, "Close");
		gone(logScreen);
	}
}
