import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

// Mouse listener that shows a raised border while the mouse is over a button.
class ButtonBorderMouseListener implements MouseListener {

    // Variable that references the main class.
    private final ComboOwner comboOwner;
    
    // Constructor - requires the instance of the enclosed class.
    ButtonBorderMouseListener(ComboOwner comboOwner) {

        this.comboOwner = comboOwner;
        
    }    
    
    public final void mouseEntered(MouseEvent e) {

        ((JButton)e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());

    }

    /**
     * The 2-pixel empty border matches the bevel border's insets, so the button keeps its size
     * when hovered.
     */
    public final void mouseExited(MouseEvent e) {

        ((JButton) e.getSource()).setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

    }

    /**
     * Clicks, presses and releases need no handling.
     */
    public final void mouseClicked(MouseEvent e) {

    }

    public final void mousePressed(MouseEvent e) {

    }

    public final void mouseReleased(MouseEvent e) {

    }

}
