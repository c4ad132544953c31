/*
 * Asks a Yes/No question in a borderless window built entirely with fixed pixel positions, and
 * keeps the answer in result. Every button made by createButton sends its clicks, Enter presses
 * and focus changes back to this object. activateButton is therefore the one place that sets the
 * answer and closes the window. setVisible is the last step of the constructor, so a modal prompt
 * blocks there, and getResult or isConfirmed are meant to be read after the constructor returns.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Borderless Yes/No prompt with the info sign, laid out like ConfirmDialog2 (the style picks the
 * height the same way). Focus cycles through its buttons with ArrayFocusTraversalPolicy2. With
 * modal true the constructor returns once the prompt is answered.
 */
public class FormFocusManager extends JDialog implements ActionListener, FocusListener, KeyListener {

    // "No" unless the prompt was answered with Yes
    private String result = "No";

    /**
     * Any style other than 2 or 3, including 1 or 0, keeps the 175-high layout with the icon row
     * at 37.
     */
    public FormFocusManager(JFrame owner, boolean modal, String title, String message, int style) {
        super(owner, title, modal);

        // Every vertical position below is derived from dialogHeight. For style 1 the buttons land
        // at 175 - 81 = 94, the bottom bar at 121 and the text is 89 high; for style 3 the buttons
        // land at 149.
        int dialogHeight = 175;
        int rowY = 37;
        if (style == 2) {
            dialogHeight = 200;
            rowY = 50;
        } else if (style == 3) {
            dialogHeight = 230;
            rowY = 65;
        }
        // The 352 width matches dialogPanel. The two inner panels are 350 wide at x 1, which
        // leaves one pixel on each side for the LineBorder.
        setSize(new Dimension(352, dialogHeight));

        // A JLabel has no layout manager by default, so the title text and close button keep the
        // bounds set on them here.
        JLabel titleBar = new JLabel(UiResources.titleBarIcon);
        titleBar.setBounds(0, 0, 350, 19);
        JLabel titleText = new JLabel(title);
        titleText.setBounds(15, 0, 150, 19);
        titleText.setFont(new Font("Arial", Font.BOLD, 12));
        titleBar.add(titleText);

        // The close button's name is not "Yes", so closing the prompt leaves result at "No".
        JButton closeButton = createButton("Close", UiResources.closeButtonIcon);
        closeButton.setLocation(332, 2);
        titleBar.add(closeButton);

        JPanel dialogTopPanel = new JPanel();
        dialogTopPanel.setLayout(null);
        dialogTopPanel.setBounds(1, 1, 350, 19);
        dialogTopPanel.add(titleBar);
        // Dragging the title strip moves the dialog.
        MouseAdapter dragger = new MouseAdapter() {
            int pressX;
            int pressY;
            public void mousePressed(MouseEvent e) {
                pressX = e.getX();
                pressY = e.getY();
            }
            // The strip moves with the dialog, so the event x/y minus the press point is the
            // movement since the press. For example, a press at x 40 and a drag event at x 45 move
            // the window 5 pixels right.
            public void mouseDragged(MouseEvent e) {
                setLocation(getLocation().x + e.getX() - pressX, getLocation().y + e.getY() - pressY);
            }
        };
        // Both registrations are needed: presses arrive through MouseListener and drags through
        // MouseMotionListener.
        dialogTopPanel.addMouseListener(dragger);
        dialogTopPanel.addMouseMotionListener(dragger);

        JLabel infoSign = new JLabel(UiResources.exclamationIcon);
        infoSign.setBounds(20, rowY, 47, 47);

        JButton yesButton = createButton("Yes", UiResources.yesButtonIcon);
        // Yes at x 103 and No at x 183 share one row, 81 pixels above the bottom edge.
        yesButton.setLocation(103, dialogHeight - 81);
        JButton noButton = createButton("No", UiResources.noButtonIcon);
        noButton.setLocation(183, dialogHeight - 81);

        JLabel bottomBar = new JLabel(UiResources.bottomBarIcon);
        bottomBar.setBounds(0, dialogHeight - 54, 350, 35);

        JLabel bodyText = new JLabel(message);
        bodyText.setFont(new Font("Arial", Font.PLAIN, 12));
        bodyText.setBounds(85, 10, 260, dialogHeight - 86);

        JPanel dialogBottomPanel = new JPanel();
        dialogBottomPanel.setLayout(null);
        // The bottom panel starts at y 20, just under the 19-pixel title strip and the 1-pixel
        // border.
        dialogBottomPanel.setBounds(1, 20, 350, dialogHeight - 21);
        dialogBottomPanel.setBackground(Color.decode("#f7f4e3"));
        dialogBottomPanel.add(bottomBar);
        dialogBottomPanel.add(infoSign);
        dialogBottomPanel.add(yesButton);
        dialogBottomPanel.add(noButton);
        dialogBottomPanel.add(bodyText);

        JPanel dialogPanel = new JPanel();
        dialogPanel.setLayout(null);
        dialogPanel.setBounds(0, 0, 352, dialogHeight);
        dialogPanel.add(dialogTopPanel);
        dialogPanel.add(dialogBottomPanel);
        dialogPanel.setBorder(new LineBorder(UiResources.borderColor));

        getContentPane().setLayout(null);
        getContentPane().add(dialogPanel);
        setResizable(false);
        // setUndecorated is only allowed before the window is displayable, so it must come before
        // setVisible.
        setUndecorated(true);

        // Only Yes and No are listed, so the close button is left out of the keyboard focus order.
        Component focusOrder[] = {
            yesButton, noButton
        };
        setFocusTraversalPolicy(new ArrayFocusTraversalPolicy2(this, focusOrder));

        setLocationRelativeTo(owner);
        // For a modal prompt this call does not return until dispose runs in activateButton.
        setVisible(true);
    }

    /**
     * With null layouts each button is sized here from its icon, and the caller only sets the
     * location.
     */
    private JButton createButton(String name, Icon icon) {
        JButton button = new JButton(icon);
        button.setName(name);
        button.setSize(icon.getIconWidth(), icon.getIconHeight());
        button.setOpaque(false);
        button.setBorder(null);
        button.setContentAreaFilled(false);
        button.addActionListener(this);
        button.addFocusListener(this);
        button.addKeyListener(this);
        button.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                ((JButton) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
            public void mouseExited(MouseEvent e) {
                ((JButton) e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
        return button;
    }

    public final String getResult() {
        return result;
    }

    public final boolean isConfirmed() {
        return result.equals("Yes");
    }

    /**
     * Close answers the same as No.
     */
    private void activateButton(JButton button) {
        // The name was set in createButton, so only the Yes button records "Yes"; No and Close
        // leave the default "No".
        if (button.getName().equals("Yes")) {
            result = "Yes";
        }
        dispose();
    }

    public final void actionPerformed(ActionEvent e) {
        activateButton((JButton) e.getSource());
    }

    /**
     * The focused button shows its rollover icon, as in ConfirmDialog2.
     */
    public final void focusGained(FocusEvent e) {
        // The current icon decides which rollover icon to show. The close button's icon matches
        // neither branch, so it stays unchanged.
        JButton button = (JButton) e.getSource();
        if (button.getIcon().equals(UiResources.yesButtonIcon)) {
            button.setIcon(UiResources.yesButtonRolloverIcon);
        } else if (button.getIcon().equals(UiResources.noButtonIcon)) {
            button.setIcon(UiResources.noButtonRolloverIcon);
        }
    }

    public final void focusLost(FocusEvent e) {
        JButton button = (JButton) e.getSource();
        if (button.getIcon().equals(UiResources.yesButtonRolloverIcon)) {
            button.setIcon(UiResources.yesButtonIcon);
        } else if (button.getIcon().equals(UiResources.noButtonRolloverIcon)) {
            button.setIcon(UiResources.noButtonIcon);
        }
    }

    /**
     * Enter on a focused button acts like a click.
     */
    public final void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            activateButton((JButton) e.getSource());
        }
    }

    /**
     * Empty; KeyListener requires it.
     */
    public final void keyReleased(KeyEvent e) {
    }

    public final void keyTyped(KeyEvent e) {
    }
}
