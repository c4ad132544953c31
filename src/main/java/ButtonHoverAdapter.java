/*
 * Swaps a JButton's cursor and icon as the pointer moves over it and presses. Entry gives a hand
 * cursor and the rollover icon, exit gives the default cursor and the plain icon, and the pressed
 * icon shows while the button is held. Every handler casts the event source to JButton, so this
 * adapter must only be added to buttons.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * After press and release the rollover icon returns while the pointer is still over.
 */
class ButtonHoverAdapter extends MouseAdapter {
    private final ButtonOwner buttonOwner;

    ButtonHoverAdapter(ButtonOwner buttonOwner) {
        this.buttonOwner = buttonOwner;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.actionButtonRolloverIcon);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((JButton) e.getSource()).setIcon(UiResources.actionButtonIcon);
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.actionButtonPressedIcon);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.actionButtonRolloverIcon);
    }
}
