import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeClickListener extends MouseAdapter {
	private final NonCashTreeCellEditor controller;

	TreeClickListener(NonCashTreeCellEditor treeCellEditor) {
		controller = treeCellEditor;
	}

	/**
	   * This method is used to cancel editing in the treeNode when user clicks on it...
	   */
	public final void mouseClicked(MouseEvent e) {
		controller.panel.dataModel.cancelEditing();
		controller.panel.dataModel.collapsePath(controller.panel.dataModel.getSelectionPath());
	}
}
