/*
 * Sets the shared static NonCashPanel.action to donationType while the pointer is over the
 * component and clears it to empty on exit.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DonationTypeHoverAdapter extends MouseAdapter {

    private final NonCashPanel panel;

    DonationTypeHoverAdapter(NonCashPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        NonCashPanel.action = "donationType";
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        NonCashPanel.action = "";
    }

}
