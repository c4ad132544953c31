/*
 * Stops the tilde from being typed into the listened component by consuming its keyTyped event.
 * Every other key, and all press and release events, pass untouched.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class TildeKeyFilter implements KeyListener {
    private final NonCashPanel nonCashPanel;

    TildeKeyFilter(NonCashPanel panel) {
        nonCashPanel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent arg0) {
    }

    @Override
    public final void keyReleased(KeyEvent arg0) {
    }

    @Override
    public final void keyTyped(KeyEvent arg0) {

        if (arg0.getKeyChar() == '~') {
            arg0.consume();
        }
    }
}
