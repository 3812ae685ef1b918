/*
 * Serializable record of one drill-down: a display name, the ID of the target qlet, and a vector
 * of values for that qlet's parameters. The ID and columns stay null until set, and
 * getDrillColumns returns the stored vector itself, so changes made through it change these
 * settings.
 */
package SymeRio;

import java.io.Serializable;
import java.util.Vector;

public class DrillSettings implements Serializable
{
  /**
   * A fixed serialVersionUID keeps objects saved earlier readable after compatible changes to the
   * class.
   */
  static final long serialVersionUID = 999999999999990300L;
  private String drillName;
  private String drillQletID;
  private Vector drillColumns;

  DrillSettings(String pName)
  {
    drillName=pName;
  }
  
  public void setDrillQletID(String pQletID)
  {
    drillQletID=pQletID;
  }
  
  public String getDrillQletID()
  {
    return drillQletID;
  }
  
  public void setDrillName(String pDrillName)
  {
    drillName=pDrillName;
  }
  
  public String getDrillName()
  {
    return drillName;
  }
  
  public void setDrillColumns(Vector pDrillColumns)
  {
    drillColumns=pDrillColumns;
  }
  
  public Vector getDrillColumns()
  {
    return drillColumns;
  }
  
  public String toString(){
    return drillName+", ID:"+drillQletID;
  }
}
