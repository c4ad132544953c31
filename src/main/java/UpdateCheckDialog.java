/*
 * Shows a modal, undecorated prompt that recommends an update check, with Yes and No buttons and a
 * close button in a custom title bar. The constructor lays everything out with absolute bounds and
 * calls setVisible(true), so it returns only after handleChoice records a choice and hides the
 * dialog; callers then read getChoice. The dialog itself listens to every button and to the title
 * panel. Hover and focus swap button icons, Enter or a click picks a choice, and dragging the
 * title panel moves the window.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class UpdateCheckDialog extends JDialog
        implements ActionListener, MouseMotionListener, MouseListener, FocusListener, KeyListener {

    /**
     * Starts as Yes and is changed only by handleChoice: Yes sets Yes, while No and Close set No.
     */
    private String choice = "Yes";

    public final String getChoice() {
        return this.choice;
    }

    public JFrame owner;
    /**
     * pressX and pressY hold the last press point on the title panel for dragging; dialogHeight is
     * chosen by n in the constructor and drives every vertical size below.
     */
    int pressX, pressY, dialogHeight, sectionHeight;

    /*
     * title is the dialog title; the message argument is replaced by the fixed
     * update notice below, and n selects the dialog height.
     */

    public UpdateCheckDialog(JFrame jFrame, boolean modal, String title, String message, int n) {
        // The dialog is always modal and owned by DPro.instance; jFrame is only stored in owner.
        super(DPro.instance, title, true);
        this.owner = jFrame;

        message = "<html><body> We recommend you check for program updates<br> so that your program has the latest tax law" +
                  "<br> information and the latest valuation data for<br> your noncash donations. " +
                  "<br><br>Note:If your noncash charitable contributions<br> total over $500 for the year, you will need to<br> update to obtain the latest version of Form 8283." +
                  "<br> The IRS requires you to file this form with <br>your tax return.<br><br> Connect to the Internet and then click Check" +
                  "<br> for Update.<br> This may take several minutes, depending on the speed of your internet connection. </body></html>";

        // n picks the height: 1 gives 310, 2 gives 200 and 3 gives 230. Any other n leaves
        // dialogHeight at 0, so the heights computed below go negative. With n of 1 the dialog is
        // 350 by 300, the button bar sits at y 269 and the message area is 230 high.
        switch (n) {
            case 1:
                dialogHeight = 310;
                sectionHeight = 37;
            break;

            case 2:
                dialogHeight = 200;
                sectionHeight = 50;
            break;

            case 3:
                dialogHeight = 230;
                sectionHeight = 65;
            break;
        }

        // set dialog size to whatever was passed
        this.setSize(new Dimension(350, dialogHeight - 10));

        // titlePanel contains titlebar which contains close Icon.
        JLabel titleBar = new JLabel();
        titleBar.setIcon(UiResources.titleBarImage);
        // JLabel has no layout manager by default, so the title text and close button added to it
        // are placed by their own bounds.
        titleBar.setBounds(0, 0, 349, 19);
        titleBar.setOpaque(false);
        titleBar.setBorder(null);

        JLabel lblTitle = new JLabel(title);
        lblTitle.setBounds(10, 1, 150, 19);
        lblTitle.setFont(new Font("Arial", Font.BOLD, 12));
        titleBar.add(lblTitle);

        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(null);
        titlePanel.setBounds(1, 1, 348, 19);
        titlePanel.add(titleBar);
        // The drag listeners sit on the title panel, so the coordinates in mousePressed and
        // mouseDragged are relative to it.
        titlePanel.addMouseMotionListener(this);
        titlePanel.addMouseListener(this);

        // add a yes and no button
        JButton yesButton = new JButton(UiResources.yesIcon);
        // handleChoice matches the names Yes, No and Close, so renaming a button breaks its
        // action.
        yesButton.setName("Yes");
        int buttonxpos = 40;
        // The width comes from yesIcon but the height from buttonSizeIcon.
        yesButton.setBounds(buttonxpos, 5, UiResources.yesIcon.getIconWidth(), UiResources.buttonSizeIcon.getIconHeight());
        yesButton.setOpaque(false);
        yesButton.setBorder(null);
        yesButton.setContentAreaFilled(false);
        yesButton.addMouseListener(this);
        yesButton.addActionListener(this);
        yesButton.addFocusListener(this);
        yesButton.addKeyListener(this);

        JButton closeButton = new JButton(UiResources.noIcon);
        closeButton.setName("No");
        buttonxpos = 250;
        closeButton.setBounds(buttonxpos, 5, UiResources.noIcon.getIconWidth(), UiResources.noIcon.getIconHeight());
        closeButton.setOpaque(false);
        closeButton.setBorder(null);
        closeButton.setContentAreaFilled(false);
        closeButton.addMouseListener(this);
        closeButton.addActionListener(this);
        closeButton.addFocusListener(this);
        closeButton.addKeyListener(this);


        // overall close button
        JButton button = new JButton(UiResources.closeIcon);
        button.setName("Close");
        // Placed at x 330 inside the 349-wide title bar.
        button.setBounds(330, 1, UiResources.closeIcon.getIconWidth(), UiResources.closeIcon.getIconHeight());
        button.setOpaque(false);
        button.setBorder(null);
        button.setContentAreaFilled(false);
        button.addMouseListener(this);
        button.addActionListener(this);
        button.addFocusListener(this);
        button.addKeyListener(this);
        titleBar.add(button);

        // buttonBar contains yes,no buttons.
        JLabel buttonBar = new JLabel();
        buttonBar.setIcon(UiResources.buttonBarImage);
        // Ends one pixel above the bottom of the window, which is dialogHeight minus 10 high; for
        // n of 1 it spans y 269 to 299 in a 300-high window.
        buttonBar.setBounds(1, dialogHeight - 41, 348, 30);
        buttonBar.add(yesButton);
        buttonBar.add(closeButton);

        // message label holds the update notice.
        JLabel Label = new JLabel(message);
        Label.setFont(new Font("Arial", Font.PLAIN, 12));
        // Starts at x 75 to clear the 74-wide warning icon, and is dialogHeight minus 80 high so
        // that it ends above the button bar; for n of 1 it ends at y 260 in the outer panel.
        Label.setBounds(75, 10, 265, dialogHeight - 80);
        Label.setVerticalAlignment(SwingConstants.TOP);

        // add warning icon..
        JLabel lblWarning = new JLabel();
        lblWarning.setIcon(UiResources.warningIcon);
        lblWarning.setBounds(5, 10, 74, UiResources.warningIcon.getIconHeight());
        lblWarning.setVerticalAlignment(SwingConstants.TOP);

        //add the content panel
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(null);
        // Starts below the 19-pixel title bar.
        contentPanel.setBounds(1, 20, 348, dialogHeight - 31);
        contentPanel.setBackground(Color.decode("#f7f4e3"));

        contentPanel.add(buttonBar);   // bottom
        contentPanel.add(lblWarning);   // warning icon
        contentPanel.add(Label); // message
        // add border to the dialog
        JPanel b1 = new JPanel();
        b1.setBackground(Color.black);
        b1.setLayout(null);
        b1.setBounds(0, 0, 350, dialogHeight - 10);
        b1.setBackground(Color.decode("#f7f4e3"));

        // A component has only one parent, so adding buttonBar here removes it from contentPanel,
        // and its bounds are then taken relative to b1.
        b1.add(buttonBar);
        b1.setBorder(new LineBorder(UiResources.borderColor));
        b1.add(titlePanel);
        b1.add(contentPanel);

        // add the bordered panel to the dialog
        getContentPane().add(b1);
        getContentPane().setLayout(null);
        this.setResizable(false);
        // setUndecorated must run before the dialog becomes displayable, so it has to come before
        // setVisible.
        this.setUndecorated(true);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        Component comps[] = new Component[]{yesButton, closeButton};
        // Tab order covers only the yes and no buttons; the close button is not in the array.
        this.setFocusTraversalPolicy(new ArrayFocusTraversalPolicy(this, comps));
        this.setLocation(370, 250);
        // Because the dialog is modal, this call blocks the constructor until handleChoice hides
        // it.
        this.setVisible(true);
    }

    // moves the dialog...
    public final void moveBy(int x, int y) {
        // Shifts the dialog by a delta from its current screen location.
        setLocation(getLocation().x + x, getLocation().y + y);
    }

    // handles yes/no/close button actions
    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton)
            handleChoice((JButton) e.getSource());
    }

    // move the dialog when title bar is dragged.
    public final void mouseDragged(MouseEvent mouseEvent) {
        // Moves by how far the pointer has strayed from the press point: pressing at (100, 5) and
        // dragging to (130, 8) moves the dialog 30 right and 3 down. The panel moves with the
        // dialog, so the pointer ends near the press point again and deltas do not accumulate.
        moveBy(mouseEvent.getX() - pressX, mouseEvent.getY() - pressY);
    }

    //mouse pressed event.
    public final void mousePressed(MouseEvent mouseEvent) {
        // Records the press point; the buttons also send their presses here, but drags are only
        // listened for on the title panel.
        pressX = mouseEvent.getX();
        pressY = mouseEvent.getY();
    }

    public final void mouseMoved(MouseEvent mouseEvent) {
    }

    public final void mouseReleased(MouseEvent mouseEvent) {
    }

    public final void mouseExited(MouseEvent e) {
        if (e.getSource() instanceof JButton)
            resetButtonIcon((JButton) e.getSource());
    }

    public final void mouseClicked(MouseEvent mouseEvent) {
    }

    public final void mouseEntered(MouseEvent e) {
        if (e.getSource() instanceof JButton)
            highlightButton((JButton) e.getSource());
    }

    // Restores the normal button icon when the mouse leaves or focus is lost.
    public final void resetButtonIcon(JButton button) {
        // Only a hover icon is swapped back, so a button already showing its normal icon is left
        // unchanged and repeated exits or focus losses have no effect.
        if (button.getIcon().equals(UiResources.closeHoverIcon)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.closeIcon);
        } else if (button.getIcon().equals(UiResources.yesHoverIcon)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.yesIcon);
        } else if (button.getIcon().equals(UiResources.noHoverIcon)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.noIcon);
        }
    }

    // Sets the highlighted button icon when the mouse enters or focus is gained.
    public final void highlightButton(JButton button) {
        // Chooses the hover image by the current icon, so a button already highlighted by focus is
        // not changed again when the mouse enters.
        if (button.getIcon().equals(UiResources.closeIcon)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.closeHoverIcon);
        } else if (button.getIcon().equals(UiResources.yesIcon)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.yesHoverIcon);
        } else if (button.getIcon().equals(UiResources.noIcon)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.noHoverIcon);
        }
    }

    // handles button actions
    public final void handleChoice(JButton button) {

        // Each branch records the choice and then hides and disposes the dialog; hiding it ends
        // the modal wait in the constructor. Close is treated the same as No.
        if (button.getName().equals("Close")) {
            choice = "No";
            setVisible(false);
            dispose();
        }
        if (button.getName().equals("Yes")) {
            choice = "Yes";
            setVisible(false);
            dispose();
        }
        if (button.getName().equals("No")) {
            choice = "No";
            setVisible(false);
            dispose();
        }
    }

    // changes the icon when focus is gained.
    public final void focusGained(FocusEvent e) {
        if (e.getSource() instanceof JButton) {
            highlightButton((JButton) e.getSource());
        }
    }

    // changes the icon when focus is lost.
    public final void focusLost(FocusEvent e) {
        if (e.getSource() instanceof JButton)
            resetButtonIcon((JButton) e.getSource());
    }

    // handles keyboard enter event
    public final void keyPressed(KeyEvent ke) {
        // Enter on a focused button acts like a click; other keys are ignored.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            if (ke.getSource() instanceof JButton)
                handleChoice((JButton) ke.getSource());
        }
    }

    public final void keyReleased(KeyEvent ke) {
    }

    public final void keyTyped(KeyEvent ke) {
    }

    /**
     * Shows the dialog on its own and does not read the choice.
     */
    public static final void main(String args[]) {
        UpdateCheckDialog checkDialog = new UpdateCheckDialog(new JFrame(), true, "Check Update", "", 1);
    }
}
