/*
 * Modal Swing dialog for picking a font: a family list drawn from the locally installed font
 * families, bold and italic check boxes, and a size list. setFontValue loads an existing Font into
 * those controls, and getFontValue builds a new Font from whatever they hold when it is called. OK
 * and Cancel both just hide the dialog. Callers learn of a confirmed choice by registering a
 * listener through setOKlistener, which fires only on OK, and then calling getFontValue.
 */
package dbUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FontChooser extends JDialog
{

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    /**
     * Sizes are kept as strings because setFontValue selects by String.valueOf(size) and
     * getFontValue parses the selection back with Integer.parseInt; above 30 the list steps by 2
     * and then by 4, so it is not contiguous.
     */
    private String[] sizeList = { "6", "7", "8", "9", "10", "11", "12", "13",
				 "14", "15", "16", "17", "18", "19", "20", "21",
				 "22", "23", "24", "25", "26", "27", "28", "29",
				 "30", "32", "34", "36", "38", "40", "42", "44",
				 "46", "48", "50", "52", "56", "60", "64", "68",
				 "72"
			        };
    /**
     * Family names are read once, when the dialog is built.
     */
    private JComboBox jComboBoxFont = new
	    JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    private JCheckBox jCheckBoxBold = new JCheckBox();
    private JCheckBox jCheckBoxItalics = new JCheckBox();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JComboBox jComboBoxSize = new JComboBox(sizeList);
    private GridLayout gridLayout3 = new GridLayout();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    /**
     * Holds the last font loaded or built; only toString reads it.
     */
    private Font fontValue;
    /**
     * Captured at construction and used only to center the dialog.
     */
    private java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    public FontChooser()
    {
	this(null, "", true);
    }

    public FontChooser(Font pFont)
    {
	this(null, "", true);
	// pFont must not be null, since setFontValue reads its family, size and style straight away.
	setFontValue(pFont);
    }

    public FontChooser(Frame parent, String title, boolean modal)
    {
	super(parent, title, modal);
	// An exception during layout setup is printed and not rethrown, so the constructor still
	// returns a dialog.
	try
	{
	    jbInit();
	} catch (Exception e)
	{
	    e.printStackTrace();
	}

    }

    private void jbInit() throws Exception
    {
	// The size must be set before it is read back for centering; on a 1920x1080 screen the dialog
	// lands at ((1920-193)/2, (1080-222)/2) = (863, 429).
	this.setSize(new Dimension(193, 222));
	java.awt.Dimension frameSize = this.getSize();
	this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	// Pressing Enter in the dialog triggers OK, which runs the same listeners as a click.
	this.getRootPane().setDefaultButton(jButtonOk);
	this.getContentPane().setLayout(borderLayout1);
	this.setTitle("Font Chooser");

        jPanel1.setPreferredSize(new Dimension(10, 45));
        jPanel1.setLayout(gridLayout3);
	jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel2.setLayout(gridLayout1);
	jPanel2.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 20));
        // With six rows and no column count, the four children (family list, two check boxes, size
        // panel) stack in one column, leaving two empty slots at the bottom.
        gridLayout1.setRows(6);
        jCheckBoxBold.setText("Bold");
        jCheckBoxItalics.setText("Italics");
        jPanel3.setLayout(gridLayout2);
	// The wide right margin keeps the size list narrower than the family list above it.
	jPanel3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 80));
        gridLayout2.setColumns(3);
        gridLayout3.setColumns(2);
        gridLayout3.setHgap(10);
        jButtonOk.setText("OK");
	jButtonOk.addActionListener
		(
		new java.awt.event.ActionListener()
		{

		    public void actionPerformed(ActionEvent e)
		    {
			jButtonOk_actionPerformed(e);
		    }
		}
		);
	jButtonCancel.setText("Cancel");
	jButtonCancel.addActionListener
		(
		new java.awt.event.ActionListener()
		{

		    public void actionPerformed(ActionEvent e)
		    {
			jButtonCancel_actionPerformed(e);
		    }
		}
		);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel2.add(jComboBoxFont, null);
        jPanel2.add(jCheckBoxBold, null);
        jPanel2.add(jCheckBoxItalics, null);
        jPanel3.add(jComboBoxSize, null);
        jPanel2.add(jPanel3, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);

    }

    public void setFontValue(Font pFont)
    {
	this.fontValue = pFont;
	// JComboBox leaves its selection unchanged when given an item it does not hold, so a family
	// that is not installed, or a size such as 31 that is not in sizeList, keeps the previous
	// choice.
	this.jComboBoxFont.setSelectedItem(pFont.getFamily());
	this.jComboBoxSize.setSelectedItem(String.valueOf(pFont.getSize()));
	this.jCheckBoxBold.setSelected(pFont.isBold());
	this.jCheckBoxItalics.setSelected(pFont.isItalic());
    }

    public Font getFontValue()
    {
	// Maps the two check boxes onto Font style bits: both checked gives BOLD|ITALIC (1|2 = 3), one
	// checked gives ITALIC or BOLD alone, and neither gives PLAIN.
	int fStyle = Font.PLAIN;
	if (jCheckBoxBold.isSelected() && jCheckBoxItalics.isSelected())
	{
	    fStyle = Font.BOLD | Font.ITALIC;
	}
	else if (jCheckBoxItalics.isSelected())
	{
	    fStyle = Font.ITALIC;
	}
	else if (jCheckBoxBold.isSelected())
	{
	    fStyle = Font.BOLD;
	}
	// The size list holds only numeric strings, so the parse cannot fail; the result also replaces
	// fontValue, which toString reports.
	fontValue = new Font((String)jComboBoxFont.getSelectedItem(), fStyle, Integer.parseInt((String)jComboBoxSize.getSelectedItem()));
	return fontValue;
    }

    /**
     * The listener is added alongside the dialog's own hide-on-OK listener, so it runs on every OK
     * press but never on Cancel.
     */
    public void setOKlistener(ActionListener al)
    {
	jButtonOk.addActionListener(al);
    }

    private void jButtonOk_actionPerformed(ActionEvent e)
    {
	this.setVisible(false);
    }

    private void jButtonCancel_actionPerformed(ActionEvent e)
    {
	// Cancel restores nothing: the controls keep any edits, and a later getFontValue call returns
	// them.
	this.setVisible(false);
    }

    @Override
    public String toString()
    {
	if (fontValue == null)
	{
	    return "No Font Value";
	}
	else
	{
	    return fontValue.toString();
	}
    }

}
