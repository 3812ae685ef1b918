/*
 * Builds, once per run, the default catalogue of properties for a qlet and for its columns, and
 * hands it to the rest of the program through static getters. Each catalogue is a set of parallel
 * Vectors filled in lock step, so position i in the names, user labels, default values and display
 * flags describes the same property. A second list gives the order in which properties are shown,
 * and it is turned into an int array of positions into the names Vector. Most getters build the
 * catalogue on first use. The user-name and sequence getters do not, so the constructor or a
 * setter must run before them.
 */
package SymeRio;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

public class QletSettings
{
	// Vectors to store the actual list of parameters and their values. 	
	public static Vector qpNames,cpNames,qpValues,cpValues;								

	/**
	 * qpDisplay, dpDisplay, dpCheckbox and qpUserNames get one entry per qlet property, at the
	 * same index as qpNames, while qpSequence lists those same names in display order; cpDisplay
	 * is filled by the column setter.
	 */
	public static Vector qpDisplay, cpDisplay,dpDisplay,dpCheckbox,qpSequence,qpUserNames;				
	// Qlet Property Names,Values and their display properties. 
	public static int[] qpSeqNum;	
	// the display sequence for Qlet Properties
	public static Vector cpSequence,cpUserNames;							
	// column property names and display sequence
	public static Vector viewModeStates;
	/**
	 * cpSeqNum works like qpSeqNum for the column catalogue: cpSeqNum[3] is 7, the index of
	 * "DefaultFont" in cpNames.
	 */
	public static int[] cpSeqNum;															
	// the display sequence for Column Properties	
		
  public static String[] paramColNames = {"Parameter","Value"};	
	/**
	 * Builds both catalogues; because each setter returns early once its names Vector exists,
	 * creating more instances never resets values that callers have changed.
	 */
	public QletSettings() 
	{
		setColumnPropertyNames();
    	setQletPropertyNames();
	}
    
  public static String[] getParamColNames()
  {
    return paramColNames;
  }
	/**
	 * The Vector getters return the shared static Vectors themselves, so an add or set by one
	 * caller changes the catalogue for all others and can push it out of line with the parallel
	 * lists.
	 */
	public static Vector getQletPropertyNamesVector() 
	{	
		if( qpNames == null)					
			setQletPropertyNames();				
		return qpNames; 
	}
	
	/**
	 * toArray gives a new array on each call, so changing the array leaves the Vector alone,
	 * though the element objects are shared.
	 */
	public static Object[] getQletPropertyNamesArray() 	
	{	
		if( qpNames == null)					
			setQletPropertyNames();				
		return qpNames.toArray();	
	}
	
	public static Vector getColumnPropertyNamesVector() 
	{	
		if(cpNames == null)
			setColumnPropertyNames();			
			
		return cpNames;	
	}
	public static Object[] getColumnPropertyNamesArray() 
	{	
		if( cpNames == null)					
			setColumnPropertyNames();				
		return cpNames.toArray();	
	}
	
	/**
	 * Tests cpNames rather than cpValues, which works because setColumnPropertyNames creates every
	 * column Vector before adding any entry.
	 */
	public static Vector getColumnPropertyValuesVector() 
	{	
		if(cpNames == null)
			setColumnPropertyNames();			
			
		return cpValues;	
	}
	
	public static Object[] getColumnPropertyValuesArray() 
	{	
		if( cpNames == null)					
			setColumnPropertyNames();				
		return cpValues.toArray();	
	}
	
	public static Vector getQletPropertyValuesVector() 	
	{
		if( qpNames == null)					
			setQletPropertyNames();				
		return qpValues; 	
	}
	
	public static Object[] getQletPropertyValuesArray() 
	{	
		if( qpNames == null)					
			setQletPropertyNames();				
		return qpValues.toArray();	
	}
	
	public static Vector getQletDisplayVector()
	{
		if( qpNames == null)					
			setQletPropertyNames();									
		return qpDisplay; 
	}
	
	public static Vector getColumnDisplayVector()
	{
		if(cpNames == null)		
			setColumnPropertyNames();		
		return cpDisplay;   
	}
		
	/**
	 * Unlike the getters above, this does not build the catalogue, so it returns null until
	 * setQletPropertyNames or the constructor has run; the user-name getters below behave the same
	 * way.
	 */
	public static int[] getQletPropertySequence()
	{
		return qpSeqNum;
	}
  
	/**
	 * Linear, case-sensitive search of qpNames that returns the first match or -1 when absent,
	 * including for a null pName; "MaxRows" gives 2. qpNames must already exist, because this
	 * method does not build it.
	 */
	public static int getQletPropertyIndex(String pName)
	{			
			for(int i=0;i<qpNames.size();i++)
				if(((String)qpNames.get(i)).equals(pName))
					return i; 
		return -1; 		
	}
	
	/**
	 * Same search over cpNames, so "Width" gives 1 and an unknown name gives -1; cpNames must
	 * already exist.
	 */
	public static int getColumnPropertyIndex(String pName)
	{
		for(int i=0;i<cpNames.size();i++)
			if(((String)cpNames.get(i)).equals(pName))
				return i; 
	return -1; 
	}
	public static Vector getQletUserNames()
	{
		return qpUserNames;
	}
	
	public static Vector getColumnUserNames()
	{
		return cpUserNames;
	}
	
	/**
	 * Does nothing once qpNames exists. Otherwise it adds each property as a block with one add to
	 * each parallel Vector, so a new property needs an entry in every one of them, in the same
	 * order, or the indexes drift apart.
	 */
	public static void setQletPropertyNames() 
	{
		if( qpNames != null)
			return;
			
		qpNames = new Vector();
		qpValues= new Vector();		
		qpDisplay = new Vector();
		qpSequence = new Vector();		
		qpUserNames = new Vector();
		dpDisplay = new Vector();
		dpCheckbox = new Vector();
        viewModeStates = new Vector();	
		
		// Default values mix types: strings (numbers such as "100" and "18" included), Color
		// objects and Font objects, so readers must cast according to the property.
		qpNames.add("Name");	
		qpUserNames.add("Qlet Name");  
    qpValues.add("Name");
		qpDisplay.add("EDIT");
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");	
		
		qpNames.add("Connection");	
		qpUserNames.add("Connection");
		qpValues.add("Select");
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("EDIT");	
		
		qpNames.add("MaxRows");	
    qpUserNames.add("Max Rows");
		qpValues.add("100");
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("EDIT");	
		
		qpNames.add("RefreshType");	
		qpUserNames.add("Refresh Type");
		qpValues.add("Manual");            
		qpDisplay.add("HIDE");
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("HIDE");
		
		qpNames.add("RefreshRate(Minutes)");	
		qpUserNames.add("Refresh Rate");
		qpValues.add("1440");            //24 hours default entry.
		qpDisplay.add("HIDE");
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("HIDE");
		
		qpNames.add("LastRunDate");	
		qpUserNames.add("Last Run Date");
		qpValues.add("1-JAN-1990");
		qpDisplay.add("HIDE");
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("HIDE");		

		qpNames.add("DisplayGrid?");	
		qpUserNames.add("Display Grid");
		qpValues.add("Y");
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("GridColor");	
		qpUserNames.add("Grid Color"); 
		qpValues.add(new Color(153,0,102));
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("BackgroundColor");
		qpUserNames.add("Row 1 Color");
		qpValues.add(new Color(219,209,198));
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");		
		
	
		qpNames.add("RowColor");
		qpUserNames.add("Row 0 Color");
		qpValues.add(new Color(255,255,204));
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		
		qpNames.add("RowColorInterval");
		qpUserNames.add("Row 0 Color Interval");
		qpValues.add("1");
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("DataFont");
		qpUserNames.add("Row 1 Font");		
		qpValues.add(new Font("Arial",Font.PLAIN,12));
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("DataFontColor");
    qpUserNames.add("Row 1 Font Color");		
		qpValues.add(Color.BLACK);
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("RowHeight");
    qpUserNames.add("Default Row Height");		
		qpValues.add("18");
		qpDisplay.add("EDIT");
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("DisplayHeader?");	
    qpUserNames.add("Display Header");		
		qpValues.add("Y");
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("HeaderBackgroundColor");
    qpUserNames.add("Header Background Color");		
		qpValues.add(Color.LIGHT_GRAY);
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("HeaderFont");
    qpUserNames.add("Header Font");		
		qpValues.add(new Font("Arial",Font.PLAIN,12));
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("HeaderFontColor");
    qpUserNames.add("Header Font Color");		
		qpValues.add(Color.BLACK);
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");

		qpNames.add("DefaultDateFormat");
    qpUserNames.add("Default Date Format");		
		qpValues.add("DD-MON-YYYY");
		qpDisplay.add("HIDE");
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("HIDE");
		
		qpNames.add("DefaultNumberFormat");	
    qpUserNames.add("Default Number Format");		
		qpValues.add("99999999");
		qpDisplay.add("HIDE");		
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("HIDE");		
					
		qpNames.add("QletID");	
    qpUserNames.add("Qlet ID");		
		qpValues.add("q0");
		qpDisplay.add("NO_EDIT");		
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
	  qpNames.add("RowFontColor");
    qpUserNames.add("Row 0 Font Color");		
		qpValues.add(Color.BLACK);
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT"); 
		
	  qpNames.add("RowFont");
    qpUserNames.add("Row 0 Font");		
		qpValues.add(new Font("Arial",Font.PLAIN,12));
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
	  qpNames.add("RunOnStart");
    qpUserNames.add("Run On Start");		
		qpValues.add("Y");
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT"); 
		
		qpNames.add("Owner");	
    qpUserNames.add("Owner");
		qpValues.add("apps");
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("EDIT");   
		
		qpNames.add("Pattern");
    qpUserNames.add("Pattern");
		qpValues.add("No_Pattern");
		qpDisplay.add("EDIT");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
		qpNames.add("DataType");	
    qpUserNames.add("DataType");
		qpValues.add("QLET");
		qpDisplay.add("NO_EDIT");		
		dpDisplay.add("NO_EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("NO_EDIT");
		
    qpNames.add("dbBackground");	
    qpUserNames.add("Dashboard Background");
		qpValues.add(Color.WHITE);
		qpDisplay.add("HIDE");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));
		viewModeStates.add("HIDE");
		
		qpNames.add("dbForeground");	
		qpUserNames.add("Dashboard(Title) Foreground");
		qpValues.add(Color.BLACK);
		qpDisplay.add("HIDE");		
		dpDisplay.add("EDIT");
		dpCheckbox.add(new Boolean(false));	
		viewModeStates.add("HIDE");
		
		
		qpNames.add("dbID");	
  	qpUserNames.add("Dashboard ID");	
		qpValues.add("XXDBNAME");
		qpDisplay.add("HIDE");		
		dpDisplay.add("NO_EDIT");
		dpCheckbox.add(new Boolean(false));	
    viewModeStates.add("HIDE");
	
    qpNames.add("runtimeMessage");
    qpUserNames.add("Runtime Message");	
		qpValues.add(" ");
		qpDisplay.add("HIDE");		
		dpDisplay.add("HIDE");
		dpCheckbox.add(new Boolean(false));	
    viewModeStates.add("HIDE");
		
	  // The display order must name every property in qpNames, spelt exactly as there. The loop
	  // below reads one sequence entry per name, so a shorter list throws an index error and a
	  // misspelt name maps to -1.
	  qpSequence.add("Name");		
		qpSequence.add("Connection");		
		qpSequence.add("MaxRows");
		qpSequence.add("RunOnStart");
		qpSequence.add("Owner");
    qpSequence.add("Pattern");
		qpSequence.add("DisplayGrid?");		
		qpSequence.add("GridColor");
		qpSequence.add("RowHeight");
		qpSequence.add("RowColor");
		qpSequence.add("RowFont");
		qpSequence.add("RowFontColor");		
		qpSequence.add("RowColorInterval");
		qpSequence.add("BackgroundColor");
		qpSequence.add("DataFont");
		qpSequence.add("DataFontColor");
		qpSequence.add("DisplayHeader?");
		qpSequence.add("HeaderBackgroundColor");
		qpSequence.add("HeaderFont");
		qpSequence.add("HeaderFontColor");	
		qpSequence.add("QletID");		
    qpSequence.add("runtimeMessage");
		qpSequence.add("DataType");	
    qpSequence.add("dbBackground");
		qpSequence.add("dbForeground");
		qpSequence.add("dbID");
		qpSequence.add("DefaultDateFormat");
		qpSequence.add("DefaultNumberFormat");
		qpSequence.add("RefreshType");
    qpSequence.add("RefreshRate(Minutes)");
		qpSequence.add("LastRunDate");
    								
		// Sized from qpNames, so both lists must hold 31 entries; qpSeqNum[0] is 0 for "Name" and
		// qpSeqNum[30] is 5 for "LastRunDate".
		qpSeqNum = new int[qpNames.size()];   
		for(int i=0;i<qpSeqNum.length;i++)
		qpSeqNum[i]= getQletPropertyIndex((String)qpSequence.get(i));	
	}
	
	public static int[] getColumnPropertySequence()
	{
		return cpSeqNum;
	}
		
	/**
	 * Follows the same guard and lock-step pattern as the qlet setter, but with four parallel
	 * Vectors: names, user labels, default values and one display flag, which is NO_EDIT only for
	 * ColumnName.
	 */
	public static void setColumnPropertyNames( )
	{
		if( cpNames != null)
			return;
      	cpNames = new Vector();
		cpValues= new Vector();	
		cpDisplay = new Vector();
		cpSequence = new Vector();			
		cpUserNames = new Vector();
		
		cpNames.add("ColumnName");	
		cpUserNames.add("Column Name");
		cpValues.add("Name");
		cpDisplay.add("NO_EDIT");
		
		cpNames.add("Width");	
    cpUserNames.add("Width");
		cpValues.add("100");
		cpDisplay.add("EDIT");
		
		
		cpNames.add("BackgroundColor");	
    cpUserNames.add("Row 1 Color");
		cpValues.add(Color.CYAN);
		cpDisplay.add("EDIT");
		
		cpNames.add("DefaultFontColor");
    cpUserNames.add("Row 1 Font Color");	
		cpValues.add(Color.BLACK);
		cpDisplay.add("EDIT");
		
		
		cpNames.add("RowColor");	
    cpUserNames.add("Row 0 Color");
		cpValues.add(Color.LIGHT_GRAY);
		cpDisplay.add("EDIT");
		
		
		cpNames.add("RowColorInterval");
    cpUserNames.add("Row 0 Color Interval");
		cpValues.add("1");
		cpDisplay.add("EDIT");             
		
		cpNames.add("RowFontColor");	
    cpUserNames.add("Row 0 Font Color");
		cpValues.add(Color.BLACK);
		cpDisplay.add("EDIT");
								
		cpNames.add("DefaultFont");
    cpUserNames.add("Row 1 Font");	
		cpValues.add(new Font("Arial",Font.PLAIN,12));
		cpDisplay.add("EDIT");		
		
		cpNames.add("DrillToQlet");
		cpUserNames.add("Drill Enabled?");
		cpValues.add("NA");
		cpDisplay.add("HIDE");		
		
		cpNames.add("HideColumn?");
		cpUserNames.add("Hide Column");	
		cpValues.add("N");
		cpDisplay.add("HIDE");
		
		cpNames.add("NumberFormat");
    cpUserNames.add("Number Format");		
		cpValues.add("999999");
		cpDisplay.add("HIDE");
		
		cpNames.add("DateFormat");
    cpUserNames.add("Date Format");		
		cpValues.add("DD-MON-YYYY");
		cpDisplay.add("HIDE");
		
		cpNames.add("UseQletDefaults");
		cpUserNames.add("Force Qlet Defaults");
		cpValues.add("N");
		cpDisplay.add("HIDE");	
		
		cpNames.add("RowFont");	
		cpUserNames.add("Row 0 Font");
		cpValues.add(new Font("Arial",Font.PLAIN,12));
		cpDisplay.add("EDIT");
		
				
		// Fourteen names, one for each entry in cpNames, in the order they are to be shown.
		cpSequence.add("ColumnName");							
		cpSequence.add("Width");
		cpSequence.add("BackgroundColor");
		cpSequence.add("DefaultFont");							
		cpSequence.add("DefaultFontColor");
		cpSequence.add("RowColor");
		cpSequence.add("RowColorInterval");
		cpSequence.add("RowFont");				
		cpSequence.add("RowFontColor");
		cpSequence.add("UseQletDefaults");
		cpSequence.add("DrillToQlet");
		cpSequence.add("HideColumn?");
		cpSequence.add("NumberFormat");
		cpSequence.add("DateFormat");
		
		// With all 14 names, cpSeqNum maps display position to index: position 9 is
		// "UseQletDefaults", stored at index 12.
		cpSeqNum = new int[cpNames.size()];
		// for any names removed in the middle of sequence, remember to change the array 
		for(int i=0;i<cpSeqNum.length;i++)
				cpSeqNum[i]=getColumnPropertyIndex((String)cpSequence.get(i));										
	}
  
}
