import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Holds the error messages document. getInstance loads it once.
 */
public class DProError {

    // static reference to this class;
    public static DProError instance = null;

    // Get the logger for this class.
    static Logger logger = Logger.getLogger(DProError.class.getName());

    public Document errorDocument;

    private DProError(String errorFilePath) throws Exception {

        errorDocument = DocumentManager.readDocument(errorFilePath);

    }

    /**
     * Only the first successful call loads; a failed load is logged and leaves instance null.
     */
    public static final DProError getInstance(String errorFilePath) {

        try {

            if (instance == null) {

                instance = new DProError(errorFilePath);

            }

        } catch (Exception e) {

            logger.error("Error in getInstance() " + errorFilePath + " : " + e);

        }

        return instance;

    }

}
