/*
 * Accepts a file name only when it starts with "IRS Form 8283 - Copy", whatever the directory.
 */
import java.io.File;
import java.io.FilenameFilter;

class Form8283CopyFilter implements FilenameFilter {
	private final IRSForm8283 form;

	Form8283CopyFilter(IRSForm8283 iRSForm8283) {
		form = iRSForm8283;
	}

	public final boolean accept(File dir, String name) {
		return name.startsWith("IRS Form 8283 - Copy");
	}
}
