/*
 * An internal frame that shows one Qlet and paints its own title strip. After normal painting,
 * myDraw covers the top strip with the current dashboard's background colour and draws the Qlet's
 * name, a "[-]" mark and its runtime text. While the frame is selected, the name is bracketed and
 * the Qlet's details go to the status bar. The frame listens to its own internal-frame events: it
 * keeps its desktop icon at its position when iconified and asks the main frame to recheck its
 * buttons when activated. Nested mouse listeners open the popup menu on the platform's popup
 * trigger, and setFrameData must be called before the first paint.
 */
package SymeRio;

import dbUtil.log;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class TableFrame extends JInternalFrame implements InternalFrameListener
{
	/**
	 * Read on every paint; if this is null, myDraw throws.
	 */
	private Qlet frameData;
	/**
	 * Must be assigned before MousePopupListener fires, since that listener shows this menu
	 * directly.
	 */
	public JPopupMenu popup;
	public TableFrame(String title, boolean resizable, boolean closable, boolean maximizable,
			boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		// Both constructors end in jbInit, so each frame registers itself as its own listener
		// once; calling init again would register it a second time.
		init();
	}

	public void setFrameData(Qlet pFrameData)
	{
		frameData = pFrameData;
	}

	public Qlet getFrameData()
	{
		return frameData;
	}

	public TableFrame()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void init()
	{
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
		this.setMaximizable(false);
		// Puts the icon where the frame is, so iconifying leaves it at the same spot; this is
		// repeated on each iconify below.
		getDesktopIcon().setLocation(this.getLocation());
		this.addInternalFrameListener(this);
	}

	public void internalFrameClosing(InternalFrameEvent e)
	{
	}

	public void internalFrameClosed(InternalFrameEvent e)
	{
	}

	public void internalFrameOpened(InternalFrameEvent e)
	{
	}

	public void internalFrameIconified(InternalFrameEvent e)
	{
		getDesktopIcon().setLocation(this.getLocation());
	}

	public void internalFrameDeiconified(InternalFrameEvent e)
	{
	}

	public void internalFrameActivated(InternalFrameEvent e)
	{
		// Activating a frame can change which toolbar actions apply, so the main frame
		// re-evaluates its buttons.
		Global.superParent.checkButtonStatus();
	}

	public void internalFrameDeactivated(InternalFrameEvent e)
	{
	}


	static void handleMouseClick(TableFrame tableFrame, MouseEvent e)
	{
	}

	static class PopupListener extends MouseAdapter
	{
		JPopupMenu popup;
		final TableFrame tableFrame;

		PopupListener(TableFrame tableFrame, JPopupMenu popupMenu)
		{
			this.tableFrame = tableFrame;
			popup = popupMenu;
		}

		public void mousePressed(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e)
		{

			// Checked on both press and release because platforms differ in which of the two
			// events is the popup trigger.
			if(e.isPopupTrigger())
			{
				popup.setVisible(true);
				// The coordinates are relative to the component that received the event, so the
				// menu opens at the pointer.
				popup.show(e.getComponent(), e.getX(), e.getY());
			}

		}
	}

	public void myDraw(Graphics g)
	{
		//clearing rect
		g.setColor(Global.getSuperParent().getCurrentDashboard().getSettings().
				getdbBackgroundColor());
		// Clears a strip across the full width, two pixels taller than Global.internalFrameHeight,
		// painting over what super.paint drew there.
		g.fillRect(0, 0, this.getWidth(), Global.internalFrameHeight + 2);
		g.setColor(Global.getSuperParent().getCurrentDashboard().getSettings().
				getdbForegroundColor());
		g.setFont(new Font("Arial", Font.BOLD, 13));
		// Measured on the bracketed form in both branches, so the runtime text starts at the same
		// x whether or not the frame is selected.
		int nameWidth = g.getFontMetrics().stringWidth("< " + frameData.toString() + " >");
		if(super.isSelected())
		{
			g.setColor(g.getColor().brighter());
			g.drawString("< " + frameData.toString() + " >", 2, Global.internalFrameHeight - 3);
			// "[-]" is placed 22 pixels from the right edge; for example, at x = 278 on a
			// 300-pixel-wide frame.
			g.drawString("[-]", this.getWidth() - 22, Global.internalFrameHeight - 4);
			g.setFont(new Font("Arial", Font.PLAIN, 10));
			g.drawString(getFrameData().getRuntimeDisplay(), 5 + nameWidth, Global.internalFrameHeight - 3);
			// Runs on every repaint while the frame is selected, keeping the status bar in step
			// with this Qlet.
			Global.superParent.setStatus(frameData.getMoreDetails());
		}
		else
		{
			g.drawString(frameData.toString(), 2, Global.internalFrameHeight - 3);
			g.drawString("[-]", this.getWidth() - 22, Global.internalFrameHeight - 4);
			g.setFont(new Font("Arial", Font.PLAIN, 10));
			g.drawString(getFrameData().getRuntimeDisplay(), 5 + nameWidth, Global.internalFrameHeight - 3);

		}
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// Drawn after super.paint so the custom title strip lies on top of the standard
		// decoration.
		myDraw(g);
	}

	class PopupPrintListener implements PopupMenuListener
	{

		public void PopupPrintListener()
		{
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e)
		{
			log.put("TableFrame : Popup menu will be visible!");
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
		{
			log.put("TableFrame : Popup menu will be invisible!");
		}

		public void popupMenuCanceled(PopupMenuEvent e)
		{
			log.put("TableFrame : Popup menu is hidden!");
		}
	}

	static class MousePopupListener extends MouseAdapter
	{
		final TableFrame tableFrame;

		MousePopupListener(TableFrame tableFrame)
		{
			this.tableFrame = tableFrame;
		}

		public void mousePressed(MouseEvent e)
		{
			checkPopup(e);
		}

		public void mouseClicked(MouseEvent e)
		{
			checkPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			checkPopup(e);
		}

		private void checkPopup(MouseEvent e)
		{
			// Also checked on mouseClicked; the menu is positioned relative to the frame itself,
			// using the event's coordinates.
			if(e.isPopupTrigger())
			{
				log.put("TableFrame : entered the mouse event");
				tableFrame.popup.show(tableFrame,
						e.getX(), e.getY());
			}
		}
	}
}
