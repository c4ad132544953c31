import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Mac only: ticks of DPro's restart timer. The timer keeps the application alive while the daemon
 * DproRestartThread shows its message and exits; each tick is counted in DPro.initCounter.
 */
class RestartTimerAction implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        DPro.initCounter++;
    }
}
