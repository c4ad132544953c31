/*
 * Static helpers for reading attribute data from DOM trees, turning a user's yearly contribution
 * and deduction records into HTML report fragments and form-field XML, formatting dates and
 * currency amounts, and managing local files and settings flags. Most report paths select elements
 * with XPathAPI, often from the document held by DPro, and flatten each element's attributes into
 * "name=value" strings with getAttributeStrings. They group those strings by organization and date
 * with parseContributionsByOrg or parseContributionsByDate, then read single values back with
 * findValueByKey. Amounts move as strings through TaxCalculator.sumAmounts and
 * CashDonations.subtractAmounts before formatCurrency renders them. buildFieldXml keeps its field
 * numbering in public static counters, so consecutive calls share that state, and most methods
 * catch their own exceptions and hand back an empty string or collection, false, zero or null
 * instead of throwing.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.validator.routines.DateValidator;
import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**********************************************************************************************
	 |DProUtility class contains static methods for DeductionPro: xml attribute access,
	 |  html report building, date and amount formatting and local file paths.
	 ********************************************************************************************/

public class DProUtility {
	
	private static  String pendingAdd = "";
	private static String pendingAppend ="";
	// running field numbers used by buildFieldXml
	public static int xFieldCounter = 0;
	/**
	 * Field number given to the next row's contribution date. buildFieldXml advances it by eight
	 * per row, so a first row starting at 13 uses 13 to 16, 18 and 20, and the next row begins at
	 * 21. Because it is public and static, the numbering continues across calls and callers until
	 * something assigns it again.
	 */
	public static int fieldNumber = 13;
	/**
	 * Offset added to 3 for the organization field. It grows by two per row, giving f1-3, f1-5,
	 * f1-7 and so on, in step with xFieldCounter, which places each description one number higher.
	 */
	public static int otherFieldCounter = 0;
	static Logger logger = Logger.getLogger(DProUtility.class.getName());

/**
 * This method takes string representation of valid xml and parses
 * it to a Document object
 * @param String - that contains a valid xml document
 * @return Document object, null if parsing fails
 */
	public static  final Document parseDocument(String modelString) {
		//build an input stream from the xml text
		ByteArrayInputStream in = new ByteArrayInputStream(modelString.getBytes());
		// Stays null when factory setup or parsing throws, because the exception is only printed;
		// callers must test the result for null before using it.
		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// With validation off, a DOCTYPE is not enforced and the text only has to be
			// well-formed XML.
			dbf.setValidating(false);
			// external entities and external dtds are never loaded
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// DocumentBuilderFactory.setFeature throws ParserConfigurationException for a feature
			// the underlying parser does not support. That is caught below, so on such a parser
			// the method returns null without ever parsing.
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc= db.parse(in);
		} catch (Exception e){
			e.printStackTrace();
		}
		return doc;
	}

/**@Attributes:getAttributeValues
 * @Specification:Accepts a node and attribute name as input and returns a vector
 * containing the values of the attributes with that name for the given node
 * @param node
 * @param attrName
 * @return Vector containing the attribute values
 */
	public static final Vector getAttributeValues(Node node,String attrName) {
		// Matches the attribute name exactly and case-sensitively. A DOM element has at most one
		// attribute per name, so for an element the vector is empty or holds one value. Callers
		// that read elementAt(0) on an element lacking the attribute throw
		// ArrayIndexOutOfBoundsException into their own catch.
		Vector attributeValues =  new Vector();
		Attr attribute ; 
		try {
			NamedNodeMap attributes = node.getAttributes();
			String nodeConcat ="";
			// getAttributes returns null for nodes that are not elements, such as text or comment
			// nodes, and these yield an empty vector.
			if(attributes !=null){
				for(int i=0;i<attributes.getLength();i++){
					attribute = (Attr) attributes.item(i);
					if(attribute.getName().equals(attrName)) {
						attributeValues.add(attribute.getNodeValue());
					}					
				}
			}
		}catch(Exception ex){
			// A null node fails at getAttributes and lands here. The empty vector is still
			// returned, so to the caller a failure looks the same as a missing attribute.
			logger.error(ex);
		}
		return attributeValues;
	}

	/**
	 * Returns the value of every attribute of the node, without names, in NamedNodeMap order.
	 * Non-element nodes give an empty vector, and errors such as a null node are logged and also
	 * give an empty vector.
	 */
	public static  final Vector getAllAttributeValues(Node node) {
		Vector attributeValues = new Vector();
		Attr attribute ; 
		try {
			NamedNodeMap attributes = node.getAttributes();
			String nodeConcat ="";
			if(attributes !=null){
				for(int i=0;i<attributes.getLength();i++){
					attribute = (Attr) attributes.item(i);
					attributeValues.add(attribute.getNodeValue());					    
				}	
			}
		}catch(Exception ex){
			logger.error(ex);
		}
		return attributeValues;
	}

/**
 * @Specification:Accepts a node as input and returns a vector
 * containing a "name=value" string for each attribute of the given node
 */
	public static final Vector getAttributeStrings(Node node) {
		Vector attributeValues = new Vector();
		Attr attribute ; 
		// There is no try block here, so a null node throws NullPointerException straight to the
		// caller, unlike the two readers above.
		NamedNodeMap attributes = node.getAttributes();
		String nodeConcat ="";
		if(attributes !=null){
			for(int i=0;i<attributes.getLength();i++){
				attribute = (Attr) attributes.item(i);
				String attrValue=attribute.getNodeValue();
				// Joins the name and the raw value with '='. A value that itself contains '='
				// keeps it, and findValueByKey splits at the first '=', so an attribute memo="a=b"
				// becomes "memo=a=b" and reads back as "a=b".
				nodeConcat = attribute.getNodeName()+"="+attrValue;
				attributeValues.add(nodeConcat);
			}	
		}
		return attributeValues;
	}
	
	
	/**Specification: Fetch the attribute values from a accepting a
	 * nodetag and attribute name as input
	 * @param document
	 * @param tagname
	 * @param attributeName
	 * @return nodes
	 */
	public static final Vector getAttributeValuesByTag(Document document,String tagname,String attributeName) {
		Vector nodes = new Vector();
		Node element;
		// getElementsByTagName searches the whole document in document order. The outer vector
		// therefore has one inner vector per matching element, in that order, and is empty when
		// the tag does not occur.
		NodeList nodeList = document.getElementsByTagName(tagname);
		for(int i =0;i<nodeList.getLength();i++){
			element = nodeList.item(i);
			nodes.add(getAttributeValues(element,attributeName));
		}
		return nodes;
	}
	
	
	/** returns, for each element with the given tag name, a vector of all its attribute values 
	 */
	
	public static final Vector getAllAttributeValuesByTag(Document document,String tagname){
		Vector nodes = new Vector();
		NodeList nodeList = document.getElementsByTagName(tagname);
		for(int i =0;i<nodeList.getLength();i++){
			// Elements without attributes still add an empty inner vector, so the outer size
			// equals the number of elements with that tag name.
			nodes.add(getAllAttributeValues(nodeList.item(i)));
		}
		return nodes;
	}
	
	
	 /**
	  * Sets or overwrites the attribute only when the node is an element and leaves other node
	  * types untouched. A null node throws NullPointerException, which the update methods below
	  * catch and log.
	  */
	 public static final void setAttributeIfElement(Node node,String attrname, String attrValue) {
	        if (node.getNodeType()==Node.ELEMENT_NODE) {
	            ((Element)node).setAttribute(attrname,attrValue);
	        }
	    }
	 
	 
	 /**
	  * Maps os.name and os.version to an integer code. It gives 0 when the lower-cased name
	  * contains "windows" and -1 when it contains neither "windows" nor "mac". For a Mac name it
	  * gives 5, 1, 2 or 3 for the version substrings tested below, or 4 when none of them occurs.
	  */
	 public static final int detectOsType(){
		String OS = System.getProperty("os.name").toLowerCase();
		if(OS.indexOf("windows")!=-1) return 0;
		else if(OS.indexOf("mac")!=-1) {
			// Tests run in the order shown and the first hit decides. indexOf finds the pattern
			// anywhere in os.version, not only at its start, so a longer version string containing
			// one of these patterns gets that pattern's code.
			if(System.getProperty("os.version").indexOf("10.3")!=-1) return 5;
			else if(System.getProperty("os.version").indexOf("10.2")!=-1) return 1;
			else if(System.getProperty("os.version").indexOf("10.1")!=-1) return 2;
			else if(System.getProperty("os.version").indexOf("9.2")!=-1) return 3;
			else return 4;
		}
		else return -1;
	}
	  
	 
	 /**
	  * Builds, from the element children of nodes, a map from unescaped organization name to a map
	  * from date key to contributions. A date child with contribDate attributes is keyed by the
	  * vector of those values and maps to one "name=value" vector per element child. A date child
	  * without contribDate counts as recurring: its key is "Recurring" followed by the value found
	  * for ZX, and its value holds a single entry, the child's own attribute strings.
	  * buildSummaryTableHtml and buildDetailedTableHtml expect this shape.
	  */
	 public static final LinkedHashMap parseContributionsByDate(Node nodes){
		 LinkedHashMap org_date = new LinkedHashMap();
		 Node node = null;
		 String org_name ="";
		 Vector vAttributes = new Vector();
		 Vector vTempOrgs = null; 
		 Vector vOrgs = null;
		 try{
			 NodeList orgNodes = nodes.getChildNodes();
			 for(int i=0;i<orgNodes.getLength();i++) {
				 LinkedHashMap org_days = new LinkedHashMap();
				 // Only element children count as organizations; whitespace text and comments
				 // between them are skipped by the node-type test.
				 if(orgNodes.item(i).getNodeType()==Node.ELEMENT_NODE && orgNodes.item(i)!=null){
					 // An organization element without an organization attribute throws here. The
					 // catch sits outside all loops, so parsing stops and the organizations added
					 // so far are returned.
					 org_name = unescapeXml(getAttributeValues(orgNodes.item(i),"organization").elementAt(0).toString());
					 NodeList dateNodes = orgNodes.item(i).getChildNodes();
					 for(int j=0;j<dateNodes.getLength();j++){
						 Vector ve = new Vector();
						 if(dateNodes.item(j).getNodeType()==Node.ELEMENT_NODE && dateNodes.item(j)!=null ){
							 Vector dates = getAttributeValues(dateNodes.item(j),"contribDate");
							 Vector contrib = new Vector();
							 if(dates.size()==0){
								 contrib.add(getAttributeStrings(dateNodes.item(j)));
								 // The child's attribute strings are built a second time to look
								 // up ZX. When no entry contains ZX, findValueByKey returns "" and
								 // the key is plain "Recurring"; either way the table builders
								 // recognize it by its "Recurring" prefix.
								 String recurvalue=findValueByKey("ZX",getAttributeStrings(dateNodes.item(j)));
								 dates.add("Recurring"+recurvalue);
							 }
							 else{
								 NodeList events = dateNodes.item(j).getChildNodes();
								 for(int k=0; k<events.getLength();k++){
									 if(events.item(k).getNodeType() == Node.ELEMENT_NODE && events.item(k)!=null){
										 node = events.item(k);
										 contrib.add(getAttributeStrings(node));
									 }
								 }	
							 }	
							 // Vector keys compare by content, so two date children whose keys
							 // hold equal values collapse into one entry. The later contributions
							 // replace the earlier ones while the entry keeps its first position.
							 org_days.put(dates,contrib);
						 }
					 }
					 // A repeated organization name also replaces the earlier inner map, keeping
					 // the position of its first appearance.
					 org_date.put(org_name,org_days);
				 }
			 }
		 }catch(Exception e){
			 e.printStackTrace();
			}
		return (org_date);
	 }
	 
	 /**
	  * returns, for each node in the list, a map from organization name to its dated contributions
	  * @param NodeList 
	  * @return Vector
	 */

	public static final Vector parseContributionsList(NodeList nodes){
	
		 Vector v = new Vector();
		 Node node = null;
		 String org_name ="";
		 Vector vAttributes = new Vector();
		 Vector vTempOrgs = null; 
		try{
			for(int k=0;k<nodes.getLength();k++) { 
				// Each node in the list adds one map to the result, in list order. Nodes are not
				// filtered by type, so a text node in the list adds an empty map.
				NodeList orgNodes = nodes.item(k).getChildNodes();
				LinkedHashMap date_charity = new LinkedHashMap();
				for(int i=0;i<orgNodes.getLength();i++) {
					LinkedHashMap org_date = new LinkedHashMap();
					if(orgNodes.item(i).getNodeType()==Node.ELEMENT_NODE && orgNodes.item(i)!=null){
						// The organization name is used as the DOM returns it, without the
						// unescapeXml step that parseContributionsByOrg applies.
						org_name = getAttributeValues(orgNodes.item(i),"organization").elementAt(0).toString();
						NodeList dateNodes = orgNodes.item(i).getChildNodes();
						for(int j=0;j<dateNodes.getLength();j++){
							Vector date = new Vector();
							if(dateNodes.item(j).getNodeType()==Node.ELEMENT_NODE && dateNodes.item(j)!=null ){
								// The key wraps the date element's "name=value" strings in a
								// one-element vector, the same key shape that
								// parseContributionsByOrg builds, so readers take key.get(0).
								date.add(getAttributeStrings(dateNodes.item(j)));
								NodeList events = dateNodes.item(j).getChildNodes();
								Vector contrib = new Vector();
								for(int l=0; l<events.getLength();l++){
									if(events.item(l).getNodeType() == Node.ELEMENT_NODE && events.item(l)!=null){
										contrib.add(getAttributeStrings(events.item(l)));
									}
								}
								org_date.put(date,contrib);
							}
						}	
						date_charity.put(org_name,org_date);
					}
				}	
				v.add(date_charity);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return (v);
	}
	
	
/**
 * This method counts the non cash donations that has been added by the user for the tax year 2007
 * And returns the total count of  qualifying non-cash donations for the tax year
 * @return int qualifying
 */
	public static final int countQualifyingDonations(){
		// size is assigned only after all four loops finish. Any exception, such as an empty or
		// non-numeric evtFMV, therefore makes the method return 0 rather than a partial count.
		int size = 0;
		try {
			String org_name ="";	
			double regularFMV = 0;
			int publically_traded = 0;
			int qualifying = 0;
			Document doc = null;
			String evtPubTrd="",contribDate = "";
			// DPro.getInstance() is called before the static DPro.document is read, and its return
			// value is discarded.
			DPro.getInstance();
			doc = DPro.document.xmlDocument;
			// Only the first NonCash element selected, item(0), is searched by the four category
			// queries. .//Event finds Event elements at any depth under it, and each evtCat
			// predicate must match the category text exactly.
			NodeList rootNodes = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/NonCash");
			NodeList clothes = XPathAPI.selectNodeList(rootNodes.item(0),".//Event[@evtCat='Clothing/Household Items']");
			NodeList stocks = XPathAPI.selectNodeList(rootNodes.item(0),".//Event[@evtCat='Stock/Bonds/MutualFunds']");
			NodeList artcollectibles = XPathAPI.selectNodeList(rootNodes.item(0),".//Event[@evtCat='Art/Collectibles']");
			NodeList BulkDonation =XPathAPI.selectNodeList(rootNodes.item(0),".//Event[@evtCat='Bulk Donation']");
			for(int i =0; i<stocks.getLength(); i++ ){
				Vector recurValues = getAttributeStrings(stocks.item(i));
				evtPubTrd=findValueByKey("evtPubTrd",recurValues);
				contribDate = findValueByKey("contribDate",recurValues);
				boolean validDate = DateUtil.isValidDate(contribDate);
				// A publicly traded holding counts at any value once its date is valid. "Various"
				// or "No" count only at a value of 5000 or less after commas are removed: "5,000"
				// gives 5000.0 and counts, "5,000.01" does not. Any other evtPubTrd value never
				// counts.
				if(evtPubTrd.equals("Yes") && validDate == true){
					qualifying=qualifying+1;
				}
				else if((evtPubTrd.equals("Various")||evtPubTrd.equals("No")) && Double.parseDouble(findValueByKey("evtFMV",recurValues).replaceAll(",","")) <= 5000 && validDate == true){
					qualifying= qualifying+1;
				}
				
			}
			// For these three categories evtFMV is parsed before the date is checked. An entry
			// with an invalid contribDate must therefore still carry a numeric value, or the whole
			// count falls back to 0.
			for(int i =0; i<clothes.getLength(); i++ ){
					Vector recurValues = getAttributeStrings(clothes.item(i));
					double d_fmv = Double.parseDouble(findValueByKey("evtFMV",recurValues).replaceAll(",",""));	
					contribDate = findValueByKey("contribDate",recurValues);
					boolean validDate = DateUtil.isValidDate(contribDate);
					if(d_fmv <= 5000 && validDate == true){
						qualifying=qualifying+1;
					}
				}		
			for(int i =0; i<artcollectibles.getLength(); i++ ){
						Vector recurValues = getAttributeStrings(artcollectibles.item(i));
						double d_fmv = Double.parseDouble(findValueByKey("evtFMV",recurValues).replaceAll(",",""));	
						contribDate = findValueByKey("contribDate",recurValues);
						boolean validDate = DateUtil.isValidDate(contribDate);
						if(d_fmv <= 5000 && validDate == true){
							qualifying=qualifying+1;
						}
					}		
				for(int i =0; i<BulkDonation.getLength(); i++ ){
							Vector recurValues = getAttributeStrings(BulkDonation.item(i));
							double d_fmv = Double.parseDouble(findValueByKey("evtFMV",recurValues).replaceAll(",",""));	
							contribDate = findValueByKey("contribDate",recurValues);
							boolean validDate = DateUtil.isValidDate(contribDate);
							if(d_fmv <= 5000 && validDate == true){
								qualifying=qualifying+1;
								}
							}		
					
		    size = qualifying;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return size;	
	}	
	
	
	/**
	@Attributes DProutility.getIrsRelatedCharityNames
	@Specification This method iterates the non cash donation collection and takes the corresponding tax year donations
	and then returns the organization names of items that qualify depending on the event category
	(Fair Market Value of at most 5000 dollars, or publicly traded stock).
	@return vector of irs related charity names, null on error
	*/
	public static final Vector getIrsRelatedCharityNames() {
		try {
			String org_name ="";	
			Document doc = null;
			String category="",evtPubTrd="",contribDate = "";
			LinkedHashMap DonationsOrg = new LinkedHashMap();
			// Receives one name per qualifying date entry, so an organization with several
			// qualifying entries appears several times, in map order.
			Vector v2008TaxNames  = new Vector();
			DPro.getInstance();
			doc = DPro.document.xmlDocument;
			NodeList rootNodes = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/NonCash");
			// Every NonCash element selected is parsed here, whereas countQualifyingDonations
			// searches only the first one.
			for(int i=0;i<rootNodes.getLength();i++){			
				DonationsOrg = parseContributionsByOrg(rootNodes.item(i));
				for(Iterator it = DonationsOrg.keySet().iterator();it.hasNext();){
					org_name  = (String)it.next();
					LinkedHashMap OrgDate = (LinkedHashMap)DonationsOrg.get(org_name); 
					for(Iterator it2=OrgDate.keySet().iterator();it2.hasNext();){
						Vector dateKey = (Vector)it2.next();
						Vector Contriutions = (Vector)OrgDate.get(dateKey);
						// dateKey holds a single vector, the date element's attribute strings from
						// parseContributionsByOrg. Category, evtPubTrd, contribDate and evtFMV are
						// therefore all read from the date element rather than from its child
						// contributions.
						category = findValueByKey("evtCat",(Vector)dateKey.get(0));
						if(category.equals("Stock/Bonds/MutualFunds")){
							evtPubTrd=findValueByKey("evtPubTrd",(Vector)dateKey.get(0));
							contribDate = findValueByKey("contribDate",(Vector)dateKey.get(0));
							boolean validDate = DateUtil.isValidDate(contribDate);
							if(evtPubTrd.equals("Yes") && validDate == true){
								v2008TaxNames.add(org_name);
							}
							else if((evtPubTrd.equals("Various")||evtPubTrd.equals("No")) && Double.parseDouble(findValueByKey("evtFMV",(Vector)dateKey.get(0)).replaceAll(",","")) <= 5000 && validDate == true){
								v2008TaxNames.add(org_name);
							}
						}
						// The three categories below repeat the rule of a valid date and a value
						// of at most 5000; a category matching none of the four tests adds
						// nothing.
						if(category.equals("Clothing/Household Items")){
								double d_fmv = Double.parseDouble(findValueByKey("evtFMV",(Vector)dateKey.get(0)).replaceAll(",",""));	
								contribDate = findValueByKey("contribDate",(Vector)dateKey.get(0));
								boolean validDate = DateUtil.isValidDate(contribDate);
								if(d_fmv <= 5000 && validDate == true){
									v2008TaxNames.add(org_name);
								}
						}		
						if(category.equals("Art/Collectibles")){
							double d_fmv = Double.parseDouble(findValueByKey("evtFMV",(Vector)dateKey.get(0)).replaceAll(",",""));	
							contribDate = findValueByKey("contribDate",(Vector)dateKey.get(0));
							boolean validDate = DateUtil.isValidDate(contribDate);
							if(d_fmv <= 5000 && validDate == true){
								v2008TaxNames.add(org_name);
							}
						}		
					if(category.equals("Bulk Donation")){
								double d_fmv = Double.parseDouble(findValueByKey("evtFMV",(Vector)dateKey.get(0)).replaceAll(",",""));	
								contribDate = findValueByKey("contribDate",(Vector)dateKey.get(0));
								boolean validDate = DateUtil.isValidDate(contribDate);
								if(d_fmv <= 5000 && validDate == true){
									v2008TaxNames.add(org_name);
									}
								}		
						}
					}
				}
				// The return is inside the try. An exception in any iteration, such as an
				// unparsable evtFMV, discards every name collected, and the method returns null.
				return v2008TaxNames;
		}
		catch(Exception ex){
			ex.printStackTrace();
			logger.error("error in DProutility.getIRSRealtedCharityNameNAddress() "+ex.getMessage());
		}
		return null;	
	}	


	/**
		@Attribute:parseContributionsByOrg
	    @Specification:Takes the given node and generates a linked hashmap from the unescaped
	    organization name to a map of date attributes and their contribution attributes
		@param nodes
	*/
	
	public static final LinkedHashMap parseContributionsByOrg(Node nodes){
		 LinkedHashMap org_date = new LinkedHashMap();
		 Node node = null;
		 String org_name ="";
		 Vector vAttributes = new Vector();
		 Vector vTempOrgs = null; 
		 Vector vOrgs = null;
		 try{
			 NodeList orgNodes = nodes.getChildNodes();
			 for(int i=0;i<orgNodes.getLength();i++) {
				 LinkedHashMap org_days = new LinkedHashMap();
				 if(orgNodes.item(i).getNodeType()==Node.ELEMENT_NODE && orgNodes.item(i)!=null){
					 // Read as stored and unescaped only when used as the map key below. A missing
					 // organization attribute throws and ends the parse with the organizations
					 // gathered so far.
					 org_name = getAttributeValues(orgNodes.item(i),"organization").elementAt(0).toString();
					 NodeList dateNodes = orgNodes.item(i).getChildNodes();
					 for(int j=0;j<dateNodes.getLength();j++){
						 Vector dates = new Vector();
						 if(dateNodes.item(j).getNodeType()==Node.ELEMENT_NODE && dateNodes.item(j)!=null ){
							 // The key is a vector holding one vector of the date element's
							 // "name=value" strings. getIrsRelatedCharityNames,
							 // buildItemDonationsTable and buildItemDetailHtml read it as element
							 // 0.
							 dates.add(getAttributeStrings(dateNodes.item(j)));
							 NodeList events = dateNodes.item(j).getChildNodes();
							 Vector contrib = new Vector();
							 for(int k=0; k<events.getLength();k++){
								 if(events.item(k).getNodeType() == Node.ELEMENT_NODE && events.item(k)!=null){
									 node = events.item(k);
									 contrib.add(getAttributeStrings(node));
								 }
							 }
							 // Equal key contents collapse into one map entry, with the later
							 // contribution list replacing the earlier one.
							 org_days.put(dates,contrib);
						 }
					 }
					 // unescapeXml resolves entity text still present in the parsed value, so an
					 // attribute whose parsed value is "A&amp;B" gives the key "A&B". Names passed
					 // to buildCategorySummaryHtml must be compared in this unescaped form.
					 org_date.put(unescapeXml(org_name),org_days);
				 }
			 }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		return (org_date);
		 
	}

	/**
	 * Renders one three-column row per item entry with a valid contribDate, from a map shaped like
	 * parseContributionsByOrg output: organization name, formatted date and formatted evtFMV. The
	 * amounts come from each key's attribute strings; the mapped contribution vectors are not
	 * read. It then closes the caller's table and appends a one-row table with the formatted
	 * total.
	 */
	public static final String buildItemDonationsTable(LinkedHashMap items){
			String value = "";
			Vector totalDonationValues = new Vector();
			String table_div="";
				for(Iterator it=items.keySet().iterator();it.hasNext();){
					String name = (String)it.next();
					LinkedHashMap dates = (LinkedHashMap)items.get(name);
					for(Iterator  it2=dates.keySet().iterator();it2.hasNext();){
						Vector dateValue = (Vector)it2.next();
						Vector charities = (Vector)dates.get(dateValue);
						for(int i=0;i<dateValue.size();i++){
								Vector e = (Vector)dateValue.elementAt(i);
								String contribDate=findValueByKey("contribDate",e);
								boolean validDate = DateUtil.isValidDate(contribDate);
								value=findValueByKey("evtFMV",e);
								if(validDate == true){
									contribDate=DateUtil.formatDate(contribDate);
									value=formatCurrency(value);
									// The raw evtFMV string, not the formatted one, goes into the
									// total, so sumAmounts receives plain numbers rather than
									// currency text.
									totalDonationValues.add(findValueByKey("evtFMV",e));
									table_div = table_div+"<tr><td width='190'><font style='font-family:arial; font-size: 10px;'>"+name+"</font></td>"+
								"<td width='80'><font style='font-family:arial; font-size: 10px;' >"+contribDate+"</font></td>"+
								"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;' >"+value+"&nbsp;&nbsp;&nbsp;</font></td>"+
								"</tr>";
								}
							}
					}	
				}
		String name="";
		// Rows with an invalid date are neither shown nor counted, so the total matches the
		// visible rows.
		String tempTotalItemDonations =TaxCalculator.sumAmounts(totalDonationValues);
		tempTotalItemDonations =formatCurrency(tempTotalItemDonations);
		
		// The leading </table> closes a table opened by the caller, so the result is a fragment
		// meant to follow that table's opening and headers.
		table_div =table_div +"</table>"+
		"<table border='0' cellspacing='0' cellpadding='0' width='750'  bgcolor='#ece8cf'>"+
		"<tr><td  align='right' width='550'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Item Donations</b></font></td>"+
		"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+tempTotalItemDonations+"&nbsp;&nbsp;&nbsp;</b></font>"+
		"</td>"+
		"</tr></table>";		  
		return table_div;
	}	 
		
	 /**
		* Returns summary html rows for the given organization/date map, for "Cash" or "OPE" 
		* P1 linked hashmap
		* P2 string
		*/

	public static final String buildSummaryTableHtml(LinkedHashMap mp2008,String category){
		 String value = "";
		 Vector totalDonationValues = new Vector();
		 // tempDate and validate keep their values from one key to the next. A key holding an
		 // empty vector therefore reuses the previous key's date and validity.
		 String tempDate="";
		 boolean validate=false;
		 String table_div="";
		 String tempAmount="";
		 
		 // Expects parseContributionsByDate output, whose keys are vectors of plain contribDate
		 // strings or a "Recurring..." marker, not the attribute-string keys from
		 // parseContributionsByOrg.
		 for(Iterator it=mp2008.keySet().iterator();it.hasNext();){
			 String name = (String)it.next();
			 LinkedHashMap dates = (LinkedHashMap)mp2008.get(name);
			 for(Iterator  it2=dates.keySet().iterator();it2.hasNext();){
				 				 
				 Vector dateValue = (Vector)it2.next();
				 
				 if(dateValue.size()>0){
					// Only the first date in the key is used, so a key holding several contribDate
					// values is shown under the first one.
					tempDate=dateValue.elementAt(0).toString();
					if(tempDate.startsWith("Recurring"))
						tempDate="Recurring";
					else{
						validate=DateUtil.isValidDate(tempDate);
						// A valid date opens a row with name and date cells, and the branches
						// below add its amount cell. An invalid date opens nothing, and with
						// validate false nothing is added for that key.
						if(validate == true){
						tempDate=DateUtil.formatDate(tempDate);
						table_div = table_div+"<tr><td width='190'><font style='font-family:arial; font-size: 10px;'>"+name+"</font></td>"+
						"<td width='80'><font style='font-family:arial; font-size: 10px;'>"+tempDate+"</font></td>";
						}
					}	
				}	
				 Vector charities = (Vector)dates.get(dateValue);
				 Vector total = new Vector();
				 // A recurring key gives one row per contribution whose startDate is valid. Cash
				 // uses subtractAmounts of totalAmount and totalBenefit; OPE uses totalAmount
				 // as it stands.
				 if(tempDate.equals("Recurring"))
				 {
				 for(int i=0;i<charities.size();i++){
							 Vector e = (Vector)charities.elementAt(i);
							 String startDate=findValueByKey("startDate",e);
							 String stopDate=findValueByKey("endDate",e);
							 DateUtil.formatDate(stopDate);
							 validate=DateUtil.isValidDate(startDate);
							 if(validate == true){
							 DateUtil.formatDate(startDate);
							 table_div =table_div+"<tr><td width='190'><font style='font-family:arial; font-size: 10px;'>"+name+"</font></td>"+
							 			"<td width='80'><font style='font-family:arial; font-size: 10px;'>Recurring</font></td>";

							 if(category.equals("Cash")){
								  tempAmount = CashDonations.subtractAmounts(findValueByKey("totalAmount",e),findValueByKey("totalBenefit",e));
								  value = formatCurrency(tempAmount);
  								 table_div = table_div+"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;'>"+value+"&nbsp;&nbsp;&nbsp;</font></td></tr>";
  							 
							}
							else if(category.equals("OPE")){
							 findValueByKey("opeType",e);
							 tempAmount=findValueByKey("totalAmount",e);
							 formatCurrency(tempAmount);
							 value=formatCurrency(tempAmount);
							    table_div = table_div+"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;'>"+value+"&nbsp;&nbsp;&nbsp;</font></td></tr>";
							}
						 	// The raw amount, not the formatted text, is collected so the footer
						 	// sum works on plain numbers.
						 	totalDonationValues.add(tempAmount);
							 }
					 }		
				 }
				   
				 else if(validate==true){
				   // Several contributions on one date share the single row opened above. Their
				   // amounts are summed into it: for Cash after subtractAmounts with benefit,
				   // and for mileage OPE after adding expenses.
				   if(charities.size()>1){
				   for(int i=0;i<charities.size();i++){ 
					 Vector e = (Vector)charities.elementAt(i);
					 String amount=findValueByKey("amount",e);
					 if(category.equals("Cash")){
					 amount = CashDonations.subtractAmounts(amount,findValueByKey("benefit",e));
					 }
					 else if(category.equals("OPE")){
						 String opeType=findValueByKey("opeType",e);
						 if(opeType.equals("Mileage") || opeType.equals("Katrina Mileage") ){
							String expenses=findValueByKey("expenses",e);
							Vector arraylist1=new Vector();
							arraylist1.add(expenses);
							arraylist1.add(amount);
							// The mileage amount is combined with its expenses through
							// TaxCalculator.sumAmounts, which takes a vector of amount strings.
							amount = TaxCalculator.sumAmounts(arraylist1);
						 }
					 }
					 total.add(amount);
					  	}
					// The combined value is shown once in the row opened above and counted once in
					// the footer total.
					tempAmount = TaxCalculator.sumAmounts(total);		 
					String amount=formatCurrency(tempAmount);
					table_div = table_div+"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;'>"+amount+"&nbsp;&nbsp;&nbsp;</font></td></tr>";
					totalDonationValues.add(tempAmount);
				}  	
				else{
				 // With a single contribution the loop runs once and closes the row opened above
				 // with that contribution's amount. Cash shows amount net of benefit; OPE shows
				 // amount plus expenses for the mileage types and the amount alone otherwise.
				 for(int i=0;i<charities.size();i++){
					 Vector e = (Vector)charities.elementAt(i);
					 tempAmount=findValueByKey("amount",e);
					 if(category.equals("Cash"))
					 {	 
					 tempAmount =	CashDonations.subtractAmounts(tempAmount,findValueByKey("benefit",e));
					 String amount = formatCurrency(tempAmount);
					 table_div = table_div +"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;'>"+amount+"&nbsp;&nbsp;&nbsp;</font></td></tr>";
					}
					 else if(category.equals("OPE"))
					 {
					 	String opeType=findValueByKey("opeType",e);
						// The amount is formatted before the mileage check so non-mileage rows can
						// use it unchanged; mileage rows reformat it after adding expenses.
						String amount =formatCurrency(tempAmount);
					 	if(opeType.equals("Mileage") || opeType.equals("Katrina Mileage") ){
					 		String expenses =	findValueByKey("expenses",e);
							Vector arraylist1=new Vector();
							arraylist1.add(expenses);
							arraylist1.add(tempAmount);
							tempAmount = TaxCalculator.sumAmounts(arraylist1);
							amount =formatCurrency(tempAmount);
							table_div = table_div +"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;'>"+amount+"&nbsp;&nbsp;&nbsp;</font></td></tr>";
					 	}
						else{
						 	table_div = table_div +"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;'>"+amount+"&nbsp;&nbsp;&nbsp;</font></td></tr>";
						}
					 }
					 totalDonationValues.add(tempAmount);
					}
				 
				 }
			   }
			}
		}
		String value_1 = "";
		value_1 = TaxCalculator.sumAmounts(totalDonationValues);
		value_1 = formatCurrency(value_1);
		// Cash gets the money footer; any other category, not only OPE, gets the
		// expenses-and-mileage footer.
		if(category.equals("Cash")){
			table_div = table_div+
			"</table>"+
			"<table border='0' cellspacing='0' cellpadding='0' width='750'  bgcolor='#ece8cf'>"+
			"<tr><td  align='right'  width='550'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Money Donations</b></font></td>"+
			"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+value_1+"&nbsp;&nbsp;&nbsp;</font></td>"+
			"</tr>"+
			"</table>";
		}	
		else{
			table_div = table_div+ 
			"</table>"+
			"<table border='0' cellspacing='0' cellpadding='0' width='750'  bgcolor='#ece8cf'>"+
			"<tr><td  align='right' width='550'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Expenses & Mileage</b></font></td>"+
			"<td width='100' align='right'><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+value_1+"&nbsp;&nbsp;&nbsp;</font>"+
			"</td>"+
			"</tr></table>";
		}
		return table_div;	 
	 }
		 
		 
	/**
	 * Returns the text after "=" of the last "name=value" entry that contains the key,
	 * or an empty string if none does.
	 */
	public static final String findValueByKey(String key,Vector data){
		String value="";
		int substring_location = 0;
		// Every entry is scanned with no early exit, so the last match wins. The key may appear
		// anywhere in the entry, name or value: for entries "amount=10" and "memo=amount due", key
		// "amount" returns "amount due". Empty data or no match gives "".
		for(int i=0;i<data.size();i++){
			substring_location=0;
			if(data.elementAt(i).toString().indexOf(key)>=0)
			{	
				substring_location=data.elementAt(i).toString().indexOf("=");
				// The value is everything after the first '='. A matching entry without '=' gives
				// indexOf -1, so the whole entry is returned.
				value=data.elementAt(i).toString().substring(substring_location+1); 
			}
		}
		return value;
	}
		 	 
	
	/**
	 * Renders one five-column row per item entry with a valid contribDate, from a
	 * parseContributionsByOrg-shaped map: organization, formatted date, evtDesc, formatted evtFMV
	 * and a spacer. Values come from each key's attribute strings. A bold total row and the
	 * closing </table> of the caller's table follow.
	 */
	public static final String buildItemDetailHtml(LinkedHashMap contrData){
		 String amount = "", category = "", description = "", org_name = "", dates = "";		
		 String html = "";
		 LinkedHashMap contribDateItemData = null;
		 
		 Vector totalDonationValues = new Vector();
		 String tempamount = "";
		 Iterator it=contrData.keySet().iterator(), it2=null;
		 	 	
		 while(it.hasNext()){
			 org_name = (String)it.next();
			 contribDateItemData = (LinkedHashMap)contrData.get(org_name);
			 it2=contribDateItemData.keySet().iterator();
			 while(it2.hasNext()){
				 Vector contribData = (Vector)it2.next();
				 Vector itemDonations = (Vector)contribDateItemData.get(contribData);

				 for(int i=0;i<contribData.size();i++){
						Vector e = (Vector)contribData.elementAt(i);
						dates = findValueByKey("contribDate",e);
						boolean validDate = DateUtil.isValidDate(dates);
						if(validDate == true){
						category=findValueByKey("evtCat",e);
						description=findValueByKey("evtDesc",e);
						amount = findValueByKey("evtFMV",e);						
						// The raw evtFMV enters the total before formatting, and only rows that
						// are shown are counted.
						totalDonationValues.add(amount);
						
						html = html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+org_name+"</font></td>"+
						"<td width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+DateUtil.formatDate(dates)+"</font></td>"+
						"<td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+description+"</font></td>"+
						"<td width='200' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formatCurrency(amount)+"</font></td>"+
						"<td width='10' valign='top' >&nbsp;</td>"+
						"</tr>";
						
						}
				}
			}
				
		}
		String name="";
		tempamount = "";
		tempamount = TaxCalculator.sumAmounts(totalDonationValues);
		tempamount = formatCurrency(tempamount);
	 	html = html+
		"<tr><td valign='top' >&nbsp;</td><td valign='top' >&nbsp;</td><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>Total Item Donations "+
		 "</font></td><td width='200' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+tempamount+"</font></td>"+
		 "<td width='10' valign='top' >&nbsp;</td>"+
		 "</tr></table>";
		return html;	 	
 	}	

	/**
	 * Returns detailed html rows for the given organization/date map, for "Cash" or "OPE" 
	* P1 linked hashmap
	* P2 string
	 */
	public static final String buildDetailedTableHtml(LinkedHashMap mp2008,String category){
		 String value = "";
		 Vector totalDonationValues = new Vector();
		 String tempamount = "";
		 String tempDate="";
		 String html_div="";
		 String tempAmount =""; 
		 boolean validDate=false;
		 String miles_express="";
		 // set once a Katrina mileage entry is shown
		 boolean katrinaMileageFound=false;
		 // Expects parseContributionsByDate output. Each key's first element is a contribDate or a
		 // "Recurring..." marker, and each value holds one "name=value" vector per contribution.
		 // tempDate and validDate carry over to a key whose vector is empty.
		 for(Iterator it=mp2008.keySet().iterator();it.hasNext();){
			 String name = (String)it.next();
			 LinkedHashMap dates = (LinkedHashMap)mp2008.get(name);
			 for(Iterator  it2=dates.keySet().iterator();it2.hasNext();){
				 Vector dateValue = (Vector)it2.next();
				 if(dateValue.size()>0){
				 tempDate=dateValue.elementAt(0).toString();
				 if(tempDate.startsWith("Recurring")){
					 tempDate="Recurring";
				 }
				 else{
					validDate=DateUtil.isValidDate(tempDate);
					if(validDate == true)
						tempDate=DateUtil.formatDate(tempDate);
					 }
				}
				Vector charities = (Vector)dates.get(dateValue);
				 Vector total = new Vector();
				 if(tempDate.equals("Recurring"))
				 {
				 // Recurring keys give one full row per contribution with a valid startDate. Cash
				 // shows payMethod, totalAmount, totalBenefit and their net from
				 // CashDonations.subtractAmounts; OPE shows description, expenses, miles and
				 // totalAmount. The footer adds the net for Cash and totalAmount for OPE.
				 for(int i=0;i<charities.size();i++){
						 Vector e = (Vector)charities.elementAt(i);
						 String startDate=findValueByKey("startDate",e);
						 String stopDate=findValueByKey("endDate",e);
						 stopDate = DateUtil.formatDate(stopDate);
						 String payBy=findValueByKey("payMethod",e);
						 validDate = DateUtil.isValidDate(startDate);
							if(validDate == true){
							html_div = html_div+"<tr><td width='190' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+name+"</font></td>";
							startDate = DateUtil.formatDate(startDate);
							html_div = html_div+"<td width ='100'><font style='font-family:arial; font-size: 10px;'>"+"Recurring"+"</font></td>";
								
							 if(category.equals("Cash")){
							 		 html_div = html_div+
									"<td width ='80' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+payBy+"</font></td>";
								
									String amount=findValueByKey("totalAmount",e);
									String amount2=findValueByKey("totalBenefit",e);
									String formattedAmount = formatCurrency(amount);
									String paidby = formatCurrency(amount2);
									tempAmount=CashDonations.subtractAmounts(amount,amount2);
									String amount_2 = formatCurrency(tempAmount);
									html_div = html_div+
									"<td width ='90' align='right' valign='top'  ><font style='font-family:arial; font-size: 10px;'>"+formattedAmount+"</font></td>"+
									"<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+paidby+"</font></td>"+
									"<td width ='150' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+amount_2+"</font></td>"+
									"<td width='10' valign='top' >&nbsp;</td>"+
									"</tr>";
							}
							else if(category.equals("OPE")){
								 String description=findValueByKey("description",e);
								 html_div = html_div+"<td  width ='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+description+"</font></td>";
								 String paidby=findValueByKey("opeType",e);
								 String paidbyOPE=findValueByKey("expenses",e);
								 tempAmount=findValueByKey("totalAmount",e);
								 String amount = formatCurrency(tempAmount);
								 if(paidby.equals("Mileage") || paidby.equals("Katrina Mileage") ){
									 html_div = html_div+
									 "<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formatCurrency(paidbyOPE)+"</font></td>";
									 // Miles are shown as stored. An asterisk marks the second
									 // mileage type and sets the flag that selects the footer
									 // variant.
									 miles_express = findValueByKey("miles",e);
									 if(paidby.equals("Katrina Mileage")){
										 miles_express = miles_express +"*";
										 katrinaMileageFound = true;
									 }
								 	 html_div = html_div+
								 	"<td width ='75' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+miles_express+"</font></td>"+
								 	"<td width ='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+amount+"</font></td>"+
								 	"<td width='10'>&nbsp;</td>"+
									 "</tr>";
								 }
								 else{
								 	// Non-mileage OPE rows show 0 in the miles column.
								 	html_div = html_div+
									"<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formatCurrency(paidbyOPE)+"</font></td>"+
									"<td width ='75' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>0</font></td>"+ 
								 	"<td width ='100'align='right'valign='top' ><font style='font-family:arial; font-size: 10px;'>"+amount+"</font></td>"+
								 	"<td width='10'>&nbsp;</td>"+
								 	"</tr>";
								 }	
							 }
							 totalDonationValues.add(tempAmount);
												 		
						 }
					 }
				 }		
			else if(validDate == true){
			 // A dated key with several contributions gets one row per contribution, each
			 // repeating organization and date, whereas buildSummaryTableHtml merges them into one
			 // row.
			 int size = charities.size();
			 Vector e =new Vector();
			 if(size>1){
				  for(int i=0;i<charities.size();i++){
				   e = (Vector)charities.elementAt(i);
				   if(category.equals("OPE")){
				   	String description=findValueByKey("description",e);
				   	html_div = html_div+"<tr><td width='190' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+name+"</font></td>"+
				   	"<td width ='80' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+tempDate+"</font></td>";
					html_div = html_div+
					"<td width ='100' valign='top'  ><font style='font-family:arial; font-size: 10px;'>"+description+"</font></td>";
				   }	
				   String amount=findValueByKey("amount",e);
				   if(category.equals("Cash")){
					html_div = html_div+
					"<tr><td width='190' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+name+"</font></td>"+
					"<td width ='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+tempDate+"</font></td>";
					String paidby=findValueByKey("payMethod",e);
					html_div = html_div+
					"<td width ='80'>"+paidby+"</td>";
					String amount_1 = formatCurrency(amount);
					html_div = html_div+
					"<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+amount_1+"</font></td>";
					String benefit_amount=findValueByKey("benefit",e);
					String formattedBenefit = formatCurrency(benefit_amount);
					html_div = html_div+
					"<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedBenefit+"</font></td>";
					  // Each Cash row shows amount, benefit and their net, and the net is what
					  // joins the date's total.
					  amount=CashDonations.subtractAmounts(amount,benefit_amount);			  	
					  amount_1 = formatCurrency(amount);
					   html_div = html_div+
					   "<td width ='150' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+amount_1+"</font></td>"+
					   "<td width='10' valign='top' >&nbsp;</td>"+"</tr>";
					   }
				   else if(category.equals("OPE")){
							String paidby=findValueByKey("opeType",e);
							String paidbyOPE=findValueByKey("expenses",e);
							String formattedExpenses = formatCurrency(paidbyOPE);
							
							if(paidby.equals("Mileage") || paidby.equals("Katrina Mileage") ){
								html_div = html_div+
								"<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedExpenses+"</font></td>";
								miles_express = findValueByKey("miles",e);
								
								Vector arraylist2=new Vector();
								arraylist2.add(paidbyOPE);
								arraylist2.add(amount);
							 	amount = TaxCalculator.sumAmounts(arraylist2);
								
								String temp = formatCurrency(amount);
								if(paidby.equals("Katrina Mileage")){
									miles_express = miles_express +"*";
									katrinaMileageFound = true;
								}
								html_div = html_div+
								"<td width ='75' align='right' valign='top'  ><font style='font-family:arial; font-size: 10px;'>"+miles_express+"</font></td>";
								html_div = html_div+ 
								"<td width ='100'align='right' valign='top'  ><font style='font-family:arial; font-size: 10px;'>"+temp+"</font></td>"+
								"<td width='10' valign='top' >&nbsp;</td>"+"</tr>";
							}
							else{
								// For non-mileage OPE entries the expenses value stands in for the
								// amount in both the row and the total.
								amount = paidbyOPE;
								html_div = html_div+
								"<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedExpenses+"</font></td>";
								html_div = html_div+  
								"<td width ='75' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>0</font></td>"+
								"<td width ='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedExpenses+"</font></td>"+
								"<td width='10' valign='top' >&nbsp;</td>";
								html_div = html_div+"</tr>";						
							}	 
				    }
			  		// total accumulates the amounts of this date only, and tempAmount holds its
			  		// running sum. After the loop that sum is added once to the footer total.
			  		total.add(amount);
					tempAmount = TaxCalculator.sumAmounts(total);
				}
				 totalDonationValues.add(tempAmount);
			 }
			 else{
			 	// A dated key with a single contribution opens one row. Cash uses a 100-pixel date
			 	// cell and OPE an 80-pixel one, matching their column layouts.
			 	html_div = html_div+"<tr><td width='190' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+name+"</font></td>";
			 	if(category.equals("OPE"))
			 		html_div = html_div+"<td width ='80' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+tempDate+"</font></td>";
				else
				 	html_div = html_div+"<td width ='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+tempDate+"</font></td>"; 
					  
			  for(int i=0;i<charities.size();i++){
				  e = (Vector)charities.elementAt(i);
				  if(category.equals("OPE")){
					  String description=findValueByKey("description",e);
					  html_div = html_div+
					  "<td width ='100'  valign='top' ><font style='font-family:arial; font-size: 10px;'>"+description+"</font></td>";
				 }
				  tempAmount=findValueByKey("amount",e);
				  if(category.equals("Cash"))
				  {
				  	String paidby=findValueByKey("payMethod",e);
					 	html_div = html_div+
					 	"<td width ='80' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+paidby+"</font></td>";
					 	value = formatCurrency(tempAmount);
					 	html_div = html_div+
					 	"<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>";
					 		  String benefit =	findValueByKey("benefit",e);
							  value = formatCurrency(benefit);
							  html_div = html_div+
							  "<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>";
							  // Amount, benefit and net are shown, and the net replaces tempAmount
							  // as the value the footer total receives.
							  tempAmount= CashDonations.subtractAmounts(tempAmount,benefit);
						 	  value = formatCurrency(tempAmount);
						 	  html_div = html_div+
						 	  "<td width ='150' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>"+
						 	  "<td width='10' valign='top' >&nbsp;</td>"+
						 	  "</tr>";
				  }
				  else if(category.equals("OPE")){
					  String paidby=findValueByKey("opeType",e);
					  String paidbyOPE=findValueByKey("expenses",e);
					  value = formatCurrency(paidbyOPE);
					  // Mileage rows show expenses, miles and the combined amount, and the
					  // combined value replaces tempAmount for the footer.
					  if(paidby.equals("Mileage") || paidby.equals("Katrina Mileage") ){
						  html_div = html_div+
						  "<td width ='90'align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>";
						  miles_express = findValueByKey("miles",e);
						  Vector arraylist1=new Vector();
						  arraylist1.add(paidbyOPE);
						  arraylist1.add(tempAmount);
						  tempAmount = TaxCalculator.sumAmounts(arraylist1);
						  String formattedTotal= formatCurrency(tempAmount);
						  if(paidby.equals("Katrina Mileage")){
						  	miles_express = miles_express +"*";
						  	katrinaMileageFound = true;
						  }	
						  html_div = html_div+
						  "<td width ='75' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+miles_express+"</font></td>"+
						   "<td width ='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedTotal+"</font></td>"+
						   "<td width='10'>&nbsp;</td>";
						   html_div = html_div+"</tr>";						
					  }
					   else{
						  // Non-mileage entries use expenses for the shown total and the footer,
						  // and their miles show as 0.
						  tempAmount = paidbyOPE;
						  miles_express = "0";
						  html_div = html_div+
						  "<td width ='90' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>"+
						  "<td width ='75' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+miles_express+"</font></td>"+ 
						   "<td width ='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>"+
						   "<td width='10' valign='top' >&nbsp;</td>";
						   html_div = html_div+"</tr>";						
					  }
					  
				  }
			  }
			  // Added once per key, after the loop, so with a single contribution the footer
			  // receives that contribution's net or combined amount.
			  totalDonationValues.add(tempAmount);
			}
		  }
		}
	}
	
	tempamount = "";
	tempamount = TaxCalculator.sumAmounts(totalDonationValues);
	tempamount = formatCurrency(tempamount);
	if(category.equals("Cash")){
		html_div = html_div+ 
		"<tr><td valign='top' >&nbsp;</td><td valign='top' >&nbsp;</td><td valign='top' >&nbsp;</td>"+ 
		"<td  colspan='2' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>Total Money Donations"+
		"</font></td><td align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+tempamount+"</font></td>"+
		"<td width='10' valign='top' >&nbsp;</td>"+
		"</tr>";
	}
	else if(category.equals("OPE")){
		if(katrinaMileageFound){
			html_div = html_div+  
			"<tr><td valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'></font></td>"+
			"<td valign='top' >&nbsp;</td>"+
			"<td  colspan='3' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Expenses & Mileage</font></td>"+
			"<td width='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+tempamount+"</font></td>"+
			"<td width='10' valign='top' >&nbsp;</td>"+
			"</tr>";
			 
		  }
		  else{
			html_div = html_div+						
			"<tr><td valign='top' >&nbsp;</td><td valign='top' >&nbsp;</td>"+
			"<td  colspan='3' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>Total Expenses & Mileage"+
			"</font></td><td width='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+tempamount+"</font></td>"+
			"<td width='10' valign='top' >&nbsp;</td>"+
			"</tr>";
			
		  }
		}   	
	return html_div;	 	
	 } 	 
	 	 
/**
 * Renders rows from the Entry and RecurringEntry children of each node in model: category, the
 * formatted date or "Recurring", description and amount. Recurring entries need a valid startDate
 * and contribute totalAmount; other entries need a valid contribDate and contribute amount. Any
 * other child name is ignored. A bold total row follows when at least one row was written.
 */
public static final String buildMedicalDeductionsHtml(NodeList model){
	String html = "";
	String category ="";
	String  description ="";
	String contribDate=""; 
	String RecurringDate = "";
	String date ="";
	try{
		String amount = "";
		String totalAmount ="";
		String Summarydate = ""; 
		Vector amountTotal = new Vector();
		Node node;
// A null model fails at getLength inside the try, and the method returns an empty string.
if(model.getLength()>0 && model!=null){
		for(int i =0;i<model.getLength();i++){
			NodeList Organizations = model.item(i).getChildNodes();
			for(int j=0; j<Organizations.getLength();j++){
				if(Organizations.item(j).getNodeType() == Node.ELEMENT_NODE){
					if(Organizations.item(j).getNodeName().equals("RecurringEntry")){
					 	Vector recurValues = getAttributeStrings(Organizations.item(j));
						 RecurringDate=findValueByKey("startDate",recurValues);
						 
						 boolean validDate = DateUtil.isValidDate(RecurringDate);
						 if(validDate == true){
							category=findValueByKey("category",recurValues);
							html = html+"<tr><td width='150' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+category+"</font></td>";
							 RecurringDate = DateUtil.formatDate(RecurringDate);
							html = html+
							"<td width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+"Recurring"+"</font></td>";
									
							description=findValueByKey("description",recurValues);
							html= html+"<td width='200' valign='top'><font style='font-family:arial; font-size: 10px;'>"+description+"</font></td>";
							totalAmount=findValueByKey("totalAmount",recurValues);
							// Raw amounts are collected before formatting, so the total is summed
							// from plain numbers.
							amountTotal.add(totalAmount);
							totalAmount=formatCurrency(totalAmount);
							html=html+
							"<td align='right' width='150' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+totalAmount+"&nbsp;&nbsp;&nbsp;</font></td>"+
							"</tr>";
						 }
						 
		 			 }
					else if(Organizations.item(j).getNodeName().equals("Entry")){
					 	node=Organizations.item(j);
						 
						Vector values = getAttributeStrings(node);
						contribDate = findValueByKey("contribDate",values);
						 boolean validDate = DateUtil.isValidDate(contribDate);
							if(validDate == true)
							{
							date = DateUtil.formatDate(contribDate);
							category = findValueByKey("category",values);
							html = html+
								"<tr><td width='150' valign='top' ><font style='font-family:arial; font-size: 10px;'>"
								+category+"</font></td>";
							html = html+
								"<td width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"
								+date+"</font></td>";
							description=findValueByKey("description",values);
							html=html+
								"<td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+
								description+"</font></td>";
							amount= findValueByKey("amount",values);
							amountTotal.add(amount);
							amount = formatCurrency(amount);
							html = html+
							"<td align='right' width='150' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+amount+"&nbsp;&nbsp;&nbsp;</font></td>"+
							"</tr>";
							}
						}
				}	
			}
			// Recomputed after each model node from the running vector, so the value printed is
			// the total over all nodes.
			Summarydate = TaxCalculator.sumAmounts(amountTotal);
			Summarydate = formatCurrency(Summarydate);
		}
		// When no row was written, neither the total row nor </table> is appended and the result
		// is empty.
		if(amountTotal.size()>0)	
			html = html+
			"<tr><td>&nbsp;</td><td></td><td valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;' >Total Medical & Other Deductions</font></td>"+
			 "<td align='right' width='150' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+Summarydate+"&nbsp;&nbsp;&nbsp;</font></td>"+
			"</tr>"+
			"</table>";
		}		
 	}catch(Exception ex){
		ex.printStackTrace();
	}
	return html;
}
		 
		
		 
	 /**
	  * Builds an HTML page for one non-cash event. NonCashEvent holds the event's "name=value"
	  * strings, and medical_medical_items holds one such vector per item; evtCat picks the header
	  * table, the item columns and the total-row layout. An unrecognized category produces only
	  * the closing tags. Exceptions are printed and the HTML built so far is returned.
	  */
	 public static final String buildItemTableHtml(Vector NonCashEvent,String recurid,Vector medical_medical_items){
	  	String Category ="";
	  	String Description ="";
  		String subCategory = "";
 		String PubTraded = "";
 		String temp = "";
 		NodeList list;
 		
 		String html = "";
 	 	try{
			 String CatFront = "<html><body><table border='0' cellspacing='0' cellpadding='0' width='740' #bgcolor='#ece8cf'><tr>"+
								"<td width='200' ><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>~ChartiyName~</b></font></td>"+
								"<td width='80' ><font style='font-family:arial; font-size: 12px;font-weight:bold;'><b>~ContributeDate~</b></font></td>"+
								"<td>&nbsp;</td></tr>"+
								"<tr><td colspan='4'>&nbsp;</td></tr>"+
								"</table>";
	 
			/** returns the details of the attribute of  predefined category*/			 
			 String dates = findValueByKey("contribDate",NonCashEvent);
			 dates = DateUtil.formatDate(dates);
			 String value = findValueByKey("evtFMV",NonCashEvent);
			 value = formatCurrency(value);	
			 // The event's category decides every branch below; the item's own category attribute
			 // is read separately as Category.
			 String category =  findValueByKey("evtCat",NonCashEvent);
			/** based on the category its differentiated for labels and attribute data*/			 
			if(category.equals("Clothing/Household Items")){
				 html = "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>";
			}
			else if(category.equals("Art/Collectibles")){
					html = "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>";
			}
			else if(category.equals("Stock/Bonds/MutualFunds")){
					html = "<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf'>";
			}
			else if(category.equals("Bulk Donation")){
					String Bdata = findValueByKey("evtEvalmethod", NonCashEvent);
					String Bdata1 = findValueByKey("evtDesc", NonCashEvent);
					// A bulk donation gets one summary row of evtDesc, evtEvalmethod and the
					// formatted evtFMV. Its items add no rows, because none of the item branches
					// below covers this category.
					html = html+
					"<table border='0' cellspacing='0' cellpadding='0' width='740' bgcolor='#ece8cf' >"+
  					"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+Bdata1+"</font></td>"+
					"<td width='150' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+Bdata+"</font></td>"+
					"<td align='right' width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>"+
					"<td valign='top' >&nbsp;</td>"+
					"</tr>";
			}
			
			/** parsing the item attributes of the given non cash event
				* depending on the event category.
		 	*/
			for(int i =0;i<medical_medical_items.size();i++){
					Vector event = (Vector)medical_medical_items.elementAt(i);
					Description = findValueByKey("description",event);
					String Quality = findValueByKey("quality",event);
					String Quantity = findValueByKey("quantity",event);
					String temp_fmv = findValueByKey("fmv",event);
					Category = findValueByKey("category",event);
					subCategory = findValueByKey("subCategory",event);
					String subSubCategory = findValueByKey("subSubCategory",event);
					Description=findValueByKey("description",event);
					String RowQ = findValueByKey("quality",event);
					String billname = "";
					String strXPATH = "";
				 	// temp starts as the formatted per-item fmv; Other clothing items and art
				 	// items replace it with fmv times quantity.
				 	temp = formatCurrency(temp_fmv);
					if(category.equals("Clothing/Household Items")){
					 	if(Category.equals("Other") || subCategory.equals("Other"))
					 	{
							// The item's description serves as its name. Example: fmv "1,250" and
							// quantity "2" give 1250.0 * 2 = 2500.0, formatted as $2,500.00 under
							// a US default locale. A non-numeric quantity throws and ends the page
							// early.
							billname = findValueByKey("description",event);
							// Such an item keeps the value of one as its fmv; the row shows all of them.
							temp = formatCurrency("" + Double.parseDouble(temp_fmv.replaceAll(",", "")) * Double.parseDouble(Quantity));
					 	}
					 	else{
						 // The catalog path depth follows the item: no subCategory gives
						 // Category/Item, a subCategory alone gives two Category levels, and both
						 // give three. A subSubCategory without a subCategory matches none of the
						 // tests and leaves strXPATH empty.
						 if((subCategory.equals("")||subCategory.length()<=0)&& (subSubCategory.equals("") || subSubCategory.length()<=0))
						 		strXPATH = "//NonCashDetails/Category[@name=\""+Category+"\"]/Item";
						 else if(!subCategory.equals("")&&subCategory.length()>0&&(subSubCategory.equals("") || subSubCategory.length()<=0))
								strXPATH =  "//NonCashDetails/Category[@name=\""+Category+"\"]/Category[@name=\""+subCategory+"\"]/Item";
						 else if(!subCategory.equals("") && subCategory.length()>0 && !subSubCategory.equals("") && subSubCategory.length()>0)
								strXPATH =  "//NonCashDetails/Category[@name=\""+Category+"\"]/Category[@name=\""+subCategory+"\"]/Category[@name=\""+subSubCategory+"\"]/Item";
						
						// Looks up the item in DPro.systemSettings.tabDataDocument. The name shown
						// is that of the last catalog Item whose desc and quality equal the item's
						// description and quality, and it stays empty when none matches.
						list= XPathAPI.selectNodeList(DPro.systemSettings.tabDataDocument, strXPATH);
						if(list!=null && list.getLength()>0){
									for(int j =0; j<list.getLength();j++){
									Vector recurValues1 = getAttributeStrings(list.item(j));	
									String RowDesc = findValueByKey("desc",recurValues1);
		 							String RowQuality = findValueByKey("quality",recurValues1);
									if(RowDesc.equals(Description) && RowQuality.equals(RowQ))
										billname = findValueByKey("name",recurValues1);
								}
							}								
						}
						html = html+
						"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+billname+"</font></td>"+
						"<td width='160' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+Quality+"</font></td>"+
						"<td width='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+Quantity+"</font></td>"+
						"<td width='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+temp+"</font></td>"+
						"<td>&nbsp;</td>"+
						"</tr>";													 
					}
					 else if(category.equals("Art/Collectibles")){
						String evalMethod = findValueByKey("evalMethod", event);
						// An art item also keeps the value of one as its fmv.
						temp = formatCurrency("" + Double.parseDouble(temp_fmv.replaceAll(",", "")) * Double.parseDouble(Quantity));
						html= html+
						"<tr><td width='200' valign='top'><font style='font-family:arial; font-size: 10px;'>"+Description+"</font></td>"+
						"<td width='160' valign='top'><font style='font-family:arial; font-size: 10px;'>"+evalMethod+"</font></td>"+
						"<td align='right' width='100' valign='top'><font style='font-family:arial; font-size: 10px;'>"+temp+"</font></td>"+
						"<td valign='top'>&nbsp;</td>"+
						"</tr>";
					}
					 else 	if(category.equals("Stock/Bonds/MutualFunds")){
					  // Stock rows show pubTraded and the per-item fmv as stored, without any
					  // quantity factor.
					  PubTraded = findValueByKey("pubTraded",event);
					  html= html+
					  "<tr><td width='200' valign='top'><font style='font-family:arial; font-size: 10px;'>"+Description+"</font></td>"+
					  "<td width='160' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+PubTraded+"</font></td>"+
					  "<td align='right' width='100' valign='top'><font style='font-family:arial; font-size: 10px;'>"+temp+"</font></td>"+
					  "<td valign='top'>&nbsp;</td>"+
 					  "</tr>";
					 }
				}
				 // Every total row shows the event's own evtFMV, not a sum of the item rows above.
				 temp = findValueByKey("evtFMV",NonCashEvent);
				 temp = formatCurrency(temp);
				 
			   /** total value row for the event category */
			   if(category.equals("Clothing/Household Items")){
							
				html = html+
				"<tr><td width='200' valign='top'> &nbsp;</td>"+
				"<td width='160' valign='top'> &nbsp;</td>"+
				"<td width='100' align='right' valign='top'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Value</b></font></td>"+
				"<td width='100' align='right' valign='top'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+temp+"</td>"+
				"<td valign='top'>&nbsp;</td>"+
				"</tr>"+
				"<tr> <td colspan='5' valign='top' >&nbsp; </td> </tr>";
				}
			   else if(category.equals("Art/Collectibles")){
							html = html+
						 	"<tr><td width='200' valign='top'> &nbsp;</td>"+
							"<td width='160'  align='right' valign='top'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Value</b></font></td>"+
							"<td width='100' align='right' valign='top'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+temp+"</td>"+
							"<td valign='top'>&nbsp;</td>"+
							"</tr>"+
							"<tr> <td colspan='4'>&nbsp; </td> </tr>";
				}	
				else if(category.equals("Stock/Bonds/MutualFunds")){
							html = html+
							"<tr><td width='200' valign='top'> &nbsp;</td>"+
							"<td width='160'  align='right' valign='top'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Value</b></font></td>"+
							"<td width='100' align='right' valign='top'><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+temp+"</td>"+
							"<td valign='top'>&nbsp;</td>"+
							"</tr>"+
							"<tr> <td colspan='4' valign='top' >&nbsp; </td> </tr>";
				}
				else if(category.equals("Bulk Donation")){
							html = html+
							"<tr><td width='200' valign='top' > &nbsp;</td>"+
							"<td width='150'  align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>Total Value</b></font></td>"+
							"<td width='100' align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'><b>"+temp+""+
							"</td>"+
							"<td valign='top' >&nbsp;</td>"+
							"</tr>"+
							"<tr> <td colspan='4' valign='top' >&nbsp; </td> </tr>";
				}	
			html = html+"</table></body></html>"; 
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return html;
	}		
	
		/**
		 * Builds summary rows for one organization across the record kinds listed in orgCategory.
		 * "NonCash", "Cash" or "OPE" each select that element of the fixed year in NonCashdoc, and
		 * parseContributionsByOrg groups its contributions. Each row carries a label (Item, Money
		 * or Exp. & Mileage), a date or "Recurring", and an amount. A bold total row that closes
		 * the table follows when any amount was gathered.
		 */
		public  static final String buildCategorySummaryHtml(Document NonCashdoc,String [] orgCategory,String org_name2){
			 String html = "", root = "", name="";
			 String tempAmount = "";
			 Vector totalDonationValues = new Vector();
			 String tempamount = "";
			 // amounts of one contribution date with several entries
			 Vector dateAmounts = new Vector();
			 LinkedHashMap borg = new LinkedHashMap();
			 NodeList nodes = null;
			try{
				for(int p=0;p<orgCategory.length;p++){
				if(orgCategory[p].equals("NonCash"))
				{
					nodes = XPathAPI.selectNodeList(NonCashdoc,"//UsrAcc/Year[@yr='2007']/NonCash");
				}
				else if(orgCategory[p].equals("Cash"))
					{
					nodes = XPathAPI.selectNodeList(NonCashdoc,"//UsrAcc/Year[@yr='2007']/Cash");
				}
				else if(orgCategory[p].equals("OPE"))
					{
					nodes = XPathAPI.selectNodeList(NonCashdoc,"//UsrAcc/Year[@yr='2007']/OPE");
				}
					
				
				for(int k =0;k<nodes.getLength();k++){
					borg = parseContributionsByOrg(nodes.item(k));
					for(Iterator it = borg.keySet().iterator();it.hasNext();){
						name = (String)it.next();
						// Names from parseContributionsByOrg are unescaped, so org_name2 must be
						// the unescaped name and match exactly, including case.
						if(name.equals(org_name2)){ 
							// root is the name of the first selected element, which for these
							// queries is always the kind just selected, and it decides the row
							// label.
							root = nodes.item(0).getNodeName();	
							LinkedHashMap Contributions = (LinkedHashMap)borg.get(name);
							for(Iterator it1 = Contributions.keySet().iterator();it1.hasNext();){	
								Vector dbvalue =  (Vector)it1.next();
								Vector contributedTo = (Vector)Contributions.get(dbvalue);
								for(int j = 0; j<dbvalue.size(); j++){
									
									Vector e1 = (Vector)dbvalue.elementAt(j);
									String toCheck=findValueByKey("contribDate",e1);
									String toCheck1 = findValueByKey("startDate",e1);
									// A valid startDate marks a recurring entry, and only Cash and
									// OPE add an amount cell and a total for it. Cash uses the net
									// of totalAmount and totalBenefit, and OPE uses totalAmount.
									if(toCheck1.length()>0 && DateUtil.isValidDate(toCheck1)){//recurring contribution
										if(root.equals("OPE")){
											html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Exp. & Mileage</font></td>";
										}
										else if(root.equals("NonCash")) {
											html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Item</font></td>";
										}
										else if(root.equals("Cash")) {
											html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Money</font></td>";
										}
										else{
											html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+root+"</font></td>";
										}
										html=html+
										"<td width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>Recurring</font></td>";
										boolean doc = DateUtil.isValidDate(toCheck1);
										if(doc == true){
											DateUtil.formatDate(toCheck1);
											if(orgCategory[p].equals("Cash")){
												String value = CashDonations.subtractAmounts(findValueByKey("totalAmount",e1),findValueByKey("totalBenefit",e1));
												totalDonationValues.add(value);
												value = formatCurrency(value);

												html=html+
												"<td align='right' width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>"+
			   									"<td valign='top' >&nbsp;</td></tr>";
											}
											else if(orgCategory[p].equals("OPE")){
												String avalue = findValueByKey("opeType",e1);
												String amount = findValueByKey("totalAmount",e1);
												if(avalue.equals("Mileage") || avalue.equals("Katrina Mileage") ){
													String value = formatCurrency(amount);
													html=html+ 	
													"<td align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+value+"</font></td>"+ 
											 		"<td valign='top' >&nbsp;</td></tr>";
												}
												else{
													html=html+
													"<td align='right' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formatCurrency(amount)+"</font></td>"+
													"<td valign='top' >&nbsp;</td></tr>";
												}
												totalDonationValues.add(amount);
											}
										}
									}
									else if(toCheck1.length()==0 && toCheck.length()>0 && DateUtil.isValidDate(toCheck) == true){
											
										String contribDate = DateUtil.formatDate(toCheck);
										// NonCash rows take evtFMV from the date element itself,
										// giving one row per date key.
										if(orgCategory[p].equals("NonCash")){
											String amount = findValueByKey("evtFMV",e1);
											String formattedAmount = formatCurrency(amount);
											html = html+
											"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Item</font></td>"+
											"<td align='left' width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+contribDate+"</font></td>"+
											"<td align='right'  width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedAmount+"</font></td>"+ 
 					 						"<td valign='top' >&nbsp;</td></tr>";
											totalDonationValues.add(amount);
											
										}
										else if(contributedTo.size()>1){
											// Reset for each date, so one date's amounts never
											// carry into the next row.
											dateAmounts = new Vector();
											for(int k3=0;k3<contributedTo.size();k3++){
												Vector catval = (Vector)contributedTo.elementAt(k3);
												String value = findValueByKey("amount",catval);
												
												if(orgCategory[p].equals("Cash"))
													dateAmounts.add(CashDonations.subtractAmounts(value,findValueByKey("benefit",catval)));
												else if(orgCategory[p].equals("OPE")){
													 String avalue = findValueByKey("opeType",catval);
													if(avalue.equals("Mileage") || avalue.equals("Katrina Mileage") ){
														String bvalue = findValueByKey("expenses",catval);
														Vector summation = new Vector();
														summation.add(bvalue);	  
														summation.add(value);
														value = TaxCalculator.sumAmounts(summation); 
														}
													dateAmounts.add(value);
												}
											}
											tempAmount = TaxCalculator.sumAmounts(dateAmounts);
											totalDonationValues.add(tempAmount);
											tempAmount = formatCurrency(tempAmount);
											if(root.equals("OPE")){
												html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Exp. & Mileage</font></td>";
											}
											else if(root.equals("Cash")) {
												html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Money</font></td>";
											}
											html=html+
											"<td align='left' width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+contribDate+"</font></td>"+
											"<td align='right'  width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+tempAmount+"</font></td><td></td></tr>";
										}
										else{
											// A single contribution is listed as its own row, and
											// a date with no contributions writes nothing.
											for(int k1=0;k1<contributedTo.size();k1++){
											Vector vCatValues  = (Vector)contributedTo.elementAt(k1);
											if(orgCategory[p].equals("Cash")){
												String amount1 = CashDonations.subtractAmounts(findValueByKey("amount",vCatValues),findValueByKey("benefit",vCatValues));
												String formattedAmount1 = formatCurrency(amount1);
												html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Money</font></td>";
												html=html+
												"<td align='left' width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+contribDate+"</font></td>";
												html=html+
												"<td align='right' width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedAmount1+"</font></td><td></td></tr>";
												totalDonationValues.add(amount1);
											}
											else if(orgCategory[p].equals("OPE")){
												String amount_money = findValueByKey("opeType",vCatValues);
												String money = findValueByKey("amount",vCatValues);	
												if(amount_money.equals("Mileage") || amount_money.equals("Katrina Mileage") ){
														String Expenses_money = findValueByKey("expenses",vCatValues);	
														Vector summation_money = new Vector();
														summation_money.add(Expenses_money);
														summation_money.add(money);	
														money = TaxCalculator.sumAmounts(summation_money);	
													}
													String formattedMoney = formatCurrency(money);
													html=html+"<tr><td width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>Exp. & Mileage</font></td><td align='left' width='100' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+contribDate+"</font></td>"+
													"<td align='right' width='200' valign='top' ><font style='font-family:arial; font-size: 10px;'>"+formattedMoney+"</font></td> <td></td></tr>";
													
													totalDonationValues.add(money);
												}
											}
										}
									}	
								}
							}
						}
					}
				}	
			   }
			// The total row and the closing </table> appear only when at least one amount was
			// gathered; otherwise no total row is written.
			if(totalDonationValues.size()>0){
				tempamount = TaxCalculator.sumAmounts(totalDonationValues);
				tempamount = formatCurrency(tempamount);
				html = html+
				"<tr><td colspan='2'align='right' valign='top' ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>Total :&nbsp;&nbsp;</font></td>"+
				"<td width='200' align='right' valign='top'  ><font style='font-family:arial; font-size: 10px;font-weight:bold;'>"+tempamount+"</td></tr>"+
				"</table>";

				}
			   }catch(Exception ex){
				ex.printStackTrace();
			   }
				return html;
			
		}
				 
		

		
/**
 * Builds one HTML row per summary line for the fixed year: medical and dental, cash and expense
 * contributions, item contributions, their combined total, tax preparation fees, a group of other
 * expense categories, and remaining other deductions. Most lines add the amount of ordinary
 * entries and the totalAmount of recurring ones for their categories. A line with nothing to add
 * shows an empty amount cell. Exceptions are printed and the rows built so far are returned.
 */
public static final String buildScheduleAHtml(Document doc){
	String medical = "Medical and dental expenses";
	String Cash = "Gifts by cash or check";
	String NonCash = "Gifts other than cash or check";
	String Money = "Money + Item Contributions";
	String tax = "Tax preparation fees";
	String expenses = "Other expenses (subject to 2%)";
	String OtherExpenses = "Other";
	String html = "";
	Vector aValues  = new Vector();
	Vector aTotalDonations = new Vector();
	String temptotal = "";
	
	 
	NodeList list =  null;
	NodeList recurlist = null;
	try{
		// XPath equality is exact and case-sensitive, so only entries whose category is exactly
		// this text are summed.
		list= XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Medical/Dental']");
		if(list!=null && list.getLength()>0){
			for(int i=0; i<list.getLength(); i++){
				Vector values =  getAttributeStrings(list.item(i));
				if(values.size()>0){
				aValues.add(findValueByKey("amount",values));
				}
			}
		}
		recurlist = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Medical/Dental']");
		if(recurlist!=null && recurlist.getLength()>0){
			for(int j=0;j<recurlist.getLength();j++){
				Vector RecurEntry = getAttributeStrings(recurlist.item(j));
				if(RecurEntry.size()>0){
					aValues.add(findValueByKey("totalAmount",RecurEntry));
				}
			}
		}
		// No matching entries leaves the line's amount cell empty rather than showing zero.
		if(aValues.size()>0){	
			temptotal = TaxCalculator.sumAmounts(aValues);
			temptotal = formatCurrency(temptotal);
		}
		else
			temptotal = "";
			
		html = html+"<tr><td width='100'><font style='font-family:arial; font-size: 10px;'>Line 1</font></td>"+
		 "<td width='250' ><font style='font-family:arial; font-size: 10px;'>"+medical+"</font></td>"+
		"<td width='150' align='right'><font style='font-family:arial; font-size: 10px;'>"+temptotal+"</font></td>"+
		"</tr>";

		// totals of line 16 and line 17, summed for line 19
		Vector contributionTotals = new Vector();
		// Line 16 adds four kinds of entry. Cash entries give subtractAmounts of amount and
		// benefit, and recurring Cash gives totalAmount against totalBenefit. OPE entries give
		// amount plus expenses, and recurring OPE gives totalAmount alone.
		list= XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/Cash/Contribution/Event/Entry");
		Vector values = new Vector();
		String tempa="";
		if(list!=null && list.getLength()>0){
			for(int i=0; i<list.getLength(); i++){
				values = getAttributeStrings(list.item(i));
				tempa = CashDonations.subtractAmounts(findValueByKey("amount",values),findValueByKey("benefit",values));
				aTotalDonations.add(tempa);
				}
			}
			
		recurlist = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/Cash/Contribution/RecurringEvent");
		if(recurlist!=null && recurlist.getLength()>0){
			for(int j=0;j<recurlist.getLength();j++){
				Vector RecurEntry = getAttributeStrings(recurlist.item(j));
				tempa=CashDonations.subtractAmounts(findValueByKey("totalAmount",RecurEntry),findValueByKey("totalBenefit",RecurEntry));
				aTotalDonations.add(tempa);
				}
			}
			
		list= XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OPE/Contribution/Event/Entry");
		values = new Vector();
		tempa="";
		if(list!=null && list.getLength()>0){
			for(int i=0; i<list.getLength(); i++){
				values = getAttributeStrings(list.item(i));
				tempa=findValueByKey("amount",values);
				// Every OPE entry is combined with its expenses here, whereas the report tables
				// add expenses only for the mileage types.
				Vector dummy =new Vector();
				dummy.add(tempa);
				dummy.add(findValueByKey("expenses",values));
				tempa=TaxCalculator.sumAmounts(dummy);
				aTotalDonations.add(tempa);
				}
			}
			
			
		recurlist = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OPE/Contribution/RecurringEvent");
		if(recurlist!=null && recurlist.getLength()>0){
			for(int j=0;j<recurlist.getLength();j++){
					Vector RecurEntry = getAttributeStrings(recurlist.item(j));
					tempa=findValueByKey("totalAmount",RecurEntry);
					aTotalDonations.add(tempa);
				}
			}	
					
					
		if(aTotalDonations.size()>0){
			String cashTotal = TaxCalculator.sumAmounts(aTotalDonations);
			contributionTotals.add(cashTotal);
			temptotal =formatCurrency(cashTotal);
		}	
		else{
			contributionTotals.add("0.00");
			temptotal = "";
		}
		html = html+ "<tr><td width='100' ><font style='font-family:arial; font-size: 10px;'>Line 16</font></td>"+
		"<td width='250' ><font style='font-family:arial; font-size: 10px;'>"+Cash+"</font></td>"+
		"<td width='150' align='right'><font style='font-family:arial; font-size: 10px;'>"+temptotal+"</font></td>"+
		"</tr>";

		temptotal = "";
		Vector nonCashValues = new Vector();
		Vector values_1 = new Vector();
		// Takes evtFMV from every Event with no date check, unlike the report tables, which skip
		// entries with an invalid contribDate.
		list= XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/NonCash/Contribution/Event");
		if(list!=null && list.getLength()>0){
			for(int i=0; i<list.getLength(); i++){
				values_1 = getAttributeStrings(list.item(i));
				nonCashValues.add(findValueByKey("evtFMV",values_1));
			}
		}
		if(nonCashValues.size()>0){
			String nonCashTotal = TaxCalculator.sumAmounts(nonCashValues);
			contributionTotals.add(nonCashTotal);
			temptotal = formatCurrency(nonCashTotal);
		}
		else{
			contributionTotals.add("0.00");
			temptotal = "";
		}
		html=html+ 
		"<tr><td width='100' ><font style='font-family:arial; font-size: 10px;'>Line 17</font></td>"+
		"<td width='250' ><font style='font-family:arial; font-size: 10px;'>"+NonCash+"</font></td>"+
		"<td width='150' align='right' ><font style='font-family:arial; font-size: 10px;'>"+temptotal+"</font></td>"+
		"</tr>";
		
		/** Line 19 logic**/
		temptotal = "";
		temptotal = TaxCalculator.sumAmounts(contributionTotals);
		if(!temptotal.equals("0.00")){
			System.out.println(temptotal+"");
			temptotal =formatCurrency(temptotal);
		}
		else
			temptotal="";
		
		html=html+
		 "<tr><td width='100' ><font style='font-family:arial; font-size: 10px;'>Line 19</font></td>";
		 
		html=html+
		"<td width='250' ><font style='font-family:arial; font-size: 10px;'>"+Money+"</font></td>"+
		"<td width='150' align='right' ><font style='font-family:arial; font-size: 10px;'>"+temptotal+"</font></td>"+
		"</tr>";
	
		temptotal = "";
		aTotalDonations = new Vector();
		// The space before the predicate is allowed XPath whitespace and does not change the
		// selection.
		list= XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/Entry [@category='Tax Preparation']");
	 	 if(list!=null && list.getLength()>0){
			for(int i=0; i<list.getLength(); i++){
 		 		Vector values_2 = getAttributeStrings(list.item(i));
 				aTotalDonations.add(findValueByKey("amount",values_2));
			}
		}
		recurlist = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry [@category='Tax Preparation']");
	   if(recurlist!=null && recurlist.getLength()>0){
			for(int i=0; i<recurlist.getLength(); i++){
  			  	Vector values_2 = getAttributeStrings(recurlist.item(i));
  			  	aTotalDonations.add(findValueByKey("totalAmount",values_2));
			}
		}
		if(aTotalDonations.size()>0){
			temptotal = TaxCalculator.sumAmounts(aTotalDonations);
			temptotal = formatCurrency(temptotal);
		}
		html=html+ 
		"<tr><td width='100'><font style='font-family:arial; font-size: 10px;'>Line 22</font></td>"+
		"<td width='250'><font style='font-family:arial; font-size: 10px;'>"+tax+"</font></td>"+
		"<td width='150' align='right'> <font style='font-family:arial; font-size: 10px;'>"+temptotal+"</font></td>"+
 		"</tr>";
	
	
		temptotal = "";
		aTotalDonations = new Vector();
		// The union operator merges eight queries into one node set in document order, and
		// starts-with takes every category beginning with Trustee.
		list= XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Appraisal Fee - Casualty Loss'] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Appraisal Fee - Charitable Contribution'] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Fee to Collect Interest/Dividends'] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Hobby Expense'] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Investment Fee/Expense'] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Safety Deposit Box Rental'] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[starts-with(@category,'Trustee')] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Other Schedule A, Line 23 Items']");
	  if(list!=null && list.getLength()>0){
			for(int i=0; i<list.getLength(); i++){
 		 	Vector values_2 = getAttributeStrings(list.item(i));
 		 	aTotalDonations.add(findValueByKey("amount",values_2));
			}
		}
		recurlist = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Appraisal Fee - Casualty Loss'] | //UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Appraisal Fee - Charitable Contribution'] | //UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Fee to Collect Interest/Dividends'] | //UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Hobby Expense'] | //UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Investment Fee/Expense'] | //UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Safety Deposit Box Rental'] | //UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[starts-with(@category,'Trustee')] | //UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Other Schedule A, Line 23 Items']");
	  	if(recurlist!=null && recurlist.getLength()>0){
			for(int i=0; i<recurlist.getLength(); i++){
  			  	Vector values_2 = getAttributeStrings(recurlist.item(i));
  			  	aTotalDonations.add(findValueByKey("totalAmount",values_2));
			}
		}
		if(aTotalDonations.size()>0){	
			temptotal = TaxCalculator.sumAmounts(aTotalDonations);
			temptotal = formatCurrency(temptotal);
		}	
		html=html+
		"<tr><td width='100'><font style='font-family:arial; font-size: 10px;'>Line 23</font></td>"+
		"<td width='250'><font style='font-family:arial; font-size: 10px;'>"+expenses+"</font></td>"+
		"<td width='150' align='right'><font style='font-family:arial; font-size: 10px;'>"+temptotal+"</font></td>"+
		"</tr>";

		temptotal = "";
		aTotalDonations = new Vector();
 	 	list= XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/Entry [@category='Other'] | //UsrAcc/Year[@yr='2007']/OtherD/Entry[@category='Gambling Loss']");
	 	if(list!=null && list.getLength()>0){
			for(int i=0; i<list.getLength(); i++){
 		  		Vector values_2 = getAttributeStrings(list.item(i));
 		  		aTotalDonations.add(findValueByKey("amount",values_2));
			}			   
		}
		recurlist = XPathAPI.selectNodeList(doc,"//UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Other'] |//UsrAcc/Year[@yr='2007']/OtherD/RecurringEntry[@category='Gambling Loss']");
		if(recurlist!=null && recurlist.getLength()>0){
			for(int i=0; i<recurlist.getLength(); i++){
  			  	Vector values_2 = getAttributeStrings(recurlist.item(i));
  			  	aTotalDonations.add(findValueByKey("totalAmount",values_2));
			}	
		}
		if(aTotalDonations.size()>0){
			temptotal = TaxCalculator.sumAmounts(aTotalDonations);
			temptotal = formatCurrency(temptotal);
		}
		html=html+
		"<tr><td width='100'><font style='font-family:arial; font-size: 10px;'>Line 28</font></td>"+
		"<td width='250'><font style='font-family:arial; font-size: 10px;'>"+OtherExpenses+"</font></td>"+
		"<td width='150' align='right'><font style='font-family:arial; font-size: 10px;'>"+temptotal+"</font></td>"+
		"</tr>";
	}catch(Exception ex){
		ex.printStackTrace();
	}
return html;
	}
	 
	
			
	/**
	 * Writes an XML fragment of form fields, eight per attribute vector in e: the two organization
	 * lines, description, contribution date, acquisition date, how acquired, basis, value and
	 * evaluation method. Field names come from the three static counters and continue where the
	 * previous call stopped, until something assigns those counters again.
	 */
	public static final String buildFieldXml(  Vector e,Vector e2, String org1, String org2){
		
		int field = 4;
		int f1b = 3;
		String newXML = "";
			for(int rowNum=0; rowNum<e.size(); rowNum++){
				Vector eTemp = (Vector)e.elementAt(rowNum);
				String cat =findValueByKey("evtCat",eTemp);	
				String Value =findValueByKey("evtFMV", eTemp);
				
				org2 = escapeXml(org2);
		   		org1 = escapeXml(org1);
			   	String value = "";
				
				String contribDate =  findValueByKey("contribDate",eTemp);
				// One field carries both organization lines, separated by a newline. With
				// otherFieldCounter at 0, the first row uses f1-3 and the next f1-5.
				newXML =  newXML+"<field name=\"f1-"+(f1b+otherFieldCounter)+"\"><value>"+org1+"\n"+org2+"</value></field>";
				
				otherFieldCounter += 2;
			   	String descrip =  findValueByKey("evtDesc",eTemp);
			   	// The description goes to 4 plus xFieldCounter: f1-4 for the first row and f1-6
			   	// for the next.
			   	newXML =  newXML+"<field name=\"f1-"+(field+xFieldCounter)+"\"><value>"+descrip+"</value></field>";
			   	xFieldCounter += 2;
			   
			   	value = DateUtil.formatDate(contribDate);
			   	newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+value+"</value></field>";
			   	String acquired = "";
			   	
			   	acquired = findValueByKey("evtDoacq",eTemp); 
			   	fieldNumber++;
			   	
			   	// "Not Necessary" gives an empty value, "Various" is written as is, and any other
			   	// text goes through DateUtil.formatDate.
			   	if(acquired.equals("Not Necessary")){
			   		
			   		newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+""+"</value></field>"; 
					
			   	}
			   	else if(acquired.equals("Various")){
			   		newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+acquired+"</value></field>"; 
			   	}
			   	else{
			   		acquired = DateUtil.formatDate(acquired);	
			   		newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+acquired+"</value></field>"; 
			   	}
			   	String howAcquired = "";
			   	
			   	howAcquired=findValueByKey("evtHowacq",eTemp);
			   	fieldNumber++;
			   	// "Not Necessary" is written as an empty value; any other text goes in unchanged.
			   	if(!(howAcquired.equals("Not Necessary")))	
			   		newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+howAcquired+"</value></field>"; 
			   	else if(howAcquired.equals("Not Necessary")){
			   		
			   	newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+""+"</value></field>"; 
				}	
			   	String basis = "";
			   	
				basis=findValueByKey("evtBasis",eTemp);
			   	String pass4B = "";
			   	fieldNumber++;
			   	String num="";
			   	// The basis field of the fifth row overall is named "f1-48+". With counting begun
			   	// at 13, each row moves fieldNumber by eight and basis sits three past its row's
			   	// date field, so 13 + 4 × 8 + 3 = 48.
			   	if(fieldNumber==48){
			   		num=fieldNumber+"+";
			   	}
		   		else 
		   			num=""+fieldNumber;
		   			
			   	if(!basis.equals("Not Necessary"))
			   		newXML =  newXML+"<field name=\"f1-"+num+"\"><value>"+basis+"</value></field>"; 
			   	else if(basis.equals("Not Necessary")){
			   	newXML =  newXML+"<field name=\"f1-"+num+"\"><value>"+""+"</value></field>"; 
					 
			   	}	
			   	// Skips one number before value and one before method, so with a first row at 13
			   	// the basis is 16, the value 18 and the method 20, while 17 and 19 get no field.
			   	fieldNumber=fieldNumber+2;
			   	value = Value;
			   	// evtFMV is written raw, without formatCurrency.
			   	newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+value+"</value></field>"; 
			   	String eValue = findValueByKey("evtEvalmethod",eTemp);
			   
			   	fieldNumber=fieldNumber+2;
			   	newXML =  newXML+"<field name=\"f1-"+fieldNumber+"\"><value>"+eValue+"</value></field>"; 
			   	// Leaves fieldNumber at the next row's date field, which is 21 after a first row
			   	// at 13.
			   	fieldNumber++;
			   		
		   }
		return newXML;}

	
	 /**
	  * Returns true when at least one item contribution of the fixed year in DPro's shared
	  * document has a valid contribDate and an evtFMV above 500 after commas are removed; exactly
	  * 500 does not count. Any exception, such as a non-numeric value, ends the scan and returns
	  * false even if a large donation was already seen.
	  */
	 public static final boolean hasLargeDonations(){
		
     	String contribDate = "";
      	double largeDonations=0.00;
      	boolean largeDonationFound = false;
      	Vector values = null;
      	int size=0;
     	try{
     		Document xmlDoc = DPro.document.xmlDocument;
     		NodeList list = XPathAPI.selectNodeList(xmlDoc,"//UsrAcc/Year[@yr='2007']/NonCash/Contribution/Event");
     		for(int j=0; j<list.getLength();j++){
     			values = getAttributeStrings(list.item(j));
     			contribDate = findValueByKey("contribDate",values);
       		    boolean validDate = DateUtil.isValidDate(contribDate);
       		    if(validDate == true){
	   				// Only entries with a valid date are parsed, so an entry with an invalid date
	   				// and an empty value is skipped without error.
	   				largeDonations = Double.parseDouble(findValueByKey("evtFMV",values).replaceAll(",",""));
	   				if(largeDonations > 500){
	   					size=size+1;
	   				}
     			}
	     	}
   			if(size > 0)
   				largeDonationFound  = true;	 
   			}catch(Exception ex){
   				ex.printStackTrace();
   			}
     return largeDonationFound;
   }
	         	
  
	/**
	*   Takes a string as input parameter and transforms it to xml, by replacing the following
	*   characters with their character code, so that its xml friendly and doesnt contain xml
	* 	reserved symbols
	*/
	  public static final String escapeXml(String str){
	  // Null gives "". The loop walks the growing buffer. After a replacement the index moves onto
	  // the inserted entity, whose remaining characters are letters, digits, '#' or ';', so
	  // nothing is escaped twice. Example: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
	  if(str == null){
		  return "";
	  }
		StringBuffer sb = new StringBuffer(str);
		for(int i=0;i<sb.length();i++){
			if(sb.charAt(i) == '&'){
				sb.replace(i,i+1,"&amp;");
			} else if(sb.charAt(i) == '<'){
				sb.replace(i,i+1,"&lt;");
			} else if(sb.charAt(i) == '>'){
				sb.replace(i,i+1,"&gt;");
			} else if(sb.charAt(i) == '"'){
				sb.replace(i,i+1,"&quot;");
			} else if(sb.charAt(i) == '\''){
				sb.replace(i,i+1,"&#39;");
			}
		}
		return sb.toString();
	 }	
	  
	  /**
	   * Takes a string as input and replaces the xml character codes
	   * so that when the user reads the string, it doesnt see the character code, instead 
	   * sees the actual character
	   */

	  public static final String unescapeXml(String str){
	   // Null gives "". "&amp;" is resolved first and every loop searches again from the start, so
	   // nested escapes collapse fully: "&amp;lt;" ends as "<" and "&amp;amp;" as "&". The five
	   // entities are the ones escapeXml writes.
	   int index = 0;
	   int len  = 0;
	   String substr1 = null;
	   String substr2 = null;
	
		if(str == null){
			return "";
		}
		while(str.indexOf("&amp;") > -1){
			len = 5;
			index = str.indexOf("&amp;");
			substr1 = str.substring(0,index);
			substr2 = str.substring(index+len,str.length());
			str = substr1 + "&" + substr2;
		}
		while(str.indexOf("&lt;") > -1){
			len = 4;
			index = str.indexOf("&lt;");
			substr1 = str.substring(0,index);
			substr2 = str.substring(index+len,str.length());
			str = substr1 + "<" + substr2;
		}
		while(str.indexOf("&gt;") > -1){
			len = 4;
			index = str.indexOf("&gt;");
			substr1 = str.substring(0,index);
			substr2 = str.substring(index+len,str.length());
			str = substr1 + ">" + substr2;
		}
		while(str.indexOf("&quot;") > -1){
			len = 6;
			index = str.indexOf("&quot;");
			substr1 = str.substring(0,index);
			substr2 = str.substring(index+len,str.length());
			str = substr1 + "\"" + substr2;
		}
		while(str.indexOf("&#39;") > -1){
			len = 5;
			index = str.indexOf("&#39;");
			substr1 = str.substring(0,index);
			substr2 = str.substring(index+len,str.length());
			str = substr1 + "'" + substr2;
		}
		return str;
	  }

	  
	  /**
	   *  Returns the local folder used for documents written by the program:
	   *  "My Documents/DeductionPro " on Windows, "Documents" elsewhere.
	   */
	  
	  public static final String getDocumentsPath(String category,String startdate){
		String DocumentsPath = ""; 
		// Windows systems whose os.version contains 4.10 or 4.90 use the parent of user.home as
		// the base, while other Windows systems use user.home itself.
		if(((System.getProperty("os.version").indexOf("4.10")!=-1)||(System.getProperty("os.version").indexOf("4.90")!=-1)) && System.getProperty("os.name").toLowerCase().lastIndexOf("windows")!=-1){
		 // A null startdate throws NullPointerException in the Windows branches; the non-Windows
		 // branch never reads it.
		 if(!startdate.equals("")){ 
			 // The folder name keeps a trailing space, so callers such as createHelpRedirectFile
			 // and createTempRedirectFile trim it before appending a file name.
			 DocumentsPath = new File(System.getProperty("user.home")).getParent()+System.getProperty("file.separator")+"My Documents"+ 
			 System.getProperty("file.separator")+"DeductionPro "; 
		 }
		 else
			DocumentsPath = new File(System.getProperty("user.home")).getParent()+System.getProperty("file.separator")+"My Documents"+ 
			System.getProperty("file.separator")+"DeductionPro "; 
		 return DocumentsPath;
		}
		else if(System.getProperty("os.name").toLowerCase().lastIndexOf("windows")!=-1){
		 if(!startdate.equals("")){ 
			  DocumentsPath = System.getProperty("user.home")+System.getProperty("file.separator")+ 
			  "My Documents"+System.getProperty("file.separator")+"DeductionPro ";
		   }
		   else	
			DocumentsPath = System.getProperty("user.home")+System.getProperty("file.separator")+ 
			"My Documents"+System.getProperty("file.separator")+"DeductionPro ";
	  	return DocumentsPath;
	  }
	  else
	    DocumentsPath = System.getProperty("user.home")+System.getProperty("file.separator")+"Documents";
	  // Any other system gets user.home plus Documents, with no trailing space.
	  return DocumentsPath;
	} 
	
	
	  /**
	   * Returns the Windows documents path "DeductionPro " followed by the category,
	   * and by "-" and the start date without its first two characters when a start date is given.
	   * Returns "Not SET" on systems that are neither Windows nor os version 4.10/4.90.
	   * @param category
	   * @param startdate
	   * @return String DocumentsPath
	   */
	  
	 	public static final String getDocumentsPathWithSuffix(String category,String startdate){
	 		String DocumentsPath = "";  
	 		if((System.getProperty("os.version").indexOf("4.10")!=-1)||(System.getProperty("os.version").indexOf("4.90")!=-1)){ 
				// startdate.substring(2) drops its first two characters, so category "Cash" with
				// startdate "AB12" ends in "Cash-12". A one-character startdate throws
				// StringIndexOutOfBoundsException, and an empty one leaves out the dash part.
				if(!startdate.equals(""))	
					DocumentsPath = new File(System.getProperty("user.home")).getParent()+System.getProperty("file.separator")+"My Documents"+ 
					System.getProperty("file.separator")+"DeductionPro "+category+"-"+startdate.substring(2);
				else
					DocumentsPath = new File(System.getProperty("user.home")).getParent()+System.getProperty("file.separator")+"My Documents"+ 
					System.getProperty("file.separator")+"DeductionPro "+category;
					return DocumentsPath;
		  }
		 
		 else if(System.getProperty("os.name").toLowerCase().lastIndexOf("windows")!=-1){
			 if(!startdate.equals(""))
				DocumentsPath = System.getProperty("user.home")+System.getProperty("file.separator")+"My Documents"+
				System.getProperty("file.separator")+"DeductionPro "+category+"-"+startdate.substring(2);
			 else
 				 DocumentsPath = System.getProperty("user.home")+System.getProperty("file.separator")+"My Documents"+System.getProperty("file.separator")+"DeductionPro "+category;
 			 } 
			 else{ 
			 	DocumentsPath = "Not SET";
			 }
			return DocumentsPath;
	 	}

	/**
	 * Appends a new element named nodeName, carrying the given attributes,
	 * to every element named originalName in the document.
	 * @param document
	 * @param originalName
	 * @param nodeName
	 * @param attrs attribute name to attribute value
	 * @return Document
	 */

	public static final Document addAttributeNodes(Document document,String originalName,String nodeName, Hashtable attrs) {
    	try{
    		Enumeration e = attrs.keys();
    		// getElementsByTagName returns a live list, so when nodeName equals originalName each
    		// appended element also joins the list being walked.
    		NodeList nodeList = document.getElementsByTagName(originalName);
			for(int i =0;i<nodeList.getLength();i++){
				Node srcNode = nodeList.item(i);
				if(srcNode.getNodeType()==Node.ELEMENT_NODE){
		    		Element destNode = document.createElement(nodeName);
					for(int j =0; j<attrs.size();j++) {
		    			String key = (String)e.nextElement();
		    			// createAttribute with setAttributeNode adds an empty attribute that
		    			// setAttribute then fills. A name that is not a valid XML name makes
		    			// createAttribute throw a DOMException, which is logged.
		    			destNode.setAttributeNode(document.createAttribute(key));
						// Values must be Strings. Any other type throws ClassCastException, which
						// is caught and logged, and the document is returned as modified so far.
						destNode.setAttribute(key,(String)attrs.get(key));
		    		}	
					srcNode.appendChild(destNode);
				}	
			}
    	} catch (Exception e) {
    		logger.error(" Exception in DProUtility.addNode(): "+e.getMessage());
    	}
    	return document;
	}

	/**
	 * Looks up the selected item in the catalog document and 
	 * returns the Html listing its values with the estimated tax savings            
	 * @param catItemInfo category path followed by the item description
	 * @param catalogDoc
	 * @param manager
	 * @param systemSettings
	 * @return Html for the Selected Item
	 */
	
	public static final String buildSelectedItemHtml(String[] catItemInfo,Document catalogDoc,DocumentManager manager,Document systemSettings) {	
		String html ="";
		Vector selected_item_fmv =new Vector();
		String category ="";
		String categories = "";
		try{
			if(catItemInfo!=null && catItemInfo.length>0){
				// Example: {"Clothing", "Men", "Shirt"} builds
				// Category[@name="Clothing"]/Category[@name="Men"]/Item[@desc="Shirt"] and the
				// label "Clothing>Men>Shirt". A one-element array becomes both the only category
				// and the item description.
				category = category + "Category[@name=\""+catItemInfo[0]+"\"]";
				categories = categories + catItemInfo[0];
				for(int ob=1;ob<catItemInfo.length-1;ob++){
					category = category + "/Category[@name=\""+catItemInfo[ob];
					category = category+"\"]";
					categories = categories+">"+catItemInfo[ob];
				}
				category = category + "/Item[@desc=\""+catItemInfo[(catItemInfo.length)-1]+"\"]";
				categories = categories+">"+catItemInfo[(catItemInfo.length)-1];
				// The path is relative to the catalog's root element, so the first Category must
				// be its direct child, and several Items with that desc are all listed.
				NodeList allFmvsOfSameItem = XPathAPI.selectNodeList(catalogDoc.getDocumentElement(),category);
				for(int k=0;k<allFmvsOfSameItem.getLength();k++){
					Vector catItemFmv =  getAttributeValues(allFmvsOfSameItem.item(k),"fmv");
					// Each matching Item gives its fmv in document order. An Item without fmv
					// throws, the error is logged, and the still-empty html is returned.
					selected_item_fmv.add(catItemFmv.elementAt(0).toString());
				}
				// No matching item means no HTML at all.
				if(selected_item_fmv.size()>0){
					html=html+"<html><body><table width='350' height='50' cellspacing='0' align='center' cellpadding='0'  bgColor='#8fb73d' style='border:solid; border-width:1px;'>";
					html=html+
					"<tr><td colspan='3' width='350'><table cellSpacing='0' cellPadding='0' border='0' width='350' bgColor='#8fb73d' ><tr><td vAlign='top' bgColor='#8fb73d'  width='130'> <font style='font-family:verdana; font-size:10px;font-weight:bold; text-decoration: none; font-color=#000000;'>&nbsp;Selected Item: </font></td>"+
					"<td vAlign='top' bgColor='#8fb73d'  width='220'><font size='3' face='Arial, Arial, Helvetica'>"+categories+" </font></td> </tr></table></td></tr>";
					html=html+
					"<tr width='350'><td colspan='3' width='350' ><table cellSpacing='2' bgColor='8fb73d' cellPadding='0' border='0' width='100%'>"+
					"<tr> <td vAlign='top' bgColor='#ccff99' width='125'><font style='font-family:verdana; font-size:11px;font-weight:bold; text-decoration: none; font-color=#000000;'> &nbsp;</font></td>"+
					" <td vAlign='top' bgColor='#f7f4e3' width='1' align='center'></td>"+
					"<td vAlign='top'  bgColor='#ccff99' width='93' align='center'> <font style='font-family:verdana; font-size:10px;font-weight:bold; text-decoration: none; font-color=#000000;'><a  href='hvalue'><font color='black' >Value</font></a></b></font></td>"+
					" <td vAlign='top' bgColor='#f7f4e3' width='1' align='left'></td>"+
					"<td width='130' vAlign='top' bgColor='#ccff99' align='center'><font style='font-family:verdana; font-size:10px;font-weight:bold; text-decoration: none; font-color=#000000;'><a  href='savings'><font color='black' >Est. Tax Savings</font></a></font></td>"+
					" </tr></font></table></td></tr><br>";
					String Bg = "#FFFFFF";
	         		for(int rowNum=0;rowNum<selected_item_fmv.size();rowNum++){
	    				// Rows alternate between two shades, beginning with #f7f4e3 because the
	    				// initial white never equals the first test value.
	    				Bg = Bg.equals("#f7f4e3")?"#ece8cf":"#f7f4e3";
	    				// Row labels come from UiResources.labels by position, so that array needs
	    				// an entry for every matching item. The savings column asks
	    				// TaxCalculator.calculateTaxSavings about the same fmv, using the
	    				// manager's categories and tax year.
	    				html=html+
						"<tr width='350'><td colspan='3' width='350' ><table cellSpacing='0' cellPadding='0' border='0' width='100%'>"+
						"<tr> <td vAlign='top' bgColor='"+Bg+"' width='125'><font size='3' face='Arial, Arial, Helvetica'> &nbsp;&nbsp;"
						+UiResources.labels[rowNum]+" </font></td>"+							
						" <td vAlign='top' bgColor='"+"#f7f4e3"+"' width='1' align='right'><font size='3' face='Arial, Arial, Helvetica'></font></td>"+
						"<td vAlign='top'  bgColor='"+Bg+"' width='93' align='right'> <font size='3' face='Arial, Arial, Helvetica'>"
						+DProUtility.formatCurrency(selected_item_fmv.elementAt(rowNum).toString())+" </font></td>"+
						" <td vAlign='top' bgColor='"+"#f7f4e3"+"' width='1' align='right'><font size='3' face='Arial, Arial, Helvetica'></font></td>"+
						"<td width='130' vAlign='top' bgColor='"+Bg+"' align='right'><font size='3' face='Arial, Arial, Helvetica'>"+
						TaxCalculator.calculateTaxSavings(systemSettings,manager.getCategories(),manager.getTaxYear(),selected_item_fmv.elementAt(rowNum).toString(),false)+" </font></td>"+
						" </tr></font></table></td></tr>";
					}
				   html=html+"</table></body></html>";
				}		
			}
		}catch(Exception e){
			logger.error(e);
		}	
			return html;
	  }

	/**
	 * @Attribute: public static final Document deleteNodes(Document document,String elementName)
	 * @Specification:Accepts a document object and an elementName as key parameters, removes all
	 * elements with that name and returns the updated document object
	 * @param document
	 * @param elementName
	 * @return document
	 */
	public static final Document deleteNodes(Document document,String elementName) {
		try{
			Node node; int count = 0;
			NodeList nodeList = document.getElementsByTagName(elementName);
			// The list is fetched again after each removal and item(0) is always taken, so the
			// loop ends once no element of that name remains. Removing an element also removes any
			// descendants with the same name.
			while(nodeList.getLength() !=0) {
				node = (Node)nodeList.item(count);
				node.getParentNode().removeChild(node);
				nodeList = document.getElementsByTagName(elementName);
			}
		}catch(Exception e){
			logger.error(" Exception in DProUtility.deletNode() : "+e.getMessage());
		}
		return document;
	}

	/**
	 * Accepts a non-empty string made only of digits, '.', ',' and '$', which must also parse as a
	 * double once '$' and ',' are removed. Examples: "$1,200.50" is true; "1.2.3" and "$" pass the
	 * character test but fail parsing and give false; "-5", spaces and null give false.
	 */
	public static final boolean isNumeric(String Value){
		int Length = 0;
		double fvalue=0;
		try{
			Length = Value.length();
			if( Length == 0 )
				return 	false;
			else{
				for(int i =0; i<Value.length();i++){
					// The empty statement accepts an allowed character; any other character
					// returns false at once, before parsing.
					if(Value.charAt(i) == '.' || Value.charAt(i) == ',' || Value.charAt(i) == '$' || Character.isDigit(Value.charAt(i)));
					else 
						return false;	
				}
			fvalue =  Double.parseDouble(Value.replaceAll("\\$","").replaceAll("\\,",""));
			}
		}catch(Exception ex){
			return false;
		}
		return 	true; 
	}
		
	/**
	 * Returns the date as MM/dd/yyyy when commons-validator's DateValidator accepts the normalized
	 * text with the default locale's short date format and its year is one of the two hard-coded
	 * years. A valid date in another year returns "Invalid Date Range", and unparsable or null
	 * text returns "".
	 */
	public static final String validateTaxYearDate(String Value){
		boolean valid=false; String str="";
		DateValidator dVal = DateValidator.getInstance();
		Date d=null;
		try{	
			Value=Value.trim().replaceAll("-","/").replaceAll(" ","/");
			// Dashes and spaces have already become slashes. Text with no slash and exactly eight
			// characters gets slashes after its second and fourth characters; any other slash-free
			// length goes to the validator unchanged.
			if(Value.indexOf('/')==-1){
				if(Value.length()==8)
					Value=Value.substring(0,2)+"/"+Value.substring(2,4)+"/"+Value.substring(4);
				else
					valid=false;
				}
				if(dVal.isValid(Value)){
					d=dVal.validate(Value);
					GregorianCalendar gc = new GregorianCalendar();
					gc.setTime(d);
					if(gc.get(Calendar.YEAR)==Integer.parseInt("2007")||gc.get(Calendar.YEAR)==Integer.parseInt("2008")){
						valid = true;
	    			}
					 
					else if (gc.get(Calendar.YEAR)==Integer.parseInt("2007")||gc.get(Calendar.YEAR)==Integer.parseInt("2008")){
						valid=true;
					}
				else str="Invalid Date Range";
				}	
			} catch (Exception e) {
				valid=false;
				logger.error("Error in DProUtility in validateDate()"+ e);
				e.printStackTrace();
			}
			if(valid){
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				// str is still empty only when the year check passed, so the formatted date is
				// written in just that case.
				if(str.equals(""))str=sdf.format(d);
			}
			return str;
		} 	
	
	
	/**
	 * Uses the same normalization as validateTaxYearDate but accepts any year within the
	 * hard-coded lower and upper bounds, both inclusive. A valid date outside them gives "Invalid
	 * Date Range", and unparsable or null text gives "".
	 */
	public static final String validateDateNotAfter2008(String dateString) {
		boolean valid=false; String formattedDate = "";
		DateValidator validator = DateValidator.getInstance();
		Date dateInstance = null;
		try{
			dateString=dateString.trim().replaceAll("-","/").replaceAll(" ","/");
			if(dateString.indexOf('/')==-1){
				if(dateString.length()==8)
					dateString=dateString.substring(0,2)+"/"+dateString.substring(2,4)+"/"+dateString.substring(4);
				else
					valid=false;
				}
			if(validator.isValid(dateString)){
				dateInstance = validator.validate(dateString);
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(dateInstance);
				if(gc.get(Calendar.YEAR)<= Integer.parseInt("2008")  && gc.get(Calendar.YEAR)>=1900){
					valid = true;
				}
				else formattedDate="Invalid Date Range";
			}
		}catch (Exception e) {
			valid=false;
			logger.error("Error in DProUtility in validateDate()"+ e);
			e.printStackTrace();
		}
		if(valid){
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			if(formattedDate.equals(""))formattedDate=sdf.format(dateInstance);
		}
		return formattedDate;
	} 
	
		
	
	/**
	 * Strips '$' and ',' and, when the commons-validator CurrencyValidator accepts the rest,
	 * formats it with the default locale's currency format. Text it rejects, including an empty
	 * string, returns "".
	 */
	public static final String formatCurrency(String currency){
		boolean isValidNumber = false;
		String currencyValue = "";
		org.apache.commons.validator.routines. BigDecimalValidator validator = org.apache.commons.validator.routines.CurrencyValidator.getInstance();
		NumberFormat bankFormat  = NumberFormat.getCurrencyInstance();
		// Runs before the try, so a null argument throws NullPointerException to the caller.
		currency = currency.replaceAll("\\$","").replaceAll("\\,","");
		try{	
			
			if(validator.isValid(currency)){
				isValidNumber = true;
							
				// Goes through a double and the locale's currency format, which shows two
				// decimals: under a US default locale "1234.5" gives "$1,234.50".
				currencyValue = bankFormat.format(Double.valueOf(currency));
			}
		}catch (Exception e) {
			isValidNumber=false;
			logger.error("Error in DProUtility in validateDate()"+ e);
			e.printStackTrace();
		}
		
		return currencyValue;

	}


	/**
	 * Formats the whole part of the amount with grouping and keeps one decimal digit.
	 * @param Value
	 * @return java.lang.String
	 */
	public static final String normalizeAmount(String Value){
		// Worked example: "1,234.56" loses its comma and splits into "1234" and the single digit
		// "5"; the whole part formats to "1,234.00", so the result is "1,234.5", with the second
		// decimal dropped, not rounded. A null argument throws NullPointerException here.
		Value =  Value.trim();
		if(Value.length() == 0)
			return "0.0";
		Value = Value.replaceAll("\\,","");
		String tempval="";
		String tempdec="0";
		if(Value.indexOf(".")!=-1) {
			tempval=Value.substring(0,Value.indexOf("."));
			// A trailing dot gives decimal 0, so "12." becomes "12.0"; with no dot at all the
			// decimal is also 0.
			if(Value.indexOf(".") + 1 == Value.length())
				tempdec="0";
			else
				tempdec = Value.substring(Value.indexOf(".")+1,Value.indexOf(".")+2);
		} else { 
			tempval=Value;
		}

		// A leading dot leaves the whole part empty, so ".7" becomes "0.7".
		if(tempval.length()==0)
			tempval="0";
		String preDecimalAmount = "";
		String formattedAmount = "";

		formattedAmount = formatCurrency(tempval).replaceAll("\\$","");
		// Cuts at the decimal point of the formatted whole part. If formatCurrency rejected the
		// text it returns "", indexOf gives -1, and substring throws
		// StringIndexOutOfBoundsException to the caller.
		preDecimalAmount = formattedAmount.substring(0,formattedAmount.indexOf("."));
  		formattedAmount  = preDecimalAmount+"."+tempdec;
		formattedAmount = formattedAmount.trim();
	return formattedAmount;
	}


	/**
	 * 
		@Attribute: DProUtility getClassDirectoryPath
		@Specification: Returns the parent directory of a file named after this class,
		resolved against the current working directory.
	*/

	public static final String getClassDirectoryPath(){
		File clsFile = null;
		String classDirPath = "";
		try{
			// The class name has no package prefix, so this relative File resolves against the
			// working directory and its parent is that directory; any failure leaves the result
			// empty.
			clsFile = new File(DProUtility.class.getName());
			clsFile = new File(clsFile.getCanonicalPath());
			classDirPath = clsFile.getParent();
		}catch(Exception ex){}
		return classDirPath;
	}

	/**
	 * Derives the installation folder from the URL of this class file. The URL text is treated as
	 * a file path, a fixed-length prefix is cut off, trailing segments are dropped, %20 becomes a
	 * space and a separator is appended. Non-Mac systems cut 10 characters and drop one segment,
	 * while Mac cuts 9 and drops two. Failures are logged and give "".
	 */
	public static final String getApplicationPath(){
		String path="";
		try{
			if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac")==-1){		
				URL u = new DProUtility().getClass().getClassLoader().getResource("DProUtility.class");	
				String char1 = u.toString();
				File d = new File(char1);
		
				File p = new File(d.getParent());
				char1 = p.getPath();
				// On Windows, where File turns '/' into '\',
				// "jar:file:/C:/Apps/My%20Tool/app.jar!/DProUtility.class" has the parent
				// "jar:file:\C:\Apps\My%20Tool\app.jar!". Cutting 10 characters removes
				// "jar:file:\", and dropping the last segment leaves "C:\Apps\My%20Tool", returned
				// as "C:\Apps\My Tool\".
				char1=char1.substring(10);
				String p2 = char1.substring(0,char1.lastIndexOf("\\"));
				path=p2.replaceAll("%20"," ");
	
				path = path + File.separator;
			}
			if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac")!=-1){		
				URL u = new DProUtility().getClass().getClassLoader().getResource("DProUtility.class");	
				String char1 = u.toString();
				
				File d = new File(char1);
				File p = new File(d.getParent());
				
				char1 = p.getPath();
				
				// Cutting 9 characters removes "jar:file:", and the two lastIndexOf cuts then drop
				// the jar name and its folder, so "/Apps/Tool/lib/app.jar!" ends as "/Apps/Tool/".
				char1=char1.substring(9);
				String p1 = char1.substring(0,char1.lastIndexOf("/"));
				
				String p2 = p1.substring(0,p1.lastIndexOf("/"));
				path=p2.replaceAll("%20"," ");
				path = path + File.separator;
			}	
		}catch(Exception ex){
			logger.info("Exception in DProUtility.getApplicationPath()");
		}	
		return path;
	}

	/**
	 * Uses the same computation as the non-Mac branch of getApplicationPath; on a Mac no branch
	 * runs and the result is empty.
	 */
	public static final String getXmlDbPath(){
		String path="";
		try{
			if(System.getProperty("os.name").toLowerCase().lastIndexOf("mac")==-1){		
				URL u = new DProUtility().getClass().getClassLoader().getResource("DProUtility.class");	
				String char1 = u.toString();
				File d = new File(char1);
		
				File p = new File(d.getParent());
				char1 = p.getPath();
				char1=char1.substring(10);
				String p2 = char1.substring(0,char1.lastIndexOf("\\"));
				path=p2.replaceAll("%20"," ");
	
				path = path + File.separator;
			}
		}catch(Exception ex){
			logger.info("Exception in DProUtility.getXMLDBPath()");
		}
		return path;
	}
 	
	
		/**
		 * Writes redirect.htm into the documents folder and returns its absolute path, or "" when
		 * the file cannot be created. A help topic becomes a file: URL to the bundled WebHelp page
		 * below the working directory found by getClassDirectoryPath, with the topic as the
		 * fragment. A value starting with http is used as the target directly, and the page's
		 * script sends the browser there on load.
		 */
		public static final String createHelpRedirectFile(String strHelpValue){
		String helpPath=""; 
		try{
		
			String path = "";
			FileOutputStream in =null;				
			int ORDINAL_INDEX = 0;
			byte[] buf = null;
	
			String DELIMITER = System.getProperty("file.separator");
			File file = null;
			// getDocumentsPath with an empty startdate gives the plain documents folder, and trim
			// removes its trailing space. The folder is not created here, so when it is missing
			// createNewFile throws and "" is returned, whereas createTempRedirectFile creates it
			// first.
			file = new File(getDocumentsPath("2007","").trim()+File.separator+"redirect.htm");
			if(file.exists())
			file.delete();
			if(file.createNewFile()){
					String helpTobeRenderedHREF="";
					String launchPath ="";
					helpPath = file.getAbsolutePath();
					if(!strHelpValue.startsWith("http")){
						path = getClassDirectoryPath().trim();
						path=path.replaceAll(" ","%20");
						path=path.replaceAll("\\\\","/");
						String xmlDir="/WebHelp/dpro_help.htm";
						launchPath="file:///"+path+xmlDir+"#"+strHelpValue;
						helpTobeRenderedHREF  = "<!doctype HTML public -\"//W3C//DTD HTML 4.0 Frameset//EN\"> \r\n <html><head>  \r\n  <!-- saved from url=(0014)about:internet -->"+
						"\r\n<title>DeductionPro Help</title></head><script>window.resizeTo(700,500);window.location.href=\""+launchPath+"\"</script></html>";
					}
					else{ 
						helpTobeRenderedHREF = "<!doctype HTML public -\"//W3C//DTD HTML 4.0 Frameset//EN\"> \r\n <html><head>  \r\n  <!-- saved from url=(0014)about:internet -->"+
						"\r\n<title>Other products - DeductionPro Help</title></head><script>window.location.href=\""+strHelpValue+"\"</script></html>";
					}
					buf=helpTobeRenderedHREF.getBytes();				
					in = new FileOutputStream(file);
					// The path is recorded before writing, so a write failure still returns it.
					in.write(buf,ORDINAL_INDEX,buf.length);
					in.flush();
					in.close();
					logger.info("Printing path of HELP : " +helpPath);
				}
		}catch(Exception ex){ 
		
		}
		return helpPath;
	} 
	
	/**
	 * Writes a page that posts xmlData as the hidden field xml to npsURL as soon as it loads, and
	 * returns the file's path, or "" when no file could be made. escapeXml turns quotes and angle
	 * brackets into entities inside the single-quoted value attribute, and the browser decodes
	 * them before submitting.
	 */
	public static final String createNpsRedirectFile(String npsURL,String xmlData){
		String npsHtmlFile = "";
		byte[] buffer = null;
		String html ="";
		try{
		   String tempPath = createTempRedirectFile();
		   if(!tempPath.equals("")){
			   html = "<!doctype HTML public -\"//W3C//DTD HTML 4.0 Frameset//EN\"> \r\n <html><head>  \r\n  <!-- saved from url=(0014)about:internet -->\r\n<title>Other products - DeductionPro Help</title></head><body>\r\n <form name='ServerForm' method='POST' enctype='multipart/form-data'  style='visibility:hidden;display:none'><input type='hidden' id='xml' name='xml' value='"+escapeXml(xmlData)+"' ></form>"+ 
			   "\r\n <script>document.ServerForm.target='_self' ;"+
			  "\r\n document.ServerForm.action='"+npsURL+"';"+ 
			  "\r\n document.ServerForm.submit();"+
			  "\r\n  </script>\r\n </html>";
			   buffer = html.getBytes();	  		
			   FileOutputStream in = new FileOutputStream(new File(tempPath));
			   in.write(buffer,0,buffer.length);
			   in.flush();
		  	   in.close();
		   }
		   npsHtmlFile = tempPath;
		   logger.info(" for nps redirects.html path  : "+npsHtmlFile);
		}catch(Exception ex){
			logger.info("Exception for NPS submit link : "+ex.getMessage());
		}
		return npsHtmlFile;
	}	

	
	/**
	 * Ensures the documents folder exists, creating only its last level with mkdir, then replaces
	 * any redirect.htm there with a new empty file and returns its absolute path. A folder that
	 * cannot be made or a file that cannot be created gives "".
	 */
	public static final String createTempRedirectFile(){
		String tempPath="";
		try{
			boolean orDir = false;		
			logger.info("PATH from createTempFilesforURL()"+getDocumentsPath("2007","").trim());
			File file3 = new File(getDocumentsPath("2007","").trim());
			if(file3.exists())			
				orDir = true;
				else{
					boolean mkdir = file3.mkdir();
					if(mkdir) orDir = true;
				}
			if(orDir){
				File destTmpFile = new File(getDocumentsPath("2007","").trim()+ File.separator+"redirect.htm");
				if(destTmpFile.exists()) destTmpFile.delete();
					if(destTmpFile.createNewFile())
						tempPath = destTmpFile.getAbsolutePath();
					}
		} catch (Exception e) {
			logger.debug("Exception while creating temp files in createTempFilesforURL()"+ e.getMessage());
		}
		return tempPath;
	}

	/**
	 * Checks if the user agreement field has been checked.
	 * Returns true if the TermsOfUse accepted value is "yes",
	 * else returns false
	 * @param system_paths document holding the TermsOfUse element
	 * @return boolean. 
	 */
	public static final boolean checkTermsOfUse(Document system_paths){
		String value="";
		boolean bvalue = false;
		try{
			Vector faccept = getAttributeValuesByTag(system_paths,"TermsOfUse","accepted");
			// Reads the accepted value of the first TermsOfUse element. A missing element or
			// attribute throws, is logged, and yields false; the comparison is case-sensitive, so
			// "Yes" is false.
			value = (String)((Vector)faccept.elementAt(0)).elementAt(0);
			if(value.equals("yes")) bvalue =  true;
			else bvalue =	false;
		}catch(Exception ex){
			ex.printStackTrace();
			logger.error("Error in checkTermsOfUse"+ex);
		}
		return bvalue;
	}
	
	/**
	 * checkLaunchUpdate
	 * @specification if the LaunchUpdate launched value is "no" it is set to "yes" and saved.
	 * Always returns true.
	 * @param system_paths document holding the LaunchUpdate element
	 * @return boolean. 
	 */
	public static final boolean checkLaunchUpdate(Document system_paths){
		String value="";
		boolean bvalue = false;
		try{
			Vector allowUpdate = getAttributeValuesByTag(system_paths,"LaunchUpdate","launched");
			value = (String)((Vector)allowUpdate.elementAt(0)).elementAt(0);
			// Any value other than exactly "no" returns true without writing anything.
			if(!value.equals("no"))  bvalue =  true;
			else {
				 updateLaunchStatus(system_paths,"yes");
				 bvalue = true;
				}	
		}catch(Exception ex){
			ex.printStackTrace();
			logger.error("Error in checkTermsOfUse"+ex);
			bvalue = true;
		}
		return bvalue;
	}
	
	
	/**
	 * Sets accepted on the first TermsOfUse element and writes the whole document to
	 * UiResources.paths[5] with an identity Transformer. A missing element fails in
	 * setAttributeIfElement and, like any write error, is only logged.
	 */
	public static final void updateTermsOfUse(Document doc,String value){
		try {
				Node loginFlowNode = doc.getElementsByTagName("TermsOfUse").item(0);
				setAttributeIfElement(loginFlowNode,"accepted",value);
				DOMSource domSource = new DOMSource(doc);
				File doc_path =new File(UiResources.paths[5]);
				StreamResult result = new StreamResult(doc_path);
				TransformerFactory.newInstance().newTransformer().transform(domSource, result);
		} catch(Exception ex1){
			logger.error("Error in updateTermsOfUse"+ex1);
		}
	}

	/**
	 * Works like updateTermsOfUse for the launched attribute of the first LaunchUpdate element,
	 * written to the same settings path.
	 */
	public static final void updateLaunchStatus(Document doc,String value){
		try {
				Node loginFlowNode = doc.getElementsByTagName("LaunchUpdate").item(0);
				setAttributeIfElement(loginFlowNode,"launched",value);
				DOMSource domSource = new DOMSource(doc);
				File doc_path =new File(UiResources.paths[5]);
				StreamResult result = new StreamResult(doc_path);
				TransformerFactory.newInstance().newTransformer().transform(domSource, result);
		} catch(Exception ex1){
			logger.error("Error in updateUpdateLaunch"+ex1);
		}
	}



	/**
	 * Sets the attribute named eventvalue, such as first, second or third, on the first
	 * UpdateReminder element of SystemDB's settings document, and writes that document to
	 * UiResources.paths[5]; errors are only logged.
	 */
	public static final void updateReminderStatus(String eventvalue,String value){
		Document doc = null;
		try {
				doc=SystemDB.getInstance(UiResources.paths).settingsDocument;
				Node loginFlowNode = doc.getElementsByTagName("UpdateReminder").item(0);
				setAttributeIfElement(loginFlowNode,eventvalue,value);
				DOMSource domSource = new DOMSource(doc);
				File doc_path =new File(UiResources.paths[5]);
				StreamResult result = new StreamResult(doc_path);
				TransformerFactory.newInstance().newTransformer().transform(domSource, result);
		} catch(Exception ex1){
			logger.error("Error in updateReminderStatus"+ex1);
		}
	}

	/**
	 * checkUpdateReminder
	 * @specification checks the current date against the three reminder periods and opens the
	 * update reminder for the current period when its UpdateReminder flag is still "0", and
	 * sets that flag to "1" once the reminder has been shown
	 * @param Document
	 * @return void
	 */
	public static final void checkUpdateReminder(Document doc){
		String value = "";
		AutoUpdater updater = null;
		Date currentDate = null;
		try{
			currentDate = new Date(System.currentTimeMillis());
			// After 12/31/2007, up to and including 03/30/2008, the "first" flag applies with
			// AutoUpdater(1). After that, up to and including 10/30/2008, "second" applies
			// with 2. Later dates use "third" with 3. Nothing happens on or before 12/31/2007.
			// Only a flag of exactly "0" creates the AutoUpdater object. A missing element or
			// attribute throws and is logged.
			if((currentDate.compareTo(DateUtil.parseDate("12/31/2007"))>0 && (currentDate.compareTo(DateUtil.parseDate("03/30/2008"))<0))
			    ||((currentDate.compareTo(DateUtil.parseDate("03/30/2008"))==0))) {
						Vector faccept = getAttributeValuesByTag(doc,"UpdateReminder","first");
						value = (String)((Vector)faccept.elementAt(0)).elementAt(0);
						if(value.equals("0")) {
							updater = new AutoUpdater(1);
							// The flag is written through updateReminderStatus to SystemDB's
							// settings document, not to doc, which is only read here.
							updateReminderStatus("first","1");
						}
			}
			else if(currentDate.compareTo(DateUtil.parseDate("03/30/2008"))>0 &&
				   (currentDate.compareTo(DateUtil.parseDate("10/30/2008"))<0||currentDate.compareTo(DateUtil.parseDate("10/30/2008"))==0)){
					   Vector faccept = getAttributeValuesByTag(doc,"UpdateReminder","second");
						value = (String)((Vector)faccept.elementAt(0)).elementAt(0);
						if(value.equals("0")) {
							updater = new AutoUpdater(2);
							updateReminderStatus("second","1");
						}
			}
			else if((currentDate.compareTo(DateUtil.parseDate("10/30/2008"))>0 )) {
						Vector faccept = getAttributeValuesByTag(doc,"UpdateReminder","third");
						value = (String)((Vector)faccept.elementAt(0)).elementAt(0);
						if(value.equals("0")) {
							updater = new AutoUpdater(3);
							updateReminderStatus("third","1");
						}
			}	
		}catch(Exception e){
			e.printStackTrace();
			logger.error("Error in checkUpdateStatus"+e);
		}	
	}


	/**
	 * Deletes files below file, descending into subdirectories. After each file handled inside a
	 * subdirectory, and after deleting an empty subdirectory, the parent is walked again with the
	 * flag false, so a directory emptied along the way can be deleted too. A missing path or a
	 * plain file makes listFiles return null, and the resulting exception is silently caught.
	 */
	public static final void deleteDirectoryContents(File file, boolean flagForCacheFile) {
		try {
			File[] files = file.listFiles();
			if(files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
	    				deleteDirectoryContents(files[i],true);
					} else {
						// Files named instance.txt, in any letter case, are kept wherever they
						// are.
						if(!files[i].getName().equalsIgnoreCase("instance.txt")){
							
							files[i].delete();
						}
						if(flagForCacheFile)deleteDirectoryContents(files[i].getParentFile(),false);
					}	
				}
			} else {
				// A directory that lists no entries is deleted; one still holding instance.txt is
				// never empty and so stays.
				file.delete();
				if(flagForCacheFile)deleteDirectoryContents(file.getParentFile(),false);
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Clears the per-user VirtualStore copy of the program's folder under AppData\Local, where
	 * Windows redirects writes to Program Files. A missing folder means nothing happens, and
	 * errors are ignored.
	 */
	public static final void deleteVirtualStoreData() {
		String path = System.getProperty("user.home")+File.separator+"AppData"+File.separator+"Local"+File.separator+"VirtualStore"+File.separator+"Program Files"+ File.separator+"DeductionPro 2007";
		try {
			File directory = new File(path);
			if(directory.exists())deleteDirectoryContents(directory,false);
		} catch (Exception e) {}
		
	}
	
	
	}
