import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The open account file. getInstance reads it once; callers set instance to null before opening
 * another file. The recent files are kept in the system settings document.
 */
public class DocumentManager {

    // static reference to this class;
    public static DocumentManager instance = null;

    // Cleared before a file is opened or created.
    public static boolean locked = false;

    // Set once the recurring events have been brought up to date for the export.
    public static boolean updateRequired = false;

    // Get the logger for this class.
    static Logger logger = Logger.getLogger(DocumentManager.class.getName());

    // Most files listed under File > Recent Files.
    private static final int RECENT_FILES = 4;

    public String filePath;

    // The account: UsrAcc with its Organizations and one Year per tax year.
    public Document xmlDocument;

    // The account as last read or written, to tell unsaved changes.
    private String savedXml = "";

    private DocumentManager(String path) {

        filePath = path;

        load();

    }

    /**
     * Only the first call after instance was cleared reads args[0]; later calls return the same
     * instance.
     */
    public static final DocumentManager getInstance(String[] args) {

        if (instance == null) {

            instance = new DocumentManager(args == null ? "" : args[0]);

        }

        return instance;

    }

    /**
     * Reads the account file at filePath unless an account is already held, so a file that does
     * not exist yet (a new account, Save As) keeps the account in memory.
     */
    public final void load() {

        try {

            if (xmlDocument == null && new File(filePath).exists()) {

                xmlDocument = readDocument(filePath);

                savedXml = toXml(xmlDocument);

            }

        } catch (Exception e) {

            logger.error("Error in load() " + filePath + " : " + e);

        }

    }

    /**
     * Takes the account that the account setup built as the open account.
     */
    public final void initialize() {

        xmlDocument = DocumentHolder.accountDocument;

        savedXml = "";

    }

    /**
     * Writes the account to filePath and puts the file first in the recent files.
     */
    public final boolean save() {

        if (xmlDocument == null) {

            return false;

        }

        try {

            String xml = toXml(xmlDocument);

            FileOutputStream out = new FileOutputStream(filePath);
            try {
                out.write(xml.getBytes("UTF-8"));
            } finally {
                out.close();
            }

            savedXml = xml;

            addRecentFile(filePath);

            return true;

        } catch (Exception e) {

            logger.error("Error in save() " + filePath + " : " + e);

            return false;

        }

    }

    public final boolean isModified() {

        try {

            return xmlDocument != null && !toXml(xmlDocument).equals(savedXml);

        } catch (Exception e) {

            return true;

        }

    }

    /**
     * The account must have its UsrAcc root to be saved for the import.
     */
    public final Boolean validateDocument(Document doc) {

        return Boolean.valueOf(doc != null && doc.getDocumentElement() != null
                && doc.getDocumentElement().getNodeName().equals("UsrAcc") && save());

    }

    /**
     * Paths of the recently used account files, the latest first.
     */
    public final Vector getRecentFiles() {

        Vector recentFiles = new Vector();

        try {

            NodeList files = XPathAPI.selectNodeList(DPro.systemSettings.settingsDocument, "//SystemRoot/RecentFiles/File");

            for (int i = 0; i < files.getLength(); i++) {

                recentFiles.add(((Element) files.item(i)).getAttribute("path"));

            }

        } catch (Exception e) {

            logger.error("Error in getRecentFiles() " + e);

        }

        return recentFiles;

    }

    // The values the estimated tax savings of the summary is figured from.

    /** Total of the contributions of both years. */
    public final String getContributionTag() {

        double total = 0.0;

        String[] years = {"2007", "2008"};

        for (int i = 0; i < years.length; i++) {

            total += TaxCalculator.sumCash(xmlDocument, years[i]) + TaxCalculator.sumItems(xmlDocument, years[i])
                    + TaxCalculator.sumExpenses(xmlDocument, years[i]) + TaxCalculator.sumStock(xmlDocument, years[i])
                    + TaxCalculator.sumMileage(xmlDocument, years[i]);

        }

        return String.valueOf(total);

    }

    /** Filing status of the taxpayer. */
    public final String getDeductionTag() {

        return xmlDocument.getDocumentElement().getAttribute("filingstatus");

    }

    /** Income tier of the taxpayer, counted from 0. */
    public final String getValueTag() {

        return xmlDocument.getDocumentElement().getAttribute("tbi");

    }

    /** Tax year whose rates apply. */
    public final String getTotalTag() {

        return getTaxYear();

    }

    /** Filing status and income tier of the taxpayer. */
    public final Vector getCategories() {

        Vector categories = new Vector();

        categories.add(getDeductionTag());

        categories.add(getValueTag());

        return categories;

    }

    public final String getTaxYear() {

        return "2007";

    }

    /**
     * Reads an XML file.
     */
    public static final Document readDocument(String path) throws Exception {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(false);

        return dbf.newDocumentBuilder().parse(new File(path));

    }

    private static String toXml(Document doc) throws Exception {

        StringWriter writer = new StringWriter();

        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));

        return writer.toString();

    }

    /**
     * Puts path first in the recent files of the settings document and writes that document back
     * to UiResources.paths[5].
     */
    private static void addRecentFile(String path) {

        try {

            Document settings = DPro.systemSettings.settingsDocument;

            Node recentFiles = settings.getElementsByTagName("RecentFiles").item(0);

            if (recentFiles == null) {

                recentFiles = settings.getDocumentElement().appendChild(settings.createElement("RecentFiles"));

            }

            NodeList files = recentFiles.getChildNodes();

            for (int i = files.getLength() - 1; i >= 0; i--) {

                if (files.item(i).getNodeType() != Node.ELEMENT_NODE || ((Element) files.item(i)).getAttribute("path").equals(path)) {

                    recentFiles.removeChild(files.item(i));

                }

            }

            Element file = settings.createElement("File");

            file.setAttribute("path", path);

            recentFiles.insertBefore(file, recentFiles.getFirstChild());

            while (recentFiles.getChildNodes().getLength() > RECENT_FILES) {

                recentFiles.removeChild(recentFiles.getLastChild());

            }

            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(settings), new StreamResult(new File(UiResources.paths[5])));

        } catch (Exception e) {

            logger.error("Error in addRecentFile() " + e);

        }

    }

}
