/*
 * A modal dialog that asks for a dashboard name. The caller shows it, and once it is hidden, reads
 * newFolder() and getFolderName(). OK hides it and sets the flag to true. Cancel hides it, sets
 * the flag to false and empties the text. Closing the window any other way changes neither, so the
 * flag keeps its previous value, which is false before any button is pressed.
 */
package SymeRio;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FolderDialog extends JDialog
{
  private JTextField folderNameTF = new JTextField();
  private JLabel jLabel1 = new JLabel();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private boolean isNewFolder;

  public FolderDialog()
  {
    this(null, "", false);
  }
  public FolderDialog(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setSize(new Dimension(417, 119));
    this.getContentPane().setLayout(gridBagLayout1);
    // This forces modality whatever the constructor was given, so even the no-argument
    // constructor's false still makes setVisible(true) block until a button hides the dialog.
    this.setModal(true);
    this.setTitle("Enter Dashboard Name");
    folderNameTF.setText("new folder");
    jLabel1.setText("Dash Board");
    jButtonOk.setText("OK");
    jButtonOk.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
            folderOKbuttonAction(e);
          }
      });
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
            folderCancelButtonAction(e);
          }
      });
    this.getContentPane().add(jButtonCancel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 20, 40, 104), 13, 2));
    this.getContentPane().add(jButtonOk, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 40, 0), 31, 2));
    this.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(54, 10, 0, 0), 40, 6));
    this.getContentPane().add(folderNameTF, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(54, 15, 5, 20), 104, 2));
  }
  private void folderOKbuttonAction(ActionEvent e)
  {
    this.setVisible(false);
    // The flag is set after hiding, but the caller only reads it once the blocking setVisible
    // returns.
    isNewFolder=true;
  }

  private void folderCancelButtonAction(ActionEvent e)
  {
    this.setVisible(false);
    isNewFolder=false;
    // Clearing the field means getFolderName after a cancel returns an empty name, not the text
    // the user typed.
    folderNameTF.setText("");
  }
  public String getFolderName()
  {
    return folderNameTF.getText();
  }
  public void setFolderName(String pName)
  {
    folderNameTF.setText(pName);
  }
  public boolean newFolder()
  {
    return isNewFolder;
  }
}
