/*
 * Gives a JButton a raised bevel border while the pointer is over it, and a 2-pixel empty border
 * when the pointer leaves, while press, release and click do nothing. Each event source must be a
 * JButton, or the cast throws ClassCastException.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

class BevelBorderMouseListener implements MouseListener {
	private final ComboOwner owner;

    BevelBorderMouseListener(ComboOwner owner) {
        this.owner = owner;
    }

    public final void mouseEntered(MouseEvent e) {
        ((JButton) e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
    }

    public final void mouseExited(MouseEvent e) {
        ((JButton) e.getSource()).setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    public final void mousePressed(MouseEvent e) {
    }

    public final void mouseReleased(MouseEvent e) {
    }

    public final void mouseClicked(MouseEvent e) {
    }
}
