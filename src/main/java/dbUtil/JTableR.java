/*
 * JTable subclass that styles cells per column. A Hashtable maps column names to CellSettings
 * (colors, fonts, band frequency, preferred width), and a shared defaultSettings applies when a
 * column has none or defers to the table defaults. prepareRenderer applies these on each paint.
 * Cells that a dbAdapter model reports as invisible get no renderer, and the custom renderer pane
 * turns that into a plain background fill. Editors come from an optional TableEditorModel, by
 * column then by row, before JTable's own, and any model change clears the width-applied flags so
 * widths are reapplied on the next paint.
 */
package dbUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

//------------------------------------------------------------------------

/**
 * An extension of JTable that allows for flexible display settings to be set
 * for rows or columns.
 */
public class JTableR extends JTable
{

    private Color backgroundColor = Color.lightGray;
    private Color rowColor = Color.yellow;
    private int rowFreq = 1;
    /**
     * Keyed by column name; prepareRenderer looks up the name of the view column being painted.
     */
    private Hashtable data = new Hashtable();
    private CellSettings defaultSettings = new CellSettings(new Color(238, 255, 230), new Color(255, 255, 204), Color.BLACK, Color.BLACK, new Font("Arial", Font.PLAIN, 12), new Font("Arial", Font.PLAIN, 12), 1, 0, true);

    /**
     * Constructor
     */
    public JTableR()
    {
	super();
    }

    /**
     * Constructor
     */
    public JTableR(TableModel tm)
    {
	super(tm);

	// Commits an edit in progress when the table loses focus instead of leaving the editor open.
	this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	// Preloads settings for one named column: fixed colors, 14-point fonts and a 450-pixel width,
	// with its own settings used rather than the table defaults.
	addColumnSettings("InfoCaptor Message", new CellSettings(Color.WHITE, Color.WHITE, Color.RED, Color.RED, new Font("Arial", Font.PLAIN, 14), new Font("Arial", Font.PLAIN, 14), 1, 450, false));
	this.setCellSelectionEnabled(true);
    }

    /**
     * Constructor
     */
    public JTableR(TableModel tm, TableColumnModel cm)
    {
	super(tm, cm);
    }

    /**
     * Constructor
     */
    public JTableR(TableModel tm, TableColumnModel cm, ListSelectionModel sm)
    {
	super(tm, cm, sm);
    }

    /**
     * Constructor
     */
    public JTableR(int rows, int cols)
    {
	super(rows, cols);
    }

    /**
     * Constructor
     */
    public JTableR(Vector rowData, Vector columnNames)
    {
	super(rowData, columnNames);
    }

    /**
     * Constructor
     */
    public JTableR(Object[][] rowData, Object[] colNames)
    {
	super(rowData, colNames);
    }

    protected TableEditorModel rm = null;

    /**
     * Constructor
     */
    public JTableR(TableModel tm, TableEditorModel rm)
    {
	super(tm, null, null);
	this.rm = rm;
    }

    /**
     * Set the editor model.
     * @param rm  TableEditorModel
     * @see #getRowEditorModel
     */
    public void setRowEditorModel(TableEditorModel rm)
    {
	this.rm = rm;
    }

    /**
     * Return the current TableEditorModel.
     * @see #setRowEditorModel
     */
    public TableEditorModel getRowEditorModel()
    {
	return rm;
    }

    /**
     * Return the cell editor at row, col.
     * Before checking for the usual editor,
     * check to see if a column or row editor has been set
     * using the TableEditorModel class.
     */
    @Override
    public TableCellEditor getCellEditor(int row, int col)
    {
	TableCellEditor tmpEditor = null;
	// A column editor, when the column map exists and holds one for col, wins over a row editor;
	// with neither, JTable picks by column class.
	if (rm != null)
	{
	    if (rm.isColumnEditorDefined())
	    {
		tmpEditor = rm.getColumnEditor(col);
	    }
	    if (tmpEditor == null)
		{
		tmpEditor = rm.getEditor(row);
	    }
	}
	if (tmpEditor != null)
	{
	    return tmpEditor;
	}
	return super.getCellEditor(row, col);

    }

    public CellSettings getTableDefaultSettings()
    {
	return defaultSettings;
    }

    public CellSettings getCellSettings(int rowIndex, int colIndex)
    {
	// Looks up by the model's column name at colIndex and falls back to defaultSettings when
	// nothing is stored or the stored settings defer to the table defaults.
	CellSettings cs = (CellSettings)data.get(this.getModel().getColumnName(colIndex));
	if (cs == null)
	{
	    cs = defaultSettings;
	}
	else
	{
	    if (cs.useTableDefaults())
	    {
		cs = defaultSettings;
	    }
	}
	return cs;
    }

    /**
     * Prepare the renderer for a specific column.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer,
	    int rowIndex, int vColIndex)
    {

    TableModel model = this.getModel();
    // A dbAdapter model can mark cells invisible; returning null then makes CTCellRendererPane
    // fill the cell with the table background instead of painting a renderer.
    if(model instanceof dbAdapter)
    {
    dbAdapter dbmod = ((dbAdapter)model);
    boolean ovisible = dbmod.getVisibleModelEvent().isCellVisible(this, rowIndex, vColIndex);
    if (!ovisible)
    {
	return null;
    }
    }
	Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
	Object value = getValueAt(rowIndex, vColIndex);
	// A Color value is shown as a swatch: the renderer's background becomes that color and no
	// column styling is applied.
	if (value instanceof Color)
	{
	    c.setBackground((Color)value);
	    return c;
	}

	CellSettings cs = (CellSettings)data.get(this.getColumnName(vColIndex));
        if (cs == null)
	{
	    cs = defaultSettings;
        }

	// Width is pushed to the column once per CellSettings and then flagged; resizeAllColumns
	// clears the flag so the next paint reapplies it, and a width of 0 leaves the column alone.
	if ((cs.getColumnWidth() != 0) && (!cs.getWidthSet()))
	{
	    //set column widths for first time for this specific column
	    getColumnModel().getColumn(vColIndex).setPreferredWidth(cs.getColumnWidth());
	    cs.setWidthSet(true);
	}



	// The swap to table defaults happens after the width step, so a column that defers to the
	// defaults still gets its own width.
	if (cs.useTableDefaults())
	{
	    cs = defaultSettings;
	}

	//since selected rows should paint on top of unselected rows
	//we need to set unselected rows here, and override the selections later
	if (!isCellSelected(rowIndex, vColIndex))
	{
	    // Bands rows in groups: with frequency 1, rows 0, 2 and 4 take the second color set; with
	    // frequency 2, rows 0, 3 and 6 do; every other row takes the first set.
	    if (rowIndex % (cs.getColor2Frequency() + 1) == 0)
	    {
		c.setBackground(cs.getColor2());
		c.setForeground(cs.getDataColor2());
		c.setFont(cs.getRowFont());
	    }
	    else
	    {
		c.setBackground(cs.getColor1());
		c.setForeground(cs.getDataColor1());
		c.setFont(cs.getBackgroundFont());
	    }
	}
	else
	{
	    // Selected cells get a fixed dark blue background and white text; their font is left as
	    // the renderer set it.
	    c.setBackground(Color.BLUE.darker().darker());
	    c.setForeground(Color.WHITE);
	    }
	return c;
    }
    //prepareRenderer

    /**
     * Get the default renderer for a particular column
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
	// The renderer follows the runtime class of each cell's value, so a Font or Color in a column
	// of mixed values gets the default renderer registered for that class; null values fall back
	// to the column's renderer.
	Object value = getValueAt(row, column);
	if (value != null)
	{
	    return getDefaultRenderer(value.getClass());
	}
	else
	{
	    return super.getCellRenderer(row, column);
	}
    }

    /**
     * Use our custom UI
     */
    @Override
    public void updateUI()
    {
	super.updateUI();
	// Runs on every look-and-feel change, so the custom UI replaces the one that super.updateUI
	// just installed.
	setUI(new CTTableUI());
    }

    public void setRowColor(Color pColor)
    {
	rowColor = pColor;
    }

    public void setColumnColor(Color pColor)
    {
	backgroundColor = pColor;
    }

    public void setColumnAttributes(String pColName,
	    Color pBackgroundColor,
	    Color pRowColor,
	    Color pDefaultFontColor,
	    Color pRowFontColor,
	    Font pFont,
	    Font pRowFont,
	    int pRowFreq,
	    int pWidth,
	    boolean pUseDefaults)
    {
	// This reserved name edits defaultSettings in place and always sets the defaults flag, so
	// pUseDefaults is ignored here.
	if (pColName.equals("$TABLE$DEFAULTS$"))
	{
	    defaultSettings.setSettings(pBackgroundColor,
				      pRowColor,
				      pDefaultFontColor,
				      pRowFontColor,
				      pFont,
				      pRowFont,
				      pRowFreq,
				      pWidth,
				      true);
	}
	else
	{

	    // An existing entry is updated in place, so every holder of that CellSettings sees the
	    // change.
	    CellSettings cs = (CellSettings)data.get(pColName);
	    if (cs == null)
	    {
		addColumnSettings(pColName, new CellSettings(pBackgroundColor,
							     pRowColor,
							     pDefaultFontColor,
							     pRowFontColor,
							     pFont,
							     pRowFont,
							     pRowFreq,
							     pWidth,
							     pUseDefaults));
	    }
	    else
	    {
		cs.setSettings(pBackgroundColor,
				    pRowColor,
				    pDefaultFontColor,
				    pRowFontColor,
				    pFont,
				    pRowFont,
				    pRowFreq,
				    pWidth,
				    pUseDefaults);
	    }
	}
    }

    public void setDisplayAttributes(Color pRowColor, Color pBackgroundColor, int pRowFreq, int pRowSpan)
    {
	this.rowColor = pRowColor;
	this.backgroundColor = pBackgroundColor;
	this.rowFreq = pRowFreq;

    }

    public void addColumnSettings(String pColumn, CellSettings pSettings)
    {
	data.put(pColumn, pSettings);
    }

    public void removeColumnSettings(String pColumn)
    {
	data.remove(pColumn);
    }

    public CellSettings getSettings(String pColumn)
    {
	return (CellSettings)data.get(pColumn);
    }

    public void resizeAllColumns()
    {
	// JTable's constructor calls setModel, which calls tableChanged before this class's field
	// initializers run, so data can still be null at that point.
	if (data == null)
	{
	    return;
	}
	else
	{
	    Iterator colIter = data.values().iterator();
	    while (colIter.hasNext())
	    {
		CellSettings tcs = (CellSettings)colIter.next();
		tcs.setWidthSet(false);
	    }
	}
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
	// Widths are reset before super.tableChanged so that the repaint that follows reapplies them
	// to the possibly changed columns.
	resizeAllColumns();
	log.put("jtable: " + this.getName() + " table change event");
	if(this.getModel() instanceof dbAdapter){
	  log.put(((dbAdapter)this.getModel()).getQueryStatus());
	}
	super.tableChanged(e);
        log.put("jtable: " + this.getName() + "  table change event 2");
    }

    /**
     * UI Class Definition
     */
    private static class CTTableUI extends BasicTableUI
    {
	CTTableUI()
	{
	    super();
	}

	/**
	 * Use our custom CellRendererPane
	 */
	@Override
	public void installUI(JComponent c)
	{
	    super.installUI(c);
	    // Swaps BasicTableUI's renderer pane for one that skips validation and repaint requests;
	    // the old pane is removed first so the table holds only one.
	    c.remove(rendererPane);
	    rendererPane = new CTCellRendererPane();
	    c.add(rendererPane);
	}
    }
    //TableUI

    /**
     * Don't allow the renderer to do validate/repaint/etc.
     */
    private static class CTCellRendererPane extends CellRendererPane
    {

	CTCellRendererPane()
	{
	    super();
	}
	private Rectangle tmpRect = new Rectangle();

	@Override
	public void repaint()
	{
	    // Repaint requests from renderers placed in this pane are dropped; painting happens only
	    // through paintComponent.
	    return;
	}

	@Override
	public void repaint(int x, int y, int width, int height)
	{
	    return;
	}

	@Override
	public void paintComponent(Graphics g, Component c, Container p,
		int x, int y, int w, int h,
		boolean shouldValidate)
	{
	    if (c == null)
	    {
		// A null component, as prepareRenderer returns for invisible cells, paints just the
		// parent's background over the cell and then restores the previous color.
		if (p != null)
		{
		    Color oldColor = g.getColor();
		    g.setColor(p.getBackground());
		    g.fillRect(x, y, w, h);
		    g.setColor(oldColor);
		}
		return;
	    }

	    // The renderer is reparented here when needed so it paints as a child of this pane.
	    if (c.getParent() != this)
	    {
		this.add(c);
	    }
	    c.setBounds(x, y, w, h);
	    //validation of the renderer is always skipped
	    shouldValidate = false;
	    if (shouldValidate)
	    {
		c.validate();
	    }

	    boolean wasDoubleBuffered = false;
	    // Double buffering is switched off for the paint so the renderer draws straight into g,
	    // and is restored afterwards.
	    JComponent jc = (c instanceof JComponent) ? (JComponent)c : null;
	    if (jc != null && jc.isDoubleBuffered())
	    {
		wasDoubleBuffered = true;
		jc.setDoubleBuffered(false);
	    }

	    // Saves the current clip into the reused tmpRect, narrows the clip to the cell and moves
	    // the origin to the cell's corner for the paint; both changes are undone before returning.
	    Rectangle clip = g.getClipBounds(tmpRect);
	    g.clipRect(x, y, w, h);
	    g.translate(x, y);
	    c.paint(g);
	    g.translate(-x, -y);
	    g.setClip(clip.x, clip.y, clip.width, clip.height);

	    if (wasDoubleBuffered)
	    {
		jc.setDoubleBuffered(true);
	    }
	    // Parks the renderer at zero size outside the visible area once it has been painted.
	    c.setBounds(-w, -h, 0, 0);
	}
    }
    //CTCellRenderPane
}	//JTableR
