import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Document;

/**
 * The account that the account setup works on: a new account, an imported prior-year file or the
 * open account being modified. The filing statuses and income tiers it offers come from the
 * state options system document.
 */
public class DocumentHolder {

    // static reference to this class;
    private static DocumentHolder instance = null;

    public static Document accountDocument = null;

    // Get the logger for this class.
    static Logger logger = Logger.getLogger(DocumentHolder.class.getName());

    private DocumentHolder() {

    }

    public static final DocumentHolder getInstance() {

        if (instance == null) {

            instance = new DocumentHolder();

        }

        return instance;

    }

    public final boolean hasAccount() {

        return accountDocument != null;

    }

    /**
     * The attributes of the UsrAcc element: name, fName, mName, lName, suffix, filingstatus, tbi
     * and the others.
     */
    public final Hashtable getAccountData() {

        Hashtable accountData = new Hashtable();

        NamedNodeMap attributes = accountDocument.getDocumentElement().getAttributes();

        for (int i = 0; i < attributes.getLength(); i++) {

            accountData.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());

        }

        return accountData;

    }

    /**
     * Writes the details entered in the account setup back to the UsrAcc element.
     */
    public final void updateDocument() {

        Element account = accountDocument.getDocumentElement();

        for (Enumeration keys = DProAccountSetup.accountData.keys(); keys.hasMoreElements();) {

            String key = (String) keys.nextElement();

            account.setAttribute(key, DProAccountSetup.accountData.get(key).toString());

        }

    }

    /**
     * Makes the account the open account and saves it.
     */
    public final void save() {

        updateDocument();

        DPro.document.xmlDocument = accountDocument;

        DPro.document.save();

    }

    /**
     * Reads an account file to import.
     */
    public static final void load(String path) {

        try {

            accountDocument = DocumentManager.readDocument(path);

        } catch (Exception e) {

            logger.error("Error in load() " + path + " : " + e);

        }

    }

    /**
     * "Please Select" followed by each filing status of the options, in their order.
     */
    public static final Vector getFilingStatusOptions(Vector stateOptions) {

        Vector statuses = new Vector();

        statuses.add("Please Select");

        for (int i = 0; i < stateOptions.size(); i++) {

            String status = optionValue((Vector) stateOptions.elementAt(i), "status");

            if (!statuses.contains(status)) {

                statuses.add(status);

            }

        }

        return statuses;

    }

    /**
     * For each filing status the income choices: "Please Select" followed by the income tiers, so
     * tier n is at index n+1. "Please Select" as the status has only a prompt.
     */
    public static final LinkedHashMap getIncomeOptionsByStatus() {

        LinkedHashMap incomeOptions = new LinkedHashMap();

        Vector prompt = new Vector();

        prompt.add("(Requires a filing status)");

        incomeOptions.put("Please Select", prompt);

        Vector stateOptions = DPro.systemSettings.getStateOptions();

        for (int i = 0; i < stateOptions.size(); i++) {

            String status = optionValue((Vector) stateOptions.elementAt(i), "status");

            Vector tiers = (Vector) incomeOptions.get(status);

            if (tiers == null) {

                tiers = new Vector();

                tiers.add("Please Select");

                incomeOptions.put(status, tiers);

            }

            tiers.add(optionValue((Vector) stateOptions.elementAt(i), "income"));

        }

        return incomeOptions;

    }

    // The value of a "name=value" attribute string.
    private static String optionValue(Vector attributes, String name) {

        for (int i = 0; i < attributes.size(); i++) {

            String attribute = attributes.elementAt(i).toString();

            if (attribute.startsWith(name + "=")) {

                return attribute.substring(name.length() + 1);

            }

        }

        return "";

    }

}
