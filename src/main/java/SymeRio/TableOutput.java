/*
 * Produces table output from the static table and qlet fields, turning the Qlet's colours into
 * quoted CSS rgb() strings and writing the markup to the log.
 */
package SymeRio;

import dbUtil.JTableR;
import dbUtil.log;

import java.awt.Color;

public class TableOutput
{

	/**
	 * Both statics must be set before generateOutput, which reads them without a null check.
	 */
	public static JTableR table;
	public static Qlet qlet;

	public static String getHTMLColor(Color pColor)
	{
		// The surrounding double quotes are included, so a colour of 255, 255, 201 becomes
		// "rgb(255,255,201)" with its quotes, ready to follow an attribute's equals sign.
		return "\"rgb(" + pColor.getRed() + "," + pColor.getGreen() + "," + pColor.getBlue() + ")\"";
	}

	public void generateOutput()
	{
		int rows = table.getRowCount();
		int cols = table.getColumnCount();

		String gridC = getHTMLColor(qlet.getGridColor());
		String row1BgColor = getHTMLColor(qlet.getBackgroundColor());
		String row1FgColor = getHTMLColor(qlet.getRowColor());
		String row2BgColor = getHTMLColor(qlet.getDataFontColor());
		String row2FgColor = getHTMLColor(qlet.getRowFontColor());
		String headerBgColor = getHTMLColor(qlet.getHeaderBackgroundColor());
		String headerFgColor = getHTMLColor(qlet.getHeaderFontColor());

		log.put("<table>");
		for(int i = 0; i < rows; i++)
		{
			log.put("<tr  bgcolor=" + row1BgColor + ">");
			for(int j = 0; j < cols; j++)
			{

			}
		}
	}
}
