/*
 * Modal dialog that collects a query name and query text, and keeps them in fields only when Done
 * is pressed with both filled in. The caller shows it, which blocks while it is modal, then reads
 * getQueryName and getQuery. After Cancel or closing, those return their earlier values, which are
 * empty strings the first time.
 */
package SymeRio;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class QueryDialog extends JDialog 
  {

  private JTextField QueryNameTF = new JTextField();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
      private JButton DoneBT = new JButton();
    private JButton CancelBT = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea QueryTA = new JTextArea();
    private String QueryST = new String();
    private String QueryNameST= new String();

    public QueryDialog()
    {
        this(null,"",false);
    }

    /**
     * Any exception from building the layout is printed and not rethrown, so construction still
     * returns a dialog.
     */
    public QueryDialog(Frame parent, String title, boolean modal)
    {
      super(parent,title,modal);
      try  {
          jbInit();
          }
        catch(Exception e)
          {
          e.printStackTrace();
          }
    }

    /**
     * Places parts at absolute positions in a 400 by 300 window with no layout manager, so
     * resizing does not move them; setModal(true) overrides the modal argument given to the
     * constructor.
     */
    private void jbInit() throws Exception
      {
        this.setSize(new Dimension(400,300));
        this.getContentPane().setLayout(null);
        this.setTitle("Query Details");
        this.setModal(true);

        QueryNameTF.setBounds(new Rectangle( 165, 30, 195, 25 ));
          jLabel1.setText( "Name" );
          jLabel1.setBounds( new Rectangle( 25, 30, 115, 25 ));
          jLabel2.setText( "Query" );
          jLabel2.setBounds( new Rectangle( 25, 70, 105, 15 ));
          DoneBT.setText( "Done" );
          DoneBT.setBounds( new Rectangle( 25, 235, 100, 25 ));
          DoneBT.addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent e)
                 {
                    DoneBT_actionPerformed(e);
                  }
               });
          CancelBT.setText( "Cancel" );
          CancelBT.setBounds( new Rectangle( 145, 235, 110, 25 ));
          CancelBT.addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent e)
                {
                  CancelBT_actionPerformed(e);
                 }
               });
          jScrollPane1.setBounds( new Rectangle( 20, 85, 360, 140 ));
          // The text area sits in the scroll pane's viewport, so long queries scroll inside the
          // 360 by 140 area.
          jScrollPane1.getViewport().add( QueryTA, null );

        this.getContentPane().add( jScrollPane1, null );
        this.getContentPane().add( CancelBT, null);
      this.getContentPane().add( DoneBT, null);
      this.getContentPane().add( jLabel2, null);
      this.getContentPane().add( jLabel1, null);
      this.getContentPane().add( QueryNameTF, null );

           }

        public String getQueryName()
            { return QueryNameST; }

        public String getQuery()
            { return QueryST; }

         /**
          * Copies the text into the stored strings only on success, so a failed attempt leaves
          * earlier values intact; text made only of spaces counts as filled, since isEmpty checks
          * length alone.
          */
         private void DoneBT_actionPerformed(ActionEvent e)
            {

              // An empty name or query takes the else branch.
              if (!(( QueryNameTF.getText().isEmpty()) || ( QueryTA.getText().isEmpty() )))
                  {
                    QueryNameST = QueryNameTF.getText();
                    QueryST = QueryTA.getText();
                    this.setVisible(false);
                     }
              else
                 {
                    // The dialog stays open, and the hint goes to standard output rather than to
                    // the window.
                    this.setVisible(true);
                    System.out.print("Enter Valid Query Name and Query ");
                  }

                }

        /**
         * Hides without copying, so the getters keep whatever the last successful Done stored.
         */
        private void CancelBT_actionPerformed(ActionEvent e)
            { 
              this.setVisible(false);
            }
   
}
