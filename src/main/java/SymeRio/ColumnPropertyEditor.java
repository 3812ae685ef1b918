/*
 * Shows one column's properties in an editable Property/Value table and lists its drills in a
 * combo box. jbInit builds the table once from the column settings in QletSettings. setColumnData
 * must run before any button is used, because Apply, Add Drill and Edit Drill all read the qlet
 * and the ColumnPropertyValues it stores. Apply hands those values to the qlet and marks the
 * current dashboard as changed. Edit Drill runs the shared Drill Editor on the selected
 * DrillSettings and copies the editor's results back into that object.
 */
package SymeRio;

import dbUtil.ColorEditor;
import dbUtil.ColorRenderer;
import dbUtil.FontEditor;
import dbUtil.FontRenderer;
import dbUtil.JTableR;
import dbUtil.PropertyTableModel;
import dbUtil.TableEditorModel;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The "Column Settings" dialog for one column of a qlet: the column's properties in a table, as
 * the Qlet Editor shows a qlet's, and the column's drills. Apply sends the values to the qlet's
 * table; a drill is added here and edited in the Drill Editor.
 */
public class ColumnPropertyEditor extends JDialog {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel southPanel = new JPanel(new GridLayout(2, 1));
	private JPanel drillPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JComboBox drillCB = new JComboBox();
	private JButton jButtonAddDrill = new JButton();
	private JButton jButtonEditDrill = new JButton();
	private JButton jButtonApply = new JButton();
	private JButton jButtonClose = new JButton();
	/**
	 * Headers of the two table columns; column 1 is the one the row editors below are attached to.
	 */
	private String[] colNames = { "Property", "Value" };
	/**
	 * Choices offered by the combo editor in rows that hold a yes/no value.
	 */
	private String[] binaryValues = { "Y", "N" };
	private JTableR table;
	private PropertyTableModel model;
	private Qlet qletData;
	private ColumnPropertyValues colValues;
	private Frame parentFrame;

	public ColumnPropertyEditor(Frame pParent, String title, boolean modal) {
		super(pParent, title, modal);
		try {
			this.parentFrame = pParent;
			// A failure while building the dialog is only printed, so the dialog can still be
			// created with a partly built layout.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(420, 450));
		// builds the column tables before their user names are read
		Vector defaults = QletSettings.getColumnPropertyValuesVector();
		// The model takes the names shown to the user, the default values, the display and
		// sequence vectors, and the count of property names.
		model = new PropertyTableModel(colNames, QletSettings.getColumnUserNames(), defaults,
				QletSettings.getColumnDisplayVector(), QletSettings.getColumnPropertySequence(),
				QletSettings.getColumnPropertyNamesVector().size());
		table = new JTableR(model);
		table.setRowHeight(Global.defaultRowHeight);
		((DefaultCellEditor) table.getDefaultEditor(Object.class)).setClickCountToStart(1);
		// With row and column selection off, a click reaches the single Value cell; together with
		// the one-click start above, that click opens the editor at once.
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setDefaultRenderer(Color.class, new ColorRenderer(true));
		table.setDefaultRenderer(Font.class, new FontRenderer());

		// editors by the value type of each row, as in the Qlet Editor
		TableEditorModel rm = new TableEditorModel();
		table.setRowEditorModel(rm);
		ColorEditor colorCE = new ColorEditor(parentFrame);
		FontEditor fontCE = new FontEditor(parentFrame);
		DefaultCellEditor binaryCE = new DefaultCellEditor(new JComboBox(binaryValues));
		// Editors for column 1 are picked from each row's value type: the colour chooser for
		// Color, the font editor for Font, and the Y/N combo for binary rows.
		rm.addEditorsByValueType(table, 1, colorCE, fontCE, binaryCE);

		jButtonAddDrill.setText("Add Drill");
		jButtonAddDrill.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAddDrill_actionPerformed(e);
			}
		});
		jButtonEditDrill.setText("Edit Drill");
		jButtonEditDrill.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEditDrill_actionPerformed(e);
			}
		});
		jButtonApply.setText("Apply");
		jButtonApply.setToolTipText("Apply the settings to this column");
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		jButtonClose.setText("Close");
		jButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Close only hides the dialog; values not yet applied stay in the dialog's data
				// until setColumnData loads another column.
				setVisible(false);
			}
		});
		// A fixed preferred size keeps the combo visible and usable even while it holds no drills.
		drillCB.setPreferredSize(new Dimension(120, 23));
		drillPanel.add(new JLabel("Drills"));
		drillPanel.add(drillCB);
		drillPanel.add(jButtonAddDrill);
		drillPanel.add(jButtonEditDrill);
		buttonPanel.add(jButtonApply);
		buttonPanel.add(jButtonClose);
		// The two-row grid puts the drill controls above the Apply and Close buttons.
		southPanel.add(drillPanel);
		southPanel.add(buttonPanel);
		this.getContentPane().setLayout(borderLayout1);
		jScrollPane1.getViewport().add(table, null);
		this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * The combo is cleared before it is refilled, so reopening the dialog for another column never
	 * mixes in the previous column's drills.
	 */
	public void setColumnData(Qlet pQlet, ColumnPropertyValues pColValues) {
		qletData = pQlet;
		colValues = pColValues;
		model.setValues(colValues.getValues());
		drillCB.removeAllItems();
		Vector dList = colValues.getDrillList();
		for (int i = 0; i < dList.size(); i++) {
			drillCB.addItem(dList.get(i));
		}
	}

	private void jButtonApply_actionPerformed(ActionEvent e) {
		log.put("CPE: applying settings of column " + colValues.getColumnName());
		// The whole ColumnPropertyValues object is passed to the qlet, drills included.
		qletData.applyColumnSettings(colValues);
		// Marks the current dashboard as having unsaved changes.
		Global.superParent.getParentDesktop().setDirty(true);
	}

	private void jButtonAddDrill_actionPerformed(ActionEvent e) {
		// The combo receives the same object that colValues returns, so later changes made through
		// Edit Drill show up in both.
		DrillSettings ds = colValues.addNewDrill();
		drillCB.addItem(ds);
		drillCB.setSelectedItem(ds);
	}

	private void jButtonEditDrill_actionPerformed(ActionEvent e) {
		// Null when the combo is empty, and then there is nothing to edit.
		DrillSettings ds = (DrillSettings) drillCB.getSelectedItem();
		if (ds == null) {
			return;
		}
		DrillColumnMapping drillEditor = Global.getDrillEditor();
		// The order matters: the editor is set up for this qlet first, then loaded with the
		// drill's current values.
		drillEditor.initEditor(qletData);
		drillEditor.setDrillDefaults(ds);
		// A drill with no target qlet id has never been edited.
		if (ds.getDrillQletID() == null) {
			// a new drill: show the parameters of the qlet the editor offers first
			drillEditor.setData(Global.getQletObject(drillEditor.getDrillIntoQletID()));
		}
		drillEditor.showEditor();
		// Values are read back only after showEditor returns, and they overwrite the drill's name,
		// target qlet and column mapping.
		ds.setDrillName(drillEditor.getDrillName());
		ds.setDrillQletID(drillEditor.getDrillIntoQletID());
		ds.setDrillColumns(drillEditor.getDrillValueList());
		// Forces the combo to redraw the item with its updated values.
		drillCB.repaint();
	}
}
