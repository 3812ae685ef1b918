package dbUtil;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/* @Description: This class extends AbstractTableModel.
   Intended to be used when components require a table with two columns.
 */

public class TwoColumnTableModel extends AbstractTableModel{
  private Vector propNames;
  private Vector propValues;
  /** Columns containing cells that cannot be edited have a value for noEditValue */
  private String noEditValue="NO_EDIT";
 /** hold column names*/
  private String columnNames[];
  private int propSize;
  
  public TwoColumnTableModel(String[] pColumnNames, Vector pNames, Vector pValues){
    super();
    try{
      columnNames = pColumnNames;
      propNames = pNames;
      propValues = pValues;
      propSize = pNames.size();
    }
    catch (NullPointerException e){          
      log.put("TCTM : null pointer "); 
    }
  }
  
  /** set all cells in table. This method is used when the values need to be reset.
      for example, when  new table is called for an
      existing instance of this class.
  */
  public void setValues(Vector pNames , Vector pValues){
    propNames = pNames;
    propValues = pValues;
    propSize = pNames.size();
    fireTableChanged(null);
  }

  public String getColumnName(int column){
    if(columnNames[column] != null){
      return columnNames[column];
    }

    return "";
  }

  public Vector getAllValues(){
    return propValues;
  }
 /** @return object value at the given row and column.
   *          -at first column, cell value is equal to property name
   *          -at second column, cell value is equal to property value
   */
  public  Object getValueAt(int row, int col){
    if(propNames == null){
      return "No Value";
    }
    else if(!(propNames.size() < row)){                            
      if(col == 0)
	return propNames.get(row);
      else if (col == 1)
	return propValues.get(row);
    }
    return null;
  }
  
  /** @param pObject new value to be set
      @param row 
      @param col */
  public void setValueAt(Object pObject, int row, int col){
    propValues.set(row,pObject);
  }
  
  /** @param pValue some value assigned to a column that cannot be edited.
      Cells that have this value cannot be edited.
   */
  public void setNoEditValue(String pValue){
    noEditValue = pValue;
  }
  
 /** All cells except cells in the first column or holding noEditValue are editable.
     @return boolean Is cell editable at specified row and column.
  */
  public boolean isCellEditable(int row, int col){
    if(col == 0) //first column is NOT editable
      return false;
    if((((String)getValueAt(row,col)).equals(noEditValue)))
      return false;
    return true;
  }
  
  /** @return number of rows. if propNames is null return 1.*/
  public int getRowCount(){
    if(propNames == null){
      return 1;
    }
    return propNames.size();
  }

  /** @return 2 */
  public int getColumnCount(){
    return 2;
  }
}
