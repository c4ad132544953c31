import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * Enter on the selected item of the tree starts editing it, as a click does.
 */
class TreeKeyListener extends KeyAdapter {
    private final NonCashPanel panel;

    TreeKeyListener(NonCashPanel panel) {
        this.panel = panel;
    }

    public final void keyPressed(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (panel.dataModel.getSelectionPath() != null)) {
            ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, panel.dataModel.getSelectionPath());
        }
    }
}
