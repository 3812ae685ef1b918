/*
 * Checks the Help menu and registration. Each help item and each purchase action must pass one
 * target to the system's document opener. Registration codes that are blank, too short or wrong
 * must be refused, and About must report the demo licence.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class HelpTest extends App {

	@Test
	void helpItemsAndPurchaseHandTheirTargetToTheDocumentOpener() throws Exception {
		// the rundll32 stand-in hands its target to xdg-open; this one, first on the PATH, notes it
		File bin = new File(System.getenv("PATH").split(File.pathSeparator)[0]);
		bin.mkdirs();
		File opened = new File(bin, "opened.txt");
		opened.delete();
		File xdgOpen = new File(bin, "xdg-open");
		Files.writeString(xdgOpen.toPath(), "#!/bin/sh\necho \"$*\" >> '" + opened + "'\n");
		xdgOpen.setExecutable(true);

		press(mf, "menuHelpContents");
		await("contents", () -> lines(opened).size() == 1);
		press(mf, "menuHelpGettingStarted");
		await("getting started", () -> lines(opened).size() == 2);
		press(mf, "menuHelpTutorial");
		await("tutorial", () -> lines(opened).size() == 3);
		press(mf, "buttonRegister");
		await("purchase", () -> lines(opened).size() == 4);
		press(mf, "menuHelpRegister");
		Dialog rd = dialog("Registration Information");
		click(rd, "Buy Now");
		await("buy now", () -> lines(opened).size() == 5);
		click(rd, "Close");
		gone(rd);
		// The order of lines follows the order of the presses; Purchase and Buy Now both open the
		// purchase url.
		assertEquals(List.of("user-guide.htm", "dashboard-getting-started.htm",
				"http://www.dashboard-vendor.example/dashboard-tutorial.htm", Global.pUrl, Global.pUrl), lines(opened));
	}

	/**
	 * Gives an empty list while the file is missing or unreadable, so the awaits keep polling.
	 */
	private static List<String> lines(File f) {
		try {
			return f.exists() ? Files.readAllLines(f.toPath()) : List.of();
		} catch (Exception e) {
			return List.of();
		}
	}

	@Test
	void registerRefusesBadCodesAndAboutShowsTheEvaluationLicence() {
		press(mf, "menuHelpRegister");
		Dialog rd = dialog("Registration Information");
		// The generated user key must be lowercase letter and digit pairs in dash-separated groups
		// of two pairs, optionally ending in one pair.
		assertTrue(((JTextComponent) field(rd, "userKeyTF")).getText().matches("([a-z][0-9][a-z][0-9]-)+([a-z][0-9])?"));
		assertEquals("Not Registered.", ((JLabel) field(rd, "jLabelRegister")).getText());
		JTextComponent code = field(rd, "regCodeTF");
		// A blank code and a code that is too short are both turned away with the "invalid or
		// blank" message.
		for (String bad : new String[] { "", "ABCD-EFGH" }) {
			edt(() -> code.setText(bad));
			click(rd, "Validate");
			assertTrue(text(dialog("Invalid Registration Code")).contains("invalid or blank"));
			answer("Invalid Registration Code", "OK");
		}
		// A code that is long enough gets the other message, and the copy stays unregistered.
		edt(() -> code.setText("ABCD-EFGH-IJKL-MNOP-QRS-TUV"));
		click(rd, "Validate");
		assertTrue(text(dialog("Invalid Registration Code")).contains("The Registration code is invalid."));
		answer("Invalid Registration Code", "OK");
		assertEquals(0, Global.thisData.v());
		assertEquals("Not Registered.", ((JLabel) field(rd, "jLabelRegister")).getText());
		click(rd, "Close");
		gone(rd);

		press(mf, "menuHelpAbout");
		Dialog about = dialog("About");
		// The version label carries two trailing spaces.
		assertEquals("Version : 2.2  ", ((JLabel) field(about, "labelVersion")).getText());
		assertEquals("License Type : Demo (Restricted Use)", ((JTextComponent) field(about, "infoTF")).getText());
		click(about, "OK");
		gone(about);
	}
}
