/*
 * Holds one saved database target: a user, a host:port:SID URL and an optional live connection.
 * Only the user and URL are serialized.
 */
package dbUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

public class dbInstance implements Serializable {
 private String dbUser;
 private String dbURL;
 /**
  * Transient, so a deserialized entry starts with a null connection and reports not live.
  */
 private transient Connection dbConn;
 /**
  * A fixed UID keeps files written earlier readable, as long as the serialized fields stay
  * compatible.
  */
 final static long serialVersionUID = 999999999999990000L;
 
 public dbInstance() {
     dbURL = null;
     dbConn = null;
     dbUser = null;
	}
 public dbInstance(String pURL, Connection pSession) {
	  dbUser = null;	
      dbURL = pURL;
      dbConn = pSession;
 }
 public dbInstance(String pURL, Connection pSession, String pUser) {
      dbURL = pURL;
      dbConn = pSession;
      dbUser = pUser;
 }
 /**
  * Joins the user with the URL's last ':' segment, so user scott and "db1:1521:ORCL" display as
  * "scott:ORCL".
  */
 public String toString(){
	 int index = dbURL.lastIndexOf(':' );
	 
	 return dbUser + dbURL.substring(index);
 }
 public String getDbUrl() {
      return dbURL;
 }
 public Connection getSession( ) {
     return dbConn;
 }
 public void getTestMessage() {
		
		log.put("dbInstance : this is a test message for version testing");
		
	}
 public String getUser() {
     return dbUser;
 }
 public void setSession(Connection pConn){
	 dbConn = pConn;
 }
 /**
  * False for a null or closed connection; if isClosed throws, the error is printed and the entry
  * is reported live.
  */
 public boolean isLive() {
	try {
		if (dbConn == null) {

			return false;
		} else if (dbConn.isClosed()) {

			return false;
		}
	} catch (SQLException ex) {

		System.err.println(ex);
	}
	return true;
 }
 /**
  * Skips null or already closed connections, so calling it repeatedly does no harm.
  */
 public void closeConnection () {
	 try {
		if (dbConn == null || dbConn.isClosed()) {
			
		} else {
			dbConn.close();
		  	log.put("dbInstance : " + this + " is Closed " );
		}
	} catch (SQLException ex) {
		System.err.println(ex);
	}
 }
}
