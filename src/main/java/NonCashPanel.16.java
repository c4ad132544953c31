import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class NonCashPanel extends JPanel implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener {

	/**
	 * This logger is named after DProUtility, so messages from this class are logged under that
	 * name.
	 */
	static Logger logger = Logger.getLogger(DProUtility.class.getName());

    private JFrame parentFrame;
    
    public static JScrollPane mainScroll;
    private JPanel detailPanel;
    public static JPanel contentPanel;
    private JLabel titleLabel;

    public static NonCashPanel instance;

    /**
     * Static, so it is shared by all instances. It holds the latest focus-gained event from any
     * text field and is read by saveIfValid.
     */
    static FocusEvent lastFocusEvent;

    private JLabel nameLabel;
    private JLabel costBasisLabel;
    private JLabel donationLabel;
    private JLabel descLabel;
    private JLabel milesLabel;	
    private JLabel acquireDateLabel;
    private JLabel statusLabel;
    private JLabel noteLabel;	
    private JLabel totalLabel;
	
	public static JComboBox charityCombo;
    private JComboBox categoryCombo;	
	
    private static JTextField contributionDateField;
    protected JTextField valueField;

    private JTextField nameField;

    private JButton browseButton;
    private JButton addButton;
    private JButton removeButton;
    private JButton editButton;
    private JButton clearButton;
	
	public static JPanel contentPanel2;
	public static JScrollPane bulkScroll;

    private JButton saveButton;
	public static JPanel footerPanel;
	public static JScrollPane itemsScroll;
	
    private Document document;
    private Vector rowData;

    public static int defaultSpacing = 10;
    private int inputCount = 0;   
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy"); 
	public Date selectedDate;
	/**
	 * These initializers read DPro.instance each time a NonCashPanel is constructed.
	 */
	private DatePickerDialog calendarDialog = new DatePickerDialog(DPro.instance, "Select Date", 1) ;
	private DatePickerDialog calendarView = new DatePickerDialog(DPro.instance, "Select Date");
    private JLabel infoLabel;
	private JLabel messageLabel;

    private ImageIcon calendarIcon;
    private ImageIcon calendarIconRollover;
    private ImageIcon calendarIconPressed;

    private JTextField dateField;
    private static JRadioButton acquireDateCheck;

    private JPanel mainContainer;

    private JPanel rootPanel;

    public static JPanel mainPanel;
    public static JPanel cardPanel;
	
	private JPanel sourcePanel;

    public DonationTree dataModel;
    private TreePath selectedPath;
    public TreeCellRenderer cellRenderer;
    private int currentIndex;

    private int lastIndex;
	private static String lastDate = "";

    public static String action = "";    

    protected Vector selectionList;
    protected Vector itemList;
    protected Vector artItems;
    protected LinkedHashMap donationMap;

    private JTextField[] addressFields;
    private JTextField[] nameFields;
    private JTextField[] acquireDateFields;
    private JTextField[] donationFields;
    private JTextField[] costBasisFields;
    private JTextField[] descFields;
    private JTextField[] dateFields;
    private JTextField[] milesFields;
    private JComboBox[] paymentCombos;
    private JComboBox[] statusCombos;
    private JComboBox[] categoryCombos;
    private JComboBox[] typeCombos;
    private JButton[] buttons;

    private JButton okButton;

    /**
     * 999 is the value that validateField tests before applying the required-amount checks to the
     * donation field.
     */
    public static int itemType = 999;  
    private static boolean saveRequested = false;
    public static boolean busy = false;
    public boolean dirty = false;
	private static boolean amountFormatted = false;
	public static boolean active = true;
	private boolean validated = false;
	public static boolean ready = true;
	private boolean overLimit = false;

	public boolean changed = false;

	public static boolean editMode = false;
	public static boolean forceSave = false;

	private JLabel warningLabel;	
	public static boolean firstLoad = true;

    public final static boolean saveIfValid() {

		Vector errors = new Vector();
		// Re-checks the field that last had focus, because Save can be pressed before that field's
		// focus-lost verification has run. A failure returns false before action is changed, so
		// action keeps its previous value.
		if(NonCashPanel.lastFocusEvent !=null) {
			if(((JComponent)NonCashPanel.lastFocusEvent.getSource()).getInputVerifier()!=null) {
				if(!NonCashPanel.validateField((JComponent)NonCashPanel.lastFocusEvent.getSource(), errors, DPro.instance)) {
				    return false;
				}
			}
	
		}

		// Record last action for other verifiers to use
		NonCashPanel.action = "Save";
		boolean isValid = false;
		
		int recordCount = 0;
			
		// Only an inactive panel saves anything; when active is true, nothing is added or updated
		// and the call still reports success.
		if(!NonCashPanel.active) {
			if(NonCashPanel.editMode) {
				isValid = NonCashPanel.instance.updateSelectedItem(true);
			} else {
				isValid = NonCashPanel.instance.addNewItem(true);   		
				// saveRequested is set whenever forceSave is on in the add path, even if
				// addNewItem returned false.
				if(NonCashPanel.forceSave) {
					NonCashPanel.saveRequested = true;
				}	
			}
		
			DPro.contentPanel.repaint();
		} else {
			isValid = true;
	
		}

		if(isValid) {
			HelpDialog2 bulkHelp;

			if(DPro.session.isHelpEnabled()) {
				bulkHelp = new HelpDialog2(DPro.instance, false);
			}
			
		}

		return isValid;

    }

    /**
     * Validates one field, chosen by its component name, and shows an error dialog on failure.
     * Every JTextField passed here must have a name set, since getName() is compared without a
     * null check. Only the first navigation tab is checked, and nothing is checked while a delete
     * is in progress.
     */
    public final static boolean validateField(JComponent jcomp, Vector errorList, DPro consolePanel) {

		if(NavigationTabPanel.currentTab != 0 ) {  // Only the first tab is validated here
			return true;
		}

	    if(NonCashPanel.action.equals("Delete")) {
		    return true;
	    }

        if (jcomp instanceof JTextField) {
            JTextField curTextField = (JTextField) jcomp;

			if(curTextField.getName().equals("donation")) {
				String text = curTextField.getText().trim();

				// Text made only of commas or only of dollar signs is swapped for a non-numeric
				// marker, so it fails the numeric check below instead of being stripped to empty
				// and passing as blank. For example "$$" becomes the marker, not "".
				if(text.length() > 0 && ((text.replaceAll("\\,", "").length() == 0) || text.replaceAll("\\$", "").length() == 0 )) {
					text = "WrongAmountInput";
				}
				text = text.replaceAll("\\$", "");
				text = text.replaceAll(",", "");

				// While not ready and itemType is 999, an empty or zero value is an error, except
				// during a "donationType" action.
				if(!NonCashPanel.ready && NonCashPanel.itemType == 999) {
					if((text.length() == 0)) {
						if(NonCashPanel.action.equals("donationType")) {
							return true;
						} else {
							if(NonCashPanel.itemType == 999) {
								new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 1);
								return false;
							}
						}
					}

					if(!DProUtility.isNumeric(text)) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2); 
						return false;
					}

					if((Double.parseDouble(text) == 0d)) {
						if(NonCashPanel.action.equals("donationType")) {
							return true;
						} else {
							if(NonCashPanel.itemType == 999) {
								new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 1);
							} else {
								new MessageDialog(consolePanel, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
							}
	
							return false;
						}
					}
				}

				if(text.length() > 0) {
					if(!DProUtility.isNumeric(text)) // Check for existence of other than amount chars
		    		{
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
						return false;
		    		} else {  // Check number of . if more than 1, donot accept
						// Rejects more than one decimal point, e.g. "1.2.3" fails on the second
						// '.'.
						int dCount = 0;

				        for(int i=0; i<text.length(); i++) {
	    			        if(text.charAt(i) == '.') {
								dCount++;
	    		        	    if(dCount > 1) {
									new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
									return false;
			    		        }
	                        }
	                    	
	                    }

						// A result of 6 from checkAmount is reported as more than the ten-million
						// limit.
						if(DateUtil.amountMagnitude(text) == 6) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
							return false;
						}
						// The field is rewritten in currency format, and amountFormatted records
						// that this happened.
						curTextField.setText(DProUtility.formatCurrency(text));
						NonCashPanel.amountFormatted = true;
					}
	    		}
			}
			
			// All five quantity variants share these rules: whole numbers only, greater than zero,
			// and a checkQuantity result of 6 is reported as above 999.
			if(curTextField.getName().equals("quantity") || curTextField.getName().equals("LNquantity") || curTextField.getName().equals("AWquantity") || curTextField.getName().equals("MWquantity") || curTextField.getName().equals("HWquantity") )	{
				String text = curTextField.getText().trim();
		    	if(text.length() > 0) {
	
					// Check for a decimal point and reject as non-integer
					if(text.indexOf(".") != -1) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
							curTextField.selectAll();
							curTextField.requestFocus();
							return false;
					} else {

						if(!DProUtility.isNumeric(text)) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
							curTextField.selectAll();
							curTextField.requestFocus();
							return false;
						}

                        if(Integer.parseInt(text) == 0) {
					    	new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter a value greater than zero.</body></html>", 1);
                        	curTextField.selectAll();
							curTextField.requestFocus();
	                        return false;
                        }
						
						if(DateUtil.amountMagnitude(text) == 6) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>The value you entered is too large.<br> The maximum value that you can enter is 999. <br>Please try again.</body></html>", 1);
							return false;
						}
						NonCashPanel.amountFormatted = true;
					}
				}
			}

			if(curTextField.getName().equals("costBasis"))	{
				String text = curTextField.getText().trim();
				// Same marker substitution as the donation field, so input made only of "$" or ","
				// fails as non-numeric.
				if(text.length() > 0 && ((text.replaceAll("\\,", "").length() == 0) || text.replaceAll("\\$", "").length() == 0 )) {
					text = "WrongCostBasisInput";
				}
				text = text.replaceAll("\\$", "");
				text = text.replaceAll(",", "");
				// While not ready, the dot and numeric checks run here and again below; either
				// pass can reject the value.
				if(!NonCashPanel.ready) {
	  		        if(text.length() > 0) {
						int dCount = 0;
				        for(int i=0; i<text.length(); i++) {
	    			        if(text.charAt(i) == '.') {
								if(++dCount > 1) {
							    	new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
	                        	    curTextField.selectAll();
									curTextField.requestFocusInWindow();
		                            return false;
								}
	                        } 	                    	
	                    }
						if(!DProUtility.isNumeric(text)) // Check for existence of other than amount chars
	    		    	{
								new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
								curTextField.selectAll();
								curTextField.requestFocus();
							return false;
		    		    } 
	    			}
	    		}
	        	if(text.length() > 0) {
					if(!DProUtility.isNumeric(text)) // Check for existence of other than amount chars
	    		    {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
							curTextField.selectAll();
	            			curTextField.requestFocus();
						return false;
		    		} else {  
						int dCount = 0; 
				        for(int i=0; i<text.length(); i++) {
	    			        if(text.charAt(i) == '.') {
								dCount++;
	    		        	    if(dCount > 1) {
						    		new MessageDialog(consolePanel, true, "Error Message", "<html><body>There are some incorrect characters in the <br>'Cost Basis' field.  <br>Use only numbers in this field.</body></html>", 2);
									return false;
			    		        }
	                        }
	                    	
	                    }

						if(DateUtil.amountMagnitude(text) == 6) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
		            		curTextField.selectAll();
							curTextField.requestFocus();
							return false;
						}

			        	// Cost basis is written back with the dollar sign removed, unlike the
			        	// donation field, which keeps it.
			        	curTextField.setText((DProUtility.formatCurrency(text)).replaceAll("\\$", "") );
			        }
	    		}
			}

			if(curTextField.getName().equals("desc"))	{
				String text = curTextField.getText().trim();
		        // Description is required only while not ready.
		        if(!NonCashPanel.ready) {
	    		    if(text.length() == 0) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
			    	    return false;
                    }
            	} 
			}

			if(curTextField.getName().equals("address")) {
			}

			if(curTextField.getName().equals("miles")) {
				String text = curTextField.getText().trim();
				// Text beginning with "[Round" is left unchecked and unchanged.
				if(!text.startsWith("[Round") && text.length() > 0) {
					int dCount = 0; 
				    for(int i=0; i<text.length(); i++) {
	    			   	if(text.charAt(i) == '.') {
							dCount++;
	    			   	    if(dCount > 1) {
					    		new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter miles in correct format.</body></html>", 1); 
								return false;
						    }
	        	        }
    	                	
	            	}

					if(!DProUtility.isNumeric(text))	{
						new MessageDialog(consolePanel, true, "Error Message", "<html><body><center>Please enter numeric value for miles.</center></body></html>", 1); 
						return false;
					}

					// A checkMiles result of 10 is reported as 10,000 miles or more.
					if(DateUtil.milesMagnitude(text) == 10) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>The number of miles you entered is too great.<br>Enter a number in the Miles field that <br>is less than 10,000.</body></html>", 2); 
							return false;
					}
						
					curTextField.setText(DProUtility.normalizeAmount(text));
				}
			}

			if(curTextField.getName().equals("date"))	{  
				String text = curTextField.getText().trim();
				// lastDate is recorded before validation, so it holds the raw text even when the
				// date is rejected.
				NonCashPanel.lastDate = text;
		
			    if(!NonCashPanel.ready) {
	    		    if(text.length() == 0) {
	    		    	new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1); 
						return false;
    	                }
            	}


				// The placeholder "mm/dd/yyyy" is treated as blank. validateTaxYearDate returns ""
				// for an unparseable date, "Invalid Date Range" for a date outside the tax years,
				// and otherwise the corrected date.
				if((text.length() > 0) && !text.equals("mm/dd/yyyy")) {
					String correctDate = DProUtility.validateTaxYearDate(text);

					if(correctDate.length() == 0)	{
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1); 
			            curTextField.selectAll();
						return false;
					}

					if(correctDate.equals("Invalid Date Range")) {
						new MessageDialog(consolePanel, true, "Error Message", "<html><body>The date you entered is invalid. Enter a valid date that falls in 2007 or 2008.</body></html>", 1); 
	                    curTextField.selectAll();
						return false;
		            }

					if(correctDate.length() != 0) {
			            curTextField.setText(correctDate);
						return true;
		            }
				}
			}


        	if(curTextField.getName().equals("acquireDate"))	{  
				String text = curTextField.getText().trim();

					// An empty acquisition date is accepted. A valid one must not be later than
					// the contribution date, and that date is read from the shared static field.
					if((text.length() > 0) && !text.equals("mm/dd/yyyy")) {
						String correctDate = DProUtility.validateDateNotAfter2008(text);

						if(correctDate.length() == 0)	{
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1); 
				            curTextField.selectAll();
							return false;
						}
			
						if(correctDate.equals("Invalid Date Range")) {
							new MessageDialog(consolePanel, true, "Error Message", "<html><body>The date you entered is invalid.  <br>Enter a valid date that falls in 1900 to 2008.</body></html>", 1); 
	                      	curTextField.selectAll();
							return false;
						}

						if(!DateUtil.isOnOrBefore(correctDate, DProUtility.validateTaxYearDate(NonCashPanel.contributionDateField.getText()))) {
					    	new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Acquisition date should be less than or <br>equal to contribution date.</body></html>", 1); 
                        	curTextField.selectAll();
	                        return false;
			            }
						
						curTextField.setText(correctDate);
						// A valid acquisition date also selects the acquisition-date radio button.
						NonCashPanel.acquireDateCheck.setSelected(true);
						return true;
				    }
				}

		}

        return true;
    }

    public final void focusGained(FocusEvent nceObject) {

        // Only text fields are recorded, so the JComponent cast in saveIfValid applies to the last
        // focused text field.
        if (nceObject.getSource() instanceof JTextField) {
            JTextField field = (JTextField) nceObject.getSource();
            field.selectAll();
			NonCashPanel.lastFocusEvent = nceObject;
		}
	}

    public final void focusLost(FocusEvent evt) {    	

        if (evt.getSource() instanceof JTextField) {

		    JTextField field = (JTextField) evt.getSource();

			// A compareAmount result of 6 against 500.01 sets overLimit, and any other result
			// clears it. An empty field leaves overLimit as it was.
			if(field.getName().equals("donation")) {
    	        if((field.getText().length() > 0)) {
					if(DateUtil.compareAmount(field.getText(), 500.01d) == 6) {
						overLimit = true;
					} else {
						overLimit = false;
					}
				}
			}

			if(field.getName().equals("date")) {
				NonCashPanel.lastDate = field.getText();
			}

	        if(field.getText().length() > 0) {
	    	    // Moves the caret to the start, so the beginning of long text is visible after
	    	    // leaving the field.
	    	    field.setCaretPosition(0);
	        }	    	

			// In itemType 0, leaving HWquantity scrolls the bulk view by 20 pixels, down toward
			// LNquantity or up toward AWquantity.
			if(NonCashPanel.itemType == 0 && field.getName().equals("HWquantity") && evt.getOppositeComponent() instanceof JTextField) {
				// Keep the neighbouring quantity row visible when tabbing between rows
				if(((JTextField)evt.getOppositeComponent()).getName().equals("LNquantity"))
				{
					bulkScroll.getViewport().setViewPosition(new Point(0, bulkScroll.getVerticalScrollBar().getValue() + 20));
				}
				if(((JTextField)evt.getOppositeComponent()).getName().equals("AWquantity")) {
					bulkScroll.getViewport().setViewPosition(new Point(0, bulkScroll.getVerticalScrollBar().getValue() - 20));
				}

				bulkScroll.validate();
			}

			// If focus passes to the root pane, it is sent back to the field it left.
			if(evt.getOppositeComponent() instanceof JRootPane) {
							((javax.swing.JTextField)evt.getSource()).requestFocus();
			}

        }

	}

	/**
	 * Static accessors give other classes access to private members. The setters return the value
	 * they assign.
	 */
	static final JLabel getTitleLabel(NonCashPanel paramaanother) {
		return paramaanother.titleLabel;
	}
	static final void invokeHighlightButton(NonCashPanel NonCashPanel, JButton button) {
		NonCashPanel.highlightButton(button);
	}

	static final JPanel getDetailPanel(NonCashPanel what) {
		return what.detailPanel;
	}
	static final void invokeUnhighlightButton(NonCashPanel NonCashPanel, JButton button) {
		NonCashPanel.unhighlightButton(button);
	}
	static final JLabel getNameLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.nameLabel;
	}
	static final JLabel getCostBasisLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.costBasisLabel;
	}
	static final JLabel getDonationLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.donationLabel;
	}
	static final JLabel getDescLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.descLabel;
	}
	static final JLabel getMilesLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.milesLabel;
	}
	static final JLabel getStatusLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.statusLabel;
	}
	static final JLabel getNoteLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.noteLabel;
	}
	static final JLabel getTotalLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.totalLabel;
	}
	static final JLabel getAcquireDateLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.acquireDateLabel;
	}
	static final ImageIcon getCalendarIconPressed(NonCashPanel what) {
		return what.calendarIconPressed;
	}
	static final JLabel getInfoLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.infoLabel;
	}
	static final ImageIcon getCalendarIcon(NonCashPanel NonCashPanel) {
		return NonCashPanel.calendarIcon;
	}
	static final ImageIcon getCalendarIconRollover(NonCashPanel NonCashPanel) {
		return NonCashPanel.calendarIconRollover;
	}
	static final JTextField getContributionDateField() {
		return contributionDateField;
	}
	static final DatePickerDialog getCalendarDialog(NonCashPanel NonCashPanel) {
		return NonCashPanel.calendarDialog;
	}
	static final JTextField getDateField(NonCashPanel NonCashPanel) {
		return NonCashPanel.dateField;
	}
	static final DatePickerDialog getCalendarView(NonCashPanel NonCashPanel) {
		return NonCashPanel.calendarView;
	}
	/**
	 * Returns mainContainer, not the static mainPanel.
	 */
	static final JPanel getMainPanel(NonCashPanel NonCashPanel) {
		return NonCashPanel.mainContainer;
	}

	static final boolean setValidated(NonCashPanel NonCashPanel, boolean bool) {
		return NonCashPanel.validated = bool;
	}

	static final JFrame getParentFrame(NonCashPanel NonCashPanel) {
		return NonCashPanel.parentFrame;
	}

	static final TreePath getSelectedPath(NonCashPanel NonCashPanel) {
		return NonCashPanel.selectedPath;
	}
	static final int setCurrentIndex(NonCashPanel NonCashPanel, int param) {
		return NonCashPanel.currentIndex = param;
	}
	static final int setLastIndex(NonCashPanel NonCashPanel, int param) {
		return NonCashPanel.lastIndex = param;
	}
	static final TreePath setSelectedPath(NonCashPanel NonCashPanel, TreePath param) {
		return NonCashPanel.selectedPath = param;
	}

	static final JTextField[] getDateFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.dateFields;
	}
	static final JTextField[] getMilesFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.milesFields;
	}
	static final JComboBox[] getTypeCombos(NonCashPanel NonCashPanel) {
		return NonCashPanel.typeCombos;
	}
	static final JTextField[] getCostBasisFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.costBasisFields;
	}
	static final JTextField[] getDonationFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.donationFields;
	}
	static final JTextField[] getDescFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.descFields;
	}
	static final JComboBox[] getCategoryCombos(NonCashPanel NonCashPanel) {
		return NonCashPanel.categoryCombos;
	}
	static final JTextField[] getNameFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.nameFields;
	}
	static final JTextField[] getAddressFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.addressFields;
	}
	static final JTextField[] getAcquireDateFields(NonCashPanel NonCashPanel) {
		return NonCashPanel.acquireDateFields;
	}
	static final JComboBox[] getPaymentCombos(NonCashPanel NonCashPanel) {
		return NonCashPanel.paymentCombos;
	}
	static final JComboBox[] getStatusCombos(NonCashPanel NonCashPanel) {
		return NonCashPanel.statusCombos;
	}

	static final JLabel getMessageLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.messageLabel;
	}
	static final JButton getClearButton(NonCashPanel NonCashPanel) {
		return NonCashPanel.clearButton;
	}

	static final JButton getBrowseButton(NonCashPanel NonCashPanel) {
		return NonCashPanel.browseButton;
	}
	static final JButton getAddButton(NonCashPanel NonCashPanel) {
		return NonCashPanel.addButton;
	}
	static final JButton getRemoveButton(NonCashPanel NonCashPanel) {
		return NonCashPanel.removeButton;
	}
	static final JButton getEditButton(NonCashPanel NonCashPanel) {
		return NonCashPanel.editButton;
	}
	static final JButton getSaveButton(NonCashPanel NonCashPanel) {
		return NonCashPanel.saveButton;
	}

	static final JButton getOkButton(NonCashPanel NonCashPanel) {
		return NonCashPanel.okButton;
	}
	static final JTextField getNameField(NonCashPanel NonCashPanel) {
		return NonCashPanel.nameField;
	}
	static final JComboBox getCategoryCombo(NonCashPanel NonCashPanel) {
		return NonCashPanel.categoryCombo;
	}

	static final JLabel getWarningLabel(NonCashPanel NonCashPanel) {
		return NonCashPanel.warningLabel;
	}

	static final boolean setSaveRequested(boolean b)
	{
		return NonCashPanel.saveRequested = b;
	}
	static final boolean invokeUpdateSelectedItem(NonCashPanel NonCashPanel, boolean paramNodeList) {
		return NonCashPanel.updateSelectedItem(paramNodeList);
	}
	static final JPanel getRootPanel(NonCashPanel NonCashPanel) {
		return NonCashPanel.rootPanel;
	}
	static final JPanel setRootPanel(NonCashPanel NonCashPanel, JPanel panel) {
		return NonCashPanel.rootPanel = panel;
	}
	static final void invokeSelectItemType(NonCashPanel NonCashPanel, String paramString) {
		NonCashPanel.selectItemType(paramString);
	}

}
