package dbUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextParser {

    private static String REGEX;
    private static String INPUT;
    private static Pattern pattern;
    private static Matcher matcher;
    private static boolean found;

    public static int version =6;

    private static char alphabet[] = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i' , 'j' , 
				'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 
				'u', 'v', 'w', 'x', 'y', 'z'};
    private static char table0[]  = { 'e', 'n', 'f', 'c', 's', 't', 'j', 'k', 'd', 'i',
				'o', 'p', 'q', 'r', 'l', 'g', 'u', 'v', 'y', 'h',
				'a', 'b', 'w', 'x', 'm', 'z'};
    private static char table1[]  = { 'd', 'b', 'i', 'e', 'h', 'l', 'm', 'f', 'o', 'k',
				'q', 'a', 'j', 'g', 'p', 'u', 'n', 'r', 'z', 't',
				'w', 'x', 'c', 'v', 's', 'y'};
    private static char table2[]  = { 'a', 'z', 'd', 'v', 'w', 'h', 't', 'j', 'k', 'l',
				'm', 'r', 'p', 'f', 'o', 'n', 'q', 'i', 's', 'g', 
				'u', 'x', 'e', 'y', 'b', 'c'};

    private static char alternateTable[] = { 'a', 'z', 'd', 'v', 'w', 'h', 't', 'j', 'k', 'l',
				'm', 'q', 'a', 'j', 'g', 'p', 'u', 'n', 'r', 'z', 
				't', 'w', 'x', 'c', 'v', 's', 'y'};

    private static int diff0[] = new int[alphabet.length];
    private static int diff1[] = new int[alphabet.length];
    private static int diff2[] = new int[alphabet.length];

    private static String userProductID;

    public static String paramPattern ="[^<|^:][[\\s][\\w]]*[,|=][\\s|\\w|%]*[^>|^:]";

    public TextParser(){
    }

    public static void setRegexPattern(String pRegex){
    	REGEX = pRegex;
    }

    public static void setSqlParameterPattern(){
	REGEX ="(param[\\s]*<[[\\s][\\w]]+,[[\\s][\\w][%]]+>)|(:[[\\s][\\w]]+=[[\\s][\\w][%]]+:)";
    }

    public static Vector getSqlMatchList(String pInput){
		setSqlParameterPattern();
		return getMatchList(pInput);
    }

    public static Vector getMatchList(String pInput){
	INPUT = pInput;
	found = false;
	pattern = Pattern.compile(REGEX);
	matcher = pattern.matcher(INPUT);
	Vector matchList = new Vector();
	while(matcher.find()){
   	    matchList.add(matcher.group());
            found=true;
    	}
	if(found){
	    return matchList;
	}
    	return null;
    }
		
    public static String getMatch(String pRegex, String pInput){
        pattern = Pattern.compile(pRegex);
        matcher = pattern.matcher(pInput);
        if(matcher.find()){
	    return matcher.group();
	}
	return "NULL";
    }


/* @ Description: SQL Match replace
*  Replaces parameters found in pInput with corresponding value in pValues
    @ param   pInput  SQL statement with parameters in format of 'pattern'
 
    @ param   pValues vector representing the values that are to replace the 
                 values in the 'pattern'
    @ returns SQL statement with replaced values
 */
    public static String getSqlMatchReplace(String pInput, Vector pValues){
		setSqlParameterPattern();
		return getMatchReplace(pInput, pValues);  
    }

    public static String getMatchReplace(String pInput, Vector pValues){
	try{
    	    StringBuffer sb = new StringBuffer();
    	    found=false;
    	    int cnt = 0;
    	    INPUT = pInput;
    	    pattern = Pattern.compile(REGEX,Pattern.CASE_INSENSITIVE);
    	    matcher = pattern.matcher(INPUT);
    	    while(matcher.find()){
           	found=true;
            	matcher.appendReplacement(sb,Matcher.quoteReplacement(pValues.get(cnt).toString()));
            	cnt++;
    	    }
    	    if(!found){
			log.put("No match found.");
        		return pInput;
    	    }
    	    matcher.appendTail(sb);
    	    return sb.toString();
		}
		catch(ArrayIndexOutOfBoundsException e){
			log.put("TP: getMatchedReplaced array index error: out of bounds");
			return pInput;
		}
		catch(StringIndexOutOfBoundsException e){
			log.put("TP: getMatchedReplaced String index error: out of bounds");
			return pInput;
		}
	
    }

/* @ Description: replaces a given string with all characters in it in Title Case
				Removes underscore and replace with a single space
    @ param : input string
    @ returns : returns Title Case string
 */
	public static String toTitleCase(String pString){
		String s = pString.replaceAll("_"," ");
		s = s.toLowerCase();
		String[] token = s.split(" ");
		s = "";
		int len;
		for ( int i=0; i < token.length; i++){
			len = token[i].length();
			if (len == 0) continue; // from two separators in a row
	        s = s + token[i].substring(0,1).toUpperCase() + 
							token[i].substring(1, len) + " ";
		}
		return s;

	}

    /* Decodes a user key: each letter/digit pair becomes one character. */
    public static String getLockdb(String userKey )
    {	
	String sk = userKey.toUpperCase().replaceAll("-", "");
	String origStr ="";

	char[] keyChar = sk.toCharArray();

	for(int i =0; i < keyChar.length; i+=2){
			log.put(String.valueOf(i));
	    origStr += String.valueOf((char)((keyChar[i]-'A')*10
					 + (keyChar[i+1]-'0')));
			}
			log.put(String.valueOf(origStr.length()));
	
	char[] oldChar = origStr.toCharArray();
	int x = oldChar[12]-'A';

	// throws when the decoded key is malformed
	origStr.substring(0,x);

	userProductID = origStr;
	return origStr;
    }



    /* Encodes each character as a letter (code / 10) and a digit (code % 10), grouped in pairs. */
    public static String getdblockup(String sk) {
	
	String dummy = "";
	String keyword = sk;
	keyword.length();
	String newString ="";	
	char[] keyChar = keyword.toUpperCase().toCharArray();
	int index,i;

	for(i=0; i < keyChar.length; i++){
	  
	    index = keyChar[i] / 10;
	    newString += String.valueOf(alphabet[index]) + 
			String.valueOf((keyChar[i] % 10));
	    if((i+1) % 2 == 0){
			newString += "-";
	    }
	}
	return newString;	
    }


    /* Substitutes letters with a table chosen by position, grouped in fours. */
    public static String getFinalkey(String sk) {
	String dummy = "";
	String keyword = sk;
	keyword.length();
	int ascii = 0;
	char[] keyChar = keyword.toUpperCase().toCharArray();
	int i;
	for(i=0; i<keyChar.length; i++){
	    ascii = (int)keyChar[i];
	    if(ascii < 65){
		dummy += keyChar[i];
	    }
	    else if(i>=0 && i <=9){
		dummy +=  table0[(int)keyChar[i]-'A'];
	    }
	    else if(i>=10 && i <=14){
		dummy += table1[(int)keyChar[i]-'A'];
	    }
	    else if(i>=15){
		dummy += table2[(int)keyChar[i]-'A'];
	    }
	    if( (i+1) % 4 == 0 && (i!=keyChar.length) )
		dummy +="-";
	}
	return dummy;
    }

	/* Builds the offsets that map each substituted letter back to the original. */
	public static void setDiffChar(){
		int i;
		for(i=0; i < alphabet.length; i++){
			diff0[(int)(table0[i])-97] = ((int)(alphabet[i]))-((int)(table0[i]));
			diff1[(int)(table1[i])-97] = ((int)(alphabet[i]))-((int)(table1[i]));
			diff2[(int)(table2[i])-97] = ((int)(alphabet[i]))-((int)(table2[i]));
		}
	}
	
	public static char getOrigChar(char ch, int position){
		if(ch < 'A')
			return ch;
		if(position ==0)
			return (char)(ch + diff0[(int)ch -65]);
		else if(position == 1)
			return (char)(ch+diff1[(int)ch -65]);
		else if(position ==2)
			return (char)(ch+diff2[(int)ch -65]);
		else return ch;
	}




/** @Description : open plain text file, read contents and return string.
    @ param : pFileName
    @ returns : 	returns string contain contents of the file.
 */
    public static String getTextFileContent(String pFileName){
	StringBuffer sb = new StringBuffer();
	String lineInput="";
	try {
	    BufferedReader br = 
		new BufferedReader(new FileReader(new File(pFileName)));
	    while((lineInput=br.readLine())!=null){
		sb.append(lineInput + "\n");
	    }
	    br.close();
	}
	catch(FileNotFoundException e){
	    e.printStackTrace();
	}
	catch(IOException e){
	    e.printStackTrace();
	}
	return sb.toString();
    }

    public static void writeTextFileContent(String pFileName, String pContent){
	try {
	    FileWriter fw = new FileWriter(new File(pFileName));
	    fw.write(pContent);
	    fw.close();
	}
	catch(FileNotFoundException e){
	    e.printStackTrace();
	}
	catch(IOException e){
	    e.printStackTrace();
	}
    }

/** @Description  : Utility method to return current date/time to calling class
    @ returns   : returns String.
*/
    public static String get_sysdate(String format){
 	Date sysdate = new Date();
	SimpleDateFormat formatter = new SimpleDateFormat (format);
 	String dateStr = formatter.format(sysdate);
	return dateStr;
    }

}
