final class SummaryRowsUpdater implements Runnable {
    private CategorySummaryPanel panel;
    private Object[][] rows;
    private double spent;
    private double budget;

    // Made by the loading thread right after the rows, so the totals are those of these rows.
    SummaryRowsUpdater(CategorySummaryPanel panel, Object[][] rows) {
        this.panel = panel;
        this.rows = rows;
        this.spent = panel.totalSpent;
        this.budget = panel.totalBudget;
    }

    public void run() {
        ((TransactionTableModel) panel.table.getModel()).setData(rows);
        panel.totalLabel.setText("Total Purchases: " + MainWindow.currencyFormat.format(spent));
        panel.budgetLabel.setText("Budget: " + MainWindow.currencyFormat.format(budget));
        // Marked first, so the combo changes made by setSummaryTitle start no reload.
        CategorySummaryPanel.suppressEvents(panel);
        CategorySummaryPanel.setSummaryTitle(panel, panel.selectedContainer.getName());
        SummaryViews.show("Container Summary");
    }
}
