/*
 * Non-modal dialog that shows log output buffered in log.slog and lets the user clear the view and
 * switch logging on or off. Each time the dialog is shown, pending buffered text is appended to
 * the text area and the buffer is reset, so text builds up across showings until Clear is pressed.
 * The toggle button flips the global status read through log.getLogStatus().
 */
package SymeRio;

import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

public class LogDisplay 
    extends JDialog    {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea logText = new JTextArea();
  private JToggleButton jToggleButtonLog = new JToggleButton();
  private JButton jButtonClear = new JButton();
  private JButton jButtonClose = new JButton();
  
  public LogDisplay()
   {
    this(null, "", false);
  }
  
  public LogDisplay(Frame parent, String title, boolean modal)
   {
    // The title is fixed and the dialog is never modal, so the rest of the application stays
    // usable while the log is open; the title and modal arguments are ignored.
    super(parent,"Log Details",false);
    try
     {
      jbInit();
    }
    catch(Exception e)
     {
      e.printStackTrace();
    }
  }
  
  private void jbInit()
    throws Exception
   {
    this.setSize(new Dimension(596, 559));
    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 40));

    logText.setEditable(false);
    jToggleButtonLog.setText("Enable Logging");
    jToggleButtonLog.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent e)
      {
        jToggleButtonLog_actionPerformed(e);
      }
    });
    jButtonClear.setText("Clear");
    jButtonClear.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e)  {
        jButtonClear_actionPerformed(e);
      }
    });
    jButtonClose.setText("Close");
    jButtonClose.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e)  {
        jButtonClose_actionPerformed(e);
      }
    });
    jPanel1.add(jToggleButtonLog, null);
    jPanel1.add(jButtonClear, null);
    jPanel1.add(jButtonClose, null);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jScrollPane1.getViewport().add(logText, null);
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
  }

  public void setVisible(boolean flag)  {
	  if (flag)  {
		  // Copies first, then resets, so each buffered entry appears once; resetting before the
		  // copy would drop those entries.
		  logText.setText(logText.getText()+log.slog.toString());
		  log.slog.reset();
	      // Re-syncs the toggle with the current status on every showing, which replaces the
	      // initial "Enable Logging" label.
	      jToggleButtonLog.setSelected(log.getLogStatus());
	      if (log.getLogStatus()) jToggleButtonLog.setText("Log Enabled");
	      else jToggleButtonLog.setText("Log Disabled");  
	  }
	  super.setVisible(flag);  
  }

  private void jButtonClose_actionPerformed(ActionEvent e)
   {
    setVisible(false);
  }
  
  private void jButtonClear_actionPerformed(ActionEvent e)
   {
    // Empties only the view; the buffer was already reset when the dialog was shown.
    logText.setText("");
  }
  /**
   * Returns only text already moved into the view, not entries still waiting in log.slog.
   */
  public String getLogDetails(){ return logText.getText();}
  private void jToggleButtonLog_actionPerformed(ActionEvent e)
   {
  
    // Flips the status, then reads it back, so the label always matches what log now reports.
    log.setLogStatus(!log.getLogStatus());
    if (log.getLogStatus()) jToggleButtonLog.setText("Log Enabled");
    else jToggleButtonLog.setText("Log Disabled");
  }
}
