/*
 * Holds one table column's display settings as a value vector that lines up by index with the
 * global column property name list. The vector starts as a deep copy of the global defaults. Each
 * lookup finds a name's position in that list and reads or writes the same slot. A null slot is
 * answered from the defaults at that position. Typed accessors wrap the lookup and keep widths and
 * intervals as strings, and a lazily made list collects drill entries.
 */
package SymeRio;

import dbUtil.log;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Vector;

public class ColumnPropertyValues implements Serializable{

	
	static final long serialVersionUID = 999999999999990200L;
	/**
	 * Slot i holds the value for the i-th name in QletSettings.getColumnPropertyNamesVector();
	 * lookups match only by index, so the two must stay aligned.
	 */
	private Vector colPropValues;
	private Qlet parentQlet;

	private Vector drillValues;

	/**
	 * Leaves colPropValues null, so setValues must supply a vector before any property is read or
	 * set.
	 */
	public ColumnPropertyValues(){
	}

	public ColumnPropertyValues(Qlet pQlet, String pColName){
		this.parentQlet = pQlet;
		// With its own copy, setting one column's property leaves the shared defaults and other
		// columns unchanged.
		this.colPropValues = (Vector)ObjectClone.copy(QletSettings.getColumnPropertyValuesVector()); // deep copy of an object
		this.setPropertyValue("ColumnName",pColName);		
	}



	public String toString(){
		return (String) this.getPropertyValue("ColumnName");
	}

	public void setQlet(Qlet pQlet){
		this.parentQlet = pQlet;
	}
	public Vector getValues(){
		return this.colPropValues;
	}

	public void setValues(Vector pValues){
		this.colPropValues = pValues;
	}
	/**
	 * Scans the name list for pName and returns the value at the matching index. A null there is
	 * swapped for the default at that index and logged. A name not in the list is logged and
	 * yields null.
	 */
	public Object getPropertyValue(String pName){
		for (int i=0;i<QletSettings.getColumnPropertyNamesVector().size();i++){
			if(((String)QletSettings.getColumnPropertyNamesVector().get(i)).equals(pName)){
				Object temp = this.colPropValues.get(i);
				if(temp == null){
					temp = QletSettings.getColumnPropertyValuesVector().get(i);
					log.put("CPV: null value for "+pName+" " + "Returning default value of :"+temp.toString());
				}
				return temp;
			}
		}
		log.put("CPV: ***There is no such property, probably using an old version***"+pName);
		return null;
	}

	/**
	 * An unknown name matches no index, so nothing changes and nothing is logged.
	 */
	public void setPropertyValue(String pName,Object pValue){

		for (int i=0;i<QletSettings.getColumnPropertyNamesVector().size();i++){
			if(((String)QletSettings.getColumnPropertyNamesVector().get(i)).equals(pName)){
				this.colPropValues.set(i, pValue);
				return;
			}
		}

	}

	public String getColumnName(){
		return (String)this.getPropertyValue("ColumnName");
	}
	
	public int getColumnWidth(){
		// Width is stored as a string, so a stored "120" reads back as 120; a non-numeric string
		// makes parseInt throw NumberFormatException.
		return Integer.parseInt((String)this.getPropertyValue("Width"));
	}

	public void setColumnWidth(int pWidth){
		this.setPropertyValue("Width",String.valueOf(pWidth));
	}

	public Color getBackgroundColor(){
		return (Color)this.getPropertyValue("BackgroundColor");
	}

	public void setBackgroundColor(Color pColor){
		this.setPropertyValue("BackgroundColor",pColor);
	}


	public Color getDefaultFontColor(){
		return (Color)this.getPropertyValue("DefaultFontColor");
	}

	public void setDefaultFontColor(Color pColor){
		 this.setPropertyValue("DefaultFontColor",pColor);
	}

	public Color getRowColor(){
		return (Color)this.getPropertyValue("RowColor");
	}

	public void setRowColor(Color pColor){
		this.setPropertyValue("RowColor",pColor);
	}

	public int getRowColorInterval(){
		return Integer.parseInt((String)this.getPropertyValue("RowColorInterval"));
	}


	public void setRowColorInterval(String pValue){
		this.setPropertyValue("RowColorInterval",pValue);
	}


	public Color getRowFontColor(){
		return (Color)this.getPropertyValue("RowFontColor");
	}

	public void setRowFontColor(Color pColor){
		this.setPropertyValue("RowFontColor",pColor);
	}


	public Font getDefaultFont(){
		return (Font)this.getPropertyValue("DefaultFont");
	}

	public void setDefaultFont(Font pFont){
		this.setPropertyValue("DefaultFont",pFont);
	}

	public Font getRowFont(){
		return (Font)this.getPropertyValue("RowFont");
	}

	public void setRowFont(Font pFont){
		this.setPropertyValue("RowFont",pFont);
	}
	public String getDrillToQlet(){
		return (String)this.getPropertyValue("DrillToQlet");
	}

	public String getHideColumn(){
		return (String)this.getPropertyValue("HideColumn?");
	}

	public String getNumberFormat(){
		return (String)this.getPropertyValue("NumberFormat");
	}

	public String getDateFormat(){
		return (String)this.getPropertyValue("DateFormat");
	}

	/**
	 * Only the exact string "Y" gives true; "N", "y" or any other string gives false.
	 */
	public boolean getUseQletDefaults(){
		if (((String)this.getPropertyValue("UseQletDefaults")).equals("Y"))
			return true;
		else
			return false;
	}
	public void setUseQletDefaults(boolean pFlag){
		if (pFlag)
			this.setPropertyValue("UseQletDefaults","Y");
		else
			this.setPropertyValue("UseQletDefaults","N");
	}




	/**
	 * The entry is named from the list size before adding, so an empty list yields "Drill 0" and
	 * the next call "Drill 1".
	 */
	public SymeRio.DrillSettings addNewDrill(){
		this.getDrillList();
		SymeRio.DrillSettings ds = new SymeRio.DrillSettings("Drill "+ drillValues.size());
		drillValues.add(ds);
		return ds;

	}
	class DrillSettings{
		private String drillName;
		private String drillQletID;
		private Vector drillColumns;

		DrillSettings(String pName){
			this.drillName = pName;

		}
		
		public void setDrillQletID(String pQletID){
			this.drillQletID = pQletID;
		}

	}

	/**
	 * Creates the list on first use, so addNewDrill and other callers never get null.
	 */
	public Vector getDrillList(){
		if (this.drillValues == null){
			this.drillValues = new Vector();
		}
		return this.drillValues;
	}
}
