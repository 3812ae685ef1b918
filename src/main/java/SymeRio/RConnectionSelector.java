/*
 * A dialog that lets the user pick one live database connection and apply it to the current Qlet,
 * to every Qlet of the current viewlet, or to neither. The caller loads candidates with
 * setConnectionList and shows the dialog, then reads getLastUserAction and
 * getLastSelectedConnection once it is hidden; the dialog itself applies nothing. The New
 * Connection button goes through the parent MainFrame to run the connection wizard and reload the
 * list, so setParentFrame must be called first. The viewlet name is only stored and handed back to
 * the caller.
 */
package SymeRio;

import dbUtil.dbInstance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class RConnectionSelector extends JDialog
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonApply = new JButton();
	private JButton jButtonApplyAll = new JButton();
	private JButton jButtonCancel = new JButton();
	/**
	 * Holds only the connections reported live; the on-screen list is bound to this model, so
	 * changes to it show up directly.
	 */
	private DefaultListModel liveConnectionsModel = new DefaultListModel();
	/**
	 * The unfiltered list last passed to setConnectionList, kept alongside the filtered model.
	 */
	private Vector allConnectionsVector;
	private JList jListConnection = new JList(liveConnectionsModel);
	private JTextArea Message = new JTextArea();
	/**
	 * One of "APPLY_CURRENT", "APPLY_ALL" or "CANCEL", or null until a button has been pressed.
	 */
	private String lastUserAction;
	/**
	 * Cancel does not reset this, so it may still hold the pick from an earlier showing; check
	 * getLastUserAction before using it.
	 */
	private dbInstance lastSelectedConnection;
	private String lastViewletServed;
	private MainFrame parentFrame;
	private JButton jButtonNew = new JButton();

	public RConnectionSelector()
	{
		this(null, "", false);
	}

	public RConnectionSelector(Frame parent, String title, boolean modal)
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
		this.setSize(new Dimension(358, 185));
		this.getContentPane().setLayout(null);
		this.getContentPane().setLayout(borderLayout1);
		this.setTitle("Connection Selector");
		jScrollPane1.setPreferredSize(new Dimension(200, 50));
		jPanel1.setPreferredSize(new Dimension(170, 10));
		jPanel1.setLayout(gridLayout1);
		jPanel1.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		// Four rows in a single column, one for each button added below in the order New, Apply,
		// Apply All, Cancel.
		gridLayout1.setRows(4);
		jButtonApply.setText("Apply to Current Qlet");
		jButtonApply.setToolTipText("Use the selected connection for this Qlet");
		jButtonApply.setMnemonic('Q');
		jButtonApply.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApply_actionPerformed(e);
			}
		});
		jButtonApplyAll.setText("Apply to All Qlets");
		jButtonApplyAll.setToolTipText("Use the Connection for all Qlets in current Viewlet");
		jButtonApplyAll.setMnemonic('A');
		jButtonApplyAll.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApplyAll_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.setToolTipText("Cancel this selection");
		jButtonCancel.setMnemonic('C');
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		Message.setText("Message");
		Message.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		Message.setPreferredSize(new Dimension(74, 30));
		Message.setBackground(new Color(255, 255, 201));
		Message.setLineWrap(true);
		jButtonNew.setText("New Connection");
		jButtonNew.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonNew_actionPerformed(e);
			}
		});
		// The list fills the centre, so it takes whatever space the east button column and the
		// south message area leave.
		jScrollPane1.getViewport().add(jListConnection, null);
		this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jButtonNew, null);
		jPanel1.add(jButtonApply, null);
		jPanel1.add(jButtonApplyAll, null);
		jPanel1.add(jButtonCancel, null);
		this.getContentPane().add(jPanel1, BorderLayout.EAST);
		this.getContentPane().add(Message, BorderLayout.SOUTH);
	}

	private void jButtonApply_actionPerformed(ActionEvent e)
	{
		lastUserAction = "APPLY_CURRENT";
		// getSelectedValue returns null when nothing is selected, so applying with no selection
		// records a null connection.
		lastSelectedConnection = (dbInstance) jListConnection.getSelectedValue();
		// Hiding the dialog ends a modal show call, so the caller resumes there and can read the
		// recorded action.
		this.setVisible(false);
	}

	private void jButtonApplyAll_actionPerformed(ActionEvent e)
	{
		lastUserAction = "APPLY_ALL";
		lastSelectedConnection = (dbInstance) jListConnection.getSelectedValue();
		this.setVisible(false);
	}

	private void jButtonCancel_actionPerformed(ActionEvent e)
	{
		// Only the action is recorded; the previous selection is left in place.
		lastUserAction = "CANCEL";
		this.setVisible(false);
	}

	public String getLastUserAction()
	{
		return lastUserAction;
	}

	public dbInstance getLastSelectedConnection()
	{
		return lastSelectedConnection;
	}

	public void setCurrentViewlet(String pViewlet)
	{
		lastViewletServed = pViewlet;
	}

	public String getCurrentViewlet()
	{
		return lastViewletServed;
	}

	public void setConnectionList(Vector pList)
	{
		allConnectionsVector = pList;
		// Clearing first means repeated calls, such as the reload after a new connection is
		// created, do not duplicate entries.
		liveConnectionsModel.removeAllElements();
		for(int i = 0; i < pList.size(); i++)
		{
			dbInstance di = (dbInstance) pList.get(i);
			// Only live entries are shown, in their original order; for example, with three
			// connections where the second is not live, the list shows the first and third. A null
			// pList throws here.
			if(di.isLive())
				liveConnectionsModel.addElement(allConnectionsVector.get(i));
		}
	}

	private void jButtonNew_actionPerformed(ActionEvent e)
	{
		// Reloads from the parent after the wizard call returns, so a newly created connection can
		// appear; parentFrame must be set, otherwise this throws NullPointerException.
		parentFrame.displayConnectionWizard(true);
		setConnectionList(parentFrame.getConnectionList());
	}

	public void setParentFrame(MainFrame pFrame)
	{
		this.parentFrame = pFrame;
	}
}
