/*
 * Exports a JTable to an .xls workbook. The parent, file chooser and limit settings are static and
 * shared by every call, so they must be set before excelOutput is used. excelOutput first lets the
 * user confirm or change the proposed file. It then writes the column names in sheet row 0 and the
 * table rows from sheet row 1. Numbers go in as numeric cells and every other value as text.
 */
package dbUtil;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes a table to an Excel (.xls) file: a header row, then the rows. While limited, only the
 * first rows are written, followed by the limit message in a row of its own.
 */
public class ExportData
{
    /**
     * setLimits changes only this flag, so the row count and message from the last
     * setLimitParameters call stay in effect.
     */
    private static boolean limited;
    private static int limitRows;
    private static String limitMessage;
    private static JFileChooser fileChooser;
    private static Component parent;

    public static void setLimitParameters(boolean pLimited, int pRows, String pMessage)
    {
	limited = pLimited;
	limitRows = pRows;
	limitMessage = pMessage;
    }

    public static void setLimits(boolean pLimited)
    {
	limited = pLimited;
    }

    public static void setFileChooser(JFileChooser pChooser)
    {
	fileChooser = pChooser;
    }

    public static void setParent(Component pParent)
    {
	parent = pParent;
    }

    /**
     * Proposes pFile in the save dialog; cancelling writes nothing.
     */
    public static void excelOutput(JTable pTable, File pFile)
    {
	fileChooser.setSelectedFile(pFile);
	// A cancelled or closed dialog returns before any workbook is created.
	if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
	{
	    return;
	}
	File outFile = fileChooser.getSelectedFile();
	HSSFWorkbook workbook = new HSSFWorkbook();
	Sheet sheet = workbook.createSheet();
	int cols = pTable.getColumnCount();
	Row header = sheet.createRow(0);
	for (int j = 0; j < cols; j++)
	{
	    header.createCell(j).setCellValue(pTable.getColumnName(j));
	}
	int rows = pTable.getRowCount();
	// For example, with limitRows 100 and a 250-row table, table rows 0 to 99 go into sheet rows 1
	// to 100.
	if (limited && rows > limitRows)
	{
	    rows = limitRows;
	}
	for (int i = 0; i < rows; i++)
	{
	    Row row = sheet.createRow(i + 1);
	    for (int j = 0; j < cols; j++)
	    {
		Object value = pTable.getValueAt(i, j);
		// A null value is written as the text "null", because String.valueOf is used.
		if (value instanceof Number)
		    row.createCell(j).setCellValue(((Number)value).doubleValue());
		else
		    row.createCell(j).setCellValue(String.valueOf(value));
	    }
	}
	if (limited)
	{
	    // The message row is added whenever limiting is on, even for short tables: with 30 rows
	    // and a limit of 100, it lands in sheet row 31.
	    sheet.createRow(rows + 1).createCell(0).setCellValue(limitMessage);
	}
	try
	{
	    FileOutputStream out = new FileOutputStream(outFile);
	    workbook.write(out);
	    out.close();
	    workbook.close();
	    log.put("ExportData: exported " + rows + " rows to " + outFile);
	}
	catch (IOException e)
	{
	    // A write failure is only printed, and nothing is logged.
	    e.printStackTrace();
	}
    }
}
