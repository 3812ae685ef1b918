/*
 * A dialog that lets the user fill in values for the parameters found in a Qlet's query text, then
 * builds the query with those values put in. setColumnData parses the query into parallel name and
 * value vectors, loads them into a two-column table model, and builds the table the first time
 * only. Apply commits any open cell edit, substitutes the values into the query, stores a
 * parameter summary on the Qlet and hides the dialog. Close only hides it. setColumnData must run
 * before Apply, which needs the table and the Qlet. Callers then read getParameterState and
 * getModifiedSql.
 */
package SymeRio;

import dbUtil.JTableR;
import dbUtil.TextParser;
import dbUtil.TwoColumnTableModel;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class ParameterEditor extends JDialog  {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private GridLayout gridLayout1 = new GridLayout();
	private JTextField jTFQletName = new JTextField();
	private JButton jButtonApply = new JButton();
	private JButton jButtonClose = new JButton();
	/**
	 * Parameter names and values are kept as parallel vectors. Both go to the table model and are
	 * read again by Apply. setColumnData replaces the value vector with a fresh one for each new
	 * query.
	 */
	private Vector paramList = new Vector();
	private Vector paramValueList = new Vector();
	private JTableR table;
	private TwoColumnTableModel model;
	private Qlet qletData;
	private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	private FlowLayout flowLayout1 = new FlowLayout();
	private String modifiedSql;
	/**
	 * Holds the query text seen last, so that a repeated call with the same query skips parsing
	 * and keeps the values already entered.
	 */
	private String oldSql = null;
	private boolean paramApplied;
	private String parameterList;

	public ParameterEditor()
	{
		this(null, "", true);
	}

	public ParameterEditor(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);

		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		setSize(new Dimension(340, 316));

		Dimension frameSize = getSize();
		// Centres the dialog on the screen. For example, a 1280x1024 screen with the 340x316
		// dialog gives the position (470, 354).
		this.setLocation ((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		getContentPane().setLayout(borderLayout1);
		// Pressing Enter in the dialog fires Apply.
		getRootPane().setDefaultButton(jButtonApply);
		setTitle("Edit Parameter Values");
		jPanel1.setPreferredSize(new Dimension(10, 40));
		jPanel1.setLayout(gridLayout1);
		jPanel1.setBorder(BorderFactory.createEmptyBorder(10,40,10,40));
		jPanel2.setPreferredSize(new Dimension(10, 40));
		jPanel2.setLayout(flowLayout1);
		jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel2.setMaximumSize(new Dimension(10, 40));
		jPanel2.setMinimumSize(new Dimension(10, 40));
		jScrollPane1.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		gridLayout1.setColumns(1);
		gridLayout1.setHgap(10);
		jTFQletName.setText("Name");
		jTFQletName.setToolTipText("Qlet Name");
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		jButtonClose.setText("Close");
		jButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClose_actionPerformed(e);
			}
		});
		flowLayout1.setVgap(6);
		jPanel1.add(jTFQletName, null);
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel2.add(jButtonApply, null);
		jPanel2.add(jButtonClose, null);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
	}

	public void initEditor() { 
	}

	/**
	 * Returns false when parsing yields no parameter list. If the query equals the previous one,
	 * it returns straight away based on the current paramList. Because oldSql is recorded before
	 * parsing, a query that once gave null keeps returning false until the query changes.
	 */
	public boolean setColumnData(Qlet pQlet)  {
		qletData = pQlet;
		// Same query as last time: keep the previously parsed parameters
		if (oldSql != null && oldSql.equals(pQlet.getQueryStr())){
			if (oldSql.equals(pQlet.getQueryStr()) ){
				if (paramList == null) 
					return false;
				else
					return true;
			}
		} else 	
			oldSql = (String) ObjectClone.copy(pQlet.getQueryStr());
		paramList = TextParser.getSqlMatchList(pQlet.getQueryStr());
		if (paramList == null)
		{
			log.put("PE: parameters list is null");
			return false;
		}
		modifiedSql = pQlet.getQueryStr();		
		log.put("PE : Param size-> " + paramList.size());
		paramValueList = new Vector();
		Global.seperateParamList(paramList,paramValueList);
		log.put("PE : Param value size-> " + paramValueList.size());
		parameterList = null;
		jTFQletName.setText(pQlet.toString());
		if (qletData != null) {
			// The model is created once and later refilled with setValues, so the table built
			// below stays bound to the same model.
			if (model == null) {
				model = new TwoColumnTableModel(QletSettings.getParamColNames(),paramList,paramValueList);
			} else {
				model.setValues(paramList,paramValueList);
			}
			// A single click starts editing a cell, so a value can be typed without a double
			// click.
			if (table == null) {
				table = new JTableR(model);
				table.setColumnAttributes("Parameter", new Color(255, 255, 128),
										  Color.WHITE, Color.BLACK, Color.BLACK, new Font("Arial", Font.BOLD, 13),
										  new Font("Arial", Font.BOLD, 13), 1, 0, false);
				table.setRowHeight(20);
				jScrollPane1.getViewport().add(table, null);            
				table.setRowSelectionAllowed(false);				
				table.setColumnSelectionAllowed(false);

				DefaultCellEditor dce = (DefaultCellEditor) table.getDefaultEditor(Object.class);
				dce.setClickCountToStart(1); 
				initEditor();
			}
		}
		return true;
	}

	public String getParameterList()
	{
		return parameterList;
	}

	public void setParameterState(boolean flag)
	{
		paramApplied= flag;
	} 

	public boolean getParameterState()
	{
		return paramApplied;
	}

	public String getModifiedSql(){
		return modifiedSql;
	}

	private void jButtonApply_actionPerformed(ActionEvent e) {
		// a value still being typed counts
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
		// Uses the query held by the Qlet, not modifiedSql, so each Apply starts from the
		// unsubstituted text.
		modifiedSql = TextParser.getSqlMatchReplace(qletData.getQueryStr(),paramValueList); 
	
		qletData.setMoreDetails(
			Global.getParameterStr(paramList,paramValueList));
		// If substitution gives null, the plain query is used, so getModifiedSql still returns
		// usable text.
		if (modifiedSql == null) modifiedSql = qletData.getQueryStr();
		setParameterState(true);
		setVisible(false);
	}

	/**
	 * Marks the parameters as not applied. modifiedSql keeps its earlier value, which is the raw
	 * query set by setColumnData or the result of the last Apply.
	 */
	private void jButtonClose_actionPerformed(ActionEvent e) {
		setParameterState(false);
		setVisible(false);
	}
}
