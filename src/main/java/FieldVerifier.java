/*
 * Checks a Swing field when focus tries to leave it. On bad input it shows an error dialog and
 * returns false so focus stays put. verify picks a rule set from screenName: four screens hand the
 * check to static methods of other classes, while the account setup, cash donation and
 * expense/mileage screens are checked here. The cash and expense/mileage checks find fields by a
 * name made of a prefix plus the row panel's name, and they tell a new row from an existing one
 * through the side bar's buttons. They also rewrite accepted text in normalized form and then
 * notify static state on other classes. Several screens copy each verdict into a static flag on
 * another class, so other code can read the latest result from there.
 */
import java.awt.Component;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FieldVerifier extends InputVerifier  {
	/**
	 * Record list passed unchanged to the CharityManager, MedicalAndOther and NonCashDonations
	 * validators; only the four-argument constructor sets it, so with any other constructor those
	 * validators receive null.
	 */
	public  Vector records;
	/**
	 * Selects the rule set in verify by exact, case-sensitive comparison with fixed screen keys;
	 * null or any unmatched value makes every field pass.
	 */
	public  String screenName;
	/**
	 * Parent window handed to each MessageDialog in the cash and expense checks and to the
	 * delegated validators; it stays null after the no-argument and one-argument constructors.
	 */
	private  DPro mainFrame;
	JOptionPane optionPane = new JOptionPane();
	/**
	 * Screen panel given to the CharityManager and MedicalAndOther validators after a cast to
	 * CharityPanel or MedicalAndOtherPanel, so for those screens it must be an instance of the
	 * matching class or verify throws ClassCastException.
	 */
	Object panel;
	
	
	
	
	/**
	 * Leaves screenName null, so verify accepts every input.
	 */
	public FieldVerifier() {}
	
	
	/**
	 * The only constructor that fills records and panel, which the delegating screens pass on to
	 * their validators.
	 */
	public FieldVerifier(Vector records,String screenName, DPro mainFrame, Object panel) {
		this.screenName = screenName;
		this.records = records;
		this.mainFrame =   mainFrame;
		this.panel = panel;
	
	}
	
	
	/**
	 * Without a main frame, dialogs in the cash and expense checks are created with a null parent.
	 */
	public FieldVerifier(String screenName) {
		this.screenName = screenName;
	}
	
	/**
	 * Covers the account setup, cash and expense/mileage screens, since none of their checks read
	 * records or panel.
	 */
	public FieldVerifier(String screenName,DPro mainFrame) {
		this.mainFrame = mainFrame;
		this.screenName = screenName; 
	}
	/**
	 * Swing calls this before focus leaves input, and returning false keeps focus in the field.
	 * Declared final so subclasses cannot change the dispatch. Each branch repeats the null check
	 * on screenName, so a null name never reaches equals.
	 */
	public final boolean verify(JComponent input) {
		if((screenName!=null)&&(screenName.equals("CharityManager"))){
			// Charity screen: delegates with the shared records and the panel cast to
			// CharityPanel, returning that method's result without storing it anywhere.
			return CharityManager.validateField(input,records,mainFrame,true,(CharityPanel)panel);
			
		}
		else if((screenName!=null)&&(screenName.equals("MedicalAndOther"))){
			// Same delegation for the medical and other screen, with the panel cast to
			// MedicalAndOtherPanel.
			return MedicalAndOther.validateField(input,records,mainFrame,true,(MedicalAndOtherPanel)panel);
		}
		else if((screenName!=null)&&(screenName.equals("AccountSetup"))){
			// Account setup stores its result nowhere; the verdict is only returned.
			return validateAccountSetup(input);
		}
		
		else if((screenName!=null)&&(screenName.equals("CashDonations"))){
			// The verdict is written to ButtonOwner.valid before returning, so other code reading
			// that static flag sees the outcome of the latest cash donation check.
			ButtonOwner.valid =  validateCashDonations(input);
			return ButtonOwner.valid;
		}
		else if((screenName!=null)&&(screenName.equals("ExpensesAndMileage"))){
			// Same pattern for the expense screen: ExpensesMileagePanel.enabled holds the result
			// of the latest check.
			ExpensesMileagePanel.enabled = validateExpensesAndMileage(input);
			return ExpensesMileagePanel.enabled;
		}
		
		else if((screenName!=null)&&(screenName.equals("NonCashDonations"))){
			// Non-cash checks are delegated; the result is mirrored in NonCashPanel.enabled.
			NonCashPanel.enabled= NonCashPanel.validateField(input, records,mainFrame);
			return  NonCashPanel.enabled;
		}
		
		else if((screenName!=null)&&(screenName.equals("Finished"))){
			// Finished screen result is mirrored in Finished.valid.
			Finished.valid= Finished.validate(input);
			return  Finished.valid;
		}
	   // Unknown or null screen names put no restriction on the field.
	   return  true;
	}
	
	/**
	 * Checks three account setup fields: an empty first name, a filing status still at its prompt
	 * item and an income still at its placeholder each fail with a dialog. Other names and
	 * component types pass. Dialogs here use DPro.instance as parent instead of mainFrame, so they
	 * get that parent even when the verifier was built without a main frame.
	 */
	public final boolean  validateAccountSetup(JComponent input){
		boolean valid =  true;
		if(input instanceof JTextField){
			JTextField field =  (JTextField)input;
			if(field.getName()=="FirstName"){
			    if(field.getText().equals("")){
			    	valid =  false;
			    	// The verifier is detached while the error dialog is shown, so moving focus to
			    	// the dialog does not run verify on this field again. It is reinstalled right
			    	// after so later focus changes are checked. The same pairing wraps every
			    	// dialog in this class.
			    	input.setInputVerifier(null);
			    	new MessageDialog(DPro.instance,true,"Error Message","<html><body><center>First Name cannot be left blank.</center></body></html>",1);
			    	input.setInputVerifier(this);
			    }	
			  }
			
		}
		if(input instanceof JComboBox){
			JComboBox combo =  (JComboBox)input;
			
			if(combo.getName()=="FilingStatus"){
			    // equals is called on the selected item, so the combo must have a selection; a
			    // null item would throw NullPointerException.
			    if(combo.getSelectedItem().equals("Please Select")){
			    	valid =  false;
			    	input.setInputVerifier(null);
			    	new MessageDialog(DPro.instance,true,"Error Message","<html><body><center>Please select a filing status.</center></body></html>",1);
			    	input.setInputVerifier(this);
			    }	
			  }
			
			// Checked independently of FilingStatus; the placeholder is compared exactly,
			// parentheses included.
			if(combo.getName()=="TotalIncome"){
			    if(combo.getSelectedItem().equals("(Requires a filing status)")){
			    	valid =  false;
			    	input.setInputVerifier(null);
			    	new MessageDialog(DPro.instance,true,"Error Message","<html><body><center>Please select an  Estimated Total Income.</center></body></html>",1);
			    	input.setInputVerifier(this);
			    }	
			  }
			
			
		}
	 return valid;	
	}
	
	/**
	 * Validates one field of a cash donation row. At the first failing check it shows a dialog and
	 * returns false, so at most one dialog appears per call. A field belongs to the row whose
	 * panel name follows its prefix: in a row panel named 3, the amount is AD3, the benefit BR3,
	 * the date DT3 and the Rec forms ADRec3 and BRRec3. Exact name comparison keeps AD3 and ADRec3
	 * apart.
	 */
	public final boolean validateCashDonations(JComponent input){
		// Active only while the navigation tab index is 1; on any other tab every field passes
		// with no side effect.
		if(NavigationTabPanel.currentTab!=1)   return true;
		boolean valid =  true;
		String oldDate =  null;
		Object comp =  null;
		int tabId = 0;
		String oldAmount = "" ;
		String oldBenefit = "" ;
		
		String oldAmountRec = "" ;
		String oldBenefitRec = "" ;
		
		String oldCharityName = "" ;
		String oldCharityNameRec = "" ;
	
		String oldDate1 = "" ;
		String oldDate2 = "" ;
		
		// Assumes the row panel's parent has a JPanel as its second child, which is used as the
		// side bar; any other layout throws ClassCastException or ArrayIndexOutOfBoundsException
		// here.
		JPanel mainSideBar = (JPanel)input.getParent().getParent().getComponents()[1];
		Component[] sidebarComponents = mainSideBar.getComponents();
		boolean isNewRecord = false;
		// the last button in the side bar decides whether the new row is being edited
		for(int i =  0; i< sidebarComponents.length; i++){
			if(sidebarComponents[i]instanceof JButton){
				// Every JButton in the side bar must have an integer name, or parseInt throws
				// NumberFormatException. Example: buttons named 4, 5 and 9 with
				// ButtonOwner.buttonId 9 give isNewRecord true, but with buttonId 5 they give
				// false.
				int rowId =  Integer.parseInt(((JButton)sidebarComponents[i]).getName());
				if(rowId ==  ButtonOwner.buttonId){
					 isNewRecord =  true;
				}
				else{
					 isNewRecord =  false;
				}
			}
		}
		
		// Combo boxes and text fields take separate branches; any other component type goes
		// straight to the button update at the end.
		if(input instanceof JComboBox){
			
			JComboBox combo =   (JComboBox)input;
			// toString is called on the selected item, so the combo must have a selection.
			String newName =	combo.getSelectedItem().toString();
			String lastName =	combo.getSelectedItem().toString();
			
			// The row's main charity combo. For an existing row, index 0 and the last index of
			// CashDonations.displayNames are both rejected with the enter-the-name message. New
			// rows skip that test, but the length limit below applies to every row.
			if (combo.getName().equals("CN"+combo.getParent().getName())) {
				if(!isNewRecord&&(combo.getSelectedIndex()==0||combo.getSelectedIndex()==CashDonations.displayNames.length-1)){

					input.setInputVerifier(null);
					new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the name of the charity.</body></html>",1);
					input.setInputVerifier(this);
					  valid =  false;
					  return false;
				}
				// More than 37 fails, so a 37-character name passes and a 38-character one is
				// rejected.
				if(newName.length() > 37 ) {   
					  valid =  false;
					   
					  input.setInputVerifier(null);
					  new MessageDialog(mainFrame,true,"Error Message","<html><body>The charity name you entered is more than 37 characters.</body></html>",1);
					  input.setInputVerifier(this);
					  return false;	 
				
				}
				
				
					
			}
			
			// Same rules for the combo named with the CNRec prefix.
			if (combo.getName().equals("CNRec"+combo.getParent().getName())) {
				
				if(!isNewRecord&&(combo.getSelectedIndex()==0||combo.getSelectedIndex()==CashDonations.displayNames.length-1)){

					input.setInputVerifier(null);
					new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the name of the charity.</body></html>",1);
					input.setInputVerifier(this);
					  valid =  false;
					  return false;
				}
				if(newName.length() > 37 ) {   
					  valid =  false;
					   
					  input.setInputVerifier(null);
					  new MessageDialog(mainFrame,true,"Error Message","<html><body>The charity name you entered is more than 37 characters.</body></html>",1);
					  input.setInputVerifier(this);
					  return false;	 
				
				}
				
				
					
			}
			
			
		}
		else if(input instanceof JTextField){
		    JTextField field =  (JTextField)input;
			
		    // Donation amount field. getName is dereferenced, so every text field verified on this
		    // tab needs a name. The checks run in a fixed order: repeated decimal point, mapping
		    // blank to zero, stripping commas and dollar signs, then the required, numeric, zero
		    // and size checks, and finally the comparison with the row's benefit. Only when all
		    // pass is the text replaced by the formatted value.
		    if (field.getName().equals("AD"+field.getParent().getName())) {
				
				if(field.getName().startsWith("AD")){
					String newAmount = field.getText().trim();
			    
					// A second decimal point is caught before any stripping: in 1.2.3 indexOf
					// gives 1 and lastIndexOf gives 3, so it fails, while one point or none gives
					// equal indexes (both -1 when there is none).
					if((newAmount.length()>0)&&(newAmount.indexOf(".") != newAmount.lastIndexOf("."))){
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					  			 "characters in the Donation Amount field. Use only numbers in this field.</body></html>",2);
						input.setInputVerifier(this);
					    valid =  false;
					    return false;
					}
				    if(isNewRecord&&newAmount.length()==0){
				    	 valid =  true;
				    }
				    // Blank text becomes 0.0. Text made only of commas or only of dollar signs
				    // becomes a word with no digits, which then goes to the isNumeric check.
				    // Example: $1,250.50 is kept as typed and strips to 1250.50.
				    String newAmountUnit = (newAmount.length()>0)? 
				    		((newAmount.replaceAll("\\,","").length()==0)  
				    				     ||(newAmount.replaceAll("\\$","").length()==0)? "WrongAmountInput" :  newAmount)	 :  "0.0";
			        oldAmount =  newAmountUnit.replaceAll("\\$","").replaceAll("\\,", "");
				    // Mixed symbols survive the step above but still strip to nothing. $, keeps
				    // one character when either symbol alone is removed, so it is kept, yet
				    // removing both leaves an empty string that an existing row rejects here.
				    if((!isNewRecord)
				    		 &&( (oldAmount.length() == 0)||(oldAmount.replaceAll("\\$","").length()== 0) ) ) {
				    	valid =  false;
				    	input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the amount that you donated.</body></html>",1);
				        input.setInputVerifier(this);
				        return false;
					}
			
				    
				    if((oldAmount.length()>0) && (!DProUtility.isNumeric(oldAmount))){
					    valid =  false;
					    input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					    			"characters in the Donation Amount field. Use only numbers in this field.</body></html>",2);
					     input.setInputVerifier(this);
					     return false; 
				    }
				    
				    // A blank existing-row field already became 0.0 above, so it is rejected here
				    // as a zero donation; new rows may keep a zero amount.
				    if((!isNewRecord) && (Double.parseDouble(oldAmount.replaceAll("\\$", "")) == 0)){
				        valid =  false;
					    input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the amount that you donated.</body></html>",1);
				        input.setInputVerifier(this);
						return false; 
				    }
				   
				    // DateUtil.amountMagnitude classifies the stripped amount; only its
				    // AMOUNT_TOO_LARGE result is rejected.
				    if(DateUtil.amountMagnitude(oldAmount.replaceAll("\\$","")) == DateUtil.AMOUNT_TOO_LARGE){ 
			    		valid =  false;
				    	input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>DeductionPro does not accept amounts over $10 million.</body></html>",1);
				        input.setInputVerifier(this);
					    return false;
			    	}
				    
				    // Cross-field rule for existing rows: the BR sibling of the same row must not
				    // exceed this amount. Its text is stripped of dollar signs and commas and
				    // parsed with parseDouble, so it must already hold a number. Example: amount
				    // 50 with benefit $75.00 fails because 50 < 75; equal values pass.
				    if(!isNewRecord){
				    
				    	Component[]  comps =   ((JPanel)input.getParent()).getComponents();
				        for(int i =0; i< comps.length; i++){
				        	if(comps[i]instanceof JTextField){
				        		JTextField amountField = (JTextField)comps[i];
				        		if(amountField.getName().equals("BR"+amountField.getParent().getName())){
				        			String auxAmt	=   amountField.getText().replaceAll("\\$", "").replaceAll("\\,", "");
				        			if(Double.parseDouble(oldAmount)< Double.parseDouble(auxAmt)){
								    	input.setInputVerifier(null);
									    new MessageDialog(mainFrame,true,"Error Message","<html><body>\"Amount Donated\" cannot be lesser than \"Benefit Received\".</body></html>",2);
								        input.setInputVerifier(this);
									    return false;
			                        } 
				        		}
				        		
				        	}
				        
				        }
				    
				    
				    }
				    // Every failing check above returns early, so valid is still true whenever
				    // execution gets here, and the field ends with the formatted stripped amount.
				    if(valid) field.setText(DProUtility.formatCurrency(oldAmount));
				}
		    }
			
		    
		    // Benefit received field. It is optional for every row: a blank entry is shown as
		    // formatCurrency of 0, and the remaining checks then run on 0.0.
		    if (field.getName().equals("BR"+field.getParent().getName())) {
		        
				if(field.getName().startsWith("BR")){
		
					String newBenefit =  field.getText().trim();
					if((newBenefit.length()>0)&&(newBenefit.indexOf(".") != newBenefit.lastIndexOf("."))){
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					  			 "characters in the Benefit Received field. Use only numbers in this field.</body></html>",2);
						input.setInputVerifier(this);
					    valid =  false;
					   	return false;
					}
					
					 // Blank text is written back as currency zero at once. newBenefitUnit below
					 // then becomes 0.0, passes every check and is formatted again at the end.
					 if(newBenefit.length() ==  0) {
		    			
					    	field.setText(DProUtility.formatCurrency("0"));
					    	valid =  true;
					    	
				    }
					
					
					String newBenefitUnit = (newBenefit.length()>0)? 
					    		((newBenefit.replaceAll("\\,","").length()==0)  
					    				     ||(newBenefit.replaceAll("\\$","").length()==0)? "WrongBenefitInput" :  newBenefit)	 :  "0.0";
			        oldBenefit =  newBenefitUnit.replaceAll("\\$","").replaceAll("\\,", "");
			        
			        if((oldBenefit.length()>0) && (!DProUtility.isNumeric(oldBenefit))){
					    valid =  false;
					    input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					    			"characters in the Benefit Received field. Use only numbers in this field.</body></html>",2);
					     input.setInputVerifier(this);
					     return false;
				    }

			        // The benefit has no zero or required check, only this upper size limit.
			        if((DateUtil.amountMagnitude(oldBenefit.replaceAll("\\$",""))) == DateUtil.AMOUNT_TOO_LARGE)
			    	{
			    		input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>DeductionPro does not accept amounts over $10 million.</body></html>",1);
				        input.setInputVerifier(this);
						return false;
						
			    	}
			       
			        // Existing rows compare against the AD sibling. Example: a benefit of 80 with
			        // an amount of $60.00 is rejected because 80 > 60. The sibling text must parse
			        // as a number after stripping.
			        if(!isNewRecord){
				    
				    	Component[]  comps =   ((JPanel)input.getParent()).getComponents();
				        for(int i =0; i< comps.length; i++){
				        	if(comps[i]instanceof JTextField){
				        		JTextField amountField = (JTextField)comps[i];
				        		if(amountField.getName().equals("AD"+amountField.getParent().getName())){
				        			String auxAmt	=   amountField.getText().replaceAll("\\$", "").replaceAll("\\,", "");
				        			if(Double.parseDouble(oldBenefit)> Double.parseDouble(auxAmt)){
								    	input.setInputVerifier(null);
									    new MessageDialog(mainFrame,true,"Error Message","<html><body>\"Benefit Received\" cannot be larger than \"Amount Donated\"</body></html>",2);
								       	input.setInputVerifier(this);
									    return false;
			                        } 
				        		}
				        		
				        	}
				        
				        }
				    
				    
			        }
				    if(valid) field.setText(DProUtility.formatCurrency(oldBenefit));
				}
		    }
		    
		    
			
		    // Same amount rules for the Rec amount field, which is paired with its BRRec sibling
		    // instead of BR.
		    if (field.getName().equals("ADRec"+field.getParent().getName())) {
				
				if(field.getName().startsWith("ADRec")){
					String newAmount = field.getText().trim();
			    
					if((newAmount.length()>0)&&(newAmount.indexOf(".") != newAmount.lastIndexOf("."))){
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					  			 "characters in the Donation Amount field. Use only numbers in this field.</body></html>",2);
						input.setInputVerifier(this);
					    valid =  false;
					    return false;
					}
				    if(isNewRecord&&newAmount.length()==0){
				    	 valid =  true;
				    }
				    String newAmountUnit = (newAmount.length()>0)? 
				    		((newAmount.replaceAll("\\,","").length()==0)  
				    				     ||(newAmount.replaceAll("\\$","").length()==0)? "WrongAmountRecInput" :  newAmount)	 :  "0.0";
			        oldAmountRec =  newAmountUnit.replaceAll("\\$","").replaceAll("\\,", "");
				    if((!isNewRecord)
				    		 &&( (oldAmountRec.length() == 0)||(oldAmountRec.replaceAll("\\$","").length()== 0) ) ) {
				    	valid =  false;
				    	input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the amount that you donated.</body></html>",1);
				        input.setInputVerifier(this);
				        return false;
					}
			
				    if((oldAmountRec.length()>0) && (!DProUtility.isNumeric(oldAmountRec))){
					    valid =  false;
					    input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					    			"characters in the Donation Amount field. Use only numbers in this field.</body></html>",2);
					     input.setInputVerifier(this);
					     return false; 
				    }
				    
				    if((!isNewRecord) && (Double.parseDouble(oldAmountRec.replaceAll("\\$", "")) == 0)){
				        valid =  false;
					    input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the amount that you donated.</body></html>",1);
				        input.setInputVerifier(this);
						return false; 
				    }
				   
				    if(DateUtil.amountMagnitude(oldAmountRec.replaceAll("\\$","")) == DateUtil.AMOUNT_TOO_LARGE){ 
			    		valid =  false;
				    	input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>DeductionPro does not accept amounts over $10 million.</body></html>",1);
				        input.setInputVerifier(this);
					    return false;
			    	}
				    
				    if(!isNewRecord){
				    
				    	Component[]  comps =   ((JPanel)input.getParent()).getComponents();
				        for(int i =0; i< comps.length; i++){
				        	if(comps[i]instanceof JTextField){
				        		JTextField amountField = (JTextField)comps[i];
				        		if(amountField.getName().equals("BRRec"+amountField.getParent().getName())){
				        			String auxAmt	=   amountField.getText().replaceAll("\\$", "").replaceAll("\\,", "");
				        			if(Double.parseDouble(oldAmountRec)< Double.parseDouble(auxAmt)){
								    	input.setInputVerifier(null);
									    new MessageDialog(mainFrame,true,"Error Message","<html><body>\"Amount Donated\" cannot be lesser than \"Benefit Received\".</body></html>",2);
								        input.setInputVerifier(this);
									    return false;
			                        } 
				        		}
				        		
				        	}
				        
				        }
				    
				    
				    }
				    if(valid) field.setText(DProUtility.formatCurrency(oldAmountRec));
				}
		    }
		    
		    
			// Benefit rules for the Rec benefit field, compared with the ADRec sibling of the same
			// row.
			if (field.getName().equals("BRRec"+field.getParent().getName())) {
		        
				if(field.getName().startsWith("BRRec")){
		
					String newBenefit =  field.getText().trim();
					if((newBenefit.length()>0)&&(newBenefit.indexOf(".") != newBenefit.lastIndexOf("."))){
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					  			 "characters in the Benefit Received field. Use only numbers in this field.</body></html>",2);
						input.setInputVerifier(this);
					    valid =  false;
					    return false;
					}
					
					 if(newBenefit.length() ==  0) {
		    			
					    	field.setText(DProUtility.formatCurrency("0"));
					    	valid =  true;
					    	
				    }
					
					
					String newBenefitUnit = (newBenefit.length()>0)? 
					    		((newBenefit.replaceAll("\\,","").length()==0)  
					    				     ||(newBenefit.replaceAll("\\$","").length()==0)? "WrongBenefitRecInput" :  newBenefit)	 :  "0.0";
			        oldBenefitRec =  newBenefitUnit.replaceAll("\\$","").replaceAll("\\,", "");
			        
			        if((oldBenefitRec.length()>0) && (!DProUtility.isNumeric(oldBenefitRec))){
					    valid =  false;
					    input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
					    			"characters in the Benefit Received field. Use only numbers in this field.</body></html>",2);
					     input.setInputVerifier(this);
					     return false;
				    }

			        if((DateUtil.amountMagnitude(oldBenefitRec.replaceAll("\\$",""))) == DateUtil.AMOUNT_TOO_LARGE)
			    	{
			    		input.setInputVerifier(null);
					    new MessageDialog(mainFrame,true,"Error Message","<html><body>DeductionPro does not accept amounts over $10 million.</body></html>",1);
				        input.setInputVerifier(this);
						return false;
						
			    	}
			       
			        if(!isNewRecord){
				    
				    	Component[]  comps =   ((JPanel)input.getParent()).getComponents();
				        for(int i =0; i< comps.length; i++){
				        	if(comps[i]instanceof JTextField){
				        		JTextField amountField = (JTextField)comps[i];
				        		if(amountField.getName().equals("ADRec"+amountField.getParent().getName())){
				        			String auxAmt	=   amountField.getText().replaceAll("\\$", "").replaceAll("\\,", "");
				        			if(Double.parseDouble(oldBenefitRec)> Double.parseDouble(auxAmt)){
								    	input.setInputVerifier(null);
									    new MessageDialog(mainFrame,true,"Error Message","<html><body>\"Benefit Received\" cannot be larger than \"Amount Donated\"</body></html>",2);
								       	input.setInputVerifier(this);
									    return false;
			                        } 
				        		}
				        		
				        	}
				        
				        }
				    
				    
			        }
				    if(valid) field.setText(DProUtility.formatCurrency(oldBenefitRec));
				}
		    }
		    
			
		    // For existing rows the date is required. The result of
		    // DProUtility.validateTaxYearDate has three meanings here: an empty string means the
		    // text is not a usable date, Invalid Date Range means it falls outside the accepted
		    // years, and anything else is the date to keep.
		    if (!isNewRecord&&field.getName().equals("DT"+field.getParent().getName())) {
		    
				if( field.getName().startsWith("DT")){
					
				    oldDate = field.getText().trim();
				    String auxDate =  DProUtility.validateTaxYearDate(oldDate);
				    if((auxDate.length() == 0)) {
					     
				    	valid =  false;
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
	    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
	    			  	"</body></html>",
	                        1);
						input.setInputVerifier(FieldVerifier.this);
						return false;	  
						
				    }
				    else if(auxDate.equals("Invalid Date Range")){
				      	valid =  false;
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
						        "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
							      	"</body></html>",1);
						input.setInputVerifier(FieldVerifier.this);
						return false;
				    }
					else if (oldDate.length()==0){
						
						// This blank check runs after the other two, so it applies only when the
						// validator returned neither an empty string nor Invalid Date Range for
						// blank text.
						valid =  false;
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
						        "Please select or type a date in Date field."+
							      	"</body></html>",1);
						input.setInputVerifier(FieldVerifier.this);
						return false;
					}
					
				}
			}
		    // Runs for every row after the existing-row block, so an existing row's date is
		    // validated a second time and then rewritten. The placeholder mm/dd/yyyy, in any
		    // letter case, counts as blank, and a blank date is left as typed with no error.
		    if (field.getName().equals("DT"+field.getParent().getName())) {
		        
				if(field.getName().startsWith("DT")){
					
					 oldDate1 = field.getText().trim();
					 if(oldDate1.equalsIgnoreCase("mm/dd/yyyy")) oldDate1 = "";
				    if((oldDate1.length()>0)){
				    	String auxDate =  DProUtility.validateTaxYearDate(oldDate1);
				    	if((auxDate.length() == 0)) {
					     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
		    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
		    			  	"</body></html>",
		                        1);
							input.setInputVerifier(FieldVerifier.this);
							return false;	  
							
					     }
					    
					    else if(auxDate.equals("Invalid Date Range")){
					      	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
							        "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
								      	"</body></html>",1);
							input.setInputVerifier(FieldVerifier.this);
							return false;
					    
					     }
					   
					    if(auxDate.length()!=0) {
					    	// auxDate is non-empty on this path because the empty case returned
					    	// above; the validator's returned form replaces the typed text.
					    	field.setText(auxDate);
					    	valid =  true;
					    	
					    }
					    	
					    
				    }
					
					
				    
				}
			}
		    
						 			    
		    // Existing-row start date: it must pass the validator, and the validator's result
		    // replaces the text.
		    if (!isNewRecord&&field.getName().equals("startDT"+field.getParent().getName())) {
		    	
				if( field.getName().startsWith("startDT")){
					String date =  DProUtility.validateTaxYearDate(field.getText().trim());
				    if((date.length() == 0)) {
					     
				    	valid =  false;
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
	    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
	    			  	"</body></html>",
	                        1);
						input.setInputVerifier(FieldVerifier.this);
						return false;	  
						
					}
					else if(date.equals("Invalid Date Range")){
						      valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
							        "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
								      	"</body></html>",1);
							input.setInputVerifier(FieldVerifier.this);
							return false;
							     
					}
				    
					 if(date.length()!=0) {
					    	field.setText(date);
					    	valid =  true;
					    	
					  }
				   
				}
		    }
		    
		    
		    // Start date for any row, where a blank date or the placeholder is accepted untouched.
		    // For existing rows this runs after the block above and validates again the text that
		    // block just wrote.
		    if (field.getName().equals("startDT"+field.getParent().getName())) {
		    	
				if( field.getName().startsWith("startDT")){
					String newDate2 =  field.getText().trim();
					if(newDate2.equalsIgnoreCase("mm/dd/yyyy"))newDate2 = "";
					if(newDate2.length()>0){
						String date =  DProUtility.validateTaxYearDate(newDate2);
					
						if((date.length() == 0)) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
		    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
		    			  	"</body></html>",
		                        1);
							input.setInputVerifier(FieldVerifier.this);
							return false;	  
							
						}
						else if(DProUtility.validateTaxYearDate(newDate2).equals("Invalid Date Range")){
								valid =  false;
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
										"The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
										"</body></html>",1);
								input.setInputVerifier(FieldVerifier.this);
								return false;
										 
						}
					 if(date.length()!=0) {
						    	field.setText(date);
						    	valid =  true;
						    	
						  }
					}
				   
				}
		    }
		    

		    // End date for existing rows; unlike the start date, the field text goes to the
		    // validator without trimming.
		    if (!isNewRecord&&field.getName().equals("endDT"+field.getParent().getName())) {
		    	
				if( field.getName().startsWith("endDT")){
					String date =  DProUtility.validateTaxYearDate(field.getText());
				    if((date.length() == 0)) {
					     
				    	valid =  false;
						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
	    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
	    			  	"</body></html>",
	                        1);
						input.setInputVerifier(FieldVerifier.this);
						return false;	  
						
					}
					else if(date.equals("Invalid Date Range" )){
						      valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
							        "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
								      	"</body></html>",1);
							input.setInputVerifier(FieldVerifier.this);
							return false;
							     
					}
				    
					 if(date.length()!=0) {
					    	field.setText(date);
					    	valid =  true;
					    	
					  }
				   
				}
		    }
		    
		    
		    // End date for any row, with the same placeholder and blank handling as the start
		    // date.
		    if (field.getName().equals("endDT"+field.getParent().getName())) {
		    	
				if( field.getName().startsWith("endDT")){
					String newDate2 =  field.getText().trim();
					if(newDate2.equalsIgnoreCase("mm/dd/yyyy"))newDate2 = "";
					if(newDate2.length()>0){
						String date =  DProUtility.validateTaxYearDate(newDate2);
					
						if((date.length() == 0)) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
		    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
		    			  	"</body></html>",
		                        1);
							input.setInputVerifier(FieldVerifier.this);
							return false;	  
							
						}
						else if(DProUtility.validateTaxYearDate(newDate2).equals("Invalid Date Range")){
								valid =  false;
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
										"The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
										"</body></html>",1);
								input.setInputVerifier(FieldVerifier.this);
								return false;
										 
						}
					 if(date.length()!=0) {
						    	field.setText(date);
						    	valid =  true;
						    	
						  }
					}
				   
				}
		    }
		    
		    
				
		   
		}
		
		 // Failing checks all return early, so this line is reached only for a passing field,
		 // including one no rule matched. ButtonOwner.updateButtons is called for each such field.
		 if(valid) ButtonOwner.updateButtons(input);
		return valid;
	  
	}

	  /**
	   * Expense and mileage version of validateCashDonations, active only on tab 2. Rows have
	   * description DS, miles ML, expenses EX and date fields, plus forms named with the Rec
	   * prefix. An existing row may not have both miles and expenses at zero. Accepted miles go
	   * through DProUtility.normalizeAmount, expenses through DProUtility.formatCurrency and dates
	   * through the validator's result, and ExpensesMileagePanel.onRowFieldChanged runs at the
	   * end.
	   */
	  public final boolean validateExpensesAndMileage(JComponent input){
			if(NavigationTabPanel.currentTab!=2)   return true;
			boolean valid =  true;
			String oldDate =  null;
			Object comp =  null;
			int tabId = 0;
			String oldMile = "" ;
			String oldExpenses = "" ;
			
			String oldMileRec = "" ;
			String oldExpensesRec = "" ;
			
			String oldCharityName = "" ;
			String oldCharityNameRec = "" ;
		
			String oldDate1 = "" ;
			String oldDate2 = "" ;
			
			// Same side-bar lookup and integer button names as the cash screen, but a new row is
			// recognised by ExpensesMileagePanel.newRowId.
			JPanel mainSideBar = (JPanel)input.getParent().getParent().getComponents()[1];
			Component[] sidebarComponents = mainSideBar.getComponents();
			boolean isNewRecord = false;
			// the last button in the side bar decides whether the new row is being edited
			for(int i =  0; i< sidebarComponents.length; i++){
				if(sidebarComponents[i]instanceof JButton){
					int rowId =  Integer.parseInt(((JButton)sidebarComponents[i]).getName());
					if(rowId ==  ExpensesMileagePanel.newRowId){
						 isNewRecord =  true;
					}
					else{
						 isNewRecord =  false;
					}
				}
			}
			
			if(input instanceof JComboBox){
				
				JComboBox combo =   (JComboBox)input;
				String newName =	combo.getSelectedItem().toString();
				String lastName =	combo.getSelectedItem().toString();
				
				if (combo.getName().equals("CN"+combo.getParent().getName())) {
					// Charity combos here use the same index rule against
					// CashDonations.displayNames as the cash screen, so both screens depend on
					// that array's length.
					if(!isNewRecord&&(combo.getSelectedIndex()==0||combo.getSelectedIndex()==CashDonations.displayNames.length-1)){

						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the name of the charity.</body></html>",1);
						input.setInputVerifier(this);
						  valid =  false;
						  return false;
					}
					if(newName.length() > 37 ) {   
						  valid =  false;
						   
						  input.setInputVerifier(null);
						  new MessageDialog(mainFrame,true,"Error Message","<html><body>The charity name you entered is more than 37 characters.</body></html>",1);
						  input.setInputVerifier(this);
						  return false;	 
					
					}
					
					
						
				}
				
				if (combo.getName().equals("CNRec"+combo.getParent().getName())) {
					
					if(!isNewRecord&&(combo.getSelectedIndex()==0||combo.getSelectedIndex()==CashDonations.displayNames.length-1)){

						input.setInputVerifier(null);
						new MessageDialog(mainFrame,true,"Error Message","<html><body>Please enter the name of the charity.</body></html>",1);
						input.setInputVerifier(this);
						  valid =  false;
						  return false;
					}
					if(newName.length() > 37 ) {   
						  valid =  false;
						   
						  input.setInputVerifier(null);
						  new MessageDialog(mainFrame,true,"Error Message","<html><body>The charity name you entered is more than 37 characters.</body></html>",1);
						  input.setInputVerifier(this);
						  return false;	 
					
					}
					
					
						
				}
				
				
			}
		     else if(input instanceof JTextField){
			    JTextField field =  (JTextField)input;
				
			    if (field.getName().equals("DS"+field.getParent().getName())) {
			    	
			    	if( field.getName().startsWith("DS")){
						String descriptionMileage =  field.getText().trim();
						
					    // Rejects descriptions longer than 40 characters after trimming; a
					    // 40-character entry passes.
					    if((descriptionMileage .length() > 40) ) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>This field only allows 25 characters.<br>Please use abbreviations to shorten your entry.</body></html>",1);
							input.setInputVerifier(this);
							return false;	  
							
					    }
			       }
				}
			   // Miles field. A blank new row is written as 0.0 at once. A blank or zero existing
			   // row is accepted only if its expense sibling holds a nonzero amount.
			   if (field.getName().equals("ML"+field.getParent().getName())) {
					
				   if(field.getName().startsWith("ML")){
						String newMiles = field.getText().trim();
						// Example: 12..5 has its first point at index 2 and its last at 3, so it
						// fails before any numeric parsing.
						if((newMiles.length()>0)&&(newMiles.indexOf(".") != newMiles.lastIndexOf("."))){
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
									"characters in the Miles field. Use only numbers in this field.</body></html>",1);
						    input.setInputVerifier(this);
						    valid =  false;
						    return false;	
						}
					    if((isNewRecord)   &&  (newMiles.length() == 0)) {
					    	
					    	// The blank new-row value is written to the field immediately and also
					    	// feeds the checks below as 0.0.
					    	newMiles =  "0.0";
					    	field.setText("0.0");
					    	valid  =  true;
					    	
					    }
		    
					    if((newMiles.length()>0)&&(!DProUtility.isNumeric(newMiles))){
						       
						     input.setInputVerifier(null);
							 new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
							    			"characters in the Miles field. Use only numbers in this field.</body></html>",2);
						      input.setInputVerifier(this);
							  return false;	  
					    }
			
					    // For an existing row, a blank field short-circuits before parseDouble, so
					    // no exception is thrown. Blank miles become 0.0, and the sibling scan
					    // decides. Each sibling's name is dereferenced without a null check, so
					    // every component in the row panel needs a name, and any whose name starts
					    // with EX is cast to JTextField.
					    if( (!isNewRecord) && ((newMiles.length() == 0)||(Double.parseDouble(newMiles.replaceAll("\\,","")) == 0 ))){
					    	
					    	newMiles =  "0.0";
					    	Component[]  comps = input.getParent().getComponents();
						     for(int i =0; i< comps.length; i++){
						    	 // The sibling's expense text is formatted, stripped of dollar
						    	 // signs and commas, then parsed. A zero result fails the row: for
						    	 // example, blank miles with expenses $0.00.
						    	 if((comps[i].getName().startsWith("EX")) &&
						    	    (Double.parseDouble(DProUtility.formatCurrency(((JTextField)comps[i]).getText()).replaceAll("\\$",""). 
						    	    		                      			                     replaceAll("\\,","")) == 0)){
						    		  
						    		    valid =  false;
								    	input.setInputVerifier(null);
								    	new MessageDialog(mainFrame,true,"Error Message","<html><body>Both Miles and Expenses can't be left empty.</body></html>",1);
								   	    input.setInputVerifier(this);
								   	  return false;
								    	
						    	 }
						     }
					    	
					    }
					    
					    // DateUtil.milesMagnitude decides the size limit. When it passes, the text
					    // is rewritten with DProUtility.normalizeAmount, so a blank existing row
					    // with nonzero expenses is saved as the normalized form of 0.0.
					    if((DateUtil.milesMagnitude(newMiles)) == DateUtil.MILES_TOO_LARGE)
				    	{
					    		valid =  false;
					    		input.setInputVerifier(null);
							    new MessageDialog(mainFrame,true,"Error Message","<html><body>The number of miles you entered is too great. Enter a number in the Miles field that " +
							    		"<br>is less than 10,000.</body></html>",2);
						        input.setInputVerifier(this);
						    	return false;
						
				    	}
					    else{
					    	
					    	field.setText(DProUtility.normalizeAmount(newMiles));
					    	
					    }
					    
					   }
				 }
				// Rec miles field. The outer test matches the MLRec name exactly, the inner one
				// only needs the ML prefix, and the sibling scan skips components with no name and
				// looks for EXRec.
				if (field.getName().equals("MLRec"+field.getParent().getName())) {
						
					   if(field.getName().startsWith("ML")){
							String newMiles = field.getText().trim();
							if((newMiles.length()>0)&&(newMiles.indexOf(".") != newMiles.lastIndexOf("."))){
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
										"characters in the Miles field. Use only numbers in this field.</body></html>",2);
							    input.setInputVerifier(this);
							    valid =  false;
							    return false;	
							}
						    if((isNewRecord)   &&  (newMiles.length() == 0)) {
						    	
						    	newMiles =  "0.0";
						    	field.setText("0.0");
						    	valid  =  true;
						    	
						    }
			    
						    if((newMiles.length()>0)&&(!DProUtility.isNumeric(newMiles))){
							       
							     input.setInputVerifier(null);
								 new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
								    			"characters in the Miles field. Use only numbers in this field.</body></html>",2);
							      input.setInputVerifier(this);
								  return false;	  
						    }
				
						    if( (!isNewRecord) && ((newMiles.length() == 0)||(Double.parseDouble(newMiles.replaceAll("\\,","")) == 0 ))){
						    	
						    	newMiles =  "0.0";
						    	Component[]  comps = input.getParent().getComponents();
							     for(int i =0; i< comps.length; i++){
							    	 if(comps[i].getName()!=null&&(comps[i].getName().startsWith("EXRec")) &&
							    	    (Double.parseDouble(DProUtility.formatCurrency(((JTextField)comps[i]).getText()).replaceAll("\\$",""). 
							    	    		                      			                     replaceAll("\\,","")) == 0)){
							    		  
							    		    valid =  false;
									    	input.setInputVerifier(null);
									    	new MessageDialog(mainFrame,true,"Error Message","<html><body>Both Miles and Expenses can't be left empty.</body></html>",1);
									   	    input.setInputVerifier(this);
									   	  return false;
									    	
							    	 }
							     }
						    	
						    }
						    
						    if((DateUtil.milesMagnitude(newMiles)) == DateUtil.MILES_TOO_LARGE)
					    	{
						    		valid =  false;
						    		input.setInputVerifier(null);
								    new MessageDialog(mainFrame,true,"Error Message","<html><body>The number of miles you entered is too great. Enter a number in the Miles field that " +
								    		"<br>is less than 10,000.</body></html>",2);
							        input.setInputVerifier(this);
							    	return false;
							
					    	}
						    else{
						    	
						    	field.setText(DProUtility.normalizeAmount(newMiles));
						    	
						    }
						    
						   }
					 }
			 
			 // Expenses field. The steps run in this order: repeated point, blank new row set to
			 // $0.00, symbol-only text replaced with a word, stripping of dollar signs and commas,
			 // the numeric check, the both-empty rule for existing rows, the formatCurrency and
			 // size checks, then write-back of the formatted value.
			 if (field.getName().equals("EX"+field.getParent().getName())) {
					
				   if(field.getName().startsWith("EX")){
						String newExpenses = field.getText().trim();
						if((newExpenses.length()>0)&&(newExpenses.indexOf(".") != newExpenses.lastIndexOf("."))){
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
									"characters in the Expenses Amount field. Use only numbers in this field.</body></html>",1);
						    input.setInputVerifier(this);
						    valid =  false;
						    return false;	
						}
					    // newExpenses becomes 0.00, so the steps below see a number and the field
					    // ends as formatCurrency of 0.00.
					    if(isNewRecord&&newExpenses.length() == 0) {
					    	newExpenses =  "0.00";
					    	field.setText("$0.00");
					    	valid  =  true;
					    	
					    }
					    
				
						// Example: $$ strips to nothing when dollar signs are removed, so it
						// becomes a word that still has letters after stripping and goes to the
						// isNumeric check. $1,000 is kept and strips to 1000.
						if( (newExpenses.length()>0) && 
							((newExpenses.replaceAll("\\,","").length() == 0)                      
							||(newExpenses.replaceAll("\\$","").length() == 0))){
							 newExpenses =  "WrongExpInput";
						
						}
					    String  newExpensesUnit  =     newExpenses.replaceAll("\\,","").replaceAll("\\$","");

					    if( (newExpensesUnit.length()>0)&&(!DProUtility.isNumeric(newExpensesUnit))){
						       
						     input.setInputVerifier(null);
							 new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
							    			"characters in the Expenses Amount field. Use only numbers in this field.</body></html>",2);
						      input.setInputVerifier(this);
							  return false;
							  
						   
					    }
			
					    // For an existing row, a blank or zero expense is allowed only when the ML
					    // sibling holds nonzero miles; siblings are matched by name prefix and
					    // need a name.
					    if( (!isNewRecord) && ((newExpensesUnit.length() == 0)||(Double.parseDouble(newExpensesUnit) == 0))){
					    	
					    	// Set to 0.00 so an accepted blank field is formatted as zero below.
					    	newExpensesUnit =  "0.00";
					    	
					    	Component[]  comps = input.getParent().getComponents();
						     for(int i =0; i< comps.length; i++){
						    	 if(comps[i].getName().startsWith("ML")){
						    		 String milesVal = ((JTextField)comps[i]).getText();
						    		 if(milesVal.length()>0){
						    			 milesVal  =   milesVal.replaceAll("\\,","");
						    		 }
						    	 
						    		// Only commas are removed before parsing, so the miles sibling
						    		// must contain a number; empty text reaches parseDouble and
						    		// throws NumberFormatException.
						    		if((Double.parseDouble(milesVal) )== 0){
						    		  
						    		    valid =  false;
								    	input.setInputVerifier(null);
								    	new MessageDialog(mainFrame,true,"Error Message","<html><body>Both Miles and Expenses can't be left empty.</body></html>",1);
								   	    input.setInputVerifier(this);
								   	  return false;
								    	
						    	 }
						     }
						     }
					    	
					    }
					    
					
					   // An empty result from formatCurrency is treated as unusable input and
					   // reported with the incorrect-characters message.
					   if(DProUtility.formatCurrency(newExpensesUnit).length() ==  0) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
			    			"characters in the Expenses Amount field. Use only numbers in this field.</body></html>",2);
							input.setInputVerifier(this);
							return false;	
					    }
					    // Same amount ceiling as the cash screen, through
					    // DateUtil.amountMagnitude.
					    if((DateUtil.amountMagnitude(newExpensesUnit)) == DateUtil.AMOUNT_TOO_LARGE) {
				    		valid =  false;
						    input.setInputVerifier(null);
			                new MessageDialog(mainFrame,true,"Error Message","<html><body>DeductionPro does not accept amounts<br>over $10 million.</body></html>",1);
			                input.setInputVerifier(this);
						    return false;
					     }
					      
					    if(valid)  field.setText(DProUtility.formatCurrency(newExpensesUnit));
					    
					   }
				 }
			
			// Rec expenses: same steps, paired with MLRec siblings, skipping components with no
			// name.
			if (field.getName().equals("EXRec"+field.getParent().getName())) {
				
				   if(field.getName().startsWith("EXRec")){
						String newExpenses = field.getText().trim();
						if((newExpenses.length()>0)&&(newExpenses.indexOf(".") != newExpenses.lastIndexOf("."))){
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
									"characters in the Expenses Amount field. Use only numbers in this field.</body></html>",1);
						    input.setInputVerifier(this);
						    valid =  false;
						    return false;	
						}
					    if(isNewRecord&&newExpenses.length() == 0) {
					    	newExpenses =  "0.00";
					    	field.setText("$0.00");
					    	valid  =  true;
					    	
					    }
					    
				
						if( (newExpenses.length()>0) && 
							((newExpenses.replaceAll("\\,","").length() == 0)                      
							||(newExpenses.replaceAll("\\$","").length() == 0))){
							 newExpenses =  "WrongExpRecInput";
						
						}
					    String  newExpensesUnit  =     newExpenses.replaceAll("\\,","").replaceAll("\\$","");

					    if( (newExpensesUnit.length()>0)&&(!DProUtility.isNumeric(newExpensesUnit))){
						       
						     input.setInputVerifier(null);
							 new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
							    			"characters in the Expenses Amount field. Use only numbers in this field.</body></html>",2);
						      input.setInputVerifier(this);
							  return false;
							  
						   
					    }
			
					    if( (!isNewRecord) && ((newExpensesUnit.length() == 0)||(Double.parseDouble(newExpensesUnit) == 0))){
					    	
					    	newExpensesUnit =  "0.00";
					    	
					    	Component[]  comps = input.getParent().getComponents();
						     for(int i =0; i< comps.length; i++){
						    	 if(comps[i].getName()!=null&&comps[i].getName().startsWith("MLRec")){
						    		 String milesVal = ((JTextField)comps[i]).getText();
						    		 if(milesVal.length()>0){
						    			 milesVal  =   milesVal.replaceAll("\\,","");
						    		 }
						    	 
						    		if((Double.parseDouble(milesVal) )== 0){
						    		  
						    		    valid =  false;
								    	input.setInputVerifier(null);
								    	new MessageDialog(mainFrame,true,"Error Message","<html><body>Both Miles and Expenses can't be left empty.</body></html>",1);
								   	    input.setInputVerifier(this);
								   	  return false;
								    	
						    	 }
						     }
						     }
					    	
					    }
					    
					
					   if(DProUtility.formatCurrency(newExpensesUnit).length() ==  0) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>There are some incorrect " +
			    			"characters in the Expenses Amount field. Use only numbers in this field.</body></html>",2);
							input.setInputVerifier(this);
							return false;	
					    }
					    if((DateUtil.amountMagnitude(newExpensesUnit)) == DateUtil.AMOUNT_TOO_LARGE) {
				    		valid =  false;
						    input.setInputVerifier(null);
			                new MessageDialog(mainFrame,true,"Error Message","<html><body>DeductionPro does not accept amounts<br>over $10 million.</body></html>",1);
			                input.setInputVerifier(this);
						    return false;
					     }
					      
					    	if(valid)  field.setText(DProUtility.formatCurrency(newExpensesUnit));
					    
					   }
				 }
			
			    // Existing-row date: text the validator rejects fails with the format message.
			    // Range errors are left to the next block, which runs for every row.
			    if (!isNewRecord&&field.getName().equals("DT"+field.getParent().getName())) {
			    
					if( field.getName().startsWith("DT")){
						
					    String newDate1 = field.getText().trim();
					    if((DProUtility.validateTaxYearDate(newDate1).length() == 0)) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
		    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
		    			  	"</body></html>",
		                       1);
							input.setInputVerifier(FieldVerifier.this);
							return false;	  
							
					     }
					    else if (newDate1 .length()==0){
							
							valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
							        "Please select or type a date in Date field."+
								      	"</body></html>",1);
							input.setInputVerifier(FieldVerifier.this);
							return false;
						}
						
						
					    
					}
				}
			    // Any row: a blank date or the placeholder skips validation. Otherwise format and
			    // range are checked, and the validator's result replaces the text.
			    if (field.getName().equals("DT"+field.getParent().getName())) {
			        
					if(field.getName().startsWith("DT")){
						
						 String oldDate_ = field.getText().trim();
						 if(oldDate_.equalsIgnoreCase("mm/dd/yyyy" )) oldDate_ = "";
					    if((oldDate_.length()>0)){
					    	String auxDate =  DProUtility.validateTaxYearDate(oldDate_);
					    	if((auxDate.length() == 0)) {
						     
						    	valid =  false;
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
			    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
			    			  	"</body></html>",
			                       1);
								input.setInputVerifier(FieldVerifier.this);
								return false;	  
								
						     }
						    
						    else if(auxDate.equals("Invalid Date Range")){
						      	valid =  false;
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
								        "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
									      	"</body></html>",1);
								input.setInputVerifier(FieldVerifier.this);
								return false;
						    
						     }
						   
						    if(auxDate.length()!=0) {
						    	field.setText(auxDate);
						    	valid =  true;
						    	
						    }
						    	
						    
					    }
						
						
					    
					}
				}
			    
			    
			    // Here the start-date check for any row runs before the existing-row one, the
			    // reverse of the cash screen's order. So the existing-row block below validates
			    // again the text this block just wrote.
			    if (field.getName().equals("startDT"+field.getParent().getName())) {
			    	
					if( field.getName().startsWith("startDT")){
						String newDate2 =  field.getText().trim();
						if(newDate2.equalsIgnoreCase("mm/dd/yyyy"))newDate2 = "";
						if(newDate2.length()>0){
							String date =  DProUtility.validateTaxYearDate(newDate2);
						
							if((date.length() == 0)) {
							     
						    	valid =  false;
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
			    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
			    			  	"</body></html>",
			                       1);
								input.setInputVerifier(FieldVerifier.this);
								return false;	  
								
							}
							else if(DProUtility.validateTaxYearDate(newDate2).equals("Invalid Date Range")){
									valid =  false;
									input.setInputVerifier(null);
									new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
										  "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
											      	"</body></html>",1);
								    input.setInputVerifier(FieldVerifier.this);
									return false;
											 
							}
						 if(date.length()!=0) {
							    	field.setText(date);
							    	valid =  true;
							    	
							  }
						}
					   
					}
			    }
			    
							 			    
			    // Existing rows must have a start date the validator accepts; its result is
			    // written back even if the block above already did so.
			    if (!isNewRecord&&field.getName().equals("startDT"+field.getParent().getName())) {
			    	
					if( field.getName().startsWith("startDT")){
						String date =  DProUtility.validateTaxYearDate(field.getText().trim());
					    if((date.length() == 0)) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
		    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
		    			  	"</body></html>",
		                       1);
							input.setInputVerifier(FieldVerifier.this);
							return false;	  
							
						}
						else if(date.equals("Invalid Date Range")){
							      valid =  false;
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
								      "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
									      	"</body></html>",1);
								input.setInputVerifier(FieldVerifier.this);
								return false;
								     
						}
					    
						 if(date.length()!=0) {
						    	field.setText(date);
						    	valid =  true;
						    	
						  }
					   
					}
			    }
			    
			    
			    // End date for any row, checked ahead of the existing-row end-date block below.
			    if (field.getName().equals("endDT"+field.getParent().getName())) {
			    	
					if( field.getName().startsWith("endDT")){
						String newDate2 =  field.getText().trim();
						if(newDate2.equalsIgnoreCase("mm/dd/yyyy"))newDate2 = "";
						if(newDate2.length()>0){
							String date =  DProUtility.validateTaxYearDate(newDate2);
						
							if((date.length() == 0)) {
							     
						    	valid =  false;
								input.setInputVerifier(null);
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
			    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
			    			  	"</body></html>",
			                       1);
								input.setInputVerifier(FieldVerifier.this);
								return false;	  
								
							}
							else if(DProUtility.validateTaxYearDate(newDate2).equals("Invalid Date Range")){
									valid =  false;
									input.setInputVerifier(null);
									new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
										  "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
											      	"</body></html>",1);
									input.setInputVerifier(FieldVerifier.this);
									return false;
											 
							}
						 if(date.length()!=0) {
							    	field.setText(date);
							    	valid =  true;
							    	
							  }
						}
					   
					}
			    }
			    
			    // Existing-row end date, validated on the untrimmed field text and rewritten with
			    // the validator's result.
			    if (!isNewRecord&&field.getName().equals("endDT"+field.getParent().getName())) {
			    	
					if( field.getName().startsWith("endDT")){
						String date =  DProUtility.validateTaxYearDate(field.getText());
					    if((date.length() == 0)) {
						     
					    	valid =  false;
							input.setInputVerifier(null);
							new MessageDialog(mainFrame,true,"Error Message","<html><body>" +    			
		    			  	"Please enter the date in mm/dd/yyyy format,<br> or click the calendar icon to select a date." +
		    			  	"</body></html>",
		                       1);
							input.setInputVerifier(FieldVerifier.this);
							return false;	  
							
						}
						else if(date.equals("Invalid Date Range" )){
							      valid =  false;
								input.setInputVerifier(null);
								
								new MessageDialog(mainFrame,true,"Error Message","<html><body>" +
										  "The date you entered is invalid. Enter a valid date that falls in 2007 or 2008."+
											      	"</body></html>",1);
								
							        input.setInputVerifier(FieldVerifier.this);
								return false;
								     
						}
					    
						 if(date.length()!=0) {
						    	field.setText(date);
						    	valid =  true;
						    	
						  }
					   
					}
			    }
			    
				
			   
			}
			
			// Reached only when no check returned false, so ExpensesMileagePanel.onRowFieldChanged
			// sees every accepted field, including ones no rule matched.
			if(valid) ExpensesMileagePanel.onRowFieldChanged(input);
			return valid;
		  
		}
	  

}
