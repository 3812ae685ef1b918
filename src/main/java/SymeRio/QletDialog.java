/*
 * Shows and edits one Qlet in a dialog: a property table fed by a PropertyTableModel on top, and a
 * query text area with Apply and Close below. Every edit goes to the Qlet held in qletData, which
 * starts as the shared defaultData and is swapped for the desktop's live Qlet once Apply creates
 * one. isNew picks between creating a frame and refreshing an existing one, and oldQuery lets a
 * refresh tell whether the query text changed. setParentDesktop must be called before
 * setIsNewFrame, and setParentFrame before any Apply, because those paths read parentDesktop and
 * parent without checks.
 */
package SymeRio;

import dbUtil.ColorEditor;
import dbUtil.ColorRenderer;
import dbUtil.FontEditor;
import dbUtil.FontRenderer;
import dbUtil.JTableR;
import dbUtil.PropertyTableModel;
import dbUtil.TableEditorModel;
import dbUtil.dbInstance;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class QletDialog extends JDialog {
	private JComboBox comboBox;

	private ViewletTab parentDesktop;
	private JTableR table;
	private PropertyTableModel model;
	private Qlet qletData;
	/**
	 * Reused by every setIsNewFrame call, so a new qlet's ID and name are written into this same
	 * object each time until Apply adds a copy of it to the desktop.
	 */
	private Qlet defaultData = new Qlet();

	private String[] colNames = { "Property", "Value" };
	private String[] binaryValues = { "Y", "N" };
	private String[] refreshValues = { "Manual", "Auto" };
	private BorderLayout borderLayout1 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Query text as last loaded or run, compared with the text area to decide whether a refresh
	 * must rerun the query.
	 */
	private String oldQuery;

	private JTextArea QueryTA = new JTextArea();
	private JPanel queryPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();

	private BorderLayout topborderLayout = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTextArea queryTextArea = new JTextArea();
	private JSplitPane splitPane = new JSplitPane();
	private BorderLayout topPanelBorderLayout = new BorderLayout();
	private JPanel topPanel = new JPanel();
	private JPanel topButtonPanel = new JPanel();
	private JButton helpBT = new JButton();
	private JButton jButtonClose = new JButton();
	private JButton jButtonApply = new JButton();
	/**
	 * True while the dialog holds a qlet that has no desktop frame yet; applyAction clears it
	 * after it creates the frame.
	 */
	private boolean isNew = true;
	/**
	 * False while a new qlet is being set up, and true again after any button press or when the
	 * dialog is hidden; callers read it through qletEditingDone.
	 */
	private boolean editingDone = true;

	private Vector qletList;
	private JComboBox binaryCB, refreshCB, connectionCB;
	private DefaultCellEditor binaryCE, refreshCE, connectionCE;
	private ColorEditor colorCE;
	private FontEditor fontCE;
	private DefaultComboBoxModel comboModel;
	private MainFrame parent;
	private String[] propNames;
	private Object[] propValues;
	private JButton jButtonToggle = new JButton();
	private JButton jButtonApplySettings = new JButton();
	private JButton jButtonAllCols = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Frame parentFrame;

	public QletDialog() {
		this(null, "Q-Let Properties", false);
	}

	public QletDialog(Frame pParent, String title, boolean modal) {
		super(pParent, title, modal);
		try {
			this.parentFrame = pParent;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setParentFrame(MainFrame parent) {
		this.parent = parent;
	}

	public MainFrame getParentFrame() {
		return this.parent;
	}

	/**
	 * Returns at once in global view mode, so the buttons setViewMode disabled stay disabled. A
	 * new qlet gets all three buttons disabled. A qlet with column settings gets all three
	 * enabled. Any other qlet gets only Apply settings enabled, since there is nothing to toggle
	 * or spread.
	 */
	public void checkButtonStatus() {
		if (Global.viewMode) {
			return;
		}
		if (getIsNewFrame()) {
			jButtonToggle.setEnabled(false);
			jButtonApplySettings.setEnabled(false);
			jButtonAllCols.setEnabled(false);
			return;
		} else if (qletData.hasColumnSettings()) {
			jButtonToggle.setEnabled(true);
			jButtonApplySettings.setEnabled(true);
			jButtonAllCols.setEnabled(true);
			return;

		} else {
			jButtonToggle.setEnabled(false);
			jButtonApplySettings.setEnabled(true);
			jButtonAllCols.setEnabled(false);
			return;
		}

	}

	/**
	 * Also switches qletData back to defaultData and numbers the qlet by the desktop's current
	 * frame count, so with 3 frames open the ID becomes "q3" and the name "New Qlet3". The
	 * oldQuery field and the query text are left as they are.
	 */
	public void setIsNewFrame(boolean pFlag) {
		this.isNew = pFlag;
		editingDone = false;
		this.qletData = defaultData;
		qletData.setQletID("q"+ String.valueOf(parentDesktop.getAllFrames().length));
		qletData.setQletName("New Qlet" + String.valueOf(parentDesktop.getAllFrames().length));
		model.setValues(this.qletData.getPropertyValues());
		checkButtonStatus();
	}

	public boolean qletEditingDone() {
		return editingDone;
	}

	public boolean getIsNewFrame() {
		return isNew;
	}

	public void setQletList(Vector pList) {
		this.qletList = pList;
	}

	public void setQueryStr(String pQuery) {
		queryTextArea.setText(pQuery);
	}

	public String getQueryStr() {
		return queryTextArea.getText();
	}

	/**
	 * An empty list returns early and leaves the current entries, which at first are just "No
	 * Connections". Otherwise the combo is cleared and only instances whose isLive() is true are
	 * added, so a list with no live instance leaves it empty.
	 */
	public void setConnectionList(Vector pList) {
		dbInstance di;
		if (pList.size() == 0) {
			return;
		}
		comboModel.removeAllElements();
		for (int i = 0; i < pList.size(); i++) {
			di = (dbInstance) pList.get(i);
			if (di.isLive() ) {
				comboModel.addElement(pList.get(i));
			}
		}
	}

	/**
	 * True locks the properties with the view-mode states and disables the query area and the
	 * three settings buttons. False restores the normal property states and enables them again.
	 */
	public void setViewMode(boolean flag) {
		if (flag == true) {
			model.setPropertyStates(QletSettings.viewModeStates);
		} else {
			model.setPropertyStates(QletSettings.qpDisplay);
		}
		queryTextArea.setEnabled(!flag);
		jButtonApplySettings.setEnabled(!flag);
		jButtonAllCols.setEnabled(!flag);
		jButtonToggle.setEnabled(!flag);
	}

	/**
	 * Also records the query as oldQuery, so the next Apply sees it as unchanged until the text
	 * area is edited.
	 */
	public void setQletData(Qlet pQlet) {
		this.qletData = pQlet;
		setQueryStr(pQlet.getQueryStr());
		oldQuery = pQlet.getQueryStr();
		model.setValues(qletData.getPropertyValues());
		checkButtonStatus();
	}

	/**
	 * @param pDesktop the parentDesktop to set
	 */
	public void setParentDesktop(ViewletTab pDesktop) {
		this.parentDesktop = pDesktop;
	}

	/**
	 * @return the parentDesktop
	 */
	public ViewletTab getParentDesktop() {
		return parentDesktop;
	}

	/**
	 * Builds the connection combo with one placeholder entry; setConnectionList replaces it with
	 * real instances later.
	 */
	private void setConnectionCombo() {
		this.connectionCB = new JComboBox<String>();
		this.comboModel = new DefaultComboBoxModel<String>();
		connectionCB.setModel(comboModel);
		comboModel.addElement("No Connections");
	}

	private void jbInit() throws Exception {

		// qletData is pointed at defaultData before the model is built, so the table's first rows
		// and their editors come from default property values.
		this.setSize(new Dimension(324, 555));
		this.qletData = this.defaultData;

		setConnectionCombo();

		model = new PropertyTableModel(colNames, QletSettings.getQletUserNames(), this.qletData.getPropertyValues(),
				QletSettings.getQletDisplayVector(), QletSettings.getQletPropertySequence(),
				QletSettings.getQletPropertyNamesVector().size());

		table = new JTableR(model);

		table.setRowHeight(Global.defaultRowHeight);
		// use CellEditor
		DefaultCellEditor dce = (DefaultCellEditor) table
				.getDefaultEditor(Object.class);
		// One click starts editing a plain cell instead of the usual double click.
		dce.setClickCountToStart(1);

		// Allow no row selection
		// set the selection model of the table to prevent user selecting rows
		table.setRowSelectionAllowed(false);
		// prevent user selecting columns
		table.setColumnSelectionAllowed(false);

		// use the EditorModel for storing the CellEditors
		TableEditorModel rm = new TableEditorModel();
		table.setRowEditorModel(rm);
		table.setDefaultRenderer(Color.class,
				new ColorRenderer(true));
		table.setDefaultRenderer(java.awt.Font.class,
				new FontRenderer());

		// set up CellEditors for column 2

		binaryCB = new JComboBox(this.binaryValues);
		refreshCB = new JComboBox(this.refreshValues);

		binaryCB.setEditable(true);
		binaryCE = new DefaultCellEditor(binaryCB);

		refreshCE = new DefaultCellEditor(refreshCB);
		connectionCE = new DefaultCellEditor(connectionCB);

		// add special editors for Color and Font values
		colorCE = new ColorEditor(this.parentFrame);
		fontCE = new FontEditor(this.parentFrame);

		jButtonAllCols.setText("All Columns");
		jButtonAllCols.setToolTipText("Force Apply to all Columns");
		jButtonAllCols.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAllCols_actionPerformed(e);
			}
		});

		jButtonApplySettings.setText("Apply");
		jButtonApplySettings.setToolTipText("Apply settings");
		jButtonApplySettings.setPreferredSize(new Dimension(89, 23));
		jButtonApplySettings.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApplySettings_actionPerformed(e);

			}
		});
		jButtonToggle.setText("Toggle");
		jButtonToggle.setToolTipText("Toggle Column Settings between Qlet Defaults and Column settings");
		jButtonToggle.setPreferredSize(new Dimension(89, 23));
		jButtonToggle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonToggle_actionPerformed(e);

			}
		});

		queryPanel.setPreferredSize(new Dimension(10, 200));
		queryPanel.setLayout(borderLayout2);

		jPanel1.setMinimumSize(new Dimension(30, 40));
		jPanel1.setPreferredSize(new Dimension(10, 40));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		queryTextArea.setText("select * from dual");
		queryTextArea.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setDividerSize(15);
		splitPane.setDividerLocation(250);
		splitPane.setOneTouchExpandable(true);

		helpBT.setText("Help");
		helpBT.setPreferredSize(new Dimension(71, 23));
		helpBT.setEnabled(false);
		helpBT.setVisible(false);
		helpBT.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpBT_actionPerformed(e);
			}
		});
		jButtonClose.setText("Close");
		jButtonClose.setPreferredSize(new Dimension(71, 23));
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClose_actionPerformed(e);
			}
		});
		jButtonApply.setText("Apply");
		jButtonApply.setToolTipText("Apply display settings and run the query if modified");
		jButtonApply.setMaximumSize(new Dimension(71, 23));
		jButtonApply.setPreferredSize(new Dimension(71, 23));
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);

			}
		});

		int len;
		// assign cell editors to properties
		len = table.getRowCount();
		// Picks a row's editor from the type of its default value: Color rows get the colour
		// chooser, Font rows the font chooser, and rows holding exactly "Y" or "N" the Y/N combo.
		// Other rows keep the table's default editor. The choice is made once here, so it follows
		// the defaults and not later values.
		for (int i = 0; i < len; i++) {
			// get value in cell
			Object tValue = table.getValueAt(i, 1);
			// add approriate editor for cell value type
			if (tValue instanceof Color) {
				log.put("CPE :stage3." + i);
				rm.addEditorForRow(i, colorCE);
			} else if (tValue instanceof java.awt.Font) {
				rm.addEditorForRow(i, fontCE);
			} else if (tValue instanceof String && ((((String) tValue).equals("Y")) || (((String) tValue).equals("N")))) {

				rm.addEditorForRow(i, binaryCE);
			}
		}
		// Row 1 always gets the connection combo, added after the loop and so replacing any editor
		// the loop gave that row.
		rm.addEditorForRow(1, connectionCE);

		this.getContentPane().setLayout(borderLayout1);
		topPanel.setLayout(topborderLayout);
		topPanel.setPreferredSize(new Dimension(10, 200));
		topButtonPanel.setPreferredSize(new Dimension(10, 40));
		topButtonPanel.setLayout(flowLayout1);
		topButtonPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		topPanel.add(jScrollPane1, BorderLayout.CENTER);
		topButtonPanel.add(jButtonApplySettings, null);

		topButtonPanel.add(jButtonAllCols, null);
		topButtonPanel.add(jButtonToggle, null);
		topPanel.add(topButtonPanel, BorderLayout.SOUTH);
		splitPane.setDividerLocation(250);
		splitPane.add(topPanel, JSplitPane.TOP);
		splitPane.add(queryPanel, JSplitPane.BOTTOM);
		this.getContentPane().add(splitPane, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table, null);
		jPanel1.add(jButtonApply, null);
		jPanel1.add(jButtonClose, null);
		jPanel1.add(helpBT, null);
		queryPanel.add(jPanel1, BorderLayout.SOUTH);
		jScrollPane2.getViewport().add(queryTextArea, null);
		queryPanel.add(jScrollPane2, BorderLayout.CENTER);

	}

	private void helpBT_actionPerformed(ActionEvent e) {
		JInternalFrame[] allFrames;
		JInternalFrame selectedFrame;
		// Only logs the name and title of each desktop frame, then the selected frame's title.
		allFrames = parentDesktop.getAllFrames();

		for (int i = 0; i < allFrames.length; i++) {
			log.put("QletDialog : Name: " + allFrames[i].getName());
			log.put("QletDialog : Title: " + allFrames[i].getTitle());
		}
		selectedFrame = parentDesktop.getSelectedFrame();
		log.put("QletDialog : Selected Frame " + selectedFrame.getTitle());
	}

	private void jButtonClose_actionPerformed(ActionEvent e) {
		buttonEvents("QLET_CLOSE");
	}

	/**
	 * A guard comes first: when v() is 0, the use count has reached trialLimit, the qlet is new
	 * and the desktop has more than four frames, it shows a message and returns without creating
	 * anything. A Connection value of "Select" also stops here with a warning. Then the query text
	 * and parent go into qletData, and parentDesktop is read again from parent.
	 */
	private void applyAction(boolean pForceQueryUpdate) {
		Qlet nQlet;
		if (Global.thisData.v() == 0) {
			if ((Global.thisData.getUseCount() >= Global.trialLimit) && isNew) {
				if (parentDesktop.getAllFrames().length > 4) {
					
				JOptionPane.showMessageDialog(this.getParent(),
						"You have used this product for " + Global.thisData.getUseCount() + " times.\n"
								+ " Please register this product at http://www.vendor.example ",
						"Your Support is much appreciated", JOptionPane.INFORMATION_MESSAGE);
				return;
				}
			}
		}
		log.put("QletDialog: connection selected value " + qletData.getPropertyValue("Connection"));
		if (qletData.getPropertyValue("Connection").equals("Select")) {
			JOptionPane.showMessageDialog(this.getParent(),
					"Please select a Connection from the Drop Down (2nd row - Select)", "No Connection Selected",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		log.put("Qlet Dialog query : " + this.getQueryStr());
		qletData.setQueryStr(this.getQueryStr());
		qletData.setParentFrame(this.parent);
		parentDesktop = parent.getParentDesktop();
		
		if (isNew) {
			// The object returned by ObjectClone.copy goes onto the desktop, not qletData, so
			// defaultData stays free for the next new qlet; the connection and parent are set on
			// it directly.
			nQlet = (Qlet) ObjectClone.copy(qletData);
			nQlet.setConnection(qletData.getConnection());
			nQlet.setParentFrame(this.parent);
			
			parentDesktop.add(nQlet.createInFrame());
			parentDesktop.moveToFront(nQlet.getDisplayFrame());
			// Cascades frames by desktop component count: with 5 components the frame goes to (50,
			// 100).
			int fcnt = parentDesktop.getComponentCount();
			nQlet.getDisplayFrame().setLocation(fcnt * 10, fcnt * 20);
			
			parentDesktop.addQlet(nQlet);
			// From here the dialog edits the live qlet: isNew turns false and setQletData loads
			// the new qlet and its query into the table, text area and oldQuery.
			isNew = false;
			this.setQletData(nQlet);
			qletData.refreshQletDisplay(false);

			return;
		}

		// The full Apply button passes true, so an existing qlet always reruns its query here; the
		// comparison with oldQuery below runs only for a false argument.
		if (pForceQueryUpdate == true) {
			qletData.refreshQletDisplay(true);
			return;
		}

		if (!oldQuery.equals(this.getQueryStr())) {
			qletData.refreshQletDisplay(true);
			oldQuery = this.getQueryStr();
		} else {
			qletData.refreshQletDisplay(false);
		}

	}

	/**
	 * Hiding always sets editingDone to true, and showing marks the main desktop dirty before the
	 * window appears.
	 */
	public void setVisible(boolean pFlag) {
		log.put("QletDialog: the dialog status -> " + pFlag);
		if (!pFlag) {
			editingDone = !pFlag;
		}
		if (pFlag == true) {
			Global.superParent.getParentDesktop().setDirty(true);
		}
		super.setVisible(pFlag);

	}

	public void close() {
		this.editingDone = true;
		setVisible(false);
	}

	public void open() {
		setVisible(true);
	}

	private void jButtonApply_actionPerformed(ActionEvent e) {
		buttonEvents("QLET_FULL_APPLY");
	}

	private void jButtonToggle_actionPerformed(ActionEvent e) {
		buttonEvents("QLET_TOGGLE");
	}

	private void jButtonApplySettings_actionPerformed(ActionEvent e) {
		buttonEvents("QLET_SETTINGS_APPLY");
	}

	private void jButtonAllCols_actionPerformed(ActionEvent e) {
		buttonEvents("QLET_ALL_COLUMNS");
	}

	/**
	 * Only writes focus gains and losses to the log.
	 */
	class QletDialogListener implements FocusListener {

		public void focusGained(FocusEvent e) {
			log.put("QD: focus gained");
		}

		public void focusLost(FocusEvent e) {
			log.put("QD: focus lost");
		}
	}

	/**
	 * Every button first sets editingDone to true, and all of them end in checkButtonStatus so the
	 * buttons follow any change to the qlet's column settings. Except for Close, each action also
	 * marks the main desktop dirty.
	 */
	private void buttonEvents(String pButton) {
		this.editingDone = true;
		if (pButton.equals("QLET_FULL_APPLY")) {
			applyAction(true);
			Global.superParent.getParentDesktop().setDirty(true);
		} else if (pButton.equals("QLET_CLOSE")) {
			setVisible(false);
		} else if (pButton.equals("QLET_HELP")) {
			
		} else if (pButton.equals("QLET_TOGGLE")) {
			qletData.toggleColumnSettings();
			Global.superParent.getParentDesktop().setDirty(true);

		} else if (pButton.equals("QLET_SETTINGS_APPLY")) {
			qletData.refreshQletDisplay(false);
			Global.superParent.getParentDesktop().setDirty(true);

		} else if (pButton.equals("QLET_ALL_COLUMNS")) {
			// Refreshes the display with the current settings before they are spread to every
			// column.
			qletData.refreshQletDisplay(false);
			qletData.applyQlet2AllColumnsSettings();
			Global.superParent.getParentDesktop().setDirty(true);

		}
		checkButtonStatus();
	}
}
