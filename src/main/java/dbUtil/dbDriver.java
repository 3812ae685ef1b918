/*
 * Loads a JDBC driver class by name and persists the list of dbInstance entries to a file with
 * Java serialization. closeAllConnections closes every connection and then writes the whole
 * vector, and readAllConnections reads it back. Since each entry's connection field is transient,
 * entries that are read back carry no connection.
 */
package dbUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class dbDriver {
    protected String DriverName;
    protected boolean DriverRegistered;

    public dbDriver (String pDriver) throws Exception {
        DriverName=pDriver;
        DriverRegistered=false;
        RegisterDriver();
    }
    public boolean getStatus() {
        return DriverRegistered;
    }
    /**
     * Class.forName loads the driver class so it can register itself with DriverManager; on
     * failure the flag stays false and no exception reaches the caller.
     */
    public void RegisterDriver() {
        try {
            Class.forName(DriverName);
            log.put("dbDriver : Driver registered.....");
            DriverRegistered=true;
        } catch(ClassNotFoundException e) {
            DriverRegistered=false;
            log.put ("dbDriver : Error in registering driver.....");
            System.err.println(e);
        }
    }
    /**
     * Closes each entry's connection before writing, then overwrites pFile with the whole
     * serialized vector; an IOException is only printed.
     */
    public void closeAllConnections(Vector pList, String pFile) {
       log.put("driver: list size " + pList.size());
       for(int i =0 ; i< pList.size(); i++) {
         dbInstance di = (dbInstance)pList.get(i);
         di.closeConnection();
       }

      try (FileOutputStream f_out =
          new FileOutputStream (pFile)) {
        ObjectOutputStream obj_out =
          new ObjectOutputStream (f_out);

          // Write object out to disk
          obj_out.writeObject (pList);
                               obj_out.close();

      } catch (IOException e) { e.printStackTrace(); }


    }

    /**
     * Returns the deserialized vector, or null on any failure such as a missing file or a class
     * mismatch, so callers must check for null.
     */
    public Vector readAllConnections(String pFile) {
        log.put("driver reading from " + pFile);
      // Read an object from the persistent storage
      try (FileInputStream fin = new FileInputStream (pFile)) {
        ObjectInputStream ois = new ObjectInputStream (fin);
        Vector pList = (Vector)ois.readObject();
        ois.close();

        log.put("driver: list size reading " + pList.size());
        return pList;
      }  catch (Exception e) { e.printStackTrace(); }

      return null;
    }
    public void displaySystemInfo(){
   	 log.put("dbDriver : " + System.getProperty("user.name"));
    }
}
