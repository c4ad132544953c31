import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Manages on-screen ConfirmDialog GUI display and interpret corresponding I/O events. 
 */

class ConfirmDialog extends JDialog implements ActionListener,MouseMotionListener,MouseListener,FocusListener,KeyListener{
    
    int threshold = 50;
    private final AutoUpdater autoUpdater;
    String answer = "Yes";
    
    /**
    * Builds the modal dialog, centres it over the main frame (or the screen) and shows it. 
    * 
    * @param autoUpdater updater whose finished flag is set when the dialog is dismissed
    */
    ConfirmDialog(AutoUpdater autoUpdater){              
        
       super(DPro.instance,"",true);
       // This must be assigned before setVisible(true), because handlers that run during the modal
       // wait write to autoUpdater.
       this.autoUpdater = autoUpdater;
       // StagingTask hides the dialog through updateHelper once the updates are staged.
       autoUpdater.updateHelper = this;
       this.setSize(new Dimension(290,130));       
       JPanel contentPane = new JPanel();
       JPanel containerPane  = new JPanel();
       containerPane.setBackground(Color.black);
       containerPane.setLayout(new FlowLayout());
       contentPane.setLayout(null);
       contentPane.setBackground(UiResources.DIALOG_BACKGROUND);
       this.setResizable(false);
       this.getContentPane().add(contentPane);
              
       JLabel label = new JLabel(UiResources.CONFIRM_MESSAGE);                                               
       label.setBounds(1, 1, 288, 100);
       label.setBorder(null);             
                      
       JButton noNormalButton = new JButton(UiResources.NO_NORMAL_ICON);
       noNormalButton.setName("No");
       noNormalButton.setBounds(120,102, UiResources.NO_NORMAL_ICON.getIconWidth(), UiResources.NO_NORMAL_ICON.getIconHeight());
       noNormalButton.setOpaque(false);
       noNormalButton.setBorder(null);
       noNormalButton.setContentAreaFilled(false);
       noNormalButton.addMouseListener(this);
       noNormalButton.addActionListener(this);
       noNormalButton.addFocusListener(this);
       noNormalButton.addKeyListener(this);
       
       contentPane.add(label); 
       contentPane.add(noNormalButton);
       contentPane.setBorder(new LineBorder(Color.BLACK));
       // setUndecorated() throws IllegalComponentStateException once the dialog is displayable, so
       // it has to stay before setVisible().
       this.setUndecorated(true);
       
       Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
       double x = d.getWidth();
       double y = d.getHeight();
       // Centring uses getWidth() and getHeight(), so setSize() must come first. On a 1280x1024
       // screen with no main frame this gives 640 - 145 = 495 and 512 - 65 = 447.
       int centerX = (int) (x/2 - this.getWidth() / 2);
       int centerY = (int) (y/2 - this.getHeight()/ 2);
       // When the main frame exists, the dialog is centred over the frame rather than the screen,
       // even if the frame is off-centre.
       if (DPro.instance != null) {
           centerX = DPro.instance.getX() + (DPro.instance.getWidth() / 2) - (this.getWidth()/2);
           centerY = DPro.instance.getY() + (DPro.instance.getHeight() / 2) - (this.getHeight()/2);
       }
       this.setLocation(centerX, centerY);         
       
       // The dialog is modal, so this call blocks until it is hidden. The constructor returns only
       // after the user dismisses it, and by then answer and autoUpdater.finished are already set.
       this.setVisible(true);
        
    }    

    /**
     * Interprets and handles confirm dialog GUI I/O button click events.
     * 
     * @param e - ActionEvent from confirm dialog GUI components                
     */
    public final void actionPerformed(ActionEvent e) {        
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton)e.getSource();
            handleButton(button);
        }
    }

    /**
     * No action when user mouse drags confirm dialog GUI
     * 
     * @param e - MouseEvent from confirm dialog GUI
     */
    public final void mouseDragged(MouseEvent e) {}

    /**
     * No action when user mouse presses over confirm dialog GUI
     * 
     * @param e - MouseEvent from confirm dialog GUI
     */
    public final void mousePressed(MouseEvent e) {}

    /**
     * No action when user mouse moves over confirm dialog GUI
     * 
     * @param e - MouseEvent from confirm dialog GUI
     */
    public final void mouseMoved(MouseEvent e) {} 
    
    /** 
     * No action when user mouse releases over confirm dialog GUI
     * 
     * @param e - MouseEvent from confirm dialog GUI
     */
    public final void mouseReleased(MouseEvent e) {}
    
    /**
     * Action taken when user mouse leaves confirm dialog GUI component
     * 
     * @param e - MouseEvent from confirm dialog GUI component
     */
    public final void mouseExited(MouseEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton)e.getSource();
            unhighlight(button);
        }
    }
    
    /**
     * No action when user mouse clicks over a confirm dialog GUI component
     * 
     * @param e - MouseEvent from confirm dialog GUI component
     */
    public final void mouseClicked(MouseEvent e) {}
    
    /**
     * Action taken when user mouse enters confirm dialog GUI component
     * 
     * @param e - MouseEvent from confirm dialog GUI component
     */
    public final void mouseEntered(MouseEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton)e.getSource();
            highlight(button);
        }
    }
    
    /**
     * Manage and update resource icons when confirm dialog button is not required to be highlighted.
     * 
     * @param button - JButton from confirm dialog GUI whose icon is to be updated
     */
    public final void unhighlight(JButton button) {
        // A button's state is read from its current icon. A button showing an icon not listed here
        // keeps its icon and cursor.
        if (button.getIcon().equals(UiResources.YES_HOVER_ICON)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.YES_NORMAL_ICON);
        } else if (button.getIcon().equals(UiResources.CLOSE_HOVER_ICON)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.CLOSE_NORMAL_ICON);
        } else if (button.getIcon().equals(UiResources.NO_HOVER_ICON)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.NO_NORMAL_ICON);
        }
    }
    
    /**
     * Manage and update resource icons when confirm dialog button is required to be highlighted.
     * 
     * @param button - JButton from confirm dialog GUI whose icon is to be updated
     */
    public final void highlight(JButton button) {

        if (button.getIcon().equals(UiResources.YES_NORMAL_ICON)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.YES_HOVER_ICON);
        } else if (button.getIcon().equals(UiResources.CLOSE_NORMAL_ICON)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.CLOSE_HOVER_ICON);
        } else if (button.getIcon().equals(UiResources.NO_NORMAL_ICON)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.NO_HOVER_ICON);
        }
    }
    
    /**
     * Interprets and handles confirm dialog GUI button click events.
     * 
     * @param button - JButton from confirm dialog GUI
     */
    public final void handleButton(JButton button) {
        // Names must match the setName() values given to the buttons. "Close" and "No" both record
        // "No", mark the updater finished and hide the dialog, which ends the modal wait.
        if (button.getName().equals("Close")) {
            answer = "No";
            autoUpdater.finished = true;
            this.setVisible(false);
        }
        // "Yes" only records the answer. The dialog stays open and the updater is not marked
        // finished.
        if (button.getName().equals("Yes")) {
            answer = "Yes";
        }
        if (button.getName().equals("No")) {
            answer = "No";
            autoUpdater.finished = true;
            this.setVisible(false);
        }

    }
    
    /**
     * Action taken when confirm dialog GUI component gains focus
     * 
     * @param e - FocusEvent from confirm dialog GUI component
     */
    public final void focusGained(FocusEvent e) {
        // Focus and hover share highlight(), so a focused button loses its highlight when the
        // mouse leaves it.
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton)e.getSource();
            highlight(button);
        }
    }
    
    /**
     * Action taken when confirm dialog GUI component loses focus
     * 
     * @param e - FocusEvent from confirm dialog GUI component
     */
    public final void focusLost(FocusEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton)e.getSource();
            unhighlight(button);
        }
    }
    
    /**
     * Action taken when key is pressed over focused confirm dialog GUI component
     * 
     * @param e - KeyEvent from confirm dialog GUI component
     */
    public final void keyPressed(KeyEvent e) {
        // Enter on a focused button acts like a click. Other keys are ignored here.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() instanceof JButton) {
            JButton button = (JButton)e.getSource();
            handleButton(button);
        }
    }
    
    /**
     * No action when pressed key is subsequently released over focused confirm dialog GUI component
     * 
     * @param e - KeyEvent from confirm dialog GUI component
     */
    public final void keyReleased(KeyEvent e) {}
    
    /**
     * No action when key is pressed and released over focused confirm dialog GUI component
     * 
     * @param e - KeyEvent from confirm dialog GUI component
     */
    public final void keyTyped(KeyEvent e) {}
              
}
