import java.io.File;
import java.io.FilenameFilter;

class FormPdfFileFilter implements FilenameFilter {
	private final IRSForm8283 form;

	FormPdfFileFilter(IRSForm8283 iRSForm8283) {
		form = iRSForm8283;
	}

	/**
	 * Case-sensitive match on the ".pdf" extension; the directory is ignored.
	 */
	public final boolean accept(File dir, String name) {
		return name.endsWith(".pdf");
	}
}
