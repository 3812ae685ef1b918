/*
 * Forwards each mouse click to the static TableFrame.handleMouseClick, together with the frame
 * this listener was built for.
 */
package SymeRio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableMouseListener extends MouseAdapter
{
	final TableFrame tableFrame;

	public void mouseClicked(MouseEvent e)
	{
		TableFrame.handleMouseClick(tableFrame, e);
	}

	TableMouseListener(TableFrame tableFrame)
	{
		this.tableFrame = tableFrame;
	}
}
