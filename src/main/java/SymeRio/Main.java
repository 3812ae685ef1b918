package SymeRio;

import javax.swing.SwingUtilities;

/**
 * Starts the program: the main window, built and shown on the event thread.
 */
public class Main {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainFrame().setVisible(true);
			}
		});
	}
}
