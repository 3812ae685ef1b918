/*
 * Keeps application-wide state in static fields, with static helpers shared by the main frame, the
 * editors and the dashboard items. getSystemProperties reads the JVM properties and cleans the
 * user name. It then loads or creates the serialized registration record through getThisData,
 * reads a dashboard ID prefix from a file in the home directory and creates a Robot. setViewMode,
 * checkLType and the qlet helpers dereference superParent, qletEditor and dashboard, so those must
 * be set first. getParamList caches the last SQL string and fills paramList and paramValueList,
 * and processDrill rewrites a target qlet's query and brings its frame to the front.
 */
package SymeRio;

import dbUtil.TextParser;
import dbUtil.log;

import java.awt.AWTException;
import java.awt.Font;
import java.awt.Robot;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * <p>Description: Global class used to hold all common functions</p>
 */
public class Global {

	public static MainFrame superParent;
	public static QletDialog qletEditor;
	public static ColumnPropertyEditor cpEditor;
	public static DrillColumnMapping drillEditor;
	public static ParameterEditor paramEditor;
	/**
	 * Names parsed by the last getParamList call, index-paired with paramValueList; when the SQL
	 * has no parameters it is the shared noValueList.
	 */
	public static Vector paramList;
	/**
	 * Values matching paramList by index; set to the very same vector as paramList when no
	 * parameters are found.
	 */
	public static Vector paramValueList = new Vector();

	/**
	 * Filled lazily with one "No Parameters" entry, so repeated parameterless queries never add a
	 * second entry.
	 */
	public static Vector noValueList = new Vector();
	/**
	 * Cache key for getParamList; starting as "DUMMY" makes the first call parse unless its SQL is
	 * exactly that text.
	 */
	public static String oldSql = "DUMMY";
	public static DashboardDialog dashboard;

	public static String fileSeparator ;
	public static String classPath;
	public static String javaClassVersion;
	public static String javaHome ;
	public static String lineSeparator;
	public static String osArch ;
	public static String osName ;
	public static String osVersion;
	public static String pathSeparator;
	public static String userDir;
	public static String userHome ; 

	public static String userName;

	public static JFileChooser fileChooser;
	public static int version = 3;
	/**
	 * Compared with the version character decoded from the registration key in InfoData.setRegKey
	 * and checkVersion.
	 */
	public static char major = 'B';
	public static char minor = 'B';
	public static String release = "";
	public static int register_constant = 2;

	public static RegisterDialog rd;

//	default row height
	public static int defaultRowHeight = 18;
	/**
	 * Prepended to new dashboard IDs in setTabPaneSettings; replaced by the first line of
	 * iccontent.iat when that file can be read.
	 */
	public static String dbIDPrefix = "XX";

	/**
	 * Registration record loaded or created by getThisData and saved by writeThisData.
	 */
	public static InfoData thisData;
	public static String pUrl="http://www.vendor.example/buy.php";
	public static MainFrame_AboutBoxPanel1 aboutDialog;

	public static  String trialMsg = "****Not all rows are exported**** Registered version exports all rows. Please upgrade or Register to support the development costs.";
	/**
	 * showTrialReminder subtracts the stored use count from this, e.g. 15 - 12 gives 3 remaining
	 * uses.
	 */
	public static  int trialLimit = 15;

	public static boolean viewMode;
	/**
	 * Stays null when the Robot cannot be created.
	 */
	public static Robot robot;

	public static boolean upgradeNeeded;
	public static boolean upgradeCancelled;
	public static LicenseDisplay licenseDialog;

	/**
	 * getThisData reads this after the license dialog returns, turning it into agreed 9 (true) or
	 * 0 (false).
	 */
	public static boolean licenseAccepted = true; //by default set to true


	public static int internalFrameHeight = 20;
	
	public static int stage;
	
	public static JLabel viewModeMessage = new JLabel("<html>You are about to switch into <b>VIEW ONLY MODE</b> of Operation. <br> Do you want to save all the open Dashboards in their current State</html>");
	public static JLabel registerMessage = new JLabel("<html>You have exceeded the Maximum number of uses.<br> <b>Please support the product development</b> by Registering the full version.<br><br> Click <b><font color=green>'Yes'</font></b> for Purchase and Registration Now \n and <b><font color=red>'No'</font></b> for registering later</html>");
	public static JLabel demoMessage = new JLabel("<html>Since this is your <b>first time</b>, Do you want to run a <b>quick Demo?</b> <br> <font color=blue>NOTE: The demo will launch in a seperate browser.</font> <br><br> You can always run the demo at any time by going to <b>Help->Getting Started.</b></html>");
	
	
	public Global() {

	}

	/**
	 * Each property has a fallback so the later string building, such as the data file path, never
	 * meets a null.
	 */
	public static void getSystemProperties()
	{
		fileSeparator = System.getProperty("file.separator","/");
		classPath = System.getProperty("java.class.path","/");
		javaClassVersion = System.getProperty("java.class.version","/");
		javaHome = System.getProperty("java.home","/");
		lineSeparator  = System.getProperty("line.separator","/");
		osArch  = System.getProperty("os.arch","/");
		osName  = System.getProperty("os.name","/");
		osVersion  = System.getProperty("os.version","/");
		pathSeparator  = System.getProperty("path.separator","/");
		userDir  = System.getProperty("user.dir","/");
		userHome  = System.getProperty("user.home","/");
		userName  = System.getProperty("user.name","nononouser");
		// The cleaned name goes into the data file name and into the InfoData record, so it must
		// be set before getThisData.
		userName = getCleanUserName(userName);
		log.put("global : " + fileSeparator);
		log.put("global : " + classPath);
		log.put("global : " + javaClassVersion);
		log.put("global : " + javaHome);
		log.put("global : " + lineSeparator);
		log.put("global : " + osArch);
		log.put("global : " + osName);
		log.put("global : " + osVersion);
		log.put("global : " + pathSeparator);
		log.put("global : " + userDir);
		log.put("global : " + userHome);
		log.put("global : " + userName);
		// Needs userHome, fileSeparator and userName from the lines above to build the record's
		// path.
		getThisData();


		// The first line of the file becomes the prefix; if the file is missing or unreadable, the
		// prefix returns to "XX".
		try {  //check for content file and read data from there to set the prefix for dashboards
		FileReader fr = new FileReader(userHome + fileSeparator + "iccontent.iat");
		BufferedReader br = new BufferedReader(fr);
		dbIDPrefix = br.readLine();
		br.close();
		log.put("content.txt ->" + dbIDPrefix);
		}
		catch (IOException e) {dbIDPrefix = "XX";}
		TextParser.setDiffChar();
		// A failure to create the Robot is ignored, leaving robot null.
		try {
			robot = new Robot();
		} catch (AWTException awte) {
		}

	}
	public static void setMessageFont()	{
		viewModeMessage.setFont(new Font("Arial", Font.PLAIN, 12));
	}

	/**
	 * Strips whitespace, digits and the listed punctuation, e.g. "john doe 2" becomes "johndoe".
	 */
	public static String getCleanUserName(String pUser)
	{
		String reg = "[~`!@#$%^&*()\\s0-9]";
		String sk = pUser;
		sk = pUser.replaceAll(reg, "");
		return sk;
	}
	/**
	 * Overwrites the record file with the current thisData; write errors are only printed, so
	 * callers never learn of them.
	 */
	public static void writeThisData() {

		FileOutputStream f_out;
		try {
			f_out = new FileOutputStream(getThisDataFile());
			ObjectOutputStream obj_out = new ObjectOutputStream(f_out);
			obj_out.writeObject(thisData);
			obj_out.close();
			f_out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


	}
	/**
	 * Uses up to the first three letters of the cleaned name, e.g. "alice" gives
	 * home/"aliicregdata", "al" gives "alicregdata".
	 */
	public static String getThisDataFile()
	{
			return userHome + fileSeparator + userName.substring(0, Math.min(3, userName.length())) +"icregdata";

	}
	/**
	 * Creates a record whose count already includes this run and saves it at once.
	 */
	public static void getNewThisData()
	{
		thisData = new InfoData();
		thisData.setUser(userName);
		thisData.incrementUseCount();
		writeThisData();

	}
	/**
	 * Each successful call adds one use and writes the record back, so the count persists across
	 * runs.
	 */
	public static  void getThisData() {
		try {
			File file = new File(getThisDataFile());
			if (file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				// Only InfoData, Date and String may be resolved; any other class raises
				// InvalidClassException, which the IOException handler below catches, leaving
				// thisData as it was.
				ObjectInputStream ois = new ObjectInputStream(fin) {
					protected Class resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						String name = desc.getName();
						if (!name.equals(InfoData.class.getName())
								&& !name.equals(java.util.Date.class.getName())
								&& !name.equals(String.class.getName())) {
							throw new InvalidClassException(name, "Unexpected class in registration data");
						}
						return super.resolveClass(desc);
					}
				};
				thisData = (InfoData) ois.readObject();
				ois.close();
				fin.close();

				// Counts this run before the key and version checks run on the loaded record.
				thisData.incrementUseCount();
				// checkRegKey replaces the stored key only when it is null or shorter than 20
				// characters.
				thisData.checkRegKey("0000-0000-000m-mm00-000-000");
				// Recomputes valid from the stored version character, so a key for another major
				// version reads as unregistered.
				thisData.checkVersion();
				log.put("g: version valid" + thisData.v());
				log.put("No of use# "+ thisData.getUseCount());
			}
			else {
				getNewThisData();
			}
			// 9 is the value that marks the license as accepted.
			if (thisData.getAgreed() == 9)
			{
				licenseAccepted = true;
			}
			else
			{
				licenseDialog = new LicenseDisplay();
				licenseDialog.setLocation(300,300);
				licenseDialog.setVisible(true);
				// Records the answer from licenseAccepted as it stands once setVisible returns.
				if (licenseAccepted) {thisData.setAgreed(9);}
				else {thisData.setAgreed(0);}
			}
			// Saves in both branches so the new count and agreed flag are kept.
			writeThisData();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			getNewThisData();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

/**
 * A key whose c part is "B" forces view-only mode and removes the view option; the register button
 * is removed only when the record is valid.
 */
public static void checkLType()
{
	if (thisData.getc().equalsIgnoreCase("B"))
	{
		setViewMode(true);
		superParent.removeViewOption(true);
	}

	if (thisData.v() == 0) {

		superParent.removeRegisterButton(false);
	}
	else
	{
		superParent.removeRegisterButton(true);
	}

}
	public static void setSuperParent(MainFrame pFrame) {
		superParent = pFrame;
	}

	public static MainFrame getSuperParent() {
		return (superParent);
	}

	public static void setDrillEditor(DrillColumnMapping pEditor) {
		drillEditor = pEditor;
	}

	public static DrillColumnMapping getDrillEditor() {
		return(drillEditor);
	}

	public static void setParameterEditor(ParameterEditor pEditor) {
		paramEditor = pEditor;
	}

	public static ParameterEditor getParameterEditor() {
		return(paramEditor);
	}

	/**
	 * A placeholder ID "XXDBNAME" is replaced, e.g. prefix "XX" and name "Sales Report" give
	 * "XXSALES_REPORT", before the tab and desktop titles and the background are updated.
	 */
	public static void setTabPaneSettings(int tabIndex, Qlet qletData) {

		if (((String) qletData.getPropertyValue("dbID")).equals("XXDBNAME")) {
			log.put("setting the dashboard ID");
			qletData.setPropertyValue("dbID", dbIDPrefix +
									  qletData.getQletName().toUpperCase().replaceAll(" ", "_"));
		}

		getSuperParent().getTabbedPane().setTitleAt(tabIndex,
													qletData.toString());
		getSuperParent().getParentDesktop().setTabTitle(qletData.toString());
		getSuperParent().getParentDesktop().setBackground(qletData.
								getdbBackgroundColor());

	}

	public static void setQletEditor(QletDialog pEditor) {
		qletEditor = pEditor;
	}

	public static QletDialog getQletEditor() {
		return(qletEditor);
	}

	public static Vector getCurrentQletList() {
		if (superParent == null) {
			log.put("Parent variable is null");
		}
		return (superParent.getCurrentQletList());
	}

	/**
	 * Copies from dbData to every open qlet each property whose checkbox reads "true" and whose
	 * display is "EDIT". The QletSettings vectors are read in parallel by index, starting at 1,
	 * and each qlet is redrawn afterwards. A null list or a ClassCastException ends the call.
	 */
	public static void applyDashboardSettings(Qlet dbData) {
		Vector qList = null;
		try {
			qList = superParent.getCurrentQletList();
			if (qList == null) {
				return;
			}
		} catch (ClassCastException cce) {
			cce.printStackTrace();
			return;
		}

		Qlet qi = null;
		String dName = "";
		Object dValue = null;
		for (int j = 0; j < qList.size(); j++) { //for every qlet
			qi = (Qlet) qList.get(j);
			for (int i = 1; i < QletSettings.dpCheckbox.size(); i++) {
				//for every property in the vector list
				if (QletSettings.dpCheckbox.get(i).toString().equals("true")) {
					if ( ( (String) QletSettings.dpDisplay.get(i)).
						equals("EDIT")) {
						dName = (String) QletSettings.qpNames.get(i);
						log.put("Global : property being applied " + dName);

						dValue = dbData.getPropertyValue(dName);
						qi.setPropertyValue(dName, dValue);
					}
				}
			}

			qi.refreshQletDisplay(false);
			qi.applyQlet2AllColumnsSettings();
		}
	}

	/**
	 * Linear search by ID returning the first match, or null when none matches.
	 */
	public static Qlet getQletObject(String pId) {
		Vector qList = getCurrentQletList();
		for (int i = 0; i < qList.size(); i++) {
			if ( ( (Qlet) qList.get(i)).getQletID().equals(pId)) {
				return ( (Qlet) qList.get(i));
			}
		}
		return null;
	}

	/**
	 * Entries are split at the first "=", colons are stripped from the name, and values are paired
	 * by index. For example ":id=5" with value "7" gives "id=7, ". An empty or null list gives "",
	 * and the trailing ", " is kept.
	 */
	public static String getParameterStr(Vector paramList, Vector paramValueList)
	{
		String parameterStr = "";
		String tempParam;
		for(int i=0; paramList != null && i < paramList.size(); i++)
		{
			tempParam = (String)paramList.get(i);
			String[] paramPair = tempParam.split("=",2);
			parameterStr = parameterStr + paramPair[0].replaceAll(":","") +"=" + paramValueList.get(i) + ", ";
		}

		return parameterStr;
	}

	/**
	 * Parameters found in the target's query are paired by index with pParamValues, both for the
	 * details text and for the substituted alternate query. The qlet is then labelled, refreshed
	 * and given focus.
	 */
	public static void processDrill(String pQletID, Vector pParamValues, String drillInfo) {
		Qlet drillQlet = getQletObject(pQletID);

		//collect the parameters used in the query
		Vector pList = TextParser.getSqlMatchList(drillQlet.getQueryStr());

		//set more details for drill qlet
		drillQlet.setMoreDetails(getParameterStr(pList, pParamValues));

		String modifiedSql = TextParser.getSqlMatchReplace(drillQlet.
			getQueryStr(), pParamValues);
		log.put("Global : processDrill : modified sql -> " + modifiedSql);

		drillQlet.setAlternateQuery(modifiedSql);

		drillQlet.setRuntimeDisplay("( " + drillInfo + " )");
		drillQlet.refreshQletDisplay(true);

		setQletFocus(drillQlet);
	}

	/**
	 * Scrolls the desktop to the frame, restores it from an icon and selects it; a veto is only
	 * logged.
	 */
	public static void setQletFocus(Qlet pQi) {
		try {
			getSuperParent().getParentDesktop().scrollRectToVisible(
				pQi.getDisplayFrame().getBounds());
			pQi.getDisplayFrame().setIcon(false);
			pQi.getDisplayFrame().setSelected(true);
		} catch (PropertyVetoException pve) {
			log.put("Global: error in maximizing the frame");
		}

	}

	/**
	 * A repeated SQL string returns the cached list without parsing. Otherwise the parsed list is
	 * split in place into names, with values going to a new paramValueList, or the placeholder is
	 * used when nothing is found.
	 */
	public static Vector getParamList(String pSql) {
		if (oldSql.equals(pSql)) {
			return (paramList);
		}

		oldSql = (String) ObjectClone.copy(pSql);

		//collect the parameters used in the query
		paramList = TextParser.getSqlMatchList(pSql);

		if (paramList == null) {
			if (noValueList.size() == 0) {
				noValueList.add("No Parameters");
			}
			paramList = noValueList;
			paramValueList = paramList;
			return (paramList);
		}

		paramValueList = new Vector();
		seperateParamList(paramList, paramValueList); //for parameter editor to parse
		return (paramList);
	}

	/**
	 * Each match is split at its first comma, or at its first "=" if there is no comma. Names are
	 * trimmed in place, e.g. "id=5" gives name "id" and value "5", while "id" alone gives value
	 * "%".
	 */
	public static void seperateParamList(Vector pList, Vector pValueList) {
		String[] paramPair;
		String tempParam;
		for (int i = 0; i < pList.size(); i++) {
			tempParam = TextParser.getMatch(TextParser.paramPattern,
											(String) pList.get(i));
			paramPair = tempParam.split(",", 2);
			if (paramPair.length < 2) {
				paramPair = tempParam.split("=", 2);
			}

			pList.set(i, paramPair[0].trim());
			if (paramPair.length == 2) {
				pValueList.add(paramPair[1].trim());
			}
			else {pValueList.add("%");}
		}

	}
	public static Vector getParamValueList() {
		return (paramValueList);
	}

	/**
	 * Passes the flag to the editor, the dashboard, the main frame and then every open qlet; a
	 * null qlet list stops after the main frame.
	 */
	public static void setViewMode(boolean flag) {
		viewMode = flag;
		log.put("Global: setting view mode >" + viewMode);
		qletEditor.setViewMode(flag);
		dashboard.setViewMode(flag);
		superParent.setViewMode(flag);
		Vector qList;

		qList = superParent.getCurrentQletList();
		if (qList == null) {
			return;
		}



		Qlet qi = null;
		for (int j = 0; j < qList.size(); j++) { //for every qlet
			qi = (Qlet) qList.get(j);
			qi.setViewMode(flag);
		}

	}

	/**
	 * Opens the store page through a rundll32 shell command; if exec throws, a dialog shows the
	 * address instead.
	 */
	public static void launchStoreURL()
	{

		try {
			Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + pUrl);
		} catch (IOException e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(superParent, "To purchase a License Please visit the Online Store at "+ pUrl ,"Purchase Information", JOptionPane.INFORMATION_MESSAGE);

		}

	}

	

	/**
	 * Shown only while the record is invalid: a positive remaining count gives a countdown prompt,
	 * zero or less gives registerMessage, and answering Yes opens the store.
	 */
	public static void showTrialReminder()
	{
		 int userValue;
		 if (Global.thisData.v() == 0)
		 {
			 int x = Global.trialLimit - Global.thisData.getUseCount();
				if (x> 0) 
				{
				 userValue = JOptionPane.showConfirmDialog(superParent,"You can use this product for "+ Global.trialLimit + 
				 " number of uses. \n You have a remaining of "+ x +
				 " uses.\n Do you want to register the product now? \n Click 'Yes' for registration and 'No' for registering later",
				 "UnRegistered: Evaluation Mode", JOptionPane.YES_NO_OPTION);
				}
				else //REGISTER MESSAGE
				 {
					userValue = JOptionPane.showConfirmDialog(superParent, Global.registerMessage, "UnRegistered: Evaluation Expired", JOptionPane.YES_NO_OPTION);
				 }

				 if (userValue == JOptionPane.YES_OPTION)
				 {
					 Global.launchStoreURL();

				 }
		 }
	}
}
