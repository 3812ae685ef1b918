/*
 * Shows one saved SQL query as a Swing table inside a TableFrame, together with the display
 * settings, column settings and drill-down menu that belong to it. Settings live in qpValues,
 * which is read by position against the property names from QletSettings, so property access goes
 * through getPropertyValue and setPropertyValue. createInFrame builds everything in order:
 * addQueryTable creates the dbAdapter model and JTableR, the column and qlet-wide looks are
 * applied, saved size and location are restored, and the popup menu is attached. getModifiedSql
 * picks the SQL to run (a pending drill query, the plain query, or the parameter editor's result)
 * and records the choice in qletStatus. Only queryStr, qpValues, colDetails, qletSize and
 * qletLocation are serialized, so the Swing objects and the connection must be rebuilt after
 * loading.
 */
package SymeRio;

import dbUtil.ExportData;
import dbUtil.JTableR;
import dbUtil.TextParser;
import dbUtil.dbAdapter;
import dbUtil.dbInstance;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

public class Qlet implements Serializable, TableModelListener {

	/**
	 * Copies references only, so both qlets share the same qpValues Vector and a setPropertyValue
	 * on one is seen by the other. colDetails, saved size and location and all Swing fields are
	 * left at their defaults, so the copy needs createInFrame before it can be shown.
	 */
	public Qlet(Qlet oldQlet) {
		qpValues = oldQlet.qpValues;
		queryStr = oldQlet.queryStr;
		dbConnection = oldQlet.dbConnection;
		parent = oldQlet.parent;
	}

	/**
	 * Saved qlets are read back through Java serialization, so changing this value makes earlier
	 * saved instances fail to load.
	 */
	static final long serialVersionUID=999999999999990100L;
	private String queryStr;
	/**
	 * Everything marked transient here is rebuilt at runtime and is null or false right after
	 * deserialization.
	 */
	private transient TableFrame displayFrame;
	private transient Connection dbConnection;
	
	transient dbAdapter queryModel;
	private transient JTableR queryTable;
	private transient JPanel queryPanel;

	transient MainFrame parent;
	public transient JPopupMenu popup;
	public transient JMenu subPopup;
	private transient ActionListener menuListener;

	/**
	 * Filled by saveSettings from the live frame and applied by loadSettings; both are serialized
	 * so a frame reopens where it was.
	 */
	private Dimension qletSize;
	private Point qletLocation;
	private transient Point clickLocation;

	/**
	 * Set by setAlternateQuery and cleared by the next getModifiedSql, so an alternate query is
	 * used for exactly one run.
	 */
	private transient boolean altUseFlag;
	private transient boolean parameterApplied;
	private transient String altQuery;
	private transient int selectedRowIndex, selectedColIndex;
	private transient ColumnPropertyValues selectedColumnValues;

	/**
	 * Index i holds the value of the property named at index i of
	 * QletSettings.getQletPropertyNamesVector(); the two vectors must stay aligned and this one at
	 * least as long.
	 */
	private Vector qpValues;

	/**
	 * One of DRILL_RUN, NOPARAM_RUN, PARAM_RUN or NO_RUN, set by getModifiedSql;
	 * refreshQletDisplay and addQueryTable skip running on NO_RUN.
	 */
	private transient String qletStatus;

	private transient String clickCellValue;
	private transient String moreDetails;
	private transient String runtimeDisplay = "";

	// Popup menu itmes
	private transient JMenuItem editMenuItem, refreshMenuItem, exportMenuItem,
			columnMenuItem;

	private transient Object cellValue;

	/**
	 * Per-column settings, matched to a column by the entry's toString in findColumnValues; null
	 * until findColumnValues first runs.
	 */
	private Vector colDetails;

	/**
	 * Property values start from the QletSettings defaults vector passed through ObjectClone.copy;
	 * the remaining fields are set up later by createInFrame.
	 */
	public Qlet() {

		displayFrame = null;
		dbConnection = null;
		parent = null;
		queryModel = null;
		queryPanel = null;
		queryTable = null;
		altUseFlag = false;
		qpValues = (Vector) ObjectClone.copy(QletSettings
				.getQletPropertyValuesVector());
	
	}

	public void setDisplayFrame(TableFrame pDisplayFrame) {
		displayFrame = pDisplayFrame;
	}

	public TableFrame getDisplayFrame() {
		return displayFrame;
	}

	public void setParentFrame(MainFrame parent) {
		this.parent = parent;
	}

	public MainFrame getParentFrame() {
		return parent;
	}

	/**
	 * Stores the session for the model (immediately if the model already exists) and also records
	 * the dbInstance itself under the "Connection" property, which is what getConnection and
	 * addQueryTable read back.
	 */
	public void setConnection(dbInstance pConnection) {
		dbConnection = pConnection.getSession();
		if (queryModel != null)
			queryModel.setConnection(pConnection.getSession());
		setPropertyValue("Connection", pConnection);
		displayConnection();
	}

	public dbAdapter getQueryModel() {
		return queryModel;
	}

	public JTableR getQueryTable() {
		return queryTable;

	}

	public JPanel getQueryPanel() {
		return queryPanel;
	}

	public int getPropertySize() {
		return QletSettings.getQletPropertyNamesVector().size();
	}

	public Vector getPropertyNames() {
		return QletSettings.getQletPropertyNamesVector();
	}

	/**
	 * Unlike getPropertyValuesVector, this only logs a null vector and returns it as null.
	 */
	public Vector getPropertyValues() {
		if (qpValues == null) {
			log.put("Qlet: How can the qlet values vector be null?");
		}
		return qpValues;
	}

	/**
	 * Rebuilds the values from the defaults when null, so callers always get a vector.
	 */
	public Vector getPropertyValuesVector() {
		if (qpValues == null) {
			qpValues = (Vector) ObjectClone.copy(QletSettings
					.getQletPropertyValuesVector());
		}
		return qpValues;
	}

	// begin set and get methods
	
	public void setQueryStr(String pQueryStr) {
		queryStr = pQueryStr;
	}

	public String getQueryStr() {
		return queryStr;
	}

	/**
	 * The next getModifiedSql returns this SQL instead of the stored query or the parameter editor
	 * result.
	 */
	public void setAlternateQuery(String pAltSql) {
		altQuery = pAltSql;
		altUseFlag = true;

		qletStatus = "DRILL_RUN";

	}

	/**
	 * String.replace swaps every occurrence literally, with no regex. With Owner "HR", "select *
	 * from #OWNER#.emp" becomes "select * from HR.emp". Owner is replaced first, so an owner value
	 * that itself contains #PATTERN# is then replaced by the pattern.
	 */
	public String defaultReplaceStr(String pStr) {
		// The owner and pattern values are put in as plain text. A null owner or pattern throws
		// NullPointerException.
		pStr = pStr.replace("#OWNER#", getOwnerReplaceStr());
		pStr = pStr.replace("#PATTERN#", getPatternReplaceStr());

		return pStr;
	}

	/**
	 * Needs parent set, because every path except the alternate query asks parent for the
	 * parameter editor. The alternate path also leaves the runtimeMessage property unchanged.
	 */
	public String getModifiedSql() {

		// INSTEAD OF SETTING THE PARAMETER SETTINGS, ALTERNATE PARAMETER VALUES
		// MAY BE USED
		if (altUseFlag) {
			qletStatus = "DRILL_RUN";
			altUseFlag = false;
			return defaultReplaceStr(altQuery);
		} else
			setPropertyValue("runtimeMessage", " ");

	
		// setColumnData returning false is taken to mean the query has no parameters.
		if (!parent.getParamEditor().setColumnData(this)) {
			// even though there were no parameters, we need to substitute owner
			// and pattern.
			// NOTE: pattern and owner has only significance in responce to
			// #OWNER# AND #PATTERN# values.
			qletStatus = "NOPARAM_RUN";
			return defaultReplaceStr(getQueryStr());
		}
		// parameters present: let the user supply their values
		qletStatus = "PARAM_RUN";
		parent.getParamEditor().setVisible(true);
		// The state is read as soon as setVisible returns; false marks the run as NO_RUN.
		parameterApplied = parent.getParamEditor().getParameterState();
		if (!parameterApplied)
			qletStatus = "NO_RUN";
		// Even on NO_RUN the editor's SQL is returned, so callers must check qletStatus before
		// running it.
		return defaultReplaceStr(parent.getParamEditor().getModifiedSql());
	}

	public JPanel addQueryTable() {
	
		try {
			String s = "";
			// Without run-on-start the model gets an empty query, and !getRunOnStart() is passed
			// alongside it. A parameter prompt closed without Apply (NO_RUN) does not run either.
			if (getRunOnStart())
				s = getModifiedSql();
			
			dbInstance tdi=getConnection();

		// With no connection the model gets a null session, and its third argument depends only on
		// run-on-start, not on NO_RUN.
		if(tdi!=null)	
			queryModel = new dbAdapter(tdi.getSession(), s, !getRunOnStart() || "NO_RUN".equals(qletStatus),
					getMaxRows(), this.toString());
		else
			queryModel = new dbAdapter(null, s, !getRunOnStart(),
					getMaxRows(), this.toString());
			// Registers this qlet so that tableChanged can retitle the headers once a query
			// finishes.
			queryModel.addTableModelListener(this);

		} catch (NullPointerException e) {
			log.put("Qlet : null pointer in addQueryTable->dbAdapter call");
		}

		// Built even when the try block failed, in which case queryModel may still be null.
		queryTable = new JTableR(queryModel);
		addHeaderListener();
		queryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// The table and the frame both carry the qlet name, so a rename only shows after
		// refreshQletDisplay resets them.
		queryTable.setName(this.toString());

		// Tooltips are switched off for both the cells and the header.
		ToolTipManager.sharedInstance().unregisterComponent(queryTable);
		ToolTipManager.sharedInstance().unregisterComponent(
				queryTable.getTableHeader());

		queryPanel = new JPanel();
		JScrollPane queryScroll = new JScrollPane();
		queryScroll.getViewport().add(queryTable, null);
		queryPanel.setLayout(new BorderLayout());
		queryPanel.add(queryScroll, "Center");

		return queryPanel;
	}

	public void loadSettings() {
		try {
			setLocation();
			setSize();
		} catch (NullPointerException e) {
			log.put("Qlet : Error while loading the size and dimensions");
		}
	}

	/**
	 * The order matters: displayFrame and queryTable must exist before refreshColumnDisplay,
	 * refreshQletDisplay and loadSettings use them, and CreatePopupMenu attaches its mouse
	 * listener to the table built here. refreshQletDisplay(false) applies looks without running
	 * the query again.
	 */
	public TableFrame createInFrame() {

		log.put("----------");
		log
				.put("------------------Qlet New BEGIN -> "
						+ this.toString() + "---------------");

		TableFrame inFrame = new TableFrame(this.toString(), true, true, true,
				true);
		inFrame.setName(this.toString());

		inFrame.setVisible(true);

	
		inFrame.getContentPane().add(addQueryTable());
		inFrame.setSize(200, 150);
		this.displayFrame = inFrame;
		inFrame.setFrameData(this);
		inFrame.setClosable(false);

		log
				.put("Qlet: starting to display column settings");

		refreshColumnDisplay();
		refreshQletDisplay(false);
		// For a qlet that has never saved a location, setLocation throws NullPointerException on
		// its first call, setSize is skipped, and the frame keeps the 200 by 150 size set above.
		loadSettings();
		CreatePopupMenu();

		log.put("----------");
		log.put("------------------Qlet New END -> " + this.toString()
				+ "---------------");

		return inFrame;
	}

	/**
	 * Requires displayFrame; call saveSettings before serializing so the current size and location
	 * are stored.
	 */
	public void saveSize() {
		qletSize = displayFrame.getSize();
	}

	public void saveLocation() {
		qletLocation = displayFrame.getLocation();
	}

	public void saveColumnSettings() {

	}

	public void saveSettings() {
		saveSize();
		saveLocation();
	}

	public void setSize() {
		displayFrame.setSize(qletSize);
	}

	/**
	 * Moves the desktop icon to the same point so a minimized frame appears where the frame was.
	 */
	public void setLocation() {

		displayFrame.setLocation(qletLocation);
		// internal frame minimizing code

		displayFrame.getDesktopIcon().setLocation(qletLocation);
		displayFrame.getDesktopIcon().setAlignmentY(20);
	}

	/**
	 * The editor is reinitialized through Global before being filled with this qlet and shown as
	 * an edit of an existing frame, not a new one.
	 */
	public void prepareEditor() {

		Global.getSuperParent().initPropertyEditor();
		parent.getPropertyEditor().setIsNewFrame(false);
		parent.getPropertyEditor().setQletData(this);
		parent.getPropertyEditor().setVisible(true);
	}

	/**
	 * Hands every attribute of one column to JTableR, keyed by column name, along with the
	 * column's use-qlet-defaults flag.
	 */
	public void setTableColumnSettings(ColumnPropertyValues pColValues) {
		queryTable.setColumnAttributes(pColValues.getColumnName(),
				pColValues.getBackgroundColor(), pColValues.getRowColor(),
				pColValues.getDefaultFontColor(), pColValues.getRowFontColor(),
				pColValues.getDefaultFont(), pColValues.getRowFont(),
				pColValues.getRowColorInterval(),
				pColValues.getColumnWidth(), pColValues
						.getUseQletDefaults());
	}

	public void applyColumnSettings(ColumnPropertyValues pColValues) {
		setTableColumnSettings(pColValues);
		// Firing a data change makes the table repaint with the new attributes.
		queryModel.fireTableDataChanged();
	}

	/**
	 * Reapplies stored column settings in list order; does nothing when colDetails is null or
	 * empty.
	 */
	public void refreshColumnDisplay() {

		if (colDetails != null && colDetails.size() > 0)

		{

			for (int i = 0; i < colDetails.size(); i++) {
				ColumnPropertyValues cv = (ColumnPropertyValues) colDetails
						.get(i);
				setTableColumnSettings(cv);
			}
		
		}
	
	}

	/**
	 * Global.stage is raised before each step so that the NullPointerException handler can log
	 * which step failed. With pUpdateQuery true the query is rebuilt through getModifiedSql, which
	 * may open the parameter editor; false only reapplies the looks.
	 */
	public void refreshQletDisplay(boolean pUpdateQuery) {
		try {
			log.put("----------");
			log.put("----------");
			log.put("------------------Qlet BEGIN -> " + this.toString()
					+ "---------------");

		
			displayFrame.setTitle(this.toString());
			displayFrame.setName(this.toString());
				
			Global.stage = 1;
			queryTable.setGridColor(getGridColor());
			queryTable.setShowGrid(getDisplayGrid());
		
			Global.stage = 2;
			queryTable.getTableHeader().setBackground(getHeaderBackgroundColor());
			queryTable.getTableHeader().setForeground(getHeaderFontColor());
			queryTable.getTableHeader().setFont(getHeaderFont());
		
	
			Global.stage = 3;
			
			
			queryTable.setForeground(getDataFontColor());
			// Qlet-wide colours, fonts and row interval go to the table under the name
			// "$TABLE$DEFAULTS$" rather than a real column, with width 0 and the defaults flag set
			// to true.
			queryTable.setColumnAttributes("$TABLE$DEFAULTS$",
					getBackgroundColor(), getRowColor(), getDataFontColor(),
					getRowFontColor(), getDataFont(), getRowFont(),
					getRowFreq(), 0, true);

			queryTable.setRowHeight(getRowHeight());
	
			Global.stage = 4;
			
			if (pUpdateQuery) { 

				Global.stage = 5;
				String newSql = getModifiedSql();
				log.put("Qlet :" + qletStatus);
				// if parameters then cancel is an operation

				// user CANCEL OPERATION

				if (!qletStatus.equals("NO_RUN")) {
					log.put("Qlet: Data is being refreshed...");
					Global.stage = 6;
					// Connection, SQL and row limit are all refreshed before executeQuery, so
					// edits made in the property editor take effect on this run.
					queryModel.setConnection(getConnection().getSession());
					queryModel.setQuery(newSql);
					queryModel.setMaxRows(getMaxRows());
					Global.stage = 7;
		
					queryModel.executeQuery();
					
					Global.stage = 8;
					
					// Only a strip of height Global.internalFrameHeight across the top of the
					// frame is repainted.
					displayFrame.repaint(0, 0, displayFrame.getWidth(), Global.internalFrameHeight);
				} else {
					log.put("Qlet: Parameter Editor operation cancelleld");
				}
			} else {

				// A null event is passed to every model listener, including this qlet's
				// tableChanged, which ignores the event and reads the model state itself.
				queryModel.fireTableChanged(null); // ask the model to
				// refresh -
				// required for
				// fonts
				log.put("Qlet: Data is NOT refreshed...");
			}
			

			// Reached only when no NullPointerException occurred above.
			Global.setQletFocus(this); // give this qlet the focus
			log.put("------------------Qlet END -> " + this.toString()
					+ "---------------");
			log.put("----------");
			log.put("----------");
		} catch (NullPointerException ex) {
			log.put("Qlet refreshqletdisplay stage "+Global.stage);
			ex.printStackTrace();
			
			
			log.put("------------------Qlet END -> " + this.toString()
					+ "---------------");
			log.put("----------");
			log.put("----------");
		}
	}

	public Font getRowFont() {
		return (Font) getPropertyValue("RowFont");
	}

	public Color getRowFontColor() {
		return (Color) getPropertyValue("RowFontColor");
	}

	public Color getDataFontColor() {
		return (Color) getPropertyValue("DataFontColor");
	}

	public Color getHeaderFontColor() {
		return (Color) getPropertyValue("HeaderFontColor");
	}

	public Color getHeaderBackgroundColor() {

		return (Color) getPropertyValue("HeaderBackgroundColor");
	}

	public String getPatternReplaceStr() {
		return (String) getPropertyValue("Pattern");
	}

	public String getOwnerReplaceStr() {
		return (String) getPropertyValue("Owner");
	}

	public String getDataType() {
		return (String) getPropertyValue("DataType");
	}

	public Color getdbBackgroundColor() {
		return (Color) getPropertyValue("dbBackground");
	}

	public Color getdbForegroundColor() {
		return (Color) getPropertyValue("dbForeground");
	}

	/**
	 * Searches the names by linear scan and returns the value at the same index. A null stored
	 * value falls back to the default at that index. An unknown name returns null, so typed
	 * getters then fail: getMaxRows ends in Integer.parseInt(null) and throws
	 * NumberFormatException.
	 */
	public Object getPropertyValue(String pName) {
		for (int i = 0; i < getPropertySize(); i++) {
			if (((String) QletSettings.getQletPropertyNamesVector().get(i))
					.equals(pName)) {
				Object temp = qpValues.get(i);

				if (temp == null) {
					temp = QletSettings.getQletPropertyValuesVector().get(i);
					log.put("Qlet: null value for " + pName
							+ " Returning default value of :" + temp.toString());
				}

				return temp;
			}
		}
		log
				.put("Qlet: ***There is no such property, probably using an old version***"
						+ pName);
		return null;
	}

	public Color getRowColor() {
		return (Color) getPropertyValue("RowColor");

	}

	public Color getColumnColor() {
		return (Color) getPropertyValue("BackgroundColor");
	}

	class ColumnChangeListener implements TableColumnModelListener {
		public void columnAdded(TableColumnModelEvent event) {
			System.out.println("Qlet: columnAdded");
		}

		public void columnRemoved(TableColumnModelEvent event) {
			System.out.println("Qlet: columnRemoved");
		}

		public void columnMoved(TableColumnModelEvent event) {
			System.out.println("Qlet: columnMoved");
		}

		public void columnMarginChanged(ChangeEvent event) {
			int iColumn = queryTable.getSelectedColumn();
			if (iColumn >= 0)
				System.out.println("Qlet: columnMarginChanged="
						+ String.valueOf(iColumn));
		}

		public void columnSelectionChanged(ListSelectionEvent event) {
			int iColumn = queryTable.getSelectedColumn();
			if (iColumn >= 0)
				System.out.println("Qlet: columnSelectionChanged="
						+ String.valueOf(iColumn));
		}
	}

	public Color getBackgroundColor() {

		return (Color) getPropertyValue("BackgroundColor");
	}

	/**
	 * The interval is stored as text and parsed, so "3" gives 3 and non-numeric text throws
	 * NumberFormatException; getColumnFreq reads the same property.
	 */
	public int getRowFreq() {

		return Integer.parseInt((String) getPropertyValue("RowColorInterval"));
	}

	public int getColumnFreq() {

		return Integer.parseInt((String) getPropertyValue("RowColorInterval"));
	}

	public int getRowHeight() {

		return Integer.parseInt((String) getPropertyValue("RowHeight"));
	}

	public Color getGridColor() {

		return (Color) getPropertyValue("GridColor");
	}

	/**
	 * Only an exact "Y" shows the grid, so "y" hides it; a null value shows it.
	 */
	public boolean getDisplayGrid() {
		String x = (String) getPropertyValue("DisplayGrid?");
		if (x == null)
			return true; // always display grid
		if (x.equals("Y"))
			return true;
		else
			return false;
	}

	/**
	 * Returns null when the lookup fails or the stored value is not a dbInstance, so callers must
	 * check before calling getSession.
	 */
	public dbInstance getConnection() {
		try {
		 
			return (dbInstance) getPropertyValue("Connection");

		} catch (NullPointerException e) {
			return null;

		} catch (ClassCastException e) {
			return null;
			
		}

	}

	public void displayConnection() {

		log.put("Qlet : this is being displayed from the property values "
				+ this.getConnection());
	}

	public String getRefreshType() {
		return (String) getPropertyValue("RefreshType");
	}

	/**
	 * The name doubles as frame title, frame and table name, dbAdapter label and export file name;
	 * it is null if the Name property is missing.
	 */
	public String toString() {
		return (String) getPropertyValue("Name");
	}

	public String getQletName() {
		return toString();
	}

	// //////////// MORE get methods ////////////////////

	public boolean getDisplayHeader() {
		// Only exact "Y" counts as true; a null value throws NullPointerException here, and
		// getRunOnStart behaves the same way.
		if (((String) getPropertyValue("DisplayHeader?")).equals("Y"))
			return true;
		return false;
	}

	public Font getDataFont() {
		return (Font) getPropertyValue("DataFont");
	}

	public Font getHeaderFont() {
		return (Font) getPropertyValue("HeaderFont");
	}

	public String getQletID() {
		return (String) getPropertyValue("QletID");
	}

	public boolean getRunOnStart() {
		if (((String) getPropertyValue("RunOnStart")).equals("Y"))
			return true;
		return false;
	}

	public int getMaxRows() {

		return Integer.parseInt((String) getPropertyValue("MaxRows"));
	}

	// /////////////////// SET METHODS ///////////////////////////////////////
	public void setPropertyValue(String pName, Object pValue) {
		// Writes to the first matching name only; an unknown name is silently ignored, with
		// nothing logged.
		for (int i = 0; i < getPropertySize(); i++) {
			if (((String) QletSettings.getQletPropertyNamesVector().get(i))
					.equals(pName)) {

				qpValues.set(i, pValue);
				return;

			}

		}

	}

	public void setQletName(String pName) {
		setPropertyValue("Name", pName);
	}

	public void setQletDataType(String pName) {
		setPropertyValue("DataType", pName);
	}

	public void setRowHeight(String pHeight) {

		setPropertyValue("RowHeight", pHeight);
	}

	public void setQletID(String pID) {
		setPropertyValue("QletID", pID);
	}

	public String getPoint2Column(Point p) {

		// columnAtPoint gives a view index, so the name returned is that of the displayed column.
		int colIndex = queryTable.columnAtPoint(p);

		return queryTable.getColumnName(colIndex);
	}

	/**
	 * True as soon as findColumnValues has created the vector, even while it is still empty.
	 */
	public boolean hasColumnSettings() {
		if (colDetails == null)
			return false;

		return true;
	}

	/**
	 * columnAtPoint gives a view index; the model is asked with the column's model index, which
	 * the drill action reads as selectedColIndex. An unknown column gets a new entry based on
	 * qlet defaults and is recorded. colDetails is non-null at the add because findColumnValues
	 * creates it when null.
	 */
	public ColumnPropertyValues getPoint2ColumnValues(Point p) {

		int colIndex = queryTable.columnAtPoint(p);
		selectedColIndex = queryTable.convertColumnIndexToModel(colIndex);

		// The model's column name is used rather than the header text, so the "+ " and title-case
		// header from setHeader2TitleCase do not affect the lookup.
		String colName = queryModel.getColumnName(selectedColIndex);

		ColumnPropertyValues colValues = findColumnValues(colName);
		if (colValues == null) {
			colValues = new ColumnPropertyValues(this, colName);
			colValues.setBackgroundColor(this.getBackgroundColor());
			colValues.setRowColor(this.getRowColor());
			colValues.setDefaultFontColor(this.getDataFontColor());
			colValues.setRowFontColor(this.getDataFontColor());
			colValues.setRowColorInterval(String.valueOf(this.getRowFreq()));
			colValues.setDefaultFont(this.getDataFont());
			colValues.setUseQletDefaults(false);
			colDetails.add(colValues);

	
		}

		// no matter what change width
		colValues.setColumnWidth(queryTable.getColumnModel().getColumn(
				colIndex).getWidth());

		return colValues;
	}

	/**
	 * Records the clicked column and row so that the drill action can read them after the menu
	 * closes. A column without drills disables the submenu instead of leaving it empty.
	 */
	public void buildDrillMenu(Point p) {

		ColumnPropertyValues colValues = getPoint2ColumnValues(p);
		selectedColumnValues = colValues;
		selectedRowIndex = queryTable.rowAtPoint(p);
		JMenuItem item;
		Vector dList = colValues.getDrillList();
		subPopup.removeAll();
		int dLen = dList.size();

		if (dLen == 0) {
			subPopup.setEnabled(false);
			return;
		}

		subPopup.setEnabled(true);
		for (int i = 0; i < dLen; i++) {

			// The label carries the list index between colons; the menu listener splits on ":" and
			// reads part 1 to find the DrillSettings again.
			subPopup.add(item = new JMenuItem("D# :" + i + ": "
					+ ((DrillSettings) dList.get(i)).toString()));

			item.addActionListener(menuListener);
		}
	}

	public void editColumnSettings(Point p) {

		ColumnPropertyValues colValues = getPoint2ColumnValues(p);
		log.put("Qlet : Selected column is " + colValues.getColumnName());

		parent.getColumnPropertyEditor().setColumnData(this, colValues);
		parent.getColumnPropertyEditor().setVisible(true);

	}

	/**
	 * The first call on a null list creates the empty vector and returns null; later calls return
	 * the first entry whose toString equals the name, or null.
	 */
	public ColumnPropertyValues findColumnValues(String pColName) {

		if (colDetails == null) {

			colDetails = new Vector();
			return null;
		}

		for (int i = 0; i < colDetails.size(); i++) {
			if (((ColumnPropertyValues) colDetails.get(i)).toString().equals(
					pColName))

				return (ColumnPropertyValues) colDetails.get(i);

		}
		return null;
	}

	/**
	 * Flips each column between its own settings and the qlet defaults; colDetails must already
	 * exist, or this throws NullPointerException, so callers should check hasColumnSettings first.
	 */
	public void toggleColumnSettings() {

		for (int i = 0; i < colDetails.size(); i++) {

			ColumnPropertyValues v = (ColumnPropertyValues) colDetails.get(i);

			v.setUseQletDefaults(!v.getUseQletDefaults());
			setTableColumnSettings(v);

		}
		queryTable.invalidate(); 
		queryModel.fireTableChanged(null);
	}

	/**
	 * Unlike toggleColumnSettings, this forces every column onto the qlet defaults.
	 */
	public void applyQlet2AllColumnsSettings() {
		for (int i = 0; i < colDetails.size(); i++) {
			ColumnPropertyValues v = (ColumnPropertyValues) colDetails.get(i);
			v.setUseQletDefaults(true);
			setTableColumnSettings(v);
		}
		queryModel.fireTableChanged(null);
	}

	public Vector getColumnList() {
		return colDetails;

	}

	public String[] getAllColumnNames() {

		return queryModel.getAllColumnNames();
	}

	public Vector getAllColumnNamesVector() {
		Vector colNames = new Vector();
		String[] sCol = queryModel.getAllColumnNames();
		for (int i = 0; i < sCol.length; i++) {
			colNames.add(sCol[i]);
		}

		return colNames;
	}

	public int getColPropertySize() {
		return QletSettings.getColumnPropertyNamesVector().size();
	}

	public void exportData() {

		// Export limits depend on Global.thisData: they are switched on with Global.trialMsg when
		// v() is 0 or expired() is true, and switched off otherwise.
		if (Global.thisData.v() == 0 || Global.thisData.expired())
			ExportData.setLimitParameters(true, 15, Global.trialMsg);
		else {
			ExportData.setLimits(false);
			// no trial message needed to be displayed
		}

		// Suggested file is the qlet name plus .xls in the user's home directory; a null name
		// gives "null.xls".
		File expFile = new File(Global.userHome + Global.fileSeparator
				+ getQletName() + ".xls");

		ExportData.setFileChooser(Global.fileChooser);
		ExportData.setParent(Global.superParent);
		ExportData.excelOutput(queryTable, expFile);

	}

	/**
	 * Only the Column Settings item is affected, and it must already exist, so call this only
	 * after CreatePopupMenu.
	 */
	public void setViewMode(boolean flag) {
		//while editing should be always set to false, while viewing always true.
		columnMenuItem.setVisible(!flag);
	}

	/**
	 * Action commands are compared with ==. This matches because a JMenuItem with no command set
	 * reports its text, and those texts are the same string literals used in the comparisons.
	 */
	public void CreatePopupMenu() {

		popup = new JPopupMenu();
		subPopup = new JMenu("Drill Into");
		editMenuItem = new JMenuItem("Edit");
		refreshMenuItem = new JMenuItem("Refresh");
		exportMenuItem = new JMenuItem("Export");

		columnMenuItem = new JMenuItem("Column Settings");

		setViewMode(Global.viewMode);
		
		menuListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String menuAction = event.getActionCommand();
				
				log.put("Qlet : Popup menu item ["
						+ menuAction + "] was pressed.");

				if (menuAction == "Edit")
					prepareEditor();

				if (menuAction == "Column Settings") {

					parent.getPropertyEditor().setVisible(false);
					editColumnSettings(clickLocation);

				}

				if (menuAction == "Refresh") {

					refreshQletDisplay(true); // true refresh db info
				}

				if (menuAction == "Export") {

					exportData();

				}

				// Execute if one of the Drill Menu has been pressed.

				if (menuAction.substring(0, 2).equals("D#")) {

					// get the drill# in int
					String[] drillSplit = menuAction.split(":");
					// For a label such as "D# :2: Orders", split(":") gives "D# ", "2" and "
					// Orders", so drillID is 2 even when the drill name contains colons.
					int drillID = Integer.parseInt(drillSplit[1]);

					DrillSettings drillValue = (DrillSettings) selectedColumnValues
							.getDrillList().get(drillID);

					log.put("Qlet : Drill into qlet id is "
							+ drillValue.getDrillQletID() + "Drill Name :"
							+ drillValue.getDrillName());

					// The row comes from rowAtPoint and the column is the model index that
					// getPoint2ColumnValues stored when the menu was built.
					clickCellValue = queryModel.getStringValueAt(
							selectedRowIndex, selectedColIndex);

					// Process drill receives the row values in the
					// order of the drill columns.

					Vector rowValues = queryModel.getRowValues(
							selectedRowIndex, drillValue.getDrillColumns());

					// The drill target receives the row values ordered by the drill columns, plus
					// a "column = value" caption built from the clicked cell.
					Global.processDrill(drillValue.getDrillQletID(), rowValues,
							selectedColumnValues.getColumnName() + " = "
									+ clickCellValue);
				}

			}

		};

		popup.add(subPopup);
		popup.addSeparator();

		popup.addSeparator();
		popup.add(editMenuItem);
		editMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		editMenuItem.addActionListener(menuListener);

		popup.add(refreshMenuItem);
		refreshMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		refreshMenuItem.addActionListener(menuListener);

		popup.add(exportMenuItem);
		exportMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		exportMenuItem.addActionListener(menuListener);
		
		
		popup.addSeparator();

		popup.add(columnMenuItem);
		columnMenuItem.addActionListener(menuListener);

		popup.setBorder(new BevelBorder(BevelBorder.RAISED));

		// Listens to the visibility events of the JPopupMenu itself
		popup.addPopupMenuListener(new PopupPrintListener());

		// Used to listen to MouseEvent on the components involved
		queryTable.addMouseListener(new MousePopupListener(this));
	}

	// /////////////// <b>Inner classes
	// defined</b>///////.....................................................
	static class MousePopupListener extends MouseAdapter {
		final Qlet qlet;

		MousePopupListener(Qlet qlet) {
			this.qlet = qlet;
		}

		/**
		 * A right press makes Global.robot send a left press and release at the current pointer
		 * position, so the cell under the pointer is selected before the popup opens on release.
		 */
		public void mousePressed(MouseEvent e) {
			// check for right click

			if (SwingUtilities.isRightMouseButton(e)) {
				// simulate left mouse click
				Global.robot.mousePress(InputEvent.BUTTON1_MASK);
				Global.robot.mouseRelease(InputEvent.BUTTON1_MASK);
			}
		}

		public void mouseClicked(MouseEvent e) {
		}

		/**
		 * The popup is checked only on release, never on press. Some platforms (X11) report the
		 * popup trigger on the press only, so a right-button release opens it too.
		 */
		public void mouseReleased(MouseEvent e) {
			checkPopup(e);
		}

		/**
		 * The click point is kept in clickLocation because the Column Settings action runs after
		 * the menu closes and needs it. The drill submenu is rebuilt for that point before the
		 * popup is shown.
		 */
		private void checkPopup(MouseEvent e) {
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
				qlet.clickLocation = e.getPoint();
				qlet.buildDrillMenu(qlet.clickLocation);
				qlet.popup.show(qlet.queryTable, e.getX(), e.getY());
			}
		}
	}

	class PopupPrintListener implements PopupMenuListener {
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
		}
	}

	/**
	 * A header release hides the property editor, records the column's width in its settings and
	 * reapplies them. A double click also flips the column between its own settings and the qlet
	 * defaults. The "Error Description" column is skipped by both; "InfoCaptor Message" is skipped
	 * only by the double click.
	 */
	public void addHeaderListener() {
		queryTable.getTableHeader().addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent event) {

				parent.getPropertyEditor().setVisible(false); 

				JTableHeader header = (JTableHeader) event.getSource();
				Point p = event.getPoint();
				// The hit point is moved 10 pixels left, so a release within 10 pixels of a
				// column's left edge resolves to the column before it; the first column's stays.
				p.x = Math.max(p.x - 10, 0);
				int index = header.columnAtPoint(p);

				// This may create and store a new column entry based on the qlet defaults.
				ColumnPropertyValues v = getPoint2ColumnValues(p);
				if (v.getColumnName().equals("Error Description"))
					return;

				setTableColumnSettings(v);

				log.put("Qlet : mouse clicked on column: " + index);

			}

			public void mouseClicked(MouseEvent event) {
				parent.getPropertyEditor().setVisible(false); 
				if (event.getClickCount() == 2) {

			
					JTableHeader header = (JTableHeader) event.getSource();

					// This point is not shifted left as the release handler's is, so near a column
					// edge the release and the toggle can act on different columns.
					Point p = event.getPoint();
					int index = header.columnAtPoint(p);

					ColumnPropertyValues v = getPoint2ColumnValues(p);

					if ((v.getColumnName().equals("Error Description"))
							|| (v.getColumnName()
									.equals("InfoCaptor Message")))
						return;
					v.setUseQletDefaults(!v.getUseQletDefaults());

					setTableColumnSettings(v);

					log
							.put("Qlet : Toggle cosmetics , mouse double clicked on column: "
									+ index);
					log
							.put("qlet: column name after changing the case -> "
									+ queryModel.getColumnName(index));

				}
			}
		});
	}

	/**
	 * Walks the columns in model order and converts each index to its view position, so moved
	 * columns still get the right header. Only header text changes: columns with at least one
	 * drill are shown as "+ " plus the title-cased name, while model names stay as they are.
	 */
	void setHeader2TitleCase() {

		for (int i = 0; i < queryModel.getColumnCount(); i++) {
			ColumnPropertyValues colValues = findColumnValues(queryModel
					.getColumnName(i));
			
	String colName = TextParser.toTitleCase(queryModel
					.getColumnName(i));

			// columns with drill targets are marked with a plus sign
			if (colValues != null) {
				if ((colValues.getDrillList() != null)
						&& (colValues.getDrillList().size() > 0)) {
					colName = "+ " + colName;
				}

			}

			queryTable.getTableHeader().getColumnModel().getColumn(
					queryTable.convertColumnIndexToView(i)).setHeaderValue(colName);

		}

		
	}

	/**
	 * Runs for every model event, including the null ones fired by refreshes; the event is ignored
	 * and the header is retitled only when no query is running and the status is "FINISHED".
	 */
	public void tableChanged(TableModelEvent e) {
		// everything is being handled in the model finished

		// here the header data needs to be changed

		if (queryModel.isQueryRunning()) {
			return;
		}

		log.put("qlet ->" + this.toString() + " : query status "
				+ queryModel.getQueryStatus());

		if (queryModel.getQueryStatus().equals("FINISHED")) {
				log.put("qlet: query is finished and queryTable rowcount "
						+ queryTable.getRowCount());

			setHeader2TitleCase(); 

		} else {
			log.put("qlet:-> " + this.toString()
					+ " : actual data is not yet queried");
		}

		
	}

	public void setMoreDetails(String s) {
		moreDetails = s;
	}

	/**
	 * Gives a summary such as "Connection=..., Rows=10, Max Rows=500, Run On Start=true, Owner=HR,
	 * Param( null)", where an unset moreDetails shows as "null". A missing connection or table is
	 * caught and returns " Error ".
	 */
	public String getMoreDetails() {
		try {
			String temp = "";
			temp = "Connection=" + getConnection().toString();
			temp += ", " + "Rows=" + queryTable.getRowCount();
			temp += ", " + "Max Rows=" + getMaxRows();
			temp += ", " + "Run On Start=" + getRunOnStart();
			temp += ", " + "Owner=" + getPropertyValue("Owner");
			temp += ", " + "Param( " + moreDetails + ")";

			return temp;
		} catch (NullPointerException e) {
			log.put("Qlet: Error Null pointer in getMoreDetails");
			return " Error ";
		}
	}

	public void setRuntimeDisplay(String s) {
		runtimeDisplay = s;
	}

	public String getRuntimeDisplay() {
		// A null value is turned into a single space, so callers never receive null.
		if (runtimeDisplay == null)
			return " ";
		else
			return runtimeDisplay;
	}

}
