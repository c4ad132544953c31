/*
 * Builds JTree views of donation categories and items from a parsed XML document. The one-argument
 * constructor runs buildTree, which walks up to four levels of elements. Item elements there are
 * labelled by their desc attribute, and repeated item names under the same categories are dropped.
 * The two-argument constructor builds a category-only tree with addCategoryNode under
 * categoryRoot, then appends three fixed top-level categories that it also keeps in static fields.
 * Both set single selection and the same look before installing the model.
 */
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

 public class DonationTree extends JTree {

  /**
   * Log entries go under DProUtility's class name, not this class's.
   */
  static Logger logger = (Logger)Logger.getLogger(DProUtility.class.getName());
  /**
   * Shared instance created by getInstance on first use.
   */
  private static DonationTree instance = null;
	/**
	 * Root of the item tree; buildTree replaces it each time it runs.
	 */
	public DefaultMutableTreeNode rootNode = null;
	/**
	 * Root of the category tree, created only by the two-argument constructor.
	 */
	public DefaultMutableTreeNode categoryRoot = null;
	private DocumentBuilderFactory documentBuilderFactory;
	private DocumentBuilder documentBuilder;
	/**
	 * Set by the two-argument constructor, so they stay null until one is built, and each new
	 * build replaces them.
	 */
	public static DefaultMutableTreeNode stocksNode = null;
	public static DefaultMutableTreeNode artNode = null;
	public static DefaultMutableTreeNode otherNode = null;

	/**
	 * Only the first call's document is used; later calls return the same tree. If construction
	 * throws, the error is logged, and this call returns null when no tree was built before.
	 */
	public static final DonationTree getInstance(Document xmlDocument) {
		try {
    	if (instance == null)
        instance = new DonationTree(xmlDocument);
		}
		catch (Exception ex) {
			logger.error(ex);
		}
		return instance;
	}

	public DonationTree() {
	}


  /**
   * Installs the item tree from buildTree as the model. Single selection, autoscroll, a left and
   * top inset, the tree background and no connecting lines are set first.
   */
  public DonationTree(Document xmlDocument) throws ParserConfigurationException {

		super();

  	getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setAutoscrolls(true);
  	setBorder(new EmptyBorder(5,5,0,0));
		setBackground(UiResources.treeBackground);
		putClientProperty("JTree.lineStyle", "None");

   	documentBuilderFactory = DocumentBuilderFactory.newInstance();
  	documentBuilderFactory.setValidating(false);
  	documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Element donationDocument = xmlDocument.getDocumentElement();

 		rootNode = buildTree(donationDocument);
		DefaultTreeModel dataModel = new DefaultTreeModel(rootNode);
		setModel(dataModel);
		// addCategoryNode adds to categoryRoot, which this constructor does not create.
		addCategoryNode(xmlDocument.getDocumentElement());

	}


	/**
	 * Any exception is logged and printed, leaving the tree with whatever settings and model were
	 * applied up to that point.
	 */
	public DonationTree(Document xmlDocument, boolean createRoot) {
		super();
		try {

		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setAutoscrolls(true);
		setBorder(new EmptyBorder(5,5,0,0));
		setBackground(UiResources.treeBackground);
		putClientProperty("JTree.lineStyle", "None");

		documentBuilderFactory = DocumentBuilderFactory.newInstance();
		documentBuilderFactory.setValidating(false);
		documentBuilder = documentBuilderFactory.newDocumentBuilder();
		categoryRoot = new DefaultMutableTreeNode("");
		Element donationDocument = xmlDocument.getDocumentElement();
		NodeList itemNodes = donationDocument.getChildNodes();
		// Each direct child of the document element becomes one category under categoryRoot.
		for (int iItem = 0; iItem < itemNodes.getLength(); iItem++) {
			addCategoryNode(itemNodes.item(iItem));
		}
   	stocksNode = new DefaultMutableTreeNode("Stocks, Bonds & Mutual Funds");
   	artNode = new DefaultMutableTreeNode("Art & Collectibles");
   	otherNode = new DefaultMutableTreeNode("Other");
   	// Each fixed category gets one blank child, so it is not a leaf and the tree shows it as
   	// expandable.
   	stocksNode.add(new DefaultMutableTreeNode(""));
   	artNode.add(new DefaultMutableTreeNode(""));
   	otherNode.add(new DefaultMutableTreeNode(""));
		categoryRoot.add(stocksNode);
		categoryRoot.add(artNode);
		categoryRoot.add(otherNode);
		DefaultTreeModel dataModel = new DefaultTreeModel(categoryRoot);
		setModel(dataModel);
 	}
		catch (Exception ex) {
   		logger.error("Error in  DProTree" + ex);
   		ex.printStackTrace();
 	  }
	}

  /**
   * Starts a fresh unnamed root and adds one subtree per direct child of the given node; the
   * returned node is also stored in rootNode.
   */
  public final DefaultMutableTreeNode buildTree(Node donationDocument) {
    rootNode = new DefaultMutableTreeNode("");
    NodeList itemNodes = donationDocument.getChildNodes();
    for (int iItem = 0; iItem < itemNodes.getLength(); iItem++) {
      addItemNodes(itemNodes.item(iItem));
    }
    return rootNode;
  }


  /**
   * Only a node with a name attribute produces a subtree. Its children, grandchildren and
   * great-grandchildren become nested nodes, and Item elements are labelled by desc, others by
   * name. Each Item's name is recorded with its enclosing category names appended, and a later
   * Item with the same key is not added. If anything throws, the whole top-level node is dropped,
   * because rootNode.add is the last step in the try.
   */
  private void addItemNodes (Node donationDocument) {
    Hashtable childBuffer = new Hashtable();
    Hashtable grandBuffer = new Hashtable();
    Hashtable greatBuffer = new Hashtable();
    Hashtable ggrandBuffer = new Hashtable();
    try {
      if (DProUtility.getAttributeValues(donationDocument, "name").size() != 0) {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode (DProUtility.getAttributeValues(donationDocument, "name").elementAt(0).toString());
        NodeList childNodes = donationDocument.getChildNodes();

        for (int itemIndex = 0; itemIndex < childNodes.getLength(); itemIndex++) {
          Node childDocument = childNodes.item(itemIndex);

          if (DProUtility.getAttributeValues(childDocument, "name").size() != 0) {
            DefaultMutableTreeNode grandNode = new DefaultMutableTreeNode (DProUtility.getAttributeValues(childDocument, childDocument.getNodeName().equals("Item") ?  "desc" : "name").elementAt(0).toString());
            // Category names are appended to the keys of nested entries
            String childName = "";
            if (childDocument.getNodeName().equals("Item")) {
             // Items add no segment to the keys of deeper entries; only category names do.
             childName = "";
            }
            else {
              childName = DProUtility.getAttributeValues(childDocument, childDocument.getNodeName().equals("Item") ? "desc" : "name").elementAt(0).toString();
            }
            // Next section in XML
            NodeList grandChildNodes = childDocument.getChildNodes();
            for (int grandIndex = 0; grandIndex < grandChildNodes.getLength(); grandIndex++) {
              Node grandChildDocument = grandChildNodes.item(grandIndex);

              if (DProUtility.getAttributeValues(grandChildDocument, "name").size() != 0) {
                DefaultMutableTreeNode greatNode = new DefaultMutableTreeNode (DProUtility.getAttributeValues(grandChildDocument, grandChildDocument.getNodeName().equals("Item") ? "desc" : "name").elementAt(0).toString());
                String grandName = "";
                if (grandChildDocument.getNodeName().equals("Item")) {
                  grandName = "";
                }
                else {
                  grandName = DProUtility.getAttributeValues(grandChildDocument, grandChildDocument.getNodeName().equals("Item") ? "desc" : "name").elementAt(0).toString();
                }

                NodeList greatChildNodes = grandChildDocument.getChildNodes();
                for (int greatIndex = 0; greatIndex < greatChildNodes.getLength(); greatIndex++) {
                  Node greatChildDocument = greatChildNodes.item(greatIndex);
                  // At the deepest level only elements with a desc attribute become nodes.
                  if (DProUtility.getAttributeValues(greatChildDocument, "desc").size() != 0) {
                    DefaultMutableTreeNode gGreatNode = new DefaultMutableTreeNode (DProUtility.getAttributeValues(greatChildDocument, greatChildDocument.getNodeName().equals("Item") ? "desc" : "name").elementAt(0).toString());
                    // The key is the item's name plus its two enclosing category names; for
                    // example, Item "Coat" in "Women" in "Clothing" gives "CoatWomenClothing", so
                    // a second such item is skipped.
                    if (!ggrandBuffer.containsKey(DProUtility.getAttributeValues(greatChildDocument, "name").elementAt(0).toString() + grandName + childName)) {
                      greatNode.add(gGreatNode);
                    }
                    if (greatChildDocument.getNodeName().equals("Item")) {
                       ggrandBuffer.put(DProUtility.getAttributeValues(greatChildDocument, "name").elementAt(0).toString() + grandName + childName, DProUtility.getAttributeValues(greatChildDocument, "name").elementAt(0).toString() + grandName + childName);
                    }
                  }
                }

                // The check comes before the put, so the first item with a key is added and later
                // duplicates are not.
                if (!grandBuffer.containsKey(DProUtility.getAttributeValues(grandChildDocument, "name").elementAt(0).toString() + childName)) {
                  grandNode.add (greatNode);
                }
                if (grandChildDocument.getNodeName().equals("Item")) {
                   grandBuffer.put (DProUtility.getAttributeValues(grandChildDocument, "name").elementAt(0).toString() + childName, DProUtility.getAttributeValues(grandChildDocument, "name").elementAt(0).toString() + childName);
                }
              }
            }

            // At the first level the key is the bare name, since there are no enclosing categories
            // to append.
            if (!childBuffer.containsKey(DProUtility.getAttributeValues(childDocument, "name").elementAt(0).toString())) {
              childNode.add (grandNode);
            }
            if (childDocument.getNodeName().equals("Item")) {
              childBuffer.put (DProUtility.getAttributeValues(childDocument, "name").elementAt(0).toString(), DProUtility.getAttributeValues(childDocument, "name").elementAt(0).toString());
            }
          }
        }
        // The subtree is attached only after all its levels are built.
        rootNode.add (childNode);

      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
      logger.error(ex);
    }

  }


  /**
   * Walks the same levels as addItemNodes but skips Item elements, so only category elements with
   * a name become nodes, two levels deep under the top node. The deepest loop attaches nothing to
   * the tree. Any exception drops the whole top-level category, because categoryRoot.add is the
   * last step in the try.
   */
  private void addCategoryNode (Node donationDocument) {
    Hashtable childBuffer = new Hashtable();
    Hashtable grandBuffer = new Hashtable();
    Hashtable greatBuffer = new Hashtable();
    Hashtable ggrandBuffer = new Hashtable();
    try {
      if (DProUtility.getAttributeValues(donationDocument, "name").size() != 0) {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode (DProUtility.getAttributeValues(donationDocument, "name").elementAt(0).toString());
        NodeList childNodes = donationDocument.getChildNodes();

        for (int itemIndex = 0; itemIndex < childNodes.getLength(); itemIndex++) {
          Node childDocument = childNodes.item(itemIndex);

          // An element becomes a node only if it has a name and is not an Item.
          if (DProUtility.getAttributeValues(childDocument, "name").size() != 0 && !childDocument.getNodeName().equals("Item")) {
            DefaultMutableTreeNode grandNode = new DefaultMutableTreeNode (DProUtility.getAttributeValues(childDocument, childDocument.getNodeName().equals("Item") ?  "desc" : "name").elementAt(0).toString());

            // Next section in XML
            NodeList grandChildNodes = childDocument.getChildNodes();
            for (int grandIndex = 0; grandIndex < grandChildNodes.getLength(); grandIndex++) {
              Node grandChildDocument = grandChildNodes.item(grandIndex);

              if (DProUtility.getAttributeValues(grandChildDocument, "name").size() != 0 && !grandChildDocument.getNodeName().equals("Item")) {
                DefaultMutableTreeNode greatNode = new DefaultMutableTreeNode (DProUtility.getAttributeValues(grandChildDocument, grandChildDocument.getNodeName().equals("Item") ? "desc" : "name").elementAt(0).toString());
                NodeList greatChildNodes = grandChildDocument.getChildNodes();
                for (int greatIndex = 0; greatIndex < greatChildNodes.getLength(); greatIndex++) {
                 Node greatChildDocument = greatChildNodes.item(greatIndex);

                  if (DProUtility.getAttributeValues(greatChildDocument, "desc").size() != 0 && !greatChildDocument.getNodeName().equals("Item")) {
                    new DefaultMutableTreeNode (DProUtility.getAttributeValues(greatChildDocument, greatChildDocument.getNodeName().equals("Item") ? "desc" : "name").elementAt(0).toString());
                    if (!ggrandBuffer.containsKey(DProUtility.getAttributeValues(greatChildDocument, "name").elementAt(0).toString()) && greatChildDocument.getNodeName().equals("Item")) {
                      ggrandBuffer.put(DProUtility.getAttributeValues(greatChildDocument, "name").elementAt(0).toString() , DProUtility.getAttributeValues(greatChildDocument, "name").elementAt(0).toString());
                    }
                  }
                }

                if (!grandBuffer.containsKey(DProUtility.getAttributeValues(grandChildDocument, "name").elementAt(0).toString())) {
                  grandNode.add (greatNode);
                }
                if (grandChildDocument.getNodeName().equals("Item")) {
                  grandBuffer.put (DProUtility.getAttributeValues(grandChildDocument, "name").elementAt(0).toString(), DProUtility.getAttributeValues(grandChildDocument, "name").elementAt(0).toString());
                }
              }
            }

            if (!childBuffer.containsKey(DProUtility.getAttributeValues(childDocument, "name").elementAt(0).toString())) {
              childNode.add (grandNode);
            }
            if (childDocument.getNodeName().equals("Item")) {
              childBuffer.put (DProUtility.getAttributeValues(childDocument, "name").elementAt(0).toString(), DProUtility.getAttributeValues(childDocument, "name").elementAt(0).toString());
            }
          }
        }
        // Every top-level category ends with an "Other" entry. For "Clothing" that entry gets a
        // blank child, which makes it expandable, while for other categories it is a leaf.
        if (!DProUtility.getAttributeValues(donationDocument, "name").elementAt(0).toString().equals("Clothing")) {
            childNode.add(new DefaultMutableTreeNode("Other"));
        } else if (DProUtility.getAttributeValues(donationDocument, "name").elementAt(0).toString().equals("Clothing")) {
          DefaultMutableTreeNode ch = new DefaultMutableTreeNode ("Other");
          ch.add(new DefaultMutableTreeNode(""));
          childNode.add(ch);
        }
        // Requires categoryRoot to have been created first.
        categoryRoot.add(childNode);
      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
      logger.error(ex);
    }

  }


	}
