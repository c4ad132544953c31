import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the Quick Value Check page of the tools tab. */
class QuickValueCheckAction extends AbstractAction {
	private final DPro app;

	QuickValueCheckAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) {
		app.tabbedPane.setSelectedIndex(2);
		CalculatorPanel.getInstance(DPro.instance, 
				DPro.instance.tabbedPane, DPro.contentPanel);
		CalculatorPanel.tabs.setSelectedIndex(0);
		app.repaint();
	}
}
