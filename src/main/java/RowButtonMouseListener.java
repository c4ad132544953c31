import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

// Listener to track whether mouse cursor is on delete button or not
// and to change mouse over icon to indicate delete button.
class RowButtonMouseListener extends MouseAdapter {

    // Variable that references the main class.
    private final NonCashPanel nonCashPanel;

    // Constructor - requires the instance of the enclosed class.
    RowButtonMouseListener(NonCashPanel nonCashPanel) {

        this.nonCashPanel = nonCashPanel;

    }

    public final void mouseEntered(MouseEvent e) {

        // Only button sources change the cursor and the flag.
        if (e.getSource() instanceof JButton) {

            ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            // The action flag is static and shared by every panel; it reads "Delete" only while
            // the pointer is over a button.
            NonCashPanel.action = "Delete";

        }

    }

    public final void mouseExited(MouseEvent e) {

        if (e.getSource() instanceof JButton) {

            ((JButton) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            NonCashPanel.action = "";

        }

    }

}
