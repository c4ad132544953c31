import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboBoxPreviousListener implements ActionListener {

	private final JComboBox comboBox;
	private final ComboOwner comboOwner;

	ComboBoxPreviousListener(final ComboOwner comboOwner,
			final JComboBox comboBox) {
		this.comboOwner = comboOwner;
		this.comboBox = comboBox;
	}

	/**
	 * Steps back one entry. At index 0 this passes -1, which clears the selection; with nothing
	 * selected it passes -2, which JComboBox rejects.
	 */
	public final void actionPerformed(final ActionEvent e) {
		int index = comboBox.getSelectedIndex();
		comboBox.setSelectedIndex(index - 1);
	}
}
