/*
 * Shows a license dialog. The EULA text is read from a file into a scrolling area, with I Accept
 * and I Decline buttons below it, all placed at fixed pixel bounds. A click on either button, or
 * Enter while one has focus, stores "Yes" or "No" in result and hides the dialog. The constructor
 * ends by showing the dialog, so a modal dialog's outcome is ready to read through getResult as
 * soon as construction returns.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A java modal dialog that shows the license agreement and buttons for accept or decline.
 */
public class LicenseDialog extends JDialog implements ActionListener, MouseListener, KeyListener {

  /** The decline button. */
  private JButton declineButton = null;

  /** The accept button. */
  private JButton acceptButton = null;

  /** A one word string result, either "Yes" or "No". */
  private String result = "Yes";

  /** @return the result of the dialog.
            */
  public final String getResult() {
    // Stays "Yes", the initial value, when the dialog is hidden without either button being
    // chosen, for example by closing its window.
    return result;
   }

  /**
   * Creates a new modal dialog.
   * 
   * @param parent
   *          The parent frame of the dialog.
   * @param modal
   *          True if the dialog is modal, false otherwise
   * @param title
   *          The title of the dialog.
   * @param message
   *          HTML message to display in the dialog.
   */
  public LicenseDialog(JFrame parent, boolean modal, String title, String message) {

    //create dialog.
    super(parent, title, modal);

    //set size
    this.setSize(new Dimension(505, 360));

    // With no layout manager, every child below is placed by setBounds in pixels inside the 505 by
    // 360 dialog.
    getContentPane().setLayout(null);
    getContentPane().setBackground(Color.WHITE);

    //make header panel
    JPanel headerPanel = new JPanel();
    headerPanel.setBackground(Color.white);
    headerPanel.setLayout(null);
    headerPanel.setBounds(10, 10, 490, 70);
    JLabel messageLabel = new JLabel(
        "<html><body><font size='2'>You must accept the terms and conditions<br>" 
        + "of this license agreement to use this software.<br><br>"
        + "Use the scrollbar to view the entire license agreement</font></body></html>");
    messageLabel.setBounds(0, 0, 300, 65);
    headerPanel.add(messageLabel);
    JLabel logoLabel = new JLabel(UiResources.logoIcon);
    logoLabel.setBounds(298, 5, 190, 55);
    headerPanel.add(logoLabel);

    //***************************************************************************
    //make scroll pane eula pane
    JTextArea eullaTextPane = new JTextArea(10, 1);
    
    //set text of eulla pane
    StringBuffer text = new StringBuffer();
    // Reads the file line by line, adding a newline after each line. On any failure the area shows
    // whatever was read before it, which may be nothing.
    try {
      String textLine = "";
      BufferedReader r = null;
      // The relative name is resolved against the process working directory.
      r = new BufferedReader(new FileReader("EULA.txt"));
      while ((textLine = r.readLine()) != null)
        text.append(textLine + "\n");
      r.close();
     }
    catch (Exception e) {
      System.out.println("Exception in EULA");
     }
    eullaTextPane.setLineWrap(true);
    eullaTextPane.setWrapStyleWord(true);
    eullaTextPane.setText(text.toString());
    eullaTextPane.setFont(new Font(null, Font.PLAIN, 10));
    eullaTextPane.setEditable(false);

    eullaTextPane.setMargin(new Insets(0, 2, 0, 2));

    // The vertical scrollbar is always shown. Word wrapping keeps long lines inside the width.
    JScrollPane eullaScrollPane = new JScrollPane(eullaTextPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    eullaScrollPane.setBounds(10, 80, 480, 155);
    //****************************************************************************

    //make label
    JLabel eullaLabel = new JLabel(
        "<html><body><font size='2'>To acknowledge that you have reviewed the license agreement and accept all of the<br>" 
        + "terms and conditions contained therein, click (I Accept). To decline the terms and<br> "
        + "conditions fo this agreement, click (I Decline)</font></body></html>");
    eullaLabel.setBounds(10, 230, 455, 60);

    //make button panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(Color.WHITE);
    buttonPanel.setLayout(null);
    buttonPanel.setBounds(0, 290, 485, 50);

    //add buttons
    declineButton = new JButton("I Decline");
    declineButton.addActionListener(this);
    declineButton.setBounds(300, 5, 85, 27);
    declineButton.addKeyListener(this);
    // When detectOsType returns anything other than 0, the button's background is left unpainted;
    // the same check applies to the accept button.
    if (!(DProUtility.detectOsType()==0)){
      declineButton.setContentAreaFilled(false);
    }
    
    acceptButton = new JButton("I Accept");
    acceptButton.addActionListener(this);
    acceptButton.setBounds(400, 5, 85, 27);
    acceptButton.addKeyListener(this);
    
    if (!(DProUtility.detectOsType()==0)){
      acceptButton.setContentAreaFilled(false);
    }
    
    buttonPanel.add(declineButton);
    buttonPanel.add(acceptButton);

    getContentPane().add(headerPanel);
    getContentPane().add(eullaScrollPane);
    getContentPane().add(eullaLabel);
    getContentPane().add(buttonPanel);

    //set order of default buttons
    Component[] myOrderebyButtons = new Component[] { this.acceptButton, this.declineButton };
    // The focus policy receives accept before decline, so keyboard traversal follows that order.
    this.setFocusTraversalPolicy(new ArrayFocusTraversalPolicy(this, myOrderebyButtons));

    this.setLocationRelativeTo(parent);
    // When modal is true, this call blocks until actionPerformed or keyPressed hides the dialog.
    this.setVisible(true);
  }

  /**
   * Either button records its answer and hides the dialog, which releases a modal setVisible call.
   */
  public final void actionPerformed(ActionEvent ae) {
    if (acceptButton == ae.getSource()) {
      System.err.println("User chose yes.");
      result = "Yes";
      this.setVisible(false);
     }
    else if (declineButton == ae.getSource()) {
      System.err.println("User chose no.");
      result = "No";
      this.setVisible(false);
     }
   }

  /**
   * Only a button showing one of the two known icons changes, to its hover version; any other icon
   * is left as it is.
   */
  public final void mouseEntered(MouseEvent arg0) {
    if (arg0.getSource() instanceof JButton) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      JButton b = (JButton) arg0.getSource();
      if (b.getIcon().equals(UiResources.buttonNormalIcon)) {
        b.setIcon(UiResources.buttonNormalHoverIcon);
       }
      if (b.getIcon().equals(UiResources.buttonDefaultIcon)) {
        b.setIcon(UiResources.buttonDefaultHoverIcon);
       }
     }
   }

  /**
   * Reverses mouseEntered, turning either hover icon back into its plain version.
   */
  public final void mouseExited(MouseEvent arg0) {
    if (arg0.getSource() instanceof JButton) {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      JButton b = (JButton) arg0.getSource();
      if (b.getIcon().equals(UiResources.buttonNormalHoverIcon)) {
        b.setIcon(UiResources.buttonNormalIcon);
       }
      if (b.getIcon().equals(UiResources.buttonDefaultHoverIcon)) {
        b.setIcon(UiResources.buttonDefaultIcon);
       }
     }
   }

  public final void mousePressed(MouseEvent arg0) {
   }

  public final void mouseReleased(MouseEvent arg0) {
   }

  public final void mouseClicked(MouseEvent arg0) {
   }

  /**
   * Enter on a focused button gives the same result and hiding as a click on it. Other keys, and
   * Enter on other sources, do nothing.
   */
  public final void keyPressed(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
      if (acceptButton == ke.getSource()) {
        System.err.println("User chose yes.");
        result = "Yes";
        this.setVisible(false);
       }
      else if (declineButton == ke.getSource()) {
        System.err.println("User chose no.");
        result = "No";
        this.setVisible(false);
       }
     }
   }

  public final void keyReleased(KeyEvent ke) {
   }

  public final void keyTyped(KeyEvent ke) {
   }

}
