/*
 * A modal dialog edits a dashboard's settings, held in a Qlet, through a three-column property
 * table of name, value and checkbox. The table model reads valueList, which holds display names,
 * the Qlet's property values and checkbox states. jbInit builds valueList once, and setQletData
 * rebuilds it in the same order when another Qlet is loaded. Apply writes the edited name into the
 * Qlet, stores the Qlet against the owning tab and hands it to Global.applyDashboardSettings.
 * Close hides the dialog, and the Check button toggles every checkbox in the third column.
 */
package SymeRio;

import dbUtil.ColorEditor;
import dbUtil.ColorRenderer;
import dbUtil.FontEditor;
import dbUtil.FontRenderer;
import dbUtil.GeneralTableModel;
import dbUtil.JTableR;
import dbUtil.TableEditorModel;
import dbUtil.dbInstance;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DashboardDialog extends JDialog{

	private JComboBox comboBox;
	private ViewletTab parentDesktop;
	private JTableR table;
	private GeneralTableModel model;
	private Qlet defaultQlet = new Qlet();
	/**
	 * Until setQletData or setParentDesktop runs, the dialog edits this freshly made Qlet, which
	 * jbInit marks as type "VLET".
	 */
	private Qlet qletData = defaultQlet;
	private String[] colNames = new String[]{"Property","Value","X"};
	private String[] binaryValues= new String[]{"Y", "N"};
	private String[] refreshValues= new String[]{"Manual","Auto"};
	private BorderLayout borderLayout1 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String oldQuery;
	private JTextArea QueryTA = new JTextArea();
	private JPanel queryPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout topborderLayout = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTextField dashboardNameTF = new JTextField();
	private JSplitPane splitPane =  new JSplitPane();
	private BorderLayout topPanelBorderLayout = new BorderLayout();
	private JPanel topPanel = new JPanel();
	private JButton UnCheck = new JButton();
	private JButton jButtonClose = new JButton();
	private JButton jButtonApply = new JButton();
	private boolean isNew = true;
	/**
	 * Every assignment in this class sets it to true: each button action and each hide.
	 */
	private boolean editingDone = true;
	/**
	 * Passed to the table model: index 0 holds display names, 1 the Qlet's property values, 2 the
	 * checkbox states.
	 */
	private Vector valueList = new Vector();

	private JComboBox binaryCB;
	private JComboBox refreshCB;
	private JComboBox connectionCB;
	private JCheckBox booleanEditor;
	private DefaultCellEditor binaryCE;
	private DefaultCellEditor refreshCE;
	private DefaultCellEditor connectionCE;
	private DefaultCellEditor booleanCE;
	private ColorEditor colorCE;
	private FontEditor fontCE;
	private DefaultComboBoxModel comboModel;
	private Frame parent;

	public DashboardDialog() {
		this(null, "DashBoard Properties", true);
	}
	/**
	 * Any exception while building the components is printed and swallowed, leaving the dialog
	 * partly built.
	 */
	public DashboardDialog(Frame pParent, String title, boolean modal) {
		super(pParent, title, modal);
        try {
			this.parent = pParent;
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
	}

	public boolean qletEditingDone(){
		return editingDone;
	}

	public boolean getIsNewFrame(){
		return this.isNew;
	}

	public void setQueryStr(String pQuery){
		dashboardNameTF.setText(pQuery);
	}

	public String getQueryStr(){
		return dashboardNameTF.getText();
	}


	/**
	 * Drops every entry, including the "No Connections" placeholder, then adds back only entries
	 * whose isLive() is true. With no live entries the combo ends up empty. Each element of pList
	 * must be a dbInstance or the cast fails.
	 */
	public void setConnectionList(Vector pList){
		if (comboModel == null)
			log.put("dd: combomodel is null");
		comboModel.removeAllElements();
		for (int i=0;i<pList.size();i++){
			dbInstance di = (dbInstance)pList.get(i);
			if (di.isLive()){
				comboModel.addElement(pList.get(i));
			}
		}
	}

	/**
	 * True switches the table to view-mode property states and locks the name field and Check
	 * button; false restores the normal display states and unlocks both.
	 */
	public void setViewMode(boolean flag){
		if(flag){
			this.model.setPropertyStates(QletSettings.viewModeStates);
		}
		else{
			this.model.setPropertyStates(QletSettings.dpDisplay);
		}
		this.dashboardNameTF.setEnabled(!flag);
		this.UnCheck.setEnabled(!flag);
	}

	/**
	 * Rebuilds valueList in the order jbInit uses, so the model's mapping of parts stays valid,
	 * and shows the Qlet's name in the name field.
	 */
	public void setQletData(Qlet pQlet){

		this.qletData = pQlet;
		valueList.removeAllElements();
		valueList.add(QletSettings.getQletUserNames());
		valueList.add(this.qletData.getPropertyValues());
		valueList.add(QletSettings.dpCheckbox);
		dashboardNameTF.setText(this.qletData.toString());
		model.setValues(valueList);
	}

	/**
	 * Loads the desktop's current settings at once, so the table shows that dashboard before the
	 * dialog opens.
	 */
	public void setParentDesktop(ViewletTab pDesktop){
		this.parentDesktop = pDesktop;
		this.setQletData(pDesktop.getSettings());
	}

	public ViewletTab getParentDesktop(){
		return this.parentDesktop;
	}

	/**
	 * Must run before jbInit creates connectionCE, because that editor wraps connectionCB.
	 */
	private void setConnectionCombo(){
		connectionCB = new JComboBox();
		comboModel = new DefaultComboBoxModel();
		connectionCB.setModel(comboModel);
		comboModel.addElement("No Connections");		
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(324, 589));
		this.setConnectionCombo();
		this.qletData.setQletDataType("VLET");
		valueList.removeAllElements();
		valueList.add(QletSettings.getQletUserNames());
		valueList.add(this.qletData.getPropertyValues());
		valueList.add(QletSettings.dpCheckbox);
		// The last argument sets the number of property rows from the size of the global property
		// name list.
		model = new GeneralTableModel(colNames, valueList, QletSettings.dpDisplay,QletSettings.getQletPropertySequence(),QletSettings.getQletPropertyNamesVector().size());
		table = new JTableR(model);
		table.setRowHeight(Global.defaultRowHeight);
		DefaultCellEditor dce = (DefaultCellEditor) table.getDefaultEditor(Object.class);
		// A single click opens a cell editor instead of the default double click.
		dce.setClickCountToStart(1);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false); 
		table.getColumnModel().getColumn(0).setMinWidth(163);
		table.getColumnModel().getColumn(1).setMinWidth(107);
		// Column 2 holds only a checkbox, so its width is capped.
		table.getColumnModel().getColumn(2).setMaxWidth(20);
		
		TableEditorModel rowEditorModel = new TableEditorModel();
		rowEditorModel.initColumnEditors();
		table.setRowEditorModel(rowEditorModel); 
		table.setDefaultRenderer(Color.class, new ColorRenderer(true));
		table.setDefaultRenderer(Font.class, new FontRenderer());

		binaryCB = new JComboBox(this.binaryValues);
		refreshCB = new JComboBox(this.refreshValues);
		booleanEditor = new JCheckBox();
		binaryCB.setEditable(true);
		binaryCE = new DefaultCellEditor(binaryCB);
		refreshCE = new DefaultCellEditor(refreshCB);
		connectionCE = new DefaultCellEditor(connectionCB);
		booleanCE = new DefaultCellEditor(booleanEditor);
		colorCE = new ColorEditor(parent);
		fontCE = new FontEditor(parent);

		jButtonClose.setToolTipText("Close");
		this.setModal(true);
		dashboardNameTF.setForeground(Color.blue);
		dashboardNameTF.setFont(new Font("Arial", Font.BOLD, 12));
		UnCheck.setMaximumSize(new Dimension(85, 23));
		UnCheck.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				UnCheck_actionPerformed(e);
			}

		});
		UnCheck.setToolTipText("Check or Uncheck all the Checkboxes");
		splitPane.setMaximumSize(new Dimension(32, 89));
		splitPane.setLastDividerLocation(50);
		queryPanel.setPreferredSize(new Dimension(10, 200));
		queryPanel.setLayout(borderLayout2);
		jPanel1.setMinimumSize(new Dimension(30, 40));
		jPanel1.setPreferredSize(new Dimension(10, 40));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		dashboardNameTF.setText("Dashboard Name");
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// The later setDividerLocation(490) replaces this value.
		splitPane.setDividerLocation(250);
		splitPane.setOneTouchExpandable(true);
		UnCheck.setText("Check");
		UnCheck.setPreferredSize(new Dimension(85, 23));
		jButtonClose.setText("Close");
		jButtonClose.setPreferredSize(new Dimension(85, 23));
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClose_actionPerformed(e);
			}
		});
		jButtonApply.setText("Apply");
		jButtonApply.setToolTipText("Apply and Update Dashboard Settings to all Qlets");
		jButtonApply.setMaximumSize(new Dimension(71, 23));
		jButtonApply.setPreferredSize(new Dimension(85, 23));
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		//Set row editors by value type
		// Editors are picked from the value type present when the dialog is built: Color, Font, or
		// a "Y"/"N" string. Later setQletData calls do not rerun this.
		rowEditorModel.addEditorsByValueType(table, 1, colorCE, fontCE, binaryCE);
		// Registered after the others, so it is the last editor set for row 1, whatever that row's
		// value is.
		rowEditorModel.addEditorForRow(1, connectionCE);
		// Every cell in column 2 gets the checkbox editor, whatever its row.
		rowEditorModel.addEditorForColumn(2,booleanCE);
		this.getContentPane().setLayout(borderLayout1);
		topPanel.setLayout(topborderLayout);
		topPanel.setPreferredSize(new Dimension(10, 200));
		topPanel.add(jScrollPane1, BorderLayout.CENTER);
		splitPane.setDividerLocation(490);
		splitPane.add(topPanel, "top"); 
		splitPane.add(queryPanel, "bottom");
		this.getContentPane().add(splitPane, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table, null);
		jPanel1.add(jButtonApply, null);
		jPanel1.add(jButtonClose, null);
		jPanel1.add(UnCheck, null);
		queryPanel.add(jPanel1, BorderLayout.SOUTH);
		jScrollPane2.getViewport().add(dashboardNameTF, null);
		queryPanel.add(jScrollPane2, BorderLayout.CENTER);
	}

	/**
	 * Logs the name and title of each internal frame on the parent desktop, then the selected
	 * frame's title. It needs a parent desktop that has a selected frame.
	 */
	private void helpBT_actionPerformed(ActionEvent e){
		JInternalFrame[] allFrames = this.parentDesktop.getAllFrames();
      	for(int i=0;i < allFrames.length; i++){
        	log.put("DashboardDialog : Name: "+ allFrames[i].getName());
        	log.put("DashboardDialog : Title: "+ allFrames[i].getTitle());
      	}
      	JInternalFrame selectedFrame = this.parentDesktop.getSelectedFrame();
      	log.put("DashboardDialog : Selected Frame " + selectedFrame.getTitle());
	}

	private void jButtonClose_actionPerformed(ActionEvent e){
		this.buttonEvents("QLET_CLOSE");
	}

	/**
	 * Copies the edited name into the Qlet before storing it, so the stored and applied settings
	 * carry the new name. The tab is found by the parent desktop's name, and indexOfTab returns -1
	 * when no tab has that title.
	 */
	private void applyAction(boolean pForceQueryUpdate){
		Global.superParent.getParentDesktop().setDirty(true);
		int tabIndex;
		this.qletData.setQletName(this.dashboardNameTF.getText());
		tabIndex = Global.getSuperParent().getTabbedPane().indexOfTab(this.parentDesktop.getName());
		Global.setTabPaneSettings(tabIndex,this.qletData);
		Global.applyDashboardSettings(this.qletData);
	}

	/**
	 * Hiding sets editingDone to true, and showing marks the desktop dirty; both cases then run
	 * the normal JDialog behaviour.
	 */
	public void setVisible(boolean pFlag){
		log.put("DashboardDialog: the dialog status -> "+pFlag);
		if ( pFlag == false){
			editingDone = !pFlag;
		}
        if(pFlag == true)
		{
            Global.superParent.getParentDesktop().setDirty(true);
        }	 
		super.setVisible(pFlag);
	}

	/**
	 * Same result as the Close button: editingDone becomes true and the dialog hides.
	 */
	public void close(){
		 editingDone = true;
		 this.setVisible(false);
	}

	public void open(){
		 this.setVisible(true);
	}

	private void jButtonApply_actionPerformed(ActionEvent e){
		this.buttonEvents("QLET_FULL_APPLY");
	}

	private void jButton1_actionPerformed(ActionEvent e){
		this.buttonEvents("QLET_SETTINGS_APPLY");
	}

	private void jButtonAllCols_actionPerformed(ActionEvent e){
		this.buttonEvents("QLET_ALL_COLUMNS");
	}

	/**
	 * Sets editingDone before dispatching, so any command, even one that matches no branch, counts
	 * as finished editing. CHECK and UNCHECK write a Boolean into column 2 of every row, then fire
	 * a full data-changed event so the table redraws.
	 */
	private void buttonEvents(String pButton){
		editingDone  = true;
		if( pButton.equals("QLET_FULL_APPLY")){
			this.applyAction(true);
		}
		else if (pButton.equals("QLET_CLOSE")){
			setVisible(false);
		}
		else if (pButton.equals("QLET_HELP")){

		}
		else if (pButton.equals("UNCHECK")){
			for (int i=0;i<table.getRowCount();i++){
				table.setValueAt(new Boolean(false),i,2);
			}
			model.fireTableDataChanged();
		}
		else if (pButton.equals("CHECK")){
			for (int i=0;i<table.getRowCount();i++){
				table.setValueAt(new Boolean(true),i,2);
			}
			model.fireTableDataChanged();
		}

	}

	/**
	 * Only logs focus gains and losses.
	 */
	class DashboardDialogListener implements FocusListener{
		public void focusGained(FocusEvent e){
			log.put("QD: focus gained");
		}

		public void focusLost(FocusEvent e){
			log.put("QD: focus lost");
		}		
	}

	/**
	 * The label names the next action. While it reads "Check", a click checks every row and
	 * relabels the button "UnCheck"; the next click unchecks all rows and restores "Check".
	 */
	private void UnCheck_actionPerformed(ActionEvent e){
		if (this.UnCheck.getText().equals("Check")){
			UnCheck.setText("UnCheck");
			buttonEvents("CHECK");
		}
		else{
			UnCheck.setText("Check");
			buttonEvents("UNCHECK");
		}
		
	}

}
