/*
 * Tabbed pane that wraps each component added through add(Component) in its own JScrollPane, and
 * unwraps it again when tabs are read back, so callers deal only with their own components. Every
 * change of the selected tab calls Global.superParent.checkButtonStatus().
 */
package SymeRio;

import dbUtil.log;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JTabbedScrollPane extends JTabbedPane 
{
public JTabbedScrollPane()
	{
	super();
	// Runs on each change of the selected tab.
	this.addChangeListener(new ChangeListener()
		{
        public void stateChanged(final ChangeEvent e) 
        	{        	
        	Global.superParent.checkButtonStatus();
	        }
        });
	}
public Component 
add(Component c)
 {
 JScrollPane js = new JScrollPane();
 js.getViewport().add(c);
 js.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
 js.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
 // Both bars move 20 pixels per unit step instead of the small default, so arrow clicks and the
 // wheel scroll at a usable speed.
 js.getHorizontalScrollBar().setUnitIncrement(20);
 js.getVerticalScrollBar().setUnitIncrement(20);
 // A ViewletTab is handed the scroll pane that wraps it, and the pane takes the tab's name;
 // JTabbedPane.add(Component) uses the component name as the tab title.
 if (c instanceof ViewletTab){
    log.put("JTSP: adding the component ");
	 ((ViewletTab)c).setScrollPaneID(js);
	 js.setName(((ViewletTab)c).getName()); }
 return super.add(js);
 }
public ViewletTab [] getViewTabList()
		{
		Component []clist = super.getComponents();
		// Slots line up with tab indexes; a slot stays null if that child is not a JScrollPane.
		ViewletTab []newlist = new ViewletTab[clist.length];
		for (int i = 0; i < clist.length; i++)
			{
			if (clist[i] instanceof JScrollPane)
				newlist[i] = (ViewletTab)(((JScrollPane)clist[i]).getViewport().getComponent(0));
			}
		return newlist;
		}
public Component 
getSelectedComponent()
	{
	Component c = super.getSelectedComponent();
	// Hands back the wrapped view instead of the scroll pane; with no tab selected the superclass
	// returns null, the instanceof test fails, and null is returned.
	if (c instanceof JScrollPane)
		return ((JScrollPane)c).getViewport().getComponent(0);
	return c;
	}
}
