import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Swing panel for recording noncash donations. One actionPerformed serves every button and the
 * charity combo, and most of its state is static, so the whole program shares one form state.
 */
public class NonCashPanel extends JPanel implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener {
	static Logger logger = Logger.getLogger(DProUtility.class.getName());
	private JFrame frame; //the main application window object

	private JTabbedPane tabbedPane;

	public static JScrollPane contentScroll;

	public static JPanel contentPanel;

	private JLabel headingLabel;

	private JLabel hintLabel;

	private JButton closeButton;

	private JButton helpButton;

	public static NonCashPanel instance;

	/**
	 * The last focus event seen. After a delete is cancelled, focus goes back to its source if
	 * that was a text field.
	 */
	static FocusEvent lastFocusEvent;

	private JLabel noteLabel;

	/**
	 * The button checks are separate ifs, not else-ifs, and each one that runs falls through to
	 * the shared repaint at the end. Only the close branch returns early.
	 */
	public final void actionPerformed(ActionEvent e) {
		// Actions are ignored while the panel is disabled
		if (enabled == false) {
			return;
		}

		if (e.getSource() == addItemsButton) {
			action = "AddItems";
			deleteButton.setEnabled(true);
			// Starting a new entry from the idle state drops any half-built donation data and
			// selects item type 0.
			if (active) {
				ready = true;
				itemType = 0;
				active = false;
				donationMap = null;
				tempItems = null;
				pendingPath = null;
				items = null;
			}

			// Remove the review list and its header from an earlier review, so the entry form does
			// not show stale rows.
			contentPanel.remove(contentScroll);

			if (itemsScroll != null) {
				contentPanel2.remove(itemsScroll);
				contentPanel2.remove(columnHeader);
				contentPanel.remove(contentPanel2);
			}

			defaultSpacing = 52;
			
			// If contentPanel2 is null, createEntryPanel must assign it, because setBounds runs on
			// it right after.
			if(contentPanel2 != null){
				// Inset 27 by 76 and 45 px narrower, 90 px shorter than contentPanel. For example,
				// 800x600 gives a 755x510 form.
				contentPanel2.setBounds(27, 76 , (contentPanel.getWidth() - 45), (int)(contentPanel.getHeight() -90));
				contentPanel.add(contentPanel2);	
			}else{
				contentPanel.add(createEntryPanel(0,"",true));
				contentPanel2.setBounds(27, 76 , (contentPanel.getWidth() - 45), (int)(contentPanel.getHeight() -90));			
			}
			
			cardPanel = new JPanel();
			cardPanel.setBorder(null);
			cardPanel.setLayout(null);
			// The card sits 100 px down with height contentPanel height minus 230. For a 600 px
			// panel that is 370.
			cardPanel.setBounds(0, 100, contentPanel2.getWidth() , contentPanel.getHeight() -230);
			// createBulkScroll must leave bulkScroll set, since the next line sizes it to fill the
			// card.
			cardPanel.add(createBulkScroll(0));
			bulkScroll.setBounds(0, 0, cardPanel.getWidth(), cardPanel.getHeight());
			bulkScroll.setOpaque(false);

			// The footer sits 30 px above the form's bottom edge. A 510 px form puts it at y 480.
			footerPanel.setLocation(5, (int)(contentPanel2.getHeight() - 30));
			footerPanel.setBackground(UiResources.background);
			contentPanel2.add(cardPanel);
			reviewButton.setVisible(true);
			printButton.setVisible(true);
			deleteButton.setVisible(true);
			finishButton.setVisible(true);
			backButton.setVisible(false);
			addItemsButton.setVisible(false);
			saveButton.setVisible(false);
			reviewButton.setLocation(224, 3);
			printButton.setLocation(390, 3);
			deleteButton.setLocation(505, 3);
			// finishButton and addItemsButton share x 630. Each state shows only one of them.
			finishButton.setLocation(630, 3);
			addItemsButton.setLocation(630, 3);
			backButton.setLocation(12, 3);
			contentPanel2.setVisible(true);
			contentPanel2.repaint();
			contentPanel.repaint();
			repaint();
			charityCombo.requestFocusInWindow();
		}

		// ACTION FOR FINISHED BUTTON PRESS
		if (e.getSource() == finishButton) {
			// Validation runs only while changed is false. Edits to an existing donation skip it
			// and go to the changed branch below.
			action = "Finished";
			if (!changed){
			if (validateForm(true) == true) {
				double period = 0;
				// A pending node gets no extra height. Otherwise the detail panel starts at the
				// height computeDetailHeight reports.
				if (pendingNode == false){
					period = 0 + computeDetailHeight();
				}


				// In detail mode, Finished opens the detail entry view instead of closing out the
				// donation.
				if (this.detailMode) {
					// Cursor type 0 is Cursor.DEFAULT_CURSOR.
					setCursor(Cursor.getPredefinedCursor(0));
					contentPanel.remove(contentPanel2);

					contentScroll.getViewport().removeAll();
					
					// An existing propertyPanel is reused so details already entered are kept.
					// editMode then makes the close button validate details instead of the form.
					if (propertyPanel == null) {
						contentScroll.getViewport().add(createDetailPanel( 0 + period));
					} else {
						contentScroll.getViewport().add(propertyPanel);
						contentScroll.setViewportBorder(null);
						editMode = true;
					}

					contentPanel.add(contentScroll);
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(false);
					finishButton.setVisible(false);
					backButton.setVisible(false);
					addItemsButton.setVisible(false);
					addItemsButton.setLocation(630, 3);
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					summaryLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					paymentCombo.setVisible(false);
					saveButton.setVisible(false);		
					repaint();
				} else {
					setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
					
					// An entry that was never made ready is removed before commit, so an abandoned
					// node is not saved.
					if ((ready == false) && (pendingNode == true)){
						removeItem("NonCash", currentItemId);
					}
					// Commit and reload only while dirtyFlag is false.
					if (dirtyFlag == false) {
						commitEdits();
						reloadItems(DPro.document.root);
					}
					artItems2 = null;
					tempItems = null;
					items = null;
					artItems = null;
					donationMap = null;
					donationDetails = null;
					propertyPanel = null;
					rootPanel = null;
					if (defaultRadio != null) {
						defaultRadio.setSelected(true);
						noteField.setText("");
					}
					contentScroll.getViewport().removeAll();
					contentPanel.remove(contentScroll);
					contentPanel.remove(contentPanel2);
					pendingNode = false;
					detailMode = false;
					if (cardPanel != null) {
						if (bulkScroll != null) {
							cardPanel.remove(bulkScroll);
						}
						contentPanel2.remove(cardPanel);
					}

					defaultSpacing = 10;

					// Tree editing is stopped only while an item type is set. 999 is the "no type"
					// value the panel resets to.
					if ((dataModel != null) && (itemType != 999)) {
						if (dataModel.isEditing()) {
							dataModel.stopEditing();
						}
					}

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// Clear everything so the start panel is the only content.
					contentPanel.removeAll();

					showStartPanel();
					pendingPath = null;
					lastPath = null;

					// Back to the idle state. AddItems, Delete, Save, Help and the close button
					// all branch on these flags.
					ready = true;
					currentItemId = "";
					active = true;
					action = "";
					busy = true;
					suppressed = false;
					itemType = 999;

					// Put back the viewport border that the detail view clears.
					contentScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));

					editMode = false;
					forceSave = false;
					detailItems = null;
					detailItems2 = null;
					contentPanel2.repaint();
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(true);
					finishButton.setVisible(false);
					addItemsButton.setVisible(true);
					addItemsButton.setLocation(630, 3);
					typeCombo.setSelectedIndex(0);

					if (itemType != 999) {
						dataModel.setSelectionPath(null);
					}
					backButton.setVisible(false);
					changed = false;
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					summaryLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					paymentCombo.setVisible(false);
					saveButton.setVisible(true);
					footerPanel.repaint();
					repaint();
					charityCombo.requestFocusInWindow();
				}
				
				DPro.contentPanel.repaint();
				footerPanel.repaint();
				repaint();
			} 
		} else if (changed){
				double period = 0;
				if (pendingNode == false){
					period = 0 + computeDetailHeight();
				}


				if (this.detailMode) {
					setCursor(Cursor.getPredefinedCursor(0));
					contentPanel.remove(contentPanel2);

					contentScroll.getViewport().removeAll();
					
					if(propertyPanel == null){
						contentScroll.getViewport().add(createDetailPanel( 0 + period));
					} else{
						contentScroll.getViewport().add(propertyPanel);
						editMode = true;
					}

					contentPanel.add(contentScroll);
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(false);
					finishButton.setVisible(false);
					backButton.setVisible(false);
					addItemsButton.setVisible(false);
					addItemsButton.setLocation(630, 3);
					if(dataModel != null){
						dataModel.setSelectionPath(null);
					}
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					summaryLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					paymentCombo.setVisible(false);
					saveButton.setVisible(false);		
					repaint();
				} else {
					setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
					if ((ready == false) && (pendingNode == true)){
						removeItem("NonCash", currentItemId);
					}
					// findPendingItem must run first, since it is what fills pendingNoncashId.
					if(findPendingItem() == true){
						if(ready == true){
							instance.removeItem("NonCash", pendingNoncashId);
						}
					}
					if (dirtyFlag == false) {
						commitEdits();
						reloadItems(DPro.document.root);
					}
					artItems2 = null;
					tempItems = null;
					items = null;
					artItems = null;
					donationMap = null;
					donationDetails = null;
					propertyPanel = null;
					rootPanel = null;
					if (defaultRadio != null) {
						defaultRadio.setSelected(true);
						noteField.setText("");
					}
					contentScroll.getViewport().removeAll();
					contentPanel.remove(contentScroll);
					contentPanel.remove(contentPanel2);
					pendingNode = false;
					detailMode = false;
					if (cardPanel != null) {
						if (bulkScroll != null) {
							cardPanel.remove(bulkScroll);
						}
						contentPanel2.remove(cardPanel);
					}

					defaultSpacing = 10;

					if ((dataModel != null) && (this.itemType != 999)) {
						if (dataModel.isEditing()) {
							dataModel.stopEditing();
						}
					}

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					contentPanel.removeAll();

					showStartPanel();
					pendingPath = null;
					lastPath = null;

					ready = true;
					currentItemId = "";
					action = "";
					active = true;
					busy = true;
					suppressed = false;
					itemType = 999;
					
					editMode = false;
					forceSave = false;
					changed = false;
					detailItems = null;
					detailItems2 = null;
					if(dataModel != null){
						dataModel.setSelectionPath(null);
					}
					contentPanel2.repaint();
					reviewButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(true);
					finishButton.setVisible(false);
					addItemsButton.setVisible(true);
					addItemsButton.setLocation(630, 3);
					typeCombo.setSelectedIndex(0);

					
					
					backButton.setVisible(false);
					contentScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));
					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					summaryLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					paymentCombo.setVisible(false);
					saveButton.setVisible(true);
					footerPanel.repaint();
					repaint();
					charityCombo.requestFocusInWindow();
					DPro.contentPanel.repaint();
					footerPanel.repaint();
					repaint();
				}
		} 
	}

		// ACTION FOR DELETE
		if (e.getSource() == deleteButton) {
			action = "Delete";
			// With a donation open, Delete removes it from the document after confirmation. In the
			// idle state it only clears the form.
			if (!active) {
				JButton source = (JButton) e.getSource();
				ConfirmDialog2 dialog = new ConfirmDialog2(DPro.instance,true,
						"Error Message", "<html><body>Are you sure you want to delete the current donation?<br>If mileages were added to the donation, <br>the associated mileage deduction entry from <br>the Expenses & Mileage tab would also <br>be deleted.</body></html>",
						2);
				String result = dialog.getResult();

				// The answer is matched without regard to case.
				if (result.equalsIgnoreCase("YES")) {
					busy = true;

					// Prefer the current item id. The pending id is used only when the donation
					// was changed and no current id is set.
					if ((currentItemId != null) && !currentItemId.equals("")) {
						removeItem("NonCash", currentItemId);
					} else if (changed) {
						findPendingItem();

						if ((pendingNoncashId != null) && !pendingNoncashId.equals("")) {
							removeItem("NonCash", pendingNoncashId);
							changed = false;
						}
					}

					// Reload after removal so the lists no longer show the deleted donation.
					reloadItems(DPro.document.root);
					artItems2 = null;
					tempItems = null;
					items = null;
					artItems = null;
					contentScroll.getViewport().removeAll();
					contentPanel.remove(contentScroll);
					contentPanel.remove(contentPanel2);
					pendingNode = false;
					detailMode = false;

					if (cardPanel != null) {
						if (bulkScroll != null) {
							cardPanel.remove(bulkScroll);
						}
						contentPanel2.remove(cardPanel);
					}

					defaultSpacing = 10;

					if ((dataModel != null) && (itemType != 999)) {
						if (dataModel.isEditing()) {
							dataModel.stopEditing();
						}
					}

					// Unlike Finished, Delete shows the empty-state label and does not call
					// showStartPanel or removeAll.
					contentPanel.add(emptyStateLabel());
					active = true;
					ready = true;
					itemType = 999;
					editMode = false;
					forceSave = false;
					suppressed = false;
					detailItems = null;
					detailItems2 = null;
					lastPath = null;
					pendingPath = null;
					contentPanel2.repaint();
					reviewButton.setVisible(false);
					backButton.setVisible(false);
					printButton.setVisible(false);
					deleteButton.setVisible(true);
					finishButton.setVisible(false);
					addItemsButton.setVisible(true);
					addItemsButton.setLocation(630, 3);
					typeCombo.setSelectedIndex(0);

					descriptionLabel.setVisible(false);
					valueLabel.setVisible(false);
					summaryLabel.setVisible(false);
					descriptionField.setVisible(false);
					valueField.setVisible(false);
					paymentCombo.setVisible(false);
					saveButton.setVisible(true);
					footerPanel.repaint();
					charityCombo.requestFocusInWindow();
				} else {
					// On "no", focus returns to the text field that last had it.
					if ((lastFocusEvent != null) && (lastFocusEvent.getSource() instanceof JTextField)) {
						JTextField tempField = (JTextField) lastFocusEvent.getSource();
						tempField.requestFocus();
					}
				}
			} else {
				// A form still holding every placeholder counts as empty and is cleared without
				// asking.
				if ((charityCombo.getSelectedIndex() == 0) && dateField.getText().equals("mm/dd/yyyy")
					&& descriptionField.getText().equals("[Enter Description]")
					&& valueField.getText().equals("$0.00")) {
					clearForm();
					contentPanel.repaint();
					charityCombo.requestFocusInWindow();
				} else {
					ConfirmDialog2 dialog2 = new ConfirmDialog2(DPro.instance,true,"Error Message", "<html><body>Are you sure you want to delete <br>the selected record?</body></html>",
						2);
					String retVal = dialog2.getResult();

					if (retVal.equals("Yes")) {
						clearForm();
						contentPanel.repaint();
					}
				}
			}
		}

		// ACTION FOR SAVE BUTTON PRESS
		if (e.getSource() == saveButton) {
			action = "Save";
			// The three branches reset the form the same way, and together they cover every flag
			// combination. Only the unchanged, not-active case needs validation, and a failed
			// validation leaves the form as it is.
			if (!changed && !active) {
				if ( !validateForm(true)) {
				} else {
					ready = true;
					active = true;
					changed = false;
					contentPanel2.setVisible(true);
					busy = false;
					typeCombo.setSelectedIndex(0);
					dateField.setText("mm/dd/yyyy");
					descriptionField.setText("[Enter Description]");
					paymentCombo.setSelectedIndex(1);
					charityCombo.setSelectedIndex(0);
					addressField.setText("[City & State or Web Address]");
					unitLabel.setText("$0.00");
					extraField.setText("");
					valueField.setText("$0.00");
					deleteButton.setEnabled(false);
					footerPanel.repaint();
					repaint();
					ready = true;
					charityCombo.requestFocusInWindow();
				}
			} else if(changed){
				ready = true;
				active = true;
				changed = false;
				contentPanel2.setVisible(true);
				busy = false;
				typeCombo.setSelectedIndex(0);
				dateField.setText("mm/dd/yyyy");
				descriptionField.setText("[Enter Description]");
				paymentCombo.setSelectedIndex(1);
				charityCombo.setSelectedIndex(0);
				addressField.setText("[City & State or Web Address]");
				unitLabel.setText("$0.00");
				extraField.setText("");
				valueField.setText("$0.00");
				deleteButton.setEnabled(false);
				footerPanel.repaint();
				repaint();
				ready = true;
				charityCombo.requestFocusInWindow();
			} else if(active){
				ready = true;
				active = true;
				changed = false;
				contentPanel2.setVisible(true);
				busy = false;
				typeCombo.setSelectedIndex(0);
				dateField.setText("mm/dd/yyyy");
				descriptionField.setText("[Enter Description]");
				paymentCombo.setSelectedIndex(1);
				charityCombo.setSelectedIndex(0);
				addressField.setText("[City & State or Web Address]");
				unitLabel.setText("$0.00");
				extraField.setText("");
				valueField.setText("$0.00");
				deleteButton.setEnabled(false);
				footerPanel.repaint();
				repaint();
				ready = true;
				charityCombo.requestFocusInWindow();
			}
			// refreshForm runs whether or not validation passed.
			refreshForm();
		}

		// ACTION FOR REVIEW PRESS
		if (e.getSource() == reviewButton) {
			action = "ReviewItems";
			if (!changed) {
				if (validateForm(true) == true) {
					setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
					active = false;
					reviewButton.setVisible(false);
					printButton.setVisible(true);
					deleteButton.setVisible(true);
					finishButton.setVisible(true);
					backButton.setVisible(false);
					addItemsButton.setVisible(true);
					printButton.setLocation(390, 3);
					deleteButton.setLocation(505, 3);
					finishButton.setLocation(630, 3);
					addItemsButton.setLocation(275, 3);
					editorPanel.setVisible(false);
					contentPanel2.setLocation(27, 76);

					// Take the bulk entry card down before the review list goes into the same
					// form.
					if (cardPanel != null) {
						contentPanel2.remove(cardPanel);
						contentPanel2.remove(bulkScroll);
						repaint();
					}

					// A new scroll pane each time. AddItems removes the previous one.
					itemsScroll = new JScrollPane(createReviewPane(""));
					itemsScroll.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
					// Start the review list at the top.
					itemsScroll.getVerticalScrollBar().setValue( itemsScroll.getVerticalScrollBar().getMinimum());
					itemsScroll.setBorder(null);
					itemsScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));
					// The list goes 120 px down, under the 30 px header at y 90. Its height is
					// contentPanel height minus 250, so 350 for a 600 px panel.
					itemsScroll.setBounds(0, 120, contentPanel2.getWidth(), contentPanel.getHeight() -250);
					contentPanel2.add(itemsScroll);

					footerPanel.setLocation(5, (int)(contentPanel2.getHeight() - 30));
					footerPanel.setBackground(UiResources.background);

					// Header columns depend on the item type. Types 0 and 3 share one layout, and
					// 2 and 999 share another. Any other type keeps the previous header.
					switch (itemType) {
						case 0:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");

							break;

						case 1:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Publicly Traded</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");

							break;

						case 2:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");
							break;

						case 3:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");
							break;

						case 999:
							columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></b></font></tr></table></body></html>");
							break;
					}

					// With an unlisted type and no earlier header, an empty label stands in so the
					// setBounds below has a target.
					if (columnHeader == null) {
						columnHeader = new JLabel("");
					}
					columnHeader.setBounds(10, 90, contentPanel.getWidth() - 45, 30);
					columnHeader.setFont(new Font("Arial", Font.BOLD, 12));
					columnHeader.setBackground(UiResources.background);
					contentPanel2.add(columnHeader);
					saveButton.setVisible(false);
					charityCombo.requestFocusInWindow();
					setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
				} 
			} else if(changed){
				setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
				active = false;
				reviewButton.setVisible(false);
				printButton.setVisible(true);
				deleteButton.setVisible(true);
				finishButton.setVisible(true);
				backButton.setVisible(false);
				addItemsButton.setVisible(true);
				printButton.setLocation(390, 3);
				deleteButton.setLocation(505, 3);
				finishButton.setLocation(630, 3);
				addItemsButton.setLocation(275, 3);
				editorPanel.setVisible(false);
				contentPanel2.setLocation(27, 76);

				if (cardPanel != null) {
					contentPanel2.remove(cardPanel);
					contentPanel2.remove(bulkScroll);
					repaint();
				}

				itemsScroll = new JScrollPane(createReviewPane(""));
				itemsScroll.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				itemsScroll.getVerticalScrollBar().setValue(itemsScroll.getVerticalScrollBar().getMinimum());
				itemsScroll.setBorder(null);
				itemsScroll.setViewportBorder(new LineBorder(new Color(102, 102, 102), 1));
				// In the changed path the list is inset 5 px and made 5 px narrower.
				itemsScroll.setBounds(5, 120, contentPanel2.getWidth() - 5, contentPanel.getHeight() -250);
				contentPanel2.add(itemsScroll);

				footerPanel.setLocation(5, (int)(contentPanel2.getHeight() - 30));
				footerPanel.setBackground(UiResources.background);

				switch (itemType) {
				case 0:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");
					break;

				case 1:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Publicly Traded</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");
					break;

				case 2:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></font></tr></table></body></html>");
					break;

				case 3:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='220' valign='top'><font face='ArialBlack' size='4'><b>Item</b></font></td><td width='160' valign='top'><font face='ArialBlack' size='4'><b>Quality</b></font></td><td width='160' align='right' valign='top'><font face='ArialBlack' size='4'><b>Quantity</b></font></td><td width='150' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></tr></table></body></html>");
					break;

				case 999:
					columnHeader = new JLabel("<html><body><table width='720'><tr><td width='270' valign='top'><font face='ArialBlack' size='4'><b>Description</b></font></td><td width='210' valign='top'><font face='ArialBlack' size='4'><b>Valuation Method</b></font></td><td width='240' align='right' valign='top'><font face='ArialBlack' size='4'><b>Total Value</b></font></td></b></font></tr></table></body></html>");
					break;
				}
				if(columnHeader == null){
					columnHeader = new JLabel("");
				}
				columnHeader.setBounds(10, 90, contentPanel.getWidth() - 45, 30);
				columnHeader.setFont(new Font("Arial", Font.BOLD, 12));
				columnHeader.setBackground(UiResources.background);
				contentPanel2.add(columnHeader);
				saveButton.setVisible(false);
				charityCombo.requestFocusInWindow();
				setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
			}
		}

		// ACTION FOR PRINT PRESS
		if (e.getSource() == printButton) {
			// Printing is skipped while ComboOwner.locked is set, but the cursor is reset either
			// way.
			if (ComboOwner.locked == false) {
				action = "PrintDonation";
				if (!changed) {
					if (validateForm(true) == true) {
						printDonation(itemType);
						active = false;
					} 
				} else if(changed){
					printDonation(itemType);
					active = false;
				}	
				charityCombo.requestFocusInWindow();
			}
			setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		}

		// ACTION FOR CLOSE BUTTON PRESS
		if (e.getSource() == closeButton) {
			action = "Save";
			boolean isValid = false;

			// An open donation is validated before closing: details in editMode, otherwise the
			// form. In the idle state the close counts as valid.
			if (active == false) {
				if (editMode == true) {
					isValid = instance.validateDetails(true);
				} else {
					isValid = instance.validateForm(true);

					// forceSave marks the entry as a pending node.
					if (forceSave == true) {
						pendingNode = true;
					}
				}
				DPro.contentPanel.repaint();

			} else {
				isValid = true;
			}

			// The dialog is shown only when validation passed and the document has unsaved
			// changes.
			if ((isValid == true) && (DPro.document.isModified() == true)) {
				HelpDialog2 dialog2 = new HelpDialog2(DPro.instance, false);
			}
			// Returning here skips the shared repaint at the end.
			return;
		}
		
		// ACTION FOR CHARITY PRESS
		if (e.getSource() == charityCombo) {
			
			JComboBox selectedCombo = (JComboBox) e.getSource();
			
			// A real charity name fills the address and extra fields from the stored charity rows.
			// "[Enter New]" or a blank choice makes the combo and both fields editable for a new
			// charity.
			if ((charityCombo.isEditable() == false)
				&& !selectedCombo.getSelectedItem().equals("[Enter New]")
				&& !((String) charityCombo.getSelectedItem()).trim().equals("")) {
				if ((charityCombo.getSelectedIndex() != -1) && (addressField != null)) {
					Vector rollupItems = CharityManager.getCharities(DPro.document.root);

					if (rollupItems != null) {
						// Each row holds name, address and extra text in positions 0 to 2. The
						// loop does not stop on a match, so the last matching row wins.
						for (int i = 0; i < rollupItems.size(); i++) {
							if (rollupItems.get(i) != null) {
								Vector tempVector = (Vector) rollupItems.get(i);

								if (((String) tempVector.get(0)).equals((String) charityCombo.getSelectedItem())) {
									addressField.setText((String) tempVector.get(1));
									extraField.setText((String) tempVector.get(2));
								}
							}
						}
					}
					extraField.setEditable(false);
				}
			} else {
				selectedCombo.setEditable(true);
				selectedCombo.getEditor().selectAll();
				selectedCombo.getEditor().getEditorComponent().addKeyListener( new CharityKeyListener(this));
				addressField.setEditable(true);
				extraField.setEditable(true);
			}	
		}
		
		// ACTION FOR HELP PRESS
		if (e.getSource() == helpButton) {
			// Later assignments override earlier ones. editMode and forceSave win over
			// ReviewItems, which wins over the item-type choice.
			String helpPath = "";
			
			if (active == true) {

				helpPath = "file://" + DProUtility.createHelpRedirectFile("recording_noncash_donations.htm");
			} else {
				if (itemType == 999) {

					helpPath = "file://"+ DProUtility.createHelpRedirectFile("entering_a_bulk_donation.htm");
				} else {
					helpPath = "file://"+ DProUtility.createHelpRedirectFile("recording_noncash_donations.htm");
				}

				if (action.equals("ReviewItems")) {
					helpPath ="file://"+ DProUtility.createHelpRedirectFile("recording_noncash_donations.htm");
				}

				if (editMode == true) {
					helpPath = "file://"+ DProUtility.createHelpRedirectFile("entering_details_for_noncash.htm");
				}

				if (forceSave == true) {
					helpPath = "file://"+ DProUtility.createHelpRedirectFile("entering_details_for_noncash.htm");
				}
			}
			String OSName = System.getProperty("os.name");

			// On macOS, spaces in the file URL are written as %20.
			if (OSName.toLowerCase().lastIndexOf("mac") != -1) {
				helpPath = helpPath.replaceAll(" ", "%20");
			}
			BrowserLauncher.openURL(helpPath);
		}

		if (footerPanel != null) {
			footerPanel.repaint();
		}

		DPro.contentPanel.repaint();
	}


	private JLabel summaryLabel;

	
	private JLabel descriptionLabel;

	
	private JLabel valueLabel;

	
	private JLabel unitLabel;

	
	private JLabel progressLabel;

	
	public static JComboBox charityCombo; //Generic drop-down component for the form.

	private JComboBox typeCombo;

	private JComboBox paymentCombo;

	private static JTextField dateField; //Generic input field for the form.

	private JTextField addressField; //Generic text input field.

	private JTextField extraField; //Generic text input field.

	protected JTextField valueField; //Generic text input field.

	private JTextField descriptionField; //Generic text input field.

	private JButton printButton;

	private JButton deleteButton;

	private JButton finishButton;

	private JButton addItemsButton;

	private JButton reviewButton;

	public static JPanel contentPanel2; //Panel to house the form components.

	public static JScrollPane bulkScroll; //The scroll pane for scrolling fields on bulk entry.

	private JButton saveButton;

	private static JPanel editorContainer;

	private JPanel editorPanel;

	public static JPanel footerPanel; //Panel to house the footer of the form.

	public static JScrollPane itemsScroll; //The scroll pane for review items.

	private Document xmlDocument;

	private Vector heightVector;

	private Vector iconHeights;

	private Vector iconWidths;

	/**
	 * 52 during item entry, 10 after Finished or Delete.
	 */
	public static int defaultSpacing = 10;

	private static int itemIndex = 0;

	private int editIndex = 0;

	private static String currentItemId;

	private JLabel minimumLabel;

	private JTextField noteField;

	private JRadioButton defaultRadio;

	private static JRadioButton cursorRadio;

	private JPanel propertyPanel;

	private JPanel rootPanel;

	public static JPanel mainPanel;

	public static JPanel cardPanel;

	private JPanel indexPanel;

	private JPanel itemPanel;

	private JPanel sourcePanel;

	private JPanel textPanel;

	public DonationTree dataModel;

	private TreePath lastPath;

	private TreePath pendingPath;

	private DefaultMutableTreeNode rootNode;

	/**
	 * One of "AddItems", "Finished", "Delete", "Save", "ReviewItems" or "PrintDonation". It is
	 * empty after Finished. The help button reads it.
	 */
	public static String action = ""; //A reference to which button the user clicked at the edit form

	public static String pendingNoncashId = ""; //The id for soon to be deleted/and or replaced item.

	protected Vector items;

	protected Vector artItems; 

	protected Vector artItems2;

	protected Vector tempItems;

	private Vector detailItems;

	private Vector detailItems2;

	private LinkedHashMap donationDetails;

	protected LinkedHashMap donationMap; 

	private JTextField[] nameFields;

	private JTextField[] addressFields;

	private JTextField[] milesFields;

	private JButton[] calendarButtons;

	private JButton[] calendarIcons;

	private JButton[] clearButtons;

	private JButton[] addButtons;

	private JButton[] removeButtons;

	private JButton backButton;

	/**
	 * 0 to 3 select a header layout in review. 999 is the reset value, and the help button treats
	 * it as bulk entry.
	 */
	public static int itemType = 999; //Integer reference to the current type of noncash item.

	private static boolean pendingNode = false;

	private static boolean dirtyFlag = false;

	public static boolean busy = false;

	private static boolean suppressed = false;

	/**
	 * True when no donation is open. Delete, Save, Help and the close button branch on it.
	 */
	public static boolean active = true;

	private boolean bulkEditing = false;

	static boolean saved = false;

	public static boolean ready = true;

	private boolean detailMode = false;

	public boolean changed = false;

	public static boolean editMode = false;

	public static boolean forceSave = false;
	private HTMLDocument htmlDocument;

	
	private JLabel columnHeader;

	/**
	 * While false, actionPerformed ignores every event.
	 */
	public static boolean enabled = true;
}
