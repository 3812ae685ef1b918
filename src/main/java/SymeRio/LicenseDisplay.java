/*
 * Modal dialog that shows the product agreement and the bundled library notices, with agree and
 * disagree buttons. Either button stores the answer in Global.licenseAccepted and then hides the
 * dialog. Because the dialog is always modal, a caller's setVisible(true) returns only after a
 * button is pressed, and the caller can then read that flag. The window close box is disabled, so
 * one of the two buttons is the only way to dismiss it.
 */
package SymeRio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LicenseDisplay extends JDialog    {
	
   private BorderLayout borderLayout1 = new BorderLayout();
   private JPanel jPanel1 = new JPanel();
   private JScrollPane jScrollPane1 = new JScrollPane();
   private JTextArea logText = new JTextArea();
  
   private JButton jButtonYes = new JButton();
   private JButton jButtonNo = new JButton();
   
   /**
    * Builds the dialog with no owner; the title and modal arguments it passes are ignored by the
    * other constructor anyway.
    */
   public LicenseDisplay()   {	      
      this(null, "", false);
   }
   /**
    * The title and modal parameters are not used: the title is always "License" and the dialog is
    * always modal, so every caller gets blocking behaviour.
    */
   public LicenseDisplay(Frame parent, String title, boolean modal)    {	  
      super(parent,"License",true);
      // If building the components throws, the stack trace is printed and the dialog is left
      // partly assembled instead of construction failing.
      try {
         jbInit();
      }
      catch(Exception e) {
         e.printStackTrace();
      }      
   }

   private void jbInit() throws Exception   {
      // Fixed starting size in pixels; the text scrolls inside it.
      this.setSize(new Dimension(482, 290));
      this.getContentPane().setLayout(borderLayout1);
      // Closing the window does nothing, so Global.licenseAccepted changes only through the two
      // buttons.
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
  
      // In the SOUTH slot BorderLayout uses only this 40-pixel height; the width stretches to fill
      // the dialog.
      jPanel1.setPreferredSize(new Dimension(10, 40));
      jScrollPane1.setAutoscrolls(true);
        
      // Read-only, so the agreement cannot be edited from the dialog.
      logText.setEditable(false);

      logText.setPreferredSize(new Dimension(255, 300));
      logText.setRows(150);
      // Long lines wrap at word boundaries instead of needing sideways scrolling, since many
      // appended lines are wider than the dialog.
      logText.setLineWrap(true);
      logText.setWrapStyleWord(true);
      // Fills the text only after the area is configured. setLicText begins with setText, so
      // calling it again replaces the text rather than duplicating it.
      setLicText();
  
      // The agree button is wired to jButtonClear_actionPerformed, which records acceptance.
      jButtonYes.setText("I Agree");
      jButtonYes.addActionListener(new ActionListener()   {
        public void actionPerformed(ActionEvent e)      {
          jButtonClear_actionPerformed(e);
        }
      });
      // The disagree button is wired to jButtonClose_actionPerformed, which records refusal.
      jButtonNo.setText("I do not Agree");
      jButtonNo.addActionListener(new ActionListener()     {
        public void actionPerformed(ActionEvent e)  {
          jButtonClose_actionPerformed(e);
        }
      });
      // The panel's default flow layout places the agree button to the left of the disagree
      // button.
      jPanel1.add(jButtonYes, null);
      jPanel1.add(jButtonNo, null);
      this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
      // The text area becomes the scroll pane's view, and in the CENTER slot the scroll pane takes
      // all space the button panel leaves.
      jScrollPane1.getViewport().add(logText, null);
      this.getContentPane().add(jScrollPane1,BorderLayout.CENTER);
   }

   
   /**
    * Records refusal before hiding, so the flag is already false when the caller's blocking
    * setVisible(true) returns.
    */
   private void jButtonClose_actionPerformed(ActionEvent e)   {
	   Global.licenseAccepted = false;
      this.setVisible(false);
   }

   /**
    * Records acceptance before hiding, in the same order as the refusal handler, so the caller
    * reads true after the dialog closes.
    */
   private void jButtonClear_actionPerformed(ActionEvent e)   {
	   Global.licenseAccepted = true;
      this.setVisible(false);
   }
   /**
    * Builds the whole text with one setText followed by appends. Each string ends in a newline, so
    * every call forms its own line, and bare newline appends separate paragraphs. The text has
    * three sections: the product agreement, then two bundled library notices.
    */
   private void setLicText()
   	{
		// setText rather than append clears whatever the area held before.
		logText.setText("End User License Agreement for InfoCaptor\n");
		logText.append("Copyright, ExampleSoft\n");
		logText.append("http://www.product.example\n");
		logText.append("\n");
		logText.append("This is a LEGAL document and is an agreement between 'You' as a user of InfoCaptor and \n");
		logText.append("Copyright owner of InfoCaptor. \n");
		logText.append("\n");
		logText.append("\n");
		logText.append("Please read this 'Agreement' carefully before using this software. Your use of this software\n");		
		logText.append("indicates your acceptance of this license agreement and warranty.\n");
		logText.append("\n");
		logText.append("If you do not agree to the licensing terms in this document then you should immediately DELETE\n");	
		logText.append("all the executable and related files to InfoCaptor.\n");
		logText.append("\n");
		logText.append("\n");
		logText.append("Evaluation version of this product may be used for only evaluation or Demo purpose only.\n");
		logText.append("\n");
		logText.append("   For further licensing options check http://www.product.example\n");
		logText.append("\n");
		logText.append("It is ILLEGAL for the evaluator, user, buyer or owner of license for InfoCaptor to attempt to reverse\n");
		logText.append("engineer, disassemble, decompile or change the InfoCaptor executable files in any way.\n");
		logText.append("\n");	
		logText.append("The evaluation version of InfoCaptor may be freely distributed, provided the distribution package is\n");	
		logText.append("not modified. No person or company may charge a fee for the distribution of InfoCaptor without written\n");
		logText.append("permission from the copyright holder.\n");
		logText.append("\n");
		logText.append("ExampleSoft.example and the copyright holder of InfoCaptor reserves all rights not expressly granted here.\n");
		logText.append("\n");
		// These lines keep their leading spaces as an indent; word wrapping does not strip them.
		logText.append("        Software is a complex piece with lot of dependencies on the user's computer settings, operating\n");		
		logText.append("        system settings, personal preferences, current installed software on user's computer including hidden viruses\n");
		logText.append("        and adware programs. This product is tested on a variety of computers and different user configurations.\n");
		logText.append("        Although the owners of this product have a excellent development and quality procedures, because of the complex\n");		
		logText.append("        nature of software, the owners and the copyright holders of this product are not responsible for any malfunction or defective behavior.\n");
		logText.append("\n");
		// The disclaimer paragraphs stay in upper case as written, and each is built from several
		// appends that word wrapping reflows to the dialog width.
		logText.append("THE ENTIRE RISK AS TO THE QUALITY, BEHAVIOR, FUNCTIONALITY AND PERFORMANCE OF THE SOFTWARE IS ENTIRELY WITH\n");
		logText.append("YOU AS THE USER OF THIS SOFTWARE. SHOULD THE SOFTWARE PROVE DEFECTIVE, YOU AS THE USER OF THIS SOFTWARE ASSUME\n");
		logText.append("THE COST OF ALL NECESSARY DAMAGES.      \n");
		logText.append("\n");
		logText.append("THIS SOFTWARE IS PROVIDED 'AS IS' WITHOUT WARRANTY OF ANY KIND, EITHER EXPRESSED OR IMPLIED, \n");
		logText.append("INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE.\n");
		logText.append("\n");
		logText.append("\n");
		logText.append("EXAMPLESOFT AND THE COPYRIGHT OWNER OF INFOCAPTOR IS NOT RESPONSIBLE FOR ANY DAMAGES WHATSOEVER, \n");	
		logText.append("INCLUDING LOSS OF INFORMATION, INTERRUPTION OF BUSINESS, PERSONAL INJURY AND/OR ANY DAMAGE OR \n");
		logText.append("CONSEQUENTIAL DAMAGE WITHOUT LIMITATION, INCURRED BEFORE, DURING OR AFTER THE USE OF OUR PRODUCTS.\n");
		logText.append("\n");
		logText.append("If you do not agree with the terms of this license or if the terms of this license contradict with \n");		
		logText.append("your local laws, you must remove Infocaptor files from your computer and/or storage devices and cease\n");		
		logText.append("to use the product.   \n");
		logText.append("\n");
		logText.append("\n");
		// Second section: the notice for the first bundled library, set off by two blank lines
		// before and after its heading.
		logText.append("JGoodies License Agreement\n");
		logText.append("\n");
		logText.append("\n");
		logText.append("InfoCaptor includes the JGoodies software, whose License Agreement follows:\n");
		logText.append("\n");
		logText.append("\n");
		logText.append("Copyright© 2005 JGoodies Sam Sample. All rights reserved.\n");
		logText.append("\n");
		logText.append("Redistribution and use in source and binary forms, with or without modification, are\n");
		logText.append("permitted provided that the following conditions are met:\n");
		logText.append("\n");
		logText.append("¦ Redistributions of source code must retain the above copyright notice, this list of\n");
		logText.append("conditions and the following disclaimer.\n");
		logText.append("\n");
		logText.append("¦ Redistributions in binary form must reproduce the above copyright notice, this list\n");
		logText.append("of conditions and the following disclaimer in the documentation and/or other\n");
		logText.append("materials provided with the distribution.\n");
		logText.append("\n");
		logText.append("¦ Neither the name of JGoodies nor the names of its contributors may be used to\n");
		logText.append("endorse or promote products derived from this software without specific prior\n");
		logText.append("written permission.\n");
		logText.append("\n");
		logText.append("THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND\n");
		logText.append("CONTRIBUTORS 'AS IS' AND ANY EXPRESS OR IMPLIED WARRANTIES,\n");
		logText.append("INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF\n");
		logText.append("MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE\n");
		logText.append("DISCLAIMED. IN NO EVENT SHALL THE COPYRIGHT OWNER OR\n");
		logText.append("CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL,\n");
		logText.append("SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT\n");
		logText.append("NOT LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS\n");
		logText.append("OF USE, DATA, OR PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED\n");
		logText.append("AND ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT\n");
		logText.append("LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN\n");	
		logText.append("ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE\n");	
		logText.append("POSSIBILITY OF SUCH DAMAGE.\n");
		logText.append("\n");	
		logText.append("\n");
    // Third section: the notice for the second bundled library. It closes the text with a final
    // newline but no blank line after it.
    logText.append("InfoCaptor includes Apache POI software http://jakarta.apache.org/poi/, \n");
    logText.append("whose License Agreement follows:\n");
    logText.append("\n");
    logText.append("\n");
    logText.append("   Licensed under the Apache License, Version 2.0 (the 'License');\n");
    logText.append("   you may not use this file except in compliance with the License.\n");
    logText.append("   You may obtain a copy of the License at\n");
    logText.append("\n");
    logText.append("       http://www.apache.org/licenses/LICENSE-2.0\n");
    logText.append("\n");
    logText.append("   Unless required by applicable law or agreed to in writing, software\n");
    logText.append("   distributed under the License is distributed on an 'AS IS' BASIS,\n");
    logText.append("   WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.\n");
    logText.append("   See the License for the specific language governing permissions and\n");
    logText.append("   limitations under the License.\n");

   	}
}
