package SymeRio;

import dbUtil.TextParser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public  class MainFrame_AboutBoxPanel1 extends JDialog {
  
  private Border border = BorderFactory.createEtchedBorder();
  private GridBagLayout layoutMain = new GridBagLayout();
  private JLabel labelCompany = new JLabel();
  private JLabel labelCopyright = new JLabel();
  private JLabel labelVersion = new JLabel();
  private JLabel labelTitle = new JLabel();
  private JButton buttonOK = new JButton();
  private JTextField infoTF = new JTextField();
  private JTextField infoTF1 = new JTextField();
  private JTextField infoTF2 = new JTextField();
  /**
   * A relative resource name resolves against MainFrame's package, so this loads
   * SymeRio/infocaptor.gif from the class path.
   */
  private ImageIcon imageProduct = new ImageIcon(MainFrame.class.getResource("infocaptor.gif"));
  
  
  /**
   * Unlike the other dialogs here, title and modality come from the caller, though jbInit then
   * overwrites the title with "About".
   */
  public MainFrame_AboutBoxPanel1(Frame parent, String title, boolean modal)  {
    super(parent,title,modal);
    try  {
      jbInit();
    }  catch (Exception exception)  {
        exception.printStackTrace();
    }
  }
  
  private void jbInit()
    throws Exception
   {
    this.getContentPane().setLayout(layoutMain);
    this.setTitle("About");
    this.setSize(new Dimension(409, 302));
    this.setBackground(Color.white);
    this.getContentPane().setBackground(Color.WHITE);
    // labelTitle is given no text, so the header shows only the product icon.
    labelTitle.setFont(new Font("Arial", Font.BOLD, 36));
    labelTitle.setForeground(Color.red);
    labelTitle.setIcon(imageProduct);  
    buttonOK.setText("OK");
    buttonOK.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent e)
      {
        buttonOK_actionPerformed(e);
      }
    });
  
    infoTF.setText("Extra Info");
    // An empty border, centered text and a white background make each read-only field look like a
    // plain label.
    infoTF.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    infoTF.setPreferredSize(new Dimension(150, 18));
    infoTF.setHorizontalAlignment(SwingConstants.CENTER);
    infoTF.setEditable(false);
    infoTF.setForeground(Color.blue); 
    infoTF.setBackground(Color.white);
  
    infoTF1.setText("jTextField1");
    infoTF1.setPreferredSize(new Dimension(150, 20));
    infoTF1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    infoTF1.setHorizontalAlignment(SwingConstants.CENTER);
    infoTF1.setEditable(false);
    infoTF1.setForeground(Color.blue); 
    infoTF1.setBackground(Color.white);
    infoTF2.setText("jTextField2");
    infoTF2.setPreferredSize(new Dimension(150, 20));
    infoTF2.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    infoTF2.setHorizontalAlignment(SwingConstants.CENTER);
    infoTF2.setEditable(false);
    infoTF2.setBackground(Color.white);
    labelVersion.setText("Version : ");
    // The end year comes from TextParser.get_sysdate with the pattern "yyyy". It is computed once,
    // when the dialog is built.
    labelCopyright.setText("Copyright: 2002 - "+TextParser.get_sysdate("yyyy"));
    labelCompany.setText("ExampleSoft");    
  
    this.getContentPane().add(labelTitle,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 0, 15), 0, 0));
    this.getContentPane().add(labelVersion,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 15, 2, 15), 0, 0));
    this.getContentPane().add(labelCopyright,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 15, 2, 15), 0, 0));
    this.getContentPane().add(labelCompany,new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 15, 2, 15), 0, 0));
    // OK is added before the info fields, but gridy 8 still places it last in the column.
    this.getContentPane().add(buttonOK,new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // An ipadx of 153 widens each info field beyond its preferred 150 pixels, to about 303, so the
    // longer license lines fit.
    this.getContentPane().add(infoTF,new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 153, 0));
    this.getContentPane().add(infoTF1,new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 153, 0));
    this.getContentPane().add(infoTF2,new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 153, 0));
  }
  
  public void setVisible(boolean flag)   {
    if (flag)    {
      // version parts are stored offset by 64
      labelVersion.setText("Version : "+(Global.major - 64)+"."+(Global.minor - 64)+"  "+Global.release);
      infoTF.setText("");
      infoTF1.setText("");
      infoTF2.setText("");      
      // When v() returns 1 the line shows the stored license type and state; any other value shows
      // the demo wording. Both branches show the stored key and the same web address line.
      if (Global.thisData.v() == 1) { 
        infoTF.setText("License Type :"+Global.thisData.userm()+" - "+Global.thisData.licState());
        infoTF1.setText("License Key  :"+Global.thisData.getStoredRegKey());
        infoTF2.setText("http://www.product.example");
      } else { 
      	infoTF.setText("License Type : Demo (Restricted Use)");
        infoTF1.setText("License Key  :"+Global.thisData.getStoredRegKey());
        infoTF2.setText("http://www.product.example"); }	      	       
    }
    // The fields are filled before the superclass call, so a modal dialog opens with current
    // values already in place.
    super.setVisible(flag);
  }
  
  /**
   * Hides through the override, which skips the refresh because the flag is false.
   */
  private void buttonOK_actionPerformed(ActionEvent e)  {
    setVisible(false);
  }
  
}
