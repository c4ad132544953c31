/*
 * Builds and shows an undecorated confirmation dialog with a draggable title bar, a message, and
 * three image buttons: Delete, Mileage and a title-bar Close. The constructor lays everything out
 * with absolute bounds derived from a height chosen by choiceStyle, centers the dialog over the
 * main window and calls setVisible, which for a modal dialog blocks until a button disposes it.
 * Both mouse hover and keyboard focus swap each button between its normal and hover icon. A click
 * or Enter on a button records the choice and disposes the dialog, after which getChoice returns
 * it.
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
import javax.swing.border.LineBorder;

public class ConfirmDialog3 extends JDialog implements
                                            ActionListener,
                                            MouseMotionListener,
                                            MouseListener,
                                            FocusListener,
                                            KeyListener
{

    /**
     * Starts as "No", the same value the Close button sets, so the default and Close give the same
     * result.
     */
    private String choice = "No";
    public final String getChoice()
    {
        return choice;
    }
    public JFrame owner;
    /**
     * Pointer position within the pressed component at the last press; mouseDragged measures
     * movement from it. The buttons share this listener, so pressing them updates it too.
     */
    int pressX, pressY;
    /**
     * Total dialog height set by choiceStyle; every vertical position below the title bar is
     * computed from it.
     */
    int dialogHeight;
    /**
     * Vertical offset of the large dialog icon within the content panel, chosen together with the
     * height.
     */
    int rowOffset;

    public ConfirmDialog3(JFrame parent, boolean modal, String title, String message, int choiceStyle)
    {
        super(parent, title, modal);
        owner = parent;
        // Values 1, 2 and 3 give heights 175, 200 and 230; any other value leaves both fields at
        // 0.
        switch(choiceStyle)
        {
            case 1:
                dialogHeight = 175;
                rowOffset = 37;
                break;

            case 2:
                dialogHeight = 200;
                rowOffset = 50;
                break;

            case 3:
                dialogHeight = 230;
                rowOffset = 65;
                break;
        }
        // Width 352 is the 350-pixel inner panels plus one pixel of border on each side, matching
        // the x offset of 1 used for the title bar and content panels.
        setSize(new Dimension(350 + 2, dialogHeight));
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(UiResources.titleBarIcon);
        iconLabel.setBounds(0, 0, 350, 19);
        iconLabel.setOpaque(false);
        iconLabel.setBorder(null);
        JLabel titleLabel = new JLabel(title);
        titleLabel.setBounds(15, 0, 150, 19);
        titleLabel.setFont(new Font("Arial", Font.BOLD, 12));
        iconLabel.add(titleLabel);
        JPanel titleBarPanel = new JPanel();
        titleBarPanel.setBackground(Color.black);
        titleBarPanel.setLayout(null);
        titleBarPanel.setBounds(1, 1, 350, 19);
        titleBarPanel.add(iconLabel);
        // Only the title bar gets the motion listener, so dragging anywhere else does not move the
        // dialog.
        titleBarPanel.addMouseMotionListener(this);
        titleBarPanel.addMouseListener(this);
        JLabel dialogIconLabel = new JLabel();
        dialogIconLabel.setIcon(UiResources.dialogIcon);
        dialogIconLabel.setBounds(20, rowOffset, 47, 47);
        JButton deleteButton = new JButton(UiResources.deleteIcon);
        deleteButton.setName("Delete");
        // Both action buttons sit 81 pixels above the dialog height in content-panel coordinates;
        // with style 1 that is y = 175 - 81 = 94.
        deleteButton.setBounds(103, dialogHeight - 81, UiResources.deleteIcon.getIconWidth(), UiResources.deleteIcon.getIconHeight());
        deleteButton.setOpaque(false);
        deleteButton.setBorder(null);
        deleteButton.setContentAreaFilled(false);
        deleteButton.addMouseListener(this);
        deleteButton.addActionListener(this);
        deleteButton.addFocusListener(this);
        deleteButton.addKeyListener(this);
        JButton mileageButton = new JButton(UiResources.mileageIcon);
        mileageButton.setName("Mileage");
        mileageButton.setBounds(183, dialogHeight - 81, UiResources.mileageIcon.getIconWidth(), UiResources.mileageIcon.getIconHeight());
        mileageButton.setOpaque(false);
        mileageButton.setBorder(null);
        mileageButton.setContentAreaFilled(false);
        mileageButton.addMouseListener(this);
        mileageButton.addActionListener(this);
        mileageButton.addFocusListener(this);
        mileageButton.addKeyListener(this);
        JButton closeButton = new JButton(UiResources.closeIcon);
        closeButton.setName("Close");
        // Close sits on the title-bar image label at x 332, near the right end of its 350-pixel
        // width, not in the content panel.
        closeButton.setBounds(332, 2, UiResources.closeIcon.getIconWidth(), UiResources.closeIcon.getIconHeight());
        closeButton.setOpaque(false);
        closeButton.setBorder(null);
        closeButton.setContentAreaFilled(false);
        closeButton.addMouseListener(this);
        closeButton.addActionListener(this);
        closeButton.addFocusListener(this);
        closeButton.addKeyListener(this);
        iconLabel.add(closeButton);
        JLabel bottomIconLabel = new JLabel();
        bottomIconLabel.setIcon(UiResources.bottomIcon);
        bottomIconLabel.setBounds(0, dialogHeight - 54, 350, 35);
        JLabel messageLabel = new JLabel(message);
        messageLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        // The message sits right of the dialog icon and is 86 pixels shorter than the dialog, for
        // example 89 pixels tall for style 1.
        messageLabel.setBounds(85, 10, 260, dialogHeight - 86);
        JPanel contentPanel = new JPanel();
        contentPanel.setBackground(Color.black);
        contentPanel.setLayout(null);
        // Starts at y 20, just below the title bar that covers y 1 to 19, and is 21 pixels shorter
        // than the dialog.
        contentPanel.setBounds(1, 20, 350, dialogHeight - 21);
        contentPanel.setBackground(Color.decode("#f7f4e3"));
        contentPanel.add(bottomIconLabel);
        contentPanel.add(dialogIconLabel);
        contentPanel.add(deleteButton);
        contentPanel.add(mileageButton);
        contentPanel.add(messageLabel);
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(null);
        mainPanel.setBounds(0, 0, 352, dialogHeight);
        mainPanel.add(titleBarPanel);
        mainPanel.add(contentPanel);
        mainPanel.setBorder(new LineBorder(UiResources.borderColor));
        getContentPane().setLayout(null);
        setResizable(false);
        getContentPane().add(mainPanel);
        // This must run before setVisible, because removing native decorations is only allowed
        // while the dialog is not yet displayable.
        setUndecorated(true);
        // Keyboard traversal order: Mileage is listed first, and Close is not listed.
        Component focusOrder[] = {
            mileageButton, deleteButton
        };
        setFocusTraversalPolicy(new ComponentListFocusPolicy(this, focusOrder));
        // Centers on the main window: x = windowX + windowWidth/2 - dialogWidth/2. For an
        // 800-pixel-wide window at x 100 that gives 100 + 400 - 176 = 324.
        setLocation(DPro.instance.getX() + (DPro.instance.getWidth() / 2 - getWidth() / 2), DPro.instance.getY() + (DPro.instance.getHeight() / 2 - getHeight() / 2));
        // For a modal dialog this call returns only after dispose, so the constructor itself
        // returns once a choice has been made.
        setVisible(true);
    }

    public final void moveBy(int hDelta, int vDelta)
    {
        setLocation(getLocation().x + hDelta, getLocation().y + vDelta);
    }

    public final void actionPerformed(ActionEvent e)
    {
        if(e.getSource() instanceof JButton)
        {
            handleButtonAction((JButton)e.getSource());
        }
    }

    /**
     * Coordinates are relative to the title bar, which moves with the dialog, so the difference
     * from the press point is the pointer's movement since the last step. A press at (40, 10)
     * followed by a drag to (45, 12) moves the dialog by (5, 2).
     */
    public final void mouseDragged(MouseEvent mouseEvent)
    {
        moveBy(mouseEvent.getX() - pressX, mouseEvent.getY() - pressY);
    }

    public final void mousePressed(MouseEvent mouseEvent)
    {
        pressX = mouseEvent.getX();
        pressY = mouseEvent.getY();
    }

    public final void mouseMoved(MouseEvent mouseevent)
    {
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
    }

    /**
     * Leaving a button restores its normal icon; mouseEntered below does the reverse.
     */
    public final void mouseExited(MouseEvent mouseEvent)
    {
        if(mouseEvent.getSource() instanceof JButton)
        {
            resetIcon((JButton)mouseEvent.getSource());
        }
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
    }

    public final void mouseEntered(MouseEvent mouseEvent)
    {
        if(mouseEvent.getSource() instanceof JButton)
        {
            highlightIcon((JButton)mouseEvent.getSource());
        }
    }

    /**
     * Swaps a hover icon back to its normal icon and restores the default cursor. Any other
     * icon is left as it is.
     */
    public final void resetIcon(JButton button)
    {
        if(button.getIcon().equals(UiResources.closeHoverIcon))
        {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.closeIcon);
            return;
        }
        if(button.getIcon().equals(UiResources.deleteHoverIcon))
        {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.deleteIcon);
            return;
        }
        if(button.getIcon().equals(UiResources.mileageHoverIcon))
        {
            button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            button.setIcon(UiResources.mileageIcon);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Shows the hover icon with the hand cursor. It acts only when the button still shows its
     * normal icon.
     */
    public final void highlightIcon(JButton button)
    {
        if(button.getIcon().equals(UiResources.closeIcon))
        {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.closeHoverIcon);
            return;
        }
        if(button.getIcon().equals(UiResources.deleteIcon))
        {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.deleteHoverIcon);
            return;
        }
        if(button.getIcon().equals(UiResources.mileageIcon))
        {
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIcon(UiResources.mileageHoverIcon);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Dispatches on the component name set in the constructor. Each recognised name stores a
     * choice and disposes the dialog, and an unknown name does nothing.
     */
    public final void handleButtonAction(JButton button)
    {
        if(button.getName().equals("Close"))
        {
            choice = "No";
            dispose();
        }
        if(button.getName().equals("Delete"))
        {
            choice = "Delete";
            dispose();
        }
        if(button.getName().equals("Mileage"))
        {
            choice = "Mileage";
            dispose();
        }
    }

    /**
     * Focus gives the same hover look as the pointer, so the button chosen by keyboard is visible;
     * losing focus restores the normal icon.
     */
    public final void focusGained(FocusEvent e)
    {
        if(e.getSource() instanceof JButton)
        {
            highlightIcon((JButton)e.getSource());
        }
    }

    public final void focusLost(FocusEvent e)
    {
        if(e.getSource() instanceof JButton)
        {
            resetIcon((JButton)e.getSource());
        }
    }

    /**
     * Enter on a focused button acts like clicking it, going through the same handler as
     * actionPerformed.
     */
    public final void keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER && (e.getSource() instanceof JButton))
        {
            handleButtonAction((JButton)e.getSource());
        }
    }

    public final void keyReleased(KeyEvent keyevent)
    {
    }

    public final void keyTyped(KeyEvent keyevent)
    {
    }
}
