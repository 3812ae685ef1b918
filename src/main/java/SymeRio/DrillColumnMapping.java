/*
 * A dialog that maps each parameter of a chosen drill-target qlet to a value, usually a column of
 * the parent qlet. initEditor fills the target combo from Global's current qlet list and the
 * cell-editor combo from the parent's column names. setDrillDefaults then loads a saved
 * DrillSettings. Choosing a target fires itemStateChanged, which reloads the parameter and value
 * vectors and passes them to setParameterColumn. That method pads or trims the values and builds
 * the table model and table on its first call, then reuses them. After the dialog is hidden,
 * callers read the name, target ID and value vector through the getters.
 */
package SymeRio;

import dbUtil.JTableR;
import dbUtil.TwoColumnTableModel;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableColumn;

public class DrillColumnMapping extends JDialog implements ItemListener
{
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel jLabelDrillName = new JLabel();
  private JTextField drillNameTF = new JTextField();
  private JLabel jLabelDrillQlet = new JLabel();
  private JComboBox drillQletCB = new JComboBox();
  private JButton jButtonOk = new JButton();
  private JTableR table;
  private TwoColumnTableModel model;
  private DrillSettings drillSettings;
  private String[] colNames = {"Parameter","Column"};
  /**
   * Parameter names parsed from the target qlet's query; the table's left column.
   */
  private Vector paramList;
  /**
   * Values paired by index with paramList; validateParam keeps both the same length by changing
   * this vector in place.
   */
  private Vector paramValueList;
  private DefaultComboBoxModel comboModel=new DefaultComboBoxModel();
  private DefaultComboBoxModel columnListModel=new DefaultComboBoxModel();
  private JComboBox columnListCB=new JComboBox(columnListModel);
  /**
   * Editor for the table's value column, so each value is picked from, or typed over, the parent's
   * column names.
   */
  private DefaultCellEditor columnListCE=new DefaultCellEditor(columnListCB);
  private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  
  public DrillColumnMapping()
  {
    this(null, "", true);
  }
  public DrillColumnMapping(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    Dimension frameSize = this.getSize();
    // getSize runs before setSize, so this offset uses the dialog's size at that moment rather
    // than 279x305, then shifts it 40 pixels right.
    setLocation((screenSize.width - frameSize.width) / 2 + 40, (screenSize.height - frameSize.height) / 2);
    this.setSize(new Dimension(279, 305));
    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 40));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel2.setPreferredSize(new Dimension(10, 80));
    jPanel2.setLayout(gridBagLayout1);
    jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jLabelDrillName.setText("Drill Name");
    drillNameTF.setText("Drill0");
    drillNameTF.setPreferredSize(new Dimension(31, 20));
    drillNameTF.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jLabelDrillQlet.setText("Drill into");
    drillQletCB.setPreferredSize(new Dimension(31, 20));
    jButtonOk.setText("Done and Close");
    jButtonOk.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
            jButtonOk_actionPerformed(e);
          }
      });
    jPanel1.add(jButtonOk, null);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel2.add(jLabelDrillName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(drillNameTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 3, 5, 5), 168, 0));
    jPanel2.add(jLabelDrillQlet, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(drillQletCB, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 169, 0));
    this.getContentPane().add(jPanel2, BorderLayout.NORTH);
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    // The listener is attached last, so building the form fires no qlet-change handling.
    drillQletCB.addItemListener(this);
  }
  /**
   * Only SELECTED events are handled; the deselect event fired for the old item is ignored.
   * Re-selecting the target saved in drillSettings (set through setDrillDefaults) restores its
   * stored columns; any other qlet, or any qlet before settings are set, starts from Global's
   * default values.
   */
  public void itemStateChanged(ItemEvent e)
  {
    if(e.getStateChange()==ItemEvent.SELECTED){
      Qlet q=(Qlet)e.getItem();
      log.put("DCM : qlet changed "+q.toString());
      if(drillSettings != null&&drillSettings.getDrillQletID() != null&&q.getQletID().equals(drillSettings.getDrillQletID())){
        paramList=Global.getParamList(q.getQueryStr());
        // This is the stored settings' own vector, so the padding or trimming in
        // setParameterColumn changes the saved columns too.
        paramValueList=drillSettings.getDrillColumns();
        setParameterColumn(paramList,paramValueList);
      }else setData(q);
    }
  }
  /**
   * Replaces the editor combo's items with the given names; making it editable lets a cell hold a
   * value that is not one of them.
   */
  private void buildColumnModel(String[] pList){
    columnListModel.removeAllElements();
    for(int i=0;i<pList.length;i++)
      columnListModel.addElement(pList[i]);
    columnListCB.setEditable(true);
  }
  public void setData(Qlet pQlet)
  {
    if(pQlet != null){
      paramList=Global.getParamList(pQlet.getQueryStr());
      paramValueList=Global.getParamValueList();
      setParameterColumn(paramList,paramValueList);
    }
  }
  /**
   * Makes pParamValueList exactly as long as pParamList by changing it in place. Extra values are
   * dropped from the end, and missing ones are added as "%". For example, with three params and
   * values [x], the result is [x, %, %]. With one param and values [x, y, z], indices 2 and 1 are
   * removed, leaving [x].
   */
  public void validateParam(Vector pParamList,Vector pParamValueList)
  {
  //
  //  Sync the value list with the param list:
  //  If the Param List is greater than the Value List...Addition of %
  //  Else the Value list must be truncated to match the param list
  //
    int pSize=pParamList.size();
    int vSize=pParamValueList.size();
    if(pSize == vSize) return;
    else if(pSize<vSize){
      log.put("DCM (higher)old value list size = "+vSize);
      // Removing from the highest index down keeps the lower indices still to be visited in place.
      for(int i=vSize-1;i>pSize-1;i--)
        pParamValueList.remove(i);
      log.put("DCM new value list size = "+pParamValueList.size());
    }
    else if(pSize>vSize){
      log.put("DCM (lower)old value list size = "+vSize);
      for(int i=vSize;i<pSize;i++)
        pParamValueList.add("%");
      log.put("DCM new value list size = "+pParamValueList.size());
    }
  }
  /**
   * If the settings have no target ID, they are only stored, and the table and combo stay as they
   * are.
   */
  public void setDrillDefaults(DrillSettings pDS)
  {
    drillSettings=pDS;
    if(pDS.getDrillQletID() != null){
      Qlet ql=Global.getQletObject(pDS.getDrillQletID());
      drillNameTF.setText(pDS.getDrillName());
      paramValueList=pDS.getDrillColumns();
      paramList=Global.getParamList(ql.getQueryStr());
      log.put("DCM : inside setDrillDefaults "+ql.toString());
      // If this changes the selection, it fires itemStateChanged. Because drillSettings is already
      // set at that point, the handler takes the saved-columns branch. The explicit
      // setParameterColumn call below then runs again on the same vectors and reuses the existing
      // model.
      drillQletCB.setSelectedItem(ql);
      setParameterColumn(paramList,paramValueList);
      table.invalidate();
    }
  }
  /**
   * Must run before the table is first built or a target is chosen, since it fills both combos.
   * The qlet combo model is cleared and refilled, not replaced, so repeated calls do not pile up
   * entries.
   */
  public void initEditor(Qlet pParentQlet){
    buildColumnModel(pParentQlet.getAllColumnNames());
    comboModel.removeAllElements();
    Vector qList=Global.getCurrentQletList();
    for(int i=0;i<qList.size();i++)
      comboModel.addElement(qList.get(i));
    drillQletCB.setModel(comboModel);
    log.put("DCM : reset the jcombobox");
  }
  public void showEditor()
  {
    this.setVisible(true);
  }
  /**
   * The first call creates the model, with column names from QletSettings, and the table inside
   * the scroll pane. Later calls only hand new vectors to the model.
   */
  public void setParameterColumn(Vector pParamList,Vector pParamValueList)
  {
    validateParam(pParamList,pParamValueList);
    if(model==null){
      model = new TwoColumnTableModel(QletSettings.getParamColNames(),pParamList,pParamValueList);
      model.setNoEditValue("No Parameters");
      log.put("DCM :  created new table model");
    }
    else
      model.setValues(pParamList,pParamValueList);
    if(table==null){
      table = new JTableR(model);
      table.setColumnAttributes("Parameter",
                                  new Color(255,255,128),
                                  Color.WHITE,
                                  Color.BLACK,
                                  Color.BLACK,
                                  new Font("Arial", Font.BOLD, 12),
                                  new Font("Arial", Font.BOLD, 12),
                                  1,
                                  0,
                                  false);
      jScrollPane1.getViewport().add(table, null);
      log.put("DCM : added the model to table");
      // Row and column selection are turned off, so the table serves only for editing cells.
      table.setRowSelectionAllowed(false);
      table.setColumnSelectionAllowed(false);
    }
    // Column 1 is the value column; it gets the combo editor after every model update.
    TableColumn tc=table.getColumnModel().getColumn(1);
    tc.setCellEditor(columnListCE);
  }
  public String getDrillName()
  {
    return drillNameTF.getText();
  }
  public String getDrillIntoQletID()
  {
    log.put("DCM: qlet is defaulted to -> "+((Qlet)drillQletCB.getSelectedItem()).toString());
    return ((Qlet)drillQletCB.getSelectedItem()).getQletID();
  }
  /**
   * Returns the same vector that was passed to the table model, as trimmed or padded by
   * validateParam.
   */
  public Vector getDrillValueList()
  {
    log.put("DCM:  param value list cnt ="+paramValueList.size());
    return paramValueList;
  }

  private void jButtonOk_actionPerformed(ActionEvent e)
  {
    // With a modal dialog, this hide lets showEditor's setVisible(true) return to its caller.
    this.setVisible(false);
  }
}
