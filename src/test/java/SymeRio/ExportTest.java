/*
 * Exports a qlet's rows to an Excel file from the toolbar, the Run menu and the table's pop-up
 * menu, then reads each file back as an HSSF workbook. In this evaluation copy, an export holds
 * the header, the first fifteen rows and a closing trial message row. Cancelling the file chooser
 * must write nothing.
 */
package SymeRio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class ExportTest extends App {

	/** The first sheet once the file is complete, or null. */
	private static Sheet sheet(File f) {
		// Any failure, such as a file still being written, gives null, so callers can poll until
		// the workbook parses.
		try (FileInputStream in = new FileInputStream(f); HSSFWorkbook wb = new HSSFWorkbook(in)) {
			return wb.getSheetAt(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Runs the trigger and waits for the shared chooser, whose default file must be Items.xls in
	 * the user's home (the qlet's name). It then chooses the target file and waits until that file
	 * reads as a workbook.
	 */
	private static Sheet export(Runnable trigger, File f) {
		JFileChooser chooser = Global.fileChooser;
		trigger.run();
		await("export chooser", () -> chooser.isShowing());
		assertEquals(new File(Global.userHome, "Items.xls"), chooser.getSelectedFile());
		chooseFile(chooser, f);
		await("export to " + f, () -> sheet(f) != null);
		return sheet(f);
	}

	@Test
	void exportsTheHeaderAndAtMostFifteenRowsWithTheEvaluationMessage() throws Exception {
		File dir = Files.createTempDirectory("xls").toFile();
		newDashboard("Export");
		Qlet q = newQlet("Items", "select id, name from items order by id");
		select(q);

		Sheet s = export(() -> press(mf, "buttonExport"), new File(dir, "toolbar.xls"));
		assertEquals("ID", s.getRow(0).getCell(0).getStringCellValue());
		assertEquals("NAME", s.getRow(0).getCell(1).getStringCellValue());
		// Row 0 is the header, so data row n holds id n; row 15 is the fifteenth item.
		assertEquals(1, s.getRow(1).getCell(0).getNumericCellValue());
		assertEquals("item15", s.getRow(15).getCell(1).getStringCellValue());
		// The trial message follows the fifteen data rows, so the last row index is 16.
		assertEquals(Global.trialMsg, s.getRow(16).getCell(0).getStringCellValue());
		assertEquals(16, s.getLastRowNum());

		assertEquals(16, export(() -> press(mf, "menuRunExportExcel"), new File(dir, "menu.xls")).getLastRowNum());
		// Right-clicking cell 0,0 opens the table's pop-up menu, whose Export item must produce
		// the same sixteen-row file.
		assertEquals(16, export(() -> choose(rightClick(q, 0, 0), "Export"), new File(dir, "popup.xls")).getLastRowNum());

		// Cancel writes nothing
		press(mf, "buttonExport");
		await("export chooser", () -> Global.fileChooser.isShowing());
		edt(() -> Global.fileChooser.cancelSelection());
		await("cancel", () -> !Global.fileChooser.isShowing());
		assertFalse(new File(Global.userHome, "Items.xls").exists());
		// Only the three exports above exist in the directory, and the default Items.xls was never
		// written.
		assertEquals(3, dir.list().length);
	}
}
