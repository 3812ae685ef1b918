/*
 * Lets the user pick a tnsnames-style file, then scans it line by line to build one
 * "host:port:sid" string per entry in a shared static list. parseTNS drives the flow: openTnsFile
 * sets the static reader br, the loop reads it, and closeTnsFile closes it. Lines starting with
 * "#" are skipped. An entry is stored once HOST, PORT and SID or SERVICE_NAME have all been seen,
 * and then the three flags reset.
 */
package dbUtil;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** @Description: Utility class to read tnsnames.ora file and return the host addresses. 
*/

public final class TnsParser{

  /**
   * Each pattern takes the key, the "=" and everything up to the next ")", so splitting on "="
   * puts the value at index 1.
   */
  private static String HOST_REGEX = "HOST[\\s]*=[^\\)]*"; 
  private static String PORT_REGEX = "PORT[\\s]*=[^\\)]*";
  /**
   * Either SID or SERVICE_NAME fills the third part of the string.
   */
  private static String SID_REGEX = "(SID[\\s]*=[^\\)]*)|(SERVICE_NAME[\\s]*=[^\\)]*)"; 
  private static Pattern hostPattern; 
  private static Pattern portPattern; 
  private static Pattern sidPattern; 
  private static Matcher hostMatcher;
  private static Matcher portMatcher;
  private static Matcher sidMatcher;
  private static BufferedReader br;
  private static JFileChooser fileChooser;
  private static boolean found;
  private static Vector tnsList;
  public static int version = 7;

  public static void openTnsFile(Component parent){
    try {
      if(fileChooser == null){
	fileChooser = new JFileChooser();
      }
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = fileChooser.showOpenDialog(parent);
      // On cancel or error, the method returns without assigning br.
      if((returnVal == JFileChooser.CANCEL_OPTION) || (returnVal == JFileChooser.ERROR_OPTION))
	return;
      File pFile = fileChooser.getSelectedFile();
      br = new BufferedReader(new FileReader(pFile));
    }
    catch(FileNotFoundException fnfe){
      System.out.println("Cannot locate input file! " + fnfe.getMessage());
      JOptionPane.showMessageDialog(parent, "Cannot locate input file! " + fnfe.getMessage(), "Scan TnsNames", JOptionPane.WARNING_MESSAGE);
    }
  }

  public static void closeTnsFile(){
    try{br.close();}catch(IOException e){}
  }


  public static Vector getTnsList(){
    if(tnsList == null){
      tnsList = new Vector();
    }
    return tnsList;
  }

  public static Vector parseTNS(Component parent){
    String lineInput="";
    String url ="";
    boolean hostFound = false;
    boolean portFound = false;
    boolean sidFound = false;
    
    openTnsFile(parent);
    // br is null only if no file has been opened in any call so far.
    if(br == null)
      return getTnsList();

    getTnsList();
    // The same Vector is cleared and reused, so a list a caller got from an earlier call is
    // emptied too.
    tnsList.removeAllElements();

    hostPattern = Pattern.compile(HOST_REGEX,Pattern.CASE_INSENSITIVE);
    portPattern = Pattern.compile(PORT_REGEX,Pattern.CASE_INSENSITIVE);
    sidPattern = Pattern.compile(SID_REGEX,Pattern.CASE_INSENSITIVE);
    try{
      while(true){
	// The check runs before each read, so an entry finished by the last line is still stored
	// before the loop ends at end of file.
	if(hostFound && portFound && sidFound){
	  log.put("TNSPARSER: " + url);
	  tnsList.add(url);
	  hostFound =false;
	  portFound = false;
	  sidFound = false;
	}

      	if((lineInput=br.readLine())==null)
	  break;  //end of file
//ignore lines that are commented out
	if(!lineInput.startsWith("#")){
      //extract HOST 
	  if(hostFound == false){
	    hostMatcher = hostPattern.matcher(lineInput);   //get the host address
	    if(hostMatcher.find()){
	      // For "(HOST = h1)(PORT = 1521)" this gives "h1"; the port block then matches the same
	      // line and makes "h1:1521".
	      String[] tokens = hostMatcher.group().split("=");
	      // A HOST match replaces url, which starts the next entry.
	      url = tokens[1].trim();
	      hostFound = true;
	    }
	  }
      //extract PORT
	if(portFound == false){
	  portMatcher = portPattern.matcher(lineInput);
	  if(portMatcher.find()){
	    String[] tokens = portMatcher.group().split("=");
	    url =    url + ":"+tokens[1].trim(); 
	    portFound = true;
	  }
	}
      //extract SID
	if(sidFound == false){
	  sidMatcher = sidPattern.matcher(lineInput);
	  if(sidMatcher.find()){
	    String[] tokens = sidMatcher.group().split("=");
	    url = url+ ":"+ tokens[1].trim();
	    sidFound = true;
	  }
	}
      }
      }
    }
    catch (IOException e){
    }
    catch(IndexOutOfBoundsException sioe){
      // This is thrown when a key has no value, such as "HOST=)". Parsing stops, and the entries
      // found so far are returned.
      sioe.printStackTrace();
    }
    closeTnsFile();
    return getTnsList();
  }
}
