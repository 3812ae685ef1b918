package dbUtil;

import java.awt.Color;
import java.awt.Font;

/**
 * The look of one JTableR column: colours and fonts for row 1 and row 0, how often row 0 comes
 * round, the preferred width and whether the table defaults are used instead.
 */
public class CellSettings
{
    private Color color1, color2, dataColor1, dataColor2;
    private Font backgroundFont, rowFont;
    private int color2Frequency, columnWidth;
    private boolean useTableDefaults;
    // set once the width has been applied to the column
    private boolean widthSet;

    public CellSettings(Color pColor1, Color pColor2, Color pDataColor1, Color pDataColor2,
	    Font pBackgroundFont, Font pRowFont, int pColor2Frequency, int pColumnWidth, boolean pUseTableDefaults)
    {
	setSettings(pColor1, pColor2, pDataColor1, pDataColor2, pBackgroundFont, pRowFont,
		    pColor2Frequency, pColumnWidth, pUseTableDefaults);
    }

    public void setSettings(Color pColor1, Color pColor2, Color pDataColor1, Color pDataColor2,
	    Font pBackgroundFont, Font pRowFont, int pColor2Frequency, int pColumnWidth, boolean pUseTableDefaults)
    {
	color1 = pColor1;
	color2 = pColor2;
	dataColor1 = pDataColor1;
	dataColor2 = pDataColor2;
	backgroundFont = pBackgroundFont;
	rowFont = pRowFont;
	color2Frequency = pColor2Frequency;
	columnWidth = pColumnWidth;
	useTableDefaults = pUseTableDefaults;
    }

    public Color getColor1()
    {
	return color1;
    }

    public Color getColor2()
    {
	return color2;
    }

    public Color getDataColor1()
    {
	return dataColor1;
    }

    public Color getDataColor2()
    {
	return dataColor2;
    }

    public Font getBackgroundFont()
    {
	return backgroundFont;
    }

    public Font getRowFont()
    {
	return rowFont;
    }

    public int getColor2Frequency()
    {
	return color2Frequency;
    }

    public int getColumnWidth()
    {
	return columnWidth;
    }

    public boolean useTableDefaults()
    {
	return useTableDefaults;
    }

    public boolean getWidthSet()
    {
	return widthSet;
    }

    public void setWidthSet(boolean pWidthSet)
    {
	widthSet = pWidthSet;
    }
}
