/*
 * Logs the action command of each popup menu item that is pressed; the TableFrame passed in is
 * kept in a final field, but the handler only writes to the log.
 */
package SymeRio;

import dbUtil.log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupItemListener implements ActionListener
{
	final TableFrame tableFrame;

	public void actionPerformed(ActionEvent event)
	{
		log.put("TableFrame : Popup menu item [" + event.getActionCommand() + "] was pressed.");
	}

	PopupItemListener(TableFrame tableFrame)
	{
		this.tableFrame = tableFrame;
	}
}
