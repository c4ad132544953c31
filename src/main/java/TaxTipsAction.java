/*
 * Selects main tab 2, calls CalculatorPanel.getInstance before its static tabs are read, selects
 * the calculator's tab 2, then repaints the window.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the Tax Tips page of the tools tab. */
class TaxTipsAction extends AbstractAction {
	private final DPro app;

	TaxTipsAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) {
		app.tabbedPane.setSelectedIndex(2);
		CalculatorPanel.getInstance(DPro.instance, 
				DPro.instance.tabbedPane, DPro.contentPanel);
		CalculatorPanel.tabs.setSelectedIndex(2);
		app.repaint();
	}
}
