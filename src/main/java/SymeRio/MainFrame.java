/*
 * Builds the main window of a dashboard editor, with menus, a toolbar and a tabbed pane in which
 * each tab (ViewletTab) holds internal frames (TableFrame) that show Qlet data from database
 * connections. Most menu items and toolbar buttons, and the window-close event, go through
 * eventAction, which dispatches on a command string and then calls checkButtonStatus to enable or
 * disable controls for the current tab and selected frame. A dashboard is saved and loaded as one
 * serialized Vector: the dashboard's settings Qlet comes first, then each frame's Qlet, and
 * loading refuses classes outside the java., SymeRio. and dbUtil. packages. Two fields are shared
 * state. qletList is rebuilt by saving, replaced by opening and handed to tabs, while
 * allConnectionList is shared with the connection wizard, the Qlet editor and the dashboard
 * dialog.
 */
package SymeRio;

import dbUtil.TextParser;
import dbUtil.dbConnection;
import dbUtil.dbDriver;
import dbUtil.dbInstance;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class MainFrame extends JFrame  {
	/**
	 * Toolbar icons are loaded as class resources from the same package as MainFrame and assigned
	 * to their buttons near the end of jbInit.
	 */
	private ImageIcon imageHelp = new ImageIcon(MainFrame.class.getResource("help_bulb.gif"));
	private ImageIcon imageConnect = new ImageIcon(MainFrame.class.getResource("connection.gif"));
	private ImageIcon imageQuery = new ImageIcon(MainFrame.class.getResource("new_qlet.gif"));
	private ImageIcon imageEditQlet = new ImageIcon(MainFrame.class.getResource("edit_qlet.gif"));
	private ImageIcon imageOpen = new ImageIcon(MainFrame.class.getResource("open24.gif"));
	private ImageIcon imageNewFolder = new ImageIcon(MainFrame.class.getResource("new_viewlet.gif"));
	private ImageIcon imageEditFolder = new ImageIcon(MainFrame.class.getResource("edit_dashboard.gif"));
	private ImageIcon imageSave = new ImageIcon(MainFrame.class.getResource("save24.gif"));
	private ImageIcon imageSaveAll = new ImageIcon(MainFrame.class.getResource("saveall24.gif"));
	private ImageIcon imageRefresh = new ImageIcon(MainFrame.class.getResource("refresh.gif"));
	private ImageIcon imageExport = new ImageIcon(MainFrame.class.getResource("export.gif"));
	private ImageIcon imageDelete = new ImageIcon(MainFrame.class.getResource("delete.gif"));
	private ImageIcon imageRefreshAll = new ImageIcon(MainFrame.class.getResource("refresh_all.gif"));
	private ImageIcon imageRegister = new ImageIcon(MainFrame.class.getResource("register.gif"));
	private ImageIcon imageJavaCup = new ImageIcon(MainFrame.class.getResource("java_cup_icon.gif"));
	private JButton buttonConnect = new JButton();
	private JButton buttonQuery = new JButton();
	private JButton buttonOpen = new JButton();
	private JButton buttonNewDashboard = new JButton();
	private JButton buttonSave = new JButton();
	private JButton buttonSaveAll = new JButton();
	private JButton buttonHelp = new JButton();
	private JButton buttonEditQlet = new JButton();
	private JButton buttonRefreshQlet = new JButton();
	private JButton buttonEditDashboard = new JButton();
	private JButton buttonDeleteQlet = new JButton();
	private JButton buttonExport = new JButton();
	private JButton buttonRefreshAll = new JButton();
	private JToolBar toolBar = new JToolBar();
	private JMenuItem menuHelpAbout = new JMenuItem();
	private JMenu menuHelp = new JMenu();
	private JMenuItem menuFileExit = new JMenuItem();
	private JMenu menuFile = new JMenu();
	private JMenuBar menuBar = new JMenuBar();
	private BorderLayout layoutMain = new BorderLayout();
	/**
	 * Created lazily by displayConnectionWizard and then reused. setQletConnection dereferences
	 * it, so it must already exist before any dashboard is opened.
	 */
	private dbConnection connectionWizard;
	private dbDriver OraDriver;
	/**
	 * List of dbInstance entries read from the connections file at startup, or a new empty Vector
	 * when that read returns null. The same Vector object is passed to the wizard, the Qlet editor
	 * and the dashboard dialog, so they all see the same entries.
	 */
	private Vector allConnectionList;
	private QletDialog propertyEditor = new QletDialog(this, "Qlet Editor", false);
	/**
	 * Working list shared by save and open: buildQletList clears and refills it, openViewlet
	 * replaces it with the deserialized Vector, and openQlets hands that same object to the tab.
	 */
	private Vector qletList = new Vector();
	private JFileChooser fileChooser = new JFileChooser();
	private FolderDialog fd = new FolderDialog(this, "Dashboard", true);
	private JTabbedScrollPane tPane = new JTabbedScrollPane();
    private JPanel bottomStatusPanel = new JPanel();
    private LogDisplay logScreen = new LogDisplay(this,"Log Screen",true);
    /**
     * Screen size is read once at construction and used for every centring calculation. For
     * example, a 1280x800 screen and a 400x300 dialog give the location (440, 250).
     */
    private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    private JMenuItem menuFileOpen = new JMenuItem();
    private JMenuItem menuFileSave = new JMenuItem();
    private JMenuItem menuFileSaveAll = new JMenuItem();
    private JMenuItem SaveAs = new JMenuItem();
    private JMenuItem Close = new JMenuItem();
    private JMenuItem CloseAll = new JMenuItem();
    private JMenu menuEdit = new JMenu();
    private JMenuItem menuEditQlet = new JMenuItem();
    private ColumnPropertyEditor colPropEditor = new ColumnPropertyEditor(this,"Column Settings",true);
    private ParameterEditor paramEditor = new ParameterEditor(this,"Parameters",true);
    private DrillColumnMapping drillEditor = new DrillColumnMapping(this,"Drill Editor",true);
    private JMenuItem menuHelpRegister = new JMenuItem();
    private JMenuItem menuEditDashboard = new JMenuItem();
    private JMenu menuRun = new JMenu();
    private JMenuItem menuRunRefreshQlet = new JMenuItem();
    private JMenuItem menuRunRefreshDashboard = new JMenuItem();
    private JMenuItem menuRunDisplayLog = new JMenuItem();
    private JMenuItem menuFileConnect = new JMenuItem();
    private JMenuItem menuHelpTutorial = new JMenuItem();
    private JMenuItem menuHelpContents = new JMenuItem();
    private JMenuItem menuHelpGettingStarted = new JMenuItem();
    private JMenuItem menuRunExportExcel = new JMenuItem();
    private JTextField jTextFieldStatus = new JTextField();
    private JCheckBoxMenuItem menuEditViewMode = new JCheckBoxMenuItem();
    private JButton buttonRegister = new JButton();
    private GridLayout gridLayout1 = new GridLayout();
  //Construct the frame

  public MainFrame() {
	  // Any exception thrown during initialization is only printed, so the frame can still be
	  // shown even though part of its setup never ran.
	  try {
		  System.out.println("Started");
	      jbInit();
	  }
	  catch(Exception e) {
	    e.printStackTrace();
	  }
  }

  //Component initialization

  private void jbInit() throws Exception  {
	 
	  // Logging status is switched on for the length of initialization and switched off again as
	  // the last step of jbInit.
	  log.setLogStatus(true);
	  log.put("MainFrame: Run");
	  // setGlobals runs first because it publishes the editors and this frame through Global, and
	  // it exits the process when the licence was not accepted. It also runs before the reads of
	  // Global.userHome and Global.fileSeparator below.
	  setGlobals();
      setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("java_cup_icon.gif")));
      // A throwaway internal frame is created only to measure the preferred height of its title
      // pane, which is stored in Global.internalFrameHeight. The cast requires the look and feel's
      // internal-frame UI to extend BasicInternalFrameUI; otherwise the exception ends jbInit at
      // this point.
      JInternalFrame ji = new JInternalFrame();
      Global.internalFrameHeight = (int)((BasicInternalFrameUI)
      ji.getUI()).getNorthPane().
      getPreferredSize().getHeight();
      log.put("mf ji height "+Global.internalFrameHeight);
      ji.dispose();
      // The driver's getStatus result decides later whether displayConnectionWizard builds a
      // wizard at all.
      OraDriver = new dbDriver("oracle.jdbc.driver.OracleDriver");
	  setJMenuBar(menuBar);
	  getContentPane().setLayout(layoutMain);
	  setSize(new Dimension(839, 543));
	  setTitle("Acme Labs: InfoCaptor - Dashboard");
	  addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
	      this_windowClosing(e);
	    }
	  });
	  menuFile.setText("File");
	  menuFileExit.setText("Exit");
	  menuFileExit.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
	      fileExit_ActionPerformed(ae);
	    }
	  });
	  menuHelp.setText("Help");
	  menuHelpAbout.setText("About");
	  menuHelpAbout.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
	      helpAbout_ActionPerformed(ae);
	    }
	  });

	  buttonOpen.setToolTipText("Open Dashboard");
	  buttonOpen.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      buttonOpen_actionPerformed(e);
	    }
	  });
	  buttonQuery.setToolTipText("New QLet");
	  buttonQuery.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      buttonQlet_actionPerformed(e);
	    }
	  });
	  buttonConnect.setToolTipText("Create a new database Connection");
	  buttonConnect.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      buttonConnect_actionPerformed(e);
	    }
	  });
	  menuFile.add(menuFileOpen);
	  menuFile.add(menuFileConnect);
	  menuFile.addSeparator();
	  menuFile.add(menuFileSave);
	  menuFile.add(menuFileSaveAll);
	  menuFile.add(SaveAs);
	  menuFile.addSeparator();
	  menuFile.add(Close);
	  menuFile.add(CloseAll);
	  menuFile.addSeparator();
	  menuFile.add(menuFileExit);
	  menuBar.add(menuFile);
	  menuEdit.add(menuEditQlet);
	  menuEdit.add(menuEditDashboard);
	  menuEdit.add(menuEditViewMode);
	  menuBar.add(menuEdit);
	  menuRun.add(menuRunRefreshQlet);
	  menuRun.add(menuRunRefreshDashboard);
	  menuRun.addSeparator();
	  menuRun.add(menuRunExportExcel);
	  menuRun.addSeparator();
	  menuRun.add(menuRunDisplayLog);
	  menuBar.add(menuRun);
	  menuHelp.add(menuHelpRegister);
	  menuHelp.addSeparator();
	  menuHelp.addSeparator();
	  menuHelp.add(menuHelpContents);
	  menuHelp.add(menuHelpGettingStarted);
	  menuHelp.add(menuHelpTutorial);
	  menuHelp.addSeparator();
	  menuHelp.add(menuHelpAbout);
	  menuBar.add(menuHelp);
	  // menuFile's mnemonic is set again further down; the second call sets the same value.
	  menuFile.setMnemonic('F');
	  menuEdit.setMnemonic('E');
	  menuHelp.setMnemonic('H');
	  menuFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
	  Close.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));
	  menuFileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
	  menuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));
	  menuEditQlet.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
	  bottomStatusPanel.add(jTextFieldStatus, null);
	  this.getContentPane().add(bottomStatusPanel, BorderLayout.SOUTH);
	  this.getContentPane().add(toolBar, BorderLayout.NORTH);
	  toolBar.add(buttonOpen);
	  toolBar.add(buttonSave);
	  toolBar.add(buttonSaveAll);
	  toolBar.addSeparator();
	  toolBar.add(buttonConnect);
	  toolBar.addSeparator();
	  toolBar.add(buttonNewDashboard);
	  toolBar.add(buttonEditDashboard);
	  toolBar.add(new JLabel("Dashboard"));
	  toolBar.addSeparator();
	  toolBar.add(buttonQuery);  
	  toolBar.add(buttonEditQlet);
	  toolBar.add(buttonDeleteQlet);
	  toolBar.add(new JLabel("Qlet"));
	  toolBar.addSeparator();
	  toolBar.add(buttonRefreshQlet);
	  toolBar.add(buttonRefreshAll);
	  toolBar.addSeparator();
	  toolBar.add(buttonExport);
	  toolBar.add(buttonRegister, null);
	  toolBar.add(buttonHelp);
	  this.getContentPane().add(tPane, BorderLayout.CENTER);
	  // Saved connections are read from all_connections.dat in the user's home directory. A null
	  // result is replaced with an empty Vector further down, so every later use can assume the
	  // list is not null.
	  allConnectionList = OraDriver.readAllConnections(Global.userHome+Global.fileSeparator+"all_connections.dat");
      jTextFieldStatus.setToolTipText("Status");
      jTextFieldStatus.setPreferredSize(new Dimension(77, 24));
      buttonRegister.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonRegister_actionPerformed(e);
      }
    });
      buttonRegister.setIcon(imageRegister);
      buttonRegister.setToolTipText("Get Registered Version");
      menuEditViewMode.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuEditViewMode_actionPerformed(e);
      }
    });
      menuEditViewMode.setText("View Mode");
      buttonHelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonHelp_actionPerformed(e);
      }
    });
      bottomStatusPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      bottomStatusPanel.setPreferredSize(new Dimension(10, 20));
      menuRunExportExcel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuRunExportExcel_actionPerformed(e);
      }
    });
      // These accelerators take a third argument, onKeyRelease false, so each one fires when its
      // key is pressed.
      menuHelpRegister.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.CTRL_MASK, false));
      menuHelpTutorial.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, java.awt.event.InputEvent.ALT_MASK, false));
      menuHelpGettingStarted.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_G, java.awt.event.InputEvent.ALT_MASK, false));
      menuHelpContents.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0, false));
      menuFileConnect.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK, false));
      menuRunDisplayLog.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_MASK, false));
      menuRunExportExcel.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_MASK, false));
      menuRunRefreshDashboard.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.ALT_MASK, false));
      menuRunRefreshQlet.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.ALT_MASK, false));
      menuRunExportExcel.setText("Export To Excel");
      menuHelpTutorial.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuHelpTutorial_actionPerformed(e);
      }
    });
      menuHelpGettingStarted.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuHelpGettingStarted_actionPerformed(e);
      }
    });
      menuHelpContents.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuHelpContents_actionPerformed(e);
      }
    });
      menuRunDisplayLog.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuRunDisplayLog_actionPerformed(e);
      }
    });
      menuRunRefreshDashboard.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuRunRefreshDashboard_actionPerformed(e);
      }
    });
      menuRunRefreshQlet.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuRunRefreshQlet_actionPerformed(e);
      }
    });
      menuEditDashboard.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuEditDashboard_actionPerformed(e);
      }
    });
      menuFileConnect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuFileConnect_actionPerformed(e);
      }
    });
      menuHelpGettingStarted.setText("Getting Started");
      menuHelpContents.setText("Contents");
      menuHelpTutorial.setText("Tutorial");
      menuFileConnect.setText("Connect");
      menuRunDisplayLog.setText("Display Log");
      menuRunRefreshDashboard.setText("Refresh Dashboard");
      menuRunRefreshQlet.setText("Refresh Qlet");
      menuRun.setText("Run");
      menuEditDashboard.setText("Dashboard");
      buttonExport.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonExport_actionPerformed(e);
      }
    });
      buttonRefreshAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonRefreshAll_actionPerformed(e);
      }
    });
      buttonDeleteQlet.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonDeleteQlet_actionPerformed(e);
      }
    });
      buttonExport.setToolTipText("Export Current Qlet Data");
      buttonRefreshAll.setToolTipText("Refresh All Qlets in Current Dashboard");
      buttonDeleteQlet.setToolTipText("Delete Qlet");
      buttonEditDashboard.setToolTipText("Edit Dashboard Properties");
      menuHelpRegister.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Register_actionPerformed(e);
      }
    });
      menuHelpRegister.setText("Register");
      buttonEditDashboard.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonEditDashboard_actionPerformed(e);
      }
    });
      buttonRefreshQlet.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonRefreshQlet_actionPerformed(e);
      }
    });
      buttonSaveAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonSaveAll_actionPerformed(e);
      }
    });
      buttonEditQlet.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonEditQlet_actionPerformed(e);
      }
    });
      buttonConnect.setText("Connect");
      buttonHelp.setToolTipText("Help");
      buttonEditQlet.setToolTipText("Edit current QLet ");
      buttonSaveAll.setToolTipText("Save All Dashboards");
      buttonRefreshQlet.setToolTipText("Refresh Selected QLet");
      buttonHelp.setMargin(new Insets(0, 0, 0, 0));
      buttonEditQlet.setMargin(new Insets(0, 0, 0, 0));
      buttonQuery.setMargin(new Insets(0, 0, 0, 0));
      buttonNewDashboard.setMargin(new Insets(0, 0, 0, 0));
      buttonConnect.setMargin(new Insets(0, 0, 0, 0));
      buttonSaveAll.setMargin(new Insets(0, 0, 0, 0));
      buttonSave.setMargin(new Insets(0, 0, 0, 0));
      buttonOpen.setMargin(new Insets(0, 0, 0, 0));
      toolBar.setRollover(true);
      menuFileOpen.setMnemonic('O');
      menuFile.setMnemonic('F');
      menuEditQlet.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        EditQlet_actionPerformed(e);
      }
    });
      menuEditQlet.setToolTipText("Edit Current Seleted Qlet");
      menuEditQlet.setText("Qlet");
      menuEdit.setText("Edit");
      CloseAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CloseAll_actionPerformed(e);
      }
    });
      Close.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Close_actionPerformed(e);
      }
    });
      SaveAs.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SaveAs_actionPerformed(e);
      }
    });
      menuFileSaveAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SaveAll_actionPerformed(e);
      }
    });
      menuFileSave.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Save_actionPerformed(e);
      }
    });
      menuFileOpen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Open_actionPerformed(e);
      }
    });
      CloseAll.setToolTipText("Close All Viewlets");
      Close.setToolTipText("Close current Viewlet");
      CloseAll.setActionCommand("Close All");
      CloseAll.setText("Close All");
      Close.setText("Close");
      SaveAs.setToolTipText("Save with a different name");
      SaveAs.setText("Save As");
      menuFileSaveAll.setToolTipText("Save All Open Viewlets");
      menuFileSaveAll.setText("Save All");
      menuFileSave.setToolTipText("Save Current Viewlet");
      menuFileSave.setText("Save");
      menuFileOpen.setToolTipText("Open Viewlet");
      menuFileOpen.setText("Open");
      buttonSave.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonSave_actionPerformed(e);
      }
    });
      buttonSave.setToolTipText("Save vLet");
      buttonNewDashboard.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonNewFolder_action(e);
      }
    });
      buttonNewDashboard.setToolTipText("Create new DashBoard");
      // Ensures allConnectionList is never null before it is handed to the wizard and the editors.
      if(allConnectionList == null) {
        allConnectionList=new Vector();
        log.put("MainFrame : file does not exists");
      }
    buttonConnect.setIcon(imageConnect);
    buttonQuery.setIcon(imageQuery);
    buttonOpen.setIcon(imageOpen);
    buttonNewDashboard.setIcon(imageNewFolder);
    buttonSave.setIcon(imageSave);
    buttonSaveAll.setIcon(imageSaveAll);
    buttonHelp.setIcon(imageHelp);
    // The help button is given an icon but hidden, and its action handler is empty.
    buttonHelp.setVisible(false);
    buttonEditQlet.setIcon(imageEditQlet);
    buttonRefreshQlet.setIcon(imageRefresh);
    buttonRefreshAll.setIcon(imageRefreshAll);
    buttonDeleteQlet.setIcon(imageDelete);
    buttonExport.setIcon(imageExport);
    buttonEditDashboard.setIcon(imageEditFolder);  
      
      Dimension frameSize = logScreen.getSize();  
      jTextFieldStatus.setForeground(Color.blue);
      bottomStatusPanel.setLayout(gridLayout1);
      jTextFieldStatus.setEditable(false);
      // Centres the log dialog on the screen using the size the dialog has at this moment.
      logScreen.setLocation( (screenSize.width - frameSize.width) / 2,
          (screenSize.height - frameSize.height) / 2);
      // Builds and positions the connection wizard without showing it, so setQletConnection has a
      // wizard to use when a dashboard is opened before the user has connected.
      this.displayConnectionWizard(false);
      tPane.setFont(new Font("Arial",Font.BOLD,13));
      // Property-name tables are filled before any Qlet is opened, because validateQlet and
      // validateColumns compare each loaded Qlet against their sizes.
      QletSettings.setColumnPropertyNames();
      QletSettings.setQletPropertyNames();
      // With no tabs open yet, this disables every dashboard and Qlet control.
      checkButtonStatus();
      Global.dashboard = new DashboardDialog(this,"Dashboard Properties",true);
      Global.checkLType();
      // When Global.thisData.v() returns 0, the status bar shows the evaluation-mode message.
      if(Global.thisData.v() == 0) {
      	log.put("MF:not registered"+jTextFieldStatus.getText());
      	jTextFieldStatus.setText("You are running in an Evaluation mode. Please register your copy at http://www.dashboard-vendor.example");
      }
      log.setLogStatus(false);
  }
  
  /**
   * Registers this frame's drill editor, parameter editor and Qlet editor, and the frame itself,
   * with Global so other classes can reach them, then loads the system properties. If
   * Global.licenseAccepted is false afterwards, the process exits before any window is built.
   */
  void setGlobals() {
  	Global.setDrillEditor(drillEditor);
  	Global.setParameterEditor(paramEditor);
  	Global.setSuperParent(this);
  	Global.setQletEditor(propertyEditor);
  	Global.getSystemProperties();
  	if (!Global.licenseAccepted) {
      System.exit(0);
    }
  	Global.fileChooser = fileChooser;
  }
  
  //File | Exit action performed

  void fileExit_ActionPerformed(ActionEvent e) {
	  eventAction("EXIT");
  }

  //Help | About action performed

  void helpAbout_ActionPerformed(ActionEvent e) {
  	eventAction("HELP");
  }
   
  /**
   * Reuses a single wizard dialog. Each time, it pushes the shared connection list into the
   * wizard, centres it and shows or hides it according to displayFlag. If the wizard reports a new
   * connection after setVisible returns, the same list is pushed into the Qlet editor and the
   * dashboard dialog. Nothing happens when the driver's getStatus is false, and in that case
   * connectionWizard stays null.
   */
  public void displayConnectionWizard(boolean displayFlag) {
	  if (this.OraDriver.getStatus() == true) {
		  if (this.connectionWizard == null) {
			  connectionWizard = new dbConnection(this, "Connection", true);
		  }
		  connectionWizard.setAllConnectionList(allConnectionList);
		  Dimension frameSize = connectionWizard.getSize();
		  connectionWizard.setLocation( (screenSize.width - frameSize.width) / 2,
				  (screenSize.height - frameSize.height) / 2);
		  connectionWizard.setVisible(displayFlag);
		  if (connectionWizard.isNewConnection() == true) {
			  this.propertyEditor.setConnectionList(allConnectionList);
			  Global.dashboard.setConnectionList(allConnectionList);
		  }
	  }
  }

  private void buttonHelp_actionPerformed(ActionEvent e) {
  }

  /**
   * Returns the selected tab of the tabbed pane, or null when no tab is open.
   */
  public  ViewletTab getParentDesktop() {
    return (ViewletTab)this.tPane.getSelectedComponent();
  }
  
  public QletDialog getPropertyEditor() {
    return this.propertyEditor;
  }
  
  /**
   * Writes the accumulated text of log.slog to a log file under Global.userDir. A
   * NullPointerException from the write is printed and ignored, so shutdown carries on.
   */
  private void dumpLog()
  {
  	try {
	  	TextParser.writeTextFileContent(Global.userDir+Global.fileSeparator+"infocaptor.log",log.slog.toString());
  	}
  	catch (NullPointerException npe) {
  		npe.printStackTrace();
  	}
  }

  /**
   * Shutdown runs in this order: tabs are closed first, which lets the user save modified
   * dashboards, then connections are closed, and the log is dumped last so it includes the end
   * marker.
   */
  public void closeOperations()
  {
  	closeAllDesktopTab();
  	closeAllConnections();
  	log.put("MainFrame: End");
  	dumpLog();
  	Global.showTrialReminder();
  }
  
  /**
   * Passes the connection list and the connections file path to the driver. It then logs each
   * remaining tab's name and the Qlet of each of its frames.
   */
  public void closeAllConnections() {
    OraDriver.closeAllConnections(this.allConnectionList, Global.userHome+Global.fileSeparator+"all_connections.dat");
  	ViewletTab[] clist = tPane.getViewTabList();
  	for (int i=0; i<clist.length ; i++) {
        ViewletTab d = clist[i];
        log.put("MainFrame :  Tab name :"+d.getName());
        JInternalFrame [] f = d.getAllFrames();
        for(int j=0 ; j<f.length ; j++) {
          log.put("MainFrame : Qlet name in the frame " + ((TableFrame)f[j]).getFrameData().toString());
        }
  	}
  }

  /**
   * Clears the shared qletList and refills it with each frame's Qlet, in the order getAllFrames
   * returns them, calling saveSettings on each Qlet first so its current state is captured. It
   * returns false when the tab has no frames, and true otherwise.
   */
  public boolean buildQletList(ViewletTab pViewlet) {
    JInternalFrame[] f = pViewlet.getAllFrames();
    qletList.removeAllElements();
    if (f.length<=0){
      return false;
    }
    for(int i=0 ; i<f.length ; i++) {
    	((TableFrame)f[i]).getFrameData().saveSettings();
      qletList.addElement(((TableFrame)f[i]).getFrameData());
    }
    if (qletList.size() > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Writes one tab to disk. It returns false only when an IOException occurs, after showing an
   * error. It returns true in every other case: in view mode without writing, when the user
   * cancels the chooser, and when the tab has no frames and nothing is written. Because of this,
   * closeDesktopTab still removes a tab whose save the user cancelled.
   */
  private boolean saveEachViewlet(ViewletTab pViewlet,boolean pSaveAs)
  {
  	if (Global.viewMode) return true;
    try{
      String vFileName = pViewlet.getFileName();
      log.put("MainFrame : file name length -> " + vFileName.length());
      // The chooser appears when the tab has never been saved (empty file name) or when Save As
      // was requested; otherwise the stored path is reused.
      if (vFileName.length() == 0 || pSaveAs) {
        // save file dialog
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        // Suggests a file name made from the tab name plus ".icv"; for example, a tab named sales
        // is offered as sales.icv.
        fileChooser.setSelectedFile(new File(pViewlet.getName()+".icv"));
        int returnVal = fileChooser.showSaveDialog(this);
        if(returnVal == JFileChooser.CANCEL_OPTION || returnVal ==JFileChooser.ERROR_OPTION) {
	      return true;
        }
        vFileName = fileChooser.getSelectedFile().getAbsolutePath();
        int len = vFileName.length();
        // Appends the extension when the chosen path does not already end with it, ignoring case;
        // for example, C:\d\report becomes C:\d\report.icv.
        if (vFileName.substring(len - 4,len).equalsIgnoreCase(".icv") == false){
          log.put("mf: extension not present, added .icv");
          vFileName = vFileName + ".icv";
        }
      }
      log.put("MainFrame : file name to be saved -> " + vFileName);
      if(buildQletList(pViewlet)) {
      	// The settings record is inserted at index 0 after the frames are collected, giving the
      	// layout settings, qlet1, qlet2 and so on. openQlets depends on this layout when it treats
      	// the first element as the dashboard settings.
      	qletList.add(0,pViewlet.getSettings());
	      // The file stream is closed by try-with-resources, and the object stream is closed
	      // inside the block first, which flushes it.
	      try (FileOutputStream f_out = new FileOutputStream(vFileName)) {
	      ObjectOutputStream obj_out = new ObjectOutputStream (f_out);
	      obj_out.writeObject(qletList);
	      obj_out.close();
	      }
	      // The dirty flag is cleared and the path recorded only after the write succeeds, so a
	      // later Save writes to the same file without showing the chooser.
	      pViewlet.setDirty(false);
	      pViewlet.setFileName(vFileName);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this,"The Dashboard could not be saved.\n"+e.getMessage(),"Dashboard Not Saved", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Saves every tab in order without Save As. A tab that has never been saved opens its own
   * chooser, and each tab's result is ignored.
   */
  private void saveAllViewlets() {
  	ViewletTab[] clist = tPane.getViewTabList();
  	for (int i=0; i<clist.length ; i++) {
        ViewletTab d = clist[i];
        this.saveEachViewlet(d,false);
  	}
  }
  
  //Exit when window is closed

  final void this_windowClosing(WindowEvent e) {
    this.eventAction("EXIT"); 
  }

  private void buttonOpen_actionPerformed(ActionEvent e) {
    this.eventAction("OPEN_VLET");
  }

  /**
   * Opens a chosen dashboard file into a new tab named "Opening" whose tooltip is the file path.
   * It replaces qletList with the deserialized Vector, points the Qlet editor at the new tab and
   * then builds the frames through openQlets. If an IOException or ClassNotFoundException occurs,
   * the new tab is closed again after a warning.
   */
  private void openViewlet() {
  	ViewletTab dt = null;
  	try {
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      int returnVal = fileChooser.showOpenDialog(this);
      if(returnVal == JFileChooser.CANCEL_OPTION || returnVal ==JFileChooser.ERROR_OPTION) {
      	return;
      }
      File pFile = fileChooser.getSelectedFile();
      log.put("MainFrame : file name = " + pFile.getAbsolutePath());
	  dt = openDesktopTab("Opening",pFile.getAbsolutePath());
      dt.setFileName(pFile.getAbsolutePath());
      try (FileInputStream fin = new FileInputStream(pFile)) {
      // resolveClass is overridden so that every class named in the stream is checked by
      // isDashboardClass before it is loaded. Any other class raises InvalidClassException, which
      // ends up in the incompatible-dashboard warning below.
      ObjectInputStream ois = new ObjectInputStream(fin) {
        protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          if (!isDashboardClass(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "Unexpected class in Dashboard file");
          }
          return super.resolveClass(desc);
        }
      };
      // The shared qletList now refers to the Vector read from the file.
      qletList = (Vector)ois.readObject();
      // Called while the new tab is selected, so the Qlet editor's parent desktop becomes the
      // dashboard being opened.
      initPropertyEditor();
      log.put("MainFrame : size of qlet list " + qletList.size());
      ois.close();
      }
      // Runs after the input stream is closed, because building the frames needs only the list
      // already in memory.
      openQlets(dt);
  	}
  	catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
      javax.swing.JOptionPane.showMessageDialog(this,"The Dashboard that you are trying to Open is not compatible with this version of the Product. \n The Dashboard cannot be opened.","Dashboard Incompatible", javax.swing.JOptionPane.WARNING_MESSAGE);
	  closeDesktopTab(dt);
  	}
  }

  /**
   * Removes array markers from a class name and then checks the package prefix. For example,
   * "[Ljava.lang.Object;" becomes "Ljava.lang.Object;" and then "java.lang.Object", which is
   * accepted. "[[I" reduces to "I", a primitive array, and is accepted. A name outside the java.,
   * SymeRio. and dbUtil. prefixes returns false.
   */
  private static boolean isDashboardClass(String pName) {
    String n = pName;
    if (n.startsWith("[")) {
      while (n.startsWith("[")) n = n.substring(1);
      if (n.length() == 1) return true;
      if (n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
    }
    return n.startsWith("java.") || n.startsWith("SymeRio.") || n.startsWith("dbUtil.");
  }

  /**
   * Chooses a connection for a Qlet being opened. With no saved connection, it reuses the wizard's
   * last connection if that exists and is still open. With a saved connection, it looks for a live
   * entry in allConnectionList with the same URL and user. Otherwise it shows the wizard and
   * assigns the wizard's new connection if it reports one.
   */
  private void setQletConnection(dbInstance pdi, Qlet pQlet) {
    //use a live matching connection if there is one, otherwise the last connection or the connection dialog
    boolean connectionFound = false;
    try{
	    if (pdi == null) {
	      log.put("MainFrame : The qlet has a null connection ");
	      log.put("MainFrame : The qlet will be assigned a default connection ");
	      try{
		      // An SQLException from isClosed is ignored, and the method falls through to showing
		      // the wizard.
		      if ((this.connectionWizard.getLastConnection() != null) && (this.connectionWizard.getLastConnection().getSession().isClosed() == false)) {
		      	log.put("MF: got connection value");
		        pQlet.setConnection(this.connectionWizard.getLastConnection());
		        return;
		      }
	      }
	      catch (SQLException s) {
	      }
	    }
	    else {
	      // The loop does not stop at a match, so when several live entries share the URL and
	      // user, the Qlet ends up with the last one in the list.
	      for (int i=0 ; i<allConnectionList.size(); i++) {
	        dbInstance di = (dbInstance) allConnectionList.get(i);
	        if (di.getDbUrl().equals(pdi.getDbUrl())&&
	            di.getUser().equals(pdi.getUser())&&
	            di.isLive()){
	          log.put("MainFrame : found a matching connection");
	          pQlet.setConnection(di);
	          connectionFound = true;
	        }
	      }
	  }
	    // Also reached when there is no saved connection and the wizard's last connection is
	    // missing or closed.
	    if(connectionFound == false) {
	      if(pdi != null) {
	        // The wizard is pre-filled with the saved URL and user, so the user only needs to
	        // enter the password or pick a live connection.
	        this.connectionWizard.setURL(pdi.getDbUrl());
	        this.connectionWizard.setUser(pdi.getUser());
	        this.connectionWizard.setStatus("***Attention*** You are trying to open -> Qlet: '"+pQlet.toString()+"'.\n You have following 3 options.\n 1. Enter Password and Hit Connect. \n 2. Choose from Live Connections(if available) and Hit Select button. \n 3. You may enter a different database HOST, PORT and SID, provide the username and password and hit connect.");
	      }
	      else {
	        this.connectionWizard.setStatus("***Attention*** You are trying to open -> Qlet: '"+pQlet.toString()+"'.\n You have following 3 options.\n 1. Click on Scan & Add TnsNames, locate the tnsnames.ora file.\n     ->Click on any connection on the left, enter username/password and click connect. \n 2. Choose from Live Connections(if available) and Hit Select button. \n 3. You may manually enter the database HOST, PORT and SID, provide the username and password and hit connect.");
	      }
	      displayConnectionWizard(true);
	      // Checked after the wizard call returns. If no new connection was made, the Qlet keeps
	      // whatever connection it already had, which may be none.
	      if (this.connectionWizard.isNewConnection() ==true) {
	        pQlet.setConnection(this.connectionWizard.getLastConnection());
	      }
	      else {
	        log.put("MainFrame : User canceled the connection operation, there is no connection"); 
	      }
	    }
    }
    catch(NullPointerException ne)
    {
    	ne.printStackTrace();
    	// When a null value stops the lookup, the wizard's last connection is used as a fallback.
    	pQlet.setConnection(this.connectionWizard.getLastConnection());
    }
  }

  /**
   * Brings each column's property values up to the current definition. Values are appended at the
   * end from the default values, from the column's current count up to the number of defined
   * names. For example, a column with 8 values and 10 names gets copies of defaults 8 and 9. Each
   * column is also linked back to its Qlet.
   */
  private void validateColumns(Qlet pQlet) {
    Vector pColumns = pQlet.getColumnList();
    if(pColumns == null || pColumns.size() == 0)
    return;
    
    //this block checks for changes to Properties definition at Column level and upgrades a VIEWLET by adding new properties at the end. 
    for(int j=0; j< pColumns.size() ; j++) {
      ColumnPropertyValues colValue = (ColumnPropertyValues) pColumns.get(j);
      colValue.setQlet(pQlet);
      if(colValue.getValues().size() < QletSettings.getColumnPropertyNamesVector().size() ) {
        int newStartIdx = colValue.getValues().size();
        int newEndIdx   = QletSettings.getColumnPropertyNamesVector().size();
      	//ask user only when it is set once.
        if(!Global.upgradeNeeded) {
          if(newEndIdx>newStartIdx)
             Global.upgradeNeeded = true;
          if(Global.upgradeNeeded) {
            //ask user whether to upgrade from the older format.
          	int userValue = JOptionPane.showConfirmDialog(this,"This Dashboard was created using older version of InfoCaptor and needs to be upgraded to the latest format. \n Please make sure that you have taken backup of your Dashboard files before proceeding with the upgrade.\n Click 'Yes' to upgrade and open Dashboard, Click 'No' to not upgrade and close the Dashboard. \n Do you want to continue with the upgrade process?","WARNING : Upgrading Dashboard", JOptionPane.YES_NO_OPTION);
          	if(userValue ==JOptionPane.NO_OPTION) {
              Global.upgradeCancelled = true;	
              return;
          	}
          }
        }
        // Once the user has declined, no later column or Qlet is changed, and openQlets closes the
        // tab.
        if(Global.upgradeCancelled) {
          return;
        }
        for(int i = newStartIdx ; i<newEndIdx ; i++) {
        	Object newObject = QletSettings.getColumnPropertyValuesVector().get(i);
          	// Each appended value is a copy made by ObjectClone.copy, so Qlets do not share the
          	// default objects held by QletSettings.
          	colValue.getValues().add(ObjectClone.copy(newObject));
          	log.put("MainFrame: Added new property to column "+colValue);
        }
      }
    }
  }
  
  /**
   * Same upgrade as validateColumns, at Qlet level. When the Qlet has fewer property values than
   * there are defined Qlet property names, copies of the missing default values are appended at
   * the end, after asking the user once. The columns are then checked as well, which happens even
   * when the Qlet itself needed no upgrade.
   */
  private void validateQlet(Qlet pQlet) {
    //this block checks for changes to Properties definition at Qlet level and upgrades a VIEWLET by adding new properties at the end. 
    if(pQlet.getPropertyValues().size() < QletSettings.getQletPropertyNamesVector().size() ) {
      int newStartIdx = pQlet.getPropertyValues().size();
      int newEndIdx   = QletSettings.getQletPropertyNamesVector().size();
      //to ask user once if using new properties
      if(!Global.upgradeNeeded) {
        if(newEndIdx>newStartIdx)
           Global.upgradeNeeded = true;
        if(Global.upgradeNeeded) {
        		  //ask user whether to upgrade from the older format.	
            	  int userValue = JOptionPane.showConfirmDialog(this,"This Dashboard was created using older version of InfoCaptor and needs to be upgraded to the latest format. \n Please make sure that you have taken backup of your Dashboard files before proceeding with the upgrade.\n Click 'Yes' to upgrade and open Dashboard, Click 'No' to not upgrade and close the Dashboard. \n Do you want to continue with the upgrade process?","WARNING : Upgrading Dashboard", JOptionPane.YES_NO_OPTION);
            	  if(userValue ==JOptionPane.NO_OPTION) {
            	    Global.upgradeCancelled = true;	
                    return;
            	  }
          }
      }
      if(Global.upgradeCancelled)
        return;
      for(int i = newStartIdx ; i<newEndIdx ; i++) {
    	    Object newObject = QletSettings.getQletPropertyValuesVector().get(i);
            pQlet.getPropertyValues().add(ObjectClone.copy(newObject));
            log.put("MainFrame: Added new property to qlet "+pQlet);
      }
    }
    //Column Properties upgrade
    validateColumns(pQlet);
  }

	  /**
	   * Turns the loaded qletList into frames on the given tab. It first selects the tab, then
	   * resets the upgrade flags, then upgrades each Qlet, connects it and adds its frame. If the
	   * user declines the upgrade, the tab is closed and the method returns before setQletList
	   * runs. If the upgrade is accepted, the tab is marked dirty so that closing it asks to save
	   * the upgraded format.
	   */
	  private void openQlets(ViewletTab pDesktopTab) {
	  	int tabIndex = tPane.indexOfTab(pDesktopTab.getName());
	  	tPane.setSelectedIndex(tabIndex);
	  	Global.upgradeNeeded = false;
	  	Global.upgradeCancelled =false;
	    for (int i=0 ; i<qletList.size() ; i++) {
	      Qlet qi = (Qlet) qletList.get(i);
	      validateQlet(qi);
	      if(Global.upgradeNeeded && Global.upgradeCancelled) {  
		          	closeDesktopTab(pDesktopTab);
		            return;
	      }
	      else if(Global.upgradeNeeded && !Global.upgradeCancelled) {
	      		pDesktopTab.setDirty(true);
	      }
	      log.put("MainFrame : "+qi.toString());
	      // Only the first element can be the settings record, and only while the tab has no
	      // settings yet.
	      if (pDesktopTab.getSettings()==null && i ==0) {
	      	if (qi.getDataType().equals("VLET")) {
	      		log.put("MF: found a Dashboard setting");
	      		pDesktopTab.setSettings(qi);
	      		Global.setTabPaneSettings(tabIndex,qi);
	      		// The settings record is not displayed, so it gets no frame.
	      		continue;
	      	}
	      	else {
		      	// In a file without a settings record, a copy of the first Qlet becomes the tab's
		      	// settings, and the original is still opened as a frame below.
		      	pDesktopTab.setSettings((Qlet)ObjectClone.copy(qi));
		      	log.put("MF: not found a Dashboard setting");
	      	}
	      }
	      try {
		      // A Qlet without a saved connection marks the tab dirty, so the connection it is
		      // given here can be saved.
		      if(qi.getConnection() ==null)
		    		  pDesktopTab.setDirty(true);
		      this.setQletConnection(qi.getConnection(),qi);
		      qi.setParentFrame(this);
		      pDesktopTab.add(qi.createInFrame());
		      pDesktopTab.moveToFront(qi.getDisplayFrame());
		      // A Qlet that is not set to run on start is shown iconified. A veto of the iconify
		      // is only logged.
		      if(!qi.getRunOnStart()){
		        try {
		        	qi.getDisplayFrame().setIcon(true);
		      }
		      catch(java.beans.PropertyVetoException pe) {
		      	log.put("error while iconifying a frame");
		      }
		    }
	      }
	      catch(NullPointerException ne) {
   			 log.put("MainFrame: Open Qlets: some null object value when opening qlet");
   			 ne.printStackTrace();
		  }
	    }
	    // The tab receives the same Vector object as qletList, so it keeps this list until the
	    // next buildQletList call clears and refills that object in place.
	    pDesktopTab.setQletList(qletList);
	  }
  
  public Vector getQletList() {
    return this.qletList;
  }

  /**
   * Adds a new tab and selects it. The count of components in the tabbed pane is taken as the
   * index of the new tab plus one, so the tooltip, which holds the file path or "Not Saved", lands
   * on the new tab.
   */
  private ViewletTab openDesktopTab(String folderName,String pFileName)
  {
  	ViewletTab dt = new ViewletTab();
    dt.setDirty(false);
    dt.setName(folderName);	
    tPane.add(dt);
    int cnt = tPane.getComponentCount();
    tPane.setToolTipTextAt(cnt-1,pFileName);
    log.put("Mainframe: Tabs added "+cnt);
    tPane.setSelectedIndex(cnt-1);
    return dt;
  }

  /**
   * NO_OPTION is the default, so a tab that is clean, or any tab in view mode, closes without a
   * prompt. If the user chooses Yes and saveEachViewlet returns false, the tab stays open.
   * Choosing No discards the changes.
   */
  private void closeDesktopTab(ViewletTab d)
  {
  	int userValue =JOptionPane.NO_OPTION;
  	if (d.getDirty() && !Global.viewMode) {
  		userValue = JOptionPane.showConfirmDialog(this,"This Dashboard has been modified. \nDo you want to save the changes? ","Save Dashboard Changes", JOptionPane.YES_NO_OPTION);
  		if (userValue ==JOptionPane.YES_OPTION && !this.saveEachViewlet(d,false)) {
  		  return; // not saved: the dashboard stays open
  		}
  	}
  	// The component removed from the tabbed pane is the one returned by getScrollPaneID, not the
  	// ViewletTab itself.
  	tPane.remove(d.getScrollPaneID());
  }
  
  /**
   * Works on a copy of the tab list taken before the loop, so removing tabs while closing them
   * does not disturb the iteration.
   */
  private void closeAllDesktopTab() {
    ViewletTab[] clist = tPane.getViewTabList();
  	for (int i=0; i<clist.length ; i++) {
        ViewletTab d = clist[i];
        this.closeDesktopTab(d);
  	}
  }
  
  /**
   * Shows the folder dialog fd, centred, with a default name built from the current tab count;
   * with 2 tabs open the suggestion is "newfolder2". If fd reports a new folder, a tab is opened
   * with a new settings Qlet of data type "VLET" named after the folder, the record that saving
   * later puts at index 0.
   */
  private void addDesktopTab()
  {
  	Dimension frameSize = fd.getSize();
    fd.setLocation( (screenSize.width - frameSize.width) / 2,
        (screenSize.height - frameSize.height) / 2);
    fd.setFolderName("newfolder"+tPane.getComponentCount());
    fd.setVisible(true);
    if(fd.newFolder()) {
      ViewletTab dt = openDesktopTab(fd.getFolderName(),"Not Saved");
      Qlet dtSettings = new Qlet();
      dtSettings.setQletName(fd.getFolderName());
      dtSettings.setQletDataType("VLET");
      dt.setSettings(dtSettings);
    }
  }
  private void buttonNewFolder_action(ActionEvent e) {
    this.eventAction("NEW_VLET");
  }
  /**
   * Points the shared Qlet editor at the selected tab and the shared connection list. It places
   * the editor 20 pixels from the right edge and the top of the screen; for example, a 1280-wide
   * screen and a 500-wide editor give x = 760.
   */
  public void initPropertyEditor() {
    	this.propertyEditor.setParentDesktop((ViewletTab)this.tPane.getSelectedComponent());
    	this.propertyEditor.setConnectionList(this.allConnectionList);
    	this.propertyEditor.setParentFrame(this);
        Dimension frameSize = propertyEditor.getSize();
        propertyEditor.setLocation( screenSize.width - frameSize.width - 20,
        		20 );
    } 
  
  public ViewletTab getCurrentDashboard() {
    return (ViewletTab)this.tPane.getSelectedComponent();
  }
  
  /**
   * Returns null when no tab is open or when a null value is hit. Otherwise it rebuilds and
   * returns qletList for the selected tab, which is empty when the tab has no frames.
   */
  public Vector getCurrentQletList() {
  	try {
	    if (this.tPane.getComponentCount() <= 0)
	    return null;
	    
	    if (this.buildQletList((ViewletTab)this.tPane.getSelectedComponent()) == true) {
	      return this.qletList;
	    }
	    else {
	      return this.qletList; //when there are no qlets, return empty Quetlist
	    }
  	}
  	catch (NullPointerException n) {
  		n.printStackTrace();
  		return null;
  	}
  }
  
  /**
   * Does nothing when no tab is open. Otherwise the shared editor is shown in new-frame mode for
   * the selected tab.
   */
  private void newQlet()
  {
  	if (this.tPane.getComponentCount()==0) return;
    this.initPropertyEditor();
    propertyEditor.setIsNewFrame(true);
	this.propertyEditor.setVisible(true);
  }

  private void buttonQlet_actionPerformed(ActionEvent e) {
    this.eventAction("NEW_QLET");
  }

  private void buttonConnect_actionPerformed(ActionEvent e) {
    this.eventAction("CONNECT");
  }

  private void buttonSave_actionPerformed(ActionEvent e) {
    this.eventAction("SAVE_VLET");
  }

  private void Open_actionPerformed(ActionEvent e) {
    this.eventAction("OPEN_VLET");
  }

  private void Save_actionPerformed(ActionEvent e) {
    this.eventAction("SAVE_VLET");
  }

  private void SaveAll_actionPerformed(ActionEvent e) {
    this.eventAction("SAVE_ALL_VLET");
  }

  private void SaveAs_actionPerformed(ActionEvent e) {
    this.eventAction("SAVE_AS_VLET");
  }

  private void Close_actionPerformed(ActionEvent e) {
    this.eventAction("CLOSE_VLET");
  }

  private void CloseAll_actionPerformed(ActionEvent e) {
    this.eventAction("CLOSE_ALL_VLET");
  }
  
  
  /**
   * If the editor has not finished its current edit, it is shown again and nothing else changes,
   * so unfinished work is not replaced. Otherwise the selected frame's Qlet is loaded into the
   * editor. A warning is shown instead when no frame is selected.
   */
  private void editQlet(){
    if (this.tPane.getComponentCount()==0) return;
    if (propertyEditor.qletEditingDone()==false) {
    	this.propertyEditor.setVisible(true);
    	return;
    }
    this.initPropertyEditor();
    TableFrame t = (TableFrame)((ViewletTab)this.tPane.getSelectedComponent()).getSelectedFrame();
    if (t==null) {
		  JOptionPane.showMessageDialog(this,"Currently there is no qLet selected or highlighted for editing. Please select the qLet and then edit.", "No qLet Selected for Editing",
				  JOptionPane.WARNING_MESSAGE);
		  return;
    }
    propertyEditor.setIsNewFrame(false);
    this.propertyEditor.setQletData(t.getFrameData());
    this.propertyEditor.setVisible(true);
  }
  private void EditQlet_actionPerformed(ActionEvent e) {
    this.eventAction("EDIT_QLET");
  }
  public Vector getConnectionList() {
    return this.allConnectionList;
  }
  
  public ColumnPropertyEditor getColumnPropertyEditor() {
    return this.colPropEditor;
  }
  
  public ParameterEditor getParamEditor() {
    return this.paramEditor;
  }
  
  private void buttonEditQlet_actionPerformed(ActionEvent e) {
    this.eventAction("EDIT_QLET");
  }

  private void buttonSaveAll_actionPerformed(ActionEvent e) {
    this.eventAction("SAVE_ALL_VLET");
  }

  /**
   * Refreshes only the frames on the selected tab whose Qlet is set to run on start; the other
   * frames are left as they are.
   */
  private void refreshDashboard() {
  	if (this.tPane.getComponentCount()==0) return;
  	JInternalFrame [] jif= ((ViewletTab)this.tPane.getSelectedComponent()).getAllFrames();
  	for(int i=0 ; i<jif.length ; i++) {
  		TableFrame t = (TableFrame)jif[i];
		 if(t.getFrameData().getRunOnStart())
		  	t.getFrameData().refreshQletDisplay(true);
  	}
  }
  
  /**
   * Refreshes the selected frame of the selected tab, or warns when no frame is selected.
   */
  private void refreshQlet() {
  	if (this.tPane.getComponentCount()==0) return;
  	TableFrame t = (TableFrame)((ViewletTab)this.tPane.getSelectedComponent()).getSelectedFrame();
  	if (t==null) {
		  JOptionPane.showMessageDialog(this,"Currently there is no QLet selected or highlighted for Refresh. Please select the QLet and then Refresh.", "No QLet Selected for Refresh",
				  JOptionPane.WARNING_MESSAGE);
  	  return;
  	}
  	t.getFrameData().refreshQletDisplay(true);	
  }
  
  /**
   * Only a Yes answer deletes; No and Cancel leave the Qlet in place. Deleting hides the frame,
   * removes its Qlet from the tab's list, removes the frame from the tab and clears the selection,
   * so the Qlet buttons are disabled when checkButtonStatus runs at the end of eventAction.
   */
  private void deleteQlet()
  {
  	ViewletTab currentTab = ((ViewletTab)this.tPane.getSelectedComponent());
  	if (this.tPane.getComponentCount()==0) return;
    TableFrame t = (TableFrame)currentTab.getSelectedFrame();
  	if (t==null) {
		  JOptionPane.showMessageDialog(this,"Currently there is no QLet selected or highlighted for Deletion. Please select the QLet and then Delete.", "No QLet Selected for Delete Operation",
				  JOptionPane.WARNING_MESSAGE);
  	  return;
  	}
    int userValue = JOptionPane.showConfirmDialog(this,"You are about to delete Qlet = '"+t.getFrameData().toString()+"'. If there are Other Qlets referencing this Qlet for Drilling then it will cause Errors! \n Are you sure to delete this Qlet?","WARNING : Deleting Qlet", JOptionPane.YES_NO_CANCEL_OPTION);
    if (userValue ==JOptionPane.YES_OPTION) {
    		t.setVisible(false);
    		currentTab.removeQlet(t.getFrameData());
    		currentTab.remove(t);
    		currentTab.setSelectedFrame(null);
    }
  }
  
  /**
   * Hands the export to the selected frame's Qlet, or warns when no frame is selected.
   */
  private void exportQletData() {
  	if (this.tPane.getComponentCount()==0) return;
  	TableFrame t = (TableFrame)((ViewletTab)this.tPane.getSelectedComponent()).getSelectedFrame();
  	if (t==null) {
		  JOptionPane.showMessageDialog(this,"Currently there is no qLet selected or highlighted. Please select the QLet and then export Data.", "No QLet Selected for Exporting Data",
				  JOptionPane.WARNING_MESSAGE);
  	  return;
  	}
  	t.getFrameData().exportData();
  }
  /**
   * Central dispatcher for the command strings sent by the menu and toolbar handlers. An unknown
   * string matches no branch, and "NULL" is an explicit no-op. Every branch except EXIT, which
   * ends the process, falls through to checkButtonStatus, so control states follow whatever the
   * command changed.
   */
  private void eventAction(String pEvent) {
	if (pEvent.equals("SAVE_ALL_VLET")){
		this.saveAllViewlets();
	}
	else if (pEvent.equals("EDIT_QLET")){
		this.editQlet();
	}
	else if (pEvent.equals("CLOSE_ALL_VLET")){
	  this.closeAllDesktopTab();
	}
	else if (pEvent.equals("CLOSE_VLET")){
		this.closeDesktopTab((ViewletTab)this.tPane.getSelectedComponent());
	}
	else if (pEvent.equals("SAVE_AS_VLET")){
		this.saveEachViewlet((ViewletTab)this.tPane.getSelectedComponent(),true);		
	}
	else if (pEvent.equals("SAVE_VLET")){
		this.saveEachViewlet((ViewletTab)this.tPane.getSelectedComponent(),false);
	}
	else if (pEvent.equals("OPEN_VLET")){
		this.openViewlet();
	}
	else if (pEvent.equals("CONNECT")){
		this.displayConnectionWizard(true);
	}
	else if (pEvent.equals("NEW_QLET")){
		this.newQlet();
	}
	else if (pEvent.equals("NEW_VLET")){
		addDesktopTab();
	}
	else if (pEvent.equals("EXIT")) {
	  this.closeOperations();	
      System.exit(0);	
	}
	else if (pEvent.equals("HELP")) {
  	// The About dialog is built and centred only once and kept in Global.aboutDialog for later
  	// use.
  	if(Global.aboutDialog == null) {
      Global.aboutDialog = new MainFrame_AboutBoxPanel1(this,"About",true);
      Dimension frameSize = Global.aboutDialog.getSize();
      Global.aboutDialog.setLocation( (screenSize.width - frameSize.width) / 2,
          (screenSize.height - frameSize.height) / 2);
  	}
    Global.aboutDialog.setVisible(true);
  }
	else if (pEvent.equals("REFRESH_QLET")){
		this.refreshQlet();
	}
	else if (pEvent.equals("DELETE_QLET")){
		this.deleteQlet();
	}
	else if (pEvent.equals("REFRESH_DASHBOARD")){
		this.refreshDashboard();
	}
	else if (pEvent.equals("EXPORT_QLET")){
		this.exportQletData();
	}
	else if (pEvent.equals("EDIT_DASHBOARD")){
			this.editDashboard();	
	}
	else if (pEvent.equals("VIEW_MODE")){
		// The prompt appears only when the mode is being switched on and at least one tab is open.
		// Yes saves all tabs before Global.setViewMode runs, because saveEachViewlet skips writing
		// once view mode is set. Cancel unticks the menu item, and No keeps the tick without
		// saving.
		if(this.menuEditViewMode.isSelected() && this.tPane.getComponentCount()>0) {
			int userValue = JOptionPane.showConfirmDialog(this,Global.viewModeMessage,"WARNING : Switching to View Mode", JOptionPane.YES_NO_CANCEL_OPTION);
			if (userValue ==JOptionPane.YES_OPTION) {
				saveAllViewlets();
			}
			else if (userValue ==JOptionPane.CANCEL_OPTION) {
				this.menuEditViewMode.setSelected(false);
			}
		}
		Global.setViewMode(this.menuEditViewMode.isSelected());	
}
	else if (pEvent.equals("PURCHASE")){
		try {
				// Passes the purchase URL to the Windows shell through rundll32 so that it opens
				// with its associated program. If starting the process throws, the URL is shown in
				// a message instead.
				Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL "+Global.pUrl);
			}
			catch (IOException ie) {
				ie.printStackTrace();
				JOptionPane.showMessageDialog(Global.superParent, "To purchase a License Please visit the Online Store at "+Global.pUrl, "Purchase Information",JOptionPane.INFORMATION_MESSAGE);
			}
	}
	else if (pEvent.equals("DISPLAY_HELP_CONTENT")){
		try {
			// The help file is given as a relative name, so it is resolved against the process's
			// working directory.
			Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL "+"user-guide.htm");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
}
	else if (pEvent.equals("DISPLAY_BASIC_TUTORIAL")) {
			try {
				Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL "+"dashboard-getting-started.htm");
			}
			catch (IOException e) {
				e.printStackTrace();
			}
	}
	else if (pEvent.equals("DISPLAY_OTHER_TUTORIALS")) {
		try {
			Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL "+"http://www.dashboard-vendor.example/dashboard-tutorial.htm");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
}
  else if (pEvent.equals("NULL")) {

  }
  	this.checkButtonStatus();
  }
  /**
   * Editing controls are hidden when flag is true and shown again when it is false.
   */
  public void setViewMode(boolean flag) {
    setButtonViewMode(!flag);
  }

  public void removeViewOption(boolean flag) {
    this.menuEditViewMode.setVisible(!flag);
  }

  public void removeRegisterButton(boolean flag) {
	  this.buttonRegister.setVisible(!flag);
  }
  
  /**
   * Shows or hides the controls that change a dashboard's content or save it. Visibility is
   * separate from the enabled state set by checkButtonStatus.
   */
  private void setButtonViewMode(boolean flag)
  {
    this.buttonDeleteQlet.setVisible(flag);
    this.buttonSave.setVisible(flag);
    this.buttonSaveAll.setVisible(flag);
    this.buttonNewDashboard.setVisible(flag);
    this.buttonQuery.setVisible(flag);
    this.SaveAs.setVisible(flag);
    this.menuFileSave.setVisible(flag);
    this.menuFileSaveAll.setVisible(flag);
  }
  
  private void setQletButtonStatus(boolean flag) {
  	this.buttonEditQlet.setEnabled(flag);
  	this.buttonDeleteQlet.setEnabled(flag);
  	this.buttonExport.setEnabled(flag);
  	this.buttonRefreshAll.setEnabled(flag);
  	this.buttonRefreshQlet.setEnabled(flag);
  	this.buttonSave.setEnabled(flag);
  	this.buttonSaveAll.setEnabled(flag);
  	
  	this.menuEditQlet.setEnabled(flag);
  	this.menuRunRefreshDashboard.setEnabled(flag);
  	this.menuRunExportExcel.setEnabled(flag);
  	this.menuRunRefreshQlet.setEnabled(flag);
  	this.menuFileSave.setEnabled(flag);
  	this.menuFileSaveAll.setEnabled(flag);
  }
  private void setDashboardButtonStatus(boolean flag) {
  	this.buttonEditDashboard.setEnabled(flag);
  	this.buttonQuery.setEnabled(flag);
  	this.menuEditDashboard.setEnabled(flag);
  	this.Close.setEnabled(flag);
  	this.SaveAs.setEnabled(flag);
  	
  }
  /**
   * Decides control states from the tabbed pane alone. With no tab, every dashboard and Qlet
   * control is disabled. With a selected tab, the dashboard controls are enabled, and the Qlet
   * controls are enabled only when that tab has a selected frame. For example, one open tab with
   * no frame selected gives Close and Save As enabled, while Edit Qlet and Save stay disabled.
   */
  public void checkButtonStatus() {
  	if (tPane == null) return;
  	if (tPane.getComponentCount() ==0) {
  		//Disable all buttons
  		setQletButtonStatus(false);
  		setDashboardButtonStatus(false); 
  	}
  	else { 
  		setDashboardButtonStatus(true);
  		ViewletTab vt = (ViewletTab)tPane.getSelectedComponent();
  		if (vt ==null) return;
  		TableFrame t = (TableFrame)vt.getSelectedFrame();
  		if (t==null) {
  			setQletButtonStatus(false);
  		}
  		else {
  			setQletButtonStatus(true);
  		}
  	}
  }

  private void buttonRefreshQlet_actionPerformed(ActionEvent e) {
    this.eventAction("REFRESH_QLET");
  }

  private void buttonEditDashboard_actionPerformed(ActionEvent e) {
    this.eventAction("EDIT_DASHBOARD");
  }
  
  /**
   * Builds the dashboard dialog if Global does not hold one yet, then points it at the selected
   * tab and the shared connection list before showing it.
   */
  private void editDashboard()
  {
  	if (Global.dashboard ==null) {
  		Global.dashboard = new DashboardDialog(this,"Dashboard Properties",true);
  	}
  	Global.dashboard.setParentDesktop(this.getCurrentDashboard());
   	Global.dashboard.setConnectionList(this.allConnectionList);
   	Global.dashboard.setVisible(true);
  }
  
  public JTabbedScrollPane getTabbedPane(){
    return this.tPane;
  }

  private void this_focusGained(FocusEvent e) {
    log.put("mf: Focus gained");
  }

  private void this_focusLost(FocusEvent e) {
    log.put("mf: Focus lost");
  }
  
  /**
   * Shows the dialog kept in Global.rd, which is built and centred on first use, after setting a
   * key made from this machine's details.
   */
  private void Register_actionPerformed(ActionEvent e)
  {
    if (Global.rd == null) {
  		Global.rd = new RegisterDialog(this,"Registration Information",true);
  	    Dimension frameSize = Global.rd.getSize();
  	    Global.rd.setLocation( (screenSize.width - frameSize.width) / 2,
  	        (screenSize.height - frameSize.height) / 2);
  	}
    
    // user key: first 10 chars of the padded user name, OS name ends, name length and version
    String sk = Global.userName;
    if (Global.userName.length() <10)
    	sk = sk+"DUMMYPADTOMEFATANDTEN";
    sk = sk.substring(0, 10);
    int len = Global.userName.length();
    if (Global.userName.length() >=10) {
    	len = 10;
    }
    sk =sk+ Global.osName.substring(0,1)+Global.osName.substring(Global.osName.length()-1,Global.osName.length())+((char)(len+65))+"I"+Global.major+Global.minor;
    Global.rd.setUserKey(TextParser.getdblockup(sk));
  	Global.rd.setVisible(true);
  }

  private void buttonDeleteQlet_actionPerformed(ActionEvent e) {
  	this.eventAction("DELETE_QLET");
  }

  private void buttonRefreshAll_actionPerformed(ActionEvent e) {
    this.eventAction("REFRESH_DASHBOARD");
  }

  private void buttonExport_actionPerformed(ActionEvent e) {
    this.eventAction("EXPORT_QLET");
  }

  private void menuFileConnect_actionPerformed(ActionEvent e) {
    this.eventAction("CONNECT");
  }

  private void menuEditDashboard_actionPerformed(ActionEvent e) {
    this.eventAction("EDIT_DASHBOARD");
  }

  private void menuRunRefreshQlet_actionPerformed(ActionEvent e) {
    this.eventAction("REFRESH_QLET");
  }

  private void menuRunRefreshDashboard_actionPerformed(ActionEvent e) {
    this.eventAction("REFRESH_DASHBOARD");
  }

  /**
   * Shows the log dialog directly rather than through eventAction, so control states are not
   * rechecked.
   */
  private void menuRunDisplayLog_actionPerformed(ActionEvent e) {
	  logScreen.setVisible(true);
  }

  private void menuHelpContents_actionPerformed(ActionEvent e) {
  	this.eventAction("DISPLAY_HELP_CONTENT");
  }

  private void menuHelpGettingStarted_actionPerformed(ActionEvent e) {
  	this.eventAction("DISPLAY_BASIC_TUTORIAL");
  }

  private void menuHelpTutorial_actionPerformed(ActionEvent e) {
  	this.eventAction("DISPLAY_OTHER_TUTORIALS");  
  }

  private void menuRunExportExcel_actionPerformed(ActionEvent e) {
    this.eventAction("EXPORT_QLET");
  }

	public void setStatus(String pStatus)
	{
		this.jTextFieldStatus.setText(pStatus);
	}

  /**
   * The checkbox has already changed state by the time this runs, and the VIEW_MODE branch reads
   * that new state.
   */
  private void menuEditViewMode_actionPerformed(ActionEvent e) {
    this.eventAction("VIEW_MODE");
  }

  private void buttonRegister_actionPerformed(ActionEvent e) {
    this.eventAction("PURCHASE");
  }
}
