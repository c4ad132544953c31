import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Panel for non-cash contributions; createDonationEntry writes them into the Year/NonCash section
 * of DPro.document.xmlDocument.
 */
public class NonCashPanel extends JPanel implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener {

	/** log4j logger */
    static Logger logger = Logger.getLogger(DProUtility.class.getName());
	
	private JComboBox categoryCombo;
	private JComboBox basisCombo;
	private JTextField addressField;
	private JTextField milesField;
	
	private static String 	itemId;
	private int 		itemNumber = 0;
	
	/**
	 * Static and shared by all instances. It holds the contribution that receives a new event when
	 * no existing event matches.
	 */
	static Node currentNode = null;	

	public static boolean active = true;
	
	private boolean applyStatus = false;
	
	static boolean orgFound = false;
	static boolean eventAdded = false;
	private boolean pending = false;
	
	/**
	 * Returns true only when the first OPE node of the date's year has, in its first Contribution
	 * for orgName, an Event whose contribDate equals the formatted date. Any exception yields
	 * false.
	 */
	private boolean hasContribution( String orgName, String d ) {
	Date date = DateUtil.parseDate(DateUtil.normalizeDate(d));
	Calendar cal = new GregorianCalendar();
	cal.setTime(date);
	try {
	NodeList nodeList = XPathAPI.selectNodeList( DPro.document.xmlDocument, "//UsrAcc/Year[@yr=\"" + cal.get(Calendar.YEAR) + "\"]/OPE" );
	if( nodeList.getLength() > 0 ) {
	NodeList orgList = XPathAPI.selectNodeList( nodeList.item(0), "Contribution[@organization=\"" + DProUtility.escapeXml(orgName) + "\"]");
		if( orgList.getLength() > 0 ) {
	NodeList eventList = XPathAPI.selectNodeList( orgList.item(0), "Event[@contribDate=\"" + DateUtil.formatDate(d) + "\"]" );
			if( eventList.getLength() > 0 ) {
				return true;
			} else {
				return false;
				}
		} else {
			return false;
		}
	} else {
	return false;
	}
	} catch (Exception e) {
	        e.printStackTrace();
		return false;
		}
	}
	
	/**
	* Saving Non-Cash Contribution
	*/
	public final void createDonationEntry(Vector v, Vector v2){
	// These flags are static, so they are reset on each call. Afterwards they report whether the
	// organization was found and whether an entry joined an existing event.
	pending = false;
	eventAdded = false;
	orgFound = false;
	Document doc = DPro.document.xmlDocument;
	// The shared counter is bumped twice per call: the event ZX takes the first value and the
	// entry ZX the second. With count at 10, the event gets "11", the entry gets "12" and count
	// ends at 12.
	UiResources.count++;
	itemNumber = UiResources.count;
	
	String address = addressField.getText();
	
	String milesVar = milesField.getText();
	
	// v needs at least 11 elements and v2 at least 9, or get throws. Null slots fall back to the
	// defaults shown.
	String organization = (String)(v.get(0) == null ? "" : v.get(0));
	String eventVarDate = (String)(v.get(9) == null ? "0" : v.get(9));
	String eventPubTrd = (String)(v.get(10) == null ? "" : v.get(10));
	String eventDate = (String)(v.get(1) == null ? "" : v.get(1));
	String eventCategory = (String)(v.get(2) == null ? "Bulk Donation" : v.get(2));
	String eventDescription = (String)(v.get(5) == null ? "" : v.get(5));
	String eventFMV = (String)(v.get(4) == null ? "" : v.get(4));
	String eventDoAcq = (String)(v.get(7) == null ? "Not Necessary" : v.get(7));
	String eventHowAcq = (String)(v.get(6) == null ? "Not Necessary" : v.get(6));
	// The basis defaults to the raw FMV string, before formatAmount is applied to it.
	String eventBasis = (String)(v.get(8) == null ? eventFMV : v.get(8));
	String eventMethod = (String)(v.get(3) == null ? "" : v.get(3));
	String eventItemID = itemNumber+"";
		
	eventFMV = DateUtil.formatAmount( eventFMV );
	
	String entryDate = DateUtil.formatDate( eventDate );
	
	// The literal pattern "mm/dd/yyyy" becomes Various and a real date is normalised. Empty,
	// Various and Not Necessary pass through unchanged.
	if( eventDoAcq.equals("mm/dd/yyyy")){
	eventDoAcq = "Various";
	} else if ( !eventDoAcq.equals("") && !eventDoAcq.equals("Various") && !eventDoAcq.equals("Not Necessary") ) {
	eventDoAcq = DateUtil.formatDate( eventDoAcq );
	}
	
	String evtVarDt = "";	
	UiResources.count++;
	itemNumber = UiResources.count;

	String entryCategory = (String)(v2.get(0) == null ? "" : v2.get(0));
	String entrySubCategory = (String)(v2.get(1) == null ? "" : v2.get(1));
	String entrySubSubCategory = (String)(v2.get(2) == null ? "" : v2.get(2));
	String entryDescription = (String)(v2.get(3) == null ? "" : v2.get(3));
	String entryQuality = (String)(v2.get(4) == null ? "" : v2.get(4));
	String entryQuantity = (String)(v2.get(5) == null ? "" : v2.get(5));
	String entryFMV = (String)(v2.get(6) == null ? "" : v2.get(6));
	// Amount and FMV both come from index 6.
	String entryAmount = (String)(v2.get(6) == null ? "" : v2.get(6));
	String entryDoAcq = evtVarDt;
	String entryHowAcq = evtVarDt;
	String entryBasis = evtVarDt;
	String entryEvaluationMethod = (String)(v2.get(8) == null ? "" : v2.get(8));
	String entryDefaultContribAmt = evtVarDt;
	String entryPubTrd = evtVarDt;
	String entryOverride = "0";
	String entryItemId = itemNumber+"";
	
	if( v2.size() > 7 ) {
	entryPubTrd = (String)(v2.get(7) == null ? "" : v2.get(7));
	}
	
	String evtAddress = DProUtility.escapeXml(address);
	eventDescription = DProUtility.escapeXml(eventDescription);
	// Clothing/Household descriptions are left unescaped here.
	if( !eventCategory.equals("Clothing/Household Items")) {
	entryDescription = DProUtility.escapeXml(entryDescription);
	}
	entryAmount = DateUtil.formatAmount( entryAmount );
	entryFMV = DateUtil.formatAmount( entryFMV );
	entryBasis = DateUtil.formatAmount( entryBasis );
	
	// A non-empty static itemId replaces the generated event ZX for every instance.
	if( itemId != null && !itemId.equals("") ) {
	eventItemID = itemId;
	}
	
	// A bulk donation entry takes the event's category, and the event FMV for both fmv and amount.
	if(eventCategory.equals("Bulk Donation")){
	entryCategory = eventCategory;
	entryFMV = eventFMV;
	entryAmount = eventFMV;
	}
	
	// Commas are stripped before parsing, so "1,250.00" becomes 1250.00. An empty or non-numeric
	// FMV throws NumberFormatException here, before any try block, so it leaves this method
	// unhandled.
	String tempFMV = eventFMV.replaceAll(",","");
	// At 500 or less the acquisition details are not required. Exactly 500.00 still counts as not
	// required; 500.01 does not.
	if(Double.parseDouble(tempFMV) <= 500){
	eventBasis = "Not Necessary";
	eventDoAcq = "Not Necessary";
	eventHowAcq = "Not Necessary";
	}
	
	// Only reachable above 500, since smaller amounts were just set to Not Necessary. A missing
	// basis is flagged, and a how-acquired of Purchase or Not Necessary is flagged with it.
	if( (eventBasis.equals("") || eventBasis.equals("Not Necessary")) && Double.parseDouble(tempFMV) >500 ) {
	eventBasis = "Incomplete Entry";
		if(eventHowAcq.equals("Purchase") || eventHowAcq.equals("Not Necessary")){
				eventHowAcq = "Incomplete Entry";
		}
	}
	
	if( (eventDoAcq.equals("") || eventDoAcq.equals("Not Necessary")) && Double.parseDouble(tempFMV) > 500 ) {
	eventDoAcq = "Incomplete Entry";
		if(eventHowAcq.equals("Purchase")|| eventHowAcq.equals("Not Necessary")){
				eventHowAcq="Incomplete Entry";
		}
	}
	// Various needs a variable-date value. A null v.get(9) defaults to "0", so only an explicit
	// empty string flags the entry.
	if(eventDoAcq.equals("Various")){	
	if( eventVarDate.equals("") ) {
	eventDoAcq = "Incomplete Entry";
		}
	}
	
	// With applyStatus set, the event FMV written is the basis instead.
	if( applyStatus ) {
	eventFMV = eventBasis;
	}
	
	String taxYear = "";
	try 
		{
		// Only entry dates ending in 2007 or 2008 get a tax year. Any other date leaves taxYear
		// empty, so the XPath finds no NonCash node and item(0) is null. The call below then
		// throws, the outer catch logs it, and nothing is written.
		if (entryDate.endsWith("2007")) {
			taxYear = "2007";
			}
		else if (entryDate.endsWith("2008")) {
			taxYear = "2008";
			}
		NodeList nonCashNodeList=XPathAPI.selectNodeList(DPro.document.xmlDocument,"//UsrAcc/Year[@yr='"+taxYear+"']/NonCash");
		NodeList childList = nonCashNodeList.item( 0 ).getChildNodes();
		for( int i = 0; i < childList.getLength(); i++ )
		{
			if( childList.item( i ).getNodeType() == Node.ELEMENT_NODE )
			{
			String orgNameCmp = DProUtility.unescapeXml(DProUtility.getAttributeValues( childList.item( i ), "organization" ).elementAt( 0 ).toString() );
			// Organization names are compared case-insensitively after unescaping here, but the
			// Organizations lookups below compare them case-sensitively.
			if(orgNameCmp.equalsIgnoreCase( organization ))
			{
			orgFound = true;
			NodeList nodeList = childList.item( i ).getChildNodes();
				// A contribution with no child nodes becomes the target for a new event.
				if(nodeList.getLength() == 0){
				currentNode = childList.item(i);
				}
				for( int k=0; k < nodeList.getLength(); k++ )
				{
					if( nodeList.item( k ).getNodeType() == Node.ELEMENT_NODE )
					{
					String t_eventDate = DProUtility.getAttributeValues( nodeList.item( k ), "contribDate" ).elementAt( 0 ).toString();
					DateUtil.normalizeDate(t_eventDate.trim());
					String eventCat = DProUtility.getAttributeValues( nodeList.item( k ), "evtCat" ).elementAt( 0 ).toString();
					DProUtility.getAttributeValues( nodeList.item( k ), "ZX" ).elementAt( 0 ).toString();
					
					// A matching event has the same contribDate and evtCat. Its FMV and miles are
					// overwritten with this submission's values, not added to, and the new Entry
					// is appended under it.
					if( ( t_eventDate.equals( entryDate ) ) && eventCat.equals( eventCategory ) )
					{
									
				((Element)nodeList.item( k )).setAttribute( "evtFMV", eventFMV );
				((Element)nodeList.item( k )).setAttribute( "OPEmiles", milesVar );
			// The same sixteen Entry attributes are built in three places; keep them in step.
			Element entryElement = doc.createElement( "Entry" );
			entryElement.setAttributeNode( doc.createAttribute( "category" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subSubCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "description" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quality" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quantity" ) );
			entryElement.setAttributeNode( doc.createAttribute( "fmv" ) );
			entryElement.setAttributeNode( doc.createAttribute( "amount" ) );
			entryElement.setAttributeNode( doc.createAttribute( "doacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "howacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "basis" ) );
			entryElement.setAttributeNode( doc.createAttribute( "evalMethod" ) );
			entryElement.setAttributeNode( doc.createAttribute( "defaultContribAmt" ) );
			entryElement.setAttributeNode( doc.createAttribute( "pubTraded" ) );
			entryElement.setAttributeNode( doc.createAttribute( "override" ) );
			entryElement.setAttributeNode( doc.createAttribute( "ZX" ) );
				
			entryElement.setAttribute( "category", entryCategory );
			entryElement.setAttribute( "subCategory", entrySubCategory );
			entryElement.setAttribute( "subSubCategory", entrySubSubCategory );
			entryElement.setAttribute( "description", entryDescription );
			entryElement.setAttribute( "quality", entryQuality );
			entryElement.setAttribute( "quantity", entryQuantity );
			entryElement.setAttribute( "fmv", entryFMV );
			entryElement.setAttribute( "amount", entryAmount );
			entryElement.setAttribute( "doacq", entryDoAcq );
			entryElement.setAttribute( "howacq", entryHowAcq );
			entryElement.setAttribute( "basis", entryBasis );
			entryElement.setAttribute( "evalMethod", entryEvaluationMethod );
			entryElement.setAttribute( "defaultContribAmt", entryDefaultContribAmt );
			entryElement.setAttribute( "pubTraded", entryPubTrd );
			entryElement.setAttribute( "override", entryOverride );
			entryElement.setAttribute( "ZX", entryItemId );
			nodeList.item( k ).appendChild( entryElement );
			eventAdded = true;
					} else if(!(eventAdded)){
					
			// Remembers this contribution as the target for a new event when no matching event is
			// found. Once an event has been added it is no longer updated.
			currentNode = childList.item(i);
			}
			}
			}
			
			// For an organization already in the charity list, its stored address is replaced with
			// the entered one unless the field still holds the placeholder text.
			if(CharityManager.getCharityNames(DPro.document.xmlDocument).contains(organization)){
			if(!evtAddress.equals("[City & State or Web Address]")){
			NodeList orgList = XPathAPI.selectNodeList(DPro.document.xmlDocument, "//UsrAcc/Organizations/Organization");

			for(int p = 0; p < orgList.getLength(); p++){
				
				Vector nameVector = DProUtility.getAttributeValues(orgList.item(p),"name");
				Vector addressVector = DProUtility.getAttributeValues(orgList.item(p),"addr");
								
				if(DProUtility.unescapeXml(nameVector.get(0).toString()).equals(organization) && 
					!addressVector.get(0).toString().equals(evtAddress)){
					DProUtility.setAttributeIfElement(orgList.item(p),"addr", evtAddress);
					}
				}
			}
			}
				
			} else if(orgFound == false){
				}
			}
			
		}
		
		if(orgFound == false) 
		{
			
		try{			
			// No contribution with this name exists. The new Contribution is appended last under
			// NonCash, so getLastChild below reaches it and its last child reaches the new Event.
			// Anything appended in between would misplace the Entry.
			Element contribElement = doc.createElement( "Contribution" );
			contribElement.setAttributeNode( doc.createAttribute( "organization" ) );
			contribElement.setAttribute( "organization" , DProUtility.escapeXml(organization) );
			nonCashNodeList.item( 0 ).appendChild( contribElement );
			Element eventElement = doc.createElement( "Event" );

			eventElement.setAttributeNode( doc.createAttribute( "evtVarDt" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtPubTrd" ) );

			eventElement.setAttributeNode( doc.createAttribute( "contribDate" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtCat" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtDesc" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtFMV" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtDoacq" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtHowacq" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtBasis" ) );
			eventElement.setAttributeNode( doc.createAttribute( "evtEvalmethod" ) );
			eventElement.setAttributeNode( doc.createAttribute( "OPEmiles" ) );
			eventElement.setAttributeNode( doc.createAttribute( "ZX" ) );
			
			eventElement.setAttribute( "evtVarDt", eventVarDate );
			eventElement.setAttribute( "evtPubTrd", eventPubTrd );
			eventElement.setAttribute( "contribDate", entryDate );
			eventElement.setAttribute( "evtCat", eventCategory );
			eventElement.setAttribute( "evtDesc", eventDescription );
			eventElement.setAttribute( "evtFMV", eventFMV );
			eventElement.setAttribute( "evtDoacq", eventDoAcq );
			eventElement.setAttribute( "evtHowacq", eventHowAcq );
			eventElement.setAttribute( "evtBasis", eventBasis );
			eventElement.setAttribute( "evtEvalmethod", eventMethod );
			eventElement.setAttribute( "OPEmiles", milesVar );
			eventElement.setAttribute( "ZX", eventItemID );
			
			nonCashNodeList.item( 0 ).getLastChild().appendChild( eventElement );	

			Element entryElement = doc.createElement( "Entry" );
			entryElement.setAttributeNode( doc.createAttribute( "category" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "subSubCategory" ) );
			entryElement.setAttributeNode( doc.createAttribute( "description" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quality" ) );
			entryElement.setAttributeNode( doc.createAttribute( "quantity" ) );
			entryElement.setAttributeNode( doc.createAttribute( "fmv" ) );
			entryElement.setAttributeNode( doc.createAttribute( "amount" ) );
			entryElement.setAttributeNode( doc.createAttribute( "doacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "howacq" ) );
			entryElement.setAttributeNode( doc.createAttribute( "basis" ) );
			entryElement.setAttributeNode( doc.createAttribute( "evalMethod" ) );
			entryElement.setAttributeNode( doc.createAttribute( "defaultContribAmt" ) );
			entryElement.setAttributeNode( doc.createAttribute( "pubTraded" ) );
			entryElement.setAttributeNode( doc.createAttribute( "override" ) );
			entryElement.setAttributeNode( doc.createAttribute( "ZX" ) );
			
			entryElement.setAttribute( "category", entryCategory );
			entryElement.setAttribute( "subCategory", entrySubCategory );
			entryElement.setAttribute( "subSubCategory", entrySubSubCategory );
			entryElement.setAttribute( "description", entryDescription );
			entryElement.setAttribute( "quality", entryQuality );
			entryElement.setAttribute( "quantity", entryQuantity );
			entryElement.setAttribute( "fmv", entryFMV );
			entryElement.setAttribute( "amount", entryAmount );
			entryElement.setAttribute( "doacq", entryDoAcq );
			entryElement.setAttribute( "howacq", entryHowAcq );
			entryElement.setAttribute( "basis", entryBasis );
			entryElement.setAttribute( "evalMethod", entryEvaluationMethod );
			entryElement.setAttribute( "defaultContribAmt", entryDefaultContribAmt );
			entryElement.setAttribute( "pubTraded", entryPubTrd );
			entryElement.setAttribute( "override", entryOverride );
			entryElement.setAttribute( "ZX", entryItemId );
	
			nonCashNodeList.item( 0 ).getLastChild().getLastChild().appendChild( entryElement );
			
				// An organization not yet known is registered with its escaped name, the address
				// (empty for the placeholder), the miles ("0.0" when empty or the placeholder) and
				// an empty fourth value.
				if(CharityManager.getCharityNames(DPro.document.xmlDocument).contains( organization) == false){
				Vector info = new Vector();
				info.add(DProUtility.escapeXml(organization));
				if (evtAddress.equals("[City & State or Web Address]")) {
				info.add("");
				}
				else {
				info.add(evtAddress);
				}
				if (milesVar.equals("[Roundtrip]") || milesVar.equals("")) {
				info.add("0.0");
				}
				else {
					info.add(milesVar.trim());
					}
				info.add("");
				CharityManager.addCharity(DPro.document.xmlDocument, info);
				} else if (CharityManager.getCharityNames(doc).contains( organization ) && !evtAddress.equals("[City & State or Web Address]")) {
				NodeList orgList= XPathAPI.selectNodeList(doc, "//UsrAcc/Organizations/Organization");
				
				for( int p=0; p < orgList.getLength(); p++ )
				{
				Vector nameVec = DProUtility.getAttributeValues(orgList.item(p),"name");
				Vector addrVec = DProUtility.getAttributeValues(orgList.item(p),"addr");
				
				if( DProUtility.unescapeXml(nameVec.get(0).toString()).equals(organization) && 
				addrVec.get(0).toString().equals(evtAddress) == false )
				{
				DProUtility.setAttributeIfElement(orgList.item(p),"addr", evtAddress);
				}
				}
				}
			} catch( Exception e ) {
			e.printStackTrace();
			}

		}
		else if(orgFound == true && eventAdded == false){
		Element eventElement = doc.createElement( "Event" );
		
		eventElement.setAttributeNode( doc.createAttribute( "evtVarDt" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtPubTrd" ) );
		
		eventElement.setAttributeNode( doc.createAttribute( "contribDate" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtCat" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtDesc" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtFMV" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtDoacq" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtHowacq" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtBasis" ) );
		eventElement.setAttributeNode( doc.createAttribute( "evtEvalmethod" ) );
		eventElement.setAttributeNode( doc.createAttribute( "OPEmiles" ) );
		eventElement.setAttributeNode( doc.createAttribute( "ZX" ) );
		
		eventElement.setAttribute( "evtVarDt", eventVarDate );
		eventElement.setAttribute( "evtPubTrd", eventPubTrd );
		eventElement.setAttribute( "contribDate", entryDate );
		eventElement.setAttribute( "evtCat", eventCategory );
		eventElement.setAttribute( "evtDesc", eventDescription );
		eventElement.setAttribute( "evtFMV", eventFMV );
		eventElement.setAttribute( "evtDoacq", eventDoAcq );
		eventElement.setAttribute( "evtHowacq", eventHowAcq );
		eventElement.setAttribute( "evtBasis", eventBasis );
		eventElement.setAttribute( "evtEvalmethod", eventMethod );
		eventElement.setAttribute( "OPEmiles", milesVar );
		eventElement.setAttribute( "ZX", eventItemID );
		
		currentNode.appendChild( eventElement );
		
		Element entryElement = doc.createElement( "Entry" );
		entryElement.setAttributeNode( doc.createAttribute( "category" ) );
		entryElement.setAttributeNode( doc.createAttribute( "subCategory" ) );
		entryElement.setAttributeNode( doc.createAttribute( "subSubCategory" ) );
		entryElement.setAttributeNode( doc.createAttribute( "description" ) );
		entryElement.setAttributeNode( doc.createAttribute( "quality" ) );
		entryElement.setAttributeNode( doc.createAttribute( "quantity" ) );
		entryElement.setAttributeNode( doc.createAttribute( "fmv" ) );
		entryElement.setAttributeNode( doc.createAttribute( "amount" ) );
		entryElement.setAttributeNode( doc.createAttribute( "doacq" ) );
		entryElement.setAttributeNode( doc.createAttribute( "howacq" ) );
		entryElement.setAttributeNode( doc.createAttribute( "basis" ) );
		entryElement.setAttributeNode( doc.createAttribute( "evalMethod" ) );
		entryElement.setAttributeNode( doc.createAttribute( "defaultContribAmt" ) );
		entryElement.setAttributeNode( doc.createAttribute( "pubTraded" ) );
		entryElement.setAttributeNode( doc.createAttribute( "override" ) );
		entryElement.setAttributeNode( doc.createAttribute( "ZX" ) );
		
		entryElement.setAttribute( "category", entryCategory );
		entryElement.setAttribute( "subCategory", entrySubCategory );
		entryElement.setAttribute( "subSubCategory", entrySubSubCategory );
		entryElement.setAttribute( "description", entryDescription );
		entryElement.setAttribute( "quality", entryQuality );
		entryElement.setAttribute( "quantity", entryQuantity );
		entryElement.setAttribute( "fmv", entryFMV );
		entryElement.setAttribute( "amount", entryAmount );
		entryElement.setAttribute( "doacq", entryDoAcq );
		entryElement.setAttribute( "howacq", entryHowAcq );
		entryElement.setAttribute( "basis", entryBasis );
		entryElement.setAttribute( "evalMethod", entryEvaluationMethod );
		entryElement.setAttribute( "defaultContribAmt", entryDefaultContribAmt );
		entryElement.setAttribute( "pubTraded", entryPubTrd );
		entryElement.setAttribute( "override", entryOverride );
		entryElement.setAttribute( "ZX", entryItemId );
		
		currentNode.getLastChild().appendChild( entryElement );
		}
		}
	catch(Exception ex)
	{
		logger.error("NonCashPanel :: createDonationEntryInDOM() - " + ex);
		ex.printStackTrace();
	}
	
	}

}
