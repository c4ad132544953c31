import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Panel for non-cash donation items. The static mode chooses which set of entry fields is live: 0
 * furniture wear grid, 1 investments, 2 art, 3 other non-cash. One donation may hold items of only
 * one kind, and checkCategory enforces that.
 */
public class NonCashPanel extends javax.swing.JPanel implements ItemListener,
	 													   ActionListener,
	 													   FocusListener,
	 													   KeyListener,
	 													   MouseListener {

	
	static Logger logger = Logger.getLogger(DProUtility.class.getName());
	private JLabel titleLabel;
	
	private JPanel wearPanel;
	
	private TreePath selectedPath = null;
	
	protected Vector itemRows; 

	protected Vector artItems;
	protected Vector artItems2;

	protected LinkedHashMap donationMap;
	
	private JTextField[] quantities;
	private JTextField[] descriptions;
	private JTextField[] values;
	private JTextField[] quantities2;
	private JTextField[] descriptions2;
	private JTextField[] values2;
	private JTextField[] descriptions3;
	private JTextField[] values3;
	
	private JComboBox[] types;
	private JComboBox[] conditions;
	private JComboBox[] typeCats2;
	private JComboBox[] typeCats3;
	private JTextField[] likeNewQty;
	private JTextField[] minorWearQty ;
	private JTextField[] averageWearQty;
	private JTextField[] heavyWearQty;
 
	// Mode - 0 - Furniture
	// Mode - 1 - Investment
	// Mode - 2 - Art
	// Mode - 3 - Other Non-Cash 
	static public int mode = 999;
 
	static public boolean active = true;
	
	
	/**
	 * Saves what was typed for the current mode, then decides whether selPath may become the new
	 * category. It returns false only when there is a conflict and seeMsg is true. With seeMsg
	 * false, a conflict returns true but leaves mode unchanged.
	 */
	public final boolean checkCategory(TreePath selPath, boolean seeMsg) {

		try {

			// Captured before the save step; the conflict checks below test the mode the entries
			// were made under.
			int origMode = 999;
			origMode =  mode;
			
			if(mode == 0) {
				
				if(selectedPath != null) {
				
					Vector itemsVect = this.getItemsForPath(selectedPath);
					Vector donEntry = new Vector();
					
					// Element 0 of the path is never copied, so treePaths[0] stays "". Elements 1
					// to 3 fill treePaths[1..3]. A two-element path leaves [2] and [3] as "", and
					// deeper levels are dropped.
					Object pathArr[] = selectedPath.getPath();
					
					String treePaths[] = { "", "", "", "" };
					
					// set them all to empty string
					for(int s = 0; s < treePaths.length; s++) {
						treePaths[s] = "";
					}
					
					int stopIdx = pathArr.length;
					
					if(stopIdx > 4) {
						stopIdx = 4;
					}
					
					for(int p = 1; p < stopIdx; p++) {
						treePaths[p] = pathArr[p].toString().trim(); 
					}
					 
					// Add furniture items to map
					
					
					if(itemsVect != null && itemsVect.size() > 0) {
						
						// Row x of the items vector lines up with index x of the quantity field
						// arrays built in createWearPanel.
						for(int x = 0; x < itemsVect.size(); x++) {
					
							Vector itemVect = (Vector)itemsVect.get(x);
						
							// createWearPanel leaves a null field slot for an empty item row. The
							// size check keeps those slots from being read.
							if(itemVect != null && this.likeNewQty != null
							   && x < this.likeNewQty.length) {
								
								if(itemVect.size() > 0) {
								
									if(!likeNewQty[x].getText().equals("")) {
									
										// Entry layout: 0 to 2 path levels, 3 item name, 4
										// condition label, 5 quantity text, 6 total value.
										// createWearPanel restores quantities by matching indices
										// 3 to 5.
										Vector som = new Vector();
										
										som.add(0, "" + treePaths[1]);
										som.add(1, "" + treePaths[2]);
										som.add(2, "" + treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4, "Like New");
										som.add(5, "" + likeNewQty[x].getText());
										
										// Total is the unit price for this condition times the
										// quantity. For example, price "12.50" and quantity "2"
										// give "25.0", an unformatted double string. Price columns
										// 1 to 4 of the item row are Like New, Minor Wear, Average
										// Wear and Heavy Wear.
										som.add(6, "" +
												Double.parseDouble(
														(String)itemVect.get(1)) * 
												Double.parseDouble(
														likeNewQty[x].getText().trim()));
										
										// add items to item map
										donEntry.add(som);
									}
									
									if(!minorWearQty[x].getText().equals("")) {
										
										Vector som = new Vector();
										
										som.add(0,treePaths[1]);
										som.add(1,treePaths[2]);
										som.add(2,treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4, "Minor Wear");
										som.add(5, "" + minorWearQty[x].getText());
										
										som.add(6, "" +
												Double.parseDouble(
														(String)itemVect.get(2)) * 
												Double.parseDouble(
														minorWearQty[x].getText().trim()));											

										// add items to item map
										donEntry.add(som);
									}
									
									if(!averageWearQty[x].getText().equals("")) {
									
										Vector som = new Vector();
										
										som.add(0,treePaths[1]);
										som.add(1,treePaths[2]);
										som.add(2,treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4,	"Average Wear");
										som.add(5,	"" + averageWearQty[x].getText());															
										som.add(6,	"" +
														Double.parseDouble(
																(String)itemVect.get(3)) * 
														Double.parseDouble(
																averageWearQty[x].getText().trim()));											

										
										// add items to item map
										donEntry.add(som);
									}
									
									if(!heavyWearQty[x].getText().equals("")) {
									
										Vector som = new Vector();
										
										som.add(0,treePaths[1]);
										som.add(1,treePaths[2]);
										som.add(2,treePaths[3]);
										
										som.add(3, ((String)itemVect.get(0)).trim());									
										som.add(4,	"Heavy Wear");
										som.add(5,	"" + heavyWearQty[x].getText());															
										som.add(6,	"" +
														Double.parseDouble(
																(String)itemVect.get(4)) * 
														Double.parseDouble(
																heavyWearQty[x].getText().trim()));											

										
										// add items to item map
										donEntry.add(som);
									}
								}
								
							}
							
						
						}
						
						// The old entry for this path is replaced, not merged. If every field is
						// blank, the key is removed and not re-added. A non-numeric quantity
						// throws before this point, so the map keeps its previous entry.
						if(donationMap
								   .containsKey(selectedPath.toString().trim()))
						{
							donationMap.remove(selectedPath.toString().trim());
						}
						
						if(donEntry.size() > 0) {
							
							donationMap.put(selectedPath.toString().trim(), donEntry);
							
						}
					}						
				}
				
			}

			if(mode == 3) {
				
				// Rows belonging to the selected path are rebuilt from the fields. Rows for other
				// paths are kept.
				Vector updVect = new Vector();
				
				String path = "";

				if(selectedPath != null) {
					path = selectedPath.toString();
				}
				
				if(itemRows != null && itemRows.size() > 0) {
					
					// Remove existing item from other non-cash items
					for(int y = 0; y < itemRows.size(); y++) {					
						
						Vector fItem = (Vector)itemRows.get(y);
						
						// A row whose path slot is null is never copied into updVect, so it is
						// dropped here.
						if(fItem.get(5) != null) {
							
							String newPath = ((TreePath)fItem.get(5)).toString();

							// Paths are compared as TreePath.toString() text. With no selected
							// path this is "", and the re-add step below is skipped.
							if(!newPath.equals(path)) {
								
								updVect.add(fItem);
								
							}
						}
					}
					
					itemRows = updVect;
				}
				
				// Re-Add any edits to items
				if(descriptions != null && 
				   !path.equals(""))
				{

					for(int x = 0; x < descriptions.length; x++) {

						// A row is stored only when its description is not the placeholder and
						// both quantity and value are filled.
						if(descriptions[x] != null &&
						   !descriptions[x].getText().trim().equals("[Enter Description]") &&							
						   !quantities[x].getText().trim().equals("") &&
						   !values[x].getText().trim().equals(""))
						{																					
							// Row layout: 0 description, 1 quantity, 2 type, 3 amount, 4
							// condition, 5 TreePath. Index 5 is what the removal loop above
							// matches on.
							Vector itemEntry = new Vector();
							
							itemEntry.add(descriptions[x].getText());
							itemEntry.add(quantities[x].getText());
							itemEntry.add(types[x].getSelectedItem());
							
							String amtStr = values[x].getText();
							
							// "$1,250.00" becomes "1250.00". Without a "$", commas are left in
							// place.
							if(amtStr.indexOf("$") != -1) {
								amtStr = amtStr.replaceAll("\\$", "").replaceAll(",", "");
							}
							
							itemEntry.add(amtStr);
							
							itemEntry.add(conditions[x].getSelectedItem());
							
							itemEntry.add(selectedPath);
							
							itemRows.add(itemEntry);
							
						}
					}

				}	
				
			}

			if(mode == 1) {
				// Rebuilt from scratch on every call. Rows whose value is blank, "0.00" or "$0.00"
				// are left out. Row layout: description, amount without "$" and commas, category.
				artItems = new Vector();

				if(descriptions3 != null) {

					for(int y = 0; y < this.descriptions3.length; y++) {
						if(!descriptions3[y].getText().equals("[Enter Description]") && 
						   !values3[y].getText().trim().equals("") &&
						    !values3[y].getText().trim().equals("0.00") &&
						   !values3[y].getText().trim().equals("$0.00"))
						{

							Vector innerDonations = new Vector();
							
							innerDonations.add(descriptions3[y].getText());
							innerDonations.add(values3[y].getText().replaceAll("\\$", "").replaceAll(",", ""));
							innerDonations.add(typeCats3[y].getSelectedItem());

							artItems.add(innerDonations);
							
						}
					}	
				}

			}

			if(mode == 2) {
				// Rebuilt from scratch on every call. Row layout: description, quantity, amount
				// without "$" and commas, category.
				artItems2 = new Vector();

				if(descriptions2 != null) {

					for(int y = 0; y < this.descriptions2.length; y++) {
						if(!descriptions2[y].getText().equals("[Enter Description]") && 
						   !quantities2[y].getText().equals("") &&
						   !values2[y].getText().equals(""))
						{

							Vector innerDonations = new Vector();
							
							innerDonations.add(descriptions2[y].getText());
							innerDonations.add(quantities2[y].getText());
							innerDonations.add(values2[y].getText()
									           .replaceAll("\\$", "").replaceAll(",", ""));
							innerDonations.add(typeCats2[y].getSelectedItem());
						
															 
							artItems2.add(innerDonations);
														 
						}
					}	
				}

			}
			
			
			// Categories are matched by substring anywhere in the path text, in this order:
			// investments, art, other, then furniture as the default.
			if(selPath != null &&  
					selPath.toString()
							.indexOf("Stocks, Bonds & Mutual Funds") != -1) {

				// Investments are blocked while other-non-cash rows, art rows or furniture entries
				// exist. A non-empty donationMap blocks under mode 0 or 3.
				if(
					(origMode == 3 && this.itemRows != null &&
							this.itemRows.size() > 0) ||
					(origMode == 2 && this.artItems2 != null &&
							this.artItems2.size() > 0) ||
					(
							(origMode == 0 ||	origMode == 3) &&  ( 
								(this.donationMap != null &&
									this.donationMap.size() > 0) ||
								(this.itemRows != null &&
									this.itemRows.size() > 0)
							)
					)
				
				) 
				{
					
					if(seeMsg) { 
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);																								 
	
						return false;
					} else {						
						return true;
					}
					
				} else {
				
					// Mode changes only on the no-conflict branch.
					mode = 1;
	
					return true;
				}

			} else if(selPath != null && selPath.toString().indexOf("Art & Collectibles") != -1) {

				// Same rule as investments, with investment rows counted in place of art rows.
				if(
					(origMode == 3 && this.itemRows != null &&
							this.itemRows.size() > 0) ||
					(origMode == 1 && this.artItems != null &&
							this.artItems.size() > 0) ||
					(
							(origMode == 0 ||	origMode == 3) &&  ( 
								(this.donationMap != null &&
									this.donationMap.size() > 0) ||
								(this.itemRows != null &&
									this.itemRows.size() > 0)
							)
					)
				
				) 
				{															

					if(seeMsg) {
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);

						return false;
					} else {
						return true;
					}
					
				} else {
										
					mode = 2;

					return true;
				}

			} else if(selPath != null && selPath.toString().indexOf("Other") != -1 &&
					  selPath.toString().indexOf("Other - Sports") == -1) {

				// Furniture and other non-cash may share a donation. Only existing art or
				// investment rows block the switch.
				if(
					(origMode == 2 && this.artItems2 != null &&
							this.artItems2.size() > 0) ||
					(origMode == 1 && this.artItems != null &&
							this.artItems.size() > 0)
				) 
				{															
					if(seeMsg) {
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);
																								 
						return false;
					} else {
						return true;
					}
					
				} else {
					
						mode = 3;
											
						return true;		
				}				

			} else {

				if(
					(origMode == 2 && this.artItems2 != null &&
							this.artItems2.size() > 0) ||
					(origMode == 1 && this.artItems != null &&
							this.artItems.size() > 0)
				) 
				{															

					if(seeMsg) {
						new MessageDialog(DPro.instance, true, 
								"Error Message", "<html><body>You cannot enter items of more than <br>one type for a single donation. <br>" +
								"Please create a separate donation <br>for this type of item.</body></html>", 2);
			
						return false;
					} else {
						return true;
					} 
					
				} else {
				
					mode = 0;

					return true;
				}

			}


		}catch(Exception e) { e.printStackTrace();

			// Any exception, such as a non-numeric quantity, is logged and treated as allowed.
			// Mode is left unchanged.
			logger.info("NonCashPanel :: addRightPanel()");

			return true;
		}

	}

	
	/**
	 * Builds the quantity grid for a furniture path. Returns null for a null path. It also returns
	 * an empty panel, with fields and selectedPath untouched, when the path has no items.
	 */
	public final JPanel createWearPanel(TreePath path) {
		
		
		JPanel tmpPanel = null;

		if(path != null) {

			// Set before the empty check, so furniture mode is chosen even when no grid is built.
			mode = 0;
			
			Vector items = this.getItemsForPath(path);
		
			tmpPanel = new JPanel(new BorderLayout());
		
			if(items.size() > 0) {
		
				// Each item row is 25 pixels high plus a 20-pixel margin. For example, 3 items
				// give 630 by 95.
				tmpPanel.setSize(630, (25 * items.size()) + 20);
				tmpPanel.setEnabled(true);
				tmpPanel.setBackground(UiResources.BACKGROUND);
		
				// Must be set before the restore loop below, which compares map keys against it.
				selectedPath = path;
		
				wearPanel = new JPanel();
				wearPanel.setBackground(UiResources.PANEL_BACKGROUND);
		
				wearPanel.setSize(630, (25 * items.size()) + 20);
				wearPanel.setPreferredSize(new Dimension(630, (25 * items.size()) + 20));
				wearPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
				wearPanel.setOpaque(true);
				wearPanel.setEnabled(true);

				JLabel wearLabel1 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Like</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>New</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
				JLabel wearLabel2 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Minor</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>Wear</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
				JLabel wearLabel3 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Average</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>Wear</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
				JLabel wearLabel4 = new JLabel("<html><body><table><tr><td><font face='Arial, Arial, Helvetica' size='3'><b>Heavy</b></font></td><td><font face='Arial, Arial, Helvetica' size='3'><b>Wear</b></font></td></tr><tr><td><font face='Arial, Arial, Helvetica' size='3'>Qty</td><td><font face='Arial, Arial, Helvetica' size='3'>Price</font></td></tr></table></body></html>" , JLabel.CENTER);
								
				wearLabel1.setBackground(new Color(153, 204, 102));
				wearLabel2.setBackground(new Color(153, 204, 102));
				wearLabel3.setBackground(new Color(153, 204, 102));
				wearLabel4.setBackground(new Color(153, 204, 102));

				wearLabel1.setPreferredSize(new Dimension(120, 40));
				wearLabel2.setPreferredSize(new Dimension(120, 40));
				wearLabel3.setPreferredSize(new Dimension(120, 40));
				wearLabel4.setPreferredSize(new Dimension(120, 40));

				wearLabel1.setOpaque(true);
				wearLabel2.setOpaque(true);
				wearLabel3.setOpaque(true);
				wearLabel4.setOpaque(true);

				JLabel fillerLabel = new JLabel("            ");
				// Same 140-pixel width as the item description label, so the condition headers sit
				// over their quantity and price columns.
				fillerLabel.setPreferredSize(new Dimension(140, 40));
				
				JPanel wearPanelHolder = new JPanel();

				wearPanelHolder.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 1));
				
				wearPanelHolder.setPreferredSize(new Dimension(650, 40));
				wearPanelHolder.setBackground(UiResources.BACKGROUND);
				wearPanelHolder.setSize(650, 40);
				
				wearPanelHolder.add(fillerLabel);
				wearPanelHolder.add(wearLabel1);				
				wearPanelHolder.add(new JLabel("<html><body><font face='Arial, Arial, Helvetica'>&nbsp;</font></body></html>"));
				wearPanelHolder.add(wearLabel2);
				wearPanelHolder.add(new JLabel("<html><body><font face='Arial, Arial, Helvetica'>&nbsp;</font></body></html>"));
				wearPanelHolder.add(wearLabel3);				
				wearPanelHolder.add(new JLabel("<html><body><font face='Arial, Arial, Helvetica'>&nbsp;</font></body></html>"));
				wearPanelHolder.add(wearLabel4);

				int yVal = 40;
				
				// One slot per item row. Slots for empty item rows stay null.
				this.likeNewQty = new JTextField[items.size()];
				this.minorWearQty = new JTextField[items.size()];
				this.averageWearQty = new JTextField[items.size()];
				this.heavyWearQty = new JTextField[items.size()];
				
				for( int i=0; i < items.size(); i++) {
			
					Vector item = (Vector)items.get(i);
								
					if(item.size() > 0) {

						JLabel itemDesc = new JLabel((String)item.get(0), JLabel.LEFT);			
						itemDesc.setToolTipText((String)item.get(0));
						
						JLabel itemPrice1 = new JLabel(DProUtility.formatCurrency((String)item.get(1)), JLabel.LEFT);			
						// Each field reports focus and key events to this panel. The names set
						// below tag which wear condition a field holds.
						likeNewQty[i] = new RoundTripField(3, "", "");
						
						JLabel itemPrice2 = new JLabel(DProUtility.formatCurrency((String)item.get(2)), JLabel.LEFT);			
						minorWearQty[i] = new RoundTripField(3, "", "");
						
						JLabel itemPrice3 = new JLabel(DProUtility.formatCurrency((String)item.get(3)), JLabel.LEFT);			
						averageWearQty[i] = new RoundTripField(3, "", "");
						
						JLabel itemPrice4 = new JLabel(DProUtility.formatCurrency((String)item.get(4)), JLabel.LEFT);			
						heavyWearQty[i] = new RoundTripField(3, "", "");
					
						likeNewQty[i].addFocusListener(this);
						minorWearQty[i].addFocusListener(this);
						averageWearQty[i].addFocusListener(this);
						heavyWearQty[i].addFocusListener(this);
						
						likeNewQty[i].addKeyListener(this);
						minorWearQty[i].addKeyListener(this);
						averageWearQty[i].addKeyListener(this);
						heavyWearQty[i].addKeyListener(this);
						
						likeNewQty[i].setHorizontalAlignment(JTextField.RIGHT);
						minorWearQty[i].setHorizontalAlignment(JTextField.RIGHT);
						averageWearQty[i].setHorizontalAlignment(JTextField.RIGHT);
						heavyWearQty[i].setHorizontalAlignment(JTextField.RIGHT);

						likeNewQty[i].setName("LNquantity");
						likeNewQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								                                         DPro.instance));

						minorWearQty[i].setName("MWquantity");
						minorWearQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								DPro.instance));

						averageWearQty[i].setName("AWquantity");
						averageWearQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								DPro.instance));

						heavyWearQty[i].setName("HWquantity");
						heavyWearQty[i].setInputVerifier(new FieldVerifier("NonCashDonations",
								DPro.instance));
				
						itemDesc.setFont(new Font("Arial", Font.PLAIN, 11));
				
						itemDesc.setPreferredSize(new Dimension(140,20));
						itemPrice1.setPreferredSize(new Dimension(60,20));
						likeNewQty[i].setPreferredSize(new Dimension(50,20));

						itemPrice2.setPreferredSize(new Dimension(60,20));
						minorWearQty[i].setPreferredSize(new Dimension(50,20));

						itemPrice3.setPreferredSize(new Dimension(60,20));
						averageWearQty[i].setPreferredSize(new Dimension(50,20));

						itemPrice4.setPreferredSize(new Dimension(60,20));
						heavyWearQty[i].setPreferredSize(new Dimension(50,20));


						itemDesc.setSize(new Dimension(140,20));
						itemPrice1.setSize(new Dimension(60,20));
						likeNewQty[i].setSize(new Dimension(50,20));

						itemPrice2.setSize(new Dimension(60,20));
						minorWearQty[i].setSize(new Dimension(50,20));

						itemPrice3.setSize(new Dimension(60,20));
						averageWearQty[i].setSize(new Dimension(50,20));

						itemPrice4.setSize(new Dimension(60,20));
						heavyWearQty[i].setSize(new Dimension(50,20));

						// Restore previously entered quantities for this item
						if(this.donationMap != null && this.donationMap.size() > 0) {	
							
							// Only entries saved under this same path string and item name are
							// copied back into the fields.
							Iterator itr = this.donationMap.keySet().iterator();
							
							while(itr.hasNext()) {
								
								String key = (String)itr.next();
								Vector itemList = (Vector)this.donationMap.get(key);
								
								String keyVal = key.trim();
								
								if(itemList != null ) {

									for(int jj = 0; jj < itemList.size(); jj++) {

										Vector item2 = (Vector)itemList.get(jj);

										if(((String)item2.get(3)).trim()
												     .equals(((String)item.get(0)).trim()) &&
										   keyVal.equals(selectedPath
												     .toString().trim())) 
										{
											String wearCond = (String)item2.get(4);

											if(wearCond.equals("Like New")) {
												likeNewQty[i].setText((String)item2.get(5));
											} 
											if(wearCond.equals("Minor Wear")) {
												minorWearQty[i].setText((String)item2.get(5));
											} 
											if(wearCond.equals("Average Wear")) {
												averageWearQty[i].setText((String)item2.get(5));
											} 
											if(wearCond.equals("Heavy Wear")) {
												heavyWearQty[i].setText((String)item2.get(5));
											} 
											
										}

									}
								}
								
							}
						}
						
						// Column order is description, then a quantity field and a unit price for
						// each condition, matching the header labels.
						JPanel localPanel = new JPanel();
						localPanel.setBackground(UiResources.PANEL_BACKGROUND);
						
						localPanel.setSize(new Dimension(630, 25));
						localPanel.setPreferredSize(new Dimension(630, 25));
						localPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
						
						localPanel.add(itemDesc);
						localPanel.add(likeNewQty[i]);				
						localPanel.add(itemPrice1);
						localPanel.add(minorWearQty[i]);					
						localPanel.add(itemPrice2);
						localPanel.add(averageWearQty[i]);
						localPanel.add(itemPrice3);		
						localPanel.add(heavyWearQty[i]);					
						localPanel.add(itemPrice4);		

						localPanel.add(new JLabel("  "));

						wearPanel.add(localPanel);
						
						wearPanel.setBackground(UiResources.PANEL_BACKGROUND);
						
						yVal += 25;
						
				
					}
				}
				tmpPanel.add(wearPanelHolder, BorderLayout.NORTH);
				tmpPanel.add(wearPanel, BorderLayout.CENTER);
				
			}

		}

		return tmpPanel;
		
	}
	
}
