/*
 * Lets the user choose how a purchase was paid (cash, credit, debit or check) and from which
 * account, then copies that choice into or out of a PaymentRecord. Construction registers the
 * panel with its DatabaseManager, builds the checkboxes and a card panel of account combos, and
 * then loads accounts into the vectors behind those combos, each headed by one shared select
 * prompt. applyDefaults picks the starting payment type and default accounts. validatePayment
 * checks the input so that fillRecord can parse it, and loadRecord shows an existing record.
 */
import java.awt.CardLayout;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;

public class PaymentPanel extends JXPanel implements DataListener {
	private static Logger logger = Logger.getLogger(PaymentPanel.class);
	private DatabaseManager accountManager = new DatabaseManager();
	JXPanel cardPanel;
	JCheckBox cashBox;
	JCheckBox creditBox;
	JCheckBox checkBox;
	JCheckBox debitBox;
	/**
	 * JComboBox(Vector) stores these vectors in its model, which is why loadAccounts can fill them
	 * after buildLayout; index 0 is the select prompt.
	 */
	Vector debitAccounts = new Vector();
	Vector creditAccounts = new Vector();
	/**
	 * After loadAccounts this holds savings, then checking, then credit accounts, in that order;
	 * debitAccounts copies it before the credit accounts are appended, so debit combo index i maps
	 * to element i-1 here.
	 */
	private Vector savingsAccounts = new Vector();
	private Vector creditCards = new Vector();
	private JComboBox creditCombo;
	private JComboBox debitCombo;
	JComboBox checkAccountCombo;
	JLabel accountLabel;
	private JTextField checkNumberField;
	/**
	 * Checking accounts only, in the same order as checkAccounts without its prompt; fillRecord
	 * reads it at the check combo index minus one.
	 */
	private Vector checkingAccounts;
	Vector checkAccounts = new Vector();
	/**
	 * One prompt object heads all three combo vectors.
	 */
	private Account selectPrompt = new Account();
	/**
	 * Account to preselect; when null, applyDefaults falls back to the stored default credit
	 * account.
	 */
	private Account initialAccount = null;
	/**
	 * When false, applyDefaults disables every checkbox, the account combos and the check number
	 * field.
	 */
	private boolean enabled = true;
	/**
	 * Only the no-argument constructor sets this, which makes cash the preselected type.
	 */
	private boolean cashDefault = false;

	
	/**
	 * Preselects the given account's payment type and account, and can lock every control through
	 * the enabled flag.
	 */
	public PaymentPanel(Account debitAccount, boolean enabled) {
		initialAccount = debitAccount;
		this.enabled = enabled; 
		accountManager.addListener(this);
	    buildLayout();
	    loadAccounts();
	}
	
	/**
	 * Same as the no-argument form except that cash is not preselected.
	 */
	public PaymentPanel(byte x) {
		accountManager.addListener(this);
	    buildLayout();
	    loadAccounts();
	}
	
	public PaymentPanel() {
		cashDefault = true;
		accountManager.addListener(this);
	    buildLayout();
	    loadAccounts();
	    
	}
	
	public final void applyDefaults(DataEvent event) {
		try {
			// The default credit account is fetched even when an initial account is given, so a
			// SQLException here skips all the enabling and combo defaults below.
			Account defCredit = accountManager.getDefaultAccount(AccountType.CREDIT);
			if (cashDefault) {
				selectPaymentType(PaymentType.CASH, null);
			}
			if (initialAccount == null) {
				// Size 2 means the prompt plus exactly one card, so that card is chosen outright;
				// otherwise the stored default is chosen, or else the prompt.
				if (creditAccounts.size() == 2) {
					creditCombo.setSelectedIndex(1);
				}
				else if (defCredit != null)
					creditCombo.setSelectedItem(defCredit);
				else creditCombo.setSelectedIndex(0);
			}
			else if (initialAccount.getType() == AccountType.CREDIT) {
				// A credit account ticks the credit box and selects that account.
				selectPaymentType(PaymentType.CREDIT, initialAccount);
			}
			else if (initialAccount.getType() == AccountType.SAVINGS) {
				// Savings and checking accounts both go to the debit box and combo, never to the
				// check combo.
				selectPaymentType(PaymentType.DEBIT, initialAccount);
			}
			else if (initialAccount.getType() == AccountType.CHECKING) {
				selectPaymentType(PaymentType.DEBIT, initialAccount);
			}
			
		// Enabled state comes from the constructor flag; the no-argument and byte forms leave it
		// true.
		cashBox.setEnabled(enabled);
		creditBox.setEnabled(enabled);
		checkBox.setEnabled(enabled);
		debitBox.setEnabled(enabled);
		checkNumberField.setEnabled(enabled);
		debitCombo.setEnabled(enabled);
		checkAccountCombo.setEnabled(enabled);
		creditCombo.setEnabled(enabled);
		
		Account defSaving = accountManager.getDefaultAccount(AccountType.SAVINGS);

		// Runs whatever the initial account was, applying the same one-account rule as credit: a
		// single debit account is selected, else the stored savings default, else the prompt.
		if (debitAccounts.size() == 2) {
			debitCombo.setSelectedIndex(1);
		}
		else if (defSaving != null)
			debitCombo.setSelectedItem(defSaving);
		else debitCombo.setSelectedIndex(0);
			
		Account defCheck = accountManager.getDefaultAccount(AccountType.CHECKING);
		// Check combo follows the same rule with the checking default.
		if (checkAccounts.size() == 2) {
			checkAccountCombo.setSelectedIndex(1);
		}
		else if (defCheck != null)
			checkAccountCombo.setSelectedItem(defCheck);
		else checkAccountCombo.setSelectedIndex(0);
		
		}
		catch (SQLException e){
			logger.error("ERROR GETING DEFAULT ACCT", e);
		}
	}
	
	private void loadAccounts () {

		try {
			// The named prompt is added first to each combo vector, so real accounts start at
			// index 1.
			selectPrompt.setName("<Select Account>");
			// Checking and credit accounts are appended to this vector below.
			savingsAccounts = accountManager.getAccounts(AccountType.SAVINGS);

			this.checkingAccounts = accountManager.getAccounts(AccountType.CHECKING);
			checkAccounts.addElement(selectPrompt);

			// Each checking account goes after the savings accounts in savingsAccounts and into
			// the check combo.
			for (Object o : checkingAccounts) {
				savingsAccounts.addElement(o);
				checkAccounts.addElement(o);
			}

			// Debit combo gets the prompt plus savings and checking accounts; it is filled before
			// the credit cards join savingsAccounts, so its index minus one still lines up there.
			debitAccounts.addElement(selectPrompt);
			for (Object n : savingsAccounts) {
				debitAccounts.addElement(n);
			}

			creditCards = accountManager.getAccounts(AccountType.CREDIT);
			creditAccounts.addElement(selectPrompt);
			
			// Credit cards are appended to savingsAccounts after the debit list was copied, so
			// they appear only in the credit combo.
			for (Object m : creditCards) {
				savingsAccounts.addElement(m);
				creditAccounts.addElement(m);
			}

			// Reached only when all three queries succeed; on SQLException the vectors keep
			// whatever had been added so far.
			accountManager.close();
		}
		catch (SQLException sqle) {
			logger.error("Excpetion occurred while setting up payment panel", sqle);
		}
	}
	
	private void buildLayout() {
	    this.setLayout(new MigLayout ("ins 0", "[]", "[][]"));
	    
		//Row of payment type check boxes
		final JXPanel buttonPanel = new JXPanel(new MigLayout("ins 0", "[]30[]30[]30[]", "[]"));
		
		// Each box gets its own PaymentTypeListener bound to this panel.
		cashBox = new JCheckBox("Cash");
		cashBox.addItemListener(new PaymentTypeListener(this));
		creditBox = new JCheckBox("Credit");
		creditBox.addItemListener(new PaymentTypeListener(this));
		checkBox = new JCheckBox("Check");
		checkBox.addItemListener(new PaymentTypeListener(this));
		debitBox = new JCheckBox("Debit");
		debitBox.addItemListener(new PaymentTypeListener(this));
		checkNumberField = new JTextField(5);
		final JLabel checkNumberLabel = new JLabel("Check #:");
		accountLabel = new JLabel("Account:");
		checkAccountCombo = new JComboBox(checkAccounts);
		buttonPanel.add(cashBox);
		buttonPanel.add(creditBox);
		buttonPanel.add(debitBox);
		buttonPanel.add(checkBox, "wrap");
		this.add(buttonPanel, "grow, span, wrap");

		// CardLayout shows one card at a time; the cards are registered as blank, check number,
		// credit and account.
		cardPanel = new JXPanel(new CardLayout());
		final JXPanel blankPanel = new JXPanel();
		cardPanel.add(blankPanel, "blank");
		
		final JXPanel checkPanel = new JXPanel(new MigLayout("ins 0", "[right]5[]15[right]5[]", "[]"));
		checkPanel.add(checkNumberLabel);
		checkPanel.add(checkNumberField);
		checkPanel.add(accountLabel);
		checkPanel.add(checkAccountCombo);

		cardPanel.add(checkPanel, "check number");
		final JXPanel creditPanel = new JXPanel(new MigLayout("ins 0", "[right]5[]", "[]"));
		creditCombo = new JComboBox(creditAccounts);
		creditPanel.add(new JLabel("Credit Cards:"));
		creditPanel.add(creditCombo);
		cardPanel.add(creditPanel, "credit");
		final JXPanel debitPanel = new JXPanel(new MigLayout("ins 0", "[right]5[]", "[]"));
		debitCombo = new JComboBox(debitAccounts);
		debitPanel.add(new JLabel("Debit Account:"));
		debitPanel.add(debitCombo);
		cardPanel.add(debitPanel, "account");
		this.add(this.cardPanel, "grow, span");		
	}
	
	public final boolean validatePayment() {
		boolean retVal = false;
		
		// With no box ticked it shows an error and returns false.
		if (!checkBox.isSelected() && !cashBox.isSelected() && !creditBox.isSelected() && !debitBox.isSelected()) {
			JOptionPane.showMessageDialog(null, 
					"Select a payment type for this purchase.", "Invalid Input", JOptionPane.ERROR_MESSAGE);
			
			return retVal;
		}
		else if (checkBox.isSelected() && checkNumberField.getText().length() > 0) {
			// A check number, when present, must parse as an int, so "12a" shows an error and
			// returns false; an empty number or any other payment type passes.
			try {
				Integer.parseInt(checkNumberField.getText());
				retVal = true;
			}
			catch (NumberFormatException nfe) {
				JOptionPane.showMessageDialog(null, "Invalid Check Number entered.", "Invalid Input", JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			retVal = true;
		}
		
		return retVal;
	}
	
	// Index 0 of each account combo is the select prompt, hence the "- 1" offsets.
	public final void fillRecord(final PaymentRecord record) {
		// Boxes are tested in the order check, credit, debit, cash, so the first ticked one wins;
		// with none ticked the record is left unchanged.
		if (this.checkBox.isSelected()) {
			record.setPaymentType(PaymentType.CHECK);
			
			// An empty number is stored as 0; a non-numeric one throws NumberFormatException, so
			// validatePayment must pass first.
			if (this.checkNumberField.getText().length() > 0)
				record.setCheckNumber(Integer.parseInt(this.checkNumberField.getText()));
			else record.setCheckNumber(0);
			
			// When the prompt is selected the account id is left untouched; for example, index 2
			// reads checkingAccounts element 1.
			if (this.checkAccountCombo.getSelectedIndex() > 0)
				record.setAccountId(((Account)this.checkingAccounts.elementAt(this.checkAccountCombo.getSelectedIndex() - 1)).getId());
		}
		else if (this.creditBox.isSelected()) {
			record.setPaymentType(PaymentType.CREDIT);
			
			if (this.creditCombo.getSelectedIndex() > 0) {
				record.setAccountId(((Account)this.creditCards.elementAt(this.creditCombo.getSelectedIndex() - 1)).getId());
			}
		}
		else if (this.debitBox.isSelected()) {
			record.setPaymentType(PaymentType.DEBIT);
			if (this.debitCombo.getSelectedIndex() > 0) {
				// Indexes savingsAccounts, whose leading part matches debitAccounts without the
				// prompt: index 3 reads element 2.
				record.setAccountId(((Account)this.savingsAccounts.elementAt(this.debitCombo.getSelectedIndex() - 1)).getId());
			}
		}
		else if (this.cashBox.isSelected()) {
			record.setPaymentType(PaymentType.CASH);
			// Cash always resets the account id to 0.
			record.setAccountId(0);
		}
	}
	
	public final void clearCheckNumber() {
		this.checkNumberField.setText("");
	}
	
	public final void loadRecord(final PaymentRecord record) {
		try {
		// Ticks only the matching box and sets its account without clearing the other boxes; a
		// null payment type throws before any case runs.
		switch (record.getPaymentType()){
			case CREDIT:
				this.creditBox.setSelected(true);
				Account account = accountManager.getAccount(record.getAccountId());
				// An inactive credit account falls back to the prompt at index 0.
				if (!accountManager.isAccountInactive(record.getAccountId())) {
					this.creditCombo.setSelectedItem(account);
				}
				else {
					this.creditCombo.setSelectedIndex(0);
				}
			break;
			case CHECK:
				this.checkBox.setSelected(true);
				
				// Zero, which fillRecord stores for no number, leaves the field as it was.
				if (record.getCheckNumber() > 0)
					this.checkNumberField.setText(new Integer(record.getCheckNumber()).toString());
				
				// An account id of 0 or less leaves the check combo unchanged.
				if  (record.getAccountId() > 0) {
					Account checkAccount = accountManager.getAccount(record.getAccountId());
					// On a non-editable combo, setSelectedItem leaves the selection unchanged when
					// no element equals the fetched account.
					this.checkAccountCombo.setSelectedItem(checkAccount);
				}
				
				break;
			case CASH:
				this.cashBox.setSelected(true);
				break;
			case DEBIT:
				this.debitBox.setSelected(true);
				Account debitAccount = accountManager.getAccount(record.getAccountId());
				// Same equality lookup as the check combo, with no inactive-account fallback.
				this.debitCombo.setSelectedItem(debitAccount);
				break;
		}
		}
		catch (SQLException e) {
			logger.error("Error getting account name for account id: " + record.getAccountId(), e);
		}
	}
	
	private void selectPaymentType(final PaymentType type, Account account) {
		// Prints the choice to standard output before selecting.
		if (account != null)
			System.out.println("type: " + type.toString() + " name: " + account.toString());
		else System.out.println("CASH");
		
		// Ticks the box for the type; credit and debit also select the account in their combo,
		// while check and cash ignore the account.
		switch (type){
			case CREDIT:
				this.creditBox.setSelected(true);
				this.creditCombo.setSelectedItem(account);
				break;
			case CHECK:
				this.checkBox.setSelected(true);
				break;
			case CASH:
				this.cashBox.setSelected(true);
				break;
			case DEBIT:
				this.debitBox.setSelected(true);
				this.debitCombo.setSelectedItem(account);	
				break;
		}
	}
}
