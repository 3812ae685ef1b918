/*
 * A registration dialog that shows a read-only user key, takes a registration code and hands it to
 * the shared registration data in Global for checking. Pressing Validate stores the code and
 * writes the data out. It then reads the result back through v(), c() and expired() to set the
 * status label, the view mode and a message box. The status label is also recomputed on every
 * setVisible call, so it reflects whatever Global.thisData holds at that moment. Buy Now defers to
 * Global.launchStoreURL, and Close only hides the dialog.
 */
package SymeRio;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegisterDialog extends JDialog
{
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabelUserKey = new JLabel();
	private JTextField userKeyTF = new JTextField();
	private JLabel jLabelRegister = new JLabel();
	private JButton jButtonRegister = new JButton();
	private JLabel jLabelRegCode = new JLabel();
	private JTextField regCodeTF = new JTextField();
	private JButton jButtonClose = new JButton();
	private JButton purchaseBT = new JButton();

	public RegisterDialog()
	{
		this(null, "", false);
	}

	public RegisterDialog(Frame parent, String title, boolean modal)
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
		this.setSize(new Dimension(533, 196));
		this.getContentPane().setLayout(gridBagLayout1);
		jLabelUserKey.setText("User Key");
		userKeyTF.setPreferredSize(new Dimension(160, 25));
		userKeyTF.setFont(new Font("Arial", Font.BOLD, 13));
		// Filled in by setUserKey and not editable, so the user can copy it but not change it.
		userKeyTF.setEditable(false);
		userKeyTF.setToolTipText("Provide the User Key during the purchase process");
		jLabelRegister.setText("Product Keys");
		jLabelRegister.setPreferredSize(new Dimension(34, 20));
		jLabelRegister.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		jLabelRegister.setHorizontalAlignment(SwingConstants.CENTER);
		jButtonRegister.setText("Validate");
		jButtonRegister.setPreferredSize(new Dimension(80, 23));
		jButtonRegister.setToolTipText("Enter Registration key in the RegCode field and Validate");
		jButtonRegister.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonRegister_actionPerformed(e);
			}
		});
		jLabelRegCode.setText("RegCode");
		regCodeTF.setPreferredSize(new Dimension(160, 25));
		regCodeTF.setFont(new Font("Arial", Font.BOLD, 13));
		regCodeTF.setSize(new Dimension(337, 25));
		regCodeTF.setToolTipText("Enter RegCode (after purchase) and click Validate");
		jButtonClose.setText("Close");
		jButtonClose.setPreferredSize(new Dimension(80, 23));
		jButtonClose.addActionListener(new java.awt.event.ActionListener()
		{										   
			public void actionPerformed(ActionEvent e)
			{
				jButtonClose_actionPerformed(e);
			}
		});
		purchaseBT.setText("Buy Now");
		purchaseBT.setToolTipText("visit http://www.shop.example to purchase license(s)");
		purchaseBT.addActionListener(new java.awt.event.ActionListener()
		{										
			public void actionPerformed(ActionEvent e)
			{
				purchaseBT_actionPerformed(e);
			}
		});
		// Row 0 holds the status label across three columns, with Buy Now in column 3; row 1 holds
		// the user key and Validate; row 2 holds the code field and Close. An ipadx of 177 widens
		// both text fields.
		this.getContentPane().add(jLabelUserKey, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		this.getContentPane().add(userKeyTF, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 10, 1), 177, 0));
		this.getContentPane().add(jLabelRegister, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 20, 0), 198, 0));
		this.getContentPane().add(jButtonRegister, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		this.getContentPane().add(jLabelRegCode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(regCodeTF, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 3), 177, 0));
		this.getContentPane().add(jButtonClose, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		this.getContentPane().add(purchaseBT, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
	}

//Display Utility
	public void setUserKey(String sk)
	{
		// Shown exactly as passed.
		userKeyTF.setText(sk);
	}

	public String getRegCode()
	{
		// Returned without trimming, so surrounding spaces count toward the length check in the
		// Validate handler.
		return regCodeTF.getText();
	}

	private void jButtonClose_actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
	}

	public void setVisible(boolean flag)
	{
		// Refreshes the label on every show or hide. A v() of 1 with expired() false gives
		// "Registered -> " plus userm(); a v() of 1 with expired() true gives "Registration
		// Expired -> " plus userm(); any other v() gives "Not Registered.".
		if(Global.thisData.v() == 1)
			if(!Global.thisData.expired())
				jLabelRegister.setText("Registered -> " + Global.thisData.userm());
			else
				jLabelRegister.setText("Registration Expired -> " + Global.thisData.userm());
		else
			jLabelRegister.setText("Not Registered.");
		super.setVisible(flag);
	}

	private void jButtonRegister_actionPerformed(ActionEvent e)
	{
		// Codes that are empty or shorter than 27 characters are rejected here without touching
		// Global.thisData; for example, a 20-character paste only brings up this warning.
		if(getRegCode().equals("") || getRegCode().length() < 27)
			JOptionPane.showMessageDialog(Global.superParent,
					"The Registration code is invalid or blank. \n" + "Please Enter(" +
					" or Cut and Paste from Order Confirmation " + "Email) the Registration Code " +
					"which is available after Purchasing a License." + "\n " + "You may purchase a " +
					"license by clicking on the Purchase button.",
					"Invalid Registration Code", JOptionPane.WARNING_MESSAGE);
		else
		{
			// The code is stored and written out before v() is read, so the checks below see the
			// effect of the new key; the key is saved even when v() then returns 0.
			Global.thisData.setRegKey(getRegCode());
			Global.writeThisData();
			// The two v() checks are separate ifs, so a v() other than 0 or 1 leaves the label
			// unchanged and shows no message.
			if(Global.thisData.v() == 0)
			{
				jLabelRegister.setText("Not Registered.");
				JOptionPane.showMessageDialog(Global.superParent,
						"The Registration code is invalid. \n" + "Please Enter (or Cut and Paste from Order " +
						"Confirmation Email) the Registration Code which is available " +
						"after Purchasing a License.", "Invalid Registration Code", JOptionPane.WARNING_MESSAGE);
			}
			if(Global.thisData.v() == 1)
			{
				// c() is compared case-insensitively. "B" turns the view mode on and "A" turns it
				// off, and each also tells the main frame which view option to remove; any other
				// value leaves the view mode as it was.
				if(Global.thisData.c().equalsIgnoreCase("B"))
				{
					Global.setViewMode(true);
					Global.superParent.removeViewOption(true);
				}
				if(Global.thisData.c().equalsIgnoreCase("A"))
				{
					Global.setViewMode(false);
					Global.superParent.removeViewOption(false);
				}
				// An expired key has still gone through the view-mode step above; only the label
				// and the message differ.
				if(!Global.thisData.expired())
				{
					jLabelRegister.setText("Registered -> " + Global.thisData.userm());
					JOptionPane.showMessageDialog(Global.superParent,
							"You have successfully registered this product" + " for " + Global.thisData.userm(),
							"Registration Success", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					jLabelRegister.setText("Registration Expired -> " + Global.thisData.userm());
					JOptionPane.showMessageDialog(Global.superParent,
							"The license key has expired" + " for " + Global.thisData.userm() + ". " +
							"Probably you are still using a temporary key." + "\n Please enter " +
							"the valid Registration key if you have it. ", "Registration Expired",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}

	private void purchaseBT_actionPerformed(ActionEvent e)
	{
		// Global handles the store page; nothing in the dialog's state changes.
		Global.launchStoreURL();
	}
}
