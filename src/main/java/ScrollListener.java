import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/*
 * Repaints the home page whenever its vertical scrollbar moves.
 */

class ScrollListener implements AdjustmentListener {
	private final HomePanel view;

	ScrollListener(HomePanel view) {
		this.view = view;
	}

	public final void adjustmentValueChanged(AdjustmentEvent e) {
		view.repaint();
	}
}
