/*
 * Shows a Swing dialog where the user enters or picks an Oracle thin host:port:SID with a user and
 * password, opens a JDBC connection through DriverManager, and records it in a shared vector of
 * dbInstance entries. The caller must pass that vector to setAllConnectionList before any button
 * or list action runs, because every helper walks it. The left list mirrors the whole vector in
 * order, and the right list shows only entries whose connection is live; both lists are rebuilt
 * from the vector after each change. After the dialog hides, the caller reads isNewConnection,
 * getLastConnection or getSession to learn what happened.
 */
package dbUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class dbConnection extends JDialog {

	/**
	 * Connection from the latest successful Connect; a failed attempt throws before the
	 * assignment, so the previous value stays.
	 */
	protected Connection Session;
	
	private BorderLayout borderLayout1 = new BorderLayout();
    private JSplitPane jSplitPane1 = new JSplitPane();
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel FillerPanel = new JPanel();
    private JPanel FillerPanel2 = new JPanel();
    /**
     * Three rows and one column with 5 px horizontal and 10 px vertical gaps, so the three labels
     * in jPanel6 line up with the three text-field rows in jPanel7.
     */
    private GridLayout gridLayout1 = new GridLayout(3,1,5,10);
    private JLabel UserNameLabel = new JLabel();
    private JLabel PasswordLabel = new JLabel();
    private JLabel DBLabel = new JLabel();
    private JTextField UserTF = new JTextField();
    private JPasswordField PwdTF = new JPasswordField();
    private JTextField dbTF = new JTextField();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanelTns = new JPanel();
    private JTextArea StatusTA = new JTextArea();
    private JButton ConnectBT = new JButton();
    private JButton CancelBT = new JButton();
    private JButton DisConnectBT = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JScrollPane jScrollPaneStatus = new JScrollPane();
    /**
     * True only when the dialog was hidden by a successful Connect or by Select; jbInit and Close
     * set it false.
     */
    private boolean newConnection;
    /**
     * Holds every vector entry in vector order, so a selected index here is also the entry's index
     * in allConnectionsVector.
     */
    private DefaultListModel oldConnectionsModel =  new DefaultListModel();
    private DefaultListModel liveConnectionsModel =  new DefaultListModel();
    private JList OldConnectionList = new JList(oldConnectionsModel);
    private JList LiveConnectionList = new JList(liveConnectionsModel);
    /**
     * Supplied by the caller and stored by reference, so entries added or removed here change the
     * caller's vector; null until setAllConnectionList is called.
     */
    private Vector allConnectionsVector;
    /**
     * Entry chosen by the last successful Connect or Select; a Close leaves it unchanged.
     */
    private dbInstance lastAddedConnection;
    private JPanel jPanel9 = new JPanel();
    private JButton jButtonSelect = new JButton();
    private JButton jButtonHelp = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JTextField portTF = new JTextField(); 
    private JTextField sidTF = new JTextField();
    private FlowLayout flowLayout2 = new FlowLayout();
    private JButton jButtonScan = new JButton();
    private JButton jButtonDeleteTns = new JButton();

    public dbConnection() {
        this(null, "", false);
    }
    /**
     * Any exception from jbInit is printed and swallowed, so the dialog can come up only partly
     * built.
     */
    public dbConnection(Frame parent, String title, boolean modal){
        super(parent, title, modal);
        try  {
            jbInit();
         } catch(Exception e) {
            e.printStackTrace();
         }          
    }
    
   /**
    * Because of the setModal(true) call below, the dialog is always modal, whatever the
    * constructor's modal argument was.
    */
   private void jbInit() throws Exception {
    	newConnection = false;
        // Pressing Enter anywhere in the dialog fires Connect.
        this.getRootPane().setDefaultButton(ConnectBT);
    	this.setSize(new Dimension(683, 465));
      this.getContentPane().setLayout(borderLayout1);
      this.setBackground(new Color(162, 200, 169));
      this.setTitle("Connection Wizard");
      this.setModal(true);
      jSplitPane1.setDividerLocation(200);
      jSplitPane1.setDividerSize(10);
      jSplitPane1.setLeftComponent(jPanel1);
      jPanel1.setLayout(borderLayout2);
      jLabel1.setText("Database Connection List");
      jLabel1.setPreferredSize(new Dimension(123, 20));
      jPanel2.setLayout(borderLayout3);
      jLabel2.setText("Current Live Connections");
      jLabel2.setPreferredSize(new Dimension(122, 20));
      jPanel3.setLayout(borderLayout4);
      jPanel4.setPreferredSize(new Dimension(50, 170));
      jPanel4.setMinimumSize(new Dimension(50, 100));
      jPanel4.setLayout(borderLayout6);
      jPanel4.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      jPanel5.setLayout(borderLayout5);
      jPanel5.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      jPanel6.setPreferredSize(new Dimension(100, 10));
      jPanel6.setLayout(gridLayout1);
      jPanel7.setLayout(gridBagLayout1);
      jPanel7.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      jPanel6.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      FillerPanel.setPreferredSize(new Dimension(10, 15));
      UserNameLabel.setText("   User Name");
      PasswordLabel.setText("   Password");
      DBLabel.setText("   Database");
      UserTF.setColumns(3);
      PwdTF.setColumns(3);
      // The host, port and SID fields start with the words Host, Port and SID; getURL sends them
      // as typed if the user does not replace them.
      dbTF.setText("Host");
      dbTF.setColumns(1);
      jPanel8.setPreferredSize(new Dimension(10, 30));
      jPanel8.setLayout(flowLayout2);
      jPanelTns.setPreferredSize(new Dimension(100, 80));
      jPanelTns.setSize(new Dimension(199, 50));
      jPanelTns.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
      StatusTA.setPreferredSize(new Dimension(46, 160));
      StatusTA.setLineWrap(true);
      StatusTA.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      StatusTA.setRows(6);
      StatusTA.setWrapStyleWord(true);
      ConnectBT.setText("Connect");
      ConnectBT.setPreferredSize(new Dimension(80, 23));
      ConnectBT.setMaximumSize(new Dimension(89, 15));
      ConnectBT.setMinimumSize(new Dimension(89, 15));
      ConnectBT.setToolTipText("Make Connection");
      ConnectBT.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               ConnectBT_actionPerformed(e);
            }
         });
      CancelBT.setText("Close");
      CancelBT.setPreferredSize(new Dimension(80, 23));
      CancelBT.setMaximumSize(new Dimension(89, 15));
      CancelBT.setMinimumSize(new Dimension(89, 15));
      CancelBT.setToolTipText("Close this window");
      CancelBT.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               CancelBT_actionPerformed(e);
            }
         });
      DisConnectBT.setText("DisConnect");
      DisConnectBT.setMaximumSize(new Dimension(89, 15));
      DisConnectBT.setMinimumSize(new Dimension(89, 15));
      DisConnectBT.setToolTipText("End Connection");
      DisConnectBT.setHorizontalAlignment(SwingConstants.LEFT);
      DisConnectBT.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               DisConnectBT_actionPerformed(e);
            }
         });
      OldConnectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      OldConnectionList.addMouseListener(new MouseAdapter()
         {
            public void mouseClicked(MouseEvent e)
            {
               OldConnectionList_mouseClicked(e);
            }
         });
      LiveConnectionList.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            LiveConnectionList_mouseClicked(e);
         }
      });
      jPanel9.setPreferredSize(new Dimension(120, 40));
      jPanel9.setLayout(flowLayout1);
      jPanel9.setMaximumSize(new Dimension(120, 50));
      jPanel9.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      jButtonSelect.setText("Select");
      jButtonSelect.setToolTipText("Select From Live Connections");
      jButtonSelect.setPreferredSize(new Dimension(89, 23));
      jButtonSelect.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               jButtonSelect_actionPerformed(e);
            }
         });
      jButtonHelp.setText("Help");
      jButtonHelp.setPreferredSize(new Dimension(80, 23));
      portTF.setText("Port");
      portTF.setToolTipText("Port");
      sidTF.setText("SID");
      sidTF.setToolTipText("SID (Database ID)");
      jButtonScan.setText("Scan & Add TnsNames");
      jButtonScan.setPreferredSize(new Dimension(150, 23));
      jButtonScan.setToolTipText("Scan TnsNames.ora file and populate the Database Connection List");
      jButtonScan.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               jButtonScan_actionPerformed(e);
            }
         });
      jButtonDeleteTns.setText("Delete");
      jButtonDeleteTns.setToolTipText("Delete the selected Tns Entry");
      jButtonDeleteTns.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               jButtonDeleteTns_actionPerformed(e);
            }
         });
      jPanel1.add(jLabel1, BorderLayout.NORTH);
      jScrollPane1.getViewport().add(OldConnectionList, null);
      jPanel1.add(jScrollPane1, BorderLayout.CENTER);
      jPanelTns.add(jButtonScan, null);
      jPanelTns.add(jButtonDeleteTns, null);
      jPanel1.add(jPanelTns, BorderLayout.SOUTH);
      jPanel2.add(jLabel2, BorderLayout.NORTH);
      jScrollPane2.getViewport().add(LiveConnectionList, null);
      jPanel2.add(jScrollPane2, BorderLayout.CENTER);
      jPanel8.add(ConnectBT, null);
      jPanel8.add(CancelBT, null);
      jPanel8.add(jButtonHelp, null);
      // The Help button takes part in the layout but stays hidden and has no listener.
      jButtonHelp.setVisible(false);
      jPanel8.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
      jPanel5.add(jPanel8, BorderLayout.SOUTH);
      jScrollPaneStatus.getViewport().add(StatusTA, null);
      jPanel4.add(jScrollPaneStatus, BorderLayout.CENTER);
      jPanel9.add(jButtonSelect, null);
      jPanel9.add(DisConnectBT, null);
      jPanel4.add(jPanel9, BorderLayout.NORTH);
      jPanel6.add(UserNameLabel, null);
      jPanel6.add(PasswordLabel, null);
      jPanel6.add(DBLabel, null);
      jPanel5.add(jPanel6, BorderLayout.WEST);
      jPanel5.add(jPanel7, BorderLayout.CENTER);
      jPanel5.add(FillerPanel, BorderLayout.NORTH);
      jPanel5.add(FillerPanel2, BorderLayout.EAST);
      // The user, password and host fields fill column 0, rows 0 to 2; port and SID sit beside
      // host in columns 1 and 2 with weight 0.05, so host takes most of the extra width, and the
      // ipadx values widen each field.
      jPanel7.add(UserTF, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 209, 3));
      jPanel7.add(PwdTF, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 209, 0));
      jPanel7.add(dbTF, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 395, 3));
      jPanel7.add(portTF, new GridBagConstraints(1, 2, 1, 1, 0.05, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 73, 3));
      jPanel7.add(sidTF, new GridBagConstraints(2, 2, 1, 1, 0.05, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 71, 3));

      jPanel3.add(jPanel4, BorderLayout.SOUTH);
      jPanel3.add(jPanel5, BorderLayout.NORTH);
      jPanel3.add(jPanel2, BorderLayout.CENTER);
      jPanel3.setBorder(BorderFactory.createEtchedBorder());
      // Adding with the "left" and "right" constraints places the list panel and the form panel on
      // either side of the divider.
      jSplitPane1.add(jPanel1, "left");
      jSplitPane1.add(jPanel3, "right");
      this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
     StatusTA.setForeground(new Color(109, 0, 0));
   }
    /**
     * Searches the vector linearly for an equal URL and appends a placeholder entry (null
     * connection, user "apps") only when none is found; for example, scanning "db1:1521:ORCL"
     * twice adds it once.
     */
    private void addURL(String pURL) {
    	boolean tnsExists = false;
    	for (int i = 0; i < allConnectionsVector.size() && !tnsExists; i++) {
    		
    		dbInstance di = (dbInstance)allConnectionsVector.get(i);
    		if(di.getDbUrl().equals(pURL))  
    			tnsExists = true;
    		
    	}
    	if(!tnsExists)  {
    		// this is a new TNS entry
    		dbInstance dummyConnection = new dbInstance(pURL, null, "apps");
    		allConnectionsVector.addElement(dummyConnection);
    	}

    }
    /**
     * Reuses the first entry whose URL and user both match, replacing its connection; otherwise
     * appends a new entry. For example, after a scan added ("db1:1521:ORCL", apps), connecting as
     * apps fills that entry, while connecting as scott appends a second one. Either way,
     * lastAddedConnection points at the entry used.
     */
    private void addConnection(String pUser, String pUrl, Connection pConn) {
    	boolean connectionFound = false;
    	for (int i= 0; i < allConnectionsVector.size() && !connectionFound; i++){
    		dbInstance di = (dbInstance)allConnectionsVector.get(i);
    		if(di.getDbUrl().equals(pUrl) && di.getUser().equals(pUser))  {

                di.setSession(pConn);
                lastAddedConnection = di;
                connectionFound = true;
    		}
    	}
    	log.put ("dbConnection : connection found = " + connectionFound);
    	if(!connectionFound) {
    		lastAddedConnection = new dbInstance(pUrl, pConn, pUser);
    		allConnectionsVector.addElement(lastAddedConnection);
    	}
    	
    }

    /**
     * The entry is stored first, so both rebuilt lists already include it.
     */
    private void addConnectionToList(String pUser, String pUrl, Connection pConn){
        addConnection(pUser, pUrl, pConn); 
        log.put ("dbConnection : Now updating the live list");
        updateLiveJList();
        updateOldJList();
    
    }
    public dbInstance getLastConnection() {
    	return lastAddedConnection;
    }
   
    private void ConnectBT_actionPerformed(ActionEvent e) {
    
        StatusTA.setText("Trying to Connect .... ");
        if ( UserTF.getText() != null && PwdTF.getText() != null 
	       && dbTF.getText() != null && portTF.getText() != null && sidTF.getText() != null) {
            try {
                StatusTA.setText("Trying to Connect .... ");
                Session = DriverManager.getConnection("jdbc:oracle:thin:@" + getURL(),
                					UserTF.getText(), PwdTF.getText()); 
                StatusTA.setText("Connection Established ....");
                // Records the user and URL as typed, so the same pair later finds and refreshes
                // this entry instead of adding a duplicate.
                addConnectionToList(getUser(), getURL(), Session);
                PwdTF.setText("");
                newConnection = true;
                // Hiding goes through the overridden setVisible, which clears the status text just
                // set above.
                this.setVisible(false);
                  
            } catch ( SQLException ex ) {
                System.err.println(ex);
                log.put("dbConnection : Error in connection.....");
                StatusTA.setText( ex.getMessage( ) );
            }
        }
    }

    /**
     * Closing without connecting reports no new connection, but lastAddedConnection keeps any
     * earlier value.
     */
    private void CancelBT_actionPerformed(ActionEvent e) {
    	newConnection = false;
        this.setVisible(false);
    }

    /**
     * Closes the selected live entry's connection but keeps the entry in the vector, so it drops
     * off the live list while staying in the connection list for reconnecting.
     */
    private void DisConnectBT_actionPerformed(ActionEvent e) {
    	
    	dbInstance di = (dbInstance)LiveConnectionList.getSelectedValue();
    	
    	if(di != null) { 
    		
    		di.closeConnection();
    		log.put("dbConnection : " + di.toString() + " is closed with disconnect button");
    		updateLiveJList();
    		
    	}  else {
			
			JOptionPane.showMessageDialog(null, "You did not select any connection.\n Please select from existing connections and Disconnect");
			
		}
    }

    public Connection getSession() {
        return Session;
    }

    public void setLogData(String s) {
        StatusTA.setText(s);       
    }
    public String getUser( ) {
    	return  UserTF.getText( );
    }
    
    /**
     * Rebuilds the model from scratch so its order always matches the vector, which the Delete
     * handler's shared index depends on.
     */
    private void updateOldJList() {
    	oldConnectionsModel.removeAllElements();
    	for (int i = 0; i < allConnectionsVector.size(); i++){
      		
      		oldConnectionsModel.addElement(allConnectionsVector.get(i));
      		
      	}
    }
    /**
     * Must be called before the dialog is used; it stores the reference and fills the connection
     * list at once.
     */
    public void setAllConnectionList(Vector pList) {
    	
    	allConnectionsVector = pList;
    	updateOldJList();
    }
    public Vector getAllConnectionList( ) {
    	
    	return allConnectionsVector;
    }
    
    /**
     * Keeps only entries whose isLive is true; an entry whose isClosed check throws still counts
     * as live.
     */
    private void updateLiveJList() {
    	liveConnectionsModel.removeAllElements();
    	
    	for (int i= 0 ; i < allConnectionsVector.size(); i++){
    		
    		dbInstance di = (dbInstance)allConnectionsVector.get(i);
    		if(di.isLive()) {
    			liveConnectionsModel.addElement(allConnectionsVector.get(i));
    		}
    	}
    }
    /**
     * The argument is ignored; the live list is always rebuilt from allConnectionsVector.
     */
    public void setLiveConnectionList(Vector pList) {
    	updateLiveJList();
    }
    /**
     * Copies the clicked entry's URL parts and user into the form, leaving the password for the
     * user to type.
     */
    final void OldConnectionList_mouseClicked(MouseEvent e) {
    	dbInstance di = (dbInstance)OldConnectionList.getSelectedValue();
    	if (di == null) {
    		// a click on an empty list selects nothing
    		return;
    	}
    	setURL(di.getDbUrl());
    	UserTF.setText(di.getUser());
    }
    
    public boolean isNewConnection() {
		return newConnection;
	}
	/**
	 * Splits on ':' so "db1:1521:ORCL" fills host db1, port 1521 and SID ORCL. A URL with fewer
	 * than three parts throws ArrayIndexOutOfBoundsException, and parts after the third are
	 * ignored.
	 */
	public void setURL(String pUrl) {
        String ds[] = pUrl.split(":");
        dbTF.setText(ds[0]);
        portTF.setText(ds[1]);
        sidTF.setText(ds[2]);
    }
    public void setUser(String pUser) {
        UserTF.setText(pUser);
    }
    /**
     * The inverse of setURL: it joins the three fields with ':', which is also the key that addURL
     * and addConnection compare.
     */
    public String getURL() {
        return dbTF.getText() + ":" + portTF.getText() + ":" + sidTF.getText();
    }
    /**
     * Hiding clears the status area, so text from setStatus or setLogData survives only if it is
     * set before the dialog is shown.
     */
    public void setVisible(boolean flag) {
       if(!flag) {
          StatusTA.setText("");
       }
       super.setVisible(flag);
    }

    public void setStatus(String pStatus) {
        StatusTA.setText(pStatus);
    }

    /**
     * Reuses an already open connection without reconnecting. Session is not updated here, so
     * callers read the chosen connection through getLastConnection().getSession().
     */
    private void jButtonSelect_actionPerformed(ActionEvent e) {
    	
    	dbInstance di = (dbInstance)LiveConnectionList.getSelectedValue();
    	
    	if(di != null) { 
    		
    		lastAddedConnection = di ;
    		newConnection = true;
    		this.setVisible(false); 
    		
    	} else {
			
			JOptionPane.showMessageDialog(getParent(), "You did not select any connection.\n Please create a new connection or select from existing connections");
			
		}
    }

    final void LiveConnectionList_mouseClicked(MouseEvent e) {

    }

    /**
     * Calls parseTNS before reading getTnsList, adds each returned URL through addURL so existing
     * URLs are skipped, then rebuilds the connection list once.
     */
    private void jButtonScan_actionPerformed(ActionEvent e) {
      TnsParser.parseTNS(getParent())	;
      Vector tList = TnsParser.getTnsList();
      
      for(int i=0; i< tList.size(); i++){
    	  addURL((String)tList.get(i));
      }
      updateOldJList();
    }

    /**
     * Removes the same index from the model and the vector, which is valid because updateOldJList
     * copies them in the same order. A live entry removed this way is not closed first.
     */
    private void jButtonDeleteTns_actionPerformed(ActionEvent e) {
    	
    	int index = this.OldConnectionList.getSelectedIndex();
    	if(index>=0) {
    		
    		oldConnectionsModel.removeElementAt(index);
    		
    		allConnectionsVector.removeElementAt(index);
    	} else {
			
			JOptionPane.showMessageDialog(getParent(), "You did not select any TNS Entry.\n Please select from Database Connection List and then Delete it");
			
		}
    }
}
