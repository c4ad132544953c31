/*
 * Handles a row's delete button on the non-cash donation panel. After a YES confirmation it checks
 * every row in order, and at the first problem it shows a message, focuses the offending field and
 * returns with nothing deleted. When all rows pass, it copies the complete rows into
 * panel.itemRows and removes the entry whose index is held in the button's name. It then refreshes
 * the tree's editor at the selected path. The description, quantity and value field arrays are
 * read with the same index, so the other arrays must be at least as long as the description array.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Deletes a non-cash donation row after the user confirms. Every row is validated first, and the
 * complete rows are copied into panel.itemRows. Going by the messages, the "address" fields hold the
 * quantity and the "acquire date" fields hold the fair market value.
 */
class DeleteDonationListener implements ActionListener {

	private final NonCashPanel panel;

	DeleteDonationListener(NonCashPanel delegateObj) {
		panel = delegateObj;
	}

	public final void actionPerformed(ActionEvent e) {

		// Any answer other than "YES", compared case-insensitively, leaves every field and stored
		// row untouched.
		ConfirmDialog2 confirm = new ConfirmDialog2(DPro.instance, true, "Error Message", "<html><body>Are you sure you want to delete the current donation?<br>If mileages were added to the donation, <br>the associated mileage deduction entry from <br>the Expenses & Mileage tab would also <br>be deleted.</body></html>", 2);
		String result = confirm.getResult();
		if (!result.equalsIgnoreCase("YES")) {
			return;
		}


		// The clicked button's name holds the row index to delete; a non-numeric name throws
		// NumberFormatException.
		int  selectedRow = Integer. parseInt(((JButton) e.getSource()).getName());

 	  // The last row is the blank entry row: it may stay fully empty, but once any of its fields
 	  // has text, the others become required. Each earlier row needs all three fields.
 	  for (int iRow = 0; iRow < NonCashPanel.getDescriptionFields(panel).length; iRow++) {
      if (NonCashPanel.getDescriptionFields(panel)[iRow] != null) {
        if (NonCashPanel.getDescriptionFields(panel)[iRow].getText().trim().length() == 0) {
          if (iRow != (NonCashPanel.getDescriptionFields(panel).length - 1)) {
   	        MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
            NonCashPanel.getDescriptionFields(panel)[iRow].requestFocusInWindow();
  	        return;
          }
        }
		    // On the last row the "[Enter Description]" placeholder counts as empty, so a
		    // placeholder description with quantity "2" is rejected.
		    if  (iRow == (NonCashPanel.getDescriptionFields(panel).length - 1) && (NonCashPanel.getDescriptionFields(panel)[iRow].getText().trim().length() == 0 || NonCashPanel.getDescriptionFields(panel)[iRow].getText().trim().equals("[Enter Description]"))) {
          if (NonCashPanel.getQuantityFields(panel)[iRow].getText().trim().length() > 0 || NonCashPanel.getValueFields(panel)[iRow].getText().trim().length() > 0) {
            MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
            NonCashPanel.getDescriptionFields(panel)[iRow].requestFocusInWindow();
            return;
          }
      	}
      }

     if (NonCashPanel.getQuantityFields(panel)[iRow] != null) {
        if (NonCashPanel.getQuantityFields(panel)[iRow].getText().trim().length() == 0) {
          if (iRow != (NonCashPanel.getDescriptionFields(panel).length - 1)) {
            MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
            NonCashPanel.getQuantityFields(panel)[iRow].requestFocusInWindow();
            return;
          }
        }
		    // The last row needs a quantity once it has a real description or any value text.
		    if  (iRow == (NonCashPanel.getDescriptionFields(panel).length - 1) && (NonCashPanel.getDescriptionFields(panel)[iRow].getText().trim().length() > 0 && !NonCashPanel.getDescriptionFields(panel)[iRow].getText().trim().equals("[Enter Description]") || NonCashPanel.getValueFields(panel)[iRow].getText().trim().length() > 0)) {
          if (NonCashPanel.getQuantityFields(panel)[iRow].getText().trim().length() == 0) {
            MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
            NonCashPanel.getQuantityFields(panel)[iRow].requestFocusInWindow();
            return;
          }
      	}
      }

      if (NonCashPanel.getValueFields(panel)[iRow] != null) {
        // Currency symbols and grouping commas are stripped before checking; for example,
        // "$1,250.00" becomes "1250.00".
        String textStr = NonCashPanel.getValueFields(panel)[iRow].getText().trim().replaceAll("\\$", "").replaceAll(",", "");
 	      if (textStr.length() == 0) {
          // A missing value is reported only when the row has a real description or a quantity, so
          // a fully empty last row passes.
          if (((NonCashPanel.getDescriptionFields(panel)[iRow].getText().trim().length() > 0 && !NonCashPanel.getDescriptionFields(panel)[iRow].getText().trim().equals("[Enter Description]")) || NonCashPanel.getQuantityFields(panel)[iRow].getText().trim().length() > 0) && NonCashPanel.getValueFields(panel)[iRow].getText().trim().length() == 0) {
    	      MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
            NonCashPanel.getValueFields(panel)[iRow].requestFocusInWindow();
            return;
          }
 		    }
 	      if (textStr.length() > 0) {
          // Text that isNumeric rejects is refused before any parsing.
          if (!DProUtility.isNumeric(textStr)) {
	          MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
            NonCashPanel.getValueFields(panel)[iRow].requestFocusInWindow();
            return;
          }
            if (textStr.length() == 0) {
              MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
              NonCashPanel.getValueFields(panel)[iRow].requestFocusInWindow();
              return;
            }
 	          else if (Double.parseDouble(textStr) == 0.0 && !NonCashPanel.getDescriptionFields(panel)[iRow].getText().equals("[Enter Description]")) {
 		          MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
              NonCashPanel.getValueFields(panel)[iRow].requestFocusInWindow();
              return;
            }
            // More than one decimal point, as in "1.2.3", is refused.
            int decimalCount = 0;
            for (int iCnt = 0; iCnt < textStr.length(); iCnt++) {
              if (textStr.charAt(iCnt) == '.')
                 decimalCount++;
              if (decimalCount > 1) {
  		         MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
                 return;
                }
              }
              // Amounts that DateUtil.amountMagnitude flags as AMOUNT_TOO_LARGE are refused.
              if (DateUtil.amountMagnitude(textStr) == DateUtil.AMOUNT_TOO_LARGE) {
                MessageDialog md = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
                NonCashPanel.getValueFields(panel)[iRow].requestFocusInWindow();
                return;
              }
              // A value that passes is rewritten in currency format in its field before the next
              // row is checked.
              NonCashPanel.getValueFields(panel)[iRow].setText(DProUtility.formatCurrency(textStr));
            }
      	}
      }

		// A row is copied only when its description is not the placeholder and both quantity and
		// value have text, so the blank entry row is left out.
		for (int jRow = 0; jRow < NonCashPanel.getDescriptionFields(panel).length; jRow++) {
	 	  if ( !NonCashPanel.getDescriptionFields(panel)[jRow].getText().trim().equals("[Enter Description]") && !NonCashPanel.getQuantityFields(panel)[jRow].getText().trim().equals("")  && !NonCashPanel.getValueFields(panel)[jRow].getText().trim().equals("")) {
        // Stored row layout: 0 description, 1 quantity, 2 quality choice, 3 value without "$"
        // (commas kept), 4 method choice, 5 the tree selection path.
        Vector current = new Vector();
        current.add(NonCashPanel.getDescriptionFields(panel)[jRow].getText());
 	      current.add(NonCashPanel.getQuantityFields(panel)[jRow].getText());
 	      current.add(NonCashPanel.getQualityBoxes(panel)[jRow].getSelectedItem());
        String acDate = NonCashPanel.getValueFields(panel)[jRow].getText();
 	      if (acDate.indexOf("$") != -1) {
          acDate = acDate.replaceAll("\\$", "");
 	      }
        current.add(acDate);
 	      current.add(NonCashPanel.getMethodBoxes(panel)[jRow].getSelectedItem());
        // Every row copied in this pass gets the tree path that is selected at this moment.
        current.add(panel.dataModel.getSelectionPath());
				// The stored row at the same index is replaced only when its path matches. Otherwise
				// the new copy goes to the end of the list.
				if (panel.itemRows.size() > jRow) {
					// Stored paths are compared by their string form, not by node identity.
					Vector thisRow = (Vector) panel.itemRows.get(jRow);
					if (((TreePath) thisRow.get(5)).toString().equals(panel.dataModel.getSelectionPath().toString())) {
						panel.itemRows.set(jRow, current);
						continue;
					}
				}

 	      panel.itemRows.add(current);
	 	  }
	 }

    // The selected row is removed when the index is within range.
    if (panel.itemRows.size() > selectedRow)
      panel.itemRows.remove(selectedRow);

    // The selected path is expanded first, because the same path is then edited and scrolled to.
    panel.dataModel.expandPath(NonCashPanel.getSelectedPath(panel));

  	// toggle the row height so the tree recomputes its row sizes
		if (panel.dataModel.getRowHeight() <= 0) {
      panel.dataModel.setRowHeight(1);
   	}
  		// A row height of zero or less makes JTree ask the renderer for each row's height, so
  		// going 0 → 1 → 0 forces the sizes to be recomputed.
  		panel.dataModel.setRowHeight(0);
 	    // A new editor is installed before editing starts at the selected path, so the rebuilt
 	    // rows are shown in it.
 	    panel.dataModel.setCellEditor(new NonCashTreeCellEditor(panel.dataModel, (DefaultTreeCellRenderer) panel.cellRenderer, NonCashPanel.instance));
      ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, NonCashPanel.getSelectedPath(panel));
      // Scrolling happens only when isPathValid reports that the path exists in the current model.
      if (NonCashPanel.isPathValid(panel.dataModel.getModel(), NonCashPanel.getSelectedPath(panel))) {
 	       panel.dataModel.scrollPathToVisible(NonCashPanel.getSelectedPath(panel));
  	  }
    NonCashPanel.contentPanel.repaint();
		DPro.instance.repaint();

		// Focus ends on the last description field, the blank entry row.
		if (NonCashPanel.getDescriptionFields(panel).length > 0) {
  	  NonCashPanel.getDescriptionFields(panel)[NonCashPanel.getDescriptionFields(panel).length - 1].requestFocusInWindow();
		}
	}
}
