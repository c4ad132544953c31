/*
 * Shows a message beside an icon in a borderless window placed with fixed pixel positions, and
 * closes on OK, Close or Enter. This one object listens to everything: presses and drags on the
 * top strip move the window through pressX/pressY and moveBy. Hover and focus on the buttons go
 * through highlightButton and restoreButton, and any button action or Enter press disposes the
 * window.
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

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Borderless message box with a single OK button, moved by dragging its top strip. Laid out like
 * ConfirmDialog2; with modal true the constructor returns only once the box is closed.
 */
public class MessageDialog extends JDialog implements ActionListener, MouseMotionListener, MouseListener, FocusListener, KeyListener {

    /**
     * Uses the exclamation icon as the default.
     */
    public MessageDialog(JFrame owner, boolean modal, String title, String message, int style) {
        this(owner, modal, title, message, style, UiResources.exclamationIcon);
    }

    /**
     * The icon takes the place of the warning sign on the left of the text.
     */
    public MessageDialog(JFrame owner, boolean modal, String title, String message, int style, Icon icon) {
        // Only styles 1, 2 and 3 assign dialogHeight and rowY. Any other value leaves both at the
        // field default of 0.
        super(owner, title, modal);

        // The style picks the window height and the icon row as in ConfirmDialog2: 1 gives 175/37,
        // 2 gives 200/50, 3 gives 230/65.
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

        // The 352 width matches dialogPanel. The inner panels are 350 wide at x 1, which leaves
        // room for the 1-pixel border.
        setSize(new Dimension(352, dialogHeight));

        JLabel titleBar = new JLabel();
        titleBar.setIcon(UiResources.titleBarIcon);
        titleBar.setBounds(0, 0, 350, 19);
        titleBar.setOpaque(false);
        titleBar.setBorder(null);

        // A JLabel has no layout manager by default, so this text and the close button keep the
        // bounds set on them.
        JLabel titleText = new JLabel(title);
        titleText.setBounds(15, 0, 150, 19);
        titleText.setFont(new Font("Arial", Font.BOLD, 12));
        titleBar.add(titleText);

        JPanel dialogTopPanel = new JPanel();
        dialogTopPanel.setBackground(Color.black);
        dialogTopPanel.setLayout(null);
        dialogTopPanel.setBounds(1, 1, 350, 19);
        dialogTopPanel.add(titleBar);
        // The strip, not the whole dialog, gets the drag listeners, so only the title area moves
        // the window.
        dialogTopPanel.addMouseMotionListener(this);
        dialogTopPanel.addMouseListener(this);

        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(icon);
        iconLabel.setBounds(20, rowY, 47, 47);

        // The single button sits where ConfirmDialog2 has its pair, centred.
        JButton okayButton = new JButton(UiResources.okButtonIcon);
        okayButton.setName("OK");
        // x 143 lies midway between 103 and 183. For style 1 the button is at y 175 - 81 = 94.
        okayButton.setBounds(143, dialogHeight - 81, UiResources.okButtonIcon.getIconWidth(), UiResources.okButtonIcon.getIconHeight());
        okayButton.setOpaque(false);
        okayButton.setBorder(null);
        okayButton.setContentAreaFilled(false);
        // No handler here reads the "OK" name; actionPerformed and keyPressed close the window for
        // any JButton.
        okayButton.addMouseListener(this);
        okayButton.addActionListener(this);
        okayButton.addFocusListener(this);
        okayButton.addKeyListener(this);

        JButton closeButton = new JButton(UiResources.closeButtonIcon);
        closeButton.setName("Close");
        // x 332 on a 350-wide strip puts the close button at the right end of the title bar.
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
        topBottomBar.setBounds(0, dialogHeight - 54, 350, 35);

        JLabel bodyText = new JLabel(message);
        bodyText.setFont(new Font("Arial", Font.PLAIN, 12));
        // The text is 89 high for style 1, ending just above the button row.
        bodyText.setBounds(85, 10, 260, dialogHeight - 86);

        JPanel dialogBottomPanel = new JPanel();
        dialogBottomPanel.setLayout(null);
        // Starts at y 20, under the 19-pixel strip and the 1-pixel border.
        dialogBottomPanel.setBounds(1, 20, 350, dialogHeight - 21);
        dialogBottomPanel.setBackground(Color.decode("#f7f4e3"));

        dialogBottomPanel.add(topBottomBar);
        dialogBottomPanel.add(iconLabel);
        dialogBottomPanel.add(okayButton);
        dialogBottomPanel.add(bodyText);

        JPanel dialogPanel = new JPanel();
        dialogPanel.setLayout(null);
        dialogPanel.setBounds(0, 0, 352, dialogHeight);
        dialogPanel.add(dialogTopPanel);
        dialogPanel.add(dialogBottomPanel);
        dialogPanel.setBorder(new LineBorder(UiResources.borderColor));

        getContentPane().setLayout(null);
        setResizable(false);

        getContentPane().add(dialogPanel);

        // setUndecorated is only allowed before the window is displayable, so it must come before
        // setVisible.
        setUndecorated(true);

        // Only OK is listed, so the close button is left out of the keyboard focus order.
        Component acomponent[] = {
            okayButton
        };
        setFocusTraversalPolicy(new ArrayFocusTraversalPolicy(this, acomponent));

        // Center on the screen, or on the main window when it exists
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer halves are used. A 1280-wide screen and a 352-wide box give x = 640 - 176 = 464.
        int screenX = (int) (d.getWidth() / 2 - (int) (getWidth() / 2));
        int screenY = (int) (d.getHeight() / 2 - (int) (getHeight() / 2));
        // Until the main window exists, the box stays centred on the screen. Afterwards a main
        // window at x 100 and 800 wide gives 100 + 400 - 176 = 324.
        if (DPro.instance != null) {
            screenX = DPro.instance.getX() + (DPro.instance.getWidth() / 2 - (int) (getWidth() / 2));
            screenY = DPro.instance.getY() + (DPro.instance.getHeight() / 2 - (int) (getHeight() / 2));
        }

        setLocation(screenX, screenY);

        // For a modal box this call does not return until dispose runs.
        setVisible(true);

    }

    public final void moveBy(int dx, int dy) {
        setLocation(getLocation().x + dx, getLocation().y + dy);
    }

    /**
     * OK and Close both close the box; nothing else is recorded.
     */
    public final void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource() instanceof JButton) {
            dispose();
        }
    }

    /**
     * The press point is in the top strip's coordinates and is set by mousePressed before any
     * drag.
     */
    int pressX;
    int pressY;
    /**
     * Assigned only in the constructor's switch. These fields have no initializers, so the switch
     * values are not overwritten.
     */
    int dialogHeight;
    int rowY;

    /**
     * The strip moves with the window, so the offset is the movement since the press. A press at x
     * 40 followed by a drag event at x 47 moves the box 7 pixels right.
     */
    public final void mouseDragged(MouseEvent mouseevent) {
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

    /**
     * The top strip sends these events too, but it is not a JButton and is ignored.
     */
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
     * Only the close button has a rollover icon.
     */
    public final void highlightButton(JButton button) {
        // Both buttons get the hand cursor, but the OK icon never changes.
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        if (button.getIcon().equals(UiResources.closeButtonIcon)) {
            button.setIcon(UiResources.closeButtonRolloverIcon);
        }
    }

    public final void restoreButton(JButton button) {
        button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (button.getIcon().equals(UiResources.closeButtonRolloverIcon)) {
            button.setIcon(UiResources.closeButtonIcon);
        }
    }

    /**
     * Keyboard focus gets the same look as hover, so a focused OK button changes only its cursor.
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
     * Enter on a focused button acts like a click.
     */
    public final void keyPressed(KeyEvent event) {
        // Enter on either button closes the box, so Close and OK behave the same.
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            if (event.getSource() instanceof JButton) {
                dispose();
            }
        }
    }

    /**
     * Empty; KeyListener requires it.
     */
    public final void keyReleased(KeyEvent keyevent) {
    }

    public final void keyTyped(KeyEvent keyevent) {
    }

}
