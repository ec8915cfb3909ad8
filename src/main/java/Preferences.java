/*
 * Keeps view settings in one Properties table that is read from and written to budget.properties
 * under the budget.home folder, or under .budget in the user's home. load replaces the table with
 * the file's contents. The getters read the table with fallbacks, and the setters mark it dirty.
 * save writes it back after copying in the current layout of the account and category panels.
 * Column widths are stored as comma-separated text made from List.toString.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * View settings kept in budget.properties in the data folder. save() first takes the column
 * widths, dividers and chart tab from the panels, when they are built.
 */
final class Preferences {
	static Logger log = Logger.getLogger(Preferences.class);
	private static Properties props = new Properties();
	/**
	 * Set by the view-flag setters and setDirty; cleared by load and by a successful save.
	 */
	private static boolean dirty;

	private static File file() {
		return new File(System.getProperty("budget.home", System.getProperty("user.home") + "/.budget"), "budget.properties");
	}

	static void load() {
		// Cleared first so keys absent from the file fall back to defaults instead of keeping old
		// values; a missing file leaves the table empty.
		props.clear();
		File f = file();
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				props.load(in);
			} catch (IOException e) {
				log.error("Could not read " + f, e);
			}
		}
		dirty = false;
	}

	static void save() {
		// detailsPanel is set when the card views are built; before that, the stored layout values
		// are written unchanged.
		if (SummaryViews.detailsPanel != null) {
			putList("account.purchaseWidths", TransactionPanel.getPurchaseColumnWidths());
			putList("account.transferWidths", TransactionPanel.getTransferColumnWidths());
			props.setProperty("account.divider", "" + TransactionPanel.getSplitDividerLocation());
			props.setProperty("account.tab", "" + SummaryViews.detailsPanel.getSelectedTabIndex());
			putList("category.purchaseWidths", TransactionSummaryPanel.getPurchaseColumnWidths());
			putList("category.transferWidths", TransactionSummaryPanel.getTransferColumnWidths());
			props.setProperty("category.divider", "" + TransactionSummaryPanel.getSplitDividerLocation());
		}
		File f = file();
		// Creates the data folder on first save; if it still cannot be made, the write below fails
		// into the log and dirty stays set.
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			props.store(out, "Budget view settings");
			dirty = false;
		} catch (IOException e) {
			log.error("Could not write " + f, e);
		}
	}

	private static void putList(String key, List widths) {
		// A list [120, 80] prints as "[120, 80]"; cutting the brackets stores "120, 80", the form
		// getList splits on ", ".
		String text = widths.toString();
		props.setProperty(key, text.substring(1, text.length() - 1));
	}

	private static ArrayList<Integer> getList(String key) {
		String text = props.getProperty(key);
		// An absent or empty key gives null, not an empty list.
		if (text == null || text.isEmpty())
			return null;
		ArrayList<Integer> widths = new ArrayList<Integer>();
		for (String w : text.split(", "))
			widths.add(Integer.valueOf(w));
		return widths;
	}

	private static int getInt(String key, int dflt) {
		// The default goes through the same parse, so a missing key yields dflt; a stored
		// non-number throws.
		return Integer.parseInt(props.getProperty(key, "" + dflt));
	}

	static ArrayList<Integer> getPurchaseColumnWidths() {
		return getList("account.purchaseWidths");
	}

	static ArrayList<Integer> getTransferColumnWidths() {
		return getList("account.transferWidths");
	}

	static ArrayList loadPurchaseColumnWidths() {
		return getList("category.purchaseWidths");
	}

	static ArrayList loadTransferColumnWidths() {
		return getList("category.transferWidths");
	}

	static int getSelectedTab() {
		return getInt("account.tab", 0);
	}

	static int getSplitDividerLocation() {
		// 250 when no value is stored.
		return getInt("account.divider", 250);
	}

	static int splitDividerLocation() {
		return getInt("category.divider", 250);
	}

	static boolean usesCreditTable() {
		// A missing key parses as false.
		return Boolean.parseBoolean(props.getProperty("account.split"));
	}

	static void setCreditTable(boolean split) {
		props.setProperty("account.split", "" + split);
		dirty = true;
	}

	static boolean isSplitPanel() {
		return Boolean.parseBoolean(props.getProperty("category.split"));
	}

	static void setSplitPanel(boolean split) {
		props.setProperty("category.split", "" + split);
		dirty = true;
	}

	static void setDirty(boolean changed) {
		dirty = changed;
	}
}
