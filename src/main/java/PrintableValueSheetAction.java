/*
 * Selects main tab 2, makes sure the CalculatorPanel exists, then selects its inner tab 1 and
 * repaints the window.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the Printable Value Sheet page of the tools tab. */
class PrintableValueSheetAction extends AbstractAction {
	private final DPro app;

	PrintableValueSheetAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) {
		app.tabbedPane.setSelectedIndex(2);
		// Called for its effect only; the result is discarded, and the static tabs are read after
		// it.
		CalculatorPanel.getInstance(DPro.instance, 
				DPro.instance.tabbedPane, DPro.contentPanel);
		CalculatorPanel.tabs.setSelectedIndex(1);
		app.repaint();
	}
}
