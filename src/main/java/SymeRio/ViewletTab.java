package SymeRio;

import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JScrollPane;

/**
 * One dashboard: the desktop that holds the qlet frames of a tab, with its own settings qlet
 * (data type "VLET"), the file it is saved to and whether it has unsaved changes.
 */
public class ViewletTab extends JDesktopPane {

	private boolean dirty;
	// "" until the dashboard is first saved
	private String fileName = "";
	private Qlet settings;
	private Vector qletList = new Vector();
	private JScrollPane scrollPaneID;

	public void setDirty(boolean pDirty) {
		dirty = pDirty;
	}

	public boolean getDirty() {
		return dirty;
	}

	public void setFileName(String pFileName) {
		fileName = pFileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setSettings(Qlet pSettings) {
		settings = pSettings;
	}

	public Qlet getSettings() {
		return settings;
	}

	public void addQlet(Qlet pQlet) {
		qletList.add(pQlet);
	}

	public void removeQlet(Qlet pQlet) {
		qletList.remove(pQlet);
	}

	public void setQletList(Vector pList) {
		qletList = pList;
	}

	/**
	 * The scroll pane JTabbedScrollPane wraps this desktop in; it is what the tab holds.
	 */
	public void setScrollPaneID(JScrollPane pScrollPane) {
		scrollPaneID = pScrollPane;
	}

	public JScrollPane getScrollPaneID() {
		return scrollPaneID;
	}

	/**
	 * The name follows the tab title, so the tab can be found again with indexOfTab(getName()).
	 */
	public void setTabTitle(String pTitle) {
		setName(pTitle);
	}
}
