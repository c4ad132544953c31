import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the system DOM documents. getInstance loads them once. The sources give eight file paths
 * in the fixed order used by loadDocuments.
 */
public class SystemDB {
    
    // static reference to this class;
    public static SystemDB instance = null;

    // private constructor for static method to call;
    private SystemDB(String[] sources) throws IOException {

        loadDocuments(sources);
        
    }

    // Get the logger for this class.
    static Logger logger = Logger.getLogger(SystemDB.class.getName());
    
    
    // DOCUMENTS
    public Document tabDataDocument,
    treeDocument,
            specialTreeDocument,
            specialDataDocument,
            defaultsDocument,
            campaignDocument,
            settingsDocument,
            stateOptionsDocument;

    private SystemDB() {

    }

    private void loadDocuments(String[] sources) throws IOException {
        
        Document[] documents = null;
        
        // There is one slot per source, mapped by position: 0 tree, 1 tab data, 2 special tree, 3
        // special data, 4 defaults, 5 settings, 6 campaign, 7 state options. Fewer than
        // eight sources throws ArrayIndexOutOfBoundsException, and extras are ignored.
        documents = new Document[sources.length];
        
        // Read xml data from each system db file and create
        // corresponding DOM Document for each.
        for (int i=0; i<sources.length; i++) {

            String data = sources[i];

            // The extension runs from the last '.' in the path. A path with no dot throws on
            // substring(-1).
            String ext = data.substring(data.lastIndexOf('.'));

            // A source whose extension is not exactly ".xml" leaves its slot null.
            StringBuffer xml = new StringBuffer();
            
            // Read in data.
            if (ext.equals(".xml")) {
                
                // If this is an xml type of file...
                BufferedReader br = new BufferedReader(new FileReader(data));
                            
                String str;
                
                while ((str = br.readLine()) != null) {
                    
                    // Lines are joined with a line break, so the file's line breaks are kept
                    // for parsing.
                    xml.append(str).append('\n');

                }
                
                br.close();

                documents[i] = DProUtility.parseDocument(xml.toString());
                
            }
                        
        }

        // Create individual Documents.
        treeDocument = documents[0];
        
        tabDataDocument = documents[1];
        
        specialTreeDocument = documents[2];

        specialDataDocument = documents[3];

        defaultsDocument = documents[4];

        settingsDocument = documents[5];

        campaignDocument = documents[6];
        
        stateOptionsDocument = documents[7];
        
    }
    
    /**
     * Only the first successful call loads; later calls ignore sources and return the same
     * instance. A failed load is printed and leaves instance null, so the next call tries again.
     */
    public static final SystemDB getInstance(String[] sources) {

        try {
            
            if (instance == null) {

                instance = new SystemDB(sources);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return instance;
        
    }

    /**
     * Returns the node value of each child of each Method element. Text children give their text;
     * element children give null.
     */
    public final Vector getMethodNames() {

        Vector methodList = new Vector();

        NodeList hasMethodNode = treeDocument.getElementsByTagName("Method");

        // Collect the values of the child nodes of each Method node.
        for (int i = 0; i < hasMethodNode.getLength(); i++) {

            // Set the child node of Method node.
            Node childNode = hasMethodNode.item(i);

            // Create XML NodeList from child nodes.
            NodeList nl = childNode.getChildNodes();

            for (int j = 0; j < nl.getLength(); j++) {

                Node currentValue = nl.item(j);

                methodList.add(currentValue.getNodeValue());

            }

        }

        return methodList;

    }

    /**
     * Returns one entry per element named nodeName. Each entry is a two-item Vector: attribute
     * names, then the values at matching positions.
     */
    public static final Vector collectAttributes(Document document, 
            String nodeName) {

        Vector attrsList = new Vector();

        Vector attrsItem = null;
        Vector attrsNames = null;
        Vector attrsValues = null;

        // Collect attributes names and values.
        NodeList nl = document.getElementsByTagName(nodeName);

        for (int i = 0; i < nl.getLength(); i++) {

            // Create "list" container for attribute names and values.
            attrsItem = new Vector();

            // Create vectors for attribute names and values.
            attrsValues = new Vector();

            attrsNames = new Vector();

            Node parentOption = nl.item(i);
            
            NamedNodeMap nnm = parentOption.getAttributes();
            
            // Collect Attribute names and values for each node.
            for (int j = 0; j < nnm.getLength(); j++) {
                
                Attr attrNode = (Attr) nnm.item(j);
                
                // Add attribute name to attribute names vector.
                attrsNames.add(attrNode.getNodeName());
                
                // Add attribute value to attribute value vector.
                attrsValues.add(attrNode.getNodeValue());
                
            }

            // Add attribute names vector to list container.
            attrsItem.add(attrsNames);

            // Add attribute values vector to list container.
            attrsItem.add(attrsValues);

            // Add list container to vector of lists.
            attrsList.add(attrsItem);

        }

        return attrsList;

    }

    /**
     * Reads only the document's direct children. It adds CampaignID and then PromoCode for each,
     * so the result alternates id and code. On an exception, what was collected so far is
     * returned.
     */
    public final Vector getCampaignPromoCodes() {

        Vector campaignPromos = new Vector();

        try {

            // Create and get children of campaignDocument.
            NodeList nl = campaignDocument.getChildNodes();

            for (int i = 0; i < nl.getLength(); i++) {
                
                // Add campaign id value to list.
                campaignPromos.add(
                    DProUtility.getAttributeValues(nl.item(i), "CampaignID"));
                
                // Add promo code value to list.
                campaignPromos.add(
                    DProUtility.getAttributeValues(nl.item(i), "PromoCode"));
                
            }

        } catch (Exception exp) {
            
            exp.printStackTrace();
            
        }

        return campaignPromos;

    }

    /**
     * Each entry holds the attribute strings of one Option under StateDetails/Options. Any
     * exception is printed, and the options gathered until then are returned.
     */
    public final Vector getStateOptions() {
        
        Vector cbOptions = new Vector();
        
        Vector attrOptions = new Vector();

        try {

            // Select the option nodes of stateOptionsDocument.
            NodeList nl = XPathAPI.selectNodeList(stateOptionsDocument, 
                "//StateDetails/Options/Option");

            for (int i = 0; i < nl.getLength(); i++) {

                // Add the attributes of each option to the list.
                attrOptions = DProUtility.getAttributeStrings(nl.item(i));
                
                cbOptions.add(attrOptions);

            }

        } catch (Exception exp) {
            
            exp.printStackTrace();
            
        }

        return cbOptions;

    }
    
}
