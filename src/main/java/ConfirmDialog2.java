/*
 * Modal Yes/No confirmation dialog drawn without native decoration: a black title strip with a
 * close button, an exclamation icon, the message and two image buttons. The instance listens to
 * its own buttons and title strip, so mouse hover and keyboard focus both swap button icons, a
 * click or Enter makes the choice, and dragging the strip moves the window. Every choice disposes
 * the dialog, and getResult then reports "Yes" only for the Yes button. Because the constructor
 * ends with setVisible(true), a modal dialog returns from construction only once it is closed, so
 * callers read getResult right after.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class ConfirmDialog2 extends JDialog implements ActionListener, MouseMotionListener, MouseListener, FocusListener, KeyListener {

    public final String getResult() {
        return result;
    }
    // "No" unless the dialog was answered with Yes
    private String result;
    /**
     * The title is shown in the custom strip, and the message becomes JLabel text, so HTML in it
     * can break lines.
     */
    public ConfirmDialog2(JFrame owner, boolean modal, String title, String message, int style) {
        super(owner, title, modal);
        result = "No";
        this.owner = owner;

        // style sets the height and the icon row: 1 gives 175 and 37, 2 gives 200 and 50, 3 gives
        // 230 and 65; any other value leaves both at 0.
        switch (style) {
        case 1:
            dialogHeight = 175;
            rowY = 37;
            break;

        case 2:
            dialogHeight = 200;
            rowY = 50;
            break;

        case 3:
            dialogHeight = 230;
            rowY = 65;
            break;

        }

        // Width 352 leaves one pixel on each side of the 350-wide panels placed at x 1.
        setSize(new Dimension(352, dialogHeight));

        JLabel titleBar = new JLabel();
        titleBar.setIcon(UiResources.titleBarIcon);
        titleBar.setBounds(0, 0, 350, 19);
        titleBar.setOpaque(false);
        titleBar.setBorder(null);

        // The title text is a child of the title-bar image label, so it paints on top of the
        // image.
        JLabel titleText = new JLabel(title);
        titleText.setBounds(15, 0, 150, 19);
        titleText.setFont(new Font("Arial", Font.BOLD, 12));
        titleBar.add(titleText);

        JPanel dialogTopPanel = new JPanel();
        dialogTopPanel.setBackground(Color.black);
        dialogTopPanel.setLayout(null);
        dialogTopPanel.setBounds(1, 1, 350, 19);
        dialogTopPanel.add(titleBar);
        // Only the title strip gets the drag listeners, so the window moves only when that strip
        // is dragged.
        dialogTopPanel.addMouseMotionListener(this);
        dialogTopPanel.addMouseListener(this);



        JLabel exclamation = new JLabel();
        exclamation.setIcon(UiResources.exclamationIcon);
        exclamation.setBounds(20, rowY, 47, 47);


        JButton okayButton = new JButton(UiResources.yesButtonIcon);
        // activateButton tells the buttons apart by this name, not by their icons.
        okayButton.setName("Yes");
        // Buttons sit 81 pixels above the dialog height inside the bottom panel: for style 1, 175
        // - 81 = 94.
        okayButton.setBounds(103, dialogHeight - 81, UiResources.yesButtonIcon.getIconWidth(), UiResources.yesButtonIcon.getIconHeight());
        okayButton.setOpaque(false);
        okayButton.setBorder(null);
        okayButton.setContentAreaFilled(false);
        okayButton.addMouseListener(this);
        okayButton.addActionListener(this);
        okayButton.addFocusListener(this);
        okayButton.addKeyListener(this);


        JButton cancelButton = new JButton(UiResources.noButtonIcon);
        cancelButton.setName("No");
        cancelButton.setBounds(183, dialogHeight - 81, UiResources.noButtonIcon.getIconWidth(), UiResources.noButtonIcon.getIconHeight());
        cancelButton.setOpaque(false);
        cancelButton.setBorder(null);
        cancelButton.setContentAreaFilled(false);
        cancelButton.addMouseListener(this);
        cancelButton.addActionListener(this);
        cancelButton.addFocusListener(this);
        cancelButton.addKeyListener(this);

        JButton closeButton = new JButton(UiResources.closeButtonIcon);
        closeButton.setName("Close");
        // x 332 puts the close button at the right end of the 350-wide title image.
        closeButton.setBounds(332, 2, UiResources.closeButtonIcon.getIconWidth(), UiResources.closeButtonIcon.getIconHeight());
        closeButton.setOpaque(false);
        closeButton.setBorder(null);
        closeButton.setContentAreaFilled(false);
        closeButton.addMouseListener(this);
        closeButton.addActionListener(this);
        closeButton.addFocusListener(this);
        closeButton.addKeyListener(this);

        titleBar.add(closeButton);


        JLabel topBottomBar = new JLabel();
        topBottomBar.setIcon(UiResources.bottomBarIcon);
        // The bottom bar image starts at dialogHeight - 54 and is 35 high: for style 1 it runs
        // from 121 to 156.
        topBottomBar.setBounds(0, dialogHeight - 54, 350, 35);

        JLabel bodyText = new JLabel(message);
        bodyText.setFont(new Font("Arial", Font.PLAIN, 12));
        // Text starts right of the 47-pixel icon at x 20; its height follows the dialog, 175 - 86
        // = 89 for style 1.
        bodyText.setBounds(85, 10, 260, dialogHeight - 86);




        JPanel dialogBottomPanel = new JPanel();
        dialogBottomPanel.setLayout(null);
        // The body panel starts under the 19-pixel title strip plus the one-pixel frame and fills
        // the rest: 175 - 21 = 154 for style 1.
        dialogBottomPanel.setBounds(1, 20, 350, dialogHeight - 21);
        dialogBottomPanel.setBackground(Color.decode("#f7f4e3"));

        dialogBottomPanel.add(topBottomBar);
        dialogBottomPanel.add(exclamation);
        dialogBottomPanel.add(okayButton);
        dialogBottomPanel.add(cancelButton);
        dialogBottomPanel.add(bodyText);


        JPanel dialogPanel = new JPanel();
        dialogPanel.setLayout(null);
        dialogPanel.setBounds(0, 0, 352, dialogHeight);
        dialogPanel.add(dialogTopPanel);
        dialogPanel.add(dialogBottomPanel);
        // This border draws the one-pixel frame that the inner panels' offset of 1 leaves room
        // for.
        dialogPanel.setBorder(new LineBorder(UiResources.borderColor));



        getContentPane().setLayout(null);
        setResizable(false);

        getContentPane().add(dialogPanel);

        // setUndecorated is only accepted before the dialog becomes displayable, so it has to come
        // before setVisible.
        setUndecorated(true);

        // Hands the No and Yes buttons, in that order, to the focus policy; the close button is
        // not in the array.
        Component acomponent[] = {
            cancelButton, okayButton
        };
        setFocusTraversalPolicy(new ArrayFocusTraversalPolicy(this, acomponent));


        // Center on the screen, or on the main window when it exists
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Worked example: a 1280-wide screen and the 352-wide dialog give x = 640 - 176 = 464.
        int screenX = (int) (d.getWidth() / 2 - (int) (getWidth() / 2));
        int screenY = (int) (d.getHeight() / 2 - (int) (getHeight() / 2));
        if (DPro.instance != null) {
            screenX = DPro.instance.getX() + (DPro.instance.getWidth() / 2 - (int) (getWidth() / 2));
            screenY = DPro.instance.getY() + (DPro.instance.getHeight() / 2 - (int) (getHeight() / 2));
        }

        setLocation(screenX, screenY);


        // All layout must be finished before this call, since a modal dialog does not return from
        // it until disposed.
        setVisible(true);

    }

    /**
     * Shifts the window by a relative offset; dragging the title strip calls it.
     */
    public final void moveBy(int dx, int dy) {
        setLocation(getLocation().x + dx, getLocation().y + dy);
    }

    public final void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource() instanceof JButton) {
            activateButton((JButton) actionevent.getSource());
        }
    }

    /**
     * Mouse position within the title strip at press time, the anchor for dragging.
     */
    int pressX;
    int pressY;
    /**
     * Set from style in the constructor and reused to place the buttons, the bottom bar and the
     * text.
     */
    int dialogHeight;
    int rowY;

    public final void mouseDragged(MouseEvent mouseevent) {
        // Event coordinates are relative to the strip, which moves with the window, so the
        // distance from the press point is the step: a press at (40, 8) and a drag to (55, 10)
        // move the window by (15, 2).
        moveBy(mouseevent.getX() - pressX, mouseevent.getY() - pressY);
    }

    public final void mouseMoved(MouseEvent mouseevent) {
    }

    public final void mouseClicked(MouseEvent mouseevent) {
    }

    public final void mousePressed(MouseEvent mouseevent) {
        pressX = mouseevent.getX();
        pressY = mouseevent.getY();
    }

    public final void mouseReleased(MouseEvent mouseevent) {
    }

    public final void mouseEntered(MouseEvent mouseevent) {
        if (mouseevent.getSource() instanceof JButton) {
            highlightButton((JButton) mouseevent.getSource());
        }
    }

    public final void mouseExited(MouseEvent mouseevent) {
        if (mouseevent.getSource() instanceof JButton) {
            restoreButton((JButton) mouseevent.getSource());
        }
    }

    /**
     * Chooses by button name: Yes stores Yes, No and Close store No, and each of the three
     * disposes the dialog; a button with any other name changes nothing.
     */
    public final void activateButton(JButton button) {
        if (button.getName().equals("Close")) {
            result = "No";
            dispose();
        }
        if (button.getName().equals("Yes")) {
            result = "Yes";
            dispose();
        }
        if (button.getName().equals("No")) {
            result = "No";
            dispose();
        }
    }

    /**
     * The button is identified by its current icon, so only a button showing its normal icon
     * changes, and a second call does nothing.
     */
    public final void highlightButton(JButton button) {
        if (button.getIcon().equals(UiResources.closeButtonIcon)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.closeButtonRolloverIcon);
        } else if (button.getIcon().equals(UiResources.yesButtonIcon)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.yesButtonRolloverIcon);
        } else if (button.getIcon().equals(UiResources.noButtonIcon)) {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.noButtonRolloverIcon);
        }

    }

    /**
     * Reverses highlightButton: only rollover icons are swapped back, with the default cursor.
     */
    public final void restoreButton(JButton button) {
        if (button.getIcon().equals(UiResources.closeButtonRolloverIcon)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.closeButtonIcon);
        } else if (button.getIcon().equals(UiResources.yesButtonRolloverIcon)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.yesButtonIcon);
        } else if (button.getIcon().equals(UiResources.noButtonRolloverIcon)) {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.noButtonIcon);
        }

    }

    /**
     * Focus and hover share highlightButton and restoreButton, so moving the mouse off a focused
     * button clears its highlight while it keeps focus.
     */
    public final void focusGained(FocusEvent event) {
        if (event.getSource() instanceof JButton) {
            highlightButton((JButton) event.getSource());
        }
    }

    public final void focusLost(FocusEvent event) {
        if (event.getSource() instanceof JButton) {
            restoreButton((JButton) event.getSource());
        }
    }

    /**
     * Enter on a focused button chooses it just as a click does; only the key press is handled.
     */
    public final void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            if (event.getSource() instanceof JButton) {
                activateButton((JButton) event.getSource());
            }
        }
    }

    public final void keyReleased(KeyEvent keyevent) {
    }

    public final void keyTyped(KeyEvent keyevent) {
    }

    /**
     * Public reference to the frame passed in, which is also handed to super as the dialog's
     * owner.
     */
    public JFrame owner;

}
