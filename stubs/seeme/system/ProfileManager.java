// Stands in for SeeMe's ProfileManager: the profile used for printing.
package seeme.system;

import java.awt.Color;
import java.awt.Font;

public class ProfileManager {

	public Profile getPrintProfile() {
		return new Profile(Color.BLACK, new Font(Font.SANS_SERIF, Font.PLAIN, 12));
	}
}
