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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public class NonCashPanel extends JPanel implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener
{
	static Logger logger = Logger.getLogger(DProUtility.class.getName());

	public static JScrollPane contentScroll;
	public static NonCashPanel instance;
	static FocusEvent lastFocusEvent;

	private JLabel titleLabel;
	private JLabel donationLabel;
	private JLabel statusLabel;

	public static JComboBox charityCombo;
	private JComboBox typeCombo;

	private static JTextField dateField;
	private JTextField addressField;
	private JTextField milesField;
	protected JTextField valueField;
	private JTextField descField;

	public static JScrollPane bulkScroll;
	public static JScrollPane itemsScroll;
	private Vector entries;
	private static int entryIndex = 0;

	private int inputState = 0;
	
	private static String nonCashKey;

	private int entryCount = 0;

	private JPanel summaryPanel;
	private JPanel detailPanel;
	public static JPanel mainPanel;
	private JPanel buttonPanel;
	private JPanel sourcePanel;
	private JPanel entryPanel;
	public DonationTree dataModel;
	private TreePath selectedPath;
	private TreePath pendingPath;
	private String choice = "";
	public static String action = "";

	public static String nonCashValue = "";

	protected Vector cashEntries;

	protected Vector artItems;

	protected Vector artItems2;

	protected Vector pendingEntries;
	private Vector entryTypes;
	private Vector entryDates;
	private LinkedHashMap itemMap;
	protected LinkedHashMap donationMap;

	private JTextField [] artQuantityFields;
	private JTextField[] artDescFields;
	private JTextField[] artValueFields;

	private JTextField[] quantityFields;
	private JTextField[] nonCashDescFields;
	private JTextField[] nonCashValueFields;
	private JTextField[] descFields;
	private JTextField[] valueFields;

	private JComboBox[] typeCombos;
	private JTextField[] dateFields;
	private JButton [] calendarButtons;
	private JButton[] clearButtons;

	public static int itemType = 999;

	private static boolean forceSave = false;

	private static boolean validated = false;

	private static boolean skipped = false;

	public static boolean active = true;

	public static boolean ready = true;

	public boolean changed = false;



	/**
	 * Checks the current entry and, when it passes with required false or action "Save", commits
	 * it. When required is false it returns false without a prompt or focus change in almost every
	 * branch. Value fields that pass are rewritten in formatted form.
	 */
	public final boolean validateEntry(boolean required)
	{
		// Cleared on entry so a pass from an earlier call never carries over.
		validated = false;
		
		// A name of 38 or more characters fails with the same prompt as an empty one. The
		// selection must be a non-null String, or the cast and length call throw.
		if(((String) charityCombo.getSelectedItem()).length() >= 38)
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);

				charityCombo.requestFocusInWindow();
			}
	
			return false;
		}

		if (charityCombo.getSelectedItem().equals("[Enter New]"))
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);

				charityCombo.requestFocusInWindow();
			}
		
			return false;
		}
		
		if (((String) charityCombo.getSelectedItem()).trim().equals(""))
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);

				charityCombo.requestFocusInWindow();
			}
		
			return false;
		}
		
		String str;

		// Index 1 checks the single value/description form; any other index checks the rows for
		// the current itemType.
		if (typeCombo.getSelectedIndex() == 1)
		{
			// If all four fields still hold their placeholder text, the form counts as untouched
			// and passes.
			if (charityCombo.getSelectedItem().equals("-Select Charity-") && 
				valueField.getText().equals("$0.00") && descField.getText().equals("[Enter Description]") && 
				dateField.getText().equals("mm/dd/yyyy"))
			{
				validated = true;
	
				return true;
			}
	
			// Strips "$" and "," first, so "$1,250.00" is checked as "1250.00".
			if ((str = valueField.getText().trim().replaceAll("\\$", "").replaceAll(",", "")).length() == 0)
			{		
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 2);
					valueField.requestFocusInWindow();
				}
			
				return false;
			}
	
			if (!DProUtility.isNumeric(str))
			{
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
			
					valueField.requestFocusInWindow();					
				}
				
				return false;
			}
	
			// A value that parses to zero, such as "0.00", fails like a blank one.
			if(Double.parseDouble(str) == 0)
			{
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter some amount in the Value field.</body></html>", 2);
					valueField.requestFocusInWindow();
				}
			
				return false;
			}
			
			// Rejects a value with more than one decimal point, such as "1.2.3".
			int count = 0;
			
			for(int i=0; i<str.length(); i++)
			{
			    if(str.charAt(i) == '.')
			    {
			           count++;
			           
			           if(count > 1)
			           {
			           	   MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
			   		    	
			           	   return false;
			           }
			    }		
			}
			
			// A result of 6 is the over-limit case named in the prompt.
			if(FieldChecks.checkAmount(str) == 6)
			{
			   	if(required)
			    {
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
        	        
					valueField.requestFocusInWindow();
       	        }
				
					return false;
			}
						
			// Reformatting happens before the description check, so the value is rewritten even
			// when the description then fails.
			valueField.setText(DProUtility.formatAmount(str));
			
			if (descField.getText().trim().length() == 0 || descField.getText().equals("[Enter Description]"))
			{
				if(required)
				{
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
					descField.requestFocusInWindow();
				}
			
				return false;
			}
		}
		else
		{
			// validate the rows of the current item type
			switch (itemType)
			{
			// Item type 0 has no row checks, so it always falls through.
			case 0:
				if ((donationMap != null) && (donationMap.size() > 0))
				{
				}
	
				if (dateFields != null)
				{
				}
	
				break;
	
			// The last row is the blank row for new input. It may have an empty description unless
			// its value is filled in. "", "0.00" and "$0.00" count as empty.
			case 1:
				if (descFields != null)
				{
					for (int i = 0; i < descFields.length; i++)
					{
						if (descFields[i] != null)
						{
							if ((descFields[i].getText().trim().length() == 0) && (i != descFields.length - 1))
							{
								if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
									descFields[i].requestFocusInWindow();									
								}
							
								return false;
							}
	
							if ((i == (descFields.length - 1)) && 
								((descFields[i].getText().trim().length() == 0) || descFields[i].getText().trim().equals("[Enter Description]")) && 
		                        (!valueFields[i].getText().equals("")) && (!valueFields[i].getText().equals("0.00")) && (!valueFields[i].getText().equals("$0.00")))
							{
						        if(required)
						        {
						        	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
								    descFields[i].requestFocusInWindow();
								}
								
								return false;
							}
						}
					}
					
					for (int i=0; i<valueFields.length; i++) 
					{
						if (valueFields[i] != null) 
						{
							str = valueFields[i].getText().trim().replaceAll("\\$", "").replaceAll(",", "");               
		        
							// Any row with a real description needs a nonzero value.
							if (((str.length() == 0) || str.equals("0.00")) && !descFields[i].getText().trim().equals("[Enter Description]") && 
								!descFields[i].getText().trim().equals(""))
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
									valueFields[i].requestFocusInWindow();
								}								
							
								return false;
							}
							
							if(str.length() > 0)
							{	
							        if(!DProUtility.isNumeric(str)) 							
									{
									    if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
										
											valueFields[i].requestFocusInWindow();											
										}
										
										return false;
									}
							        
									if(Double.parseDouble(str) == 0 && !descFields[i].getText().equals("[Enter Description]"))
									{
										if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
											valueFields[i].requestFocusInWindow();
										}
									
										return false;
									}
									
									int count = 0;
									for(int j=0; j<str.length(); j++)
									{
										if(str.charAt(j) == '.')
										{
											count++;
											
											// With required false, a second decimal point does not
											// end the check here.
											if(count > 1 && required)
											{
											    MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
												
												return false;
											}
										}		
									}
									
									if(FieldChecks.checkAmount(str) == 6)
									{
									    if(required)
									    {
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
											valueFields[i].requestFocusInWindow();
										}
										
										return false;
									}
									
									valueFields[i].setText(DProUtility.formatAmount(str));
						    }
							else
								if((i < descFields.length-1) && required)
								{
								    new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
									valueFields[i].requestFocusInWindow();
								}
							
						}
					}
				}
				break;
	
			// Three passes run in order: descriptions, then quantities, then values. The last row
			// may stay blank only while its description, quantity and value are all empty.
			case 2:
				if (nonCashDescFields != null)
				{
					for (int i = 0; i < nonCashDescFields.length; ++i)
					{
						if (nonCashDescFields[i] != null)
						{
							if ((nonCashDescFields[i].getText().trim().length() == 0) && (i != nonCashDescFields.length - 1))
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
	
								    nonCashDescFields[i].requestFocusInWindow();
								}
								
								return false;
							}
	
							if( (i == (nonCashDescFields.length - 1)) && 
								((nonCashDescFields[i].getText().trim().length() == 0) || nonCashDescFields[i].getText().trim().equals("[Enter Description]")) && 
								((quantityFields[i].getText().trim().length() > 0) || (nonCashValueFields[i].getText().trim().length() > 0)))
							{
							    if(required)
								{
							        MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
							        nonCashDescFields[i].requestFocusInWindow();
								}
							        
									return false;
							}
						}
					}
	
					for (int i=0; i<quantityFields.length; i++) 
					{
						if (quantityFields[i] != null) 
						{
							// The last row is found from nonCashDescFields, so the quantity,
							// description and value arrays must be the same length.
							if ((quantityFields[i].getText().length() == 0) && (i != nonCashDescFields.length - 1))
							{           
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
									quantityFields[i].requestFocusInWindow();
								}
							
								return false;
							}
							
							if( (i == (nonCashDescFields.length - 1)) && 
								(((nonCashDescFields[i].getText().length() > 0) && !nonCashDescFields[i].getText().equals("[Enter Description]")) || 
								(nonCashValueFields[i].getText().trim().length() > 0)) && 
								quantityFields[i].getText().trim().length() == 0)
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
									quantityFields[i].requestFocusInWindow();
								}								
							
								return false;
							}
						}
					}
	
					for (int i = 0; i < nonCashValueFields.length; ++i)
					{
						if (nonCashValueFields[i] != null)
						{
							str = nonCashValueFields[i].getText().trim().replaceAll("\\$", "").replaceAll(",", "");
	
							
							// A value is needed once the row has a real description or a quantity.
							if( (str.length() == 0) && 
								(((nonCashDescFields[i].getText().trim().length() > 0) && !nonCashDescFields[i].getText().trim().equals("[Enter Description]")) || 
								(quantityFields[i].getText().trim().length() > 0)) && 
								nonCashValueFields[i].getText().trim().length() == 0 )
							{
							    if(required)
								{
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
									nonCashValueFields[i].requestFocusInWindow();
								}
							
								return false;
							}
	
							if(str.length() > 0)
							{
							    if(!DProUtility.isNumeric(str))
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
										nonCashValueFields[i].requestFocusInWindow();
									}	
									
									return false;
								}
								
								if(str.length() == 0)
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
										nonCashValueFields[i].requestFocusInWindow();
									}									
								
									return false;
								}
								
								if(Double.parseDouble(str) == 0 && !nonCashDescFields[i].getText().equals("[Enter Description]"))
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
										nonCashValueFields[i].requestFocusInWindow();
									}
								
									return false;
								}
								
								int count = 0;
								for(int j=0; j<str.length(); j++)
								{
									if(str.charAt(j) == '.')
									{
										count++;
										
										if(count > 1 && required)
										{
									        MessageDialog	f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
											
											return false;
										}
									}		
								}
								
							if(FieldChecks.checkAmount(str) == 6)
							{
							    if(required)
							    {
							    	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
							    	nonCashValueFields[i].requestFocusInWindow();
							    }
							    	
									return false;
							}
								
								nonCashValueFields[i].setText(DProUtility.formatAmount(str));
						    }
						}
					}
				}
	
				break;
	
			// Art rows have no reserved blank row. Any row with a quantity or value needs a
			// description, and any row with a description needs a quantity.
			case 3:
				if (artDescFields != null)
				{
					for (int i = 0; i < artDescFields.length; i++)
					{
						if ((artDescFields[i] != null) && ((artDescFields[i].getText().trim().length() == 0) || artDescFields[i].getText().trim().equals("[Enter Description]")) && 
							((artQuantityFields[i].getText().trim().length() > 0) || (artValueFields[i].getText().trim().length() > 0)))
						{
						    if(required)
							{
								MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a description.</body></html>", 1);
								artDescFields[i].requestFocusInWindow();
							}
						   
							return false;
						}
					}
	
					for (int i = 0; i < artQuantityFields.length; i++)
					{
						if ((artQuantityFields[i] != null) && (artQuantityFields[i].getText().trim().length() == 0) && 
							(((artDescFields[i].getText().trim().length() > 0) && !artDescFields[i].getText().trim().equals("[Enter Description]")) || (artValueFields[i].getText().trim().length() > 0)))
						{
								if(required)
							    {
									MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the quantity of your donation.</body></html>", 1);
									artQuantityFields[i].requestFocusInWindow();
								}								
					
								return false;
						}
					}
	
					for (int i = 0; i < artValueFields.length; i++)
					{
						str = "";
						
						// Rows with no description field are skipped. The value checks run only
						// when the description is not the placeholder, but the reformat below runs
						// for every row that has a description field.
						if (artDescFields[i] != null)
						{
							str = artValueFields[i].getText().trim().replaceAll("\\$", "").replaceAll(",", "");
	
							if ((artDescFields[i] != null) && !artDescFields[i].getText().trim().equals("[Enter Description]"))
							{
								if (str.length() == 0)
								{
									if(required)
									{
										MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
										artValueFields[i].requestFocusInWindow();
									}								
								
									return false;
								}
								else
								{
									if(!DProUtility.isNumeric(str))
									{
										if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
				
											artValueFields[i].requestFocusInWindow();											
										}
												
										return false;
									}

									if(Double.parseDouble(str) == 0)
									{
										if(required)
										{
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "Please enter Merchandized Fair Market Value.", 1);
											artValueFields[i].requestFocusInWindow();
										}
					
										return false;
									}
									
									int count = 0;									
									for(int j=0; j<str.length(); j++)
									{
										if(str.charAt(j) == '.')
										{
											count++;
											
											if(count > 1 && required)
											{
										    	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
											    
												return false;
											}
										}		
									}
									
									if(FieldChecks.checkAmount(str) == 6)
									{
									    if(required)
									    {
											MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);
											artValueFields[i].requestFocusInWindow();
										}    
											
										return false;
									}
									
								}
							}
					
							artValueFields[i].setText(DProUtility.formatAmount(str));
						}
					}
				}
	
				break;
			}
			
			// With no charity chosen, no tree selection and the date still a placeholder, the
			// pending category is checked first. If no item, cash or art collection then holds
			// anything, there is nothing to save and the call passes.
			if (((charityCombo == null) || charityCombo.getSelectedItem().equals("-Select Charity-")) && 
                ((dataModel == null) || (dataModel.getSelectionPath() == null)) && 
                (dateField.getText().equals("mm/dd/yyyy")))
			{
				checkCategory(pendingPath, false);
	
				if ( ((donationMap == null) || (donationMap.size() == 0)) && 
					((cashEntries == null) || (cashEntries.size() == 0)) && 
					((artItems2 == null) || (artItems2.size() == 0)) &&
					((artItems == null) || (artItems.size() == 0)))
				{
					validated = true;

					return true;
				}
			}
			
			// The "at least one entry" prompt fires only in this combination of flags.
			if (!validated && !skipped && !active && required && ready)
			{
				new MessageDialog(DPro.instance, true, "Error Message", "Please make at least one donation entry.", 2);
				dataModel.requestFocusInWindow();
				
				return false;
			}
		}

		// Checked after the item rows, so row errors are reported before a missing charity.
		if( charityCombo.getSelectedItem().equals("-Select Charity-") )
		{
		    if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the name of the charity.</body></html>", 1);
				charityCombo.requestFocusInWindow();
			}
		
			return false;
		}

		str = dateField.getText().trim();
		
		  if(str.length() > 0)
		  {
		    // Returns "" for a malformed date and "Invalid Date Range" for a date outside the
		    // accepted years.
		    str = DProUtility.checkDate(str);
		 
		  	
		    if(str.length() == 0)
		    {
		        if(required)
		        {
					MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1);
					dateField.requestFocusInWindow();
		        }
			    
				return false;
		    }
		    else if(str.equals("Invalid Date Range"))
		    {
		       if(required)
		       {
				   MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>The date you entered is invalid. Enter a valid date that falls in 2007 or 2008.</body></html>", 1);
						dateField.requestFocusInWindow();				   
		       }
			   					
				return false;
		    }
	
		}
		else
		  {
		    if(required)
		    {
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date.</body></html>", 1);
				dateField.requestFocusInWindow();
		    }
			
			return false;
		  }

		// The address is required. An empty value or the placeholder text ends in the prompt at
		// the bottom.
		if ((addressField.getText().trim().length() != 0) && !addressField.getText().equals("[City & State or Web Address]"))
		{
			// A true result blocks the check until changed is set, which happens on a "Save"
			// below.
			boolean flag2 = checkMileageEntry();

			if (flag2 && !changed)
			{
				return false;
			}

			// Miles are optional. An empty field, "0.0" or the "[Round..." placeholder skips the
			// numeric checks.
			if ((milesField.getText().trim().length() > 0) && !milesField.getText().equals("0.0") && !milesField.getText().startsWith("[Round"))
			{
				
				if(!DProUtility.isNumeric(milesField.getText()))
				{
					if(required)
					{
						MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body><center>Please enter numeric value for miles.</center></body></html>", 1);
						milesField.requestFocusInWindow();
					}											
				
					return false;
				}			
				
				int count = 0;									
				for(int j=0; j<milesField.getText().length(); j++)
				{
					if(milesField.getText().charAt(j) == '.')
					{
						count++;
						
						if(count > 1 && required)
						{
					    	MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>There are some incorrect characters in the <br>Donation Value field.  <br>Use only numbers in this field.</body></html>", 2);
							
							return false;
						}
					}		
				}

				// A result of 10 means the miles are over the limit named in the prompt.
				if(FieldChecks.checkMiles(milesField.getText()) == 10)
				{
				    if(required)
					{
					    MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>The number of miles you entered is too great.<br>Enter a number in the Miles field that <br>is less than 10,000.</body></html>", 2);
						milesField.requestFocusInWindow();
					}
				
					return false;
				}
			
				// Asked once per entry, and only for "Finished" or "Save" when no save is forced,
				// nothing has changed and no entry is unsaved. An existing entry for the same
				// charity and date gets a yes/no question. Otherwise an info prompt is shown, and
				// the result is stored only if confirmed.
				if (!forceSave && required && !changed && !hasUnsavedEntry() && (action.equals("Finished") || action.equals("Save")))
				{
					str = "";

					if (ready && hasEntryFor((String)charityCombo.getSelectedItem(), dateField.getText()))
					{
						choice = (new ConfirmDialog2(DPro.instance, true, "Confirmation", "<html><body>One entry already exists for the travel mileage <br>for selected charity for the selected date, <br>do you want to make another entry <br>in Expenses and Mileages?</body></html>", 2)).getResult();
					}
					else if (ready)
					{
						FormFocusManager f = new FormFocusManager(DPro.instance, true, "Info", "<html><body>DeductionPro will enter this mileage as a <br>deduction on the Expenses & Mileage screen.</body></html>", 3);
				
						choice = f.getResult();

						if (f.isConfirmed())
						{
							saveMileageChoice(f.getResult());
						}
					}
				}
			}

			// Cleared again here so the commit step below starts from a known state.
			validated = false;

			// Only calls with required false, or a "Save", commit anything. Other passing calls
			// return true at the end with nothing saved.
			if (!required || action.equals("Save"))
			{
				// A total of 0.0 means there is nothing to commit.
				double iconHeight = instance.getTotalValue();

				choice = "Yes";

				// When not ready, the entry is added under nonCashKey, but only if the total is
				// nonzero.
				if (!ready)
				{
					if (iconHeight == 0.0)
					{
						if (action.equals("Save"))
						{
							new MessageDialog(DPro.instance, true, "Error Message", "Please make at least one donation entry.", 2);
						}

						return false;
					}
					else
					{
						instance.addNonCashEntry("NonCash", nonCashKey);
					}
				}

				if (!validated)
				{
					if (iconHeight == 0.0)
					{
						return false;
					}

					// The pending nonCashValue entry is added only when the mileage check returned
					// true and the form is ready.
					if (flag2 && ready)
					{
						instance.addNonCashEntry("NonCash", nonCashValue);
					}

					instance.commitEntries();
				}

				// "Save" keeps the entry state and sets changed, so the mileage check no longer
				// blocks a later call. Any other action drops all per-entry state and sets
				// itemType back to 999.
				if (action.equals("Save"))
				{
					changed = true;
				}
				else
				{
					artItems2 = null;
					pendingEntries = null;
					cashEntries = null;
					artItems = null;
					donationMap = null;
					itemMap = null;
					summaryPanel = null;
					detailPanel = null;
					pendingPath = null;
					selectedPath = null;
					nonCashKey = "";
					itemType = 999;
					entryTypes = null;
					entryDates = null;
				}

				// Reset on both paths so a later call starts without a forced save or a leftover
				// value.
				nonCashValue = "";
				forceSave = false;

				return true;
			}
			
			return true;
		}
		else
		{
			if(required)
			{
				MessageDialog f = new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter the address of your Charity.</body></html>", 1);
				addressField.requestFocusInWindow();
			}				
			
			return false;
		}
	}
}
